/*
 * Runs on the main looper, so a timeout message sent from the timer thread reaches the page on the
 * UI thread; there it shows the error unless the page is already finishing.
 */
package com.belsario.coursetask.business.coursetask.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 详情页的界面线程处理：加载超时时，仍在加载的页面显示加载失败（已显示内容时不变）
 */
class DetailHandler extends Handler {

	private final CoursetaskDetailPage page;

	DetailHandler(CoursetaskDetailPage page) {
		super(Looper.getMainLooper());
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == LoadingTimeoutTask.MSG_TIMEOUT && !page.isFinishing()) {
			page.showError();
		}
	}
}
