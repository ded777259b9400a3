/*
 * Holds a result code and message, both empty until set, so a new instance does not count as
 * success.
 */
package com.belsario.core.util;

/**
 * 通用返回结果（ResultInfo）：结果代码与提示信息，代码 "0" 表示成功
 */
public class ResultStatus {

	/** 成功的结果代码 */
	public static final String SUCCESS_CODE = "0";

	private String code = "";
	private String message = "";

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** 结果代码为 "0" 时成功 */
	public boolean isSuccess() {
		// Calls equals on the constant, so a null code gives false without throwing.
		return SUCCESS_CODE.equals(code);
	}
}
