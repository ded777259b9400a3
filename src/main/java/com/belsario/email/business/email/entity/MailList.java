/*
 * One page of a mail-list reply: mailbox type, page start, server total and the mails on the page.
 * EmailListFun uses the type to drop stale replies and the total to stop paging.
 */
package com.belsario.email.business.email.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页邮件列表：邮箱类型（1 收件箱、2 草稿箱、3 已发送）、页码、邮件总数与本页邮件
 */
public class MailList {
	private int type;
	private int start;
	private int total;
	private boolean cacheData;
	/**
	 * A raw list of EmailData. There is no setter, so parsers add to the list that getItems
	 * returns.
	 */
	private List items = new ArrayList();

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public boolean isCacheData() {
		return cacheData;
	}

	public List getItems() {
		return items;
	}
}
