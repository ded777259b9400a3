/*
 * Receives UpdateMailTask's outcome: onSuccess when accepted, otherwise onError with a message.
 */
package com.belsario.email.business.email.callback;

public interface UpdateMailListener {

	void onError(String error);

	void onSuccess();

}
