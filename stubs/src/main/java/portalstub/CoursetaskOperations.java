/*
 * The portal stand-in's course-task operations, answered from the <coursetask> section of
 * portal-data.xml: a major's fields for a grade <rows><row>(zyfxdm,zyfxmc), the tasks found for
 * major, grade, semester and field (id,kcmc,xf), one task (KKXY,kcdm,xf,zks,qzz,ZHXS,khfs,kcxz,sfxwk) and a course's teaching
 * outline (its info or its text, as HTML). Colleges, majors and grades are the ones GetInstituteList,
 * GetMajorList and GetGradeList list (syllabus and classSyllabus sections). A major is named by its
 * code or its name, as the app sends either. An unknown major, task or course gets the portal's error text "执行错误"; a
 * course without an outline gets an empty reply.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class CoursetaskOperations {

	static final String FAILED = "执行错误";

	private final PortalServer server;

	private CoursetaskOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		CoursetaskOperations ops = new CoursetaskOperations(server);
		server.register("GetMajorFieldList", ops::fields);
		server.register("CourseTaskSearch", ops::search);
		server.register("CourseTaskInfo", ops::task);
		server.register("CourseJxdgInfo", p -> ops.outline(p, "outline"));
		server.register("CourseJxdgTextInfo", p -> ops.outline(p, "outlineText"));
	}

	private List<Element> all(String name) {
		return PortalServer.children(PortalServer.firstChild(server.data, "coursetask"), name);
	}

	private static String row(String... nameValues) {
		StringBuilder sb = new StringBuilder("<row>");
		for (int i = 0; i < nameValues.length; i += 2)
			sb.append(el(nameValues[i], nameValues[i + 1]));
		return sb.append("</row>").toString();
	}

	/** The major named by code or name, among the majors that GetMajorList lists (classSyllabus section). */
	private Element major(String key) {
		for (Element m : server.records("classSyllabus"))
			if (m.getTagName().equals("major") && !key.isEmpty() && (key.equals(m.getAttribute("code")) || key.equals(m.getAttribute("name"))))
				return m;
		return null;
	}

	/** A major's fields; those limited to some grades only for those grades (or for no grade given). */
	private String fields(Map<String, String> p) {
		Element major = major(p.getOrDefault("SpecialtyCode", ""));
		if (major == null)
			return FAILED;
		String grade = p.getOrDefault("grade", "");
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element f : all("field"))
			if (f.getAttribute("major").equals(major.getAttribute("code")) && (grade.isEmpty() || !f.hasAttribute("grades") || Arrays.asList(f.getAttribute("grades").split(" ")).contains(grade)))
				sb.append(row("zyfxdm", f.getAttribute("code"), "zyfxmc", f.getAttribute("name")));
		return sb.append("</rows>").toString();
	}

	private static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals(value);
	}

	/** Tasks of a major; grade, semester (inTerm) and field narrow the list when given. */
	private String search(Map<String, String> p) {
		Element major = major(p.getOrDefault("specialtyCode", ""));
		if (major == null)
			return FAILED;
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element t : all("task"))
			if (t.getAttribute("major").equals(major.getAttribute("code")) && matches(p.getOrDefault("grade", ""), t.getAttribute("grade"))
					&& matches(p.getOrDefault("inTerm", ""), t.getAttribute("term"))
					&& matches(p.getOrDefault("zyfx", ""), t.getAttribute("field")))
				sb.append(row("id", t.getAttribute("id"), "kcmc", t.getAttribute("kcmc"), "xf", t.getAttribute("xf")));
		return sb.append("</rows>").toString();
	}

	private Element task(String id) {
		for (Element t : all("task"))
			if (t.getAttribute("id").equals(id))
				return t;
		return null;
	}

	private String task(Map<String, String> p) {
		Element t = task(p.getOrDefault("courseId", ""));
		if (t == null)
			return FAILED;
		return "<rows>" + row("KKXY", t.getAttribute("kkxy"), "kcdm", t.getAttribute("kcdm"), "xf", t.getAttribute("xf"),
				"zks", t.getAttribute("zks"), "qzz", t.getAttribute("qzz"), "ZHXS", t.getAttribute("zhxs"), "khfs",
				t.getAttribute("khfs"), "kcxz", t.getAttribute("kcxz"), "sfxwk", t.getAttribute("sfxwk")) + "</rows>";
	}

	/** The outline (or its text) of the first task of the course code kcdm; "" when it has none. */
	private String outline(Map<String, String> p, String part) {
		for (Element t : all("task"))
			if (t.getAttribute("kcdm").equals(p.getOrDefault("kcdm", ""))) {
				List<Element> list = PortalServer.children(t, part);
				return list.isEmpty() ? "" : list.get(0).getTextContent().trim();
			}
		return FAILED;
	}
}
