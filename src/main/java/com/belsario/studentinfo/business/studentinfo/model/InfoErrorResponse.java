/*
 * Carries one reward record in thirteen string fields: the student's identity and placement, then
 * the reward's name, amount, date, unit and document number. Only setters are declared, so values
 * go in through this class but are not read back through it, and any field never set stays null.
 */
package com.belsario.studentinfo.business.studentinfo.model;

/**
 * 奖励信息（RewardParser 填写）
 */
public class InfoErrorResponse {

	private String year;
	private String studentId;
	private String name;
	private String gender;
	private String college;
	private String department;
	private String major;
	private String className;
	private String rewardName;
	private String amount;
	private String rewardDate;
	private String unit;
	private String docNumber;

	/**
	 * Each setter stores its argument as given, with no trimming or null check.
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

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setCollege(String college) {
		this.college = college;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setRewardName(String rewardName) {
		this.rewardName = rewardName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setRewardDate(String rewardDate) {
		this.rewardDate = rewardDate;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public void setDocNumber(String docNumber) {
		this.docNumber = docNumber;
	}
}
