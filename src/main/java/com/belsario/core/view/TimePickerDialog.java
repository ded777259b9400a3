/*
 * An AlertDialog around an inflated TimePicker, whose title shows the chosen time as a two-digit
 * hour and minute. The constructor sets the picker first, then registers the change listener.
 * After that, setTime and picker changes both refresh the title through updateTitle. Only the
 * positive button reports the time to the listener; the negative button only closes the dialog.
 */
package com.belsario.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

import com.belsario.core.R;

import java.util.Locale;

/**
 * 时间选择对话框。标题随选择的时间变化，点“确定”后把时间交给 TimePickerListener。
 */
public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
		TimePicker.OnTimeChangedListener {
	private TimePicker timePicker = null;
	private TimePickerListener listener = null;

	public TimePickerDialog(Context context, TimePickerListener listener, int hourOfDay,
			int minute, boolean is24HourView) {
		super(context, R.style.MyDateTimeDialog);
		this.listener = listener;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.time_picker_dialog, null);
		setView(view);
		timePicker = (TimePicker) view.findViewById(R.id.timePicker);
		timePicker.setIs24HourView(is24HourView);
		// Runs before the change listener is attached, so it sets the title itself.
		setTime(hourOfDay, minute);
		timePicker.setOnTimeChangedListener(this);
		setButton(BUTTON_POSITIVE, context.getString(R.string.core_view_ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.core_view_cancel), this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && listener != null) {
			// Clearing focus commits a value still being typed into a picker field before it is
			// read.
			timePicker.clearFocus();
			listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
		}
	}

	@Override
	public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
		updateTitle(hourOfDay, minute);
	}

	/**
	 * 选中指定时间。
	 */
	public void setTime(int hourOfDay, int minute) {
		timePicker.setCurrentHour(hourOfDay);
		timePicker.setCurrentMinute(minute);
		updateTitle(hourOfDay, minute);
	}

	private void updateTitle(int hourOfDay, int minute) {
		// Always shows the 0-23 hour, even in 12-hour mode. Example: 9 and 5 give 09:05. Locale.US
		// keeps the digits ASCII.
		setTitle(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
	}
}
