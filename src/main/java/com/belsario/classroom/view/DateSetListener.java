/*
 * Copies the date chosen in the picker into the activity's year, month and day fields and
 * refreshes the date label. The month is stored unchanged, and startQuery later adds one to it.
 */
package com.belsario.classroom.view;

import android.widget.DatePicker;

import com.belsario.core.view.DatePickerListener;

class DateSetListener implements DatePickerListener {

	final ClassroomActivity activity;

	DateSetListener(ClassroomActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
		activity.year = year;
		activity.month = month;
		activity.day = dayOfMonth;
		activity.dateText.setText(activity.formatDate(activity.year,
				activity.month, activity.day));
	}
}
