/*
 * Sends the consumption-record request for a date range to the same endpoint as BalanceLoader and
 * reports to the same callback type. start and end are sent unchanged as kssj and jssj, so the
 * caller decides their format. Failures take a different route from the balance request: transport
 * errors go to onLoadingMessage, and parse errors still end in onConsumeResult.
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
import com.belsario.onecard.xml.ConsumeParser;

import java.util.ArrayList;
import java.util.List;

/** 加载一卡通一段日期内的消费记录（getYktxfmx） */
public class ConsumeLoader extends WebServiceClient {
	private final OneCardQueryCallback callback;

	private ConsumeLoader(OneCardQueryCallback callback) {
		this.callback = callback;
	}

	public static ConsumeLoader load(Context context, OneCardQueryCallback callback, String start, String end) {
		ConsumeLoader loader = new ConsumeLoader(callback);
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("username", UserInfo.getInstance(context).getAccount()));
		params.add(new RequestParam("kssj", start));
		params.add(new RequestParam("jssj", end));
		params.add(new RequestParam("strKey", AppState.getInstance().getTitle()));
		loader.startAsync(BalanceLoader.NAMESPACE, "getYktxfmx", ServerConfig.getServerUrl(context) + BalanceLoader.SERVICE, params);
		return loader;
	}

	@Override
	public void onResult(String data, boolean isError) {
		Logger.info("ConsumeLoader", "response = " + data);
		if (isError || data == null) {
			callback.onLoadingMessage(ErrorHandler.getErrorMessage(data, isError));
			return;
		}
		// Stays null if parsing throws. onConsumeResult then receives null after ErrorHandler has
		// handled the exception, and no failure callback is called.
		List list = null;
		try {
			list = ConsumeParser.parseConsumeList(data);
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
		}
		callback.onConsumeResult(list);
	}
}
