package com.belsario.studentinfo.business.studentinfo.callback;

import com.belsario.studentinfo.business.studentinfo.model.StudentProfile;

/**
 * 学生信息处理
 * 
 */
public interface PhotoLoadListener {

	/**
	 * Called with the parsed student profile on success.
	 */
	public void onStudentInfoLoaded(final StudentProfile result);

	/**
	 * Called with a message when the profile cannot be loaded.
	 */
	public void onStudentInfoError(final String message);

}
