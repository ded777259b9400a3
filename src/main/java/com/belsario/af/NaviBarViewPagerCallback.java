package com.belsario.af;

/**
 * 导航条页面部件事件回调接口
 */
public interface NaviBarViewPagerCallback {
	/**
	 * 导航条部件内置导航条项目重试通知事件回调接口
	 * @param naviBarViewPager 事件源。
	 */
	void onRetry(NaviBarViewPager naviBarViewPager);
	
	/**
	 * 选中导航条部件内某项目。
	 * @param naviBarViewPager 事件源。
	 * @param newSelectedIndex 新选中的导航项目索引。
	 */
	void onItemSelected(NaviBarViewPager naviBarViewPager, int newSelectedIndex);
}
