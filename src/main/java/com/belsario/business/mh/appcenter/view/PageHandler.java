/*
 * Handles message 1 from AppCenterPage's new-mail callback. When a type-3 adapter exists, it
 * redraws that grid and calls refreshNewMail on the LogicActivity stored in the session under
 * "logic".
 */
package com.belsario.business.mh.appcenter.view;

import android.os.Handler;
import android.os.Message;

import com.belsario.business.mh.LogicActivity;
import com.belsario.core.util.AppState;

class PageHandler extends Handler {
	final AppCenterPage page;

	PageHandler(AppCenterPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (page.gridAdapter != null) {
				page.gridAdapter.notifyDataSetChanged();
				
				((LogicActivity)AppState.getInstance().session.getObject("logic")).refreshNewMail();
			}
		}
	}
}
