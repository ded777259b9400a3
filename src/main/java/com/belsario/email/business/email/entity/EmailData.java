/*
 * Serializable mail record, so it can travel as an Intent extra between the list and the edit
 * page. List rows fill id, subject, sender and time; detail replies add the content and the
 * recipient arrays.
 */
package com.belsario.email.business.email.entity;

import java.io.Serializable;

/**
 * 邮件：列表中的一行，或详情（正文、收件人、抄送人）；写邮件时 type 为 0 新邮件、1 回复、2 回复全部、3 转发
 */
public class EmailData implements Serializable {
	/**
	 * Every string starts empty and every array starts with length zero, so a field can only
	 * become null if a setter stores null.
	 */
	private String id = "";
	/**
	 * 0 new mail, 1 reply, 2 reply all, 3 forward, as set by writeMail and EmailEditPage.answer.
	 */
	private int type = 0;
	private String subject = "";
	private String content = "";
	private String senderId = "";
	private String senderName = "";
	private String time = "";
	/**
	 * Defaults to read; MailListParser sets it to false only when isread is exactly "0".
	 */
	private boolean read = true;
	/**
	 * Ids and names are separate arrays, split from the sjrdm/sjrxm and csrdm/csrxm comma lists by
	 * MailInfoParser.
	 */
	private String[] toIds = new String[0];
	private String[] toNames = new String[0];
	private String[] ccIds = new String[0];
	private String[] ccNames = new String[0];

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public String[] getToIds() {
		return toIds;
	}

	public void setToIds(String[] toIds) {
		this.toIds = toIds;
	}

	public String[] getToNames() {
		return toNames;
	}

	public void setToNames(String[] toNames) {
		this.toNames = toNames;
	}

	public String[] getCcIds() {
		return ccIds;
	}

	public void setCcIds(String[] ccIds) {
		this.ccIds = ccIds;
	}

	public String[] getCcNames() {
		return ccNames;
	}

	public void setCcNames(String[] ccNames) {
		this.ccNames = ccNames;
	}
}
