/*
 * Holds the course name and teacher name views of one list row.
 */
package com.belsario.teachersyllabus.business.syllabus.view.adapter;

import android.widget.TextView;

/**
 * SyllabusListAdapter 一行的控件
 */
class SyllabusListHolder {
	TextView courseNameView;
	TextView teacherNameView;
}
