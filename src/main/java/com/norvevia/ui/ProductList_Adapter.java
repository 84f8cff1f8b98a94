/*
 * Binds a linked list of product entities to list rows, each showing a fixed drawable, the product
 * name and its update time. The adapter keeps the caller's list reference, so getCount and getView
 * read whatever the list holds at the moment they are called.
 */
package com.norvevia.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvevia.aisu.R;
import com.norvevia.entity.Norvevia_Products;

import java.util.LinkedList;

class ProductList_Adapter extends BaseAdapter {

	public Context context;
	public LinkedList<Norvevia_Products> product_linkedList ;
	
	LayoutInflater inflater;
	public ProductList_Adapter(Context c,LinkedList<Norvevia_Products> product_linkedList ){
		this.context = c;
		this.product_linkedList = product_linkedList ;
		inflater = LayoutInflater.from(this.context);
	}
	@Override
	public int getCount() {
		return product_linkedList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the product, so callers who need the entity must index
		// product_linkedList themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on each call with no parent attached, and its three child views
		// are looked up in it.
		View view = inflater.inflate(R.layout.have_image_list_item, null);
		ImageView imgIV = (ImageView) view.findViewById(R.id.have_image_list_item_img);
		TextView titleT = (TextView) view.findViewById(R.id.have_image_list_item_title_text);
		TextView timeT = (TextView) view.findViewById(R.id.have_image_list_item_time_text);
	
		Log.v("ProductActivity getView()", "++++++---------+++ :  "+product_linkedList.get(position).getProductname());
		imgIV.setImageResource(R.drawable.ww);
		titleT.setText(product_linkedList.get(position).getProductname());
		timeT.setText(product_linkedList.get(position).getUpdatetime());
		return view;
	}
	
}
