/*
 * NewsListTask calls onListResult with one parsed page, or onListRequestError with a message.
 */
package com.belsario.news.business.news.protocol;

import com.belsario.news.business.news.entity.NewsListResult;

/**
 * 新闻列表请求的回调
 */
public interface ListResultListener {
	public void onListResult(NewsListResult result);

	public void onListRequestError(String message);
}
