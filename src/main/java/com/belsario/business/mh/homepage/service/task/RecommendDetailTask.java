/*
 * Fetches one recommendation by id as soon as it is constructed and passes it to the callback as
 * an AppInfo, or passes an error text on failure.
 */
package com.belsario.business.mh.homepage.service.task;

import com.belsario.business.mh.homepage.service.RecommendDetailCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐详情
 */
public class RecommendDetailTask extends WebServiceClient {

	private RecommendDetailCallback callback;

	public RecommendDetailTask(String appId, RecommendDetailCallback callback, String url) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("id", appId));
		startAsync("http://service.portal.example/", "getRecommendInfo", url, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		try {
			if (error || response == null) {
				callback.onRecommendError(ErrorHandler.getErrorMessage(response, error));
			} else if (HomeXml.error(response) != null) {
				callback.onRecommendError(HomeXml.error(response));
			} else {
				// detail true makes version hold the content text instead of the image address,
				// and the fields are read from the root element itself.
				callback.onRecommendLoaded(HomeXml.recommend(HomeXml.root(response), true));
			}
		} catch (Exception e) {
			// Parse failures and exceptions from onRecommendLoaded end here and become
			// onRecommendError.
			ErrorHandler.handleException(e, this);
			callback.onRecommendError(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
