/*
 * Immutable id and name pair for one scenery category: the id keys image requests and the name
 * labels a navigation item.
 */
package com.belsario.schoolscenery.business.schoolscenery.model;

/**
 * 校园风景类型
 */
public class SceneryType {

	private final String id;
	private final String name;

	public SceneryType(String id, String name) {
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
