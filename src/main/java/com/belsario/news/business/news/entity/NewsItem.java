/*
 * Carries one news article. The list request fills only id, title, from and time, while the detail
 * request fills all six fields.
 */
package com.belsario.news.business.news.entity;

/**
 * 新闻：列表行（标题、来源、时间）与正文（副标题、HTML 正文）
 */
public class NewsItem {

	/**
	 * All fields start as empty strings, so any field a request leaves unset reads as "" rather
	 * than null.
	 */
	private String id = "";
	private String title = "";
	private String subtitle = "";
	private String from = "";
	private String time = "";
	private String content = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
