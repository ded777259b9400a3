/*
 * Receives one parsed CourseTask from a course-task detail request, or an error message on
 * failure.
 */
package com.belsario.coursetask.business.coursetask.protocol;

import com.belsario.coursetask.business.coursetask.data.CourseTask;

public interface CourseTaskListener {
	void onCourseTask( CourseTask courseTask) ;

	void onCourseTaskError(String msg);
}
