/*
 * Keeps the one process-wide contact list, created lazily under a lock.
 */
package com.belsario.contact.data.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录的内存缓存：联系人列表（ContactInfo），由列表页填入，详情页合并详细信息，“更多”页清除缓存时清空
 */
public class ContactManager {

	private static ContactManager instance = null;

	private List contacts = new ArrayList();

	private ContactManager() {
	}

	public static synchronized ContactManager getInstance() {
		if (instance == null) {
			instance = new ContactManager();
		}
		return instance;
	}

	public List getContacts() {
		// Returns the live list, not a copy; clearing it clears the cache.
		return contacts;
	}

	public void setContacts(List contacts) {
		// Keeps the caller's list itself, so later changes to that list show in the cache.
		this.contacts = contacts;
	}
}
