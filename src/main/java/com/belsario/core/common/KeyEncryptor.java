/*
 * Signs a parameter string for requests by passing it to the signParams method of the UserInfo
 * singleton.
 */
package com.belsario.core.common;

import com.belsario.core.util.UserInfo;

/**
 * 教务接口 strKey 生成
 */
public class KeyEncryptor {

	private static final KeyEncryptor INSTANCE = new KeyEncryptor();

	private KeyEncryptor() {
	}

	public static KeyEncryptor getInstance() {
		return INSTANCE;
	}

	/** 由参数串生成 strKey，与 UserInfo.signParams 相同 */
	public String encrypt(String text) {
		return UserInfo.getInstance().signParams(text);
	}
}
