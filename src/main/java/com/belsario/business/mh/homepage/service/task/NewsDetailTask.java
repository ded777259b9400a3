/*
 * Fetches one home page news item by id as soon as it is constructed and passes it to the
 * callback, or passes an error text on failure.
 */
package com.belsario.business.mh.homepage.service.task;

import android.content.Context;

import com.belsario.business.mh.homepage.service.NewsDetailCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻详情
 */
public class NewsDetailTask extends WebServiceClient {

	private NewsDetailCallback callback;

	public NewsDetailTask(Context context, String newsId, NewsDetailCallback callback, String url) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		// The news id is sent as the id parameter.
		params.add(new RequestParam("id", newsId));
		startAsync("http://service.portal.example/", "getHomeNewsInfo", url, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		try {
			if (error || response == null) {
				callback.onRequestError(ErrorHandler.getErrorMessage(response, error));
			} else if (HomeXml.error(response) != null) {
				callback.onRequestError(HomeXml.error(response));
			} else {
				// The root element itself holds the news fields, whereas in list replies each item
				// element does.
				callback.onNewsDetailLoaded(HomeXml.news(HomeXml.root(response)));
			}
		} catch (Exception e) {
			// Exceptions from parsing or from onNewsDetailLoaded are reported through
			// onRequestError.
			ErrorHandler.handleException(e, this);
			callback.onRequestError(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
