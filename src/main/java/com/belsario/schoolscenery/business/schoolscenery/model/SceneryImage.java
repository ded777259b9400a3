/*
 * Immutable value for one scenery image: its id, title and picture URL. SceneryParser builds it,
 * and the list page, grid adapter and detail launch read it.
 */
package com.belsario.schoolscenery.business.schoolscenery.model;

/**
 * 校园风景图片：标题和图片地址
 */
public class SceneryImage {

	private final String id;
	private final String title;
	private final String url;

	public SceneryImage(String id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}
}
