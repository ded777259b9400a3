/*
 * Immutable account and name pair; ShareUsersParser fills it from the yhm and xm text, either of
 * which may be null.
 */
package com.belsario.schedule.business.schedule.entity;

/**
 * 
 * <p>
 * 标题：日程共享人
 * </p>
 * <p>
 * 类型：SharePerson
 * </p>
 * 
 */
public class SharePerson {
	/** 共享人账号，即其日程列表的文件夹 */
	private String account;
	/** 共享人姓名 */
	private String name;

	public SharePerson(String account, String name) {
		this.account = account;
		this.name = name;
	}

	public String getAccount() {
		return account;
	}

	public String getName() {
		return name;
	}
}
