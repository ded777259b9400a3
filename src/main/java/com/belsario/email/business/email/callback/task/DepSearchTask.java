/*
 * Sends a search by name for the current account. The reply is parsed by DepUserParser into a raw
 * List and passed to DepSearchListener.onDataLoaded. An HTTP error or a null reply goes to onError
 * with ErrorHandler's message, while a parse failure goes only to ErrorHandler.handleException.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.email.business.email.callback.DepSearchListener;
import com.belsario.email.business.email.parser.DepUserParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：根据名称获取部门、人员信息列表异步任务
 */
public class DepSearchTask extends WebServiceClient {

	private DepSearchListener listener;

	/**
	 * The search term is sent as given under 'name'. The account and sign are read from UserInfo
	 * when the task is built, and the request starts right away.
	 */
	public DepSearchTask(String name, DepSearchListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("name", name));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "getDepAndUserInfoForSearch,007", url, params);
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		if (!isHttpError && response != null) {
			try {
				List list = DepUserParser.parse(response);
				listener.onDataLoaded(list);
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		} else {
			listener.onError(ErrorHandler.getErrorMessage(response, isHttpError));
		}
	}

}
