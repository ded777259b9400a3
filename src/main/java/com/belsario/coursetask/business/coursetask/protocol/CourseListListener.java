/*
 * Receives the list of CourseTask summaries from a course search, or an error message.
 */
package com.belsario.coursetask.business.coursetask.protocol;

import java.util.List;

public interface CourseListListener {
	void onCourseList(List list);

	void onError1(String msg);
}
