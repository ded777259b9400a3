/*
 * Moves the banner forward one page on the main thread each time a message arrives.
 */
package com.belsario.business.mh.homepage.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 首页主线程消息：轮播图翻到下一张（BannerRotateTask 定时发来）
 */
class HomeHandler extends Handler {

	final HomePage page;

	HomeHandler(HomePage page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (page.bannerPager != null && page.bannerViews != null && !page.bannerViews.isEmpty()) {
			// Wraps around: with 3 banners, retryCount 2 becomes 0. The guard above keeps the
			// modulo off an empty list.
			page.retryCount = (page.retryCount + 1) % page.bannerViews.size();
			page.bannerPager.setCurrentItem(page.retryCount);
		}
	}
}
