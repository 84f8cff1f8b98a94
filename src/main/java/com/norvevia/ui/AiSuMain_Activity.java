/*
 * Shows the home screen as a twelve-tile icon and caption grid and sends each tap to another
 * screen, dialog or update check. getData builds the tile list twice: once for the adapter in
 * onCreate and again in the click listener, which reads the tapped tile's drawable id back out and
 * switches on it. Before opening a quote screen the listener writes shared static fields
 * (click_GV_ImgsID here, Select_xmlID and Select_xmlName on MY_Quote_Main_Activity) for other
 * screens such as All_AiSuMain_Activity to read. The back key and the options menu reuse the same
 * application-level helpers for exiting, version checks and the about dialog.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norvevia.aisu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AiSuMain_Activity extends Activity {

	public static int onCreateTAG = -1;

	/**
	 * Holds the drawable id of the last grid tile that set it, or -1 before any has.
	 * All_AiSuMain_Activity switches on it to pick its title image. The item11 and item12 tiles do
	 * not set it, so it keeps its previous value after those taps.
	 */
	public static int click_GV_ImgsID = -1;
	private int startLoginTAG = 0;

	private GridView aisu_GV, SlidingDrawer_GV;
	private TextView slidingDrawer_UserNameTV;
	private static int loginSuccess = -1;

	// 设置菜单
	private static final int item1 = Menu.FIRST;
	/**
	 * These ids count up from Menu.FIRST. They serve both as the item ids added in
	 * onCreateOptionsMenu and as the case labels in onOptionsItemSelected, so they must stay
	 * distinct.
	 */
	private static final int item2 = Menu.FIRST + 1;
	private static final int item3 = Menu.FIRST + 2;
	private static final int item4 = Menu.FIRST + 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.aisu);
		MyApplication.getInstance().addActivity(AiSuMain_Activity.this);

		// SimpleAdapter pairs the keys with the view ids by array order, so "itemImage" fills the
		// ImageView and "itemText" fills the TextView. These keys must match the ones getData puts
		// into each map.
		SimpleAdapter aisuGV_adapter = new SimpleAdapter(this, getData(),
				R.layout.aisu_item, new String[] { "itemImage", "itemText" },
				new int[] { R.id.aisu_item_ImgV, R.id.aisu_item_TxtV });
		aisu_GV = (GridView) findViewById(R.id.aisu_GV);

		aisu_GV.setAdapter(aisuGV_adapter);
		aisu_GV.setOnItemClickListener(aisu_GV_Listener);

	}

	/**
	 * 设置Item的点击事件
	 */
	AdapterView.OnItemClickListener aisu_GV_Listener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Log.v("", "========3=============");
			// Rebuilding the list gives the same order the adapter was built from, so position
			// indexes the tapped tile. The Integer stored under "itemImage" goes through toString
			// and parseInt back to its drawable id. For example, position 3 is getData's fourth
			// entry, item7, which leads to the quote check below.
			List<Map<String, Object>> GV_data = getData();
			int positon_data = Integer.parseInt(GV_data.get(position)
					.get("itemImage").toString());
			// Cases key on the drawable id rather than the position, so reordering tiles in
			// getData needs no change here.
			switch (positon_data) {
			case R.drawable.item1:
				click_GV_ImgsID = R.drawable.item1;
				// 转到入驻爱塑
				startActivity(new Intent(AiSuMain_Activity.this,
						UsersLogin_main_Activity.class));

				break;
			case R.drawable.item2:
				click_GV_ImgsID = R.drawable.item2;
				// Each category tile sets both the id string and the name before opening
				// MY_QuotePrices_User, so the two always describe the same category.
				MY_Quote_Main_Activity.Select_xmlID = "36";
				MY_Quote_Main_Activity.Select_xmlName = "general";
				startActivity(new Intent(AiSuMain_Activity.this,
						MY_QuotePrices_User.class));
				break;
			case R.drawable.item3:
				// 转到 工程料
				MY_Quote_Main_Activity.Select_xmlID = "39";
				MY_Quote_Main_Activity.Select_xmlName = "engineering";
				startActivity(new Intent(AiSuMain_Activity.this,
						MY_QuotePrices_User.class));
				click_GV_ImgsID = R.drawable.item3;

				break;
			case R.drawable.item4:
				// 转到再生料
				MY_Quote_Main_Activity.Select_xmlID = "1264";
				MY_Quote_Main_Activity.Select_xmlName = "regeneration";
				startActivity(new Intent(AiSuMain_Activity.this,
						MY_QuotePrices_User.class));
				click_GV_ImgsID = R.drawable.item4;
				break;
			case R.drawable.item5:
				// 转到助剂
				MY_Quote_Main_Activity.Select_xmlID = "1222";
				MY_Quote_Main_Activity.Select_xmlName = "additives";
				startActivity(new Intent(AiSuMain_Activity.this,
						MY_QuotePrices_User.class));
				click_GV_ImgsID = R.drawable.item5;
				break;
			case R.drawable.item6:
				// 转到功能改性
				MY_Quote_Main_Activity.Select_xmlID = "38";
				MY_Quote_Main_Activity.Select_xmlName = "modified";
				startActivity(new Intent(AiSuMain_Activity.this,
						MY_QuotePrices_User.class));
				click_GV_ImgsID = R.drawable.item6;
				break;
			case R.drawable.item7:
				ImageView TitleImgV = (ImageView) AiSuMain_Activity.this
						.findViewById(R.id.aisu_title_imgV);
				// "爱塑报价"  判断是否可以进入 报价页面
				click_GV_ImgsID = R.drawable.item7;
				// A non-empty loginUserId opens the quote screen; an empty one shows the
				// registration prompt instead. loginUserId must not be null here, since equals is
				// called on it.
				if (!UsersLogin_main_Activity.loginUserId.equals("")) {
					startActivity(new Intent(AiSuMain_Activity.this,
							MY_Quote_Main_Activity.class));
				}else {
					// Counts how many times this tile was tapped without a logged-in user.
					startLoginTAG = startLoginTAG + 1;
					MyApplication.aboutAddQuotePrice(AiSuMain_Activity.this,
							"温馨提示", "去注册", "暂   不", R.string.aboutRegisterSTR,
							MyApplication.goRegister, 0);
				}
				break;
			case R.drawable.item8:
				// 转到加入爱塑
				click_GV_ImgsID = R.drawable.item8;
				Intent searchJSPage = new Intent(AiSuMain_Activity.this,
						SearchMain_business_card01_Activity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if that activity already runs in the task, the
				// activities above it are finished and it is brought forward rather than stacked
				// again.
				searchJSPage.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(searchJSPage);
				break;
			case R.drawable.item9:
				// 转到交易及资讯
				startActivity(new Intent(AiSuMain_Activity.this,
						OtherINFO_main_Activity.class));
				click_GV_ImgsID = R.drawable.item9;
				break;
			case R.drawable.item10:
				// 消息
				startActivity(new Intent(AiSuMain_Activity.this,
						InfoMsg_Acitvity_main.class));
				click_GV_ImgsID = R.drawable.item10;
				break;
			case R.drawable.item11:
				// This shows the same dialog as the "关于" options-menu entry.
				MyApplication.Dialogpublic_PD(AiSuMain_Activity.this, "关于爱塑",
						"意见反馈", R.string.aboutNorveviaSOFT,
						MyApplication.aboutAisu);
				break;

			case R.drawable.item12:
				// This runs the same version check as the "更新" options-menu entry.
				MyApplication.getInstance().checkVersion_Init(
						AiSuMain_Activity.this, true);
				break;
			}
			return;
		}
	};

	/**
	 * 侧滑页面的 项目性质
	 */
	public List<Map<String, Object>> slidingDrawer_GVGetData() {
		// Each of the four maps carries only an "itemImage" key, so an adapter bound to this list
		// can map just that one key.
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= 4; i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			switch (i) {
			case 1:
				map.put("itemImage", R.drawable.sliding_drawer_item1_1);
				break;
			case 2:
				map.put("itemImage", R.drawable.sliding_drawer_item1_2);
				break;
			case 3:
				map.put("itemImage", R.drawable.sliding_drawer_item1_3);
				break;
			case 4:
				map.put("itemImage", R.drawable.sliding_drawer_item1_4);
				break;

			}
			listItem.add(map);
			// Setting map to null only drops the local reference; the list still holds the map.
			map = null;
		}
		return listItem;
	}

	/**
	 * 用于GridView数据显示
	 */
	public List<Map<String, Object>> getData() {
		List<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
		// The loop runs for i from 1 to 12, giving twelve tiles. The case order here is the
		// on-screen order (item1, item10, item8, item7, item2 and so on), not the drawable
		// numbering. Each call builds new maps and reloads the captions from resources.
		for (int i = 1; i < 13; i++) {

			Map<String, Object> map = new HashMap<String, Object>();
			switch (i) {
			case 1:
				map.put("itemImage", R.drawable.item1);
				map.put("itemText", getResources().getString(R.string.item1));
				break;
			case 2:
				map.put("itemImage", R.drawable.item10); // 消息
				map.put("itemText", getResources().getString(R.string.item10));
				break;
			case 3:
				map.put("itemImage", R.drawable.item8);
				map.put("itemText", getResources().getString(R.string.item8));
				break;
			case 4:
				map.put("itemImage", R.drawable.item7); // 报价
				map.put("itemText", getResources().getString(R.string.item7));
				break;
			case 5:
				map.put("itemImage", R.drawable.item2); // 转到 通用料报价
				map.put("itemText", getResources().getString(R.string.item2));
				break;
			case 6:
				map.put("itemImage", R.drawable.item3); // 转到 工程料
				map.put("itemText", getResources().getString(R.string.item3));
				break;
			case 7:
				map.put("itemImage", R.drawable.item4); // 转到再生料
				map.put("itemText", getResources().getString(R.string.item4));
				break;
			case 8:
				map.put("itemImage", R.drawable.item5); // 转到助剂
				map.put("itemText", getResources().getString(R.string.item5));
				break;
			case 9:
				map.put("itemImage", R.drawable.item6);
				map.put("itemText", getResources().getString(R.string.item6));
				break;
			case 10:
				map.put("itemImage", R.drawable.item9);
				map.put("itemText", getResources().getString(R.string.item9));
				break;
			case 11:
				map.put("itemImage", R.drawable.item11); // 关于
				map.put("itemText", getResources().getString(R.string.item11));
				break;
			case 12:
				map.put("itemImage", R.drawable.item12);
				map.put("itemText", getResources().getString(R.string.item12));
				break;
			}
			listItem.add(map);
			map = null;
		}
		return listItem;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void checkInput_cycle(View view) {

		Vibrator vb = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);
		AnimationUtils contentAU = new AnimationUtils();
		Animation at01 = AnimationUtils
				.loadAnimation(this, R.anim.shake);
		// A vibrate pattern alternates off and on times in milliseconds: wait 100, vibrate 10,
		// pause 100, vibrate 1000. The repeat index -1 plays it once. This needs the VIBRATE
		// permission.
		vb.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
		view.setAnimation(at01);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean onKeyDownFlag = false;

		// 表示按返回键时的操作
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// 退出
			MyApplication.getInstance().promptExitApp(AiSuMain_Activity.this);

			onKeyDownFlag = true;

		} else {
			onKeyDownFlag = super.onKeyDown(keyCode, event);
		}

		return onKeyDownFlag;
	}

	/**
	 * 添加 / 重写 menu 字段
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Every item has order 0, so the menu shows them in the order they are added. Returning
		// true lets the menu appear.
		menu.add(0, item1, 0, "更新");
		menu.add(0, item2, 0, "关于");
		menu.add(0, item3, 0, "退出");
		menu.add(0, item4, 0, "反馈");
		return true;
	}

	/**
	 * 重写 OnOptionsItemSelected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case item1:
			// 检查新版本
			MyApplication.getInstance().checkVersion_Init(
					AiSuMain_Activity.this, true);

			break;

		case item2:
			// 关于
			MyApplication.Dialogpublic_PD(AiSuMain_Activity.this, "关于爱塑",
					"意见反馈", R.string.aboutNorveviaSOFT,
					MyApplication.aboutAisu);

			break;

		case item3:
			// 退出
			MyApplication.getInstance().promptExitApp(AiSuMain_Activity.this);

			break;

		case item4:
			// 跳进反馈页面
			Intent feedback_Intent = new Intent(AiSuMain_Activity.this,
					Feedback_Main_Activity.class);
			startActivity(feedback_Intent);

			break;
		}
		// Returns true for every selection, including ids not listed above, so the event is always
		// marked as handled here.
		return true;
	}

}
