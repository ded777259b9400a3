/*
 * Immutable pair of a notice type number and the title shown for it.
 */
package com.belsario.newsnotice.business.mhnewsnotice.entity;

/**
 * 通知类型：类型号（决定请求的服务与栏目）与显示名称
 */
public class NoticeTypeInfo {

	private final int type;
	private final String title;

	public NoticeTypeInfo(int type, String title) {
		this.type = type;
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}
}
