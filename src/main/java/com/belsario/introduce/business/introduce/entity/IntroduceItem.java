/*
 * Plain holder of one school introduction. Each field starts as "", so an item that is never
 * filled in reads as empty strings, not null.
 */
package com.belsario.introduce.business.introduce.entity;

/**
 * 学校介绍的一条：编号、标题和正文（正文只在详情中有）
 */
public class IntroduceItem {
	private String id = "";
	private String title = "";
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
