/*
 * Receives a course list request's outcome: either a failure message or the parsed courses.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import java.util.List;

public interface CourseListCallback {

	public void onMessage(String message);
	
	public void onLoaded(List<CourseItem> list);
	
}
