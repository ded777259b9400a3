/*
 * Builds the Intent for the mail service only once into the shared AppState, then loads the stored
 * user on a background thread. For a logged-in user it creates an EmailInfoRequest with the
 * account, its signature and the mail service URL.
 */
package com.belsario.core.common;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.belsario.core.mail.callback.MailEventListener;
import com.belsario.core.mail.service.request.EmailInfoRequest;
import com.belsario.core.util.AppState;
import com.belsario.core.util.ServerConfig;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;

/**
 * 门户版本登录后的邮件会话：准备后台新邮件服务的 Intent，应用切到后台时由 AppBaseActivity 启动；
 * 并在后台为登录用户检查一次新邮件，结果交给 listener
 */
public class SessionInitializer {
	static final String MAIL_SERVICE = "com.belsario.business.service.NewEmailService";

	public SessionInitializer(Context context, MailEventListener listener) {
		// The Intent is made only when none exists yet, so a later SessionInitializer keeps the
		// first one.
		if (AppState.getInstance().intent == null)
			AppState.getInstance().intent = new Intent().setClassName(context, MAIL_SERVICE);
		// Reading the user database runs off the calling thread on AsyncTask's shared executor.
		AsyncTask.execute(() -> {
			UserInfo userInfo = UserDatabase.loadUserInfo(context);
			if (userInfo.isLoggedIn()) {
				String account = userInfo.getAccount();
				String url = ServerConfig.getServerUrl(context) + "/zfmobile_port/webservice/oa/EmailInformationXMLService";
				new EmailInfoRequest(context, userInfo, listener, account, userInfo.signParams(account), url);
			}
		});
	}
}
