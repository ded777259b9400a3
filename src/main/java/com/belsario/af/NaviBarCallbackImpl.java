/*
 * Forwards the inner bar's events to its NaviBarViewPager: retries go to the pager's callback with
 * the pager as source, and selections switch pages without animation.
 */
package com.belsario.af;

class NaviBarCallbackImpl implements NaviBarCallback {
	final NaviBarViewPager naviBarViewPager;
	
	NaviBarCallbackImpl(NaviBarViewPager naviBarViewPager) {
		this.naviBarViewPager = naviBarViewPager;
	}
	
	@Override
	public void onRetry(HorizontalNaviBar naviBar) {
		// 将重试通知转发给回调对象。
		this.naviBarViewPager.callback.onRetry(this.naviBarViewPager);
	}
	
	@Override
	public void onItemSelected(HorizontalNaviBar naviBar, int index) {
		this.naviBarViewPager.setCurrentPage(index, false);
	}
}
