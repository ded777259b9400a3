/*
 * Receives the outcome of a course request: the parsed list on success, otherwise an error
 * message.
 */
package com.belsario.syllabus.business.syllabus.service;

import java.util.ArrayList;

/**
 * 课程列表请求的回调；成功时课程也在 CourseInfo.allCourses 中
 */
public interface CourseListCallback {
	public void onCourseListLoaded(ArrayList courseList);

	public void onCourseListFailed(String message);
}
