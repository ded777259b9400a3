/*
 * Sends the balance request for the signed-in account and reports the outcome to a
 * OneCardQueryCallback. load builds the parameters and starts the asynchronous call. onResult
 * receives the reply and either parses it with BalanceParser or reports a failure. ConsumeLoader
 * also uses NAMESPACE and SERVICE, so changing them moves both requests.
 */
package com.belsario.onecard.service.loader;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.AppState;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.onecard.service.OneCardQueryCallback;
import com.belsario.onecard.xml.BalanceParser;

import java.util.ArrayList;
import java.util.List;

/** 加载一卡通余额（getYktye） */
public class BalanceLoader extends WebServiceClient {
	static final String NAMESPACE = "http://imp.service.onecard.example/";
	static final String SERVICE = "/zfmobile_port/webservice/sjzx/OneCardXMLService";
	private final OneCardQueryCallback callback;

	private BalanceLoader(OneCardQueryCallback callback) {
		this.callback = callback;
	}

	public static BalanceLoader load(Context context, OneCardQueryCallback callback) {
		BalanceLoader loader = new BalanceLoader(callback);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("username", UserInfo.getInstance(context).getAccount()));
		params.add(new RequestParam("strKey", AppState.getInstance().getTitle()));
		loader.startAsync(NAMESPACE, "getYktye", ServerConfig.getServerUrl(context) + SERVICE, params);
		return loader;
	}

	@Override
	public void onResult(String data, boolean isError) {
		Logger.info("BalanceLoader", "response = " + data);
		// A transport error or a null reply goes to onLoadFailure, with the message ErrorHandler
		// builds from the pair.
		if (isError || data == null) {
			callback.onLoadFailure(ErrorHandler.getErrorMessage(data, isError));
			return;
		}
		try {
			callback.onBalanceResult(BalanceParser.parseBalance(data));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			// A parse failure goes to ErrorHandler and is also reported with the exception
			// message, which may be null.
			callback.onLoadFailure(e.getMessage());
		}
	}
}
