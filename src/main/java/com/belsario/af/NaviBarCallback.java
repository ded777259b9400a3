package com.belsario.af;

/**
 * 列表项目水平导航条事件回调接口
 */
public interface NaviBarCallback {
	/**
	 * 导航条项目重试通知事件回调接口
	 * @param naviBar 事件源。
	 */
	void onRetry(HorizontalNaviBar naviBar);
	
	/**
	 * 选中导航条部件内某项目。
	 * @param naviBar 事件源。
	 * @param newSelectedIndex 新选中的导航项目索引。
	 */
	void onItemSelected(HorizontalNaviBar naviBar, int newSelectedIndex);
}
