/*
 * Receives a teacher list request's outcome: either a failure message or the parsed teachers.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import java.util.List;

public interface TeacherListCallback {

	public void onMessage(String message);
	
	public void onLoaded(List<TeacherItem> list);
	
}
