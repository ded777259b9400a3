package com.belsario.af.week;

/**
 * Callbacks from the two loading tasks; months are zero-based as in Calendar.
 */
public interface WeekDateListener {
    /**
     * 学期开始日期加载完成导致的回调
     * @param year 年
     * @param month 月
     * @param day 日
     */
	void onStartDate(int year, int month, int day);
	
	/**
	 * 教学周加载完成导致的回调
	 * @param weekCount 周次
	 */
	void onWeekCount(int weekCount);
	
	/**
	 * 获取时间结果
	 * @param year 年
	 * @param month 月份
	 * @param day 日
	 */
	void onResultDate(int year, int month, int day);
    
}
