/*
 * Refreshes the list activity's contact list on every message it receives, whatever the message
 * contains.
 */
package com.belsario.contact.business.contact.controller;

import android.os.Handler;
import android.os.Message;

class ContactListHandler extends Handler {
	final ContactListFun activity;

	ContactListHandler(ContactListFun activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.refreshContactList();
	}
}
