/*
 * Fills list rows with an image, a title and a time for each ImageAndText item. Row views are
 * reused through a ViewCache kept as the row's tag, so findViewById runs only when a row is first
 * inflated. Each image view is tagged with its URL. The image either comes back at once from the
 * loader or arrives later through a callback. That callback finds the view by URL in the owning
 * ListView, so a reused row that now shows another URL is left alone.
 */
package com.norvevia.ui_help;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvevia.aisu.R;

import java.util.List;

/**
 * 图文列表适配器：每行一张异步加载的图片、标题和时间
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {

	/** 行数，由调用者随列表更新 */
	public static int count = 0;

	private final ListView listView;

	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts,
			ListView listView) {
		super(activity, 0, imageAndTexts);
		this.listView = listView;
	}

	@Override
	public int getCount() {
		// Returns the shared static count rather than the backing list's size, so callers must
		// keep count in step with the items they pass in.
		return count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewCache viewCache;
		if (rowView == null) {
			rowView = ((Activity) getContext()).getLayoutInflater().inflate(
					R.layout.have_image_list_item, null);
			viewCache = new ViewCache(rowView);
			rowView.setTag(viewCache);
		} else {
			viewCache = (ViewCache) rowView.getTag();
		}
		ImageAndText imageAndText = getItem(position);
		String imageUrl = imageAndText.getImageUrl();
		ImageView imageView = viewCache.getImageView();
		imageView.setTag(imageUrl); // 回调按 URL 找到仍显示该图片的行
		Drawable cachedImage = new AsyncImageLoader().loadDrawable(imageUrl,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
		// A null from the loader means no image is ready yet; the anchor drawable shows until the
		// callback sets the real one.
		if (cachedImage == null) {
			imageView.setImageResource(R.drawable.anchor);
		} else {
			imageView.setImageDrawable(cachedImage);
		}
		viewCache.getTitle_TV().setText(imageAndText.getTitle_text());
		viewCache.getTime_TV().setText(imageAndText.getTime_text());
		return rowView;
	}
}
