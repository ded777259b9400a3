/*
 * Caches a teacher row's two text views so that getView can skip repeated findViewById lookups.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.widget.TextView;

class TeacherViewHolder {

	//姓名与工号
	TextView nameView;
	
	//部门
	TextView departmentView;
	
	final TeacherSyllabusQueryPage page;
	
	TeacherViewHolder(TeacherSyllabusQueryPage page){
		
		this.page = page;
		
	}
	
}
