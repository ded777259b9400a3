/*
 * NewsDetailTask calls one of these per reply, with the parsed article or with an error message.
 */
package com.belsario.news.business.news.protocol;

import com.belsario.news.business.news.entity.NewsItem;

/**
 * 新闻正文请求的回调
 */
public interface NewsResultListener {
	public void onNewsReceived(NewsItem news);

	public void onRequestError(String message);
}
