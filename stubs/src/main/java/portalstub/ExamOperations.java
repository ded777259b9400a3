/*
 * The portal stand-in's exam operations, answered from the <exams> section of portal-data.xml: a
 * student's arrangements by kind (1 exams, 2 make-up exams, 3 graduation make-up exams; each row
 * names its kind in <kslx>), a teacher's invigilation arrangements by kind (2-4), and the exams of a
 * course name, class, classroom and date range. Replies are <rows> of <row>, one child per record
 * attribute; an unknown user or class gets "执行错误", the reply the app's tasks treat as an error.
 */
package portalstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class ExamOperations {

	private final PortalServer server;

	private ExamOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		ExamOperations ops = new ExamOperations(server);
		server.register("ExamArrange", p -> ops.arrangements(p, "1"));
		server.register("MakeUpExamArrange", p -> ops.arrangements(p, "2"));
		server.register("GraduationMakeUpExamArrange", p -> ops.arrangements(p, "3"));
		server.register("TeacherSuperviseArrangementSearch", p -> ops.supervision(p));
		server.register("GetTeacherSuperviseArrangement1", ops::exams);
	}

	/** The records of one tag, those whose given attribute holds the value when name is not null. */
	private List<Element> records(String tag, String name, String value) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : server.records("exams"))
			if (e.getTagName().equals(tag) && (name == null || e.getAttribute(name).equals(value)))
				list.add(e);
		return list;
	}

	private boolean isUser(String account) {
		for (Element u : server.records("users"))
			if (u.getAttribute("account").equals(account))
				return true;
		return false;
	}

	/** <rows>, a <row> per record with a child per attribute but the selecting ones. */
	private static String rows(List<Element> records, String extra) {
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element e : records) {
			sb.append("<row>");
			NamedNodeMap attrs = e.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Attr a = (Attr) attrs.item(i);
				if (!a.getName().matches("user|type|date"))
					sb.append("<" + a.getName() + ">" + PortalServer.escape(a.getValue()) + "</" + a.getName() + ">");
			}
			sb.append(extra).append("</row>");
		}
		return sb.append("</rows>").toString();
	}

	private List<Element> ofUser(String tag, String user, String type) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : records(tag, "user", user))
			if (e.getAttribute("type").equals(type))
				list.add(e);
		return list;
	}

	private String arrangements(Map<String, String> p, String type) {
		String user = p.getOrDefault("sid", "");
		if (!isUser(user))
			return ClassSyllabusOperations.ERROR;
		return rows(ofUser("arrangement", user, type), "<kslx>" + type + "</kslx>");
	}

	private String supervision(Map<String, String> p) {
		String user = p.getOrDefault("sid", "");
		if (!isUser(user))
			return ClassSyllabusOperations.ERROR;
		return rows(ofUser("supervise", user, p.getOrDefault("type", "")), "");
	}

	/** Exams whose course name holds classname, of the class and classroom when given, between the dates. */
	private String exams(Map<String, String> p) {
		String lesson = p.getOrDefault("classname", "");
		String className = p.getOrDefault("bjname", "");
		String room = p.getOrDefault("classroom", "");
		String from = p.getOrDefault("startdate", ""), to = p.getOrDefault("enddate", "");
		boolean knownClass = "".equals(className);
		for (Element c : server.records("classSyllabus"))
			knownClass |= c.getTagName().equals("class") && c.getAttribute("name").equals(className);
		if (!knownClass)
			return ClassSyllabusOperations.ERROR;
		List<Element> found = new ArrayList<Element>();
		for (Element e : records("exam", null, null)) {
			String date = e.getAttribute("date");
			if (e.getAttribute("kcmc").contains(lesson) && ("".equals(className) || className.equals(e.getAttribute("bjmc")))
					&& ("".equals(room) || room.equals(e.getAttribute("jsmc"))) && date.compareTo(from) >= 0
					&& date.compareTo(to) <= 0)
				found.add(e);
		}
		return rows(found, "");
	}
}
