/*
 * Shows a web page in an embedded WebView, with back, home and options-menu navigation. onCreate
 * takes the page from the optional shopURL extra, falling back to ConUrl, then shows a progress
 * dialog and starts loadWeb_Thread. That thread checks the network and posts the result to
 * loadWeb_Handler, which either loads the page or drops the dialog and warns. The page's own
 * progress reaching 100 also dismisses the dialog, and loadWeb is set to null each time so the
 * dialog is dismissed only once.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norvevia.aisu.R;
import com.norvevia.logic.MainService;

public class OtherINFO_main_Activity extends Activity implements
		View.OnClickListener {

	
	/**
	 * Options menu ids, consecutive from Menu.FIRST, in the order the items are added.
	 */
	private static final int item1 = Menu.FIRST;
	private static final int item2 = Menu.FIRST + 1;
	private static final int item3 = Menu.FIRST + 2;
	private static final int item4 = Menu.FIRST + 3;
	
	private ImageButton return_but, returnHome_but;
	private WebView other_info_WebV;
	private ProgressDialog loadWeb;
	/**
	 * Default page, replaced in onCreate when the intent carries shopURL.
	 */
	public String ConUrl = "http://wap.vendor.example/3g_v/3g.aspx";


	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.other_info);
		
		try {

			Log.v("OtherINFO_main_Activity  shopURL" ,String.valueOf(getIntent().getClass()));
			
			// Missing extras or a missing key throw here; the catch keeps the default ConUrl.
			String shopURL = getIntent().getExtras().get("shopURL").toString();
			
			
			if(shopURL != null){
				
				ConUrl = shopURL; 
				
				Log.v("OtherINFO_main_Activity  shopURL" , shopURL);
				
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
		
		
		// Registers with the shared list so the exit prompt can finish this activity.
		MyApplication.getInstance().addActivity(this);
		// 返回按钮
		return_but = (ImageButton) findViewById(R.id.return_but);
		return_but.setOnClickListener(this);
		// 主页按钮
		returnHome_but = (ImageButton) findViewById(R.id.returnHome_but);
		returnHome_but.setOnClickListener(this);

		other_info_WebV = (WebView) findViewById(R.id.other_info_WebV);
		other_info_WebV.getSettings().setDefaultTextEncodingName("gb2312");// 设置编码
		other_info_WebV.getSettings().setBuiltInZoomControls(true); // 缩放
		other_info_WebV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 弹出新窗口

		other_info_WebV.requestFocus(); // 获取焦点

		if (loadWeb == null) {

			loadWeb = new ProgressDialog(this);
		}

		loadWeb.setMessage("网页加载中");
		loadWeb.show();

		Thread loadWeb_t = new Thread(new loadWeb_Thread());
		loadWeb_t.start();

		other_info_WebV.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) { // 链接在当前WebView中打开
				view.loadUrl(url);
				return true;
			}
		});

		other_info_WebV.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				// Dismisses only once: either this branch or the no-network branch in
				// loadWeb_Handler clears loadWeb, and each checks for null first.
				if (newProgress == 100) {

					if (loadWeb != null) {

						loadWeb.dismiss();
						loadWeb = null;

					}

				}

			}

		});

	}

	/**
	 * 互联网连接线程
	 * 
	 */
	class loadWeb_Thread implements Runnable {

		public void run() {
			Message mes = loadWeb_Handler.obtainMessage();
			// -1 stays for no network or for an exception in checkNet; only 1 causes the page to
			// load.
			mes.what = -1;
			try {

				if (MainService.checkNet(OtherINFO_main_Activity.this)) {

					mes.what = 1;
				}

			} catch (Exception e) { 
				e.printStackTrace();
			}
			loadWeb_Handler.sendMessage(mes);
		}
	}

	/** WebView 只能在主线程使用：有网络时在此加载网页，否则关闭加载框并提示 */
	Handler loadWeb_Handler = new Handler() {

		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			if (msg.what == 1) {
				other_info_WebV.loadUrl(ConUrl);
			} else if (loadWeb != null) {
				loadWeb.dismiss();
				loadWeb = null;
				Toast.makeText(OtherINFO_main_Activity.this, "请检查您的网络！", 1000).show();
			}
		}
	};

	public boolean onKeyDown(int keyCode, KeyEvent event) { // 重写onKeyDown函数，让webView能够后退而不是直接返回

		// 返回键且网页可后退时,网页后退
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& other_info_WebV.canGoBack() == true) {
			other_info_WebV.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {

		case R.id.return_but:

			// Same rule as the back key: step back in the page history, or finish when there is
			// none.
			if (other_info_WebV.canGoBack() == true) {
				other_info_WebV.goBack();
			} else {
				finish();
				break;
			}

			break;

		case R.id.returnHome_but:
			// Home opens the main screen and closes this one.
			intent = new Intent(this, AiSuMain_Activity.class);
			startActivity(intent);
			finish();
			break;

		default:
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

	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case item1:

			// Every menu action except feedback goes through the shared MyApplication helpers;
			// feedback opens its screen directly.
			MyApplication.getInstance().checkVersion_Init(this, true);

			break;

		case item2:

			MyApplication.Dialogpublic_PD(OtherINFO_main_Activity.this, "关于爱塑", "意见反馈",
					R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);

			break;

		case item3:

			MyApplication.getInstance().promptExitApp(this);

			break;

		case item4:
			
			startActivity(new Intent(this , Feedback_Main_Activity.class));
			
			break;

		}

		return true;

	}
	

}
