/*
 * Collects a registration form (phone, sex, user name, real name, password, company), checks it on
 * the UI thread, then sends it to the server on a background thread and reacts to the numeric
 * reply. A click on the register button runs check_Input, which copies the field values into the
 * instance strings. run then reads those strings, so the checks must finish before the thread
 * starts. The reply code comes back through register_Handler, which closes the progress dialog and
 * either offers a login dialog via loginApp or shows a toast. The options menu offers update,
 * about, exit and feedback.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.norvevia.aisu.R;
import com.norvevia.util.Norvevia_UserInfo_NetHelps;

public class Register_main_Activity extends Activity implements
		View.OnClickListener, Runnable {
	/**
	 * Created on submit when it is null, and set back to null by the handler after each reply, so
	 * each later submit builds a new one.
	 */
	private ProgressDialog reguster_PD;

	// 自定义变量
	String Company = "";   // 公司  
	String RealName; //  真实姓名

	/**
	 * These strings are filled by check_Input on the UI thread and read by run on the worker
	 * thread. Sex is "1" when the male button is checked, "0" for the female one, and "" when
	 * neither is checked.
	 */
	String UserName; //用户名字
	String Password; //密码
	String Sex; //性别
	String PhoneNumber; // 联系电话
/**注册  按钮  */
	private ImageButton register_but; 
	private ImageButton return_but;
	private EditText register_RealName_ET;
	private EditText register_UserName_ET;
	private EditText register_Password_ET;
	private EditText register_Company_ET;



	private EditText PhoneNumber_ET;
	private ScrollView add_my_quote_ScrollV;
	private RadioGroup searchRadioGroup;
	private RelativeLayout registerPhone_RelativeLayout;

	private RadioButton register_RadioMan;
	private RadioButton register_RadioGirl;
	/**
	 * Ids start at Menu.FIRST and count up by one, so item1 to item4 are four distinct ids that
	 * onOptionsItemSelected matches.
	 */
	private static final int item1 = Menu.FIRST; // 更新
	private static final int item2 = Menu.FIRST + 1; // 关于
	private static final int item3 = Menu.FIRST + 2; // 退出
	private static final int item4 = Menu.FIRST + 3; // 反馈
	/**
	 * run switches on this view id to pick its job. At -1 it matches no case, so a thread started
	 * before a click sets it does nothing.
	 */
	int runTAGByViewID = -1;// ❤ 标签（ViewID）  异步线程用 ❤ 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置窗口没有顶栏
		setContentView(R.layout.register);
		MyApplication.getInstance().addActivity(this);

		PhoneNumber_ET = (EditText) findViewById(R.id.register_PhoneNumber_ET);
		register_RadioMan = (RadioButton) findViewById(R.id.register_RadioMan);
		register_UserName_ET = (EditText) findViewById(R.id.register_UserName_ET);
		register_RealName_ET = (EditText) findViewById(R.id.register_RealName_ET);
		register_Password_ET = (EditText) findViewById(R.id.register_Password_ET);
		register_Company_ET = (EditText) findViewById(R.id.register_Company_ET);
		register_RadioGirl = (RadioButton) findViewById(R.id.register_RadioGirl);
		register_but = (ImageButton) findViewById(R.id.registerBut);
		return_but = (ImageButton) findViewById(R.id.return_but);
		add_my_quote_ScrollV = (ScrollView) findViewById(R.id.add_my_quote_ScrollV);
		searchRadioGroup = (RadioGroup) findViewById(R.id.searchRadioGroup);
		registerPhone_RelativeLayout = (RelativeLayout) findViewById(R.id.registerPhone_RelativeLayout);

		// Both buttons route to onClick, which dispatches on the view id.
		register_but.setOnClickListener(this);
		return_but.setOnClickListener(this);

	}

	/** 控件点击事件  */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_but:
			finish(); 
			break;
		case R.id.registerBut:
			// The progress dialog and the thread start only when every check passes. Otherwise
			// check_Input has already focused the field that failed.
			if (check_Input()) {
				if (reguster_PD == null) {
					reguster_PD = new ProgressDialog(this);
				}
				reguster_PD.setMessage("注册中");
				reguster_PD.show();
				// Set before start() so that run sees the register job as soon as the thread
				// begins.
				runTAGByViewID = R.id.registerBut; // ❤ 标签（ViewID） 异步线程用 ❤ 
				Thread registerButThread = new Thread(this); // 注册
				registerButThread.start();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public void run() {
		switch (runTAGByViewID) {
		case R.id.registerBut:
			// A freshly obtained Message has what set to 0. If the reply is empty it stays 0, and
			// the handler shows the "under review" toast.
			final Message mess = register_Handler.obtainMessage();
			System.out.println("======= come on ");
			// A network call kept off the UI thread. It uses the values that check_Input stored.
			String	registerSRT = Norvevia_UserInfo_NetHelps.register(PhoneNumber, Sex, UserName,RealName,Password,Company);

			if (!registerSRT.equals("")) {
				// The reply is read as a numeric code matching the handler's cases: 1 success, 2
				// user name taken, 0 under review, -1 error.
				mess.what = Integer.parseInt(registerSRT);
			}

			System.out.println("====" + registerSRT);
			Log.v("=registerSRT ===", registerSRT);

			// Only the code is sent, as a new empty message, so the handler sees msg.what alone.
			// Posting through the handler moves the UI work back to the main thread.
			register_Handler.sendEmptyMessage(mess.what);
			break;
		}

	}

	/** 在RUN 中 传递信息  */
	private Handler register_Handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is dismissed and dropped first, whatever the code.
			if (reguster_PD != null) {
				reguster_PD.dismiss();
				reguster_PD = null;
			}
			switch (msg.what) {
			case 1://注册成功！》》  
				loginApp(Register_main_Activity.this, "注册成功！立即登陆爱塑?", "是的",
						"不是");   // 跳转 登陆对话框
				break;
			case 2: // 注册事件不成功
				// Clears only the user name so a different one can be entered; the other fields
				// keep their values.
				register_UserName_ET.setText("");
				Toast.makeText(Register_main_Activity.this, "该用户名已经被注册！",
						1000).show();
				break;

			case 0:
				Toast.makeText(Register_main_Activity.this,
						"您的帐户可能正在审核，请耐心等待！", 1000).show();
				break;
			case -1:
				Toast.makeText(Register_main_Activity.this, "操作异常，请重试！",
						1000).show();
				break; 
			}
		}

	};

	/** 初步的检查注册输入框是否有数据  */
		public boolean check_Input() {
		boolean returnIS = false;

		// 获取 EditText 的值 PhoneNumber 
		PhoneNumber = PhoneNumber_ET.getText().toString(); //手机号码输入框
		// 根据选中的 RadioButton 获取 Sex 
		if(register_RadioMan.isChecked()) 
		{
			Sex = "1"; //1 男
		} 
		else if(register_RadioGirl.isChecked())
		{
			Sex = "0"; //0 女
		}
		else
		{
			Sex = "";  // 无 
		}
		
		
		Log.v("------- sex", ""+Sex);

		UserName = register_UserName_ET.getText().toString(); 
		RealName = register_RealName_ET.getText().toString(); // 真实姓名
		Password = register_Password_ET.getText().toString();// 密码 
		Company = register_Company_ET.getText().toString();// 公司

		// Only the length is tested: exactly 11 characters of any kind. A 10-digit number fails
		// here.
		if (!PhoneNumber.equals("") && (PhoneNumber.length() == 11 )) {
			// When no sex is chosen, returnIS stays false and no toast is shown.
			if(Sex.equals(""))
			{
				searchRadioGroup.requestFocus();
				MyApplication.checkInput_cycle(Register_main_Activity.this,searchRadioGroup, add_my_quote_ScrollV);
			}
			// 检测 用户名是否输入 并且不少于 6 位
			else if (!UserName.equals("")
					&& !( UserName.length() < 6)) {

				// 用户名字符串的第一位 不是字母 ，就提示字母开头  
				if (!String.valueOf(UserName.charAt(0)).matches(".*\\p{Alpha}.*")) {
					register_UserName_ET.requestFocus();
					MyApplication.checkInput_cycle(Register_main_Activity.this,
							register_UserName_ET, add_my_quote_ScrollV);
					Toast.makeText(Register_main_Activity.this,
							"小写字母开头 ,字母和数字组合的 6 至 16 位的字符串 ",
							Toast.LENGTH_LONG).show();
					returnIS = false;
				}
				// 检测 真实姓名是否输入 
				else if (RealName.equals("") ) {
						register_RealName_ET.requestFocus();
						MyApplication.checkInput_cycle(Register_main_Activity.this,
								register_RealName_ET, add_my_quote_ScrollV);
						returnIS = false;
					}
				//　检测密码是否输入
				else if (Password.equals("") || (Password.length() < 6)) {
					register_Password_ET.requestFocus();
					MyApplication.checkInput_cycle(Register_main_Activity.this,
							register_Password_ET, add_my_quote_ScrollV);
					Toast.makeText(Register_main_Activity.this, "密码不可以少于 6 位数 ！",
							1000).show();
					returnIS = false;					
				}
				//检测公司是否输入
				else if(Company.equals(""))
				{
					register_Company_ET.requestFocus();
					MyApplication.checkInput_cycle(Register_main_Activity.this,
							register_Company_ET, add_my_quote_ScrollV);
					returnIS = false;	
				}
				else
					returnIS = true;
			} else {
				register_UserName_ET.requestFocus();
				MyApplication.checkInput_cycle(Register_main_Activity.this,
						register_UserName_ET, add_my_quote_ScrollV);
				Toast.makeText(Register_main_Activity.this,
						"小写字母开头 ,字母和数字组合的 6 至 16 位的字符串 ", 1).show();
				returnIS = false;
			}
		} else {
			MyApplication.checkInput_cycle(Register_main_Activity.this,
					PhoneNumber_ET, add_my_quote_ScrollV);
			PhoneNumber_ET.requestFocus();
			Toast.makeText(Register_main_Activity.this, "手机号码格式不正确！",
					1000).show();
			returnIS = false;
		}

		return returnIS;
	}

	/**弹框提示：立刻登陆？用户登陆?  ...做出下一步操作  */
	public void loginApp(final Activity context, String setMessage,
			String setPositiveMes, String setNegativeMes) {
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setMessage(setMessage).setCancelable(false)
				.setPositiveButton(setPositiveMes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(
										Register_main_Activity.this,
										UsersLogin_main_Activity.class);
								startActivity(intent);
								Register_main_Activity.this.finish();
							}
						});
		ab.setNegativeButton(setNegativeMes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent = new Intent(
								Register_main_Activity.this,
								AiSuMain_Activity.class);
						startActivity(intent);
						Register_main_Activity.this.finish();
					}
				});
		ab.show();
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
		// Feedback opens Feedback_Main_Activity directly, and the other items are handed to
		// MyApplication. Returning true marks every selection as handled.
		switch (item.getItemId()) {
		case item1:
			MyApplication.getInstance().checkVersion_Init(this, true);
			break;
		case item2:
			// aboutAisu is passed so the about dialog can offer the feedback entry.
			MyApplication.Dialogpublic_PD(this, "关于爱塑", "意见反馈",
					R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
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
