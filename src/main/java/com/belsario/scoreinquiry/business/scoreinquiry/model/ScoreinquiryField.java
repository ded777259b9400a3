/*
 * Name and value pair for one line of a score detail, built from a field element's item and value
 * children.
 */
package com.belsario.scoreinquiry.business.scoreinquiry.model;

/**
 * 成绩详情的一项：名称与值（如 平时成绩 / 90）
 */
public class ScoreinquiryField {

	private String item;
	private String value;

	public ScoreinquiryField(String item, String value) {
		this.item = item;
		this.value = value;
	}

	public String getItem() {
		return item;
	}

	public String getValue() {
		return value;
	}
}
