/*
 * Runs a background service that queues Task objects, executes them one at a time on its own
 * worker thread, and hands each result to a Handler that refreshes the matching registered
 * activity. Callers add work with newTask, and the worker started in onCreate polls allTask once a
 * second. doTask turns a task's ID and parameter map into a Message whose what is that same ID and
 * whose obj is the result or the thrown exception. Activities are found through the shared static
 * allActivity list by class-name substring. Static helpers also check connectivity, show exit and
 * about dialogs, and download and install an update package.
 */
package com.norvevia.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_UserInfo;
import com.norvevia.ui.SearchMain_business_card01_Activity;
import com.norvevia.ui.SearchMain_business_card02_Activity;
import com.norvevia.ui.SearchMain_business_card_Activity;
import com.norvevia.ui.UsersLogin_main_Activity;
import com.norvevia.util.Norvevia_PlasticContacts_NetHelp;
import com.norvevia.util.Norvevia_Products_NetHelp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 后台任务服务
 */
public class MainService extends Service implements Runnable {

	/** TAG */
	protected static final String tag = "MainService";
	/**
	 * Set by the constructor, so it holds the most recently created instance for static code to
	 * reach.
	 */
	public static MainService mainService;
	/**
	 * Loop flag for run(): onCreate sets it true before starting the worker, and onDestroy sets it
	 * false, after which the worker exits at its next check, within about one second of sleep.
	 */
	public static boolean isrun = true;
	
	/**
	 * Pending tasks in arrival order; adding, reading and removing all happen while holding this
	 * list's lock.
	 */
	public static ArrayList<Task> allTask = new ArrayList<Task>();
	/**
	 * Activities that handleMessage can refresh; an activity must be in this list before a result
	 * for it arrives, since each lookup result is cast and used directly.
	 */
	public static ArrayList<Activity> allActivity = new ArrayList<Activity>();
	/**
	 * One shared instance: each login task overwrites its name and password and sends this same
	 * object, so an object held from an earlier message sees later changes.
	 */
	public Norvevia_UserInfo norvevia_userInfo=new Norvevia_UserInfo();
	
	public int weiboerror = 100;

	/** constructor . */
	public MainService() {
		mainService = this;
	}

	/** bind */
	@Override
	public IBinder onBind(Intent intent) {
		Log.v(tag, "onBind(Intent intent)");
		return null;
	}

	/**
	 * Returns the first activity, in list order, whose fully qualified class name contains
	 * activityName, or null if none does; for example "SearchMain_business_card" would match the
	 * card, card01 and card02 screens alike, and the earliest registered of those would win.
	 */
	public static Activity getActivityByName(String activityName){
		for(Activity ac : allActivity){
			if(ac.getClass().getName().indexOf(activityName) >= 0){
				return ac;
			}
		}
		return null;
	}
	
	/** 线程管理 */
	public void run() {
		Log.v(tag, "run()");
		// Each pass handles at most the head of the queue and then sleeps one second, so tasks run
		// strictly one after another with at least a second between them.
		while (isrun) {
			synchronized (allTask) {
				if (allTask.size() > 0) {
					Task lastTask = allTask.get(0);
					// doTask runs inside the lock, network calls included, so newTask blocks until
					// the current task finishes.
					doTask(lastTask);
				}
			}
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
	}

	/** 新建任务 */
	public static void newTask(Task task) {
		synchronized (allTask) { // 工作线程同时在读取、移除任务
			allTask.add(task);
		}
	}
	
	/** 任务结果 */
	private Handler hand = new Handler() {

		// msg.what is the task ID and msg.obj the result from doTask, which may be an Exception;
		// each case passes a refresh code plus that object to the activity found by name.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				INorveviaAndroid_Activity ia_loginMain = (INorveviaAndroid_Activity) getActivityByName("UsersLogin_main_Activity");
				// Passes REFRESH_LOGIN with the shared user info object that doTask case 1 filled.
				ia_loginMain.refresh(UsersLogin_main_Activity.REFRESH_LOGIN,msg.obj);
				
				break;
				
			case 2 :
				INorveviaAndroid_Activity activityByName = (INorveviaAndroid_Activity) getActivityByName("Products_main_Activity");
				
				break;

			case 3 :
				INorveviaAndroid_Activity main_Activity = (INorveviaAndroid_Activity) getActivityByName("MainActivity");
				break;
				
			case 4:
				/******************************************************************************************** 产品中心   经营&单品 *********************************************************************************************/
				/************************* 经营业务分类 *************************/
				INorveviaAndroid_Activity ia_SearchMain_business_card01_Main01 = (INorveviaAndroid_Activity) getActivityByName("SearchMain_business_card01_Activity");
				// Receives the task's parameter map unchanged, as doTask case 4 passes it through.
				ia_SearchMain_business_card01_Main01.refresh(SearchMain_business_card01_Activity.REFRESH_usiness_card01_listData,msg.obj);
				break ;
			case 5:
				/************************* 经营--分店 *****************************/
				INorveviaAndroid_Activity ia_SearchMain_business_card01_Main02 = (INorveviaAndroid_Activity) getActivityByName("SearchMain_business_card01_Activity");
				// Receives the parentClassID string extracted in doTask case 5.
				ia_SearchMain_business_card01_Main02.refresh(SearchMain_business_card01_Activity.REFRESH_business_card01_listData_clickID,msg.obj);
				
				break ;	
				
			case 6:
				/************************* 单品分类 *****************************/
				INorveviaAndroid_Activity ia_SearchMain_business_card02_Main01 = (INorveviaAndroid_Activity) getActivityByName("SearchMain_business_card02_Activity");
				// Receives the task's parameter map unchanged from doTask case 6.
				ia_SearchMain_business_card02_Main01.refresh(SearchMain_business_card02_Activity.REFRESH_usiness_card02_listData,msg.obj);
				
				break ;	
				
			/******************************************************************************************** 塑料中心  **************************************************************************************/
			case 7:
				/******************************  塑料联系人名片 ***************************/
				INorveviaAndroid_Activity ia_SearchMain_business_card_Main01 = (INorveviaAndroid_Activity) getActivityByName("SearchMain_business_card_Activity");
				// Receives the contacts JSON string, or the exception if the query or number
				// parsing failed.
				ia_SearchMain_business_card_Main01.refresh(SearchMain_business_card_Activity.REFRESH_business_card_listData,msg.obj);
				break ;	
				
			case 8:
			/******************************  塑料联系人名片---关键字查询 ***************************/
				INorveviaAndroid_Activity ia_SearchMain_business_card_Main02 = (INorveviaAndroid_Activity) getActivityByName("SearchMain_business_card_Activity");
				Log.v("出来吧孩子",""+msg.obj.toString());
				// Receives the keyword-search JSON string from doTask case 8, or the exception it
				// raised.
				ia_SearchMain_business_card_Main02.refresh(SearchMain_business_card_Activity.REFRESH_business_card_listDataBYkeyWord,msg.obj);
				break ;	
				
			default:
				break;
			}

		};

	};

	/** 做任务 */
	private void doTask(Task task) {

		// Obtained from hand so the message targets it; what is set to the task ID, which selects
		// the same-numbered case in handleMessage.
		Message mess = hand.obtainMessage();

		mess.what = task.getTaskID();
		Log.v(tag, "task.getTaskID()" + task.getTaskID());

		try {
			String obj ;

			// IDs not listed here, such as 3, leave obj null, but the message is still sent.
			switch (task.getTaskID()) {
			case 1:
				norvevia_userInfo.setUserName((String) task.getTaskParam().get("username"));
				norvevia_userInfo.setPassword((String) task.getTaskParam().get("password"));
				mess.obj = norvevia_userInfo;	
				
				break;
			case 2:
				mess.obj = task.getTaskParam();
				String companyID=(String) task.getTaskParam().get("companyID");
				// The map must hold Integer values here; another type throws ClassCastException,
				// which the catch below turns into the message object.
				int pageIndex=(Integer)task.getTaskParam().get("pageIndex");
				int pageSize=(Integer)task.getTaskParam().get("pageSize");
			String Norvevia_Products_JSON=Norvevia_Products_NetHelp.queryNorvevia_Products(companyID, pageIndex, pageSize);
				Log.v(tag,"Norvevia_Products_JSON"+Norvevia_Products_JSON);
				// Replaces the parameter map assigned above with the products JSON string.
				mess.obj = Norvevia_Products_JSON;
				break;

			case 4:
			/******************************* 产品中心   经营业务  *********************************/
			mess.obj = task.getTaskParam();
			break;
			
			case 5:
			/************************* 经营--分店 *****************************/
				HashMap<String,Object> param02 = (HashMap) task.getTaskParam();
				obj = param02.get("parentClassID").toString();
				Log.v(tag,"parentClassID:+++  "+obj);
				mess.obj = obj;
				break;	
				
			case 6:
			/************************* 单品 *****************************/
			
				mess.obj = task.getTaskParam();
				break;	
			/************************************ 塑料中心  ***************************/
			case 7:
			/*****************************  塑料联系人名片 **************************/
				HashMap<String,Object> param03 = (HashMap) task.getTaskParam();
				// Each value is read with toString and parsed below, so the map may hold Integer
				// or numeric String values; for example PageIndex 2 or "2" becomes the int 2,
				// while a missing key or a non-number throws and the exception becomes the result.
				String RootClassID = param03.get("RootClassID").toString();
				String ClassID = param03.get("ClassID").toString();
				String PageIndex= param03.get("PageIndex").toString();
				String	PageSize= param03.get("PageSize").toString();
				Log.v(tag, "开始查询");
				String PlasticContacts_JSON=Norvevia_PlasticContacts_NetHelp.queryNorvevia_PlasticContacts(Integer.parseInt(RootClassID), Integer.parseInt(ClassID), Integer.parseInt(PageIndex), Integer.parseInt(PageSize));
				Log.v(tag, PlasticContacts_JSON );
				Log.v(tag, "查询结束");
				mess.obj=PlasticContacts_JSON;
				break;	
				
			case 8:
			/*****************************  塑料联系人名片 **************************/
				HashMap<String,Object> param04=(HashMap) task.getTaskParam();
				String KeyWord01=param04.get("KeyWord").toString();
				String RootClassID01 = param04.get("RootClassID").toString();
				String ClassID01 = param04.get("ClassID").toString();
				String PageIndex01 = param04.get("PageIndex").toString();
				String	PageSize01= param04.get("PageSize").toString();
				// Same parsing rules as task 7, with the keyword passed through as a string.
				String PlasticContactsByKeyWord_JSON=Norvevia_PlasticContacts_NetHelp.PlasticContactsByKEYWord(KeyWord01, Integer.parseInt(RootClassID01), Integer.parseInt(ClassID01), Integer.parseInt(PageIndex01), Integer.parseInt(PageSize01));
				mess.obj=PlasticContactsByKeyWord_JSON;
				break;	
				
			}
		} catch (Exception e) {
			mess.obj = e; // 出错时仍交给任务所属的界面，结果为该异常
		}

		// A task whose ID is -1 still runs but sends nothing.
		if (mess.what != -1) {
			hand.sendMessage(mess);
		}

		// Removed only after the message is sent, under the lock held by run, so the next pass
		// takes the following task.
		allTask.remove(task);

	}

	/**
	 * Asks for confirmation in a dialog that back cannot dismiss; confirming stops the service
	 * through an action Intent, finishes the given activity, then kills the process and exits,
	 * while the negative button only closes the dialog.
	 */
	public static void promptExitApp(final Activity context) {

		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setMessage("是否退出 ？ ").setCancelable(false).setPositiveButton("退出",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						context.stopService(new Intent("com.norvevia.logic.MainService"));
						context.finish();
						
						android.os.Process.killProcess(android.os.Process
								.myPid());
						System.exit(0);
						
					}
				});

		ab.setNegativeButton("不退出", null);

		ab.show();
	}

	/** create service . */
	public void onCreate() {
		super.onCreate();
		Log.v(tag, "--  onCreate()");
		MainService.isrun = true;
		// The worker executes this service's run(), so each onCreate call starts one thread.
		Thread t = new Thread(MainService.this);
		t.start();
	}

	/** destroy service . */
	public void onDestroy() {
		super.onDestroy();
		Log.v(tag, "--  onDestroy()");
		MainService.isrun = false;
	}

	/******************************************************** 附加功能 ********************************************************/
	/** 检测网络 */
	public static boolean checkNet(Context con){
		// Returns true only when an active network exists, reports connected and has state
		// CONNECTED; a missing service, no active network or any exception gives false.
		try {
			ConnectivityManager connectivity = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) { 
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null) {
					if (info.isConnected()){
						if(info.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			}
		}
		catch (Exception e) {}
	  return false;
	}
	
	/** 检查更新 */
	public static void downFile(final String url , final Activity activityContent ){
		// The download happens on a new thread, so the call returns at once; the response body is
		// written in 1024-byte chunks to ListViewLoading.apk under external storage, replacing any
		// earlier file.
		new Thread() {
			public void run() { 
				Log.v("你始终还是过来了 " , "OK , 开启线程 ！ ");
				final HttpClient client = new DefaultHttpClient(); 
				HttpGet get = new HttpGet(url);
			
				HttpResponse response;
				InputStream is = null;
				FileOutputStream fileOutputStream = null;
				try {
					Log.v("======= 开始下载 .. =========="," downLoad ");
					response = client.execute(get); //ClientProtocolException  
					HttpEntity entity = response.getEntity();
					entity.getContentLength();
					is = entity.getContent(); 
					Log.v("======= 字节流 A.. ==========",is.toString());
					if(is != null){ 
						Log.v("======= 字节流 B.. ==========",is.toString());
						File file = new File( Environment.getExternalStorageDirectory(),"ListViewLoading.apk");
						fileOutputStream = new FileOutputStream(file);
						byte[] buf = new byte[1024];
						int ch = -1;
						int count = 0;
						while( (ch = is.read(buf)) != -1 ){
							fileOutputStream.write(buf, 0 , ch);
							count +=ch;
							Log.v("======= 下载中 .. ==========", Integer.toString(count));
						}
					}
					fileOutputStream.flush();
					if(fileOutputStream !=null ){
						fileOutputStream.close();
					}
					// Reached only if the copy finished without an exception, so a failed download
					// never starts installation.
					MainService.down(activityContent);
				} catch (ClientProtocolException e) {
					Log.v("" , "未知  错误  ...");
					e.printStackTrace();
				} catch (IOException e) {
					Log.v("" , "IO 错误  ...");
					e.printStackTrace();
				} finally { // 出错时也关闭两个流
					closeStreams(is, fileOutputStream);
				}
			}; 
		}.start();
	}
	
	/** 关闭下载的输入流与文件流 */
	public static void closeStreams(InputStream is, FileOutputStream fileOutputStream) {
		// Closes each non-null stream and ignores any IOException, so it can run from a finally
		// block whether or not the streams were closed earlier.
		try {
			if (is != null) {
				is.close();
			}
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (IOException e) {
		}
	}

	/** 下载完成 */
	public static void down(final Activity activityContent){
		Handler handler = new Handler(Looper.getMainLooper()); // 下载线程没有 Looper
		// The Runnable runs later on the main thread, so the download thread does not wait for the
		// installer to start.
		handler.post(new Runnable(){
			public void run() {
				MainService.update( activityContent );
			}
		});
	}

	/** 安装下载文件 */
	public static void update(Activity activityContent){
		Log.v("" , "开始安装 ... ");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Must name the same file downFile wrote; the package-archive MIME type lets the system
		// offer an installer for it.
		intent.setDataAndType( Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "ListViewLoading" + ".apk")),
				"application/vnd.android.package-archive");
		activityContent.startActivity(intent);
	}
	
	/** 关于本软件 */
	public static void aboutME(Activity activityContent) {
		// Inflates the about layout and fills its text view from the string resource before the
		// dialog is shown.
		View v1 = LayoutInflater.from(activityContent).inflate(R.layout.about_norvevia_soft , null);
		AlertDialog.Builder dialog = new AlertDialog.Builder(activityContent);
		dialog.setTitle("关于我们");
		dialog.setView(v1);
		
		TextView about_norvevia_soft_infos = (TextView) v1.findViewById(R.id.about_norvevia_soft_infos);
		about_norvevia_soft_infos.setText(R.string.aboutNorveviaSOFT);
		dialog.show();
	}
	
}
