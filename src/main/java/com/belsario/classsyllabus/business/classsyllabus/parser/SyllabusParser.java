/*
 * Turns a class timetable XML reply into CourseInfo objects, one per row element, with the single
 * dqz value copied into each one. The list is also stored in the static CourseInfo.allCourses, so
 * each call replaces what other code reads there.
 */
package com.belsario.classsyllabus.business.classsyllabus.parser;

import com.belsario.classsyllabus.business.classsyllabus.model.CourseInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 班级课表的解析：&lt;rows&gt; 下的 &lt;dqz&gt;（当前周）和各 &lt;row&gt;（kcdm 课程代码、kcmc 名称、
 * kcxz 性质、xf 学分、jszgh 教师编号、jsxm 教师、zcd 上课周、xqj 星期几 1-7、jc 节次 "1,2"、cdmc 地点）
 */
public class SyllabusParser {

	private static final String[] DAY_NAMES = { "日", "一", "二", "三", "四", "五", "六" };

	/** 解析课程，并存为 CourseInfo.allCourses */
	public static ArrayList parseCourses(String xml) throws DocumentException {
		Element root = XmlParser.root(xml);
		String currentWeek = root.elementText("dqz");
		ArrayList courses = new ArrayList();
		for (Iterator i = root.elements("row").iterator(); i.hasNext();) {
			Element row = (Element) i.next();
			CourseInfo course = new CourseInfo();
			course.courseId = row.elementText("kcdm");
			course.courseName = row.elementText("kcmc");
			course.courseType = row.elementText("kcxz");
			course.coursePeriod = row.elementText("xf");
			course.teacherId = row.elementText("jszgh");
			course.teacherName = row.elementText("jsxm");
			course.weekLabel = row.elementText("zcd");
			// xqj runs 1–7 and 7 wraps to 0 so it can index DAY_NAMES: 7 gives "日", 3 gives "三"; a
			// missing or non-integer xqj throws NumberFormatException.
			course.weekDay = Integer.parseInt(row.elementTextTrim("xqj")) % 7;
			course.weekDayName = DAY_NAMES[course.weekDay];
			course.courseTime = row.elementTextTrim("jc");
			String[] sections = course.courseTime.split(",");
			// Keeps only the first and last section: "3,4,5" gives "3-5", and a single "5" gives
			// "5-5".
			course.lesson = sections[0] + "-" + sections[sections.length - 1];
			course.positionName = row.elementText("cdmc");
			course.currentWeek = currentWeek;
			courses.add(course);
		}
		CourseInfo.allCourses = courses;
		return courses;
	}
}
