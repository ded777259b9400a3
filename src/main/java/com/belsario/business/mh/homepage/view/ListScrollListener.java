/*
 * Asks the page to load more news when scrolling comes to rest with the last row visible.
 */
package com.belsario.business.mh.homepage.view;

import android.widget.AbsListView;

/**
 * 新闻列表滚到底部时加载下一页
 */
class ListScrollListener implements AbsListView.OnScrollListener {

	final HomePage page;

	ListScrollListener(HomePage page) {
		this.page = page;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checked only when scrolling stops, so a list resting at the bottom asks again after
		// every further scroll that ends there.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
			page.loadMoreNews();
	}
}
