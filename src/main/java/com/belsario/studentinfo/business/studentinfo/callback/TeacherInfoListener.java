/*
 * Callback pair for the teacher info query: filled teacher profile on success, error text on
 * failure.
 */
package com.belsario.studentinfo.business.studentinfo.callback;

import com.belsario.studentinfo.business.studentinfo.model.TeacherProfile;

/**
 * 教师信息处理
 * 
 */
public interface TeacherInfoListener {

	public void onTeacherInfoLoaded(final TeacherProfile result);

	public void onTeacherInfoError(final String message);

}
