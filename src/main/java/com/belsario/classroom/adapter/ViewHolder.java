/*
 * Row views for a free-classroom list: name, time and count.
 */
package com.belsario.classroom.adapter;

import android.widget.TextView;

/**
 * 空闲教室列表行的控件
 */
class ViewHolder {
	TextView nameView;
	TextView timeView;
	TextView countView;
}
