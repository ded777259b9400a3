/*
 * Receives SendMailTask's outcome: onSuccess when accepted, otherwise onError with a message.
 */
package com.belsario.email.business.email.callback;

public interface SendMailListener {

	void onError(String error);

	void onSuccess();

}
