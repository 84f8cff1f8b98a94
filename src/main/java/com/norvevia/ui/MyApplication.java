/*
 * Keeps app-wide helpers behind one lazily created instance: a list of open activities that the
 * exit prompt finishes, a soft-reference image cache fed by background downloads, shared
 * input-error and info dialogs, and the self-update flow. The update flow runs in a fixed order.
 * checkVersion_Init compares the server's version number with the local one on a worker thread and
 * posts a status code to isUpdate_handler. Accepting the update dialog calls downFile, which saves
 * the package to external storage and posts to handler, which checks the package's signer before
 * starting the installer. The two handlers, the two progress dialogs, isUpdateActivity and
 * newVersionFile are the state these steps share.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvevia.aisu.R;
import com.norvevia.logic.MainService;
import com.norvevia.util.CheckNorvevia_VersionNum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MyApplication extends Application {
	
	/**
	 * Dialog type codes: aboutAisu and feedBack select the positive-button action in
	 * Dialogpublic_PD, goRegister and callNorvevia the one in aboutAddQuotePrice; any other value
	 * makes that button only close the dialog.
	 */
	public static final int callNorvevia = 1 , goRegister = 2 ,
							feedBack = 3 , aboutAisu = 4 ;

	/**
	 * Created on the first getInstance call and returned by every later one.
	 */
	private static MyApplication instance;
	
	/**
	 * Every activity passed to addActivity, kept so promptExitApp can finish them all before
	 * ending the process.
	 */
	private ArrayList<Activity> activityList = new ArrayList<Activity>();

	private MyApplication() {

	}

	/**
	 * Local version number; checkVersion_Init treats only a strictly larger server value as a new
	 * release, so an equal value means no update.
	 */
	private double vsersionNum = 1.02;
	private ProgressDialog checkVersion_PD; // 检测版本
	private ProgressDialog startCheck_PD; // 开始检测
	/**
	 * Values are soft references, so a cached drawable can be reclaimed under memory pressure, and
	 * loadDrawable then downloads it again.
	 */
	private Map<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>(); // 多个加载线程同时读写
	
	private static final String TAG = "AsyncImageLoader";
	/**
	 * Lazily creates the shared instance through the private constructor and returns that same
	 * object on later calls.
	 */
	public static MyApplication getInstance() {

		if (instance == null) {
			instance = new MyApplication();

		}

		return instance;

	}

	/**
	 * 添加Activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {

		activityList.add(activity);

	}
	
	// 回调接口 
    public interface ImageCallback {
        /**
         * Called through the handler built in loadDrawable, so it runs on the thread that called
         * loadDrawable and receives the URL that was requested.
         */
        public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }
	
	/**
	 *  下载图片 *
	 *  
	 * @param imageUrl 图片路径
	 * @param callback 图片下载完成后的回调
	 * @return Drawable 
	 */
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
        
        // The handler binds to the caller's looper, so loadDrawable must be called from a thread
        // that has one (normally the main thread), and the callback runs there rather than on the
        // download thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                callback.imageLoaded((Drawable) message.obj, imageUrl);
            }
        };
        
        // Each call starts a new thread: a live cached drawable is posted straight away, otherwise
        // the image is fetched again.
        new Thread() {
            @Override
            public void run() {
            	
                if (imageCache.containsKey(imageUrl)) {    
                	
                    SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                    
                    // A soft reference can be cleared by the garbage collector while its key stays
                    // in the map; in that case the code falls through and reloads.
                    if (softReference.get() != null) {
                    	Log.v("=====abc2" , softReference.get().toString());
                        Message message = handler.obtainMessage(0, softReference.get());
                        handler.sendMessage(message);
                        return ;
                    }

                }
                // 不在缓存中，或缓存已被回收：重新加载
                	
                    Drawable drawable = loadImageFromUrl(imageUrl);
                    // A fetched image is cached only for a non-empty URL that also answers a
                    // second connection in isNetFileAvailable; the callback fires only when the
                    // drawable is not null, so a failed load produces no callback.
                    if (!imageUrl.equals("") && isNetFileAvailable(imageUrl)) {
                    	
                        imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                        
                        if(drawable != null){
                        	
                        	Log.v("=========abc0" ,drawable.toString());
                        	
                        	Message message = handler.obtainMessage(0, drawable);
                        	handler.sendMessage(message);
                        }
                    }
            }
        }.start();
        
        // Always returns null; the drawable is handed over only through the callback.
        return null;
    }

    /**
     * Reads the whole stream into a drawable; on any exception it falls back to createFromStream
     * with no stream, and loadDrawable checks the result for null before posting it.
     */
    protected Drawable loadImageFromUrl(String imageUrl) {
    	
    	Drawable d;
		try {
			
			InputStream in = new URL(imageUrl).openStream();
			d = Drawable.createFromStream(in, "src");
			in.close();
		} catch (Exception e) {
			
			d = Drawable.createFromStream(null, "src");
		}

		return d;
    }
    
	// 检查图片地址是否是可用的
	public static boolean isNetFileAvailable(String netFileUrl) {
		
		// Counts a URL as available only if a connection yields an input stream; any IOException,
		// including one from a malformed or empty URL, leaves the result false.
		boolean b = false;
		try {
			
			URL url = new URL(netFileUrl);
			URLConnection urlConn = url.openConnection();		
			
			InputStream in = urlConn.getInputStream();
			if (in != null) {
				b = true;
				in.close();
			}
			
		} catch (IOException e) {
		}
		return b;
	}
    
	/**
	 * 当输入为空或出错时震动输入框或提示
	 * @param content 输入框所在的Activity
	 * @param callView 需要震动和滚动到的view
	 * @param scrollV 需要滚动到view的ScrollView ,
	 * 			  	  不需要滚动 需传递NULL
	 */
	public static void checkInput_cycle( Activity content ,View callView , ScrollView scrollV ){
		
		// Vibration and the shake animation both use the activity as their context; scrollV may be
		// null when the view needs no scrolling.
		Vibrator v = (Vibrator) content.getApplication().getSystemService(
				Context.VIBRATOR_SERVICE);
		AnimationUtils ut = new AnimationUtils();
		Animation shake_an = ut.loadAnimation(content, R.anim.shake);
		
		int[] location = new int[2];
		callView.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if(scrollV != null){
			// Uses the view's on-screen coordinates as the scroll target, so the offset is
			// measured from the screen origin rather than from the ScrollView's content.
			scrollV.smoothScrollTo(location[0], location[1]);
		}
		// The pattern alternates off and on times in milliseconds: wait 100, vibrate 10, pause
		// 100, vibrate 1000; the -1 repeat index plays it once.
		v.vibrate(new long[] { 100, 10, 100, 1000 }, -1); // 震动动画
		callView.setAnimation(shake_an); // 输入框也加入震动动画
	}

	/**
	 * 程序退出
	 * 
	 * @param context
	 */
	public void promptExitApp(Activity context) {

		// Back or an outside touch cannot dismiss this dialog; only a button closes it.
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setMessage("退出爱塑 ? ").setCancelable(false).setPositiveButton(
				"是的", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface arg0, int arg1) {

						// Finishes every activity registered through addActivity, then ends the
						// whole process with System.exit(0).
						for (Activity activity : activityList) {

							activity.finish();

						}

						System.exit(0);

					}

				});

		// A null listener just closes the dialog and leaves the app running.
		ab.setNegativeButton("不是", null);

		ab.show();

	}

	// 一般情况对话框
	public static void Dialogpublic_PD(final Activity activity,
			final String title, final String PositiveValue, int InfoSTR ,final int dialogType) {

		// Builds an info dialog from the shared about layout; InfoSTR is a string resource id that
		// is set into its text view, and dialogType picks the positive button's action.
		View v1 = LayoutInflater.from(activity).inflate(
				R.layout.about_norvevia_soft, null);

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

		dialog.setTitle(title);
		dialog.setView(v1);

		dialog.setPositiveButton(PositiveValue,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {

						// Only aboutAisu and feedBack have actions; for other codes the button
						// just closes the dialog.
						switch (dialogType) {

						case aboutAisu:

							activity.startActivity(new Intent(activity ,
									Feedback_Main_Activity.class));

							break; // 意见反馈
						case feedBack:
							
							activity.startActivity(new Intent(activity ,
									AiSuMain_Activity.class));
							activity.finish();
							
							break; // 返回首页

						default:
							break;
						}

					}



				});

		// Only the about dialog gets a second, close-only button.
		if (dialogType == aboutAisu) {
			dialog.setNegativeButton("关     闭", null);
		}

		TextView about_norvevia_soft_infos = (TextView) v1
				.findViewById(R.id.about_norvevia_soft_infos);

		about_norvevia_soft_infos.setText(InfoSTR);

		dialog.show();

	}

	// 关于加价
	public static void aboutAddQuotePrice(final Activity activity,
			final String title, final String PositiveValue,
			final String NegativeValue, int InfoSTR, final int dialogType ,
			int bg) {

		// Uses the same layout and text handling as Dialogpublic_PD, plus bg as the background
		// resource and a caller-supplied negative button label.
		View v1 = LayoutInflater.from(activity).inflate(
				R.layout.about_norvevia_soft, null);

		v1.setBackgroundResource(bg);

		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

		dialog.setTitle(title);

		dialog.setView(v1);

		dialog.setPositiveButton(PositiveValue,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						switch (dialogType) {
						case goRegister: // 去注册
							activity.startActivity(new Intent(activity,
									Register_main_Activity.class));
							break;
						case callNorvevia:
							// ACTION_CALL places the call directly instead of opening the dialer,
							// which on Android needs the CALL_PHONE permission.
							Intent intent = new Intent(Intent.ACTION_CALL,
									android.net.Uri.parse("tel:05550100000"));
							activity.startActivity(intent);
							break;
						default:
							break;
						}

					}

				});

		dialog.setNegativeButton(NegativeValue, null);

		TextView about_norvevia_soft_infos = (TextView) v1
				.findViewById(R.id.about_norvevia_soft_infos);

		about_norvevia_soft_infos.setText(InfoSTR);

		dialog.show();

	}

	/**
	 * Entry point of the update flow; pdShow decides whether a progress dialog covers the check,
	 * and isUpdate_handler dismisses it when the result arrives.
	 */
	public void checkVersion_Init(final Activity activity, boolean pdShow) {

		if (pdShow) {
			if (startCheck_PD == null) {

				startCheck_PD = new ProgressDialog(activity);

			}

			startCheck_PD.setMessage("正在检查更新,请稍候 ");
			startCheck_PD.show();
		}

		// Stored before the thread starts so isUpdate_handler knows which activity to show dialogs
		// on and, when it is StartActivitys, which one to replace with the main screen.
		isUpdateActivity = activity;
		new Thread() {
			public void run() {
				Message mess = isUpdate_handler.obtainMessage(); // 检测更新
				// Status codes: -1 means no network and is kept if checkNet fails, 1 a newer
				// version, 0 up to date, -2 a failed query or parse. For example, a server value
				// of 1.05 is above 1.02 and gives 1, while 1.02 gives 0.
				mess.what = -1;

				// 需要判断一下网络状况
				if (MainService.checkNet(activity)) {

					try {

						double update_versionNum = Double
								.parseDouble(CheckNorvevia_VersionNum
										.queryNorvevia_VersionNum());

						Log.v("==============", update_versionNum + "");
						if (update_versionNum > vsersionNum) // 检测到新版本，需要更新
						{

							mess.what = 1;

						}

						else {

							mess.what = 0; // 不需更新

						}
					} catch (Exception e) {

						mess.what = -2;

					}

				}

				// Only the code travels: the message obtained above is not itself sent, and the
				// handler reads msg.what from a new empty message.
				isUpdate_handler.sendEmptyMessage(mess.what);
			}
		}.start();

	}

	private static Activity isUpdateActivity;
	/**
	 * Runs on the looper this handler was created on and turns the status code into UI: the update
	 * prompt, a silent move to the main screen when the check started from StartActivitys, or a
	 * toast.
	 */
	private Handler isUpdate_handler = new Handler() // 是否更新
	{

		public void handleMessage(Message msg) {

			// Dismissed and cleared first for every code, so the next check with pdShow builds a
			// fresh dialog.
			if (startCheck_PD != null) {
				startCheck_PD.dismiss();
				startCheck_PD = null;

			}

			if (msg.what == 1) { // 需要更新
				
				Dialog dialog = new AlertDialog.Builder(isUpdateActivity)
						.setTitle("系统更新")
						.setMessage("发现新版本，请更新！")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										
										
										if (checkVersion_PD == null) {
											checkVersion_PD = new ProgressDialog(isUpdateActivity);
										}

										checkVersion_PD.setMessage("正在加载新版本");
										checkVersion_PD.show();
										// The progress dialog stays up until handler, or the
										// failure path in downFile, dismisses it.
										downFile(downNewVersionRUL,isUpdateActivity);
										
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog,
											int whichButton) {
										
										// Declining on the launch screen still continues to the
										// main screen; on any other screen it just closes the
										// dialog.
										if (isUpdateActivity.getClass().equals(StartActivitys.class)) {
											
											Intent mainIntent = new Intent(isUpdateActivity,
													AiSuMain_Activity.class);
											isUpdateActivity.startActivity(mainIntent);// 跳转到主Activity
											isUpdateActivity.finish();
											
										}
										
									}

								}).create();

				dialog.show();

			}

			else if (msg.what == 0) { //无需更新

				if (isUpdateActivity.getClass().equals(StartActivitys.class)) {
					
					Intent mainIntent = new Intent(isUpdateActivity,
							AiSuMain_Activity.class);
					isUpdateActivity.startActivity(mainIntent);// 跳转到主Activity
					isUpdateActivity.finish();
					
				} else {
					
					Toast.makeText(isUpdateActivity, "您目前已经是最新版本 ！", Toast.LENGTH_SHORT).show();
					
				}

			} 
			
 			else if (msg.what == -1) { //网络异常
 				
 				if (isUpdateActivity.getClass().equals(StartActivitys.class)) {
 					
 					Intent mainIntent = new Intent(isUpdateActivity,
 							AiSuMain_Activity.class);
 					isUpdateActivity.startActivity(mainIntent);// 跳转到主Activity
 					isUpdateActivity.finish();
 					
				}else {
					Toast.makeText(isUpdateActivity, "请检查您的网络！", Toast.LENGTH_SHORT).show();

				}

 			}else if (msg.what == -2) { //服务器繁忙
				
 				// On -2 the current activity is closed even when it is not the launch screen.
 				Toast.makeText(isUpdateActivity, "服务器繁忙 ，请重试 ！", Toast.LENGTH_SHORT).show();
 				
 				isUpdateActivity.finish();
 			}

		}

	};

	/** 新版本地址：系统属性 norvevia.apk.url，默认厂商的地址 */
	private static String downNewVersionRUL = System.getProperty(
			"norvevia.apk.url", "http://android.vendor.example/apk/aisu.apk");
	/**
	 * Written by the download thread before its message is posted and read by handler afterwards,
	 * so the signer check, the delete and the install all use the file just written.
	 */
	private File newVersionFile; // 下载的新版本，安装时打开同一个文件

	/**
	 * Downloads url on a new thread with an HTTP GET and copies the body in 1024-byte chunks to
	 * aisu.apk in external storage, overwriting any earlier copy.
	 */
	private void downFile(final String url,final Activity activity) {
		
		new Thread() {
			public void run() {
				Log.v("--", "OK , 开启线程 ！ ");

				HttpClient client = new DefaultHttpClient();
				HttpGet get = new HttpGet(url);
				HttpResponse response;
				FileOutputStream fileOutputStream = null;
				InputStream is = null;
				try {
					Log.v("======= 开始下载 .. ==========", " downLoad ");
					response = client.execute(get);
					HttpEntity entity = response.getEntity();
					long length = entity.getContentLength();
					is = entity.getContent();
					Log.v("======= 字节流 A.. ==========", is.toString());
					if (is != null) {

						Log.v("======= 字节流 B.. ==========", is.toString());

						File file = new File(
								Environment.getExternalStorageDirectory(),
								"aisu.apk");
						newVersionFile = file;

						fileOutputStream = new FileOutputStream(file);

						byte[] b = new byte[1024];
						int j = 0;
						int b_numb = 0;
						while ((j = is.read(b)) != -1) {
							fileOutputStream.write(b, 0, j);

							// Running byte total, used only for the progress log.
							b_numb += j;
							// 读到的总长度
							 
							Log.v("======= 下载中 .. ==========",
									Integer.toString(b_numb));
						}
					}
					fileOutputStream.flush();

					if (fileOutputStream != null) {
						fileOutputStream.close();
					}

					// On success the activity travels as msg.obj, so handler can check and install
					// the file in that activity's context.
					Message mess = handler.obtainMessage();
					mess.obj = activity;
					handler.sendMessage(mess); 

				} catch (Exception e) {

					Log.v("", "IO 错误  ...");
					e.printStackTrace();
					// 下载失败：在主线程关闭进度框并提示
					handler.post(new Runnable() {
						public void run() {
							if (checkVersion_PD != null) {
								checkVersion_PD.dismiss();
								checkVersion_PD = null;
							}
							Toast.makeText(activity, "新版本下载失败，请重试！", Toast.LENGTH_SHORT).show();
						}
					});

				} finally { // 出错时也关闭两个流
					// Closes both streams on success and failure alike; either may still be null
					// if the request failed early.
					MainService.closeStreams(is, fileOutputStream);
				}
			}
		}.start();
	}

	/**
	 * Final step of the update flow: dismisses the download progress, then installs only a package
	 * whose signer matches the running app.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			
			if (checkVersion_PD != null) {
				checkVersion_PD.dismiss();
				checkVersion_PD = null;
			}

			Log.v("==========", "====开始安装=======");

			Activity activity = (Activity)msg.obj ;
			// 只安装与本应用签名相同的安装包
			if (!StartActivitys.hasSameSigner(activity, newVersionFile.getPath())) {
				// A package that fails the check is deleted so it cannot be opened later.
				newVersionFile.delete();
				Toast.makeText(activity, "安装包校验失败！", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent();
			// A VIEW intent with the package-archive MIME type hands the file to the system
			// installer.
			intent.setAction("android.intent.action.VIEW");
			intent.setDataAndType(Uri.fromFile(newVersionFile),
					"application/vnd.android.package-archive");

			activity.startActivity(intent);

		}

	};
	

}
