/*
 * Holds the course name, teacher name, start section and end section views of one adapter row.
 */
package com.belsario.teachersyllabus.business.syllabus.view.adapter;

import android.widget.TextView;

/**
 * SyllabusCourseAdapter 一行的控件
 */
class SyllabusItemHolder {
	TextView courseNameView;
	TextView teacherNameView;
	TextView startSectionView;
	TextView endSectionView;
}
