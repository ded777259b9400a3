/*
 * Fetches one draft by ID for the current account and parses it with MailInfoParser, the same
 * parser used for received mail, into EmailData for onEmailLoaded. Every failure path reaches the
 * listener through onError5: the HTTP or null case carries ErrorHandler's message, and a parse
 * failure carries an empty string.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.email.business.email.callback.DraftInfoListener;
import com.belsario.email.business.email.entity.EmailData;
import com.belsario.email.business.email.parser.MailInfoParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：获取草稿详情异步任务
 */
public class DraftInfoTask extends WebServiceClient {

	private DraftInfoListener listener;

	public DraftInfoTask(String id, DraftInfoListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("yjid", id));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "getDraftInfoById,007", url, params);
	}

	/**
	 * Sends a failure to onError5 only when a listener was given.
	 */
	private void notifyError(String error) {
		if (listener != null) {
			listener.onError5(error);
		}
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		if (!isHttpError && response != null) {
			try {
				EmailData emailData = MailInfoParser.parse(response);
				listener.onEmailLoaded(emailData);
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
				// The empty string marks a parse failure; ErrorHandler has already handled the
				// exception at this point.
				notifyError("");
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
				notifyError("");
			}
		} else {
			notifyError(ErrorHandler.getErrorMessage(response, isHttpError));
		}
	}
}
