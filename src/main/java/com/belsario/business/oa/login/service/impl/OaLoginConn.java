/*
 * Sends the OA login request as soon as it is constructed and reports the outcome to the listener.
 * A reply containing "<ResultInfo>" is treated as a failure and its message forwarded; any other
 * reply is parsed as the user element, stored in UserInfo and reported as success.
 */
package com.belsario.business.oa.login.service.impl;

import com.belsario.business.oa.login.service.OaLoginListener;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.util.XmlParser;
import com.belsario.core.webservice.WebServiceClient;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * OA 登录：成功时返回 &lt;user&gt;&lt;account/&gt;&lt;name/&gt;&lt;/user&gt;，失败时返回 ResultInfo
 */
public class OaLoginConn extends WebServiceClient {

	private OaLoginListener listener;

	public OaLoginConn(String userName, String passWord, OaLoginListener listener, String url) {
		// Stored before startAsync so the listener is in place when onResult runs.
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userName", userName));
		params.add(new RequestParam("passWord", passWord));
		startAsync("http://service.oa.example/", "oaLogin", url, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		if (error || response == null) {
			listener.onLoginFailed(ErrorHandler.getErrorMessage(response, error));
			return;
		}
		try {
			// A plain substring test; the reply is not parsed to tell the two shapes apart.
			if (response.contains("<ResultInfo>")) {
				ResultStatus result = XmlParser.parseResult(response);
				listener.onLoginFailed(result.getMessage());
			} else {
				Element root = new SAXReader().read(new StringReader(response)).getRootElement();
				// No null-to-empty step here, so a missing account element stores null.
				UserInfo.getInstance().setAccount(root.elementText("account"));
				UserInfo.getInstance().setLoggedIn(true);
				listener.onTokenLoginSuccess(root.elementText("name"));
			}
		} catch (Exception e) {
			// Parse errors end up as a failure callback with the generic message.
			ErrorHandler.handleException(e, this);
			listener.onLoginFailed(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
