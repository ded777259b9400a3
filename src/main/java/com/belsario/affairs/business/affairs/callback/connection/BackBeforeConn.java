/*
 * Sends one request for an id, with the current user's account and sign, to the operation named in
 * startAsync, and reports the parsed status to a BackBeforeCallback. The constructor builds the
 * parameters and starts the call, so creating the object issues the request, and onResult maps the
 * reply onto the callback.
 */
package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.schedule.business.schedule.parser.ResultParser;
import com.belsario.affairs.business.affairs.callback.BackBeforeCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class BackBeforeConn extends WebServiceClient {
	
	private BackBeforeCallback callback;

	public BackBeforeConn(String id, BackBeforeCallback callback, String baseUrl) {
		// Stored before startAsync so a callback is already in place for onResult to report to.
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("id", id));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		Logger.log("SubmitAffairConn", "yhm = "+UserInfo.getInstance().getAccount());
		Logger.log("SubmitAffairConn", "id = "+id);

		startAsync("http://service.oa.com/", "getDoBackBefore,007", baseUrl, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetDoBackBeforeConn response", result);
		// A transport error or a null reply skips parsing, and the raw result and flag go to
		// ErrorHandler for the message.
		if (isError || null == result) {
			callback.onBackBeforeFailed(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			ResultStatus status = ResultParser.parse(result);
			// Success here means a status code of exactly "0", so a code of "1", for example,
			// reports the status message as the failure.
			if ("0".equals(status.getCode())){
				callback.onBackBeforeSucceeded();
			} else{
				callback.onBackBeforeFailed(status.getMessage());
			}
			
		} catch (DocumentException e) {
			// Both catch branches log through ErrorHandler and then report failure, passing true
			// as the error flag.
			ErrorHandler.handleException(e, this);
			callback.onBackBeforeFailed(ErrorHandler.getErrorMessage(result, true));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onBackBeforeFailed(ErrorHandler.getErrorMessage(result, true));
		}
	}

}
