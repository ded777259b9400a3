/*
 * Requests the first-level department list for the current account, with only the account and sign
 * as parameters, and passes the List from DepUserParser to onFirstDepLoaded. An HTTP error or a
 * null reply goes to onFirstDepError with ErrorHandler's message. Exceptions while parsing or in
 * the callback go only to ErrorHandler.handleException.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.email.business.email.callback.FirstDepListener;
import com.belsario.email.business.email.parser.DepUserParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：获取一级部门异步任务
 */
public class FirstDepTask extends WebServiceClient {
	private FirstDepListener listener;

	/**
	 * Needs no input beyond the listener and the URL; the request starts as soon as the task is
	 * constructed.
	 */
	public FirstDepTask(FirstDepListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "getFirstDepInfo,007", url, params);
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		if (!isHttpError && response != null) {
			try {
				List list = DepUserParser.parse(response);
				listener.onFirstDepLoaded(list);
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		} else {
			listener.onFirstDepError(ErrorHandler.getErrorMessage(response, isHttpError));
		}
	}

}
