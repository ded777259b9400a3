package com.belsario.core.view;

/**
 * MyListView 滚动到底部（加载更多）的回调。列表调用 onLoadMore，默认转给 onMore。
 */
public interface OnMoreListener {

	/**
	 * Overriding onLoadMore bypasses onMore.
	 */
	default void onLoadMore() {
		onMore();
	}

	default void onMore() {
	}
}
