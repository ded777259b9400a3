package com.belsario.core.common;

import com.belsario.core.util.Logger;

/**
 * 请求失败时的提示信息与异常记录
 */
public class ErrorHandler {

	/** 网络不通或超时 */
	public static final String MSG_TIMEOUT = "网络连接超时，请检查网络！";
	/** 服务器无返回数据 */
	public static final String MSG_NO_RESPONSE = "服务器无响应，请稍后再试！";
	/** 服务器返回错误 */
	public static final String MSG_SERVER_ERROR = "服务器异常，请稍后再试！";

	private ErrorHandler() {
	}

	/**
	 * 请求失败的提示信息
	 *
	 * @param response 返回内容（网络异常时为 null）
	 * @param timeout  请求是否出错（超时、无网络或返回无法解析）
	 */
	public static String getErrorMessage(String response, boolean timeout) {
		// A null or empty reply gives the network message or the no-response message, depending on
		// the flag.
		if (response == null || "".equals(response)) {
			return timeout ? MSG_TIMEOUT : MSG_NO_RESPONSE;
		}
		// Any non-empty reply gives this message, whatever the flag says.
		return MSG_SERVER_ERROR;
	}

	/**
	 * 记录处理返回数据时的异常
	 *
	 * @param e      异常
	 * @param source 出错的对象（请求类、页面等）
	 */
	public static void handleException(Exception e, Object source) {
		// Logs under the simple class name of the source, or "ErrorHandler" when there is none.
		String tag = source == null ? "ErrorHandler" : source.getClass().getSimpleName();
		Logger.error(tag, String.valueOf(e), e);
	}

}
