/*
 * Shows the top-level list of five plastics business categories and sends a tap onward. The
 * plastic-products category opens the sub-category list in SearchMain_business_card02_Activity,
 * and any other category opens SearchMain_business_card_Activity directly. The chosen category
 * number is kept in the static items_classID, so it outlives this screen. The return button and
 * the back key finish the activity, and the options menu offers update, about, exit and feedback.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.norvevia.aisu.R;

import java.util.HashMap;
import java.util.LinkedList;

public class SearchMain_business_card01_Activity extends Activity implements
		Runnable, View.OnClickListener {
	private ImageButton return_but;

	private static final int item1 = Menu.FIRST;// 更新
	private static final int item2 = Menu.FIRST + 1;// 关于
	private static final int item3 = Menu.FIRST + 2;// 退出
	private static final int item4 = Menu.FIRST + 3;// 反馈

	public final static int REFRESH_usiness_card01_listData = 1;
	public final static int REFRESH_business_card01_listData_clickID = 2;
	public LinkedList<String> node01_linkedList = new LinkedList<String>();
	
	/**
	 * Category names keyed "1" to "5", rebuilt in each onCreate and handed to the list adapter.
	 */
	public static HashMap listItems;
	public static HashMap param;
	public static int clickCount = 1;
	/**
	 * Static, so the last chosen category number can still be read after this activity is gone.
	 */
	public static int items_classID = -1;//  点击的 item 的 id   默认为-1
	public static int initCount = -1; //  进入页面时置为 1  默认为-1
	private ListView card01_listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 取消顶部信息栏
		setContentView(R.layout.search_main_business_card_public);
		MyApplication.getInstance().addActivity(this);
		// Set to 1 on each entry to this screen.
		initCount = 1;
		return_but = (ImageButton) findViewById(R.id.search_main_business_card_public_return_but);
		return_but.setOnClickListener(this);
		card01_listView = (ListView) findViewById(R.id.search_main_business_card_public_listView);
		
		
		this.param = new HashMap();
		param.put("1", "塑料原料企业");
		param.put("2", "再生塑料企业");
		param.put("3", "塑料机械企业");
		param.put("4", "塑料助剂企业");
		param.put("5", "塑料制品企业");
		Card01_list_Adapter card01_list_Adapter = new Card01_list_Adapter(this,
				param);
		card01_listView.setAdapter(card01_list_Adapter);

		// -------------监听企业分类列表
		card01_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row position p is treated as key p+1. Tapping row 4 gives items_classID 5, whose
				// name is 塑料制品企业, so the sub-category screen opens.
				items_classID = position + 1;
				Log.v("items_classID", " +++++  items_classID " + items_classID);
				if (param.size() != 0) {
					// The branch is chosen by comparing the category name, not the number.
					if (param.get(position + 1 + "").equals("塑料制品企业")) {

						final HashMap param = new HashMap();
						param.put("parentClassID", param
								.get(String.valueOf((position + 1))));

						Intent intent = new Intent();
						intent.setClass(getApplicationContext(),
								SearchMain_business_card02_Activity.class);
						startActivity(intent);
					} else {
						startActivity(new Intent(
								SearchMain_business_card01_Activity.this,
								SearchMain_business_card_Activity.class));
					}
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_main_business_card_public_return_but:
			finish();
			break;

		default:
			break;
		}
	}

	protected void onResume() {
		super.onResume();
	}

	public void run() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and returns true, so the key is consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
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
			Intent intent = new Intent(this, Feedback_Main_Activity.class);
			this.startActivity(intent);
			break;
		}
		return true;
	}

}
