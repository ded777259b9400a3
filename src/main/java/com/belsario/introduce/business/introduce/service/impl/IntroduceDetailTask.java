/*
 * Building the object starts the request at once through startAsync, using the same namespace and
 * service path as IntroduceListTask. Each onResult call then ends in exactly one callback.
 */
package com.belsario.introduce.business.introduce.service.impl;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.introduce.business.introduce.parser.IntroduceParser;
import com.belsario.introduce.business.introduce.service.IntroduceDetailCallback;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 请求一条学校介绍的正文（getIntroduceInfo：id）
 */
public class IntroduceDetailTask extends WebServiceClient {

	private IntroduceDetailCallback callback;

	public IntroduceDetailTask(Context context, String id, IntroduceDetailCallback callback) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("id", id));
		startAsync(IntroduceListTask.NAMESPACE, "getIntroduceInfo",
				ServerConfig.getServerUrl(context) + IntroduceListTask.SERVICE, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		// A transport error or a null reply never reaches the parser.
		if (error || response == null) {
			callback.onIntroduceError(ErrorHandler.getErrorMessage(response, error));
			return;
		}
		try {
			callback.onIntroduceLoaded(IntroduceParser.parseDetail(response));
		} catch (DocumentException e) {
			// A reply that does not parse is reported as an error, with the error flag false
			// because the transport itself succeeded.
			ErrorHandler.handleException(e, this);
			callback.onIntroduceError(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
