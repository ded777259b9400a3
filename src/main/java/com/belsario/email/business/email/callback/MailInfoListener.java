/*
 * Receives MailInfoTask's parsed EmailData, from cache or server, or error text.
 */
package com.belsario.email.business.email.callback;

import com.belsario.email.business.email.entity.EmailData;

public interface MailInfoListener {

	void onDataLoaded(EmailData data);

	void onError(String error);
}
