/*
 * Base activity for the dated syllabus list. It turns CourseTimeItem records into display text and
 * groups them by date. getDistinctDates lists each date once, in the order first seen, and
 * filterByDate then picks that date's records, so a caller can build one section per date.
 * formatSchedule builds the schedule line for each record. Construction passes the instance to the
 * inherited addView, and goBack hands over to backView.
 */
package com.belsario.teachersyllabus.business.datesyllabus.controller;

import com.belsario.AppBaseActivity;
import com.belsario.teachersyllabus.business.model.CourseTimeItem;

import java.util.ArrayList;
import java.util.List;

public abstract class DateSyllabusListFun extends AppBaseActivity {
	public DateSyllabusListFun(){
		this.addView(this);
	}
	
	/**
	 * 格式化上课周次、星期、节数描述
	 * 
	 * @param courses
	 *            课程实体对象
	 * @return 上课周次、星期、节数
	 */
	public String formatSchedule(CourseTimeItem courses) {
		String schedule = "";

		/* 1. 上课周次 */
		String[] weekNos = courses.weeks.split(",");

		// Only the first and last entries of the comma list are used, so weeks "3,4,5,6" give
		// "第3-6", and non-adjacent weeks "2,5,9" also show as "2-9".
		schedule += "第";

		if (weekNos == null || weekNos.length <= 0)
			schedule += "  ";
		else if (weekNos.length == 1)
			schedule += weekNos[0];
		else
			schedule += weekNos[0] + "-" + weekNos[weekNos.length - 1];

		schedule += "周  ";

		/* 2. 星期 */
		if (courses.weekday != null && !"".equals(courses.weekday))
			schedule += "周" + courses.weekday;

		/* 3. 节数 */
		schedule += "（第" + courses.sections + "节）";

		return schedule;
	}
	
	/**
	 * 提取课程列表中的日期
	 * 
	 * @param courseslist
	 *            课程列表
	 * @return 去重后的日期列表
	 */
	public List getDistinctDates(List courseslist) {
		List<String> dates = new ArrayList<String>();
		for (int i = 0; i < courseslist.size(); i++) {

			String date = ((CourseTimeItem) courseslist.get(i)).date;
			int j = 0;
			for (j = 0; j < dates.size(); j++)
				if (date.equals(dates.get(j)))
					break;

			// j equals dates.size() only when the inner loop found no earlier match, so each date
			// is added once.
			if (j == dates.size())
				dates.add(date);
		}
		return dates;
	}

	/**
	 * 过滤课程列表
	 * 
	 * @param courseslist
	 *            课程列表
	 * @param targetDate
	 *            指定日期
	 * @return 当前日期的课程列表
	 */
	public List filterByDate(List courseslist, String targetDate) {
		List datesCoursesList = new ArrayList();
		for (int j = 0; j < courseslist.size(); j++) {
			if (((CourseTimeItem) courseslist.get(j)).date.equals(targetDate)) {
				datesCoursesList.add((CourseTimeItem) courseslist.get(j));
			}
		}
		return datesCoursesList;
	}
    public void goBack(){
    	this.backView();
    }
}
