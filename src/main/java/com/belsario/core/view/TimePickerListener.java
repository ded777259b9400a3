/*
 * Receives the picker, the hour of day and the minute when the dialog's confirm button is pressed.
 */
package com.belsario.core.view;

import android.widget.TimePicker;

/**
 * TimePickerDialog 点击确定时的回调。
 */
public interface TimePickerListener {

	void onTimeSet(TimePicker view, int hourOfDay, int minute);
}
