/*
 * Mutable holder pairing a code with a display name; OptionCache builds these for college, major
 * and major-field options.
 */
package com.belsario.coursetask.business.coursetask.data;

public class CodeNamePair {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
