/*
 * Holds one row's course name, teacher and first and last section views.
 */
package com.belsario.classsyllabus.business.classsyllabus.view.adapter;

import android.widget.TextView;

/** 学周视图一行的控件 */
public class SyllabusListItemHolder {
	public TextView syllabusName;
	public TextView teacherName;
	public TextView startSection;
	public TextView endSection;
}
