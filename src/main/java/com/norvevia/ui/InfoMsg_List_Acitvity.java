/*
 * Shows the messages of the category chosen in InfoMsg_Acitvity_main, one server page at a time,
 * and loads the next page when the user scrolls to the bottom. run() picks its work from runTAG,
 * which is set before each thread starts. The first load fetches page PageIndex, parses it with
 * JosnConversionInfoMsg and posts to list_LV_Handler, which installs the adapter. Later loads are
 * started by the scroll listener; they raise PageIndex, append to the same infoMsg_ListData and
 * post to LV_DataChange_Handler, which refreshes the existing adapter and shows the page position.
 * Both handlers close their progress dialog first and show a network prompt when the message
 * carries no list.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_InfoMsg;
import com.norvevia.logic.MainService;
import com.norvevia.util.Norvevia_InfoMsg_NetHelp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 获取信息列表
 * 
 */
public class InfoMsg_List_Acitvity extends Activity implements Runnable, View.OnClickListener, AdapterView.OnItemClickListener{
	/**
	 * Read by run() to choose between the first-page and next-page branches; each caller assigns
	 * it just before starting a thread.
	 */
	private int runTAG = 0;
	private final int runTAG_AddDataForListView = 1;
	private final int runTAG_ChangeDataForListView = 2;
	/** 获取信息列表 */
	private ListView list_LV;
	private list_LV_Adapter lv_adapter = null;
	/** handler */
	private Handler list_LV_Handler = new Handler() {
		public void handleMessage(Message msg) {
			if(LV_AddData_PD != null){
				LV_AddData_PD.dismiss();
				LV_AddData_PD = null;
			}
			// obj is the shared infoMsg_ListData itself, and the adapter reads that field
			// directly, so only its size is copied here.
			if(msg.obj != null){
				lv_adapter = new list_LV_Adapter();
				lv_adapter.count = infoMsg_ListData.size();
				list_LV.setAdapter(lv_adapter);
			}else{
				// obj is also null when no category ID was set, because the message is then sent
				// without a list.
				Toast.makeText(InfoMsg_List_Acitvity.this, "请检查您的网络！", 1000).show();
			}
			
		}
	};
	/**
	 * Static so other activities can read the ID of the tapped message; reset to "" in onCreate.
	 */
	public static String InfoMsg_ListItemID;
	/**返回*/
	private ImageButton return_but;
	/**对话框等待*/
	private	ProgressDialog LV_AddData_PD;
	private	ProgressDialog LV_DataChange_PD;
	/**
	 * Holds every page loaded so far; JosnConversionInfoMsg only appends to it, so row positions
	 * stay the same as pages are added.
	 */
	private ArrayList<Norvevia_InfoMsg> infoMsg_ListData = new ArrayList<Norvevia_InfoMsg>();
	/**最后可见条目的位置*/
	private int LastItem=0;
	/**listView最多数据条目*/
	private int allCount = 0;
	/**listView从第几页开始*/
	private int PageIndex = 1;
	/**listView每页加载几条*/
	private int PageSize = 20;
	/**listView每页加载几条*/
	private int addCount = 20;
	private Handler LV_DataChange_Handler = new Handler() {
		public void handleMessage(Message msg) {
			if(LV_DataChange_PD != null){
				LV_DataChange_PD.dismiss();
				LV_DataChange_PD = null;
			}
			Log.v("infoMsg_ListData.size()", "===="+infoMsg_ListData.size());
			if(msg.obj != null){
				// The existing adapter is kept and notified rather than replaced, so appended rows
				// show up without rebuilding the list.
				lv_adapter.count = infoMsg_ListData.size();
				lv_adapter.notifyDataSetChanged();
				// Ceiling division. With allCount 45 and PageSize 20, 45/20 = 2 with remainder 5,
				// so there are 3 pages. The page just loaded is rounded up the same way: after the
				// last load 45 rows show "3/3页".
				int allPageCount = allCount/PageSize;
				if(allCount%PageSize > 0){
					allPageCount = allPageCount+1;
				}
				Toast.makeText(InfoMsg_List_Acitvity.this, ((lv_adapter.count+PageSize-1)/PageSize)+"/"+allPageCount+"页", 1000).show();
			}else{
				Toast.makeText(InfoMsg_List_Acitvity.this, "请检查您的网络！", 1000).show();
			}
		}
		
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉窗口标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 绑定视图
		setContentView(R.layout.get_info_msg_list);
		MyApplication.getInstance().addActivity(this);// 关闭Activity用
		InfoMsg_ListItemID = "";
		// ListView
		list_LV = (ListView) findViewById(android.R.id.list);
		// 返回
		return_but = (ImageButton) findViewById(R.id.return_but);
		// 监听
		list_LV.setOnItemClickListener(this);
		// 返回监听
		return_but.setOnClickListener(this);
		if(LV_AddData_PD == null){
			LV_AddData_PD = new ProgressDialog(InfoMsg_List_Acitvity.this);
		}
		LV_AddData_PD.setMessage("正在加载");
		LV_AddData_PD.show();
		// Set before the thread starts so run() takes the first-page branch.
		runTAG = runTAG_AddDataForListView;
		// 启动刷新线程
		Thread thread = new Thread(this);
		thread.start();
		
		// 滚动到底部时加载更多
		list_LV.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 记录最后可见的条目
			    LastItem=firstVisibleItem+visibleItemCount;
				
			}
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// LastItem is one past the last visible index, so with 20 rows, first visible 12
				// and 8 visible it equals 20, the adapter count, meaning the bottom row is
				// showing.
				if(LastItem == lv_adapter.count && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){//数据集最后一项的索引
					Log.v("====allCount=====",""+allCount);
					// allCount comes from the server's count field; with 45 total and 40 loaded,
					// another page is fetched, and with 40 of 40 the prompt appears instead.
					if(allCount <= lv_adapter.count){
						Toast.makeText(InfoMsg_List_Acitvity.this, "无更多数据", 1000).show();
					}else{
						if(LV_DataChange_PD == null){
							LV_DataChange_PD = new ProgressDialog(InfoMsg_List_Acitvity.this);
						}
						LV_DataChange_PD.setMessage("加载更多数据");
						LV_DataChange_PD.show();
						// Switched before the thread starts so run() takes the next-page branch.
						runTAG = runTAG_ChangeDataForListView;
						// 启动刷新线程
						Thread thread = new Thread(InfoMsg_List_Acitvity.this);
						thread.start();
					}
				}
			}	
		});
		
	}
	/**JSON转换 信息详情*/
	private ArrayList<Norvevia_InfoMsg> JosnConversionInfoMsg(String InfoMsgJSON){
		/**获取GSON对象*/
		Gson gson = new Gson();
		/**返回泛型类型*/
        Type listType = new TypeToken<LinkedList<Norvevia_InfoMsg>>(){}.getType();
        LinkedList<Norvevia_InfoMsg> infoMsgJson_List = gson.fromJson(InfoMsgJSON, listType);
        for (Norvevia_InfoMsg sim : infoMsgJson_List) {
        	// Every item carries the total as a string, and the last item's value is kept; an
        	// empty page leaves allCount unchanged.
        	allCount = Integer.parseInt(sim.getCount());
        	infoMsg_ListData.add(sim);
        }
        // Returns the shared list, so whenever parsing completes the handler receives a non-null
        // obj, even if the page added nothing.
        return infoMsg_ListData;
	}
    public void run() {
    	/**获取外部判断标志位*/
    	String infoMsgTypeID = InfoMsg_Acitvity_main.list_LV_ItemID;
    	/** 返回的JSON数据 */
		String InfoMsgListJSON;
		switch (runTAG) {
		/**初加载*/
		case runTAG_AddDataForListView:
			/** 开始执行联网获取数据 */
			Message mess = list_LV_Handler.obtainMessage();
			// With no category ID, no request is made and obj stays null, which the handler
			// reports as a network problem.
			if(!infoMsgTypeID.equals("")){
				if(MainService.checkNet(this)){
					InfoMsgListJSON = Norvevia_InfoMsg_NetHelp.GetInfoMsgList(infoMsgTypeID,PageIndex,PageSize);
					Log.v("======InfoMsgListJSON==========="	, ""+InfoMsgListJSON);
					mess.obj = JosnConversionInfoMsg(InfoMsgListJSON);
				}else{
					mess.obj = null;
				}
			}
			// 发送
			list_LV_Handler.sendMessage(mess);
			break;
			
		case runTAG_ChangeDataForListView:
			/** 开始执行联网获取数据 */
			Message mess2 = LV_DataChange_Handler.obtainMessage();
			if(!infoMsgTypeID.equals("")){
				if(MainService.checkNet(this)){
					// The pre-increment moves PageIndex from 1 to 2 before the request, so each
					// scroll load asks for the page after the last one.
					InfoMsgListJSON = Norvevia_InfoMsg_NetHelp.GetInfoMsgList(infoMsgTypeID,++PageIndex,PageSize);
					Log.v("======InfoMsgListJSON==========="	, ""+InfoMsgListJSON);
					mess2.obj = JosnConversionInfoMsg(InfoMsgListJSON);
				}else{
					mess2.obj = null;
				}
			}
			LV_DataChange_Handler.sendMessage(mess2);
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
			// Returns the position rather than the message; getView reads infoMsg_ListData
			// directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;// 这样在用convertView之前都得先判断是否为空
			if (convertView == null) {
				// 窗口管理器实例化
				view = LayoutInflater.from(InfoMsg_List_Acitvity.this).inflate(R.layout.get_info_list_item,
						null);
			} else {
				view = convertView;
			}
			
			/**标题显示*/
			TextView title_TV = (TextView) view.findViewById(R.id.title_TV);
			/**时间显示*/ 
			TextView timeTV = (TextView) view.findViewById(R.id.timeTV);
			// Guards against reading from an empty list when rows are drawn.
			if (infoMsg_ListData.size() != 0) {
				title_TV.setText(infoMsg_ListData.get(position).getMsmTitle());
				timeTV.setText(infoMsg_ListData.get(position).getMsmTime());
			}
			return view;
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_but:
			this.finish();
			break;
		}
		
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		switch (parent.getId()) {
		case android.R.id.list:
			/**跳转信息详情*/
			Intent intent = new Intent(this,InfoMsg_detail_Activity.class);
			// The whole list is passed to the detail screen, so Norvevia_InfoMsg must be
			// serializable for the extra to be written.
			intent.putExtra("infoMsg_ListData", infoMsg_ListData);
			startActivity(intent);
			if(infoMsg_ListData.size() != 0){
				// Stores the tapped message's ID in the static field, where other activities can
				// read it.
				InfoMsg_ListItemID = infoMsg_ListData.get(position).getMsmId();
				Log.v("=== list_LV_ItemID =====", ""+InfoMsg_ListItemID);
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
		// The ids item1 to item4 link these entries to the cases in onOptionsItemSelected.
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
				MyApplication.getInstance().checkVersion_Init(InfoMsg_List_Acitvity.this, true);
				break;
			/*关于*/
			case item2:
				MyApplication.Dialogpublic_PD( InfoMsg_List_Acitvity.this,"关于爱塑","意见反馈",R.string.aboutNorveviaSOFT , MyApplication.aboutAisu);
				break;
			/*退出*/
			case item3:
				MyApplication.getInstance().promptExitApp(InfoMsg_List_Acitvity.this);
				break;
			case item4:
				startActivity(new Intent(InfoMsg_List_Acitvity.this, Feedback_Main_Activity.class));
				break;
		}
		// True is returned for every id, including ones no case handles.
		return true;
	}
}
