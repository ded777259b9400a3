/*
 * Turns a syllabus reply into CourseTimeItem objects, one per row element directly under the root,
 * and publishes them by replacing CourseTimeItem.allCourses.
 */
package com.belsario.teachersyllabus.business.model;

import com.belsario.af.XmlDocument;

import java.util.ArrayList;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析课表接口的返回（rows/row），结果放入 CourseTimeItem.allCourses
 */
public class SyllabusXmlParser {

	private static String text(Element row, String name) {
		String s = row.elementText(name);
		// Missing elements become empty text, so the item fields are never null.
		return s == null ? "" : s.trim();
	}

	public static void parse(String xml) throws DocumentException {
		XmlDocument doc = XmlDocument.parse(xml);
		// An unreadable reply throws and leaves the previous allCourses in place.
		if (doc == null)
			throw new DocumentException("unreadable syllabus reply");
		ArrayList list = new ArrayList();
		for (Object o : doc.getRootElement().elements("row")) {
			Element row = (Element) o;
			CourseTimeItem c = new CourseTimeItem();
			c.courseCode = text(row, "kcdm");
			c.courseName = text(row, "kcmc");
			c.courseNature = text(row, "kcxz");
			c.credit = text(row, "xf");
			c.assessmentMethod = text(row, "khfs");
			c.academy = text(row, "xymc");
			c.teacherId = text(row, "jszgh");
			c.teacherName = text(row, "jsxm");
			c.className = text(row, "bjmc");
			c.weeks = text(row, "zc");
			c.weekday = text(row, "xqj");
			c.sections = text(row, "jc");
			c.place = text(row, "skdd");
			c.date = text(row, "rq");
			c.currentWeek = text(row, "dqz");
			list.add(c);
		}
		// Assigned only after all rows are read, replacing the old list as a whole.
		CourseTimeItem.allCourses = list;
	}
}
