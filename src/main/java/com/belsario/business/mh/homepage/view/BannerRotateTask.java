/*
 * Only posts message 0 to the page's handler, so the page turn itself runs on the main thread.
 */
package com.belsario.business.mh.homepage.view;

/**
 * 轮播定时任务：每次通知主线程翻页
 */
class BannerRotateTask implements Runnable {

	final HomePage page;

	BannerRotateTask(HomePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.uiHandler.sendEmptyMessage(0);
	}
}
