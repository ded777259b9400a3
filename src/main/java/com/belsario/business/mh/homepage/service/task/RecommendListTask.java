/*
 * Requests one page of recommendations as soon as it is constructed and turns each item element of
 * the reply into an AppInfo, then passes the list or an error text to the callback. Unlike the
 * news list, this reply's page element is not read.
 */
package com.belsario.business.mh.homepage.service.task;

import com.belsario.business.mh.homepage.model.AppInfo;
import com.belsario.business.mh.homepage.service.RecommendListCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;

/**
 * 首页推荐列表
 */
public class RecommendListTask extends WebServiceClient {

	private RecommendListCallback callback;

	public RecommendListTask(int page, int size, RecommendListCallback callback, String url) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("page", String.valueOf(page)));
		params.add(new RequestParam("size", String.valueOf(size)));
		startAsync("http://service.portal.example/", "getRecommendList", url, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		try {
			if (error || response == null) {
				callback.onRecommendError(ErrorHandler.getErrorMessage(response, error));
			} else if (HomeXml.error(response) != null) {
				callback.onRecommendError(HomeXml.error(response));
			} else {
				// An empty list is still delivered when the reply has no items.
				List<AppInfo> list = new ArrayList<AppInfo>();
				// detail false stores the image address in version, as the list form expects.
				for (Element e : HomeXml.items(HomeXml.root(response)))
					list.add(HomeXml.recommend(e, false));
				callback.onRecommendListLoaded(list);
			}
		} catch (Exception e) {
			// Exceptions from parsing or from onRecommendListLoaded end here and become
			// onRecommendError.
			ErrorHandler.handleException(e, this);
			callback.onRecommendError(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
