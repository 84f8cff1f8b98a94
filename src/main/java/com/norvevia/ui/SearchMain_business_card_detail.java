/*
 * Shows the details of one business card picked on an earlier screen. On every resume it reads six
 * values from the static map SearchMain_business_card_Activity.getDtatByBusinessCard into fields
 * and text views, and paints the phone number red. Tapping the phone number or the call button
 * opens a confirmation dialog that dials the number. The shop button opens Products_main_Activity
 * with the numeric company ID. getShopPlace runs a network check and probes shopUrl, then sends
 * what=1 or what=0 to getShopPlace_handler, which opens the web shop screen or shows a toast.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevia.aisu.R;
import com.norvevia.logic.MainService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class SearchMain_business_card_detail extends Activity implements View.OnClickListener{

	private TextView companyName_T,phoneNum_T,products_T,address_T; //商家名称，电话,主要产品，地址
	private ImageButton call_imageBut,Shopplace_ImageBut,return_but,returnHome_but; //呼叫,去到商铺
	
	/**
	 * Kept as text and turned into an int only when the shop button is pressed, so a non-numeric
	 * value makes Integer.parseInt throw there.
	 */
	private String companyID; //商家ID
	private String companyName; //商家名称
	private String phoneNum; //商家电话号码
	
	private String shopUrl; //商铺网址
	/**
	 * Only ever dismissed and set to null by getShopPlace_handler, which checks for null first, so
	 * a message arriving with no dialog showing is harmless.
	 */
	private ProgressDialog goShopPlace_pd;
	
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);     	
	  requestWindowFeature(Window.FEATURE_NO_TITLE);	
	  setContentView(R.layout.business_card_detail);
	  
	  MyApplication.getInstance().addActivity(this); //退出方法的添加，调整所有者。
	  
	  companyName_T=(TextView) findViewById(R.id.companyName_T); //商家名称
	  phoneNum_T=(TextView) findViewById(R.id.phoneNum_T); //电话
	  products_T=(TextView) findViewById(R.id.products_T); //主要产品
	  address_T=(TextView) findViewById(R.id.address_T); //地址
	  call_imageBut=(ImageButton) findViewById(R.id.call_imageBut); //呼叫
	  Shopplace_ImageBut=(ImageButton) findViewById(R.id.Shopplace_ImageBut); //去到商铺
	  return_but=(ImageButton) findViewById(R.id.return_but); //返回按钮
	  returnHome_but=(ImageButton) findViewById(R.id.returnHome_but); //返回主页按钮
	  
	  call_imageBut.setOnClickListener(this);
	  Shopplace_ImageBut.setOnClickListener(this);
	  return_but.setOnClickListener(this);
	  returnHome_but.setOnClickListener(this);
	  // The phone number text is clickable too, and onClick sends it to the same dialog as the
	  // call button.
	  phoneNum_T.setOnClickListener(this);
	  
	 }
	
	//拨打电话确认对话框
	private void showDialog(String msg, String ok_value, String no_value){
	    // Because of setCancelable(false) the back key cannot close the dialog, so the user must
	    // press one of its two buttons.
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(msg).setCancelable(false).setPositiveButton(
	     ok_value, new DialogInterface.OnClickListener(){
	     public void onClick(DialogInterface dialog, int id){
	    	// phoneNum is never null here, since onResume fills it through toString, so only the
	    	// empty string is treated as having no number.
	    	if(!phoneNum.equals("")){
				String mobile=phoneNum; //我的联系人需要打电话的号码。
				
				// ACTION_CALL places the call right away without showing the dialer, and it needs
				// the CALL_PHONE permission.
				Intent intent =new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+mobile)); // 获得意图
				startActivity(intent);
			}else{
				Toast.makeText(SearchMain_business_card_detail.this, "没有联系人号码！", 1000).show();
			}
	    	 
	     }      
	    }).setNegativeButton(no_value, new DialogInterface.OnClickListener(){
	     public void onClick(DialogInterface dialog, int whichButton){
	      dialog.cancel();
	     }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();
	}
	
	//判断网络文件是否可访问
	public static boolean isNetFileAvailable(String netFileUrl) {
		// Any string of five or fewer characters returns false without opening a connection.
		if(netFileUrl.length()>5){
			boolean n = false;

			try {   
			// Opening the input stream performs a blocking request, and it is called only from
			// getShopPlace.run. A malformed URL also ends in the IOException branch, because
			// MalformedURLException is a subclass of IOException.
			URL url = new URL(netFileUrl);
			URLConnection urlConn = url.openConnection();   
			InputStream in = urlConn.getInputStream();
			if (in != null) {   
			 in.close();
			 return true;    
			}    
			} catch (IOException e) {    
			return n;   
			}
		}
		return false;
	}
	
	@Override    
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	  boolean result;           
	  // Back finishes the screen directly and consumes the event, and every other key gets the
	  // default handling.
	  switch (keyCode) {  
	  case KeyEvent.KEYCODE_BACK:    
	   finish();    
	   result = true;   
	   break;    
	  default:    
	   result = super.onKeyDown(keyCode, event);   
	   break;
	  }  
	    
	  return result;   
	}   
	
	@Override
	 protected void onResume() {

	  super.onResume();
	  // The fields are reloaded on every resume. Each of the six keys must be present and
	  // non-null, or toString throws.
	  HashMap<String, Object> getDtatByBusinessCard;
	  getDtatByBusinessCard=SearchMain_business_card_Activity.getDtatByBusinessCard;
	  phoneNum=getDtatByBusinessCard.get("phone").toString();	
	  companyName=getDtatByBusinessCard.get("companyName").toString();
	  shopUrl=getDtatByBusinessCard.get("shopUrl").toString();
	  companyID=getDtatByBusinessCard.get("companyID").toString();
	  
	  companyName_T.setText(companyName);
	  phoneNum_T.setText(phoneNum);
	  
	  // Main products and address are only shown here and are not kept in fields.
	  products_T.setText(getDtatByBusinessCard.get("mainProducts").toString());
	  address_T.setText(getDtatByBusinessCard.get("address").toString());
	  
	  // The red span covers the whole string, from 0 to phoneNum.length(), and replaces the plain
	  // text set a few lines above.
	  SpannableStringBuilder builder = new SpannableStringBuilder(""+phoneNum);         
	  ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.RED);
	  builder.setSpan(greenSpan, 0, phoneNum.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);          
	  phoneNum_T.setText(builder);
	 }
	
	//单击事件
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_but: finish(); break;
		case R.id.returnHome_but: //返回主菜单
			SearchMain_business_card02_Activity.items_RootClassID=-1;
			
			// Home is started as a new activity and then this screen finishes, so pressing back
			// from home does not come back here.
			Intent intent = new Intent(SearchMain_business_card_detail.this,AiSuMain_Activity.class);
			startActivity(intent);

		   this.finish();
			break;
		case R.id.phoneNum_T: 
			// The dialog message is the company name, a blank line, then the phone label and
			// number. The call button below builds the same message.
			showDialog("" + companyName + "\n\n电    话 ："
					+ phoneNum, "拨打", "暂不");
			break; //点击联系电话
		case R.id.call_imageBut: 
			showDialog("" + companyName + "\n\n电    话 ："
			+ phoneNum, "拨打", "暂不");break; //点击连接呼叫按钮
		case R.id.Shopplace_ImageBut: 
			Intent it=new Intent(SearchMain_business_card_detail.this,Products_main_Activity.class);
			// For example, companyID "42" is sent as the int extra 42.
			it.putExtra("companyID", Integer.parseInt(companyID));
			startActivity(it);
			break; //点击去到商铺按钮
		default:
			break;
		}		
	}

	/**
	 * Created as a field of the activity on the main thread, so handleMessage runs on the main
	 * looper. It first dismisses the progress dialog and then checks the network again. If the
	 * device is offline it shows nothing.
	 */
	private Handler getShopPlace_handler= new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	    	if(goShopPlace_pd!=null){
				goShopPlace_pd.dismiss();
				goShopPlace_pd=null;
			}
	    	
	    	if(MainService.checkNet(SearchMain_business_card_detail.this)){
	    	// 1 means getShopPlace found shopUrl reachable, so the URL is passed on as the shopURL
	    	// extra. Any other value leads to the "shop not opened yet" toast.
	    	if(msg.what==1){
				Log.v("", "进入网页模式");
				Intent it=new Intent(SearchMain_business_card_detail.this, OtherINFO_main_Activity.class);
				it.putExtra("shopURL", shopUrl);
				startActivity(it);
			   
			}else{
				Toast.makeText(SearchMain_business_card_detail.this.getApplicationContext(), companyName+"\n"+"暂时还没开通商铺 ！", 1000).show();
			}
	    	}
		}
	};
	
	//进入商铺线程-------------------------
	class getShopPlace implements Runnable {
		/**
		 * what stays 0 unless the network is up and isNetFileAvailable succeeds. Exactly one
		 * message is sent in every case, so the handler always gets a chance to dismiss the
		 * progress dialog.
		 */
		public void run() {
			int what=0;			
			if (MainService.checkNet(SearchMain_business_card_detail.this)) {
				Log.v("SearchMain_business_card_detail : ", "shopUrl: "+shopUrl);
				if(isNetFileAvailable(shopUrl)){
					what=1;   //进入商铺
				}
			}
			getShopPlace_handler.sendEmptyMessage(what);

		}

	}
	
	//----菜单选项------------------------------------------------------------
		private static final int item1=Menu.FIRST;
		/**
		 * The ids run one after another from Menu.FIRST and match the cases in
		 * onOptionsItemSelected. All items share order 0, so they appear in the order they are
		 * added.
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
			// Returns true for every id, unknown ones included, so every selection is treated as
			// handled.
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
