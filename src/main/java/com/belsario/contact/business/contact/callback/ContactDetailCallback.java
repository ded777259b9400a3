/*
 * Delivers a contact detail request's result: a parsed contact or an error message.
 */
package com.belsario.contact.business.contact.callback;

import com.belsario.contact.business.contact.model.ContactInfo;

public interface ContactDetailCallback {
	
	void onDetailLoaded(ContactInfo info);

	void onError(String errMsg);
}
