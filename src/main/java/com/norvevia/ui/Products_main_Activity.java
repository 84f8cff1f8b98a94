/*
 * Shows a company's products as a paged image-and-text list on a four-tab screen. onCreate wires
 * the tab buttons and list listeners, then calls DataADDJson in initial-load mode. DataADDJson
 * fetches and parses one page of JSON on a worker thread and passes the list to a Handler on the
 * UI thread, which builds or extends ls_iat and the list adapter. Scrolling to the bottom and
 * stopping loads the next page through the same method. The shared counters pageIndex, AllCount
 * and ImageAndTextListAdapter.count decide whether more pages remain.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_Products;
import com.norvevia.logic.MainService;
import com.norvevia.ui_help.AsyncImageLoader;
import com.norvevia.ui_help.ImageAndText;
import com.norvevia.ui_help.ImageAndTextListAdapter;
import com.norvevia.ui_help.ViewCache;
import com.norvevia.util.Norvevia_Products_NetHelp;

import java.util.ArrayList;
import java.util.List;

public class Products_main_Activity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener

{
	private Button ProductsBut;
	private Button quoteBut;
	private Button CompanyIntroBut;
	private Button BusinessCardBut;
	private ListView Products_listView;
	private List<Norvevia_Products> SP_LsData;
	private RelativeLayout charge_tab2;
	private ProgressDialog InitLoad_PD;
	private ProgressDialog listVDataChanged_PD;
	private ProductListV_Adapter proLV_Adapter;
	private final int ProductsBut_fireInt = R.id.products_main_Products_But;
	private final int quoteBut_fireInt = R.id.prodicts_main_quoteBut;
	private final int CompanyIntroBut_fireInt = R.id.prodicts_main_CompanyIntroBut;
	private final int BusinessCardBut_fireInt = R.id.prodicts_main_BusinessCardBut;
	/**
	 * Of these id constants, only Products_listView_fireInt is read below, as the case label in
	 * the list listeners' switches.
	 */
	private final int Products_listView_fireInt = R.id.products_main_tabs_ListV;
	/**
	 * Run modes passed to DataADDJson; each one selects both the request the worker makes and the
	 * branch the handler takes.
	 */
	private final int InitLoad = 0;
	private final int listVDataChanged = 1;
	/**
	 * One past the index of the last visible row, updated by onScroll; it equals the adapter's
	 * count when the list is scrolled to the bottom.
	 */
	private int LastItem = 0;
	/**
	 * 1-based number of the last page requested; the next-page path increments it before each
	 * request.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Total number of products the server reports; compared with the number of rows shown to
	 * decide whether another page exists.
	 */
	private int AllCount = 0;
	/**
	 * Set in onCreate from the intent extra and reused for every page request.
	 */
	private int companyId = -1;
	/**
	 * Rows shown in the list; the initial load creates it, each later page appends to it, and the
	 * adapter reads it.
	 */
	private List<ImageAndText> ls_iat;
	private ImageAndTextListAdapter adapter;
	private ViewFlipper charge_flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.products_main_tabs);
		MyApplication.getInstance().addActivity(this); // 动态退出Activity

		charge_flipper = (ViewFlipper) findViewById(R.id.charge_flipper);

		ProductsBut = (Button) findViewById(R.id.products_main_Products_But);
		quoteBut = (Button) findViewById(R.id.prodicts_main_quoteBut);
		CompanyIntroBut = (Button) findViewById(R.id.prodicts_main_CompanyIntroBut);
		BusinessCardBut = (Button) findViewById(R.id.prodicts_main_BusinessCardBut);
		Products_listView = (ListView) findViewById(R.id.products_main_tabs_ListV);

		charge_tab2 = (RelativeLayout) findViewById(R.id.products_main_charge_tab);

		ProductsBut.setOnClickListener(this);
		quoteBut.setOnClickListener(this);
		CompanyIntroBut.setOnClickListener(this);
		BusinessCardBut.setOnClickListener(this);
		Products_listView.setOnItemClickListener(this);
		Products_listView.setOnScrollListener(this);
		// The handler dismisses this dialog and clears it to null once the first page arrives or
		// the load fails.
		if (InitLoad_PD == null)
		{
			InitLoad_PD = new ProgressDialog(Products_main_Activity.this);
		}
		InitLoad_PD.setMessage("加载中");
		InitLoad_PD.show();
		// 商家的产品；从产品选项卡进入时没有商家，显示 189275 的
		companyId = getIntent().getIntExtra("companyID", 189275);
		DataADDJson(String.valueOf(companyId), InitLoad);
	}

	@Override
	public void onClick(View v)
	{
		// Each tab button sets the tab strip's background to that tab's image and shows the
		// matching ViewFlipper child, numbered 0 to 3 in button order.
		switch (v.getId())
		{
		// 切换选项卡
		case R.id.products_main_Products_But:
			Log.v("", " charge_tab_left ");
			charge_tab2.setBackgroundResource(R.drawable.business_place_tab1);
			charge_flipper.setDisplayedChild(0);
			break;
		case R.id.prodicts_main_quoteBut:
			Log.v("", "R.drawable.charge_tab_middle");
			charge_tab2.setBackgroundResource(R.drawable.business_place_tab2);
			charge_flipper.setDisplayedChild(1);
			break;
		case R.id.prodicts_main_CompanyIntroBut:
			Log.v("", "R.drawable.charge_tab_right");
			charge_tab2.setBackgroundResource(R.drawable.business_place_tab3);
			charge_flipper.setDisplayedChild(2);
			break;
		case R.id.prodicts_main_BusinessCardBut:
			charge_tab2.setBackgroundResource(R.drawable.business_place_tab4);
			charge_flipper.setDisplayedChild(3);
			break;
		}
	}

	/**
	 * Starts an asynchronous page load and returns at once; the products reach the screen only
	 * through the handler. With InitLoad it fetches page pageIndex and builds a new list; with
	 * listVDataChanged it fetches the next page and appends it.
	 */
	@SuppressWarnings("static-access")
	public List<Norvevia_Products> DataADDJson(final String CompanyID,
			final int RunTAG)
	{
		// Created on the calling thread, and both callers run on the UI thread, so handleMessage
		// can touch views and dialogs.
		final Handler pro_handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				// The worker preloads the message with "-1" and replaces it only when the network
				// check passes, so that string marks "no network" and shows the warning toast
				// instead. A reply that parses to nothing (null) takes the same branch.
				if (msg.obj != null && !msg.obj.toString().equals("-1"))
				{

					switch (RunTAG)
					{
					case InitLoad:
						if (InitLoad_PD != null)
						{
							InitLoad_PD.dismiss();
							InitLoad_PD = null;
						}
						List<Norvevia_Products> ls_pro = (List<Norvevia_Products>) msg.obj;
						ls_iat = new ArrayList<ImageAndText>();
						for (int i = 0; i < ls_pro.size(); i++)
						{
							String picturePlaceSTR = "http://res.company.example/resources/upload/PhonePic"
									+ ls_pro.get(i).getPicture();
							// Every item carries the total count, and the value from the last item
							// is kept.
							AllCount = ls_pro.get(i).getCount();
							ImageAndText iat = new ImageAndText(
									picturePlaceSTR, ls_pro.get(i)
											.getProductname().toString(), ls_pro
											.get(i).getUpdatetime().toString());
							ls_iat.add(iat);
						}
						// The adapter's static count tracks how many rows exist; the scroll
						// listener compares it with AllCount.
						ImageAndTextListAdapter.count = ls_iat.size();
						adapter = new ImageAndTextListAdapter(
								Products_main_Activity.this, ls_iat,
								Products_listView);
						Products_listView.setAdapter(adapter);

						break;
					case listVDataChanged:
						if (listVDataChanged_PD != null)
						{
							listVDataChanged_PD.dismiss();
							listVDataChanged_PD = null;
						}
						List<Norvevia_Products> ls_pro_DataChanged = (List<Norvevia_Products>) msg.obj;
						for (int i = 0; i < ls_pro_DataChanged.size(); i++)
						{
							String picturePlaceSTR = "http://res.company.example/resources/upload/PhonePic"
									+ ls_pro_DataChanged.get(i).getPicture();
							Log.v(
									"",
									"=================================Come on child   "
											+ i
											+ "    "
											+ ls_pro_DataChanged.get(i)
													.getUpdatetime().toString());
							ImageAndText iat = new ImageAndText(
									picturePlaceSTR,
									ls_pro_DataChanged.get(i).getProductname()
											.toString(), ls_pro_DataChanged
											.get(i).getUpdatetime().toString());
							ls_iat.add(iat);
						}
						ImageAndTextListAdapter.count = ls_iat.size();
						adapter.notifyDataSetChanged();
						// Rounds the page total up. With AllCount 45 and pageSize 20, 45 % 20 is
						// 5, so 45 / 20 + 1 gives 3 pages; with 40 the remainder is 0 and the
						// total is 2.
						int AllPageIndex = 0;
						if (AllCount % pageSize > 0)
						{
							AllPageIndex = AllCount / pageSize + 1;
						} else
						{
							AllPageIndex = AllCount / pageSize;
						}
						Toast t3 = Toast.makeText(Products_main_Activity.this,
								pageIndex + " / " + AllPageIndex + " 页", 0);
						t3.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 10);
						t3.show();
						break;
					}

				} else
				{
					// 关闭正在显示的加载框
					if (InitLoad_PD != null)
					{
						InitLoad_PD.dismiss();
						InitLoad_PD = null;
					}
					if (listVDataChanged_PD != null)
					{
						listVDataChanged_PD.dismiss();
						listVDataChanged_PD = null;
					}
					Toast.makeText(Products_main_Activity.this, "请检查您的网络！", 0)
							.show();
				}

			}

		};
		new Thread()
		{
			public void run()
			{
				// The message is sent whether or not the network check passes, so the handler gets
				// the chance to close the open dialog either way.
				Message mes = pro_handler.obtainMessage();
				mes.obj = "-1";
				if (MainService.checkNet(Products_main_Activity.this))
				{
					String NorveviaSpro_JSON;
					Gson gson = new Gson();
					switch (RunTAG)
					{
					case InitLoad:
						NorveviaSpro_JSON = Norvevia_Products_NetHelp
								.GetProductsBYCompanyID(CompanyID, pageIndex,
										pageSize);
						// The first page's list is also kept in SP_LsData.
						SP_LsData = gson.fromJson(NorveviaSpro_JSON,
								new TypeToken<List<Norvevia_Products>>()
								{
								}.getType());
						mes.obj = SP_LsData;
						Log
								.v(
										"== Products_main_activity == NorveviaSpro_JSON 1 ",
										NorveviaSpro_JSON + "");
						break;
					case listVDataChanged:// 下一页
						// pageIndex is advanced before the request, so the first scroll-triggered
						// load asks for page 2, and the handler's toast shows this new value.
						NorveviaSpro_JSON = Norvevia_Products_NetHelp
								.GetProductsBYCompanyID(CompanyID, ++pageIndex,
										pageSize);
						List<Norvevia_Products> DataChangedList = gson.fromJson(
								NorveviaSpro_JSON,
								new TypeToken<List<Norvevia_Products>>()
								{
								}.getType());
						mes.obj = DataChangedList;
						Log
								.v(
										"== Products_main_activity == NorveviaSpro_JSON 2 ",
										NorveviaSpro_JSON + "");
						break;
					}

				}
				pro_handler.sendMessage(mes);
			}
		}.start();
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		switch (parent.getId())
		{
		case Products_listView_fireInt:

			break;
		}
	}

	// 记录最后一个可见项的位置
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount)
	{
		switch (view.getId())
		{
		case Products_listView_fireInt:
			Log.v("=sCroll", "========");
			// Example: with the first visible row at 5 and 15 rows visible, this gives 20. That
			// equals the row count of a 20-item first page when its last row is on screen.
			LastItem = firstVisibleItem + visibleItemCount;
			break;
		}
	}

	// 只在滚动状态发生变化时调用
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (view.getId())
		{
		case Products_listView_fireInt:
			Log.v("onScrollStateChanged  === ", scrollState + "   " + 0
					+ "   Count : " + adapter.getCount() + "   LastItem: "
					+ LastItem);
			// scrollState 0 is SCROLL_STATE_IDLE, so a load starts only after scrolling has
			// stopped with the last row visible.
			if (LastItem == adapter.getCount() && scrollState == 0)
			{
				// 已加载全部数据时不再加载
				if (AllCount <= ImageAndTextListAdapter.count)
				{
					Toast t = Toast.makeText(Products_main_Activity.this,
							"已经是最后一页 ！", 0);
					t.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 10);
					t.show();

				} else
				{
					// Reuses the dialog if one is still set; the handler dismisses it and clears
					// it when the page arrives.
					if (listVDataChanged_PD == null)
					{
						listVDataChanged_PD = new ProgressDialog(
								Products_main_Activity.this);
					}
					listVDataChanged_PD.setMessage("加载中");
					listVDataChanged_PD.show();
					DataADDJson(String.valueOf(companyId), listVDataChanged);
				}

			}
			break;
		}
	}

	/**
	 * Draws rows from ls_iat using cached child views and asynchronously loaded images. getCount
	 * returns its own count field, and getItem and getItemId both return the position.
	 */
	class ProductListV_Adapter extends BaseAdapter
	{
		int count = 0;

		@Override
		public int getCount()
		{
			return count;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View rowView = convertView;
			ViewCache viewCache;
			// Inflates a row only when no recycled view is passed in, and stores a ViewCache in
			// its tag so reused rows skip the child view lookups.
			if (rowView == null)
			{
				LayoutInflater inflater = LayoutInflater
						.from(Products_main_Activity.this);
				rowView = inflater.inflate(R.layout.have_image_list_item, null);
				viewCache = new ViewCache(rowView);
				rowView.setTag(viewCache);
			} else
			{
				viewCache = (ViewCache) rowView.getTag();
			}
			ImageAndText imageAndText = ls_iat.get(position);
			String imageUrl = imageAndText.getImageUrl();
			ImageView imageView = viewCache.getImageView();
			// Tagging the image view with its URL lets the load callback find the view by that
			// tag. If the row has since been reused for another URL, no view carries the old tag,
			// findViewWithTag returns null, and the late image is dropped.
			imageView.setTag(imageUrl);
			AsyncImageLoader asyncLoader = new AsyncImageLoader();
			Drawable cachedImage = asyncLoader.loadDrawable(imageUrl,
					new AsyncImageLoader.ImageCallback()
					{
						@Override
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl)
						{
							ImageView imageViewByTag = (ImageView) Products_listView
									.findViewWithTag(imageUrl);
							if (imageViewByTag != null)
							{
								imageViewByTag.setImageDrawable(imageDrawable);
							}
						}
					});

			// loadDrawable returns a drawable at once when it already has one; otherwise the
			// anchor placeholder shows until the callback sets the image.
			if (cachedImage == null)
			{
				imageView.setImageResource(R.drawable.anchor);
			} else
			{
				imageView.setImageDrawable(cachedImage);
			}
			// 设置标题和时间
			TextView Title_TV = viewCache.getTitle_TV();
			TextView Time_TV = viewCache.getTime_TV();
			Title_TV.setText(imageAndText.getTitle_text());
			Time_TV.setText(imageAndText.getTime_text());
			return rowView;
		}
	}
}
