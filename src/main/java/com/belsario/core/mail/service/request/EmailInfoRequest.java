package com.belsario.core.mail.service.request;

import android.content.Context;

import com.belsario.core.common.ErrorHandler;
import com.belsario.core.mail.callback.MailEventListener;
import com.belsario.core.mail.model.MailResponse;
import com.belsario.core.util.RequestParam;
import com.belsario.core.util.StringUtil2;
import com.belsario.core.util.UserInfo;
import com.belsario.core.webservice.WebServiceClient;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 新邮件检查（同步，在调用线程上执行）：返回 &lt;mail&gt;&lt;newCount/&gt;&lt;emailUnreadCount/&gt;
 * &lt;affairsUnreadCount/&gt;&lt;/mail&gt;，结果交给 getNewMailResponse，失败交给 getNewMail
 */
public class EmailInfoRequest extends WebServiceClient {

	private final MailEventListener listener;

	public EmailInfoRequest(Context context, UserInfo userInfo, MailEventListener listener, String account,
			String sign, String url) {
		this.listener = listener;
		List<RequestParam> params = new ArrayList<RequestParam>();
		params.add(new RequestParam("userName", account));
		params.add(new RequestParam("sign", sign));
		start(context, userInfo, "http://service.oa.com/", "getNewMailCount,007", url, params);
	}

	@Override
	public void onResult(String response, boolean error) {
		if (error || response == null || response.contains("<ResultInfo>")) {
			listener.getNewMail(ErrorHandler.getErrorMessage(response, error));
			return;
		}
		try {
			Element root = new SAXReader().read(new StringReader(response)).getRootElement();
			MailResponse mail = new MailResponse();
			mail.setNewCount(StringUtil2.toInt(root.elementText("newCount")));
			mail.setEmailUnreadCount(StringUtil2.toInt(root.elementText("emailUnreadCount")));
			mail.setAffairsUnreadCount(StringUtil2.toInt(root.elementText("affairsUnreadCount")));
			listener.getNewMailResponse(mail);
		} catch (Exception e) {
			ErrorHandler.handleException(e, this);
			listener.getNewMail(ErrorHandler.getErrorMessage(response, false));
		}
	}
}
