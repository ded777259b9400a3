/*
 * Opens the recommendation whose index is stored as a string tag on the clicked banner image.
 */
package com.belsario.business.mh.homepage.view;

import android.view.View;

/**
 * 点击轮播图：打开该推荐（图片的 tag 为推荐的下标）
 */
class BannerClickListener implements View.OnClickListener {

	final HomePage page;

	BannerClickListener(HomePage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String of digits, or the cast or the parse throws.
		page.openItem(Integer.parseInt((String) v.getTag()), 1);
	}
}
