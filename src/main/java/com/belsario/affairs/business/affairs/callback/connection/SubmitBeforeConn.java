/*
 * Requests the next ids for an id, sending the current user's account and sign, and passes the
 * parsed list or an error message to a SubmitBeforeCallback. Creating the object issues the
 * request, and onResult tells a data reply from a status reply by its text.
 */
package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.schedule.business.schedule.parser.ResultParser;
import com.belsario.affairs.business.affairs.parser.SubmitBeforeParser;
import com.belsario.affairs.business.affairs.callback.SubmitBeforeCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class SubmitBeforeConn extends WebServiceClient {

	private SubmitBeforeCallback callback;

	public SubmitBeforeConn(String id, SubmitBeforeCallback callback,
			String baseUrl) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("id", id));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		Logger.log("BeforeSubmitAffairConn",
				"yhm = " + UserInfo.getInstance().getAccount());
		Logger.log("BeforeSubmitAffairConn", "id = " + id);
		startAsync("http://service.oa.com/", "doSubmitBefore,007", baseUrl,
				params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("SubmitAffairConn response", result);
		// Transport errors and null replies fail without any parsing.
		if (isError || null == result) {
			callback.onFailure(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			// Only a reply containing the exact text <info><lx><nextid>, with no whitespace
			// between the tags, is parsed as next ids. Anything else is read as a status and
			// reported as failure with its message.
			if (result.contains("<info><lx><nextid>")) {
				callback.onNextIdsLoaded(SubmitBeforeParser.parse(result));
			} else {
				ResultStatus status = ResultParser.parse(result);
				callback.onFailure(status.getMessage());
			}
		} catch (DocumentException e) {
			// Both exception paths log through ErrorHandler and report failure with the error flag
			// set to true.
			ErrorHandler.handleException(e, this);
			callback.onFailure(ErrorHandler.getErrorMessage(result, true));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onFailure(ErrorHandler.getErrorMessage(result, true));
		}
	}

}
