/*
 * Loads one mail's details, first from a per-account cache file named by the mail ID and otherwise
 * from the server. A usable cache hit is parsed and delivered to onDataLoaded inside the
 * constructor, and no request is sent. A server reply is parsed, delivered and then written to the
 * cache, so a later load can use it. Replies that contain a ResultInfo tag are reported through
 * onError instead.
 */
package com.belsario.email.business.email.callback.task;

import android.content.Context;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.ResultStatus;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.XmlParser;
import com.belsario.email.business.email.callback.MailInfoListener;
import com.belsario.email.business.email.entity.EmailData;
import com.belsario.email.business.email.parser.MailInfoParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 
 * 邮件详情
 */
public class MailInfoTask extends WebServiceClient {

	private MailInfoListener listener;
	/**
	 * Set from the constructor's id. It names both the cache file and the 'eid' parameter, so it
	 * must be assigned before sendRequest runs.
	 */
	private String mailId = "";
	private Context context;

	public MailInfoTask(Context context, String id, MailInfoListener listener, String url) {
		this.context = context;
		this.listener = listener;
		mailId = id;
		// 本地有缓存时直接使用缓存，否则请求服务器
		String dir = ServerConfig.getCacheDir(context) + UserInfo.getInstance().getAccount() + "/email/";
		if (ServerConfig.exists(dir, mailId)) {
			String xml = ServerConfig.read(dir, mailId);
			// A null or empty read counts as a cache miss, and a server request is sent instead.
			if (xml != null && !"".equals(xml)) {
				try {
					// A cache file that fails to parse is only logged with printStackTrace; the
					// listener gets no callback and no request is sent.
					listener.onDataLoaded(MailInfoParser.parse(xml));
				} catch (DocumentException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				sendRequest(url);
			}
		} else {
			sendRequest(url);
		}

	}

	private void sendRequest(String url) {
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("eid", mailId));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "getMailInfoById,007", url, params);
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		if (!isHttpError && response != null) {
			try {
				// A reply containing a ResultInfo tag is read as a status, and its message goes to
				// onError instead of being parsed as mail.
				if (response.contains("<ResultInfo>")) {
					ResultStatus resultInfo = XmlParser.parseResultInfo(response);
					listener.onError(resultInfo.getMessage());
				} else {
					EmailData emailData = MailInfoParser.parse(response);
					listener.onDataLoaded(emailData);

					String dir = ServerConfig.getCacheDir(context) + UserInfo.getInstance().getAccount() + "/email/";
					// An existing non-empty cache file is deleted before the fresh reply is
					// written. The listener has already been called by then, so a failure while
					// caching reaches only ErrorHandler.
					if (ServerConfig.exists(dir, mailId)) {
						if (!ServerConfig.read(dir, mailId).equals("")) {
							ServerConfig.delete(dir, mailId);
						}
					}
					ServerConfig.write(dir, mailId, response);
				}
			} catch (DocumentException e) {
				ErrorHandler.handleException(e, this);
			} catch (Exception e) {
				ErrorHandler.handleException(e, this);
			}
		} else {
			listener.onError(ErrorHandler.getErrorMessage(response, isHttpError));
		}
	}

}
