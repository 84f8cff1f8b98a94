/*
 * Splash screen that fades its layout in over three seconds and starts MainService when a network
 * is available, then either passes the version check to MyApplication or opens AiSuMain_Activity.
 * It also holds a self-update path. run() fetches the server version on a worker thread and posts
 * code 0 or 1 to m_handler, which on the UI thread opens the main screen or shows the update
 * dialog. Confirming the dialog creates pBar, and downFile then writes the APK to external storage
 * on another thread. down() or downFailed() hop back to the UI thread, and update() installs the
 * file only if its signers match this app's.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevia.aisu.R;
import com.norvevia.logic.MainService;
import com.norvevia.util.CheckNorvevia_VersionNum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 此类作为应用首次启动画面、开启service后台服务、查询当前APP版本信息、实现APP升级等功能。
 */
public class StartActivitys extends Activity implements Runnable {

	private TextView loadMainActivitys_textview;
	/**
	 * Created in the dialog's confirm button before downFile calls show(); down() and downFailed()
	 * cancel it on the UI thread.
	 */
	public ProgressDialog pBar;
	/**
	 * Address that downFile requests when the user confirms the update; being public static it can
	 * be reassigned by other classes before then.
	 */
	public static String downNewVersionRUL = "http://android.vendor.example/apk/PlasticContactsForAndroid.apk";

	/**
	 * Built during field initialisation on the main thread, so runnables posted from the download
	 * thread execute on the UI thread.
	 */
	private Handler handler = new Handler();
	private String checkBOOL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
		setContentView(R.layout.expert);

		// 加入Activity 到 系统栈集合中 ..
		MyApplication.getInstance().addActivity(this);
		// Runs before the animation starts, so the service is already starting while the splash
		// fades in.
		init(); // 开启后台服务

		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f); // 透明度从0.1渐变到1.0
		// The listener's onAnimationEnd fires after these 3000 ms, and that callback is what
		// leaves the splash.
		aa.setDuration(3000);
		findViewById(R.id.expert_startLayout).startAnimation(aa);

		// 绑定动画监听事件
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation arg0) { // 设置动画结束后跳转到 主页面 ...

				// 检查网络
				if (MainService.checkNet(StartActivitys.this)) {
					Log.v("==========", "检查更新线程");
					MyApplication.getInstance().checkVersion_Init(
							StartActivitys.this, false);
				}

				else {
					// Without a network, the main page opens at once and the splash is finished so
					// Back does not return to it.
					Intent mainIntent = new Intent(StartActivitys.this,
							AiSuMain_Activity.class);
					StartActivitys.this.startActivity(mainIntent);
					StartActivitys.this.finish();
					Toast.makeText(StartActivitys.this, "注意：无网络状态 ！",
							1000).show();
				}
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationStart(Animation arg0) {
			}
		});
	}

	/**
	 * 前台跳转页面
	 */
	private void startMain_front() {

		/** 开启线程获取数据 ..... **/
		Thread t = new Thread(this);
		// The thread executes this class's run() method.
		t.start();
	}

	@Override
	public void run() {
		try {
			Message mess = m_handler.obtainMessage();
			// Code 0 opens the main page in m_handler; it is raised to 1 only when an update is
			// needed.
			mess.what = 0;

			// 获取当前服务器版本信息
			double update_versionNum = Double
					.parseDouble(CheckNorvevia_VersionNum
							.queryNorvevia_VersionNum());
			Log.v("android11111", "update_versionNum  " + update_versionNum);
			// For example, a reply of "2.5" gives 2.5 > 2 and code 1 (update dialog), while "2"
			// keeps code 0 (main page).
			if (update_versionNum > 2) {
				Log.v("android11111", " Come on !  ");
				mess.what = 1;
			}
			// Only the what code is delivered; the obtained Message object itself is not sent.
			m_handler.sendEmptyMessage(mess.what);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 根据版本检查结果提示更新或进入主页面 **/
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The network is checked again on delivery; if it has dropped, the splash finishes
			// without opening the main page.
			if (MainService.checkNet(StartActivitys.this)) {
				if (msg.what == 1) {
					checkVersion_Init();
				} else {
					Intent mainIntent = new Intent(StartActivitys.this,
							AiSuMain_Activity.class);
					StartActivitys.this.startActivity(mainIntent);
					StartActivitys.this.finish();
				}
			} else {
				finish();
			}

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 后台服务初始化
	 */
	public void init() {

		if (MainService.checkNet(StartActivitys.this)) // 判断网络状态
		{
			// 启动后台服务
			Intent it = new Intent(StartActivitys.this, MainService.class);
			startService(it);
		} else {
			Log.d("netcheck", ".............error");
			Toast.makeText(getApplicationContext(), "请检查您的网络状态...",
					2).show();
		}

	}

	/**
	 * 检查版本是否最新 .
	 */
	public void checkVersion_Init() {
		Log.v("", "怎么回事 ..?");

		/** 提示更新 **/
		Dialog dialog = new AlertDialog.Builder(this)
				.setTitle("系统更新")
				.setMessage("发现新版本，请更新！")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// 新建进度条
								pBar = new ProgressDialog(StartActivitys.this);
								pBar.setTitle("正在加载新版本");
								pBar.setMessage("请稍候...");
								pBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								// 开启线程下载新版本文件 ..
								downFile(downNewVersionRUL);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// 跳转页面
								Intent mainIntent = new Intent(
										StartActivitys.this,
										AiSuMain_Activity.class);
								StartActivitys.this.startActivity(mainIntent);
								StartActivitys.this.finish();
							}
						}).create();// 创建

		// 显示对话框
		dialog.show();
	}

	void downFile(final String url) {
		// Shown on the UI thread before the worker starts, so the spinner covers the whole
		// download.
		pBar.show();

		new Thread() {
			public void run() {
				Log.v("--", "OK , 开启线程 ！ ");
				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				{
					try {
						Log.v("======= 开始下载 .. ==========", " downLoad ");
						response = client.execute(get);
						HttpEntity entity = response.getEntity();
						entity.getContentLength();
						// 字节流开始下载 ..
						is = entity.getContent();
						Log.v("======= 字节流 A.. ==========", is.toString());
						if (is != null) {
							Log.v("======= 字节流 B.. ==========", is.toString());
							// The same fixed name is read back in update(), so the two must stay
							// in sync.
							File file = new File(
									Environment.getExternalStorageDirectory(),
									"NORVEVIA_FOR_ANDROID_1.0.3.apk");

							fileOutputStream = new FileOutputStream(file);

							byte[] buf = new byte[1024];
							int ch = -1;
							int count = 0;
							// Each read copies up to 1024 bytes and count keeps a running total;
							// reads of 1024, 1024 and 952 bytes log 1024, 2048 and 3000.
							while ((ch = is.read(buf)) != -1) {
								fileOutputStream.write(buf, 0, ch);
								count += ch;
								Log.v("======= 下载中 .. ==========",
										Integer.toString(count));
							}
						}
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							Log.v("", "没有这个路径、会出错");
							fileOutputStream.close();
						}

						// 安装
						down();
					} catch (ClientProtocolException e) {
						Log.v("", "未知  错误  ...");
						e.printStackTrace();
						downFailed();
					} catch (IOException e) {
						Log.v("", "IO 错误  ...");
						e.printStackTrace();
						downFailed();
					} finally { // 出错时也关闭两个流
						// Runs on both success and failure, so the streams are released even when
						// an exception interrupts the copy.
						MainService.closeStreams(is, fileOutputStream);
					}
				}

			}
		}.start();
	}

	void down() {
		// Posted to the main thread because cancelling the dialog and starting the installer must
		// happen there.
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				update();
			}
		});
	}

	/** 下载失败：关闭进度条，提示后进入主页面 */
	void downFailed() {
		// Posted to the main thread, where the failure ends the splash by opening the main page.
		handler.post(new Runnable() {
			public void run() {
				pBar.cancel();
				Toast.makeText(StartActivitys.this, "新版本下载失败！", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(StartActivitys.this, AiSuMain_Activity.class));
				finish();
			}
		});
	}

	/**
	 * 隐式意图 、 安装下载的软件 ..
	 */
	void update() {
		Log.v("", "开始安装 ... ");

		File apk = new File(Environment.getExternalStorageDirectory(),
				"NORVEVIA_FOR_ANDROID_1.0.3.apk");
		// On a signer mismatch the file is deleted and the splash stays open without the installer
		// being launched.
		if (!hasSameSigner(this, apk.getPath())) {
			Log.v("", "安装包签名不一致 ...");
			apk.delete();
			Toast.makeText(StartActivitys.this, "安装包校验失败！", 1000).show();
			return;
		}

		// An ACTION_VIEW intent carrying the package-archive MIME type opens the system package
		// installer for the file.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 下载的安装包是否与当前应用使用相同的签名 .
	 */
	static boolean hasSameSigner(Context context, String archivePath) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(archivePath,
				PackageManager.GET_SIGNATURES);
		// An archive the PackageManager cannot parse yields null, which counts as a mismatch.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (installed.signatures == null
					|| installed.signatures.length == 0) {
				return false;
			}
			// Comparing the signatures as sets ignores order and duplicates; archive {A,B} vs
			// installed {B,A} gives true, while {A} vs {A,B} gives false.
			return new HashSet<android.content.pm.Signature>(
					Arrays.asList(archive.signatures))
					.equals(new HashSet<android.content.pm.Signature>(Arrays
							.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
