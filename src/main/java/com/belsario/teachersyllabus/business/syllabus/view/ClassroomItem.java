/*
 * One classroom search result with its id and name, both empty strings until the request parser
 * fills them.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

/**
 * 
 * 教室
 */
class ClassroomItem {

	final ClassroomSyllabusQueryPage page;

	ClassroomItem(ClassroomSyllabusQueryPage page) {
		this.page = page;
	}

	/**
	 * 教室名称
	 */
	public String name;
	/**
	 * 教室ID
	 */
	public String id;

	/**
	 * 类属性初始化
	 */
	{
		name = "";
		id = "";
	}
}
