/*
 * Holds the course-name and teacher TextViews of one row.
 */
package com.belsario.classsyllabus.business.classsyllabus.view.adapter;

import android.widget.TextView;

/** 学期视图一行的控件 */
public class ClassSyllabusItemHolder {
	public TextView curriculumName;
	public TextView teacherName;
}
