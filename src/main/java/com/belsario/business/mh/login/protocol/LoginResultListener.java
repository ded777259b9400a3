/*
 * Callbacks for the outcome of the portal ticket login.
 */
package com.belsario.business.mh.login.protocol;

/**
 * 门户登录（获取票据）结果回调
 */
public interface LoginResultListener {

	/** 登录成功，用户信息已写入 UserInfo */
	void onLoginSuccess(Object user);

	void onLoginFailure(String error);
}
