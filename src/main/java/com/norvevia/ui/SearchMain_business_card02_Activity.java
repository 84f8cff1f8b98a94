/*
 * Shows the twelve plastic-product sub-categories, keyed "6" to "17". A tap stores the chosen id
 * in the static items_RootClassID and opens SearchMain_business_card_Activity. Leaving through the
 * return button or the back key resets items_RootClassID to -1 before finishing, so no chosen
 * sub-category remains after backing out. The options menu offers update, about, exit and
 * feedback.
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

public class SearchMain_business_card02_Activity extends Activity implements
		Runnable {
	public final static int REFRESH_usiness_card02_listData = 1;

	/**
	 * -1 means no sub-category is chosen. A tap sets it, and leaving this screen resets it.
	 */
	public static int items_RootClassID = -1;

	private ImageButton return_but;
	private ListView card02_listView;
	private static final int item1 = Menu.FIRST;// 更新
	private static final int item2 = Menu.FIRST + 1;// 关于
	private static final int item3 = Menu.FIRST + 2;// 退出
	private static final int item4 = Menu.FIRST + 3;// 反馈
	/**
	 * Set to 1 each time onCreate runs.
	 */
	public static int initCount = -1; //  进入页面时置为 1  默认为-1
	public LinkedList<String> node01_linkedList = new LinkedList<String>();

	/**
	 * The shared exit for the return button and the back key, each of which clears
	 * items_RootClassID first.
	 */
	public void endThis() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_main_business_card_public);
		MyApplication.getInstance().addActivity(this);
		initCount = 1;
		card02_listView = (ListView) findViewById(R.id.search_main_business_card_public_listView);
		return_but = (ImageButton) findViewById(R.id.search_main_business_card_public_return_but);

		// These ids continue after the five top-level ids "1" to "5" used in
		// SearchMain_business_card01_Activity.
		final HashMap param = new HashMap();
		param.put("6", "文具办公用品");
		param.put("7", "家具日用品");
		param.put("8", "玩具工艺品");
		param.put("9", "包装材料");
		param.put("10", "鞋和雨具");
		param.put("11", "音像磁电");
		param.put("12", "彩条布和无纺布");
		param.put("13", "电缆电线");
		param.put("14", "塑料瓶");
		param.put("15", "塑料花艺");
		param.put("16", "塑料板、布、管");
		param.put("17", "其他");
		Card02_list_Adapter card02_list_Adapter = new Card02_list_Adapter(this,
				param);
		card02_listView.setAdapter(card02_list_Adapter);

		card02_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row position p maps to id p+6: row 0 gives 6 (文具办公用品) and row 11 gives 17 (其他).
				items_RootClassID = position + 6;
				Log.v("items_RootClassID", " +++++  items_RootClassID "
						+ items_RootClassID);
				Intent intent = new Intent(
						SearchMain_business_card02_Activity.this,
						SearchMain_business_card_Activity.class);

				startActivity(intent);
			}
		});

		return_but.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				items_RootClassID = -1;
				endThis();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Resets the choice, finishes, and consumes the key.
			items_RootClassID = -1;
			endThis();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void run() {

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
			MyApplication.Dialogpublic_PD(this, "关于爱塑", "意见反馈", R.string.aboutNorveviaSOFT,
					MyApplication.aboutAisu);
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
