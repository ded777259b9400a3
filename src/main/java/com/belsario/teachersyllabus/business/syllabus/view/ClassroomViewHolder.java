/*
 * Caches a classroom row's name TextView so that recycled rows skip the view lookup.
 */
package com.belsario.teachersyllabus.business.syllabus.view;

import android.widget.TextView;

/**
 * 
 * 查询结果列表项的缓存
 */
class ClassroomViewHolder {

	final ClassroomSyllabusQueryPage page;

	ClassroomViewHolder(ClassroomSyllabusQueryPage page) {
		this.page = page;
	}

	/**
	 * 教室名称
	 */
	TextView nameText;

}
