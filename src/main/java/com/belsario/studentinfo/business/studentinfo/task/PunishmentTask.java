/*
 * Runs the punishment query against the web service and hands the parsed result to a
 * PunishmentListener. The constructor stores the listener, resolves and signs the id to send, and
 * then starts the asynchronous call, so the listener is set before any result can arrive. onResult
 * overrides the WebServiceClient callback. It sends cancellation, null and the fixed error text to
 * the error callback, and passes everything else through PunishmentParser.
 */
package com.belsario.studentinfo.business.studentinfo.task;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.studentinfo.business.studentinfo.callback.PunishmentListener;
import com.belsario.studentinfo.business.studentinfo.parser.PunishmentParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 学生处分
 * 
 */
public class PunishmentTask extends WebServiceClient {

	private PunishmentListener listener;

	public PunishmentTask(Context context, PunishmentListener listener,
			String loadingMessage) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		String param = "";
		param = UserInfo.getInstance(context).getAccount();
		String keyName = "StudentPunishmentSearch,015";
		// split never returns null, and this literal yields two parts, so the branch always runs
		// and replaces the account read above with getExtraValueOrAccount of the second part.
		String[] keyNames = keyName.split(",");
		if (keyNames != null && keyNames.length > 1) {
			keyName = keyNames[0];
			String wsdlName = keyNames[1];
			param = UserInfo.getInstance().getExtraValueOrAccount(wsdlName);
		}
		params.add(new RequestParam("sid", param));
		params.add(new RequestParam("count", "0"));
		// The signature is computed from the final sid value, so it must follow the override
		// above.
		params.add(new RequestParam("strKey", UserInfo.getInstance(context)
				.signParams(param)));
		Logger.log("GetStudentPunishmentConn", "sid = " + param);
		this.startAsync("http://service.jw.example/", "StudentPunishmentSearch,015",
				loadingMessage, params);

	}

	@Override
	public void onResult(final String response, final boolean cancelled) {
		Logger.log("GetStudentPunishmentConn", "response = " + response);
		// The error text is matched exactly, so any other reply, an empty one included, goes to
		// the parser.
		if (cancelled || (response == null)
				|| response.equals("执行错误")) {
			listener.onPunishmentError(ErrorHandler.getErrorMessage(response, cancelled));
		} else {
			try {
				listener.onPunishmentLoaded(PunishmentParser.parsePunishment(response));
			} catch (DocumentException e) {
				// Parse or listener failures go to ErrorHandler.handleException with this task,
				// not to onPunishmentError.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
