/*
 * Holds a single process-wide instance, created lazily under a class lock; any caller may read or
 * replace its public node list.
 */
package com.belsario.email.data.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 收件人选择页之间共用的部门树（一级部门及已展开的下级）
 */
public class EmailDataHolder {
	private static EmailDataHolder instance;
	public List nodes = new ArrayList();

	public static synchronized EmailDataHolder getInstance() {
		if (instance == null)
			instance = new EmailDataHolder();
		return instance;
	}
}
