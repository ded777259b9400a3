/*
 * Requests flow information for an id, with the current user's account and sign, and hands the
 * parsed list or an error message to a FlowInfoCallback. The constructor issues the call, and
 * onResult decides how to parse the reply by checking its text.
 */
package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.affairs.business.affairs.parser.FlowInfoParser;
import com.belsario.schedule.business.schedule.parser.ResultParser;
import com.belsario.affairs.business.affairs.callback.FlowInfoCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class FlowInfoConn extends WebServiceClient {
	
	private FlowInfoCallback callback;

	public FlowInfoConn(String id, FlowInfoCallback callback, String baseUrl) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("id", id));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		
		startAsync("http://service.oa.com/", "getFlowInfo,007", baseUrl, params);
	}

	@Override
	public void onResult(String result, boolean isError) {
		Logger.log("GetAffairInfoConn", "response = " + result);
		// No parsing is tried for a transport error or a null reply.
		if (isError || null == result) {
			callback.onFailure(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			// A reply holding a <flowinfo> tag is parsed as flow data, while any other reply is
			// read as a status and reported as failure with its message, whatever its code.
			if (result.contains("<flowinfo>")) {
				callback.onFlowInfoLoaded(FlowInfoParser.parse(result));
			} else {
				ResultStatus status = ResultParser.parse(result);
				callback.onFailure(status.getMessage());
			}
		} catch (DocumentException e) {
			// Either exception type is logged and then reported with ErrorHandler's message for
			// the raw reply.
			ErrorHandler.handleException(e, this);
			callback.onFailure(ErrorHandler.getErrorMessage(result, true));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			callback.onFailure(ErrorHandler.getErrorMessage(result, true));
		}
	}
	
	

}
