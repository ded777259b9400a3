/*
 * Callback pair through which a login request reports its outcome.
 */
package com.belsario.business.newjw.login.service;

import com.belsario.core.util.UserInfo;

/**
 * 登录结果回调接口
 */
public interface LoginListener {
	
	public void onLoginSuccess(UserInfo userInfo);
	
	public void onLoginFailed(String errorMsg);

}
