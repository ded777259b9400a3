/*
 * Callback pair for the student change query: parsed notice response on success, error text on
 * failure.
 */
package com.belsario.studentinfo.business.studentinfo.callback;

import com.belsario.studentinfo.business.studentinfo.model.InfoNoticeResponse;

/**
 * 学生变更处理
 * 
 */
public interface StudentChangeListener {

	public void onStudentChangeLoaded(final InfoNoticeResponse result);

	public void onStudentChangeError(final String message);

}
