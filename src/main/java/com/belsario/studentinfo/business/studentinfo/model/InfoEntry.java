/*
 * Holds one labelled item of a student's personal information as a label and value pair, both
 * starting as empty strings.
 */
package com.belsario.studentinfo.business.studentinfo.model;

/**
 * 个人信息的一项：名称与值
 */
public class InfoEntry {

	private String label = "";
	private String value = "";

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
