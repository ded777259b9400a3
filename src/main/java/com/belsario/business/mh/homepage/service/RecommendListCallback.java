/*
 * Receives a list of AppInfo recommendations, or an error text on failure.
 */
package com.belsario.business.mh.homepage.service;

import java.util.List;

/**
 * 推荐列表（AppInfo 列表）的回调
 */
public interface RecommendListCallback {

	void onRecommendListLoaded(List recommendList);

	void onRecommendError(String errorMessage);
}
