package com.norvevia.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * 企业分类列表适配器：与 Card02_list_Adapter 相同，但读取键 "1" 至 "5"
 */
class Card01_list_Adapter extends Card02_list_Adapter {

	public Card01_list_Adapter(Context c, HashMap param) {
		super(c, param);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Card02_list_Adapter reads key position + 6; shifted by 5 this reads position + 1.
		return super.getView(position - 5, convertView, parent);
	}
}
