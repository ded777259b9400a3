package com.belsario.contact.business.contact.controller;

import android.os.Handler;
import android.os.Message;

import com.belsario.contact.R;

/**
 * Shows the result of SaveContactTask: arg1 is 1 when the numbers were saved to the phone, else 0.
 */
class SaveResultHandler extends Handler {
	final ContactDetailFun activity;

	SaveResultHandler(ContactDetailFun activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Handler.handleMessage does nothing itself; any arg1 other than 1 shows the failure text.
		super.handleMessage(msg);
		activity.contextUtil.showToast(activity, activity.getString(msg.arg1 == 1
				? R.string.msg_save_phone_number_to_contact_success
				: R.string.msg_save_phone_number_to_contact_fail));
	}
}
