/*
 * Shows the information categories parsed from a JSON string resource, and opens the message list
 * for the tapped category. onCreate starts a worker thread that runs run(), which parses the
 * resource with Gson and passes the result to list_LV_Handler. The handler runs on the UI thread,
 * keeps the list in infoMsg_List and installs a new adapter sized to it. A row tap stores that
 * category's ID in the static list_LV_ItemID, which InfoMsg_List_Acitvity reads when it loads, and
 * then starts that activity.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_InfoMsg_Type;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * 获取信息列表
 * 
 */
public class InfoMsg_Acitvity_main extends Activity implements Runnable, View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Selects the branch run() executes; it is only ever 1 here, so every run parses the category
	 * JSON.
	 */
	private int runTAG = 1;
	/** 获取信息列表 */
	private ListView list_LV;
	private list_LV_Adapter lv_adapter = null;
	/** handler */
	private Handler list_LV_Handler = new Handler() {
		public void handleMessage(Message msg) {
			// A null obj means the parsed list was empty, so no adapter is set and the list view
			// stays blank.
			if(msg.obj != null){
				infoMsg_List = (LinkedList<Norvevia_InfoMsg_Type>) msg.obj;
				lv_adapter = new list_LV_Adapter();
				// The adapter reports this fixed count, so it must match infoMsg_List when the
				// adapter is built.
				lv_adapter.count = infoMsg_List.size();
				list_LV.setAdapter(lv_adapter);
			}
		}
	};
	/**
	 * Static so the next activity can read the chosen category ID; it is reset to "" in onCreate
	 * so an earlier selection is not carried into a new visit.
	 */
	public static String list_LV_ItemID;
	private LinkedList<Norvevia_InfoMsg_Type> infoMsg_List;
	/**返回*/
	private ImageButton return_but;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 绑定视图
		this.setContentView(R.layout.get_info_msg);
		MyApplication.getInstance().addActivity(this);// 关闭Activity用
		list_LV_ItemID = "";
		// ListView
		list_LV = (ListView) findViewById(R.id.list_LV);
		// 返回
		return_but = (ImageButton) findViewById(R.id.return_but);
		// 监听
		list_LV.setOnItemClickListener(this);
		// 监听
		return_but.setOnClickListener(this);
		// 启动刷新线程
		Thread thread = new Thread(this);
		// run() executes on this worker thread, so its result reaches the views only through
		// list_LV_Handler.
		thread.start();
	}
	
    public void run() {
		switch (runTAG) {
		case 1:
			/** 开始解析信息类型数据 */
			Message mess = list_LV_Handler.obtainMessage();
			/** 本地资源中的JSON数据 */
			String InfoMsgJSON = getResources().getString(R.string.infoMsgTYPEJSON);
			/**获取GSON对象*/
			Gson gson = new Gson();
			/**返回泛型类型*/
	        Type listType = new TypeToken<LinkedList<Norvevia_InfoMsg_Type>>(){}.getType();
	        // The TypeToken keeps the generic element type, so Gson builds Norvevia_InfoMsg_Type
	        // objects rather than untyped maps.
	        LinkedList<Norvevia_InfoMsg_Type> infoMsgJson_List = gson.fromJson(InfoMsgJSON, listType);
	        if (infoMsgJson_List.size() > 0) {
	        	/**返回获取的数组*/
	        	mess.obj = infoMsgJson_List;
	            
			} else {
				// An empty result is sent as null so the handler skips building an adapter for
				// zero rows.
				mess.obj = null;
			}
			// 发送
			list_LV_Handler.sendMessage(mess);
			break;
		}
    }
	class list_LV_Adapter extends BaseAdapter {
		int count = 0;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;// 这样在用convertView之前都得先判断是否为空
			// Recycled row views are reused, and a new one is inflated only when none is supplied.
			if (convertView == null) {
				// 窗口管理器实例化
				view = LayoutInflater.from(InfoMsg_Acitvity_main.this).inflate(R.layout.get_info_msg_item,
						null);
			} else {
				view = convertView;
			}
			// Guards against an empty list before reading the item at position.
			if(infoMsg_List.size() != 0){
				/*** 文本显示区域 */
				TextView get_info_mgs_item_TV = (TextView) view.findViewById(R.id.getInfoMsg_item_TV);
				get_info_mgs_item_TV.setText((infoMsg_List.get(position).getInfoMsgName()));
			}	
			return view;
		}

	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_but:
			finish();
			break;
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
		case R.id.list_LV:
			if(infoMsg_List.size() != 0){
				// The ID is stored before the list activity starts because that activity reads
				// list_LV_ItemID on its own worker thread.
				list_LV_ItemID = (infoMsg_List.get(position).getInfoMsgID());
				Intent intent=new Intent(this,InfoMsg_List_Acitvity.class);   
				this.startActivity(intent);
			}else{
				Toast.makeText(InfoMsg_Acitvity_main.this, "无法完成本次操作，请重试！", 1000).show();
			}
			break;
		}
		
	}
	/*菜单ITEM ID 常量*/
    private final static int item1 = 1;
    private final static int item2 = 2;
    private final static int item3 = 3;
    private final static int item4 = 4;
    /**创建菜单*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The ids item1 to item4 link these entries to the update, about, exit and feedback cases
		// in onOptionsItemSelected.
		menu.add(Menu.NONE, item1, Menu.NONE, "更新");
        menu.add(Menu.NONE, item2, Menu.NONE, "关于");
        menu.add(Menu.NONE, item3, Menu.NONE, "退出");
        menu.add(Menu.NONE, item4, Menu.NONE, "反馈");
		return true;
	}
	/**菜单操作*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			/*更新*/
			case item1:
				MyApplication.getInstance().checkVersion_Init(InfoMsg_Acitvity_main.this, true);
				break;
			/*关于*/
			case item2:
				MyApplication.Dialogpublic_PD( InfoMsg_Acitvity_main.this,"关于爱塑","意见反馈",R.string.aboutNorveviaSOFT , MyApplication.aboutAisu);
				break;
			/*退出*/
			case item3:
				MyApplication.getInstance().promptExitApp(InfoMsg_Acitvity_main.this);
				break;
			/*反馈*/
			case item4:
				startActivity(new Intent(InfoMsg_Acitvity_main.this, Feedback_Main_Activity.class));
				break;
		}
		// True is returned for every id, including ones no case handles.
		return true;
	}
}
