/*
 * Callbacks a list page implements to switch between its loading, list and empty views.
 */
package com.belsario.core.view;

/**
 * 列表页面的状态切换：加载中、显示列表、无数据，以及刷新动画的开始和停止。
 */
public interface ListStateListener {

	void showLoading();

	void showList();

	void showEmptyState();

	void startLoading();

	void stopLoading();
}
