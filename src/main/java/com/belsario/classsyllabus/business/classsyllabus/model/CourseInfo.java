/*
 * One scheduled lesson of a class timetable, plus static helpers that filter, sort, dedupe and
 * summarize course lists. The week and day filters work on the raw strings from the reply, and
 * allCourses is a shared static list that any caller can replace or modify.
 */
package com.belsario.classsyllabus.business.classsyllabus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 班级课表中的一次课（一门课程在某个星期几、某几节的安排），以及对课程列表的筛选和整理
 */
public class CourseInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 最近一次载入的班级课表的全部课程 */
	public static ArrayList allCourses = new ArrayList();

	/** 课程代码 */
	public String courseId;
	/** 课程名称 */
	public String courseName;
	/** 课程性质 */
	public String courseType;
	/** 学分 */
	public String coursePeriod;
	/** 教师编号 */
	public String teacherId;
	/** 教师姓名 */
	public String teacherName;
	/** 上课周，如 "1-16" 或 "1-8,10" */
	public String weekLabel;
	/** 星期几：0 为周日，1 为周一 … 6 为周六（与课表页的星期按钮同序） */
	public int weekDay;
	/** 星期几的名称，如 "一" */
	public String weekDayName;
	/** 节次，如 "1-2" */
	public String lesson;
	/** 各节次，逗号分隔，如 "1,2" */
	public String courseTime;
	/** 上课地点 */
	public String positionName;
	/** 课表回复中的当前周 */
	public String currentWeek;

	/** 某一天（0 为周日）的全部课程 */
	public static ArrayList filterCourses(List courses, String day) {
		ArrayList list = new ArrayList();
		for (int i = 0; courses != null && i < courses.size(); i++) {
			CourseInfo course = (CourseInfo) courses.get(i);
			// The day is compared as text, so it must be exactly "0" to "6"; "01" or " 1" matches
			// nothing.
			if (String.valueOf(course.weekDay).equals(day)) {
				list.add(course);
			}
		}
		return list;
	}

	/** 某一周、某一天（0 为周日）的课程 */
	public static ArrayList filterCourses(List courses, String week, String day) {
		ArrayList list = new ArrayList();
		// Filtering by day first means a null course list yields an empty result here too.
		ArrayList dayCourses = filterCourses(courses, day);
		for (int i = 0; i < dayCourses.size(); i++) {
			CourseInfo course = (CourseInfo) dayCourses.get(i);
			if (course.isInWeek(week)) {
				list.add(course);
			}
		}
		return list;
	}

	/** 上课周是否包含 week；week 为空或不是数字时视为包含 */
	public boolean isInWeek(String week) {
		int w;
		try {
			// A null week throws on trim and a non-number fails to parse; both land in the catch
			// and count as a match.
			w = Integer.parseInt(week.trim());
		} catch (Exception e) {
			return true;
		}
		if (weekLabel == null) {
			return false;
		}
		String[] parts = weekLabel.split(",");
		for (int i = 0; i < parts.length; i++) {
			String[] range = parts[i].trim().split("-");
			try {
				int from = Integer.parseInt(range[0].trim());
				// A single number has one part, so from and to are equal: for weekLabel "1-8,10"
				// and week 10, "1-8" fails and "10" gives 10 to 10, which matches.
				int to = Integer.parseInt(range[range.length - 1].trim());
				if (w >= from && w <= to) {
					return true;
				}
			} catch (NumberFormatException e) {
				// 不是数字的部分不算
			}
		}
		return false;
	}

	/** 第一节的节次 */
	private int firstSection() {
		try {
			return Integer.parseInt(courseTime.split(",")[0].trim());
		} catch (Exception e) {
			// A missing or non-numeric courseTime sorts the course after all others on the same
			// day.
			return Integer.MAX_VALUE;
		}
	}

	/** 按星期、节次排序 */
	public static void sortCourses(List courses) {
		Collections.sort(courses, new Comparator() {
			public int compare(Object a, Object b) {
				CourseInfo x = (CourseInfo) a;
				CourseInfo y = (CourseInfo) b;
				if (x.weekDay != y.weekDay) {
					return x.weekDay - y.weekDay;
				}
				return Integer.compare(x.firstSection(), y.firstSection());
			}
		});
	}

	/** 教师编号到教师姓名的映射 */
	public static HashMap buildCourseMap(List courses) {
		HashMap map = new HashMap();
		for (int i = 0; i < courses.size(); i++) {
			CourseInfo course = (CourseInfo) courses.get(i);
			// A repeated teacherId keeps the name from the last course.
			map.put(course.teacherId, course.teacherName);
		}
		return map;
	}

	/** 同一课程只留第一条 */
	public static ArrayList groupCourses(List courses) {
		ArrayList list = new ArrayList();
		List ids = getCourseIds(courses);
		for (int i = 0; i < courses.size(); i++) {
			CourseInfo course = (CourseInfo) courses.get(i);
			// remove returns true only for the first course with each id, since getCourseIds lists
			// each id once; later ones are skipped and the order is kept.
			if (ids.remove(course.courseId)) {
				list.add(course);
			}
		}
		return list;
	}

	/** 课程代码，各一次，按出现的顺序 */
	public static ArrayList getCourseIds(List courses) {
		ArrayList ids = new ArrayList();
		for (int i = 0; courses != null && i < courses.size(); i++) {
			String id = ((CourseInfo) courses.get(i)).courseId;
			// contains uses equals, so equal ids collapse and a null id is kept once.
			if (!ids.contains(id)) {
				ids.add(id);
			}
		}
		return ids;
	}

	/** 课表的当前周；没有课程时为 "" */
	public static String getCurrentWeek(List courses) {
		if (courses == null || courses.isEmpty()) {
			return "";
		}
		// Only the first course's value is used.
		String week = ((CourseInfo) courses.get(0)).currentWeek;
		return week == null ? "" : week;
	}
}
