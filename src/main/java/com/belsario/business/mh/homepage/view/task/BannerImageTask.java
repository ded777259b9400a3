package com.belsario.business.mh.homepage.view.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belsario.business.mh.homepage.view.adapter.HomeListAdapter;
import com.belsario.core.util.ImageCache;

/**
 * 下载新闻列表的缩略图，逐张交给列表显示
 */
public class BannerImageTask extends AsyncTask<Void, Object, Void> {

	private final ImageCache imageCache;
	private final HomeListAdapter adapter;

	public BannerImageTask(ImageCache imageCache, HomeListAdapter adapter) {
		this.imageCache = imageCache;
		this.adapter = adapter;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < imageCache.size(); i++) {
			Bitmap bitmap = imageCache.load(i);
			if (bitmap != null)
				publishProgress(imageCache.getPosition(i), bitmap);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		adapter.setImage((Integer) values[0], (Bitmap) values[1]);
		adapter.notifyDataSetChanged();
	}
}
