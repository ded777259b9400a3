/*
 * An immutable pair of id and display name, built by NewsTypeTask from each <type> element.
 */
package com.belsario.news.business.news.entity;

/**
 * 新闻类型（栏目）
 */
public class NewsType {

	private final String id;
	private final String name;

	public NewsType(String id, String name) {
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
