/*
 * Restarts paging on pull-to-refresh. requestPage's increment turns curPage -1 into 0, and
 * onLoadResult for page 0 sets hasMore back to true.
 */
package com.belsario.af;

import com.belsario.core.view.OnRefreshListener;

class PageLoadRefreshListener implements OnRefreshListener {
	final PageLoadListView pageLoadListView;
	
	PageLoadRefreshListener(PageLoadListView pageLoadListView) {
		this.pageLoadListView = pageLoadListView;
	}
	
	@Override
	public void onRefresh() {
		this.pageLoadListView.curPage = -1;
		this.pageLoadListView.hasMore = false;
		this.pageLoadListView.pageEnded = false;
		this.pageLoadListView.requestPage();
	}
}
