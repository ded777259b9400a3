/*
 * Requests the share-user list using only the current account and sign, and passes the parsed list
 * or an error text to a ShareUsersCallback. The request starts inside the constructor. onResult
 * either forwards a transport error or parses the reply with ShareUsersParser.
 */
package com.belsario.schedule.business.schedule.callback.impl;

import android.content.Context;

import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.schedule.business.schedule.callback.ShareUsersCallback;
import com.belsario.schedule.business.schedule.parser.ShareUsersParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * @function 获取分享人列表联网器
 *
 */
public class ShareUsersConn extends WebServiceClient {
	private ShareUsersCallback callback;

	public ShareUsersConn(Context context, ShareUsersCallback calback,
			String serverUrl) {
		super();
		this.callback = calback;
		List params = new ArrayList();
		params.add(new RequestParam("yhm", UserInfo.getInstance(context)
				.getAccount()));
		params.add(new RequestParam("sign", UserInfo.getInstance(context)
				.getSign()));
		startAsync("http://soap.example/",
				"getSharePerson,007", serverUrl, params);
	}

	/**
	 * Single place where failures are turned into callback calls.
	 */
	protected void onFailure(String error) {

		callback.onFailure(error);
	}

	@Override
	public void onResult(String message, boolean isError) {
		// A transport error or a null body is reported without any parsing.
		if (isError || message == null) {
			onFailure(ErrorHandler.getErrorMessage(message, isError));

		} else {
			try {
				List contact = ShareUsersParser.parseShareUsers(message);
				callback.onLoaded(contact);

			} catch (DocumentException e) {
				// Parse errors go both to ErrorHandler and to the callback, with the exception
				// message as the error text.
				ErrorHandler.handleException(e, this);
				onFailure(e.getMessage());
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
				onFailure(e.getMessage());
			}

		}
	}
}
