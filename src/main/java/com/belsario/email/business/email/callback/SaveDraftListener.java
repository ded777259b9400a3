package com.belsario.email.business.email.callback;

/**
 * Callback for saving a draft; onFailure gets either the server's message or a transport error
 * text.
 */
public interface SaveDraftListener {

	void onSuccess(String message);

	void onFailure();

}
