/*
 * Fetches one news article and builds a NewsItem from the reply. The constructor starts the call
 * in the same namespace as the other news tasks. onResult sends transport errors and null replies
 * to onRequestError, parses the rest through NoticeListParser, and reads all six fields directly
 * under the root element.
 */
package com.belsario.news.business.news.protocol.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.news.business.news.entity.NewsItem;
import com.belsario.news.business.news.protocol.NewsResultListener;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 请求一条新闻的正文（getNewsInfo：newsId）。回复：&lt;news&gt;（id,title,subtitle,from,time,content）。
 */
public class NewsDetailTask extends WebServiceClient {

	private NewsResultListener listener;

	public NewsDetailTask(Context context, String newsId, NewsResultListener listener, String url,
			boolean refresh) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("newsId", newsId));
		// Only newsId is sent; the endpoint URL comes from the caller.
		startAsync(NewsTypeTask.NAMESPACE, "getNewsInfo", url, params);
	}

	@Override
	public void onResult(String response, boolean isError) {
		if (isError || response == null) {
			listener.onRequestError(ErrorHandler.getErrorMessage(response, isError));
			return;
		}
		try {
			// Only a DocumentException from reading the XML becomes an error callback. A document
			// that parses but lacks some fields still yields an article, with those fields as
			// empty strings.
			Element root = NoticeListParser.read(response).getRootElement();
			NewsItem news = new NewsItem();
			news.setId(NewsTypeTask.text(root, "id"));
			news.setTitle(NewsTypeTask.text(root, "title"));
			news.setSubtitle(NewsTypeTask.text(root, "subtitle"));
			news.setFrom(NewsTypeTask.text(root, "from"));
			news.setTime(NewsTypeTask.text(root, "time"));
			news.setContent(NewsTypeTask.text(root, "content"));
			listener.onNewsReceived(news);
		} catch (DocumentException e) {
			listener.onRequestError(e.getMessage());
		}
	}
}
