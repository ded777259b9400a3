/*
 * Models one course time slot taken from a syllabus reply row, with static helpers that filter,
 * sort, dedupe and summarize lists of such slots. SyllabusXmlParser fills every field with trimmed
 * text, empty when the row lacks it, and stores the whole list in the shared allCourses. The
 * filters and summaries build new lists and leave their input alone; only sort reorders the list
 * it is given. Weeks and sections stay text and are parsed on demand by inWeek and firstSection.
 */
package com.belsario.teachersyllabus.business.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * 课表中一门课的一个上课时段（按日期查询时为某一天的一次课）
 */
public class CourseTimeItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 最近一次解析的课表，由 SyllabusXmlParser 填写 */
	public static ArrayList allCourses = new ArrayList();

	public String courseCode = "";
	public String courseName = "";
	public String courseNature = "";
	public String credit = "";
	public String assessmentMethod = "";
	public String academy = "";
	public String teacherId = "";
	public String teacherName = "";
	public String className = "";
	/** 上课周次，如 "1-16" 或 "1-8,10-16" */
	public String weeks = "";
	/** 星期几，1（周一）到 7（周日） */
	public String weekday = "";
	/** 节次，以逗号分隔，如 "1,2" */
	public String sections = "";
	public String place = "";
	/** 上课日期（按日期查询时），如 "2026-12-14" */
	public String date = "";
	/** 当前教学周 */
	public String currentWeek = "";

	/** 第 n 周是否上这门课 */
	public boolean inWeek(int n) {
		// Each comma-separated range is checked on its own: with "1-8,10-16", n = 9 matches
		// neither range and gives false, while n = 10 matches the second.
		for (String range : weeks.split(",")) {
			String[] ends = range.trim().split("-");
			try {
				int from = Integer.parseInt(ends[0].trim());
				// A range without a dash is a single week, so "5" covers only week 5.
				int to = ends.length > 1 ? Integer.parseInt(ends[1].trim()) : from;
				if (n >= from && n <= to)
					return true;
			} catch (NumberFormatException e) {
				// 无法识别的周次不计入
			}
		}
		// Also reached when weeks is empty, since the lone empty piece fails to parse.
		return false;
	}

	/**
	 * Sort key taken from the first number in sections, so "3,4" gives 3. Text that does not parse
	 * gives Integer.MAX_VALUE, which puts such slots after all others on the same day.
	 */
	private static int firstSection(CourseTimeItem c) {
		try {
			return Integer.parseInt(c.sections.split(",")[0].trim());
		} catch (NumberFormatException e) {
			return Integer.MAX_VALUE;
		}
	}

	/** 某一天（星期按钮索引，0 为周日）的全部课程 */
	public static ArrayList filterByDay(List courses, String dayIndex) {
		ArrayList result = new ArrayList();
		// Button index 0 means Sunday while weekday stores Sunday as 7, so "0" is mapped to "7".
		// Other indexes are compared as they are, so "3" matches weekday "3".
		String day = "0".equals(dayIndex) ? "7" : dayIndex;
		for (Object o : courses)
			if (day.equals(((CourseTimeItem) o).weekday))
				result.add(o);
		return result;
	}

	/** 当前周某一天（星期按钮索引）的课程 */
	public static ArrayList filterByWeekAndDay(List courses, String week, String dayIndex) {
		ArrayList result = new ArrayList();
		int n;
		try {
			// A null, blank or non-numeric week yields an empty list rather than matching every
			// slot.
			n = Integer.parseInt(week == null ? "" : week.trim());
		} catch (NumberFormatException e) {
			return result;
		}
		for (Object o : filterByDay(courses, dayIndex))
			if (((CourseTimeItem) o).inWeek(n))
				result.add(o);
		return result;
	}

	private static ArrayList<CourseTimeItem> filter(List<CourseTimeItem> courses, Predicate<CourseTimeItem> keep) {
		ArrayList<CourseTimeItem> result = new ArrayList<CourseTimeItem>();
		for (CourseTimeItem c : courses)
			if (keep.test(c))
				result.add(c);
		return result;
	}

	public static ArrayList<CourseTimeItem> filterByDate(List<CourseTimeItem> courses, String date) {
		// This compares the stored date text exactly and does no date parsing.
		return filter(courses, c -> c.date.equals(date));
	}

	public static ArrayList<CourseTimeItem> filterBySection(List<CourseTimeItem> courses, String sections) {
		// Matches the whole section text, so "1,2" does not match a slot with "1,2,3".
		return filter(courses, c -> c.sections.equals(sections));
	}

	public static ArrayList<CourseTimeItem> filterByCourseCode(List<CourseTimeItem> courses, String code) {
		return filter(courses, c -> c.courseCode.equals(code));
	}

	/** 按星期、起始节次排序 */
	public static void sort(List courses) {
		Collections.sort(courses, new Comparator() {
			public int compare(Object a, Object b) {
				CourseTimeItem x = (CourseTimeItem) a, y = (CourseTimeItem) b;
				// Weekday is compared as text, which orders the one-digit days 1 to 7 correctly.
				// Ties fall back to the start section, so a "3,4" slot follows a "1,2" slot on the
				// same day.
				int d = x.weekday.compareTo(y.weekday);
				return d != 0 ? d : Integer.compare(firstSection(x), firstSection(y));
			}
		});
	}

	/** 教师编号 -> 教师姓名 */
	public static HashMap buildCourseMap(List courses) {
		HashMap map = new HashMap();
		for (Object o : courses)
			map.put(((CourseTimeItem) o).teacherId, ((CourseTimeItem) o).teacherName);
		return map;
	}

	/** 同一门课在同一节次的各个时段（不同周次）只留第一条 */
	public static ArrayList mergeCourses(List courses) {
		ArrayList result = new ArrayList();
		List<String> keys = new ArrayList<String>();
		for (Object o : courses) {
			CourseTimeItem c = (CourseTimeItem) o;
			// Slots of one course in the same sections but different weeks share this key. The
			// first in list order is kept, and the list order is preserved.
			String key = c.courseCode + "|" + c.sections;
			if (!keys.contains(key)) {
				keys.add(key);
				result.add(c);
			}
		}
		return result;
	}

	/** 课表所带的当前教学周，没有时为 null */
	public static String getCurrentWeek(List courses) {
		for (Object o : courses) {
			String w = ((CourseTimeItem) o).currentWeek;
			// Takes the first slot that carries a week. The parser stores empty text for rows
			// without one, so those rows are skipped.
			if (w != null && !"".equals(w))
				return w;
		}
		return null;
	}

	/** 课程名称，按出现顺序各取一次 */
	public static ArrayList getCourseNames(List courses) {
		ArrayList names = new ArrayList();
		for (Object o : courses) {
			String name = ((CourseTimeItem) o).courseName;
			// Duplicates are dropped by equals, keeping the order of first appearance.
			if (!names.contains(name))
				names.add(name);
		}
		return names;
	}
}
