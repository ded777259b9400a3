/*
 * Sends getIntroduceList with the page and size as string parameters as soon as it is built. It
 * then parses the reply into a new list and hands it, with the page count, to the callback.
 * IntroduceDetailTask shares NAMESPACE and SERVICE.
 */
package com.belsario.introduce.business.introduce.service.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.introduce.business.introduce.entity.IntroduceItem;
import com.belsario.introduce.business.introduce.parser.IntroduceParser;
import com.belsario.introduce.business.introduce.service.IntroduceListCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 请求一页学校介绍（getIntroduceList：page 从 1 起、size）
 */
public class IntroduceListTask extends WebServiceClient {

	static final String NAMESPACE = "http://service.portal.example/";
	/**
	 * This path is appended to the server base URL from ServerConfig.
	 */
	static final String SERVICE = "/zfmobile_port/webservice/backmh/IntroduceXMLService";

	private IntroduceListCallback callback;

	public IntroduceListTask(Context context, int page, int size, IntroduceListCallback callback) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("page", String.valueOf(page)));
		params.add(new RequestParam("size", String.valueOf(size)));
		startAsync(NAMESPACE, "getIntroduceList", ServerConfig.getServerUrl(context) + SERVICE, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		if (error || response == null) {
			callback.onIntroduceListError(ErrorHandler.getErrorMessage(response, error));
			return;
		}
		try {
			// A new list is made for each reply, so the callback may keep it.
			List<IntroduceItem> items = new ArrayList<IntroduceItem>();
			int pageCount = IntroduceParser.parseList(response, items);
			// pageCount is 0 when the reply lacks a page element.
			callback.onIntroduceListLoaded(items, pageCount);
		} catch (DocumentException e) {
			// A parse failure takes the same error path as a failed request, with the error flag
			// false.
			ErrorHandler.handleException(e, this);
			callback.onIntroduceListError(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
