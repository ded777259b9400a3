/*
 * Loads images from an ImageCache on a background thread and hands each one, with its list
 * position, to an ImageTarget on the main thread as soon as it is ready.
 */
package com.belsario.business.mh.homepage.view.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belsario.core.util.ImageCache;

/**
 * 下载列表的图片（首页新闻的缩略图、校园风景），逐张交给列表或页面显示
 */
public class BannerImageTask extends AsyncTask<Void, Object, Void> {

	/** 收下载好的图片：第 position 张 */
	public interface ImageTarget {
		void setImage(int position, Bitmap image);
	}

	private final ImageCache imageCache;
	private final ImageTarget adapter;

	public BannerImageTask(ImageCache imageCache, ImageTarget adapter) {
		this.imageCache = imageCache;
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < imageCache.size(); i++) {
			Bitmap bitmap = imageCache.load(i);
			// Images that fail to load are skipped, so their slots keep whatever the target
			// already had; getPosition maps cache index i to the target's position.
			if (bitmap != null)
				publishProgress(imageCache.getPosition(i), bitmap);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// values are the position and bitmap published above, in that order.
		adapter.setImage((Integer) values[0], (Bitmap) values[1]);
	}
}
