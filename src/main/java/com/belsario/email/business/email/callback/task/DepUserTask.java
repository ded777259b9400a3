/*
 * Requests the entries of one department, given by both number and name, for the current account.
 * The List parsed by DepUserParser goes to onDepUserLoaded. An HTTP error or a null reply goes to
 * onDepUserError, while a parse failure reaches only ErrorHandler.handleException and leaves the
 * listener without a callback.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.email.business.email.callback.DepUserListener;
import com.belsario.email.business.email.parser.DepUserParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：根据部门编号，部门中文名称获取其人员异步任务
 */
public class DepUserTask extends WebServiceClient {
	private DepUserListener listener;

	/**
	 * flg is sent as is under the key 'sum'. The constructor starts the request itself, so
	 * building the task is enough to fire it.
	 */
	public DepUserTask(String depnum, String depname, String flg, DepUserListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("depnum", depnum));
		params.add(new RequestParam("depname", depname));
		params.add(new RequestParam("sum", flg));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "getDepAndUserByDepNum,007", url, params);
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		if (!isHttpError && response != null) {
			try {
				List list = DepUserParser.parse(response);
				listener.onDepUserLoaded(list);
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		} else {
			listener.onDepUserError(ErrorHandler.getErrorMessage(response, isHttpError));
		}
	}

}
