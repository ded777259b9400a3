/*
 * Runs the reward query against the web service and delivers the parsed InfoErrorResponse to a
 * RewardListener. The constructor sets the listener first, then builds the sid, count and signed
 * strKey parameters and starts the asynchronous call. onResult overrides the WebServiceClient
 * callback and routes cancellation, null and the fixed error text to onRewardError. Any other text
 * goes through RewardParser.
 */
package com.belsario.studentinfo.business.studentinfo.task;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.studentinfo.business.studentinfo.callback.RewardListener;
import com.belsario.studentinfo.business.studentinfo.parser.RewardParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 学生奖励
 * 
 */
public class RewardTask extends WebServiceClient {

	private RewardListener listener;

	public RewardTask(Context context, RewardListener listener,
			String loadingMessage) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		String param = "";
		param = UserInfo.getInstance(context).getAccount();
		String keyName = "StudentRewardSearch,015";
		// This literal always splits into two parts, so the account read above is always replaced
		// by getExtraValueOrAccount of the second part.
		String[] keyNames = keyName.split(",");
		if (keyNames != null && keyNames.length > 1) {
			keyName = keyNames[0];
			String wsdlName = keyNames[1];
			param = UserInfo.getInstance().getExtraValueOrAccount(wsdlName);
		}
		params.add(new RequestParam("sid", param));
		params.add(new RequestParam("count", "0"));
		// Signing uses the final sid value, so this line must stay after the override.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context)
				.signParams(param)));
		Logger.log("GetStudentRewardConn", "sid = " + param);
		this.startAsync("http://service.jw.example/", "StudentRewardSearch,015",
				loadingMessage, params);

	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		Logger.log("GetStudentRewardConn", "response = " + response);
		// Only an exact match of the error text counts as a failure here; other replies are
		// parsed.
		if (cancelled || (response == null)
				|| response.equals("执行错误")) {
			listener.onRewardError(ErrorHandler.getErrorMessage(response, cancelled));
		} else {
			try {
				listener.onRewardLoaded(RewardParser.parseReward(response));
			} catch (DocumentException e) {
				// Both catch blocks hand the exception to ErrorHandler.handleException, so
				// onRewardError is not called for malformed XML.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
