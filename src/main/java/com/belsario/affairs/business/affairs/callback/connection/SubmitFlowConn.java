/*
 * Submits a step for an id, sending the chosen next id and user, a comment, a table name and the
 * ftzd, ftfs and zid values with the current user's account and sign. It then reports the parsed
 * status to a SubmitFlowCallback. Creating the object sends the request at once, and onResult maps
 * the reply to success or failure.
 */
package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.schedule.business.schedule.parser.ResultParser;
import com.belsario.affairs.business.affairs.callback.SubmitFlowCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class SubmitFlowConn extends WebServiceClient {

	private SubmitFlowCallback callback;

	public SubmitFlowConn(String id, String nextId, String nextUser,
			String comment, String tableName, String ftzd, String ftfs,
			String zid, SubmitFlowCallback callback, String baseUrl) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		// Parameters are added in a fixed order, with the account first and the sign last, and
		// each constructor argument goes under its lower-case key, such as tableName under
		// "tablename".
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("id", id));
		params.add(new RequestParam("nextid", nextId));
		params.add(new RequestParam("nextuser", nextUser));
		params.add(new RequestParam("comment", comment));
		params.add(new RequestParam("tablename", tableName));
		params.add(new RequestParam("ftzd", ftzd));
		params.add(new RequestParam("ftfs", ftfs));
		params.add(new RequestParam("zid", zid));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		// Only id, nextid, nextuser and comment are logged, and the other values are sent but not
		// written to the log.
		Logger.log("SubmitAffairConn", "id = " + id);
		Logger.log("SubmitAffairConn", "nextid = " + nextId);
		Logger.log("SubmitAffairConn", "nextuser = " + nextUser);
		Logger.log("SubmitAffairConn", "comment = " + comment);
		startAsync("http://service.oa.com/", "doSubmitFlowNew,007", baseUrl,
				params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("SubmitAffairConn response", result);
		// Transport errors and null replies fail without any parsing.
		if (isError || null == result) {
			callback.onSubmitFlowFailed(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			ResultStatus status = ResultParser.parse(result);
			// A status that fails isSuccess passes its own message on to the callback.
			if (status.isSuccess()) {
				callback.onSubmitFlowSucceeded();
			} else {
				callback.onSubmitFlowFailed(status.getMessage());
			}
		} catch (DocumentException e) {
			// Parse errors and other exceptions both log through ErrorHandler and report failure
			// with ErrorHandler's message for the raw reply.
			ErrorHandler.handleException(e, this);
			callback.onSubmitFlowFailed(ErrorHandler.getErrorMessage(result, true));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onSubmitFlowFailed(ErrorHandler.getErrorMessage(result, true));
		}
	}

}
