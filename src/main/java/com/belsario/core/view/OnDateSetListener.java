package com.belsario.core.view;

/**
 * DatePickerDialog 的日期回调（与 DatePickerListener 相同）。
 */
public interface OnDateSetListener extends DatePickerListener {
}
