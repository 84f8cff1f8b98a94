/*
 * Supplies gallery cells that each show a background image from myImageIds and a label with the
 * cell's position. The item count is the length of that array. getView uses the view holder
 * pattern: a fresh row looks up its image and text views once and stores them as its tag, while a
 * recycled row takes them back from the tag.
 */
package com.norvevia.ui_help;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvevia.aisu.R;

public class SearchMain_gallery_baseAdapter_items extends BaseAdapter {
	private static final String TAG="SearchMain_gallery_baseAdapter_items";
	int mGalleryItemBackground;
	LayoutInflater inflater;
	Holder holder; 
	private Context mContext ;
	public SearchMain_gallery_baseAdapter_items(Context c){
		Log.v(TAG, "	SearchMain_gallery_baseAdapter_items(Context c):	"+c);
		mContext = c ;
	}
	/**
	 * Positions index this array directly, so getCount keeps getView within bounds.
	 */
	private Integer[] myImageIds = new Integer[] {};
	@Override
	public int getCount() {
		Log.v(TAG, "	getCount():	"+myImageIds.length);
		return myImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		Log.v(TAG, "	getItem(int position)  position:  "+position);
		return position;
	}

	@Override
	public long getItemId(int position) {
		Log.v(TAG, "	getItemId(int position)  position:  "+position);
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.v(TAG, "	getView()  position:  "+position);
		inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_main_gallery_row,
					null);
			holder = new Holder();
			holder.img = (ImageView) convertView.findViewById(R.id.bar_img);
			holder.txt = (TextView) convertView.findViewById(R.id.bar_title);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.img.setBackgroundResource(myImageIds[position]);
		holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
		// Position is zero-based, so the third cell reads " 第 2 位置 ".
		holder.txt.setText(" 第 " + position + " 位置 ");
		return convertView;
	}
	class Holder {
		ImageView img;
		TextView txt;
	}
}
