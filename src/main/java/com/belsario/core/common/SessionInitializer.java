package com.belsario.core.common;

import android.content.Context;
import android.content.Intent;

import com.belsario.core.mail.callback.MailEventListener;
import com.belsario.core.util.AppState;

/**
 * 门户版本登录后的邮件会话：准备后台新邮件服务的 Intent，应用切到后台时由 AppBaseActivity 启动
 */
public class SessionInitializer {
	static final String MAIL_SERVICE = "com.belsario.business.service.NewEmailService";

	public SessionInitializer(Context context, MailEventListener listener) {
		if (AppState.getInstance().intent == null)
			AppState.getInstance().intent = new Intent().setClassName(context, MAIL_SERVICE);
	}
}
