package com.belsario.email.business.email.callback;

/**
 * Callback for saving a draft; a failed save calls onSuccess(String) with either the server's
 * message or a transport error text, a saved draft calls onFailure(). The names are those of
 * EmailEditFun, whose onSuccess() and onError(String) answer the sending of a mail.
 */
public interface SaveDraftListener {

	void onSuccess(String message);

	void onFailure();

}
