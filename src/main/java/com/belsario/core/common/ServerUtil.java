/*
 * Returns the server address by passing straight to ServerConfig.getServerUrl.
 */
package com.belsario.core.common;

import android.content.Context;

import com.belsario.core.util.ServerConfig;

/**
 * 服务器地址
 */
public class ServerUtil {

	private ServerUtil() {
	}

	public static String getServerUrl(Context context) {
		return ServerConfig.getServerUrl(context);
	}
}
