/*
 * Sends an add-schedule request built from title, date, start and end times and content, and
 * reports the server's verdict to a SaveCallback. Construction starts the asynchronous call at
 * once, so the callback must be ready before the object is built. onResult logs the raw reply. It
 * then either forwards a transport error, or parses the result XML and calls onSuccess or
 * onFailure with the server's message.
 */
package com.belsario.schedule.business.schedule.callback.impl;

import android.content.Context;

import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.schedule.business.schedule.callback.SaveCallback;
import com.belsario.schedule.business.schedule.parser.ResultParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * @function 保存日程
 *
 */
public class SaveScheduleConn extends WebServiceClient {
	private SaveCallback callback;

	/**
	 * Date and times are passed through as given; this class checks no format.
	 */
	public SaveScheduleConn(Context context, String title, String date,
							 String satrTime, String endTime,String content,
			SaveCallback calback, String serverUrl) {

		super();
		this.callback = calback;
		List params = new ArrayList();
		params.add(new RequestParam("yhm", UserInfo.getInstance(context).getAccount()));
		params.add(new RequestParam("zt", title));
		params.add(new RequestParam("date", date));
		params.add(new RequestParam("starttime",satrTime));
		params.add(new RequestParam("endtime", endTime));
		params.add(new RequestParam("content", content));
		// The account and sign come from the shared UserInfo instance for this context, the same
		// as in the other connectors.
		params.add(new RequestParam("sign", UserInfo.getInstance(context).getSign()));
		startAsync("http://soap.example/", "addSchedule,007",
				serverUrl, params);
	}

	@Override
	public void onResult(String message, boolean isError) {
		Logger.log("lmx", "SaveScheduleConnn response="+message);
		ResultStatus status;
		// A transport error or a null body skips parsing, and ErrorHandler turns the message and
		// flag into the text given to onFailure.
		if (isError || message == null) {
			callback.onFailure(ErrorHandler.getErrorMessage(message, isError));

		} else {
			try {
				 status = ResultParser.parse(message);
					// The server's own message becomes the failure text when the status is not a
					// success.
					if (status.isSuccess()) {
						callback.onSuccess();
					} else {
						callback.onFailure(status.getMessage());
					}

			} catch (DocumentException e) {
				// Malformed replies are logged and passed to ErrorHandler; the callback is not
				// notified directly from this branch.
				ErrorHandler.handleException(e, this);
				Logger.log("lmx", "SaveScheduleConnn DocumentException="+e.getMessage());
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
				Logger.log("lmx", "SaveScheduleConnn Exception="+e.getMessage());
			}

		}
	}
}
