/*
 * Lets a caller skip the list's touch interception once, through setEn(true), so a child such as
 * the banner keeps the gesture.
 */
package com.belsario.business.mh.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 首页新闻列表：手势交给轮播图时（setEn(true)）不拦截触摸
 */
public class HomePageListView extends ListView {

	private boolean en = false;

	public HomePageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEn(boolean en) {
		this.en = en;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (en) {
			// The flag clears here, so only this one intercept check is skipped and later events
			// go through normal interception.
			en = false;
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
