/*
 * Holds one course time slot and provides static helpers over lists of slots. A day's list is
 * picked by weekday and, optionally, by teaching week. It is sorted by weekday, then by first
 * section, and is then either cut to one slot per section string or grouped by that string. Week,
 * weekday and section stay strings and are parsed only where a helper needs numbers.
 */
package com.belsario.syllabus.business.syllabus.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 课程信息：一门课的一个上课时段（同一课程有几个时段就有几条）
 */
public class CourseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 最近一次加载的全部课程，由 CourseRequestTask 填写 */
	public static ArrayList allCourses = new ArrayList();

	/**
	 * Fields start as empty strings, so the helpers call methods on them without null checks.
	 */
	public String courseId = "";
	public String courseName = "";
	public String teacherName = "";
	public String className = "";
	/** 上课周次，如 "1-16" 或 "1-8,10-16" */
	public String week = "";
	/** 星期几，1（周一）到 7（周日） */
	public String weekday = "";
	/** 节次，以逗号分隔，如 "1,2" */
	public String section = "";
	public String location = "";
	public String courseNature = "";
	public String credit = "";
	/** 当前教学周 */
	public String currentWeek = "";

	/** 第 n 周是否上这门课 */
	public boolean inWeek(int n) {
		// For "1-8,10-16", n = 9 fits neither range and gives false, while n = 10 fits 10-16; a
		// part without "-" counts as a single week. Parts that fail to parse, including an empty
		// week, are skipped.
		for (String range : week.split(",")) {
			String[] ends = range.trim().split("-");
			try {
				int from = Integer.parseInt(ends[0].trim());
				int to = ends.length > 1 ? Integer.parseInt(ends[1].trim()) : from;
				if (n >= from && n <= to)
					return true;
			} catch (NumberFormatException e) {
				// 无法识别的周次不计入
			}
		}
		return false;
	}

	/** 星期按钮的索引（0 为周日）对应的星期几 */
	private static String weekdayOf(String dayIndex) {
		// Index 0 becomes "7" to match the weekday field; any other index, for example "3", passes
		// unchanged.
		return "0".equals(dayIndex) ? "7" : dayIndex;
	}

	private static int firstSection(CourseInfo c) {
		try {
			return Integer.parseInt(c.section.split(",")[0].trim());
		} catch (NumberFormatException e) {
			// A non-numeric first section sorts after every numbered slot of the same day.
			return Integer.MAX_VALUE;
		}
	}

	/** 某一天（星期按钮索引）的全部课程 */
	public static ArrayList filterByWeek(List courses, String dayIndex) {
		ArrayList result = new ArrayList();
		if (courses == null)
			return result;
		String day = weekdayOf(dayIndex);
		for (Object o : courses) {
			if (day.equals(((CourseInfo) o).weekday))
				result.add(o);
		}
		return result;
	}

	/** 当前周某一天（星期按钮索引）的课程 */
	public static ArrayList filterByWeekAndSection(List courses, String weekText, String dayIndex) {
		ArrayList result = new ArrayList();
		int n;
		try {
			// Null, blank or non-numeric week text yields an empty list.
			n = Integer.parseInt(weekText == null ? "" : weekText.trim());
		} catch (NumberFormatException e) {
			return result;
		}
		for (Object o : filterByWeek(courses, dayIndex)) {
			if (((CourseInfo) o).inWeek(n))
				result.add(o);
		}
		return result;
	}

	/** 按星期、起始节次排序 */
	public static void sortCourses(List courses) {
		Collections.sort(courses, new Comparator() {
			public int compare(Object a, Object b) {
				CourseInfo x = (CourseInfo) a, y = (CourseInfo) b;
				// String order equals numeric order here only because weekdays are the single
				// digits 1 to 7.
				int d = x.weekday.compareTo(y.weekday);
				return d != 0 ? d : Integer.compare(firstSection(x), firstSection(y));
			}
		});
	}

	/** 节次 -> 该节次的全部课程（如单双周、不同周次的课） */
	public static HashMap groupBySection(List courses) {
		HashMap groups = new HashMap();
		for (Object o : courses) {
			CourseInfo c = (CourseInfo) o;
			// The full section string is the key, so "1,2" and "1,2,3" form separate groups.
			ArrayList group = (ArrayList) groups.get(c.section);
			if (group == null) {
				group = new ArrayList();
				groups.put(c.section, group);
			}
			group.add(c);
		}
		return groups;
	}

	/** 每个节次只留第一条 */
	public static ArrayList removeDuplicates(List courses) {
		ArrayList result = new ArrayList();
		List<String> sections = new ArrayList<String>();
		for (Object o : courses) {
			CourseInfo c = (CourseInfo) o;
			// The first slot for each section string is kept, and input order is preserved.
			if (!sections.contains(c.section)) {
				sections.add(c.section);
				result.add(c);
			}
		}
		return result;
	}

	/** 课程所带的当前教学周，没有时为 null */
	public static String extractWeekText(List courses) {
		for (Object o : courses) {
			String w = ((CourseInfo) o).currentWeek;
			if (w != null && !"".equals(w))
				return w;
		}
		return null;
	}

	/** 课程编号，按出现顺序各取一次 */
	public static ArrayList extractCourseIds(List courses) {
		ArrayList ids = new ArrayList();
		if (courses == null)
			return ids;
		for (Object o : courses) {
			String id = ((CourseInfo) o).courseId;
			if (!ids.contains(id))
				ids.add(id);
		}
		return ids;
	}
}
