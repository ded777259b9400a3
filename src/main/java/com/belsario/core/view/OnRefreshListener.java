/*
 * The list calls this single callback when a pull released past the threshold starts a refresh.
 */
package com.belsario.core.view;

/**
 * MyListView 下拉刷新回调。
 */
public interface OnRefreshListener {

	void onRefresh();
}
