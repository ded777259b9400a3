/*
 * Four text views of one student exam row, each null until assigned.
 */
package com.belsario.examarrange.business.examarrange.view.adapter;

import android.widget.TextView;

/** 学生考试安排一行的控件 */
class StudentViewHolder {
	TextView subjectName = null;
	TextView examTime = null;
	TextView examPlace = null;
	TextView seatNum = null;
}
