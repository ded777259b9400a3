/*
 * Receives one parsed news item as a HomeDetail, or an error text when the request fails.
 */
package com.belsario.business.mh.homepage.service;

import com.belsario.business.mh.homepage.model.HomeDetail;

/**
 * 新闻详情的回调
 */
public interface NewsDetailCallback {

	void onNewsDetailLoaded(HomeDetail newsDetail);

	void onRequestError(String errorMessage);
}
