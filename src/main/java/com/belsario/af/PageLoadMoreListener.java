/*
 * Forwards the list's load-more event to loadMore, which applies the footer and hasMore checks.
 */
package com.belsario.af;

import com.belsario.core.view.OnMoreListener;

class PageLoadMoreListener implements OnMoreListener {
	final PageLoadListView pageLoadListView;
	
	PageLoadMoreListener(PageLoadListView pageLoadListView) {
		this.pageLoadListView = pageLoadListView;
	}
	
	@Override
	public void onLoadMore() {
		this.pageLoadListView.loadMore();
	}	
}
