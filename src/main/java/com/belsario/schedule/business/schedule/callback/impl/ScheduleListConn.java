/*
 * Fetches one page of a user's schedule list and can show a cached copy of the first page before
 * the network reply arrives. When fromCache is requested and start is 1, a non-empty cached XML is
 * replayed through onResult with the fromCache field set, and then the real request is sent
 * regardless. onResult parses the XML, tags the list through setMore with whether it came from
 * cache, and passes it to the callback. Only a first-page network reply overwrites the cache file.
 */
package com.belsario.schedule.business.schedule.callback.impl;

import android.content.Context;

import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.schedule.business.schedule.callback.ScheduleListCallback;
import com.belsario.schedule.business.schedule.entity.ScheduleList;
import com.belsario.schedule.business.schedule.parser.ScheduleListParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * <p>
 * 标题：日程列表联网器
 * </p>
 * <p>
 * 类型：ScheduleListConn
 * </p>
 * 
 */
public class ScheduleListConn extends WebServiceClient {
	private ScheduleListCallback callback;
	private Context context;
	private String userId;
	private int start;
	/**
	 * True only during the synchronous replay of cached data in the constructor; onResult reads it
	 * to tag the list and to skip rewriting the cache.
	 */
	private boolean fromCache;

	public ScheduleListConn(Context context, String userId, int start,
			int rownum, ScheduleListCallback calback, String serverUrl,
			boolean fromCache) {
		super();
		this.callback = calback;
		this.context = context;
		this.userId = userId;
		this.start = start;
		// Only the first page is cached, in a file keyed by userId, so later pages always come
		// from the server.
		if (fromCache && start == 1) {
			String path = ServerConfig.getCacheDir(this.context)
					+ UserInfo.getInstance().getAccount() + "/" + "shcedule/";
			String fileName = this.userId + "shceduleList";
			if (ServerConfig.exists(path, fileName)) {
				String ret = ServerConfig.read(path, fileName);
				if (ret != null && !"".equals(ret)) {
					this.fromCache = true;
					// Delivers the cached page before the request starts, so the callback can
					// receive onLoaded twice for the first page.
					onResult(ret, false);
					// Reset here so the network reply that follows is treated as fresh and is
					// written to the cache.
					this.fromCache = false;
				}
			}
		}
		// Runs whether or not the cache hit, so cached data is always followed by a refresh
		// attempt.
		requestList(userId, start, rownum, serverUrl);
	}

	private void requestList(String userId, int start, int rowNum,
			String serverUrl) {
		List params = new ArrayList();
		params.add(new RequestParam("yhm", UserInfo.getInstance(context)
				.getAccount()));
		params.add(new RequestParam("yhid", userId));
		// Start and size are sent as decimal strings; for example, start 1 and rownum 15 become
		// "1" and "15".
		params.add(new RequestParam("start", start + ""));
		params.add(new RequestParam("size", rowNum + ""));
		params.add(new RequestParam("sign", UserInfo.getInstance(context)
				.getSign()));
		startAsync("http://soap.example/", "getScheduleList,007",
				serverUrl, params);
	}

	/**
	 * Every failure path in this class, including parse errors, ends in the callback's onFailure2.
	 */
	protected void onFailure(String error) {

		callback.onFailure2(error);
	}

	@Override
	public void onResult(String message, boolean isError) {
		Logger.log("ScheduleListConn", "response = " + message);
		ScheduleList fl;
		if (isError || message == null) {
			onFailure(ErrorHandler.getErrorMessage(message, isError));

		} else {
			try {
				fl = ScheduleListParser.parseScheduleList(message);
				if (this.fromCache) {
					// The value stored with setMore is what ScheduleList.isCached returns, so
					// callers can tell a cached preview from a server reply.
					fl.setMore(true);
				} else {
					fl.setMore(false);
				}
				callback.onLoaded(fl);
				// Only fresh first-page replies are stored; cached replays and later pages leave
				// the file unchanged.
				if (!this.fromCache && this.start == 1) {
					String path = ServerConfig.getCacheDir(this.context)
							+ UserInfo.getInstance().getAccount() + "/"
							+ "shcedule/";
					String fileName = this.userId + "shceduleList";
					if (ServerConfig.exists(path, fileName)) {
						if (ServerConfig.read(path, fileName) != null) {
							ServerConfig.delete(path, fileName);
						}
					}
					ServerConfig.write(path, fileName, message);
				}

			} catch (DocumentException e) {
				// Parse errors reach the callback here, with the exception message as the error
				// text.
				e.printStackTrace();
				onFailure(e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(e.getMessage());
			}

		}
	}
}
