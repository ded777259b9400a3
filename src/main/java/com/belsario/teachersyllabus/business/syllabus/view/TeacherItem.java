/*
 * Holds one teacher row for the teacher list: name, work number and department, each defaulting to
 * an empty string.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

class TeacherItem {

	final TeacherSyllabusQueryPage page;

	//姓名
	public String name = "";
	
	//工号
	public String workNo = "";
	
	//部门
	public String department = "";
	
	TeacherItem(TeacherSyllabusQueryPage page){
		
		this.page = page;
		
	}
	
}
