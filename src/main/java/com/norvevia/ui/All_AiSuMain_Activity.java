/*
 * Shows a quote-category screen whose header image matches the home-grid tile last tapped.
 * onCreate reads AiSuMain_Activity.click_GV_ImgsID and maps item2 through item6 to their category
 * drawables; any other value leaves the layout's own image. As a Runnable, run calls the
 * quote-price network helper only when runTagID is 1.
 */
package com.norvevia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvevia.aisu.R;
import com.norvevia.util.GetQuotePrices_NetHelps;

import java.util.ArrayList;
import java.util.HashMap;

public class All_AiSuMain_Activity extends Activity implements Runnable {

	private static int runTagID = -1;
	private ImageView TitleImgV;
	private ListView allUser_listView;
	private ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.all_quote_prices_users);
		MyApplication.getInstance().addActivity(All_AiSuMain_Activity.this);

		// The layout must contain a ListView with the platform id android.R.id.list, or this
		// lookup returns null.
		allUser_listView = (ListView) this.findViewById(android.R.id.list);
		TitleImgV = (ImageView) this
				.findViewById(R.id.all_quote_prices_user_TitleImgV);
		switch (AiSuMain_Activity.click_GV_ImgsID) {
		case R.drawable.item2:
			TitleImgV.setImageResource(R.drawable.general);
			break;
		case R.drawable.item3:
			TitleImgV.setImageResource(R.drawable.engineering);
			break;
		case R.drawable.item4:
			TitleImgV.setImageResource(R.drawable.regeneration);
			break;
		case R.drawable.item5:
			TitleImgV.setImageResource(R.drawable.additives);

			break;
		case R.drawable.item6:
			TitleImgV.setImageResource(R.drawable.modified);
			break;
		}

	}

	@Override
	public void run() {
		switch (runTagID) {
		case 1:
			GetQuotePrices_NetHelps.SetQuotedPrice(36, 1, 1);
			break;
		}
	}

	/**
	 * 报价list listView的自定义适配器 适配到XML 的项目布局
	 *
	 */
	class allUser_listViewAdapter extends BaseAdapter {
		/**
		 * count is read once, when the adapter is created. Items added to listData later do not
		 * change getCount until a new adapter is built.
		 */
		int count = listData.size();

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return null;
		}
	}
}
