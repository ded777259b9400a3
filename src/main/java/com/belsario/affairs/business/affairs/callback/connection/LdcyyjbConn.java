/*
 * Requests a list for the current user, sending only the account and sign, and passes the parsed
 * AffairOptions to an LdcyyjbCallback. The constructor starts the call, and onResult turns away
 * error replies before parsing.
 */
package com.belsario.affairs.business.affairs.callback.connection;

import com.belsario.affairs.business.affairs.parser.LdcyyjbParser;
import com.belsario.affairs.business.affairs.callback.LdcyyjbCallback;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class LdcyyjbConn extends WebServiceClient {

	private LdcyyjbCallback callback;

	public LdcyyjbConn(LdcyyjbCallback callback, String baseUrl) {
		this.callback = callback;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		
		startAsync("http://service.oa.com/", "getLdcyyjbList,007", baseUrl, params);
	}
	
	@Override
	public void onResult(String result, boolean isError) {
		// Besides a transport error or a null reply, a reply equal to the literal "执行错误" counts as
		// failure, and in that case isError is passed to ErrorHandler as false.
		if (isError || null == result || result.equals("执行错误")) {
			callback.onLdcyyjbFailed(ErrorHandler.getErrorMessage(result, isError));
			return;
		}
		try {
			// No status check comes first, so any other text goes straight to LdcyyjbParser.
			callback.onLdcyyjbLoaded(LdcyyjbParser.parse(result));
		} catch (DocumentException e) {
			ErrorHandler.handleException(e, this);
			callback.onLdcyyjbFailed(ErrorHandler.getErrorMessage(result, true));
		} catch (Exception e) {
            ErrorHandler.handleException(e, this);
		}
	}

}
