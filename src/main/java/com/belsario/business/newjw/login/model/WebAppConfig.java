/*
 * Holds the login type read from the config reply; it starts as an empty string.
 */
package com.belsario.business.newjw.login.model;

/**
 * 教务新版的配置：登录所用系统（mh 门户票据登录，jw 教务直接登录）
 */
public class WebAppConfig {

	private String loginType = "";

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}
}
