/*
 * Holds one course row for the course list, with code and name defaulting to empty strings.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

class CourseItem {

	final LessonSyllabusQueryPage page;

	//课程代码
	public String courseCode = "";
	
	//课程名称
	public String courseName = "";
	
	public String note = "";
	
	CourseItem(LessonSyllabusQueryPage page){
		
		this.page = page;
		
	}
	
}
