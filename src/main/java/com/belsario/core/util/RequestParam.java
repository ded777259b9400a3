/*
 * Pairs a parameter name with its value; both are set in the constructor and have no setters.
 */
package com.belsario.core.util;

/**
 * Webservice 请求参数（参数名、参数值）
 */
public class RequestParam {

	private String name;
	private String value;

	public RequestParam(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
