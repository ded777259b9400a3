/*
 * Holds one punishment record in seven string fields that PunishmentParser sets from a row's XN,
 * XH, XM, CFMC, CFYY, CFRQ and CFWH children. Only setters are declared, and any field never set
 * stays null.
 */
package com.belsario.studentinfo.business.studentinfo.model;

/**
 * 处分信息（PunishmentParser 填写）
 */
public class InfoUpdateResponse {

	private String year;
	private String studentId;
	private String name;
	private String punishmentName;
	private String reason;
	private String punishmentDate;
	private String docNumber;

	/**
	 * Values are stored as given, without checks.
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

	public void setPunishmentName(String punishmentName) {
		this.punishmentName = punishmentName;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public void setPunishmentDate(String punishmentDate) {
		this.punishmentDate = punishmentDate;
	}

	public void setDocNumber(String docNumber) {
		this.docNumber = docNumber;
	}
}
