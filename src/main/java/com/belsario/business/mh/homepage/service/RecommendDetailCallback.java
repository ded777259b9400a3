/*
 * Receives one parsed recommendation as an AppInfo, or an error text on failure.
 */
package com.belsario.business.mh.homepage.service;

import com.belsario.business.mh.homepage.model.AppInfo;

/**
 * 推荐详情的回调
 */
public interface RecommendDetailCallback {

	void onRecommendLoaded(AppInfo recommend);

	void onRecommendError(String errorMessage);
}
