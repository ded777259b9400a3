/*
 * Both values are fixed at construction and have no setters.
 */
package com.belsario.notice.business.notice.data;

/**
 * 通知类型（栏目）：id 与显示名称
 */
public class NoticeBrief {

	private String id;
	private String name;

	public NoticeBrief(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
