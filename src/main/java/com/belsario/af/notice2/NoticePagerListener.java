/*
 * Applies a choice from the type popup by storing the index, closing the popup, marking the choice
 * selected and rebuilding the pager; swipe events are ignored.
 */
package com.belsario.af.notice2;

import com.belsario.core.view.SelectPopupListener;

/***
 * 一级栏目选择监听器
 *
 */
class NoticePagerListener implements SelectPopupListener{

	final NoticeFragment owner;
	
	NoticePagerListener(NoticeFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public void onPageSelected(int idx) {
		owner.currentIndex = idx;
		owner.dismissPopup();
		owner.popup.setSelectedIndex(idx);
		owner.refreshPager();
	}

	@Override
	public void onSwipeStart() {
	}

	@Override
	public void onSwipeEnd() {
	}

}
