/*
 * Shows a paged list of business cards fetched over the network and opens a detail screen for the
 * tapped card. The first resume after creation loads page 1 of the category chosen on two earlier
 * screens. The search button reloads page 1 filtered by the typed keyword, and stopping a scroll
 * at the end of the list fetches the next page. Each fetch runs on a worker thread that parses the
 * JSON into the shared row list through ListView_DataShow01. It then messages a Handler, which
 * closes the progress dialog and rebuilds or refreshes the adapter on the UI thread. Static fields
 * carry the keyword, page number and selected card across instances.
 */
package com.norvevia.ui;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_PlasticContacts;
import com.norvevia.logic.MainService;
import com.norvevia.util.Norvevia_PlasticContacts_NetHelp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class SearchMain_business_card_Activity extends ListActivity implements View.OnClickListener {

	private ImageButton return_but;
	private ImageButton returnHome_but, searchbtn;
	private EditText keyWordEdit;
	private SimpleAdapter adapter;
	private listViewAdapter list_Other_adapter01 = null;
	/**
	 * Rows as maps keyed name, phone, sst, mainProducts, address, shopUrl and id. The first-page
	 * and search threads swap in a new list, while a scroll load appends to the current one, which
	 * the adapter's rows still points to.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	private String ProductsJOIN = "";
	public ProgressDialog m_pDialog, search_list_pd, search_list_changed_pd;
	private ListView card_listView;

	private static final int item1 = Menu.FIRST, item2 = Menu.FIRST + 1, item3 = Menu.FIRST + 2, item4 = Menu.FIRST + 3;

	private static final String TAG = "SearchMain_business_card_Activity";
	public static final int REFRESH_business_card_listData = 1, REFRESH_business_card_listDataBYkeyWord = 2;
	/**
	 * Static, so it outlives the instance; onCreate resets it. Empty means a category listing;
	 * otherwise scroll loads call the keyword request.
	 */
	private static String keyWord = "";
	/**
	 * Static handoff, filled from the tapped row just before the detail activity is started.
	 */
	public static HashMap<String, Object> getDtatByBusinessCard;

	private static int businessCord_IsClick = -1;
	/**
	 * 0 until onResume starts the first load. onResume only loads while it is 0, so coming back
	 * from the detail screen does not reload the list.
	 */
	private static int listViewItemClickCount = 0;
	/**
	 * Number of the last page requested. A first load or a search sets page 1, and each scroll
	 * load pre-increments it before its request.
	 */
	private static int pageIndexCount = 1;

	/**
	 * Set by onScroll to the first visible position plus the visible count, which equals the row
	 * count once the last row is on screen.
	 */
	private int m_nLastItem = 0;
	/**
	 * Total number of matching records as reported inside each parsed record; drives the page
	 * count and the end-of-data check.
	 */
	private int Allcount = 0;
	private int count = 0;
	private int position;
	int i = 0;
	String PlasticContactsByKeyWord_JSON = "";

	public void endThis() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_main_business_card);
		// These statics outlive the activity, so a new instance starts with a fresh first load, no
		// keyword and page 1.
		listViewItemClickCount = 0;
		keyWord = "";
		pageIndexCount = 1;
		MyApplication.getInstance().addActivity(this);

		returnHome_but = (ImageButton) findViewById(R.id.returnHome_but);
		keyWordEdit = (EditText) findViewById(R.id.search_main_business_card_searchEdit);
		searchbtn = (ImageButton) findViewById(R.id.searchbtn);
		card_listView = (ListView) findViewById(android.R.id.list);
		return_but = (ImageButton) findViewById(R.id.search_main_business_card_return_but);
		returnHome_but.setOnClickListener(this);
		return_but.setOnClickListener(this);
		searchbtn.setOnClickListener(this);
		card_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long arg3) {
				// Reads from list, not from the adapter's rows. Each field goes through toString,
				// so every row needs all five keys with non-null values.
				String companyName = list.get(pos).get("name").toString();
				String phone = list.get(pos).get("phone").toString();
				String mainProducts = list.get(pos).get("mainProducts")
						.toString();
				String address = list.get(pos).get("address").toString();
				String shopUrl = list.get(pos).get("shopUrl").toString();
				// An empty company name marks a row that cannot be opened, so a toast is shown
				// instead.
				if (!companyName.equals("")) {
					getDtatByBusinessCard = new HashMap<String, Object>();
					getDtatByBusinessCard.put("companyName", companyName);
					getDtatByBusinessCard.put("phone", phone);
					getDtatByBusinessCard.put("mainProducts", mainProducts);
					getDtatByBusinessCard.put("address", address);
					getDtatByBusinessCard.put("shopUrl", shopUrl);
					getDtatByBusinessCard.put("companyID", list.get(pos).get("id"));

					startActivity(new Intent(SearchMain_business_card_Activity.this,
							SearchMain_business_card_detail.class));
					listViewItemClickCount = 1;
				} else {
					Toast.makeText(SearchMain_business_card_Activity.this,
							"操作无效", 1000).show();
				}
			}
		});
	}

	private String phone_no = "";
	/**
	 * Page size sent with every request and used in all page arithmetic.
	 */
	private int addCount = 10;

	private Handler SearchBut_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Nulling the dialog lets the next search create a new one.
			if (m_pDialog != null) {
				m_pDialog.dismiss();
				m_pDialog = null;
			}
			// A new adapter snapshots the list the search thread just filled, replacing whatever
			// was shown before.
			list_Other_adapter01 = new listViewAdapter();
			card_listView.setAdapter(list_Other_adapter01);
			if (msg.what == -100) { // 请求或解析出错
				Toast.makeText(SearchMain_business_card_Activity.this,
						"服务器繁忙 ，请重试 ！", 1000).show();
			} else if (list.size() == 0) {
				Toast.makeText(
						SearchMain_business_card_Activity.this,
						"提示：\n请检查输入字词有无错误,\n或尝试其他的查询词 。 ", Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	private Handler queryCardList_hand = new Handler() {
		public void handleMessage(Message msg) {
			if (search_list_pd != null) {
				search_list_pd.dismiss();
				search_list_pd = null;
			}
			// msg.what is not checked here, so a failed load also ends here and, with no rows,
			// shows the no-data toast.
			list_Other_adapter01 = new listViewAdapter();
			card_listView.setAdapter(list_Other_adapter01);
			if (list.size() == 0) {
				Toast.makeText(SearchMain_business_card_Activity.this,
						"该分类暂无数据！", 1000).show();
			}
		}
	};

	private Handler queryBYScrollStateChanged_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (search_list_changed_pd != null) {
				search_list_changed_pd.dismiss();
				search_list_changed_pd = null;
			}
			// The same list object was appended to in place, so updating count and notifying shows
			// the new rows without building a new adapter.
			list_Other_adapter01.count = list.size();
			list_Other_adapter01.notifyDataSetChanged();
			// Pages rounded up: 25 total at 10 per page after the second load shows " 2/3 页".
			Toast.makeText(SearchMain_business_card_Activity.this, " "
					+ pageIndexCount + "/" + (Allcount + addCount - 1) / addCount + " 页", 1000)
					.show();
		}
	};

	/**
	 * Fetches the next page for the current mode and appends it. pageIndexCount is incremented
	 * before the call, on this worker thread, so after page 1 it asks for page 2.
	 */
	class queryBYScrollStateChanged implements Runnable {
		@Override
		public void run() {
			if (!keyWord.equals("")) {
				PlasticContactsByKeyWord_JSON = Norvevia_PlasticContacts_NetHelp
						.PlasticContactsByKEYWord(keyWord,
								SearchMain_business_card01_Activity.items_classID,
								SearchMain_business_card02_Activity.items_RootClassID,
								++pageIndexCount, addCount);
			} else {
				PlasticContactsByKeyWord_JSON = Norvevia_PlasticContacts_NetHelp
						.queryNorvevia_PlasticContacts(
								SearchMain_business_card01_Activity.items_classID,
								SearchMain_business_card02_Activity.items_RootClassID,
								++pageIndexCount, addCount);
			}
			ListView_DataShow01(PlasticContactsByKeyWord_JSON);
			queryBYScrollStateChanged_Handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Parses a JSON array of contacts with Gson and appends one map per contact to list, never to
	 * a new list, so callers that want fresh results replace list first. It returns that same
	 * list, and the callers here ignore the return value.
	 */
	private ArrayList<HashMap<String, Object>> ListView_DataShow01(
			String ProductsJOIN) {
		Gson g1 = new Gson();
		// The anonymous TypeToken subclass keeps the generic type, so Gson builds
		// Norvevia_PlasticContacts objects instead of plain maps.
		Type listType = new TypeToken<LinkedList<Norvevia_PlasticContacts>>() {
		}.getType();
		LinkedList<Norvevia_PlasticContacts> PlasticContactsLinkedList = g1
				.fromJson(ProductsJOIN, listType);
		Iterator<Norvevia_PlasticContacts> iterator = PlasticContactsLinkedList
				.iterator();
		while (iterator.hasNext()) {
			Norvevia_PlasticContacts sp00 = iterator.next();
			HashMap<String, Object> user = new HashMap<String, Object>();
			user.put("name", sp00.getName());
			user.put("phone", sp00.getPhone());
			user.put("sst", sp00.getSst());
			user.put("mainProducts", sp00.getMainProducts());
			user.put("address", sp00.getAddress());
			user.put("shopUrl", sp00.getShopUrl());
			user.put("id", sp00.getID());

			// Every record carries the total, and the last one read wins; an empty array leaves
			// Allcount as it was.
			Allcount = sp00.getCount();
			list.add(user);
		}
		return list;
	}

	View.OnClickListener detailsContact_Listener = new View.OnClickListener() {
		public void onClick(View v) {
		}
	};

	class listViewAdapter extends BaseAdapter {
		private static final String TAG = "SearchMain_business_card_Activity";
		/**
		 * Fixed when the adapter is constructed; later growth of list is only visible after count
		 * is updated. Rows are read from the list it was made on: a search or a new load fills a
		 * fresh list, which shows once its handler sets a new adapter.
		 */
		int count = list.size();
		ArrayList<HashMap<String, Object>> rows = list;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		/**
		 * Inflates a row only when no recycled view is given, then fills name and phone from rows.
		 */
		@Override
		public View getView(int pos, View v, ViewGroup p) {
			View view = null;
			if (v == null) {
				view = LayoutInflater.from(SearchMain_business_card_Activity.this)
						.inflate(R.layout.search_main_business_card_item, null);
			} else {
				view = v;
			}

			RelativeLayout rl = (RelativeLayout) view
					.findViewById(R.id.information_item);
			TextView nameT = (TextView) view
					.findViewById(R.id.search_main_business_card_item_name);
			TextView timeT = (TextView) view
					.findViewById(R.id.search_main_business_card_item_phone);
			nameT.setText("" + rows.get(pos).get("name"));
			timeT.setText("" + rows.get(pos).get("phone"));
			// sst must hold an integer string. 0 picks the normal background and any other value
			// picks list_bg2_for_vip.
			int sst = Integer.parseInt(rows.get(pos).get("sst").toString());
			if (sst == 0) {
				rl.setBackgroundResource(R.drawable.list_bg2);
			} else {
				rl.setBackgroundResource(R.drawable.list_bg2_for_vip);
			}

			return view;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity directly and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the first resume after onCreate loads; later resumes just reattach the scroll
		// listener.
		if (listViewItemClickCount == 0) {
			listViewItemClickCount = 1;
			if (MainService.checkNet(this)) {
				if (search_list_pd == null) {
					search_list_pd = new ProgressDialog(this);
				}
				search_list_pd.setMessage("正在加载企业名片");
				search_list_pd.show();
				// The request runs off the UI thread, and queryCardList_hand brings the result
				// back.
				Thread thread = new Thread(new queryCardListThread());
				thread.start();
			} else {
				Toast.makeText(SearchMain_business_card_Activity.this,
						"请检查您的网络！", 1000).show();
			}
		}
		// Attached in onResume rather than onCreate and replaced on every resume. It reads
		// list_Other_adapter01, which is set once a load has finished; before that a scroll does
		// nothing.
		card_listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only when the list has come to rest with its last row visible.
				// Example: with 10 rows, first visible 4 and 6 visible, m_nLastItem is 10 and
				// matches count.
				if (list_Other_adapter01 != null
						&& m_nLastItem == list_Other_adapter01.count
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (MainService.checkNet(SearchMain_business_card_Activity.this)) {
						// Skips loading while the adapter already shows more rows than the
						// reported total.
						if (Allcount >= list_Other_adapter01.count) {
							// The page count is rounded up, so a last page that is not full loads
							// too. With Allcount 25 and addCount 10 that is 3, so on page 3 with 25
							// rows loaded (25 - 25 = 0 <= 10) no further request is made. An empty
							// list has 0 pages, so page 1 is already past its end.
							if ((Allcount + addCount - 1) / addCount <= pageIndexCount
									&& Allcount - list.size() <= addCount) {
								Toast.makeText(
										SearchMain_business_card_Activity.this,
										"没有更多的数据！", 1000).show();
							} else {
								if (search_list_changed_pd == null) {
									search_list_changed_pd = new ProgressDialog(
											SearchMain_business_card_Activity.this);
								}
								search_list_changed_pd.setMessage("加载中");
								search_list_changed_pd.show();
								Thread Scroll_DatachangThread = new Thread(
										new queryBYScrollStateChanged());
								Scroll_DatachangThread.start();
							}
						}
					} else {
						Toast.makeText(SearchMain_business_card_Activity.this,
								"请检查您的网络！", 1000).show();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				m_nLastItem = firstVisibleItem + visibleItemCount - 0;
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchbtn :
				// The typed keyword also sets the mode for later scroll loads. The page resets to
				// 1 because the search returns page 1.
				keyWord = keyWordEdit.getText().toString();
				pageIndexCount = 1;
				if (m_pDialog == null) {
					m_pDialog = new ProgressDialog(SearchMain_business_card_Activity.this);
				}
				m_pDialog.setMessage("正在查询,请稍候");
				m_pDialog.show();
				Log.v("==========", "点击查询");
				Thread thread = new Thread(new SearchButThread());
				thread.start();
				break;
			case R.id.returnHome_but :
				// Clears the root category chosen earlier before going back to the main screen.
				SearchMain_business_card02_Activity.items_RootClassID = -1;
				Intent intent = new Intent(SearchMain_business_card_Activity.this,
						AiSuMain_Activity.class);
				startActivity(intent);
				finish();
				break;
			case R.id.search_main_business_card_return_but :
				finish();
				break;
			default :
				break;
		}

	}

	// Menu
	// *****************************************************************************************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// item1 to item4 are Menu.FIRST to Menu.FIRST + 3 and are matched in
		// onOptionsItemSelected.
		menu.add(0, item1, 0, "更新");
		menu.add(0, item2, 0, "关于");
		menu.add(0, item3, 0, "退出");
		menu.add(0, item4, 0, "反馈");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case item1 :
				MyApplication.getInstance().checkVersion_Init(
						SearchMain_business_card_Activity.this, true);
				break;
			case item2 :
				MyApplication.Dialogpublic_PD(
						SearchMain_business_card_Activity.this, "关于爱塑", "意见反馈",
						R.string.aboutNorveviaSOFT, MyApplication.aboutAisu);
				break;
			case item3 :
				MyApplication.getInstance().promptExitApp(
						SearchMain_business_card_Activity.this);
				break;
			case item4 :
				startActivity(new Intent(
						SearchMain_business_card_Activity.this,
						Feedback_Main_Activity.class));
				break;
			default :
				break;
		}
		return true;
	}

	// *****************************************************************************************************************************
	// ThreadCoding
	// *****************************************************************************************************************************

	class SearchButThread implements Runnable {
		public void run() {
			Log.v("==========", " 查询线程 ");
			Message mess = SearchBut_Handler.obtainMessage();
			// -1 is the starting code. It becomes 1 on success or -100 if the request or the parse
			// throws.
			mess.what = -1;
			if (MainService.checkNet(SearchMain_business_card_Activity.this)) {
				try {
					// A fresh list and count so the new search results do not accumulate onto the
					// previous ones, and an empty result has no pages.
					list = new ArrayList<HashMap<String, Object>>();
					Allcount = 0;
					String ProductsJOINBykeyWord = Norvevia_PlasticContacts_NetHelp
							.PlasticContactsByKEYWord(keyWord,
									SearchMain_business_card01_Activity.items_classID,
									SearchMain_business_card02_Activity.items_RootClassID,
									1, addCount);
					Log.v("==========", " 查询参数  ：  " + keyWord
							+ SearchMain_business_card01_Activity.items_classID
							+ "    " + SearchMain_business_card02_Activity.items_RootClassID
							+ "    " + 1 + "    " + addCount + "    ");
					Log.v("==========", " 查询ProductsJOINBykeyWord ：  "
							+ ProductsJOINBykeyWord);
					ListView_DataShow01(ProductsJOINBykeyWord);
					mess.what = 1;
				} catch (Exception e) {
					mess.what = -100;
					e.printStackTrace();
				}
				// Only the code is sent; the handler reads the rows from list.
				SearchBut_Handler.sendEmptyMessage(mess.what);
			} else {
				// 在后台线程中，需回到UI线程操作对话框和Toast
				runOnUiThread(new Runnable() {
					public void run() {
						if (m_pDialog != null) {
							m_pDialog.dismiss();
							m_pDialog = null;
						}
						Toast.makeText(SearchMain_business_card_Activity.this, "请检查您的网络！",
								1000).show();
					}
				});
			}
		}
	}

	/**
	 * Loads page 1 of the chosen category into a new list. keyWord is not used here, and Allcount
	 * keeps its earlier value until a parsed record overwrites it.
	 */
	class queryCardListThread implements Runnable {
		public void run() {
			Message mess = queryCardList_hand.obtainMessage();
			try {
				list = new ArrayList<HashMap<String, Object>>();
				String ProductsJOINBykeyWord = Norvevia_PlasticContacts_NetHelp
						.queryNorvevia_PlasticContacts(
								SearchMain_business_card01_Activity.items_classID,
								SearchMain_business_card02_Activity.items_RootClassID,
								1, addCount);
				Log.v("", SearchMain_business_card01_Activity.items_classID
						+ "       " + SearchMain_business_card02_Activity.items_RootClassID
						+ "   JSON  " + ProductsJOINBykeyWord);
				ListView_DataShow01(ProductsJOINBykeyWord);
				// An empty page shows a hint here and leaves mess.what at 0, and the handler then
				// adds its own no-data toast.
				if (list.size() == 0) {
					runOnUiThread(new Runnable() { // Toast 只能在UI线程创建
						public void run() {
							Toast.makeText(
									SearchMain_business_card_Activity.this,
									"提示：\n请检查输入字词有无错误！或尝试其他的查询词 ",
									Toast.LENGTH_LONG).show();
						}
					});
				} else {
					mess.what = REFRESH_business_card_listData;
				}
				// The raw JSON rides along on the message, but the handler only looks at list.
				mess.obj = ProductsJOINBykeyWord;
			} catch (Exception e1) {
				e1.printStackTrace();
				mess.what = -100;
			}
			// Sent on every path, so the dialog is closed even after an exception.
			queryCardList_hand.sendMessage(mess);
		}
	}

}
