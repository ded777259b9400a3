/*
 * Receives the top-level type result for NoticeFragment. On success it stores the types, builds
 * the selection popup and shows the first type's pages. On failure or an empty list it disables
 * the type bar and shows the status text.
 */
package com.belsario.af.notice2;

import android.view.View;

import com.belsario.af.notice.TabInfo;
import com.belsario.af.noticetype.NoticeTypeCallback;
import com.belsario.core.view.SelectPopupWindow;
import com.belsario.core.webservice.WebServiceClient;

import java.util.List;

/***
 * 获取一级栏目的回调，将一级栏目的数据显示在界面中
 */

class NoticeTypeResultHandler implements NoticeTypeCallback {

	final NoticeFragment owner;

	NoticeTypeResultHandler(NoticeFragment fragment) {
		super();
		this.owner = fragment;
	}

	/***
	 * 加载失败时显示提示信息
	 */
	@Override
	public void onError(WebServiceClient task, String status) {
		// The type bar stops taking taps while the error message is shown.
		owner.topTypeLayout.setClickable(false);

		owner.showMessage(status, false);
	}

	/***
	 * 栏目加载完成
	 */
	@Override
	public void onTypesLoaded(WebServiceClient task, List types) {
		// 如果返回结果不为空则进行列表封装
		if (null != types && types.size() > 0) {
			// With a single type there is nothing to choose, so the arrow is hidden and the bar
			// made unclickable.
			if (types.size() == 1) {
				owner.topTypeArrow.setVisibility(View.GONE);
				owner.topTypeLayout.setClickable(false);
			} else {
				owner.topTypeArrow.setVisibility(View.VISIBLE);
				owner.topTypeLayout.setClickable(true);
			}
			owner.noticeTypes = types;
			owner.currentIndex = 0;
			owner.popup = new SelectPopupWindow(
					owner.topTypeLayout, owner.context, owner.pagerListener);
			owner.popup.setItems(TabInfo.getNames(types));
			owner.popup.setSelectedIndex(0);
			// 初始化显示
			owner.showList();
			owner.refreshPager();
		} else {
			// A null or empty list is handled as an error with an empty status.
			onError(task, "");
		}
	}

}
