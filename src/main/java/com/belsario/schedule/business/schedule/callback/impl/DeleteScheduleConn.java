/*
 * Sends a schedule-deletion request as soon as it is constructed and reports the parsed outcome to
 * a DeleteCallback. The constructor builds the parameters from the current user's account and sign
 * plus the joined ids, then starts the asynchronous call. The base client later delivers the reply
 * to onResult, which maps it to onSuccess or onFailure3.
 */
package com.belsario.schedule.business.schedule.callback.impl;

import android.content.Context;

import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.StringUtil2;
import com.belsario.schedule.business.schedule.callback.DeleteCallback;
import com.belsario.schedule.business.schedule.parser.ResultParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * @function 删除日程
 *
 */
public class DeleteScheduleConn extends WebServiceClient {
	private DeleteCallback callback;

	public DeleteScheduleConn(Context context, String ids[],
			DeleteCallback calback, String serverUrl) {

		super();
		this.callback = calback;
		List params = new ArrayList();
		params.add(new RequestParam("yhm",UserInfo.getInstance(context).getAccount()));
		// All ids travel in one parameter joined by StringUtil2.joinArray, so a single request
		// covers the whole batch.
		params.add(new RequestParam("id", StringUtil2.joinArray(ids)));
		params.add(new RequestParam("sign",UserInfo.getInstance(context).getSign()));
		startAsync("http://soap.example/", "deleteSchedule,007",
				serverUrl, params);
	}

	@Override
	public void onResult(String message, boolean isError) {
		ResultStatus status;
		// A transport error or a null body skips parsing, and ErrorHandler turns the message and
		// flag into the failure text.
		if (isError || message == null) {
			callback.onFailure3(ErrorHandler.getErrorMessage(message, isError));

		} else {
			try {
				status = ResultParser.parse(message);
				// ResultParser reads the code and message elements, and the status decides which
				// callback method runs.
				if (status.isSuccess()) {
					callback.onSuccess();
				} else {
					callback.onFailure3(status.getMessage());
				}
			} catch (DocumentException e) {
				// Parse failures are handed to ErrorHandler together with this client; the
				// callback is not invoked directly from either catch branch.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}
}
