/*
 * Requests one page of home news as soon as it is constructed, sending the page number and size,
 * and hands the parsed PagedList or an error text to the callback.
 */
package com.belsario.business.mh.homepage.service.task;

import com.belsario.business.mh.homepage.service.NewsListCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页新闻列表（分页）
 */
public class NewsListTask extends WebServiceClient {

	private NewsListCallback callback;

	public NewsListTask(int page, int size, NewsListCallback callback, String url) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		// Both numbers are sent as decimal strings; e.g. page 2 and size 10 send "2" and "10".
		params.add(new RequestParam("page", String.valueOf(page)));
		params.add(new RequestParam("size", String.valueOf(size)));
		startAsync("http://service.portal.example/", "getHomeNewsList", url, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		try {
			if (error || response == null) {
				callback.onNewsPageError(ErrorHandler.getErrorMessage(response, error));
			} else if (HomeXml.error(response) != null) {
				// A ResultInfo reply is passed on as its message and is not parsed as a list.
				callback.onNewsPageError(HomeXml.error(response));
			} else {
				callback.onNewsPageLoaded(HomeXml.newsPage(HomeXml.root(response)));
			}
		} catch (Exception e) {
			// Parse failures and exceptions from onNewsPageLoaded end here and are reported as a
			// page error.
			ErrorHandler.handleException(e, this);
			callback.onNewsPageError(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
