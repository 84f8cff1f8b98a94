/*
 * Search home screen. onCreate sets the layout, creates one shared AlertDialog.Builder, looks up
 * the views in initView and only then attaches listeners, because the view fields are null until
 * initView runs. Four category buttons each start another screen: provide, new buy, business card
 * and industry info. The search button plays a shake animation, and the choice button opens a
 * single-choice dialog that records the picked index in myBtn_which. The auto-complete field draws
 * its suggestions from a fixed list.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;

import com.norvevia.aisu.R;

public class Search_main_Activity extends Activity {
	
	protected static final String TAG = "Search_main_Activity";
	private AutoCompleteTextView AutoCompleteTextView01;
	 
	private ImageButton newbuy_item,offer_item,business_card_item,consultation_item;
	private ImageButton searchbtn;
	private ImageButton searchchoice;
	private EditText searchedit;
	/**
	 * The labels shown in the product-type dialog. The index of the tapped label goes into
	 * myBtn_which.
	 */
	final String[] items = { "塑料 PP", "塑料 PVC", "塑料 ABC"};
	/**
	 * Created once in onCreate and reused on every click of the choice button. Each click sets the
	 * title, items and button again on this same builder before calling create.
	 */
	AlertDialog.Builder builder = null; 
	/**
	 * -1 means nothing picked. The dialog is always opened with checkedItem -1, so an earlier
	 * choice is not shown as checked.
	 */
	private int myBtn_which=-1;
	private String[] strs;
	private Gallery gallery01;

	/**
	 * 控件初始化
	 */
	public void initView() {
		// The gallery listener is attached here, while the other listeners are set in onCreate
		// after this method returns.
		gallery01=(Gallery)findViewById(R.id.gallery_and_baseadapter_main_mygallery);
		gallery01.setOnItemClickListener(gallery01_Listener);
		newbuy_item=(ImageButton)findViewById(R.id.search_main_newbuy_item);
		offer_item=(ImageButton)findViewById(R.id.search_main_offer_item);
		business_card_item=(ImageButton)findViewById(R.id.search_main_business_card_item);
		consultation_item=(ImageButton)findViewById(R.id.search_main_consultation_item);
		searchchoice=(ImageButton)findViewById(R.id.searchchoice);
		searchbtn=(ImageButton)findViewById(R.id.searchbtn);
		AutoCompleteTextView01 = (AutoCompleteTextView)findViewById(R.id.AutoCompleteTextView01);
	
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_main);
		builder = new AlertDialog.Builder(this); 
		initView();
		MyApplication.getInstance().addActivity(this); //退出方法的添加，调整所有者。
		// These calls must come after initView, which fills the button fields.
		newbuy_item.setOnClickListener(newbuy_itemListener);
		offer_item.setOnClickListener(offer_itemListener);
		business_card_item.setOnClickListener(business_card_itemListener);
		consultation_item.setOnClickListener(consultation_itemListener);
		searchchoice.setOnClickListener(searchchoiceListener);
		searchbtn.setOnClickListener(searchbtnListener);
		AutoCompleteTextView01.setAdapter(AutoCompleteTextView_ADAPTER());
	
	}

	
	/**
	 * 自动联想文本的设置
	 * @return
	 */
	private ArrayAdapter AutoCompleteTextView_ADAPTER() {
	   // ArrayAdapter's filter matches by prefix. Typing "bc" suggests "bcd" and "bcde", and
	   // typing "ab" suggests "abc" and "abcd". AutoCompleteTextView waits for two typed
	   // characters by default.
	   String[] strs={"ae","bd","cp","abc","abcd","bcd","bcde"};
	   ArrayAdapter adapter = new ArrayAdapter(this,
	   android.R.layout.simple_dropdown_item_1line, strs);
	   return adapter;
	}

	
	/**
	 * 搜索按钮监听事件
	 */
	View.OnClickListener searchbtnListener =new  View.OnClickListener(){
		@Override
		public void onClick(View v) {
			//动画效果
			Animation animation=AnimationUtils.loadAnimation(Search_main_Activity.this, R.anim.shake);
			findViewById(R.id.search_group).startAnimation(animation);
	
		}
	};
	
	/**
	 * 搜索分类选择按钮
	 */
	
	
	
	View.OnClickListener searchchoiceListener =new  View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			 // A checkedItem of -1 opens the list with no item selected.
			 builder.setTitle("选择产品类型").setSingleChoiceItems(items,-1
				      , new android.content.DialogInterface.OnClickListener() {
				     @Override
				     public void onClick(DialogInterface dialog, int which) {
				    	 // Tapping an item only records its index, and the dialog stays open until
				    	 // the button is pressed.
				    	 myBtn_which=which;
				    	 
				     }
				    })
				    .setNegativeButton("确定",
				      new android.content.DialogInterface.OnClickListener() {
				     @Override
				     public void onClick(DialogInterface dialog, int which) {

				   
				     }
				    });
				  AlertDialog ad = builder.create();
				  ad.show(); 
			
		 }
	};
	
	/**
	 * 最新供应按钮
	 */
	View.OnClickListener  offer_itemListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
            // The new screen starts without this one finishing, so back returns here. The other
            // category buttons behave the same way.
            Intent  it01=new Intent(Search_main_Activity.this,SearchMain_provide_Activity.class);		
			startActivity(it01);
			
		
		}
	};
	
	/**
	 * 最新求购按钮
	 */
	View.OnClickListener newbuy_itemListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
            Intent  it02=new Intent(Search_main_Activity.this,Search_Main_newBuy_Activity.class);		
			startActivity(it02);
	
	
		}
	};
	
	/**
	 * 商家名片按钮
	 */
	
	View.OnClickListener business_card_itemListener =new View.OnClickListener() {
		@Override
		public void onClick(View v) {
             Intent  it02=new Intent(Search_main_Activity.this,SearchMain_business_card_Activity.class);		
			startActivity(it02);

	
		}
	};

	
	/**
	 * 行业资讯按钮
	 */
	View.OnClickListener consultation_itemListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
		      Intent  it02=new Intent(Search_main_Activity.this,InfoMsg_Acitvity_main.class);		
			  startActivity(it02);
	
		}
	};
	
	
	   /**
	    * 推荐图片单击事件
	    */
		AdapterView.OnItemClickListener gallery01_Listener=new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// A tap on a gallery image only logs its position.
			Log.v(TAG, " position =   "+position);
			
		}
	};
	
	
	
	
	//----菜单选项------------------------------------------------------------
			private static final int item1=Menu.FIRST;
			/**
			 * Consecutive ids from Menu.FIRST that match the cases in onOptionsItemSelected.
			 */
			private static final int item2=Menu.FIRST+1;
			private static final int item3=Menu.FIRST+2;
			private static final int item4=Menu.FIRST+3;

			@Override
			public boolean onCreateOptionsMenu(Menu menu) {
				menu.add(0, item1, 0, "更新");
				menu.add(0, item2, 0, "关于");				
				menu.add(0, item3, 0, "退出");		
				menu.add(0, item4, 0, "反馈");							
				return true;
			}

			@Override
			public boolean onOptionsItemSelected(MenuItem item) {
				// Returns true for every id, so every selection is treated as handled.
				switch (item.getItemId()) {
				case item1:
					MyApplication.getInstance().checkVersion_Init(this, true);
					break;
				case item2:
					MyApplication.Dialogpublic_PD(this, "关于爱塑","意见反馈", R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
					break;
				case item3:
					MyApplication.getInstance().promptExitApp(this);
					break;
				case item4:
					Intent it=new Intent(this,Feedback_Main_Activity.class);
					startActivity(it);
					break;
				default:
					break;
				}
				return true;
			}

			
		

}
