/*
 * Lists five quote categories. For a user whose login state allows quoting, a tap opens the quote
 * price screen for that category. The tapped position becomes an id and a name held in public
 * static fields, not passed in the Intent, so they keep their last value until another category is
 * tapped. Other users get a prompt dialog from MyApplication instead. The options menu matches the
 * other screens: update, about, exit and feedback.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvevia.aisu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MY_Quote_Main_Activity extends Activity implements
		OnClickListener {
	
	/**
	 * Both stay empty until a user who is allowed to quote picks a category.
	 */
	public static String Select_xmlID = "";// 选择的 xmlId
	public static String Select_xmlName = "";// 选择的xmlName 
	
	private ImageButton return_but;
	private ListView myQuote_listView;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	/**
	 * Row labels. Their order must match the position cases in the click listener, because the
	 * position alone picks the id.
	 */
	private List listViewDate = new ArrayList();
	private HashMap listItemValues;
	// 选项
	private final static int item1 = Menu.FIRST;
	private final static int item2 = Menu.FIRST + 1;
	private final static int item3 = Menu.FIRST + 2;
	private final static int item4 = Menu.FIRST + 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_quote_main);
		// add applicationtion
		MyApplication.getInstance().addActivity(this);

		return_but = (ImageButton) findViewById(R.id.return_but);
		return_but.setOnClickListener(this);

		listViewDate.add("通用料报价");
		listViewDate.add("工程料报价");
		listViewDate.add("再生料报价");
		listViewDate.add("改性料报价");
		listViewDate.add("塑料助剂报价");

		myQuote_listView = (ListView) findViewById(R.id.my_quote_main_listView);
		// The adapter reads listViewDate, so the labels have to be added before this line.
		myQuote_listView.setAdapter(new MyQuote_listView_Adapter());
		myQuote_listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only a loginSSP value of "1" leads to the quote screen; any other value shows
				// the dialog and leaves the selection fields unchanged.
				if (UsersLogin_main_Activity.loginSSP.equals("1")) {
					// 记录当前选的种类
					switch(position) {
					case 0:
						Select_xmlID = "36";
						Select_xmlName = "general";
						break;
					case 1:
						Select_xmlID = "39";
						Select_xmlName = "engineering";
						break;
					case 2:
						Select_xmlID = "1264";
						Select_xmlName = "regeneration";
						break;
					case 3:
						Select_xmlID = "38";
						Select_xmlName = "modified";
						break;
					case 4:
						Select_xmlID = "1222";
						Select_xmlName = "additives";
						break;
					// With five rows this case is not reached from the list; if it were, the
					// earlier selection would stay in place.
					default:
						break;
					}
					
					
					Log.v("", "== " + Select_xmlName);
					startActivity(new Intent(MY_Quote_Main_Activity.this,
							MY_QuotePrices_User.class));
				}else {
					MyApplication
					.getInstance()
					.aboutAddQuotePrice(
							MY_Quote_Main_Activity.this,
							"温馨提示",
							"现在开通",
							"以后再说",
							R.string.aboutAddQuotePriceSTR,
							MyApplication.callNorvevia,
							0);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_but:
			finish();
			break;
		}
	}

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
		switch (item.getItemId()) {
		case item1:// 点击更新事件
			MyApplication.getInstance().checkVersion_Init(
					MY_Quote_Main_Activity.this, true);
			break;
		case item2:// 点击关于事件
			MyApplication.Dialogpublic_PD(MY_Quote_Main_Activity.this,
					"关于爱塑", "意见反馈", R.string.aboutNorveviaSOFT,
					MyApplication.aboutAisu);
			break;
		case item3:// 点击退出 退出应用
			MyApplication.getInstance().promptExitApp(
					MY_Quote_Main_Activity.this);
			break;
		case item4:// 点击反馈事件
			startActivity(new Intent(MY_Quote_Main_Activity.this,
					Feedback_Main_Activity.class));
			break;
		}
		return true;
	}

	/**
	 * Adapter over listViewDate; getItem and getItemId both return the position itself, not the
	 * label.
	 */
	class MyQuote_listView_Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listViewDate.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row from my_quote_main_item and fills it with the label at
			// that position.
			View view = LayoutInflater.from(MY_Quote_Main_Activity.this)
					.inflate(R.layout.my_quote_main_item, null);
			TextView titleT = (TextView) view
					.findViewById(R.id.my_quote_main_item_textView01);
			titleT.setText(listViewDate.get(position).toString());
			return view;
		}
	}
}
