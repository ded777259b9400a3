/*
 * Fetches the current user's net fee account with one web service call and reports either a parsed
 * NetFeeInfo or an error message to a NetFeeListener. load is the only way to create a loader: it
 * builds the request from the stored account and the configured server address and starts the call
 * before returning. onResult logs the raw reply and passes it to NetFeeParser.
 */
package com.belsario.netfee.loader;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.netfee.xml.NetFeeParser;

import java.util.ArrayList;
import java.util.List;

/** 加载当前用户的网费账户（getWfzh） */
public class NetFeeLoader extends WebServiceClient {
	static final String NAMESPACE = "http://imp.service.netfee.example/";
	static final String SERVICE = "/zfmobile_port/webservice/sjzx/NetFeeXMLService";
	private final NetFeeListener listener;

	private NetFeeLoader(NetFeeListener listener) {
		this.listener = listener;
	}

	/**
	 * The returned loader has already started its call, so callers need not call anything else on
	 * it.
	 */
	public static NetFeeLoader load(Context context, NetFeeListener listener) {
		NetFeeLoader loader = new NetFeeLoader(listener);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("username", UserInfo.getInstance(context).getAccount()));
		loader.startAsync(NAMESPACE, "getWfzh", ServerConfig.getServerUrl(context) + SERVICE, params);
		return loader;
	}

	@Override
	public void onResult(String data, boolean isError) {
		Logger.info("NetFeeLoader", "response = " + data);
		if (isError || data == null) {
			listener.onError(ErrorHandler.getErrorMessage(data, isError));
			return;
		}
		// Any exception from parsing is passed to ErrorHandler and then reported through onError
		// with the exception's message.
		try {
			listener.onLoaded(NetFeeParser.parseNetFee(data));
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			listener.onError(e.getMessage());
		}
	}
}
