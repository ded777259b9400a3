package com.belsario.business.oa.login.service;

/**
 * OA 登录结果回调
 */
public interface OaLoginListener {

	/** 登录成功，name 为用户显示名 */
	void onTokenLoginSuccess(String name);

	/**
	 * Called for a network error, for a ResultInfo reply, or for a reply that fails to parse.
	 */
	void onLoginFailed(String error);
}
