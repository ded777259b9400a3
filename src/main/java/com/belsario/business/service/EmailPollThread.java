/*
 * Runs a background loop that asks the server for new mail on behalf of NewEmailService. Each pass
 * first checks the stop flag. It then sends a request only if reminders are on, the app is in
 * front or a network is up, no check is in flight, and a user is logged in. In that case it marks
 * the service busy and fires an EmailInfoRequest whose results go back to the service, which
 * clears busy. Passes are 30 seconds apart after the first, then 6 minutes apart.
 */
package com.belsario.business.service;

import android.content.Context;

import com.belsario.core.util.ServerConfig;
import com.belsario.core.mail.service.request.EmailInfoRequest;
import com.belsario.core.util.UserInfo;
import com.belsario.usercache.UserDatabase;
import com.belsario.util.CommonUtil;

/**
 * 后台邮件处理
 */
class EmailPollThread extends Thread {

	final NewEmailService service;
	/** 线程循环的次数 */
	private long loopCount = 0;
	/** 开始时间间隔（30秒） */
	private final long STARTINTERVAL = 30 * 1000;
	/** 后续查询时间间隔（6分钟） */
	private final long INTERVAL = 6 * 60 * 1000;
	/**
	 * 是否停止线程
	 */
	private boolean isStop = false;

	public EmailPollThread(NewEmailService service) {
		super();
		this.service = service;
	}

	/**
	 * 停止循环
	 */
	public void stopPolling() {
		isStop=true;
	}

	@Override
	public void run() {
		while (true) {
			// Counting before the sleep means only the first pass (count 1) uses the 30-second
			// wait. From count 2 on, the wait is 6 minutes.
			loopCount += 1;
			// The flag is read only here, so after stopPolling the thread ends when its current
			// sleep finishes, which can be up to 6 minutes later.
			if(isStop){
				return;
			}
			Context context = service.getApplicationContext();
			boolean isTop = CommonUtil.isTopActivityPackage(
					context, context.getPackageName());

			boolean hasNetwork = ServerConfig.hasNetwork(context);

			// The network test reduces to: in front, or a network is available.
			if (ServerConfig.isEmailRemindEnabled(context)
					&& ((!isTop && hasNetwork) || isTop)) {
				if (!service.busy) {
					UserInfo userInfo = UserDatabase.loadUserInfo(context);

					if (userInfo.isLoggedIn()) {
						String account = userInfo.getAccount();
						String sign = userInfo.signParams(account);
						String url = ServerConfig.getServerUrl(context) + "/zfmobile_port/webservice/oa/EmailInformationXMLService";
						// Set before the request so that later passes skip while this one is
						// pending.
						service.busy = true;
						new EmailInfoRequest(context, userInfo, service, account, sign, url);
					}
				}
			}

			// An interrupt only ends the sleep early; the loop carries on.
			try {
				if(loopCount < 2){
					sleep(STARTINTERVAL);
				} else {
					sleep(INTERVAL);
				}
			} catch (InterruptedException ex) {
				// Nothing to do
			}
		}
	}
}
