/*
 * The portal stand-in's schedule operations, answered from the <schedules> section of
 * portal-data.xml (held in memory, so additions and deletions last while the server runs). Reply
 * formats follow the app's parsers: share persons as <person>(yhm,xm); a list page as
 * <schedule>(id,title,time "date start") plus <page>(sum = all schedules of the person, type = the
 * person's account); one schedule as <schedule>(id,zt,zw,starttime,endtime); results and errors as
 * <result>(code, "0" for success, message).
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class ScheduleOperations {

	private final PortalServer server;
	private int nextId = 1;

	private ScheduleOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		ScheduleOperations ops = new ScheduleOperations(server);
		server.register("getSharePerson", ops::sharePersons);
		server.register("getScheduleList", ops::scheduleList);
		server.register("getScheduleInfo", ops::scheduleInfo);
		server.register("addSchedule", ops::addSchedule);
		server.register("deleteSchedule", ops::deleteSchedule);
	}

	static String result(String code, String message) {
		return "<result>" + el("code", code) + el("message", message) + "</result>";
	}

	private Element section() {
		return PortalServer.firstChild(server.data, "schedules");
	}

	/** The schedules of one person, by date and start time. */
	private List<Element> schedules(String owner) {
		List<Element> list = new ArrayList<Element>();
		for (Element s : PortalServer.children(section(), "schedule"))
			if (s.getAttribute("owner").equals(owner))
				list.add(s);
		list.sort((a, b) -> (a.getAttribute("date") + a.getAttribute("start")).compareTo(b.getAttribute("date") + b.getAttribute("start")));
		return list;
	}

	private Element schedule(String id) {
		for (Element s : PortalServer.children(section(), "schedule"))
			if (s.getAttribute("id").equals(id))
				return s;
		return null;
	}

	/** Whether user may read owner's schedules: their own, or shared with them. */
	private boolean canRead(String user, String owner) {
		if (user.equals(owner))
			return true;
		for (Element s : PortalServer.children(section(), "share"))
			if (s.getAttribute("owner").equals(owner) && s.getAttribute("with").equals(user))
				return true;
		return false;
	}

	private String userName(String account) {
		for (Element u : server.records("users"))
			if (u.getAttribute("account").equals(account))
				return u.getAttribute("name");
		return account;
	}

	/** getSharePerson: the persons who share their schedules with yhm. */
	private String sharePersons(Map<String, String> p) {
		String user = p.getOrDefault("yhm", "");
		StringBuilder sb = new StringBuilder("<persons>");
		for (Element s : PortalServer.children(section(), "share"))
			if (s.getAttribute("with").equals(user))
				sb.append("<person>").append(el("yhm", s.getAttribute("owner"))).append(el("xm", userName(s.getAttribute("owner"))))
						.append("</person>");
		return sb.append("</persons>").toString();
	}

	/** getScheduleList: page start (1-based) of size schedules of person yhid. */
	private String scheduleList(Map<String, String> p) {
		String owner = p.getOrDefault("yhid", "");
		if (!canRead(p.getOrDefault("yhm", ""), owner))
			return result("1", "no schedules shared by " + owner);
		List<Element> all = schedules(owner);
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("start", "1")));
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "15")));
		StringBuilder sb = new StringBuilder("<schedules>");
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			Element s = all.get(i);
			sb.append("<schedule>").append(el("id", s.getAttribute("id"))).append(el("title", s.getAttribute("title")))
					.append(el("time", s.getAttribute("date") + " " + s.getAttribute("start"))).append("</schedule>");
		}
		sb.append("<page>").append(el("sum", String.valueOf(all.size()))).append(el("type", owner)).append("</page>");
		return sb.append("</schedules>").toString();
	}

	/** getScheduleInfo: one schedule that yhm may read. */
	private String scheduleInfo(Map<String, String> p) {
		Element s = schedule(p.getOrDefault("id", ""));
		if (s == null || !canRead(p.getOrDefault("yhm", ""), s.getAttribute("owner")))
			return result("1", "no such schedule");
		String date = s.getAttribute("date");
		return "<schedules><schedule>" + el("id", s.getAttribute("id")) + el("zt", s.getAttribute("title"))
				+ el("zw", s.getTextContent().trim()) + el("starttime", date + " " + s.getAttribute("start"))
				+ el("endtime", date + " " + s.getAttribute("end")) + "</schedule></schedules>";
	}

	/** addSchedule: a new schedule of yhm. */
	private String addSchedule(Map<String, String> p) {
		String title = p.getOrDefault("zt", "").trim();
		String date = p.getOrDefault("date", "");
		if (title.isEmpty() || !date.matches("\\d{4}-\\d{2}-\\d{2}"))
			return result("1", "theme and date are required");
		Element s = server.data.getOwnerDocument().createElement("schedule");
		s.setAttribute("id", "new-" + nextId++);
		s.setAttribute("owner", p.getOrDefault("yhm", ""));
		s.setAttribute("title", title);
		s.setAttribute("date", date);
		s.setAttribute("start", p.getOrDefault("starttime", ""));
		s.setAttribute("end", p.getOrDefault("endtime", ""));
		s.setTextContent(p.getOrDefault("content", ""));
		section().appendChild(s);
		return result("0", "saved");
	}

	/** deleteSchedule: the schedules of yhm whose ids are listed (comma separated); all or none. */
	private String deleteSchedule(Map<String, String> p) {
		List<Element> found = new ArrayList<Element>();
		for (String id : p.getOrDefault("id", "").split(",")) {
			Element s = schedule(id.trim());
			if (s == null || !s.getAttribute("owner").equals(p.getOrDefault("yhm", "")))
				return result("1", "no such schedule: " + id);
			found.add(s);
		}
		for (Element s : found)
			section().removeChild(s);
		return result("0", "deleted");
	}
}
