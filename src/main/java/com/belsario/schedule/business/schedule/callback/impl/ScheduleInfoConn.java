/*
 * Loads one schedule's details, serving a cached XML reply from a per-account cache directory when
 * one exists and is non-empty, and otherwise requesting it from the server. Either way the XML
 * flows through onResult. onResult parses it with ScheduleItemParser, hands the item to the
 * callback, then rewrites the cache file named by the schedule id with that XML. On a cache hit
 * the callback fires synchronously inside the constructor, so the fields must be assigned before
 * the lookup.
 */
package com.belsario.schedule.business.schedule.callback.impl;

import android.content.Context;

import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.schedule.business.schedule.callback.ScheduleInfoCallback;
import com.belsario.schedule.business.schedule.entity.ScheduleItem;
import com.belsario.schedule.business.schedule.parser.ScheduleItemParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * <p>
 * 标题：日程信息联网
 * </p>
 * <p>
 * 类型：ScheduleInfoConn
 * </p>
 * 
 */
public class ScheduleInfoConn extends WebServiceClient {
	private ScheduleInfoCallback callback;
	private Context context;
	private String scheduleId;

	public ScheduleInfoConn(Context context, String scheduleId,
			ScheduleInfoCallback callback, String serverUrl) {
		super();
		this.callback = callback;
		this.context = context;
		this.scheduleId = scheduleId;
		// The cache path is the cache directory, then the account, then a fixed subfolder.
		// onResult rebuilds the same path, and the two must stay identical for later lookups to
		// hit.
		String path = ServerConfig.getCacheDir(this.context)
				+ UserInfo.getInstance().getAccount() + "/"
				+ "shcedule/";
		if (ServerConfig.exists(path, scheduleId)) {
			String ret = ServerConfig.read(path, scheduleId);
			// A null or empty read counts as a miss and falls back to the network request.
			if (ret == null || "".equals(ret)) {
				requestInfo(serverUrl);
			} else {
				// Cached text is replayed as a successful reply, and no network request is made on
				// this branch.
				onResult(ret, false);
			}
		} else {
			requestInfo(serverUrl);
		}
	}

	/**
	 * Uses the context and scheduleId fields, so it may only run after the constructor has set
	 * them.
	 */
	private void requestInfo(String serverUrl) {
		List params = new ArrayList();

		params.add(new RequestParam("yhm", UserInfo.getInstance(context).getAccount()));
		params.add(new RequestParam("id", this.scheduleId));
		params.add(new RequestParam("sign", UserInfo.getInstance(context).getSign()));
		startAsync("http://soap.example/", "getScheduleInfo,007",
				serverUrl, params);
	}

	@Override
	public void onResult(String message, boolean isError) {
		Logger.log("lmx", "ScheduleInfoConn response="+message);
		if (isError || message == null) {
			callback.onFailure(ErrorHandler.getErrorMessage(message, isError));

		} else {
			try {
				ScheduleItem file = ScheduleItemParser.parseScheduleItem(message);
				// The callback is notified before the cache is written, so an exception while
				// writing reaches the catch blocks after onLoaded has already fired.
				callback.onLoaded(file);
				String path = ServerConfig.getCacheDir(context)
						+ UserInfo.getInstance().getAccount() + "/" + "shcedule/";
				// An existing file with non-null content is deleted before writing, so the file
				// holds only the latest reply; on a cache hit the same text is written back.
				if (ServerConfig.exists(path, this.scheduleId)) {
					if (ServerConfig.read(path, this.scheduleId) != null) {
						ServerConfig.delete(path, this.scheduleId);
					}
				}
				ServerConfig.write(path, this.scheduleId, message);
			
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
				Logger.log("lmx", "ScheduleInfoConn DocumentException="+e.getMessage());
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
				Logger.log("lmx", "ScheduleInfoConn Exception="+e.getMessage());
			}

		}
	}
}
