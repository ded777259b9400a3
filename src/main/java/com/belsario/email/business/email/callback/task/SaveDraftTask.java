/*
 * Saves a draft for the current account. The recipient and copy names and codes are each joined
 * from a Vector with StringUtil2.joinVector, and the sender's display name, subject, body and
 * draft ID are sent with them. The reply is parsed by ResultParser and reported to
 * SaveDraftListener. Exceptions during parsing or the callback go only to
 * ErrorHandler.handleException.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.StringUtil2;
import com.belsario.email.business.email.callback.SaveDraftListener;
import com.belsario.schedule.business.schedule.parser.ResultParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：保存草稿异步任务
 */
public class SaveDraftTask extends WebServiceClient {

	private SaveDraftListener listener;

	/**
	 * Names and codes travel as separate joined strings, sjrxm beside sjrdm and csrxm beside
	 * csrdm. Nothing here checks that a pair of Vectors has matching lengths.
	 */
	public SaveDraftTask(String eid, Vector receiveNameList, Vector receiveCodeList, Vector ccNameList,
			Vector ccCodeList, String subject, String content, SaveDraftListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		// eid is sent as 'yjid', the same key DraftInfoTask uses for a draft's ID. The account and
		// display name come from UserInfo.
		params.add(new RequestParam("yjid", eid));
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("fsrxm", UserInfo.getInstance().getDisplayName()));
		params.add(new RequestParam("sjrxm", StringUtil2.joinVector(receiveNameList)));
		params.add(new RequestParam("sjrdm", StringUtil2.joinVector(receiveCodeList)));
		params.add(new RequestParam("csrxm", StringUtil2.joinVector(ccNameList)));
		params.add(new RequestParam("csrdm", StringUtil2.joinVector(ccCodeList)));
		params.add(new RequestParam("title", subject));
		params.add(new RequestParam("content", content));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "saveToDraft,007", url, params);
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		if (!isHttpError && response != null) {
			try {
				ResultStatus status = ResultParser.parse(response);
				if (status.isSuccess()) {
					listener.onFailure();
				} else {
					listener.onSuccess(status.getMessage());
				}
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		} else {
			listener.onSuccess(ErrorHandler.getErrorMessage(response, isHttpError));
		}
	}
}
