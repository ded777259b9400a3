/*
 * The portal stand-in's syllabus operations, answered from the <syllabus> section of
 * portal-data.xml: the term (start Monday and week count), academies, teachers, classrooms,
 * students' classes and the courses with their time slots. Replies are <rows> of <row> elements in
 * the field names the app's parsers read; a teacher's own syllabus (usertype JS) is the lessons the
 * teacher teaches. A schedule request for an unknown student, course, teacher or room gets the
 * portal's error text "执行错误", a known one with no lessons an empty list. Name searches answer
 * the records whose name contains the text sent (all for an empty text).
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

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
		// 学期开始日期、教学周数
		server.register("GetKXDYTJK", p -> "<rows><row>" + el("NYR", ops.section().getAttribute("start")) + "</row></rows>");
		server.register("GetZZCJK", p -> "<rows><row>" + el("DJZ", ops.section().getAttribute("weeks")) + "</row></rows>");
		// 查询条件：学院、教师、教室、课程
		server.register("GetInstituteList", p -> ops.list("academy", "", a -> "<row>" + el("xydm", a.getAttribute("code"))
				+ el("xymc", a.getAttribute("name")) + "</row>"));
		server.register("GetTeacherList", p -> ops.list("teacher", p.get("teachername"), t -> "<row>" + el("zgh", t.getAttribute("id"))
				+ el("xm", t.getAttribute("name")) + el("bm", ops.academyName(t)) + "</row>"));
		server.register("GetClassroomList", p -> ops.list("classroom", p.get("jsmc"), r -> "<row>" + el("JSBH", r.getAttribute("id"))
				+ el("JSMC", r.getAttribute("name")) + "</row>"));
		server.register("GetCourseList1", p -> ops.list("course", p.get("classname"), c -> "<row>" + el("kcdm", c.getAttribute("code"))
				+ el("kcmc", c.getAttribute("name")) + "</row>"));
		// 教师、教室、课程的课表，按日期查询
		server.register("TeacherCourseScheduleSearch", ops::teacherCourses);
		server.register("GetClassRoomCourseSchedule", ops::roomCourses);
		server.register("GetIAllCourseSchedule1", ops::allCourses);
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

	private String academyName(Element teacher) {
		Element academy = find("academy", "code", teacher.getAttribute("academy"));
		return academy == null ? "" : academy.getAttribute("name");
	}

	/** The records of one kind whose name contains the text (all for an empty text), one row each. */
	private String list(String kind, String name, Function<Element, String> row) {
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element e : PortalServer.children(section(), kind))
			if (name == null || e.getAttribute("name").contains(name))
				sb.append(row.apply(e));
		return sb.append("</rows>").toString();
	}

	/** The teaching week of today, 1 to the term's week count. */
	int currentWeek() {
		long days = ChronoUnit.DAYS.between(LocalDate.parse(section().getAttribute("start")), LocalDate.now());
		long week = Math.floorDiv(days, 7) + 1;
		return (int) Math.max(1, Math.min(week, Long.parseLong(section().getAttribute("weeks"))));
	}

	/** One row per time slot of the course that the filter keeps; a date is added when given. */
	private void slots(StringBuilder sb, Element course, Predicate<Element> keep, String date) {
		Element teacher = find("teacher", "id", course.getAttribute("teacher"));
		for (Element slot : PortalServer.children(course, "slot")) {
			if (!keep.test(slot))
				continue;
			sb.append("<row>").append(el("kcdm", course.getAttribute("code"))).append(el("kcmc", course.getAttribute("name")))
					.append(el("jszgh", course.getAttribute("teacher")))
					.append(el("jsxm", teacher == null ? "" : teacher.getAttribute("name")))
					.append(el("bjmc", course.getAttribute("class"))).append(el("zc", slot.getAttribute("weeks")))
					.append(el("xqj", slot.getAttribute("day"))).append(el("jc", slot.getAttribute("sections")))
					.append(el("skdd", slot.getAttribute("room"))).append(el("kcxz", course.getAttribute("nature")))
					.append(el("xf", course.getAttribute("credit"))).append(el("dqz", String.valueOf(currentWeek())))
					.append(el("khfs", course.getAttribute("assess")))
					.append(el("xymc", teacher == null ? "" : academyName(teacher)));
			if (date != null)
				sb.append(el("rq", date));
			sb.append("</row>");
		}
	}

	// ---- the operations ----

	/** The courses of the student's class (xh) or of the teacher (usertype JS), every slot with the current week. */
	String studentCourses(Map<String, String> p) {
		if ("JS".equals(p.get("usertype")))
			return teacherCourses(Map.of("teachername", p.get("xh")));
		Element student = find("student", "account", p.get("xh"));
		if (student == null)
			return ERROR;
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element course : PortalServer.children(section(), "course"))
			if (course.getAttribute("class").equals(student.getAttribute("class")))
				slots(sb, course, slot -> true, null);
		return sb.append("</rows>").toString();
	}

	/** Every slot of the courses whose attribute matches. */
	private String coursesWhere(Predicate<Element> course, Predicate<Element> slot) {
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element c : PortalServer.children(section(), "course"))
			if (course.test(c))
				slots(sb, c, slot, null);
		return sb.append("</rows>").toString();
	}

	/** A teacher's courses; the teacher (teachername) by work number or name. */
	String teacherCourses(Map<String, String> p) {
		Element teacher = find("teacher", "id", p.get("teachername"));
		if (teacher == null)
			teacher = find("teacher", "name", p.get("teachername"));
		if (teacher == null)
			return ERROR;
		String id = teacher.getAttribute("id");
		return coursesWhere(c -> c.getAttribute("teacher").equals(id), s -> true);
	}

	/** The courses held in a room (jsbh). */
	String roomCourses(Map<String, String> p) {
		if (find("classroom", "id", p.get("jsbh")) == null)
			return ERROR;
		return coursesWhere(c -> true, s -> s.getAttribute("room").equals(p.get("jsbh")));
	}

	/**
	 * With a course code (classcode): every slot of that course. Without: each lesson given from
	 * startdate to enddate by the academy (schoolname) and, when named, the teacher (teaname), one
	 * row per date.
	 */
	String allCourses(Map<String, String> p) {
		String code = p.get("classcode");
		if (code != null && !code.isEmpty())
			return find("course", "code", code) == null ? ERROR
					: coursesWhere(c -> c.getAttribute("code").equals(code), s -> true);
		LocalDate start = LocalDate.parse(section().getAttribute("start"));
		StringBuilder sb = new StringBuilder("<rows>");
		for (LocalDate d = LocalDate.parse(p.get("startdate")); !d.isAfter(LocalDate.parse(p.get("enddate"))); d = d.plusDays(1)) {
			int week = (int) Math.floorDiv(ChronoUnit.DAYS.between(start, d), 7) + 1;
			String day = String.valueOf(d.getDayOfWeek().getValue());
			for (Element c : PortalServer.children(section(), "course")) {
				Element teacher = find("teacher", "id", c.getAttribute("teacher"));
				String teaname = p.get("teaname");
				if (teacher == null || !academyName(teacher).equals(p.get("schoolname"))
						|| (teaname != null && !teaname.isEmpty() && !teacher.getAttribute("name").equals(teaname)))
					continue;
				slots(sb, c, s -> s.getAttribute("day").equals(day) && inWeeks(s.getAttribute("weeks"), week), d.toString());
			}
		}
		return sb.append("</rows>").toString();
	}

	/** Whether week n lies in a weeks text such as "1-8,10-18". */
	static boolean inWeeks(String weeks, int n) {
		for (String range : weeks.split(",")) {
			String[] ends = range.split("-");
			if (n >= Integer.parseInt(ends[0]) && n <= Integer.parseInt(ends[ends.length - 1]))
				return true;
		}
		return false;
	}
}
