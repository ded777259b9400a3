/*
 * Receives one parsed page of news as a PagedList, or an error text on failure.
 */
package com.belsario.business.mh.homepage.service;

import com.belsario.business.mh.homepage.model.PagedList;

/**
 * 新闻列表（分页）的回调
 */
public interface NewsListCallback {

	void onNewsPageLoaded(PagedList newsList);

	void onNewsPageError(String errorMessage);
}
