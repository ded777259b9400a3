/*
 * Serializable data holder for one contact's directory fields. It is used for parsed details and
 * list entries and, through getInstance, as a lazily created shared instance from which the list
 * request reads updateTime. Mobiles are kept as an array split from a slash-separated string.
 * userId, name, cornet, department, unitAddress and unitTel start as null and the other text
 * fields as empty strings, which callers see unless a parser or merge overwrites them.
 */
package com.belsario.contact.business.contact.model;

import com.belsario.core.util.LoginCredentials;

import java.io.Serializable;

public class ContactInfo extends LoginCredentials implements Serializable {

	/**
	 * Created on the first getInstance call without locking; instances made with new are separate
	 * from it.
	 */
	private static ContactInfo instance = null;
	private String userId;
	private String name;
	private String pinyin = "";
	private String pinyinInitials = "";
	/**
	 * Starts as one empty entry rather than an empty array, so its length is 1 until setMobiles
	 * replaces it.
	 */
	private String[] mobiles = {""};
    private String cornet;
    private String department;//所属部门
	private String unitAddress;//单位地址
	/**
	 * There is no setter, so getUpdateTime always returns this initial value.
	 */
	private String updateTime = "2012-08-20 14:49:49";
	private String unitTel;//单位电话
	private String otherTel = "";//其他电话
	private String houseTel = "";//住宅电话
	private String mailbox = "";//信箱
	private String unitTelExt = "";//单位分机


	public static ContactInfo getInstance() {
		if (instance == null) {
			instance = new ContactInfo();
		}
		return instance;
	}

	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Stores the caller's array itself, so later changes to that array show here.
	 */
	public void setMobiles(String[] mobiles){
		this.mobiles = mobiles;
	}

	public String getName() {
		return name;
	}

	public void setUnitTel(String unitTel) {
		this.unitTel = unitTel;
	}

	public void setCornet(String cornet) {
		this.cornet = cornet;
	}

	public String[] getMobiles() {
		return mobiles;
	}

	public String getUnitTel() {
		return unitTel;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCornet() {
		return cornet;
	}

	public void setUnitAddress(String unitAddress) {
		this.unitAddress = unitAddress;
		
	}

	public String getDepartment() {
		return department;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getUnitAddress() {
		return unitAddress;
	}

	public void setPinyinInitials(String pinyinInitials) {
		this.pinyinInitials = pinyinInitials;
		
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPinyinInitials() {
		return pinyinInitials;
	}

	public void setOtherTel(String otherTel) {
		this.otherTel = otherTel;
		
	}

	public String getUserId() {
		return userId;
	}

	public void setHouseTel(String houseTel) {
		this.houseTel = houseTel;
		
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setMailbox(String mailbox) {
		this.mailbox = mailbox;
	}

	public String getOtherTel() {
		return otherTel;
	}

	public void setUnitTelExt(String unitTelExt) {
		this.unitTelExt = unitTelExt;
		
	}

	public String getHouseTel() {
		return houseTel;
	}

	public String getMailbox() {
		return mailbox;
	}

	public String getUnitTelExt() {
		return unitTelExt;
	}

}
