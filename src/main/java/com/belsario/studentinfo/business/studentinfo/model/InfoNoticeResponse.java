/*
 * Holds one status-change record in seven string fields that StudentChangeParser fills from a
 * row's children. Only setters are declared, and any field never set stays null.
 */
package com.belsario.studentinfo.business.studentinfo.model;

/**
 * 学籍异动信息（StudentChangeParser 填写）
 */
public class InfoNoticeResponse {

	private String year;
	private String studentId;
	private String name;
	private String changeType;
	private String reason;
	private String changeDate;
	private String docNumber;

	/**
	 * Setters store values unchanged, null included.
	 */
	public void setYear(String year) {
		this.year = year;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	public void setDocNumber(String docNumber) {
		this.docNumber = docNumber;
	}
}
