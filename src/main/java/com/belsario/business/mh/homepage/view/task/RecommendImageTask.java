/*
 * Loads each cached recommend image on a background thread and hands it, with its slot position,
 * to the home page one image at a time, so the carousel fills in order as loads finish.
 */
package com.belsario.business.mh.homepage.view.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.belsario.business.mh.homepage.controller.HomePageFun;
import com.belsario.core.util.ImageCache;

/**
 * 下载推荐的图片，按顺序交给首页做成轮播图
 */
public class RecommendImageTask extends AsyncTask<Void, Object, Void> {

	private final ImageCache imageCache;
	private final HomePageFun page;

	public RecommendImageTask(ImageCache imageCache, HomePageFun page) {
		this.imageCache = imageCache;
		this.page = page;
	}

	@Override
	protected Void doInBackground(Void... params) {
		for (int i = 0; i < imageCache.size(); i++)
			publishProgress(imageCache.getPosition(i), imageCache.load(i));
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		page.showItemImage((Bitmap) values[1], (Integer) values[0]);
	}
}
