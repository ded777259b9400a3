/*
 * Delivers a contact list request's result: parsed contacts or an error message.
 */
package com.belsario.contact.business.contact.callback;

import java.util.List;

public interface ContactListCallback {

	void onListLoaded(List list);

	void onError(String errMsg);
}
