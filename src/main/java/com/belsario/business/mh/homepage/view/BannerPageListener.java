/*
 * Copies the selected banner position into the page's retryCount, so the timed rotation carries on
 * from where a manual swipe left off instead of jumping back.
 */
package com.belsario.business.mh.homepage.view;

import android.support.v4.view.ViewPager;

/**
 * 轮播图翻页时记下当前位置，定时翻页从这里接着翻
 */
class BannerPageListener implements ViewPager.OnPageChangeListener {

	final HomePage page;

	BannerPageListener(HomePage page) {
		this.page = page;
	}

	@Override
	public void onPageSelected(int position) {
		page.retryCount = position;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
