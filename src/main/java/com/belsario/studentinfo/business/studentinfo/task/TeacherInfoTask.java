/*
 * Runs the teacher info query and delivers a TeacherProfile to a TeacherInfoListener. The
 * constructor stores the listener, resolves the id, adds _sid, count and a strKey signed from that
 * id, and then starts the asynchronous call. onResult overrides the WebServiceClient callback. It
 * sends cancellation, null and the exact error text to onTeacherInfoError, and otherwise parses
 * the reply with TeacherParser.
 */
package com.belsario.studentinfo.business.studentinfo.task;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.studentinfo.business.studentinfo.callback.TeacherInfoListener;
import com.belsario.studentinfo.business.studentinfo.parser.TeacherParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 教师信息
 * 
 */
public class TeacherInfoTask extends WebServiceClient {

	private TeacherInfoListener listener;

	public TeacherInfoTask(Context context, TeacherInfoListener listener,
			String loadingMessage) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		String param="";
		param = UserInfo.getInstance(context).getAccount();
		String keyName = "GetTeacherInfoSearch,015";
		// The literal always splits into two parts, so param ends as getExtraValueOrAccount of the
		// second part.
		String[] keyNames = keyName.split(",");
		if (keyNames != null && keyNames.length > 1) {
			keyName = keyNames[0];
			String wsdlName = keyNames[1];
			param = UserInfo.getInstance().getExtraValueOrAccount(
					wsdlName);
		}
		params.add(new RequestParam("_sid", param));
		params.add(new RequestParam("count", "0"));
		// Must follow the override so the signature covers the id actually sent.
		params.add(new RequestParam("strKey",
				UserInfo.getInstance(context).signParams(param)));
		Logger.log("GetTeacherInfoConn", "sid = " + param);
		this.startAsync("http://service.jw.example/",
				"GetTeacherInfoSearch,015", loadingMessage, params);

	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		Logger.log("GetTeacherInfoConn", "response = " + response);
		// Only the exact error text is treated as a server failure; an empty reply goes on to the
		// parser.
		if (cancelled || (response == null)
				|| response.equals("执行错误")) {
			listener.onTeacherInfoError(ErrorHandler.getErrorMessage(response,
					cancelled));
		} else {
			try {
				listener.onTeacherInfoLoaded(TeacherParser
						.parseTeacher(response));
			} catch (DocumentException e) {
				// Parse and listener exceptions go to ErrorHandler.handleException with this task,
				// not to onTeacherInfoError.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
