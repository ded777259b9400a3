/*
 * Runs the student change query and passes the parsed InfoNoticeResponse to a
 * StudentChangeListener. The constructor assigns the listener before starting the asynchronous
 * call, and it builds sid, count and a strKey signed from the final sid. onResult overrides the
 * WebServiceClient callback. It sends cancellation, a null reply or the exact error text to
 * onStudentChangeError, and parses anything else with StudentChangeParser.
 */
package com.belsario.studentinfo.business.studentinfo.task;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.studentinfo.business.studentinfo.callback.StudentChangeListener;
import com.belsario.studentinfo.business.studentinfo.parser.StudentChangeParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 学生变更
 * 
 */
public class StudentChangeTask extends WebServiceClient {

	private StudentChangeListener listener;

	public StudentChangeTask(Context context, StudentChangeListener listener,
			String loadingMessage) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		String param = "";
		param = UserInfo.getInstance(context).getAccount();

		String keyName = "StudentChangedSearch,015";
		// With this two-part literal the branch always runs, so the sid sent is
		// getExtraValueOrAccount of the second part, not the plain account.
		String[] keyNames = keyName.split(",");
		if (keyNames != null && keyNames.length > 1) {
			keyName = keyNames[0];
			String wsdlName = keyNames[1];
			param = UserInfo.getInstance().getExtraValueOrAccount(wsdlName);
		}

		params.add(new RequestParam("sid", param));
		params.add(new RequestParam("count", "0"));
		// strKey signs the same value sent as sid, so the two must be derived in this order.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context)
				.signParams(param)));
		Logger.log("GetStudentChangedConn", "sid = " + param);
		this.startAsync("http://service.jw.example/", "StudentChangedSearch,015",
				loadingMessage, params);

	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		Logger.log("GetStudentChangedConn", "response = " + response);
		// An empty reply is neither null nor the error text, so it reaches the parser and fails
		// there.
		if (cancelled || (response == null)
				|| response.equals("执行错误")) {
			listener.onStudentChangeError(ErrorHandler.getErrorMessage(
					response, cancelled));
		} else {
			try {
				listener.onStudentChangeLoaded(StudentChangeParser
						.parseStudentChange(response));
			} catch (DocumentException e) {
				// Parse or callback exceptions are routed to ErrorHandler.handleException with
				// this task rather than to the listener's error method.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
