/*
 * An AlertDialog wrapping a DatePicker whose title mirrors the selected date. The picker reports
 * each change to onDateChanged, which rebuilds the title. The positive button reads the picker and
 * hands year, zero-based month and day to the listener, while the negative button adds no action
 * of its own. Mode only changes the title format and, where the platform picker exposes a day
 * spinner, hides it; the listener still receives a day.
 */
package com.belsario.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.belsario.core.R;

import java.util.Calendar;

/**
 * 日期选择对话框。标题随选择的日期变化，点“确定”后把日期交给 DatePickerListener。
 * 模式 0 选择年月日，模式 4 只选择年月（隐藏“日”）。
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
		DatePicker.OnDateChangedListener {
	/** 选择年、月、日 */
	public static final int MODE_DATE = 0;
	/** 只选择年、月 */
	public static final int MODE_MONTH = 4;

	private DatePicker datePicker = null;
	private DatePickerListener listener = null;
	private int mode = MODE_DATE;

	/**
	 * @param monthOfYear 月，从0开始
	 */
	public DatePickerDialog(Context context, DatePickerListener listener, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, R.style.MyDateTimeDialog);
		this.listener = listener;
		View view = LayoutInflater.from(getContext()).inflate(R.layout.date_picker_dialog, null);
		setView(view);
		datePicker = (DatePicker) view.findViewById(R.id.datePicker);
		// Registers this dialog as the change listener so every spinner change retitles the
		// dialog.
		datePicker.init(year, monthOfYear, dayOfMonth, this);
		setButton(BUTTON_POSITIVE, context.getString(R.string.core_view_ok), this);
		setButton(BUTTON_NEGATIVE, context.getString(R.string.core_view_cancel), this);
		// The picker uses zero-based months while the title shows one-based months, hence the +1
		// here and in onDateChanged.
		setDisplayDate(year, monthOfYear + 1, dayOfMonth);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE && listener != null) {
			// Clearing focus commits a value still being typed into a spinner before the picker is
			// read.
			datePicker.clearFocus();
			listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
					datePicker.getDayOfMonth());
		}
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		setDisplayDate(year, monthOfYear + 1, dayOfMonth);
	}

	/**
	 * 在标题上显示日期。
	 * @param month 月，从1开始
	 */
	public void setDisplayDate(int year, int month, int day) {
		StringBuilder title = new StringBuilder().append(year).append("年").append(month).append("月");
		// Any mode other than MODE_MONTH adds the day: month 3 and day 7 end the title with 3月7日,
		// or with 3月 in MODE_MONTH.
		if (mode != MODE_MONTH) {
			title.append(day).append("日");
		}
		setTitle(title.toString());
	}

	/**
	 * 选中指定日期。
	 * @param monthOfYear 月，从0开始
	 */
	public void updateDate(int year, int monthOfYear, int dayOfMonth) {
		datePicker.updateDate(year, monthOfYear, dayOfMonth);
	}


	/**
	 * 设置选择模式：MODE_DATE（0）年月日，MODE_MONTH（4）只选年月。
	 */
	public void setMode(int mode) {
		this.mode = mode;
		// Looks up the platform's id for the day spinner by name; if the lookup returns 0 or the
		// picker has no such child, nothing is hidden and only the title changes.
		int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
		View daySpinner = dayId != 0 ? datePicker.findViewById(dayId) : null;
		if (daySpinner != null) {
			daySpinner.setVisibility(mode == MODE_MONTH ? View.GONE : View.VISIBLE);
		}
		// Rebuilds the title at once so it reflects the new mode without waiting for a date
		// change.
		setDisplayDate(datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
	}


	/**
	 * 限制可选的日期范围（毫秒时间）。
	 */
	public void setDateRange(long minDate, long maxDate) {
		datePicker.setMinDate(minDate);
		datePicker.setMaxDate(maxDate);
	}

	/**
	 * 指定日期零点的毫秒时间。
	 * @param month 月，从0开始
	 */
	public long getTimeInMillis(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// clear zeroes every field, so the result is midnight in the default time zone rather than
		// the current time of day.
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTimeInMillis();
	}
}
