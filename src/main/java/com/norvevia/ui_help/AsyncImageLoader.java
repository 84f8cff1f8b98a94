/*
 * Keeps no state of its own: each loadDrawable call goes straight to the application instance, and
 * the nested callback interface adds nothing to the application's one.
 */
package com.norvevia.ui_help;

import android.graphics.drawable.Drawable;

import com.norvevia.ui.MyApplication;

/**
 * 异步图片加载：由 MyApplication 中的加载器与图片缓存完成
 */
public class AsyncImageLoader {

	public interface ImageCallback extends MyApplication.ImageCallback {
	}

	public Drawable loadDrawable(String imageUrl, ImageCallback callback) {
		return MyApplication.getInstance().loadDrawable(imageUrl, callback);
	}
}
