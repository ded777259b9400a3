/*
 * Sends a mail for the current account with the same fields SaveDraftTask sends, plus a type
 * value. The ResultParser status is reported as onSuccess when it shows success, or as onError
 * with the server's message otherwise. An HTTP error or a null reply goes to onError with
 * ErrorHandler's text. Exceptions during parsing or the callback go only to
 * ErrorHandler.handleException.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.StringUtil2;
import com.belsario.email.business.email.callback.SendMailListener;
import com.belsario.schedule.business.schedule.parser.ResultParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：发送邮件异步任务
 */
public class SendMailTask extends WebServiceClient {

	private SendMailListener listener;

	/**
	 * Each of the four Vectors is flattened by StringUtil2.joinVector into one string parameter,
	 * and eid is sent as 'yjid' alongside them.
	 */
	public SendMailTask(String eid, Vector receiveNameList, Vector receiveCodeList, Vector ccNameList,
			Vector ccCodeList, String subject, String content, String type, SendMailListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yjid", eid));
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("fsrxm", UserInfo.getInstance().getDisplayName()));
		params.add(new RequestParam("sjrxm", StringUtil2.joinVector(receiveNameList)));
		params.add(new RequestParam("sjrdm", StringUtil2.joinVector(receiveCodeList)));
		params.add(new RequestParam("csrxm", StringUtil2.joinVector(ccNameList)));
		params.add(new RequestParam("csrdm", StringUtil2.joinVector(ccCodeList)));
		params.add(new RequestParam("title", subject));
		params.add(new RequestParam("content", content));
		// type is the only parameter this request adds to SaveDraftTask's field set, and it is
		// passed through unchanged.
		params.add(new RequestParam("type", type));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "sendMail,007", url, params);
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
