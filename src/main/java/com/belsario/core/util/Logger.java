package com.belsario.core.util;

import android.util.Log;

/**
 * 日志工具，封装 android.util.Log
 * <p>消息为 null 时按 "null" 输出，避免 Log 因空消息抛出异常</p>
 */
public class Logger {

	private Logger() {
	}

	/** 调试日志 */
	public static void log(String tag, String msg) {
		// The tag is passed on unchanged.
		Log.d(tag, String.valueOf(msg));
	}

	/** 信息日志 */
	public static void info(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	/** 错误日志（带异常堆栈） */
	public static void error(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}
}
