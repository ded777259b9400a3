/*
 * Joins two concurrent requests, one for the term start date and one for a week count, into the
 * last day of that week. The constructor starts both tasks. Each task writes its fields here and
 * calls dispatchResult, which acts only once both loaded flags are true and then reports the
 * computed date.
 */
package com.belsario.af.week;

import android.content.Context;

import com.belsario.util.CommonUtil;

import java.util.Calendar;

public class TeachingWeekResolver {
	Context context = null;
	WeekDateListener listener = null;
	boolean startLoaded = false;
	String dateText = "";
	int year = -1;
	int month = -1;
	int day = -1;
	
	/**
	 * 计算的结果年份
	 */
	private int resultYear = -1;
	/**
	 * 计算的结果月份
	 */
	private int resultMonth = -1;
	/**
	 * 计算的结果日
	 */
	private int resultDay = -1;
	
	boolean countLoaded = false;
	int weekCount = 0;
	
	String academicYear = null;
	String term = null;
	
	public TeachingWeekResolver(Context context, WeekDateListener listener, String academicYear, String term) {
		this.context = context;
		this.listener = listener;
		this.academicYear = academicYear;
		this.term = term;
		new StartDateTask(this);
		new WeekCountTask(this);
	}
	
	/**
	 * 调用监听接口到界面
	 */
	final void dispatchResult() {
		if (startLoaded && countLoaded) {
			computeDate();
			listener.onResultDate(resultYear, resultMonth, resultDay);
		}
	}
	
	// 开始日期之后第weekCount周的最后一天
	private void computeDate() {
		// Example: weekCount 2 adds 2 * 7 - 1 = 13 days to the start date, and the 24L makes the
		// millisecond product long. A negative date part or a count of 0 skips this, and the
		// result keeps its previous value, -1 at first.
		if (year >= 0 && month >= 0 && day >= 0 && weekCount > 0) {
			Calendar cal = Calendar.getInstance();
		    long timeInMill = CommonUtil.toTimeMillis(year, month, day, 0, 0, 0);
		    timeInMill += (weekCount * 7 - 1) * 24L * 3600L * 1000L;
		    cal.setTimeInMillis(timeInMill);
		    
		    resultYear = cal.get(Calendar.YEAR);
		    resultMonth = cal.get(Calendar.MONTH);
		    resultDay = cal.get(Calendar.DAY_OF_MONTH);
          }
	}
	
}
