/*
 * Shows one message from a list handed over by the starting screen and lets the user step to the
 * entry before or after it. onCreate binds the views, takes the list from the Intent extras and
 * calls TextChangeValueById with the id chosen on the list screen. Each up or down click calls it
 * again with the neighbour id that the previous call stored in detai_UPID or detai_DOWNID. The
 * options menu offers update, about, exit and feedback through MyApplication.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_InfoMsg;

import java.util.ArrayList;

public class InfoMsg_detail_Activity extends Activity  implements OnClickListener{
	private RelativeLayout detail_UPRelativeLayout;
	private RelativeLayout detail_DownRelativeLayout;
	private ScrollView detail_ScrollV;
	private TextView MsmTitleTV;
	private TextView MsmTimeTV;
	private TextView MsmTitleUPTV;
	private TextView MsmTitleDOWNTV;

	private ProgressDialog UPorDownClick_PD;
	
	private ImageButton return_but;
	private ImageButton returnHome_but;

	/**
	 * Ids of the entries just before and after the one shown; TextChangeValueById sets them and
	 * the up/down clicks read them.
	 */
	String detai_UPID = "";
	String detai_DOWNID = "";
	
	/**
	 * Message list in display order; an entry's neighbours are found by their index in it.
	 */
	private ArrayList<Norvevia_InfoMsg> infoMsg_ListData ;
	
	//选项
	private final static int item1 = Menu.FIRST;
	private final static int item2 = Menu.FIRST + 1;
	private final static int item3 = Menu.FIRST + 2;
	private final static int item4 = Menu.FIRST + 3;

	/**
	 * 初始化界面，并显示列表中选中的信息
	 * 
	 * @param savedInstanceState
	 *            Bundle
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be called before setContentView, otherwise the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyApplication.getInstance().addActivity(this);
		setContentView(R.layout.get_info_msg_detail);

		return_but = (ImageButton) findViewById(R.id.return_but);
		returnHome_but = (ImageButton) findViewById(R.id.returnHome_but);

		MsmTitleTV = (TextView) findViewById(R.id.get_info_mgs_detail_MsmTitleTV);
		MsmTimeTV = (TextView) findViewById(R.id.get_info_mgs_detail_MsmTimeTV);
		MsmTitleUPTV = (TextView) findViewById(R.id.get_info_mgs_detail_MsmTitleUPTV);
		MsmTitleDOWNTV = (TextView) findViewById(R.id.get_info_mgs_detail_MsmTitleDOWNTV);
		
		detail_ScrollV = (ScrollView) findViewById(R.id.get_info_msg_detail_ScrollV);
		detail_UPRelativeLayout = (RelativeLayout)findViewById(R.id.get_info_msg_detail_UPRelativeLayout);
		detail_DownRelativeLayout = (RelativeLayout)findViewById(R.id.get_info_msg_detail_DownRelativeLayout);


		returnHome_but.setOnClickListener(this);
		return_but.setOnClickListener(this);
		MsmTitleUPTV.setOnClickListener(this);
		MsmTitleDOWNTV.setOnClickListener(this);
		
		// Precondition: the starting Intent carries this list as an extra; if the Intent has no
		// extras, getExtras() returns null and this line throws.
		infoMsg_ListData = (ArrayList<Norvevia_InfoMsg>) this.getIntent().getExtras()
				.get("infoMsg_ListData");
		
		// Shows the entry whose id the list screen stored in its static field; if no entry
		// matches, the views keep their layout text.
		TextChangeValueById(InfoMsg_List_Acitvity.InfoMsg_ListItemID);
		
		Log.v("======== infoMsg_ListData ========== ", ""+ infoMsg_ListData.size());
	}
	
	/**
	 * 监听
	 * @param v View
	 */ 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_but:
			finish();
			break;
		case R.id.returnHome_but:
			// 直接跳转到首页
			Intent intent1 = new Intent(InfoMsg_detail_Activity.this,
					AiSuMain_Activity.class);
			startActivity(intent1);
			// Finishing after the start takes this detail screen off the back stack, so Back from
			// the home screen does not come back here.
			finish();

			break;
		case R.id.get_info_msg_detail_UPRelativeLayout:
			System.err.println("========Click get_info_msg_detail_UPRelativeLayout");
			TextChangeValueById(detai_UPID);
			break;
		// Up and down both call TextChangeValueById with the stored neighbour id, so the new
		// entry's own neighbours are worked out again on each step.
		case R.id.get_info_mgs_detail_MsmTitleUPTV:
			Log.v("click", "get_info_mgs_detail_MsmTitleUPTV");
			TextChangeValueById(detai_UPID);
			break;
		case R.id.get_info_msg_detail_DownRelativeLayout:
			System.err.println("====get_info_msg_detail_DownRelativeLayout: ");
			TextChangeValueById(detai_DOWNID);
			break;
		case R.id.get_info_mgs_detail_MsmTitleDOWNTV:
			TextChangeValueById(detai_DOWNID);
			Log.v("click", "get_info_mgs_detail_MsmTitleDOWNTV");
			break;
		

		}
	}
	/**
	 * 根据spcceInfoMsgId 初始化 infomsg内容
	 */
	public void TextChangeValueById(String MsmId) {
		// Checks every entry and does not stop at a match, so if ids repeat, the views end up
		// showing the last match. Example: for ids [a, b, c] and MsmId b at index 1, up becomes a
		// and down becomes c.
		for (int i = 0; i < infoMsg_ListData.size(); i++) {
			if (infoMsg_ListData.get(i).getMsmId().equals(MsmId)) {				
				//判断 上下是否有内容
				boolean ValueNUll = false;
				
				//主要内容
				MsmTitleTV.setText(infoMsg_ListData.get(i).getMsmTitle());			
				MsmTimeTV.setText(infoMsg_ListData.get(i).getMsmTime());			
				
				//判断本条的上下是否为Null
				if (i > 0) {
					detai_UPID = infoMsg_ListData.get(i - 1).getMsmId() ;
					MsmTitleUPTV.setText(infoMsg_ListData.get(i - 1).getMsmTitle());
				} else {
					ValueNUll = true;
					MsmTitleUPTV.setText("没有了");
				}
				if (i < infoMsg_ListData.size() - 1) {
					detai_DOWNID = infoMsg_ListData.get(i + 1).getMsmId() ;
					MsmTitleDOWNTV.setText(infoMsg_ListData.get(i + 1).getMsmTitle());
				} else {
					ValueNUll = true;
					MsmTitleDOWNTV.setText("没有了");
				}
				//如果上下都有内容 滚动条回到顶部
				if (!ValueNUll) {
					detail_ScrollV.smoothScrollTo(0, 0);				
				}
				
			}
			
		}
	}
	/**
	 * 这个方法返回一个Boolean值，为true显示optionMenu，为false不显示
	 * 菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, item1, 0, "更新");
		menu.add(0, item2, 0, "关于");
		menu.add(0, item3, 0, "退出");
		menu.add(0, item4, 0, "反馈");
		return true;
	}
	/**
	 * 选项点击
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case item1:// 点击更新事件 
			MyApplication.getInstance().checkVersion_Init(
					InfoMsg_detail_Activity.this, true);
			break;
		case item2:// 点击关于事件
			MyApplication.Dialogpublic_PD(InfoMsg_detail_Activity.this, "关于爱塑",
					"意见反馈", R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
			break;
		case item3:// 点击退出 退出应用
			MyApplication.getInstance().promptExitApp(InfoMsg_detail_Activity.this);
			break;
		case item4:// 点击反馈事件
			startActivity(new Intent(InfoMsg_detail_Activity.this,Feedback_Main_Activity.class));
			break;
		}
		// Returns true for every item, including ids not handled above, so the event always counts
		// as consumed.
		return true;
	}
}
