/*
 * Bound to the main looper, so the page's grid adapter is refreshed on the UI thread whatever
 * thread sends a message with what set to 1.
 */
package com.belsario.business.newoa.appcenter.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 收到未读邮件数后在主线程刷新应用格子
 */
class UnreadMailHandler extends Handler {

	final NewOaAppCenterPage page;

	UnreadMailHandler(NewOaAppCenterPage page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && page.adapter != null)
			page.adapter.notifyDataSetChanged();
	}
}
