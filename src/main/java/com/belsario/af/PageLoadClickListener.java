/*
 * Routes taps by view id: the full-size loading view restarts the first-page load, and the list
 * footer requests the next page.
 */
package com.belsario.af;

import android.view.View;

class PageLoadClickListener implements View.OnClickListener {
	final PageLoadListView pageLoadListView;
	
	PageLoadClickListener(PageLoadListView pageLoadListView) {
		this.pageLoadListView = pageLoadListView;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == this.pageLoadListView.loadingView.getId()){
			this.pageLoadListView.startLoading();
		}else if(v.getId() == this.pageLoadListView.footerLoadingView.getId()) {
			this.pageLoadListView.loadMore();
		}
	}
}
