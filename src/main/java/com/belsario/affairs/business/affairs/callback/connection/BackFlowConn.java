/*
 * Sends a request for an id with a comment, plus the current user's account and sign, and reports
 * the parsed status to a BackFlowCallback. Creating the object starts the call, and onResult turns
 * the reply into a success or a failure callback.
 */
package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.schedule.business.schedule.parser.ResultParser;
import com.belsario.affairs.business.affairs.callback.BackFlowCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class BackFlowConn extends WebServiceClient {
	
	private BackFlowCallback callback;

	public BackFlowConn(String id, String comment, BackFlowCallback callback, String baseUrl) {
		// Stored before startAsync so onResult has a callback to report to.
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("id", id));
		// The comment is sent as given, and unlike the account and id it is not logged.
		params.add(new RequestParam("comment", comment));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		Logger.log("GetDoBackFlowConn", "yhm = "+UserInfo.getInstance().getAccount());
		Logger.log("GetDoBackFlowConn", "id = "+id);

		startAsync("http://service.oa.com/", "getdoBackFlow,007", baseUrl, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetDoBackFlowConn response", result);
		if (isError || null == result) {
			callback.onBackFlowFailed(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			ResultStatus status = ResultParser.parse(result);
			// Success is decided by ResultStatus.isSuccess, and a failing status passes its own
			// message on.
			if (status.isSuccess()){
				callback.onBackFlowSucceeded();
			} else{
				callback.onBackFlowFailed(status.getMessage());
			}
			
		} catch (DocumentException e) {
			// Parse errors and any other exception are handled alike: logged through ErrorHandler,
			// then reported as failure with the error flag set to true.
			ErrorHandler.handleException(e, this);
			callback.onBackFlowFailed(ErrorHandler.getErrorMessage(result, true));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onBackFlowFailed(ErrorHandler.getErrorMessage(result, true));
		}
	}

}
