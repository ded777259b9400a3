/*
 * Receives MailListTask's parsed MailList, stamped with the requested start, or error text.
 */
package com.belsario.email.business.email.callback;

import com.belsario.email.business.email.entity.MailList;

public interface MailListListener {

	void onDataLoaded(MailList mailList);

	void onError(String error);

}
