/*
 * Caches a course row's two text views so that getView can skip repeated findViewById lookups.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.widget.TextView;

class CourseViewHolder {

	//课程名称
	TextView nameView;
	
	//课程代码
	TextView departmentView;
	
	final LessonSyllabusQueryPage page;
	
	CourseViewHolder(LessonSyllabusQueryPage page){
		
		this.page = page;
		
	}
	
}
