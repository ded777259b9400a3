/*
 * Scroll listener that asks the list page for the next page only when scrolling stops with the
 * last row visible. EmailListFun.loadMore itself skips the request while a load is pending or when
 * every mail is loaded.
 */
package com.belsario.email.business.email.view;

import android.widget.AbsListView;

import com.belsario.email.business.email.controller.EmailListFun;

/**
 * 邮件列表滚动到底部停下时加载下一页
 */
public class EmailListScrollListener implements AbsListView.OnScrollListener {

	private EmailListFun page;

	public EmailListScrollListener(EmailListFun page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
			page.loadMore();
	}

	/**
	 * Left empty: loads are started only by the idle check above, not while the list is moving.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
