/*
 * Shows HashMap values as a list of single-text rows, one row per map entry. The row at position p
 * reads key String.valueOf(p + 6), so the map must hold string keys "6" up to the map's size plus
 * 5. Each getView call inflates a fresh row view.
 */
package com.norvevia.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvevia.aisu.R;

import java.util.HashMap;

/**
 * 标签显示 + 内容显示 自定义适配器
 */
class Card02_list_Adapter extends BaseAdapter {

	public HashMap param;
	public Context context;
	LayoutInflater inflater;

	public Card02_list_Adapter(Context c, HashMap param) {

		context = c;
		this.param = param;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		Log.v("---- param.size() ++++  ", "   " + param.size());
		return param.size();
	}

	@Override
	public Object getItem(int position) {

		// getItem and getItemId both return the position itself, not the map value.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;
		TextView t = null;

		if (v == null) {
			v = inflater
					.inflate(
							R.layout.search_main_business_card_items_public,
							null);
		} else {
			Log.v("else View ", " view 没有重新初始化 ");
			v = convertView;
		}

		if (t == null) {
			t = (TextView) v
					.findViewById(R.id.search_main_business_card_items_public_nodetext);
		} else {
			Log.v("else TextView ", " TextView 没有重新初始化 ");
		}
		// Shifts the position by 6 to build the key. For example, position 0 reads key "6" and
		// position 2 reads "8". A missing key makes get return null, and toString then throws.
		t.setText((CharSequence) param.get(String.valueOf(position + 6))
				.toString());
		return v;
	}

}
