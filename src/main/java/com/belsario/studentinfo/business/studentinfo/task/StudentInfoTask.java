/*
 * Runs the student info query and passes the parsed result to a PhotoLoadListener through its
 * student info callbacks. The constructor stores the listener, builds _sid, count and a signed
 * strKey, and then starts the asynchronous call. onResult overrides the WebServiceClient callback
 * and splits replies into an error path and a StudentInfoParser path.
 */
package com.belsario.studentinfo.business.studentinfo.task;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.studentinfo.business.studentinfo.callback.PhotoLoadListener;
import com.belsario.studentinfo.business.studentinfo.parser.StudentInfoParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 学生信息
 * 
 */
public class StudentInfoTask extends WebServiceClient {

	private PhotoLoadListener listener;

	public StudentInfoTask(Context context, PhotoLoadListener listener,
			String loadingMessage) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		String param = "";
		param = UserInfo.getInstance(context).getAccount();
		String keyName = "StudentInfoSearch,015";
		// The literal always yields two parts, so param is always replaced by
		// getExtraValueOrAccount of the second part.
		String[] keyNames = keyName.split(",");
		if (keyNames != null && keyNames.length > 1) {
			keyName = keyNames[0];
			String wsdlName = keyNames[1];
			param = UserInfo.getInstance().getExtraValueOrAccount(wsdlName);
		}
		// This query sends the id under _sid, while the punishment, reward and change tasks use
		// sid.
		params.add(new RequestParam("_sid", param));
		params.add(new RequestParam("count", "0"));
		// Computed from the final param, so the signature matches the id actually sent.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context)
				.signParams(param)));
		Logger.log("GetStudentInfoConn", "sid = " + param);
		this.startAsync("http://service.jw.example/", "StudentInfoSearch,015",
				loadingMessage, params);

	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		Logger.log("GetStudentInfoConn", "response = " + response);
		// Cancellation, a null reply and the exact error text go to onStudentInfoError; all other
		// text is parsed.
		if (cancelled || (response == null)
				|| response.equals("执行错误")) {
			listener.onStudentInfoError(ErrorHandler.getErrorMessage(response, cancelled));
		} else {
			try {
				listener.onStudentInfoLoaded(StudentInfoParser.parseStudentInfo(response));
			} catch (DocumentException e) {
				// Exceptions from parsing or from the listener go to ErrorHandler.handleException
				// with this task.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
