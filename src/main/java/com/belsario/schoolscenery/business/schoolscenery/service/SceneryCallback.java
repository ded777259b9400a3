/*
 * Receives the outcome of a SceneryRequest. Each result reaches one of these methods, and the
 * lists hold SceneryType or SceneryImage objects.
 */
package com.belsario.schoolscenery.business.schoolscenery.service;

import java.util.List;

/**
 * 校园风景请求的回调：类型列表（SceneryType）、一个类型的图片（SceneryImage）或错误信息
 */
public interface SceneryCallback {
	void onTypesLoaded(List types);

	void onImagesLoaded(String typeId, List images);

	/** typeId 为 null 时是类型请求失败 */
	void onLoadFailed(String typeId, String message);
}
