/*
 * Helper base for the date-range query screen. It offers two checks on a start and end date, each
 * converted to millis at midnight through CommonUtil, a formatter for showing a chosen date and a
 * short Toast helper. Construction passes the instance to the inherited addView.
 */
package com.belsario.teachersyllabus.business.datesyllabus.controller;

import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.util.CommonUtil;

public abstract class DateSyllabusQueryFun extends AppBaseActivity {
	public DateSyllabusQueryFun(){
		this.addView(this);
	}
	
    /**
     * 检查日期范围是否超出范围(最多七天)
     */
	protected boolean isOutOfRange(int fromYear, int fromMonth, int fromDay,
			int toYear, int toMonth, int toDay) {
		long fromMillis = CommonUtil.toTimeMillis(fromYear, fromMonth, fromDay,
				0, 0, 0);
		long toMillis = CommonUtil.toTimeMillis(toYear, toMonth, toDay, 0, 0, 0);
		// This is the gap in days between the two midnights. Day 1 to day 7 gives 6 and is
		// accepted, while day 1 to day 8 gives 7 and is out of range, as is any end before the
		// start.
		double days = (toMillis - fromMillis) / (24. * 3600. * 1000.);
		return days < 0 || days > 6;
	}

    /**
     * 显示一段普通文本
     */
	protected void showToast(String text){
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	
	/**
	 * 检查日期范围是否有效
	 */
	protected boolean isValidRange(int fromYear, int fromMonth, int fromDay,
			int toYear, int toMonth, int toDay) {
		long fromMillis = CommonUtil.toTimeMillis(fromYear, fromMonth, fromDay,
				0, 0, 0);
		long toMillis = CommonUtil.toTimeMillis(toYear, toMonth, toDay, 0, 0, 0);
		return fromMillis <= toMillis;
	}
	
	/**
	 * 将日期转换成"yyyy-MM-dd E"格式
	 */
	protected String formatDate(int year, int month, int day) {
		long millis = CommonUtil.toTimeMillis(year, month, day, 23, 59, 59);
		String text = CommonUtil.formatTime(millis, "yyyy-MM-dd E");
		return text;
	}

	
}
