/*
 * Sends a login request to the getTicket2 web-service operation and turns the XML reply into a
 * callback on the given LoginResultListener. The constructor builds the userName, passWord and
 * Xtmdlst parameters and starts the call at once, so creating the object is what sends the
 * request. The reply later arrives in onResult.
 */
package com.belsario.business.mh.login.protocol.conn;

import android.content.Context;
import android.util.Log;

import com.a.a.a.g;
import com.belsario.business.mh.login.parser.LoginParser;
import com.belsario.business.mh.login.protocol.LoginResultListener;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.XmlParser;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 登录并获取票据的请求；
 */
public class GetTicketConn extends WebServiceClient {

	private LoginResultListener listener;

	public GetTicketConn(Context context, final String userName, final String passWord,
			LoginResultListener listener, String url) {

		this.listener = listener;
		List<RequestParam> paramList = new ArrayList<RequestParam>();
		paramList.add(new RequestParam("userName", userName));
		g encoder = new g();
		paramList.add(new RequestParam("passWord", encoder.a(passWord)));
		paramList.add(new RequestParam("Xtmdlst", ServerConfig.getXtmdlst(context)));
		startAsync("http://service.portal.example/", "getTicket2", url, paramList);

	}

	@Override
	public void onResult(String response, boolean error) {
		Log.e("== login ==", "GetTicketConn() response received, error = " + error);

		// 网络连接错误
		if (error || response == null) {
			listener.onLoginFailure(ErrorHandler.getErrorMessage(response, error));
			return;
		}
		if (response != null) {
			try {
				// 如果是错误XML
				if (response.contains("<ResultInfo>")) {
					ResultStatus result = XmlParser.parseResult(response);
					listener.onLoginFailure(result.getMessage());
				}
				// 登陆成功的XML
				else {
					Object user = LoginParser.parse(response);
					listener.onLoginSuccess(user);
				}
			} catch (DocumentException e) {
				// On a parse failure the exception goes to ErrorHandler and no listener callback
				// is made here, so the listener hears nothing about this reply.
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		}
	}

}
