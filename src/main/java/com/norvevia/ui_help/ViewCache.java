/*
 * Lazily finds and keeps the image view and two text views inside one list-row view, so each
 * lookup by id on baseView runs once and later getter calls reuse the stored reference.
 */
package com.norvevia.ui_help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvevia.aisu.R;

/**
 * 控件缓存对象
 * 
 */
public class ViewCache {

	private View baseView;
	private TextView title_TV;
	private TextView time_TV;
	private ImageView imageView;
	
	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public ImageView getImageView() {
		// If the id is absent from baseView, the field stays null and the lookup is retried on
		// every call.
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.have_image_list_item_img);
		}
		return imageView;
	}

	public TextView getTitle_TV() {
		if (title_TV == null) {
			title_TV = (TextView) baseView.findViewById(R.id.have_image_list_item_title_text);
		}
		return title_TV;
	}
	public TextView getTime_TV() {
		if (time_TV == null) {
			time_TV = (TextView) baseView.findViewById(R.id.have_image_list_item_time_text);
		}
		return time_TV;
	}
	
}
