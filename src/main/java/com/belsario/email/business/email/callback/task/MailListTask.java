/*
 * Requests one page of mail of a given type for the current account. The reply is parsed with
 * MailListParser, stamped with the requested start and handed to onDataLoaded. When start is at
 * most 1, the raw reply is also cached under a per-type file name in the account's email cache
 * directory. Request parameters are logged after the request starts, with the sign masked.
 */
package com.belsario.email.business.email.callback.task;

import android.content.Context;

import com.belsario.core.util.RequestParam;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;
import com.belsario.core.common.ErrorHandler;
import com.belsario.core.util.Logger;
import com.belsario.core.util.ServerConfig;
import com.belsario.email.business.email.callback.MailListListener;
import com.belsario.email.business.email.entity.MailList;
import com.belsario.email.business.email.parser.MailListParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 邮件列表异步任务
 */
public class MailListTask extends WebServiceClient {

	private MailListListener listener;
	/**
	 * Kept so that onResult can copy it into the parsed MailList with setStart, which the caching
	 * check then reads.
	 */
	private int start;
	private Context context;

	public MailListTask(Context context, int type, int start, int size, MailListListener listener, String url) {
		this.context = context;
		this.listener = listener;
		this.start = start;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("yhm", UserInfo.getInstance().getAccount()));
		params.add(new RequestParam("type", String.valueOf(type)));
		params.add(new RequestParam("start", String.valueOf(start)));
		params.add(new RequestParam("size", String.valueOf(size)));
		params.add(new RequestParam("sign", UserInfo.getInstance().getSign()));
		startAsync("http://service.oa.com/", "getMailListByType,007", url, params);
		Logger.log("111yhm", UserInfo.getInstance().getAccount());
		Logger.log("type", String.valueOf(type));
		Logger.log("start", String.valueOf(start));
		Logger.log("size", String.valueOf(size));
		Logger.log("sign", "***");
		Logger.log("NAMESPACE_OA", "http://service.oa.com/");
		Logger.log("FUN_EMAIL_GETMAILLISTBYTYPE", "getMailListByType,007");
	}

	@Override
	public void onResult(String response, boolean isHttpError) {
		Logger.log("EmailListConn", "response = " + response);
		if (!isHttpError && response != null) {
			try {
				MailList mailList = MailListParser.parse(response);
				mailList.setStart(start);
				Logger.log("*****EmailListConn******", "isCacheData = " + mailList.isCacheData());
				listener.onDataLoaded(mailList);

				// 仅缓存第一页数据，按邮件类型分别保存
				if (mailList.getStart() <= 1) {
					// For example, a start of 0 or 1 is cached, while a page starting at 21 is
					// not. The type tested below comes from the reply, not from the type that was
					// requested.
					String dir = ServerConfig.getCacheDir(context) + UserInfo.getInstance().getAccount() + "/email/";
					// Each branch parses the full reply again to read its type. Type 1 is cached
					// as 'inbox', 2 as 'drafts' and 3 as 'send'; any other type is not cached.
					if (MailListParser.parse(response).getType() == 1) {
						// A non-empty existing file is deleted before the new reply is written,
						// and the same pattern repeats for each type.
						if (ServerConfig.exists(dir, "inbox")) {
							if (!ServerConfig.read(dir, "inbox").equals("")) {
								ServerConfig.delete(dir, "inbox");
							}
						}
						ServerConfig.write(dir, "inbox", response);
					} else if (MailListParser.parse(response).getType() == 2) {
						if (ServerConfig.exists(dir, "drafts")) {
							if (!ServerConfig.read(dir, "drafts").equals("")) {
								ServerConfig.delete(dir, "drafts");
							}

						}
						ServerConfig.write(dir, "drafts", response);
					} else if (MailListParser.parse(response).getType() == 3) {
						if (ServerConfig.exists(dir, "send")) {
							if (!ServerConfig.read(dir, "send").equals("")) {
								ServerConfig.delete(dir, "send");
							}
						}
						ServerConfig.write(dir, "send", response);
					}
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
