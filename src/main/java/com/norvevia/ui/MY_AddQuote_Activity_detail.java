/*
 * Shows the details of one quote taken from the static lists in MY_QuotePrices_User, lets the user
 * step to the neighbouring entries, call the quote's contact, and quickly re-publish the quote
 * with a new price. The first onResume after onCreate shows a loading dialog, picks the entity
 * type and which rows and buttons to show, then starts a worker thread. run() dispatches on
 * RunTAG, which must be set before each thread starts; GoHandlerByquoteID finds the id in listData
 * and passes the matching map to GetQuotedPriceBYID_Handler, which fills the views and keeps the
 * numbers for the call dialog. Quick publish stores price, unit and tax flag in static fields; the
 * worker then posts the edited entity as JSON and reports 1 or -1 to aboutPrice_Handler.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.norvevia.aisu.R;
import com.norvevia.entity.ModQuotedPriceModel;
import com.norvevia.entity.QuotedPriceModel;
import com.norvevia.util.ModQuotedPrice_NetHelp;
import com.norvevia.util.QuotedPriceModel_NetHelp;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is itself the Runnable for every background thread it starts, so the branch run()
 * takes depends on RunTAG at the moment the thread executes.
 */
public class MY_AddQuote_Activity_detail extends Activity implements Runnable,
		View.OnClickListener {

	private TextView ClassTitleTV;/* 品名 */
	private TextView MakerNameTV; /* 出厂价生产厂家 */
	private TextView priceValueTV; /* 价格 */
	private TextView TradePlaceValueTV; /* 交易地 */
	private TextView ClassNameValueTV; /* 牌号、规格、产地、定金、比例 */
	private TextView QuoteMarketNameTV; /* 市场名称 */
	private TextView TypeValueTV; /* 现货类型 */
	private TextView QuoteTimeValueTV; /* 更新时间 */
	private TextView CompanyNameValueTV; /* 公司名称 */
	private TextView CallTV; /* 点击拨打开关 */
	private TextView LinkManValueTV; /* 联系人 */
	private TextView UserMoblieValueTV; /* 手机 */
	private TextView PhoneValueTV; /* 公司电话 */
	private TextView FaxValueTV; /* 公司传真 */
	private TextView AddressValueTV; /* 公司地址 */

	private ImageButton call_imageBut;
	AlertDialog.Builder CallType_builder = null;
	/**
	 * With 1 the load handler also fills the maker name and translates the numeric type code; with
	 * 2 those two views are left untouched. onResume sets it before the load thread starts.
	 */
	private int quoteEntityType = 1;// 报价实体类型【1>QuotedPriceModel】【2>ModQuotedPriceModel】

	/**
	 * Created in onResume and dismissed and set to null by the load handler, so each later load
	 * builds a fresh dialog.
	 */
	private ProgressDialog GetQuotedPriceBYID_PD;

	public QuotedPriceModel qpm = null;
	public ModQuotedPriceModel mqpm = null;

	/**
	 * Index of the shown entry in MY_QuotePrices_User.listData, set by GoHandlerByquoteID; quick
	 * publish uses the same index to pick the entity from entityListData.
	 */
	private int nowDataPosition = -1;/** 报价在列表中所在位置 */

	private ImageButton celerityBut;
	/**
	 * Selects the branch in run(); -1, or any value not matched there, makes a started thread do
	 * nothing.
	 */
	private int RunTAG = -1;
	final int ComeFirstTAG = 1;
	final int Up_TAG = 2;
	final int Down_TAG = 3;
	final int aboutPrice_TAG = 4;

	private ImageButton return_but; /* 返回按钮 */
	private ImageButton returnHome_but; /* 返回首页 */

	private ProgressDialog aboutPrice_PD;/** 快速发布价格 */

	/**
	 * 通过报价id获得该条报价的信息
	 * 
	 * 
	 */

	private Handler GetQuotedPriceBYID_Handler = new Handler() {

		// Runs on the main thread. The loading dialog is dismissed before the null check, so it
		// also closes when no data arrive. Each value is read with toString, so a map missing any
		// of these keys throws NullPointerException here.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (GetQuotedPriceBYID_PD != null) {
				GetQuotedPriceBYID_PD.dismiss();
				GetQuotedPriceBYID_PD = null;
			}

			if (msg.obj != null) {
				@SuppressWarnings("unchecked")
				HashMap<String, Object> HM_Entity = (HashMap<String, Object>) msg.obj;

				if (quoteEntityType == 1) {
					/** 查看的【大区", "出厂价", "现货", "现货买卖"】类型报价 */
					MakerNameTV.setText(HM_Entity.get("MakerNameTV")
							.toString());// 出厂价生产厂家

					String QuotePriceType = "";
					// Example: a "TypeValueTV" of "2" shows 送到, while 0 and 1 both show 现货; any
					// other code leaves the string empty and clears the view. A non-numeric value
					// throws NumberFormatException.
					switch (Integer.parseInt(
							HM_Entity.get("TypeValueTV").toString())) {

					case 0:
						QuotePriceType = "现货";
						break;

					case 1:
						QuotePriceType = "现货";
						break;

					case 2:
						QuotePriceType = "送到";
						break;

					case 3:
						QuotePriceType = "合同 ";
						break;

					case 4:
						QuotePriceType = "自提";
						break;

					case 5:
						QuotePriceType = "送柜";
						break;
					default:
						break;
					}

					TypeValueTV.setText(QuotePriceType);// 价格类型
				}

				ClassTitleTV.setText(HM_Entity.get("ClassTitleTV").toString());// 品名
				priceValueTV.setText(HM_Entity.get("priceValueTV").toString());// 价格

				TradePlaceValueTV
						.setText(HM_Entity.get("TradePlaceValueTV").toString());// 交易地
				ClassNameValueTV
						.setText(HM_Entity.get("ClassNameValueTV").toString()); // 详细信息
				QuoteMarketNameTV.setText(
						HM_Entity.get("QuoteMarketNameTV").toString());// 市场名称

				QuoteTimeValueTV.setText(
						HM_Entity.get("QuoteTimeValueTV").toString());// 更新时间

				CompanyNameValueTV.setText(
						HM_Entity.get("CompanyNameValueTV").toString());// 公司名称

				LinkManValueTV
						.setText(HM_Entity.get("LinkManValueTV").toString());// 联系人

				UserMoblieValueTV.setText(
						HM_Entity.get("UserMoblieValueTV").toString());// 手机

				PhoneValueTV.setText(HM_Entity.get("PhoneValueTV").toString());// 公司电话

				FaxValueTV.setText(HM_Entity.get("FaxValueTV").toString());// 公司传真

				AddressValueTV.setText(
						HM_Entity.get("AddressValueTV").toString());// 公司地址

				// 公司电话、手机号码
				phoneNum = HM_Entity.get("PhoneValueTV").toString();// 电话号码
				// These three values feed the call dialog in onClick. They stay empty strings
				// until the first load delivers data, and the dialog checks for an empty number
				// before dialing.
				userMoblie = HM_Entity.get("UserMoblieValueTV").toString();
				companyName = HM_Entity.get("CompanyNameValueTV").toString();// 公司名称

				Log.v("============== ", phoneNum + "             " + userMoblie
						+ "          " + companyName + "   ");

			}
		}
	};
	/**
	 * 购买该条信息的电话号码或手机号码
	 */

	private String phoneNum = "";// 公司电话
	private String userMoblie = "";// 联系人手机号码
	private String companyName = "";// 公司名称

	/**
	 * Compared with R.id.call_imageBut in showDialog before the company phone is dialed; starts at
	 * -1.
	 */
	private int onClickButtonID = -1;/* 点击的组件ID */
	/**
	 * Index chosen in the call-type list: 0 for mobile, 1 for company phone, -1 for none. It
	 * survives between openings, so the last choice is preselected the next time.
	 */
	private int MYwhich = -1;/* 电话方式 */
	private TextView detail_UPTV;/* 上条 */
	private TextView detail_DOWNTV;/* 下条 */
	private ScrollView detail_scrollV;/* 滚动条 */
	/**
	 * quoteIDs of the previous and next entries. GoHandlerByquoteID does nothing for an empty id,
	 * so tapping up or down before any load has no effect.
	 */
	String detai_UPID = "";
	String detai_DOWNID = "";
	/**
	 * Set to 1 by onCreate and cleared by onResume, so data load only on the first resume after
	 * creation, not when the screen returns from a call or another activity.
	 */
	private int OnCreateCount = 0;

	/**
	 * Static, so these values are shared by every instance of this activity. The quick-publish
	 * dialog writes them on the main thread and CommandReleaseQuote reads them on the worker
	 * thread.
	 */
	private static String quotePrice ="";/** 快速发布的价格 */
	private static String priceUnit = "";/** 快速发布的价格单位 */
	/**
	 * 1 when the tax checkbox is ticked, else 0. It is sent as an int to QuotedPriceModel and as a
	 * string to ModQuotedPriceModel.
	 */
	private static int taxIncluded = 0;/** 是否含增值税 */
	
	ImageView QuotePriceType_ImageView;
	RelativeLayout QuotePriceType_RelativeLayout;

	ImageView TradePlaceImageView;
	RelativeLayout TradePlaceRelativeLayout;

	/**
	 * Only binds views and listeners; loading waits for onResume, which depends on OnCreateCount
	 * being set here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_addauote_main_detail);
		
		OnCreateCount = 1;
		// 讲Activity添加到容器中
		MyApplication.getInstance().addActivity(this);

		celerityBut = (ImageButton) findViewById(R.id.my_addauote_main_detail_celerityBut);

		ClassTitleTV = (TextView) findViewById(R.id.my_addauote_main_detail_ClassTitleTV);
		MakerNameTV = (TextView) findViewById(R.id.my_addauote_main_detail_MakerNameValueTV);
		priceValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_priceValueTV);
		TradePlaceValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_TradePlaceValueTV);
		ClassNameValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_ClassNameValueTV);
		QuoteMarketNameTV = (TextView) findViewById(R.id.my_addauote_main_detail_QuoteMarketNameValueTV);
		TypeValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_QuotePriceTypeValueTV);
		QuoteTimeValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_QuoteTimeValueTV);
		CompanyNameValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_CompanyNameValueTV);
		CallTV = (TextView) findViewById(R.id.my_addauote_main_detail_CallTV);
		LinkManValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_LinkManValueTV);

		UserMoblieValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_UserMoblieValueTV);
		PhoneValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_PhoneValueTV);
		FaxValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_FaxValueTV);
		AddressValueTV = (TextView) findViewById(R.id.my_addauote_main_detail_AddressValueTV);

		call_imageBut = (ImageButton) findViewById(R.id.call_imageBut);
		// One builder is reused for every tap on the call button; each tap sets the title, items
		// and button again before creating the dialog.
		CallType_builder = new AlertDialog.Builder(MY_AddQuote_Activity_detail.this);

		TradePlaceRelativeLayout = (RelativeLayout) findViewById(R.id.my_addauote_main_detail_TradePlaceRelativeLayout);
		TradePlaceImageView = (ImageView) findViewById(R.id.my_addauote_main_detail_TradePlaceImageView);

		QuotePriceType_RelativeLayout = (RelativeLayout) findViewById(R.id.my_addauote_main_detail_QuotePriceType_RelativeLayout);
		QuotePriceType_ImageView = (ImageView) findViewById(R.id.my_addauote_main_detail_QuotePriceType_ImageView);

		return_but = (ImageButton) findViewById(R.id.return_but);
		returnHome_but = (ImageButton) findViewById(R.id.returnHome_but);

		detail_UPTV = (TextView) findViewById(R.id.my_addauote_main_detail_UPTV);
		detail_DOWNTV = (TextView) findViewById(R.id.my_addauote_main_detail_DOWNTV);
		detail_scrollV = (ScrollView) findViewById(R.id.my_addauote_main_detail_scrollV);

		// 设置操作监听
		call_imageBut.setOnClickListener(this);
		return_but.setOnClickListener(this);
		returnHome_but.setOnClickListener(this);
		detail_UPTV.setOnClickListener(this);
		detail_DOWNTV.setOnClickListener(this);
		celerityBut.setOnClickListener(this);

	}

	/**
	 * Executes on a worker thread started from onResume or from the quick-publish dialog.
	 */
	@Override
	public void run() {

		switch (RunTAG) {

		case ComeFirstTAG:
			Intent intent = this.getIntent();
			// Throws if the launching intent carries no extras or no "quoteID" entry.
			final String quoteID = intent.getExtras().get("quoteID").toString();

			// GoHandlerByquoteID sets the up/down labels, so it runs on the main thread.
			runOnUiThread(new Runnable() {
				public void run() {
					GoHandlerByquoteID(quoteID);
				}
			});
			break;
		case Up_TAG:

			break;

		case Down_TAG:
			GoHandlerByquoteID(detai_DOWNID);
			break;
		// Select_xmlID decides the class of the list entries: 36 and 39 are treated as
		// QuotedPriceModel, while 38, 1264 and 1222 are treated as ModQuotedPriceModel. Any other
		// id leaves the code at -1, which the handler reports as a failure.
		case aboutPrice_TAG:
			Message aboutPrice_mess = aboutPrice_Handler.obtainMessage();
			aboutPrice_mess.what = -1;
			switch(Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID)){
			case 36:	
				aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, nowDataPosition, "QuotedPriceModel");
				break;
			case 38:
				aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, nowDataPosition, "ModQuotedPriceModel");
				break;
			case 39:
				aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, nowDataPosition, "QuotedPriceModel");
				break;
			case 1264:
				aboutPrice_mess.what = CommandReleaseQuote(MY_QuotePrices_User.entityListData, nowDataPosition, "ModQuotedPriceModel");
				break;	
			
			
			case 1222:
				aboutPrice_mess.what =CommandReleaseQuote(MY_QuotePrices_User.entityListData, nowDataPosition, "ModQuotedPriceModel");
				break;
			
			}
			
			// Only the result code travels, as the what of an empty message; the obtained message
			// simply holds that value.
			aboutPrice_Handler.sendEmptyMessage(aboutPrice_mess.what);
			break;
		default:
			break;
		}

	}

	/**
	 * Scans listData linearly, comparing String.valueOf of each entry's "quoteID" with the
	 * argument. On a match it records the position, sets the neighbour ids and titles, and sends
	 * that entry's map to the load handler. It changes views, so it is meant for the main thread.
	 * With no match nothing is sent and the loading dialog stays open. If several entries match,
	 * each one sends a message, and the last match sets the position.
	 */
	public void GoHandlerByquoteID(String quoteID) {

		if (!quoteID.equals("")) {
			Message mess = GetQuotedPriceBYID_Handler.obtainMessage();
			mess.obj = null;
			// Cleared when either neighbour is missing. Example: in a three-entry list, a match at
			// index 0 shows 没有了 for up, takes the down id from index 1, and skips the scroll. A
			// match at index 1 has both neighbours.
			int ValueNul = 1;
			for (int i = 0; i < MY_QuotePrices_User.listData.size(); i++) {
				HashMap<String, Object> QPM_MAP = MY_QuotePrices_User.listData
						.get(i);
				if (String.valueOf(QPM_MAP.get("quoteID")).equals(quoteID)) {

					nowDataPosition = i;
					Log.v("=======nowDataPosition ========",
							nowDataPosition + "");

					if (i > 0) {
						Log.v("=======UP  i > 0  ========", i + "");
						detai_UPID = MY_QuotePrices_User.listData.get(i - 1)
								.get("quoteID").toString();
						detail_UPTV.setText(MY_QuotePrices_User.listData
								.get(i - 1).get("ClassTitleTV").toString());
					} else {
						ValueNul = 0;
						detail_UPTV.setText("没有了");
					}

					if (i < MY_QuotePrices_User.listData.size() - 1) {
						detai_DOWNID = MY_QuotePrices_User.listData
								.get(i + 1).get("quoteID").toString();
						detail_DOWNTV.setText(MY_QuotePrices_User.listData
								.get(i + 1).get("ClassTitleTV").toString());
					} else {
						ValueNul = 0;
						detail_DOWNTV.setText("没有了");
					}
					// 上条和下条都存在时回到顶部
					if (ValueNul != 0) {
						detail_scrollV.scrollTo(0, 0);
					}
					// The list's own map is passed; the handler reads the display values from it
					// by view-name keys such as "ClassTitleTV".
					mess.obj = QPM_MAP;
					GetQuotedPriceBYID_Handler.sendMessage(mess);

				}

			}

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.v("=======", "逮到你了、电话 ！");
		// Runs only once per onCreate, because the flag is cleared right away.
		if(OnCreateCount == 1){
			OnCreateCount = 0;
			/** 声明数据加载对话框 */
			if (GetQuotedPriceBYID_PD == null) {
				GetQuotedPriceBYID_PD = new ProgressDialog(
						MY_AddQuote_Activity_detail.this);
			}
			GetQuotedPriceBYID_PD.setMessage("正在加载,请稍候");
			GetQuotedPriceBYID_PD.show();

			// The tile chosen on the home screen, AiSuMain_Activity.click_GV_ImgsID, sets the
			// entity type. Tiles not listed keep the default of 1 and show the standard layout.
			switch (AiSuMain_Activity.click_GV_ImgsID) {
			case R.drawable.item2:/** 分地区报价 */
				/**
				 * 查看的【大区", "出厂价", "现货", "现货买卖"】类型报价
				 */
				quoteEntityType = 1;
				break;

			case R.drawable.item3:/** 出厂价 */
				/**
				 * 查看的【大区", "出厂价", "现货", "现货买卖"】类型报价
				 */
				quoteEntityType = 1;
				break;

			case R.drawable.item4:
				/** 现货 加厂，规格，合同都是添加类型之前的报价 */
				quoteEntityType = 2;
				changeView();
				break;

			case R.drawable.item5:/** 虚拟报价处理 */
				/** 现货 加厂，规格，合同都是添加类型之前的报价 */
				quoteEntityType = 2;
				changeView();
				break;

			case R.drawable.item6:/** 现货买卖 */
				/** 现货买卖类型报价 */
				quoteEntityType = 2;
				changeView();
				break;

			case R.drawable.item7:/** 我的报价 */
				/** 我的报价操作 */
				switch(Integer.parseInt(MY_Quote_Main_Activity.Select_xmlID)){
				
				case 36:
					quoteEntityType = 1;
					call_imageBut.setVisibility(View.INVISIBLE);
					celerityBut.setVisibility(View.VISIBLE);
					break;	
					
				case 38:/** 现货买卖报价 */
					quoteEntityType = 2;
					call_imageBut.setVisibility(View.INVISIBLE);
					celerityBut.setVisibility(View.VISIBLE);
					changeView();
					break;
					
				case 39:/** 现货报价 */
					quoteEntityType = 1;
					call_imageBut.setVisibility(View.INVISIBLE);
					celerityBut.setVisibility(View.VISIBLE);
					break;
				case 1264:/** 虚拟报价 */
					quoteEntityType = 2;
					call_imageBut.setVisibility(View.INVISIBLE);
					celerityBut.setVisibility(View.VISIBLE);
					changeView();
					break;
				case 1222:/** 现货买卖报价 */
					quoteEntityType = 2;
					call_imageBut.setVisibility(View.INVISIBLE);
					celerityBut.setVisibility(View.VISIBLE);
					changeView();
					break;	
					
				}
			
				
				break;

			}
			// RunTAG must be set before start so that the new thread takes the initial-load
			// branch.
			this.RunTAG = ComeFirstTAG;
			Thread GetQuotedPriceBYID = new Thread(
					MY_AddQuote_Activity_detail.this);

			GetQuotedPriceBYID.start();
		}
		

	}

	/**
	 * 加厂、规格、合同、 是隐藏的处理
	 */
	public void changeView() {

		// Empties the trade-place and price-type rows and clears their icon backgrounds, so those
		// rows show nothing for type-2 quotes.
		TradePlaceRelativeLayout.removeAllViews();
		TradePlaceImageView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

		QuotePriceType_RelativeLayout.removeAllViews();
		QuotePriceType_ImageView.setBackgroundColor(android.graphics.Color.TRANSPARENT);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_but:
			finish();
			break;

		case R.id.returnHome_but:// 返回首页
			Intent intent = new Intent(this, AiSuMain_Activity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.call_imageBut:// 拨打电话
			Log.v("================", "快速发布");
			String[] CallTypeItem = { "手机联系", "电话联系" };
			// The list preselects MYwhich, and picking an item only updates it. The 拨打 button then
			// uses ACTION_CALL, which places the call directly. Example: with MYwhich 0 and an
			// empty userMoblie, a toast appears instead of a call.
			CallType_builder
					.setTitle(companyName)
					.setSingleChoiceItems(CallTypeItem, MYwhich,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									MYwhich = which;
								}
							})
					.setNegativeButton("拨打",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Log.v("=====2=phoneNum   ", "" + phoneNum);
									Log.v("=====2 userMoblie   ", ""
											+ userMoblie);
									// -1 means no item was chosen in this or any earlier opening,
									// so the action is reported as cancelled.
									if (MYwhich != -1) {
										Log.v("MYwhich=================", ""
												+ MYwhich);
										if (MYwhich == 0) {
											Log.v("手机联系", "" + userMoblie);

											if (!userMoblie.equals("")) {

												Intent intent = new Intent(
														"android.intent.action.CALL",
														Uri.parse("tel:"
																+ userMoblie));
												startActivity(intent);

											} else {
												Toast.makeText(
														MY_AddQuote_Activity_detail.this,
														"没有联系人手机号码！", 1000)
														.show();
											}
										} else if (MYwhich == 1) {

											Log.v("电话联系", "" + phoneNum);
											// 如果电话号码不为空
											if (!phoneNum.equals("")) {

												Intent intent = new Intent(
														"android.intent.action.CALL",
														Uri.parse("tel:"
																+ phoneNum));
												startActivity(intent);
											} else {
												Toast.makeText(
														MY_AddQuote_Activity_detail.this,
														"没有联系人电话号码！", 1000)
														.show();
											}
										}

									} else {
										Toast.makeText(
												MY_AddQuote_Activity_detail.this,
												"操作被取消！", 1000).show();

									}

								}
							}).create().show();

			break;

		// Up and down run the lookup on the main thread without showing the loading dialog.
		case R.id.my_addauote_main_detail_UPTV:
			GoHandlerByquoteID(detai_UPID);
			break;

		case R.id.my_addauote_main_detail_DOWNTV:
			GoHandlerByquoteID(detai_DOWNID);
			break;

		case R.id.my_addauote_main_detail_celerityBut:/** 快速发布 */
			Log.v("================", "快速发布");
			this.aboutPrice();
			break;

		}

	}

	/**
	 * 
	 * @param msg
	 *            描述信息
	 * @param ok_value
	 *            确定信息
	 * @param no_value
	 *            撤消信息
	 * @param CallType
	 *            拨打电话方式，0手机，1电话
	 */
	private void showDialog(String msg, String ok_value, String no_value,
			final int CallType) {
		// Builds a confirm dialog that cannot be cancelled. The positive button dials the company
		// phone when CallType is 1 and the mobile when it is 0, and shows a toast for any other
		// CallType. An empty number for a known type closes the dialog without a call.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(ok_value,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {
								// 如果是电话直接拨打

								if (CallType == 1) {
									// 如果电话号码不为空
									if (!phoneNum.equals("")) {
										// The company phone is dialed only when onClickButtonID
										// holds the call button's id.
										if (onClickButtonID == R.id.call_imageBut) {
											Log.v("电话联系", "" + phoneNum);
											Intent intent = new Intent(
													"android.intent.action.CALL",
													Uri.parse("tel:" + phoneNum));
											startActivity(intent);
										}
									}

								} else if (CallType == 0) {// 如果是手机
									// 如果手机号码不为空
									if (!userMoblie.equals("")) {
										Log.v("手机联系", "" + userMoblie);
										Intent intent = new Intent(
												"android.intent.action.CALL",
												Uri.parse("tel:" + userMoblie));
										startActivity(intent);
									}

								} else {
									Toast.makeText(
											MY_AddQuote_Activity_detail.this,
											"没有联系人号码！", 1000).show();
								}

							}
						})
				.setNegativeButton(no_value,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();

							}
						});

		// 生成一个对话框实例
		android.app.AlertDialog alert = builder.create();
		alert.show();

	}
	
/**
 * Inflates the price form into a dialog that has only a 快速发布 button, so the dialog is left with
 * the back key.
 */
public void aboutPrice(){
		
		//声明对话框布局
		LayoutInflater aboutPrice_inflater = LayoutInflater.from(this);
		//布局初始化
		View v1 = aboutPrice_inflater.inflate(R.layout.add_my_quote_price, null);
		//找编辑框ID
		final EditText quote_priceET = (EditText) v1.findViewById(R.id.add_my_quote_priceET);//添加报价时填写的价格
		final RadioButton yuanRB = (RadioButton) v1.findViewById(R.id.RadioYuan);
		final RadioButton meiYuanRB = (RadioButton) v1.findViewById(R.id.RadioMeiJin);
		final CheckBox TaxIncluded_Check = (CheckBox) v1.findViewById(R.id.add_my_quote_price_TaxIncluded_Check);
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("请您输入价格");
		dialog.setView(v1);
		dialog.setPositiveButton("快速发布",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// The checkbox is read before the price is checked, so taxIncluded and
						// priceUnit change even when the publish is then cancelled.
						if (TaxIncluded_Check.isChecked()) {
							taxIncluded = 1;
						} else {
							taxIncluded = 0;
						}

						// The unit is the radio button's label text. If yuan is not checked, the
						// other label is used even when neither button is checked.
						if (yuanRB.isChecked()) {
							//采货单价类型
							priceUnit = yuanRB.getText().toString();
						} else {
							//采货单价类型
							priceUnit = meiYuanRB.getText().toString();
						}

						// An empty price clears quotePrice and cancels; any non-empty text is sent
						// as entered, without numeric checks.
						if (!quote_priceET.getText().toString().equals("")) {
							quotePrice = quote_priceET.getText()
									.toString();
							// 声明发布进度对话框
							if(aboutPrice_PD == null){
								aboutPrice_PD = new ProgressDialog(MY_AddQuote_Activity_detail.this);
							}
						
							aboutPrice_PD.setMessage("快速发布中");
							aboutPrice_PD.show();
							//开启线程
							RunTAG = aboutPrice_TAG;
							Thread aboutPrcie_Thread = new Thread(MY_AddQuote_Activity_detail.this);
							aboutPrcie_Thread.start();
						} else {
							quotePrice = "";
							Toast.makeText(MY_AddQuote_Activity_detail.this,
									"快速发布的操作被取消！", 1000).show();
						}

					}

				}).create().show();
		
		
		
	}

	
	/**
	 * 发布报价结果
	 */
	private Handler aboutPrice_Handler = new Handler() {
		// The progress dialog is dismissed before the result is checked, so it closes on success
		// and failure alike.
		public void handleMessage(Message msg) {
			if (aboutPrice_PD != null) {
				aboutPrice_PD.dismiss();
				aboutPrice_PD = null;
			}

			// Only 1 counts as success and offers to open the list again; -1 or any other code
			// gives the retry toast.
			if (msg.what == 1) {
				addQuote_Dialog("快速发布操作成功，是否刷新报价?", "是的", "不是");
			} else {
				Toast.makeText(MY_AddQuote_Activity_detail.this,
						"无法发布您的报价,请重试！", 1000).show();
			}
		}

	};

	

	/**
	 * 快速发布价格报价
	 * 
	 * @param listData
	 * @param position
	 * @param EntityType
	 *            【QuotedPriceModel】、【ModQuotedPriceModel】
	 */
	public int CommandReleaseQuote(List listData, int position,
			String EntityType) {

		// The loop acts only where i equals position, which selects the same entry as
		// get(position). An out-of-range position, including -1, leaves resultSTR empty, so the
		// method returns -1. An entry of the other class throws ClassCastException.
		int pos = position;
		String resultSTR = "";
		Log.v("CommandReleaseQuote  =========", "Come ");
		if (EntityType.equals("QuotedPriceModel")) {
			for (int i = 0; i < listData.size(); i++) {
				if (pos == i) {
					qpm = (QuotedPriceModel) listData.get(i);

					// The setters run on the list's own entry object, and then Gson serializes
					// that object for the post.
					qpm.setQuotePrice(quotePrice);
					qpm.setUnit(priceUnit);
					qpm.setTaxIncluded(taxIncluded);
					Gson gson = new Gson();
					String obj = gson.toJson(qpm);
					Log.v("qpm.getCompanyName()=========", obj + "");
					resultSTR = QuotedPriceModel_NetHelp.SetQuotedPrice(obj);
				}
			}
		} else if (EntityType.equals("ModQuotedPriceModel")) {
			Log.v("CommandReleaseQuote  =========", "  ModQuotedPriceModel  ");
			for (int i = 0; i < listData.size(); i++) {
				if (pos == i) {
					mqpm = (ModQuotedPriceModel) listData.get(i);
					
					mqpm.setQuotePrice(quotePrice);
					mqpm.setUnit(priceUnit);
					// This model takes the tax flag as a string, so 1 becomes "1".
					mqpm.setTaxIncluded(String.valueOf(taxIncluded));
					Gson gson = new Gson();
					String obj = gson.toJson(mqpm);
					Log.v("qpm.getCompanyName()=========", obj + "");

					resultSTR = ModQuotedPrice_NetHelp.AddModQuotedPrice(obj);
				}
			}
		}

		// Only the exact reply "1" gives 1. Example: a reply of "0", "ok" or "" returns -1.
		return resultSTR.equals("1") ? Integer.parseInt(resultSTR) : -1;
	}
	
	/**
	 * 询报价发布成功
	 */
	
	private void addQuote_Dialog(String msg, String ok_value,
			String no_value) {
		// Cannot be cancelled, so one button must be chosen. Yes starts MY_QuotePrices_User and
		// finishes this screen; No closes the dialog and stays here.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton(ok_value,
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int id) {

								MY_AddQuote_Activity_detail.this
										.startActivity(new Intent(
												MY_AddQuote_Activity_detail.this,
												MY_QuotePrices_User.class));
								MY_AddQuote_Activity_detail.this.finish();
							}
						})
				.setNegativeButton(no_value,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								dialog.cancel();

							}
						});

		// 生成一个对话框实例
		android.app.AlertDialog alert = builder.create();
		alert.show();

	}
	

	/**
	 * 关于菜单调用四个条目
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids run from Menu.FIRST to Menu.FIRST + 3 in the order update, about, exit,
		// feedback, and onOptionsItemSelected matches on them.
		menu.add(0, item1, 0, "更新");
		menu.add(0, item2, 0, "关于");
		menu.add(0, item3, 0, "退出");
		menu.add(0, item4, 0, "反馈");
		return true;
	}

	/**
	 * 菜单条目
	 */
	private static final int item1 = Menu.FIRST;
	private static final int item2 = Menu.FIRST + 1;
	private static final int item3 = Menu.FIRST + 2;
	private static final int item4 = Menu.FIRST + 3;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns true for every item, including ids not listed, which marks the selection as
		// handled.
		switch (item.getItemId()) {
		case item1:
			MyApplication.getInstance().checkVersion_Init(this, true);
			break;
		case item2:
			MyApplication.Dialogpublic_PD(this, "关于爱塑", "意见反馈",
					R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
			break;
		case item3:
			MyApplication.getInstance().promptExitApp(this);
			break;
		case item4:
			startActivity(new Intent(this, Feedback_Main_Activity.class));
			break;
		}
		return true;
	}

}
