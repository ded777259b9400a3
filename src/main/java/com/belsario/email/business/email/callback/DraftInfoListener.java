package com.belsario.email.business.email.callback;

import com.belsario.email.business.email.entity.EmailData;

/**
 * Callback for one draft's details; DraftInfoTask may call onError5 with an empty string after a
 * parse failure.
 */
public interface DraftInfoListener {

	void onEmailLoaded(EmailData data);

	void onError5(String error);

}
