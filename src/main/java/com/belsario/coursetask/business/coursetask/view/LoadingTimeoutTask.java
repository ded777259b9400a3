/*
 * Timer task that runs on the timer's thread when it fires, and posts MSG_TIMEOUT to the page's
 * handler instead of touching the views itself.
 */
package com.belsario.coursetask.business.coursetask.view;

import java.util.TimerTask;

/**
 * 加载超时：计时到后通知详情页的 handler（在界面线程处理）
 */
class LoadingTimeoutTask extends TimerTask {

	static final int MSG_TIMEOUT = 1;

	private final CoursetaskDetailPage page;

	LoadingTimeoutTask(CoursetaskDetailPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.handler.sendEmptyMessage(MSG_TIMEOUT);
	}
}
