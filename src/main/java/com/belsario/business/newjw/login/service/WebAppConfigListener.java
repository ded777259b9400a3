package com.belsario.business.newjw.login.service;

import com.belsario.business.newjw.login.model.WebAppConfig;

/**
 * Callback for the web app configuration request.
 */
public interface WebAppConfigListener {
	
	/**
	 * 用户获取教务新版的配置结果
	 * @param config
	 */
	void onConfigLoaded(WebAppConfig config);
	
	/**
	 * 获取新版教务的配置信息失败
	 * @param errorMsg 错误标志
	 */
	void onConfigFailed(String errorMsg);

}
