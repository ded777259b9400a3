/*
 * Sends an update-by-ID request for one or more mails of the current account and reports the
 * ResultParser status as onSuccess, or as onError with the server's message. HTTP errors and null
 * replies reach onError through ErrorHandler. Parse failures reach only
 * ErrorHandler.handleException.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.StringUtil2;
import com.belsario.email.business.email.callback.UpdateMailListener;
import com.belsario.schedule.business.schedule.parser.ResultParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：按ID更新邮件状态异步任务
 */
public class UpdateMailTask extends WebServiceClient {

	private UpdateMailListener listener;

	public UpdateMailTask(String eid[], UpdateMailListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		// The IDs are joined with StringUtil2.joinArray and then trimmed, so leading or trailing
		// whitespace in the joined string is not sent. DeleteMailTask joins the same way but does
		// not trim.
		params.add(new RequestParam("eid", StringUtil2.joinArray(eid).trim()));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "updateMailByID,007", url, params);
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		if (!isHttpError && response != null) {
			try {
				ResultStatus status = ResultParser.parse(response);
				if (status.isSuccess()) {
					listener.onSuccess();
				} else {
					listener.onError(status.getMessage());
				}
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
