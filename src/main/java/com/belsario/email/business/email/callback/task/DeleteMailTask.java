/*
 * Builds a delete-by-ID request for the current account and sends it through
 * WebServiceClient.startAsync. onResult then parses the reply with ResultParser and reports
 * onNoData on success, or onMessage with the server's text or ErrorHandler's text. The two
 * constructors differ only in how the IDs arrive: one takes them already joined, the other joins a
 * String[] with StringUtil2.joinArray.
 */
package com.belsario.email.business.email.callback.task;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.StringUtil2;
import com.belsario.email.business.email.callback.DeleteMailListener;
import com.belsario.schedule.business.schedule.parser.ResultParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * 描述：删除邮件异步任务(按ID删除)
 */
public class DeleteMailTask extends WebServiceClient {

	private DeleteMailListener listener;

	/**
	 * ids is sent unchanged as 'eid', so the caller must already use the separator the service
	 * expects. The account and sign are read from the UserInfo singleton when the task is
	 * constructed.
	 */
	public DeleteMailTask(String ids, String delete_type, DeleteMailListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("eid", ids));
		params.add(new RequestParam("type", delete_type));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "deleteMailByID,007", url, params);
	}

	/**
	 * 
	 * 方法描述：按部分邮件ID(String[])删除邮件
	 */
	public DeleteMailTask(String[] ids, String delete_type, DeleteMailListener listener, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("eid", StringUtil2.joinArray(ids)));
		params.add(new RequestParam("type", delete_type));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "deleteMailByID,007", url, params);
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		// Only a reply that is neither an HTTP error nor null is parsed. A parse or listener
		// exception reaches only ErrorHandler.handleException, and the listener then gets no
		// callback.
		if (!isHttpError && response != null) {
			try {
				ResultStatus status = ResultParser.parse(response);
				if (status.isSuccess()) {
					listener.onNoData();
				} else {
					listener.onMessage(status.getMessage());
				}
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		} else {
			listener.onMessage(ErrorHandler.getErrorMessage(response, isHttpError));
		}
	}

}
