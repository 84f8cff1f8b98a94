/*
 * Login screen. onCreate restores the last saved username, password and remember flag from the
 * "UserInfor" preferences. The login button validates both fields, shows a progress dialog, sets
 * ThreadRun_Tag and starts a thread that runs run(). run() calls Norvevia_UserInfo_NetHelps.Login,
 * wraps the reply in brackets and hands it to login_Handler on the UI thread. A reply longer than
 * five characters is parsed with Gson; the first user is stored in static fields that other
 * classes read through getUserInfo, loginUserId and loginSSP, and the main page opens. The handler
 * then saves or clears the stored credentials according to the checkbox, and the options menu
 * delegates to MyApplication.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_UserInfo;
import com.norvevia.util.Norvevia_UserInfo_NetHelps;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 用户登陆
 * @see AiSuMain_Activity
 */
public class UsersLogin_main_Activity extends Activity implements
		View.OnClickListener, Runnable, CompoundButton.OnCheckedChangeListener {

	private AutoCompleteTextView ed_uname;
	private EditText ed_pass;
	private ImageButton loginBut, return_but, register; // 登陆按钮、 返回按钮,
														// 注册按钮
	private SharedPreferences sp;
	private CheckBox login_CheckBox;
	private ProgressDialog login_PD;
	protected static final String TAG = "UsersLogin_main_Activity";

	// 定义菜单项目Id
	private static final int item1 = Menu.FIRST;
	private static final int item2 = Menu.FIRST + 1;
	private static final int item3 = Menu.FIRST + 2;
	private static final int item4 = Menu.FIRST + 3;

	// 登录从何而来 .
	private static int ThreadRun_Tag = -1;
	// 登陆用户名、密码
	private String userName = "";
	private String passWord = "";
	// 登陆类型
	private int type = -1;

	public static final int REFRESH_LOGIN = 1;

	private RelativeLayout uname_RelativeLayout, password_RelativeLayout; // 用户名输入框背景,密码输入框背景

	private ArrayList<HashMap<String, Object>> Norvevia_UserInfo_Data;

	/**
	 * These statics are filled only after a successful parse in login_Handler, so before that they
	 * keep their initial null or empty values.
	 */
	private static Norvevia_UserInfo norvevia_UsersInfos;
	private static List<Norvevia_UserInfo> userInfos_lists = null;
	private static LinkedList<Norvevia_UserInfo> Norvevia_UserInfoLinkedList;
	public static String loginUserId = "";
	public static String loginSSP = "";

	/**
	 * 登陆界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		setContentView(R.layout.login);

		// 对象实例化 、获取界面元素对象
		ed_uname = (AutoCompleteTextView) findViewById(R.id.edit_username);
		ed_pass = (EditText) findViewById(R.id.edit_password);
		loginBut = (ImageButton) findViewById(R.id.login);
		uname_RelativeLayout = (RelativeLayout) findViewById(R.id.login_uname_RelativeLayout); // 用户名父布局,用来设置提示状态
		password_RelativeLayout = (RelativeLayout) findViewById(R.id.login_pass_layout); // 密码父布局,用来设置提示状态
		return_but = (ImageButton) findViewById(R.id.return_but);
		register = (ImageButton) findViewById(R.id.register);
		login_CheckBox = (CheckBox) findViewById(R.id.login_CheckBox);

		loginBut.setOnClickListener(this);
		return_but.setOnClickListener(this);
		register.setOnClickListener(this);
		login_CheckBox.setOnCheckedChangeListener(this);

		// 用户保存最近一次登陆用户信息功能实现
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		// The getString default is null, which leaves the field empty on a first launch.
		ed_uname.setText(sp.getString("username", null));
		ed_pass.setText(sp.getString("password", null));
		login_CheckBox.setChecked(sp.getBoolean("remember", false));

	} // onCreate ... end ..

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 判断字符串是否数字<br>
	 * 如果为数字返回true,否则为false<br>
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		// matches() requires the whole string to be digits: "13800" gives true, "a1" false, and ""
		// also gives true, though onClick rejects an empty name before run().
		return pattern.matcher(str).matches();
	}

	/**
	 * 登陆线程
	 */
	@Override
	public void run() {
		Message mess = login_Handler.obtainMessage();

		switch (ThreadRun_Tag) {
		case UsersLogin_main_Activity.REFRESH_LOGIN:
			// 纯数字用户名按类型2登陆,否则按类型1
			if (UsersLogin_main_Activity.isNumeric(userName)) {
				type = 2;
			} else {
				type = 1;
			}
			// The brackets turn the reply into a JSON array: "0" becomes "[0]" (bad credentials in
			// the handler), while an object {...} becomes a one-element list for Gson.
			mess.obj = "["
					+ Norvevia_UserInfo_NetHelps.Login(type, userName, passWord)
					+ "]";
			Log.v("", "Login strat    " + mess.obj.toString().length());
			break;
		}
		login_Handler.sendMessage(mess);
	}

	public static Norvevia_UserInfo getUserInfo() {
		return norvevia_UsersInfos != null ? norvevia_UsersInfos : null;
	}

	/**
	 * Built on the main thread, so handleMessage runs there and can touch views.
	 */
	Handler login_Handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 关闭等待进度条
			if (login_PD != null) {
				login_PD.dismiss();
				// Cleared so that the next click in onClick creates a fresh dialog.
				login_PD = null;
			}

			// 解析json对象
			String usersLogin_JSON = msg.obj.toString();

			Norvevia_UserInfo_Data = new ArrayList<HashMap<String, Object>>();
			Gson g1 = new Gson();
			Type listType = new TypeToken<List<Norvevia_UserInfo>>() {
			}.getType();

			// "[0]" and "[1]" are three characters, so only longer replies are parsed as a user
			// list; other replies of up to five characters show no toast.
			if (usersLogin_JSON.length() > 5) {
				AiSuMain_Activity.onCreateTAG = 1;
				userInfos_lists = g1.fromJson(usersLogin_JSON, listType);

				// Only the first user in the parsed list is kept.
				loginUserId = String.valueOf(userInfos_lists.get(0).getUserID());
				loginSSP = userInfos_lists.get(0).getSsp().toString();
				norvevia_UsersInfos = userInfos_lists.get(0);
				
				Log.v("======loginSST ", "received");
				UsersLogin_main_Activity.this
						.startActivity(new Intent(
								UsersLogin_main_Activity.this,
								AiSuMain_Activity.class));
				UsersLogin_main_Activity.this.finish();
			}else if(usersLogin_JSON.equals("[0]")){
				Toast.makeText(UsersLogin_main_Activity.this, "请检查您的用户名或密码是否正确！", 1000).show();
			}else if(usersLogin_JSON.equals("[1]")){
				Toast.makeText(UsersLogin_main_Activity.this, "您的帐户可能正在审核，请耐心等待！", 1000).show();
			}

			// 保存用户最新一次登陆信息
			if (login_CheckBox.isChecked() && usersLogin_JSON.length() <= 5) {
				// A rejected login with remember checked returns here, keeping the credentials
				// saved earlier.
				return; // 登陆失败：不保存被拒绝的用户名、密码
			}
			// With the box unchecked, clear() runs even after a failed login and also removes the
			// remember key that onCheckedChanged stored.
			if (login_CheckBox.isChecked()) {
				sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
				sp.edit()
						.putString("username", ed_uname.getText().toString())
						.commit();
				sp.edit()
						.putString("password", ed_pass.getText().toString())
						.commit();
			} else {
				sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
				sp.edit().clear().commit();
			}

		} // handleMessage end .

	}; // login_Handler end ..

	/**
	 * 输入错误提示：震动并播放抖动动画
	 */
	public void checkInput_cycle(View view) {
		// The Vibrator is obtained through the application context.
		Vibrator vb = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);

		// loadAnimation is static; the instance is used only to call it.
		AnimationUtils animationUtils = new AnimationUtils();
		Animation at01 = animationUtils.loadAnimation(this, R.anim.shake);

		// 参1:震动顺序数组 、双数，参2:-1:代表只震动一次。
		vb.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
		// 加载并执行动画
		view.setAnimation(at01);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.register: // 注册
			intent = new Intent(UsersLogin_main_Activity.this,
					Register_main_Activity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.login:

			// The instance is created with this activity and not stored.
			new Service_Activity(UsersLogin_main_Activity.this);

			userName = ed_uname.getText().toString();
			passWord = ed_pass.getText().toString();

			// An empty field shakes its row and stops here, so no progress dialog or thread is
			// started.
			if (userName.equals("")) {
				this.checkInput_cycle(uname_RelativeLayout);
				break;
			}
			if (passWord.equals("")) {
				ed_pass.requestFocus();
				ed_pass.setFocusableInTouchMode(true);
				this.checkInput_cycle(password_RelativeLayout);
				break;
			}

			// 设置等待进度条
			if (login_PD == null) {
				login_PD = new ProgressDialog(UsersLogin_main_Activity.this);
			}
			login_PD.setMessage("正在登陆");
			login_PD.show();

			// 标记由登陆按钮启动的线程执行登陆
			ThreadRun_Tag = UsersLogin_main_Activity.REFRESH_LOGIN;
			Thread loginBut_Thread = new Thread(UsersLogin_main_Activity.this);
			loginBut_Thread.start();
			break;

		case R.id.return_but:
			this.finish(); // 销毁此Activity
			break;
		}

	}

	/**
	 * 记住用户选项改变时保存其状态
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 记住用户
		sp = getSharedPreferences("UserInfor", MODE_PRIVATE);
		// Saved on every toggle regardless of the login outcome; onCreate reads it on the next
		// launch.
		sp.edit().putBoolean("remember", isChecked).commit();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/*
		 * add() public MenuItem add(int groupId, int itemId, int order, int
		 * title); 第一个参数：组别，如果不分组的话就写Menu.NONE,,第二个参数：Id，这个很重要
		 * ，Android根据这个Id来确定不同的菜单 第三个参数：顺序，哪个菜单项在前面由这个参数的大小决定
		 * 第四个参数：文本，菜单项的显示文本
		 */
		menu.add(Menu.NONE, item1, 0, "更新");
		menu.add(Menu.NONE, item2, 0, "关于");
		menu.add(Menu.NONE, item3, 0, "退出");
		menu.add(Menu.NONE, item4, 0, "反馈");

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		/*
		 * 根据当前选中项目Id做出不同的处理
		 */
		switch (item.getItemId()) {
		case item1:
			// Passes true where StartActivitys passes false to the same method.
			MyApplication.getInstance().checkVersion_Init(
					UsersLogin_main_Activity.this, true);
			break;
		case item2:
			MyApplication.Dialogpublic_PD(UsersLogin_main_Activity.this,
					"关于爱塑", "意见反馈", R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
			break;
		case item3:
			MyApplication.getInstance().promptExitApp(
					UsersLogin_main_Activity.this);
			break;
		case item4:
			startActivity(new Intent(UsersLogin_main_Activity.this,
					Feedback_Main_Activity.class));
			break;
		}
		// Returns true for every item, including ids that none of the cases match.
		return true;
	}

} // page .. end ...
