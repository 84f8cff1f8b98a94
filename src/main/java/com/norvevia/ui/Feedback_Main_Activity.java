/*
 * Screen where the user types feedback and sends it over the network. On send, inputClick rejects
 * blank text or text equal to the hint and triggers MyApplication's input-check feedback.
 * Otherwise a progress dialog appears and RunTast starts a background thread that posts a Message
 * back to handler on the main thread. The handler dismisses the dialog and treats an obj whose
 * string is "1" as success; any other value, or null, shows a server-busy toast. The dialog is
 * created only when okBut_PD is null and is cleared on dismissal, so a second tap while sending
 * starts another send but no second dialog.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.norvevia.aisu.R;
import com.norvevia.logic.MainService;
import com.norvevia.util.FeedBack_Nethelps;

public class Feedback_Main_Activity extends Activity implements OnClickListener {

	private EditText contentEditT;
	private ImageButton okBut;
	private ProgressDialog okBut_PD;
	/**
	 * This value is both the tag passed to RunTast and the Message.what the thread sets, so the
	 * thread and the handler agree on which result arrives.
	 */
	private final int okBut_IntValue = R.id.feed_back_okBut;
	private ImageButton return_but;
	private final int returnBut_IntValue = R.id.return_but;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.feed_back);

		contentEditT = (EditText) findViewById(R.id.feed_back_contentEditT);
		okBut = (ImageButton) findViewById(R.id.feed_back_okBut);
		return_but = (ImageButton) findViewById(R.id.return_but);

		okBut.setOnClickListener(this);
		return_but.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_but:
			finish();
			break;
		case R.id.feed_back_okBut:
			if (inputClick()) {
				if (okBut_PD == null) {
					okBut_PD = new ProgressDialog(
							Feedback_Main_Activity.this);
					okBut_PD.setMessage("发送中");
					okBut_PD.show();
				}
				RunTast(okBut_IntValue);
			} else {
				MyApplication.checkInput_cycle(
						Feedback_Main_Activity.this, contentEditT, null);
			}

			break;
		}
	}

	public void RunTast(final int RunTAG) {
		new Thread() {
			public void run() {
				// A message obtained from handler is already targeted at it. obj stays null when
				// checkNet fails, and the handler shows that as the busy toast.
				Message mess = handler.obtainMessage();
				try {
					switch (RunTAG) {
					case okBut_IntValue:
						mess.what = okBut_IntValue;
						mess.obj = null;
						if (MainService.checkNet(Feedback_Main_Activity.this)) {
							mess.obj = FeedBack_Nethelps.Feedback(contentEditT
									.getText().toString());
						}
						break;
					}
					handler.sendMessage(mess);
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(mess); // obj 仍为 null：关闭进度框并提示重试
				}
			}
		}.start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this activity, so
	 * handleMessage runs on the main thread and can touch views and dialogs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case okBut_IntValue:
				if (okBut_PD != null) {
					okBut_PD.dismiss();
					okBut_PD = null;
				}
				if (msg.obj != null) {
					// Only the exact string "1" counts as sent; any other returned value falls
					// through to the retry toast.
					if (msg.obj.toString().equals("1")) {
						MyApplication.Dialogpublic_PD(Feedback_Main_Activity.this,
								"已发送", "确定", R.string.aboutGetAiSuInfoSRT,
								MyApplication.feedBack);
					} else {
						Toast.makeText(Feedback_Main_Activity.this,
								"服务器忙，请重试 ！", 1000).show();
					}

				} else {
					Toast.makeText(Feedback_Main_Activity.this,
							"服务器忙，请重试 ！", 1000).show();
				}
				break;
			}
		}
	};

	public boolean inputClick() {
		boolean flag = false;
		String FeedBackSTR = contentEditT.getText().toString();
		// The text is rejected when it equals the hint resource or is empty after trim. For
		// example, "   " trims to "" and returns false.
		if (!FeedBackSTR.equals(getResources().getString(
				R.string.feed_back_contentEditT_hitn))
				&& !FeedBackSTR.trim().equals("")) {
			flag = true;
			Log.v("", "不为提示符 , 不为空");

		}
		return flag;
	}

}
