/*
 * Requests the web app config with no parameters and hands the parsed WebAppConfig to the
 * listener, or an error message when the call fails or returns nothing.
 */
package com.belsario.business.newjw.login.service.impl;

import com.belsario.business.newjw.login.model.WebAppConfig;
import com.belsario.business.newjw.login.parser.WebAppConfigParser;
import com.belsario.business.newjw.login.service.WebAppConfigListener;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.webservice.WebServiceClient;

import org.dom4j.DocumentException;

/**
 * @desc 获取教务新版的配置
 */
public class WebAppConfigConnection extends WebServiceClient {

	private WebAppConfigListener listener;

	public WebAppConfigConnection(WebAppConfigListener listener, String server) {

		this.listener = listener;
		startAsync("http://portal.example/",
				"GetJwWebAppConfigInfo,015", server, null);
	}

	@Override
	public void onResult(String response, boolean isError) {

		Logger.log("NewJwGetWebAppConfigInfoConn", "response = " + response);
		// Unlike the login reply, no reply text is treated as a failure here; any non-null reply
		// goes to the parser.
		if (isError || response == null) {
			listener.onConfigFailed(ErrorHandler.getErrorMessage(response,
					isError));
		} else {
			if (response != null) {
				try {
					WebAppConfig config = WebAppConfigParser.parse(response);
					listener.onConfigLoaded(config);
				} catch (DocumentException e) {
					// A parse exception is passed only to ErrorHandler, so the listener then
					// receives neither callback.
					ErrorHandler.handleException(e, this);
				} catch (Exception e) {
					ErrorHandler.handleException(e, this);
				}
			}
		}

	}

}
