/*
 * Holds one string field with a getter and setter, and can be written with Java serialization.
 */
package com.belsario.core.util;

import java.io.Serializable;

/**
 * 数据实体的公共基类，保存条目的编号
 */
public class LoginCredentials implements Serializable {
	private String encodedUsername;

	public String getEncodedUsername() {
		return encodedUsername;
	}

	public void setEncodedUsername(String encodedUsername) {
		this.encodedUsername = encodedUsername;
	}
}
