/*
 * Callback pair for the punishment query: parsed response on success, error message text on
 * failure.
 */
package com.belsario.studentinfo.business.studentinfo.callback;

import com.belsario.studentinfo.business.studentinfo.model.InfoUpdateResponse;

/**
 * 学生处分处理
 * 
 */
public interface PunishmentListener {

	public void onPunishmentLoaded(final InfoUpdateResponse result);

	public void onPunishmentError(final String message);

}
