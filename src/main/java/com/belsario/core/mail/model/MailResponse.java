/*
 * Holds three int counts, each 0 until set.
 */
package com.belsario.core.mail.model;

/**
 * 新邮件检查结果：新邮件数、未读邮件数、未读待办数
 */
public class MailResponse {

	private int newCount;
	private int emailUnreadCount;
	private int affairsUnreadCount;

	public int getNewCount() {
		return newCount;
	}

	public void setNewCount(int newCount) {
		this.newCount = newCount;
	}

	public int getEmailUnreadCount() {
		return emailUnreadCount;
	}

	public void setEmailUnreadCount(int emailUnreadCount) {
		this.emailUnreadCount = emailUnreadCount;
	}

	public int getAffairsUnreadCount() {
		return affairsUnreadCount;
	}

	public void setAffairsUnreadCount(int affairsUnreadCount) {
		this.affairsUnreadCount = affairsUnreadCount;
	}
}
