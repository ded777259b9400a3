package com.belsario.core.view;

import android.widget.DatePicker;

/**
 * DatePickerDialog 点击确定时的回调。
 */
public interface DatePickerListener {

	/**
	 * @param view 对话框中的日期控件
	 * @param year 年
	 * @param monthOfYear 月，从0开始
	 * @param dayOfMonth 日
	 */
	void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
}
