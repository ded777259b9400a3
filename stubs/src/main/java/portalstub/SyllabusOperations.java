/*
 * The portal stand-in's syllabus operations, answered from the <syllabus> section of
 * portal-data.xml: the term (start Monday and week count), academies, teachers, classrooms,
 * students' classes and the courses with their time slots. Replies are <rows> of <row> elements in
 * the field names the app's parsers read; a request for an unknown user, class, teacher or room gets
 * the portal's error text "执行错误".
 */
package portalstub;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import org.w3c.dom.Element;

public class SyllabusOperations {

	static final String ERROR = "执行错误";

	private final PortalServer server;

	private SyllabusOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		SyllabusOperations ops = new SyllabusOperations(server);
		// 学生课表
		server.register("StudentCourseScheduleSearch", ops::studentCourses);
	}

	// ---- the data ----

	private Element section() {
		return PortalServer.firstChild(server.data, "syllabus");
	}

	private Element find(String kind, String attr, String value) {
		for (Element e : PortalServer.children(section(), kind))
			if (e.getAttribute(attr).equals(value))
				return e;
		return null;
	}

	/** The teaching week of today, 1 to the term's week count. */
	int currentWeek() {
		long days = ChronoUnit.DAYS.between(LocalDate.parse(section().getAttribute("start")), LocalDate.now());
		long week = Math.floorDiv(days, 7) + 1;
		return (int) Math.max(1, Math.min(week, Long.parseLong(section().getAttribute("weeks"))));
	}

	static String el(String name, String value) {
		return "<" + name + ">" + PortalServer.escape(value) + "</" + name + ">";
	}

	/** One row per time slot of the course. */
	private void slots(StringBuilder sb, Element course) {
		Element teacher = find("teacher", "id", course.getAttribute("teacher"));
		for (Element slot : PortalServer.children(course, "slot")) {
			sb.append("<row>").append(el("kcdm", course.getAttribute("code"))).append(el("kcmc", course.getAttribute("name")))
					.append(el("jszgh", course.getAttribute("teacher")))
					.append(el("jsxm", teacher == null ? "" : teacher.getAttribute("name")))
					.append(el("bjmc", course.getAttribute("class"))).append(el("zc", slot.getAttribute("weeks")))
					.append(el("xqj", slot.getAttribute("day"))).append(el("jc", slot.getAttribute("sections")))
					.append(el("skdd", slot.getAttribute("room"))).append(el("kcxz", course.getAttribute("nature")))
					.append(el("xf", course.getAttribute("credit"))).append(el("dqz", String.valueOf(currentWeek())))
					.append("</row>");
		}
	}

	// ---- the operations ----

	/** The courses of the student's class (xh), every time slot with the current week. */
	String studentCourses(Map<String, String> p) {
		Element student = find("student", "account", p.get("xh"));
		if (student == null)
			return ERROR;
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element course : PortalServer.children(section(), "course"))
			if (course.getAttribute("class").equals(student.getAttribute("class")))
				slots(sb, course);
		return sb.append("</rows>").toString();
	}
}
