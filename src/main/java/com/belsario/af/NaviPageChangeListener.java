/*
 * Keeps the bar in step with page swipes: a newly selected page highlights the matching bar item,
 * then notifies the pager's callback. Scroll progress events are ignored.
 */
package com.belsario.af;

import android.support.v4.view.ViewPager;

class NaviPageChangeListener implements ViewPager.OnPageChangeListener {
	final NaviBarViewPager naviBarViewPager;
	
	NaviPageChangeListener(NaviBarViewPager naviBarViewPager) {
		this.naviBarViewPager = naviBarViewPager;
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		this.naviBarViewPager.innerNaviBar.selectItem(index);
		this.naviBarViewPager.callback.onItemSelected(this.naviBarViewPager, index);
	}
}
