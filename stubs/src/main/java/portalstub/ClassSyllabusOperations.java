/*
 * The portal stand-in's class syllabus operations, answered from the <classSyllabus> section of
 * portal-data.xml: the search conditions (grades, the majors of a college, the classes of a college,
 * major and grade; the colleges are the syllabus section's academies, listed by SyllabusOperations)
 * as <rows> of <row>, and a class's courses of a year and term with the current week (<dqz>, counted from the term's start to today, within the term's weeks). An unknown
 * college, major or class gets "执行错误", the reply the app's requests treat as an error.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class ClassSyllabusOperations {

	static final String ERROR = "执行错误";

	private final PortalServer server;

	private ClassSyllabusOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		ClassSyllabusOperations ops = new ClassSyllabusOperations(server);
		server.register("GetGradeList", p -> ops.rows(ops.all("grade"), "nj", "nj"));
		server.register("GetMajorList", ops::majors);
		server.register("GetClassList", ops::classes);
		server.register("CourseScheduleClassSearch", ops::courses);
	}

	private List<Element> all(String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : server.records("classSyllabus"))
			if (e.getTagName().equals(tag))
				list.add(e);
		return list;
	}

	/** The records of one tag whose attributes hold the given values (name, value, name, value...). */
	private List<Element> where(String tag, String... match) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : all(tag)) {
			boolean ok = true;
			for (int i = 0; i < match.length; i += 2)
				ok &= e.getAttribute(match[i]).equals(match[i + 1]);
			if (ok)
				list.add(e);
		}
		return list;
	}

	private boolean exists(String tag, String code) {
		return !where(tag, "code", code).isEmpty();
	}

	/** A college: an academy of the syllabus section, which GetInstituteList lists. */
	private boolean isCollege(String code) {
		for (Element a : server.records("syllabus"))
			if (a.getTagName().equals("academy") && a.getAttribute("code").equals(code))
				return true;
		return false;
	}

	/** <rows> with one <row> per record; columns as pairs of reply tag and record attribute. */
	private String rows(List<Element> records, String... columns) {
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element e : records) {
			sb.append("<row>");
			for (int i = 0; i < columns.length; i += 2)
				sb.append(el(columns[i], e.getAttribute(columns[i + 1])));
			sb.append("</row>");
		}
		return sb.append("</rows>").toString();
	}

	private String majors(Map<String, String> p) {
		String college = p.getOrDefault("schoolCode", "");
		if (!isCollege(college))
			return ERROR;
		return rows(where("major", "college", college), "zydm", "code", "zymc", "name");
	}

	private String classes(Map<String, String> p) {
		String college = p.getOrDefault("xysid", "");
		String major = p.getOrDefault("zysid", "");
		if (!isCollege(college) || where("major", "code", major, "college", college).isEmpty())
			return ERROR;
		return rows(where("class", "college", college, "major", major, "grade", p.getOrDefault("nj", "")), "bjdm",
				"code", "bjmc", "name");
	}

	private String courses(Map<String, String> p) {
		String classCode = p.getOrDefault("bjsid", "");
		if (!exists("class", classCode))
			return ERROR;
		String year = p.getOrDefault("year", "");
		String term = p.getOrDefault("term", "");
		String rows = rows(where("course", "class", classCode, "year", year, "term", term), "kcdm", "code", "kcmc", "name",
				"kcxz", "nature", "xf", "credit", "jszgh", "teacherId", "jsxm", "teacher", "zcd", "weeks", "xqj", "day",
				"jc", "sections", "cdmc", "place");
		return rows.replaceFirst("<rows>", "<rows>" + el("dqz", currentWeek(year, term)));
	}

	/** Week of the term today (1 on its first week), kept within the term's weeks; "" for no such term. */
	private String currentWeek(String year, String term) {
		List<Element> terms = where("term", "year", year, "term", term);
		if (terms.isEmpty())
			return "";
		Element t = terms.get(0);
		long week = ChronoUnit.DAYS.between(LocalDate.parse(t.getAttribute("start")), LocalDate.now()) / 7 + 1;
		return String.valueOf(Math.max(1, Math.min(week, Long.parseLong(t.getAttribute("weeks")))));
	}
}
