/*
 * The portal stand-in's affairs (office workflow) operations, answered from the <affairs> and
 * <phrases> sections of portal-data.xml. Each affair belongs to the user (yhm) who has it to do;
 * submitting or sending it back takes it off that user's to-do list. Reply formats follow the
 * app's parsers: the to-do list as <todolist>(pagecount, totalcount, todo*), the form as
 * <tableinfo>(id, title, tablename, zid, ftzd, ftfs, column*, file*), the flow as
 * <flowinfo>(step*), the next steps as <info><lx><nextid>..., common phrases as <ldcyyjb>(yj*),
 * and every status or error as <result>(code, message), code 0 for success.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class AffairsOperations {

	private final PortalServer server;

	private AffairsOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		AffairsOperations ops = new AffairsOperations(server);
		server.register("getTodoTaskList", ops::todoList);
		server.register("getTableInfo", p -> ops.withAffair(p, ops::tableInfo));
		server.register("getFlowInfo", p -> ops.withAffair(p, ops::flowInfo));
		server.register("doSubmitBefore", p -> ops.withAffair(p, a -> ops.nextSteps(a)));
		server.register("getDoBackBefore", p -> ops.withAffair(p, a -> steps(a).size() > 1 ? result("0", "")
				: result("1", "The first step cannot be sent back")));
		server.register("getLdcyyjbList", p -> ops.phrases());
		server.register("doSubmitFlowNew", p -> ops.withAffair(p, a -> ops.submit(a, p)));
		server.register("getdoBackFlow", p -> ops.withAffair(p, a -> {
			a.setAttribute("state", "back");
			return result("0", "");
		}));
	}

	static String result(String code, String message) {
		return "<result>" + el("code", code) + el("message", message) + "</result>";
	}

	/** The user's affairs still to do. */
	private List<Element> todo(String user) {
		List<Element> list = new ArrayList<Element>();
		for (Element a : server.records("affairs"))
			if (a.getAttribute("user").equals(user) && !a.hasAttribute("state"))
				list.add(a);
		return list;
	}

	/** Answers for the request's affair (id) if the user (yhm) has it to do, else an error. */
	private String withAffair(Map<String, String> p, java.util.function.Function<Element, String> answer) {
		for (Element a : todo(p.get("yhm")))
			if (a.getAttribute("id").equals(p.get("id")))
				return answer.apply(a);
		return result("1", "No such affair to do");
	}

	private static List<Element> steps(Element affair) {
		return PortalServer.children(affair, "step");
	}

	private String todoList(Map<String, String> p) {
		boolean known = false;
		for (Element u : server.records("users"))
			known |= u.getAttribute("account").equals(p.get("yhm"));
		if (!known)
			return result("1", "No such user");
		List<Element> all = todo(p.get("yhm"));
		int page = Math.max(1, Integer.parseInt(p.get("start"))), size = Math.max(1, Integer.parseInt(p.get("size")));
		StringBuilder sb = new StringBuilder("<todolist>").append(el("pagecount", String.valueOf((all.size() + size - 1) / size)))
				.append(el("totalcount", String.valueOf(all.size())));
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			Element a = all.get(i);
			sb.append("<todo>").append(el("id", a.getAttribute("id"))).append(el("title", a.getAttribute("title")))
					.append(el("tablename", a.getAttribute("tablename"))).append(el("lx", a.getAttribute("lx")))
					.append(el("fqr", a.getAttribute("fqr"))).append(el("fqsj", a.getAttribute("fqsj"))).append("</todo>");
		}
		return sb.append("</todolist>").toString();
	}

	private String tableInfo(Element a) {
		StringBuilder sb = new StringBuilder("<tableinfo>");
		for (String name : new String[] { "id", "title", "tablename", "zid", "ftzd", "ftfs" })
			sb.append(el(name, a.getAttribute(name)));
		for (Element c : PortalServer.children(a, "column"))
			sb.append("<column>").append(el("name", c.getAttribute("name"))).append(el("value", c.getAttribute("value"))).append("</column>");
		for (Element f : PortalServer.children(a, "file"))
			sb.append("<file>").append(el("id", f.getAttribute("id"))).append(el("name", f.getAttribute("name")))
					.append(el("size", f.getAttribute("size"))).append("</file>");
		return sb.append("</tableinfo>").toString();
	}

	private String flowInfo(Element a) {
		if (steps(a).isEmpty())
			return result("1", "No flow yet");
		StringBuilder sb = new StringBuilder("<flowinfo>");
		for (Element s : steps(a)) {
			sb.append("<step>");
			for (String name : new String[] { "hj", "blr", "sj", "zt", "yj" })
				sb.append(el(name, s.getAttribute(name)));
			sb.append("</step>");
		}
		return sb.append("</flowinfo>").toString();
	}

	private String nextSteps(Element a) {
		List<Element> next = PortalServer.children(a, "next");
		if (next.isEmpty())
			return result("1", "No next step");
		StringBuilder sb = new StringBuilder("<info>");
		for (Element n : next) {
			sb.append("<lx>");
			for (String name : new String[] { "nextid", "label", "status", "yhids", "yhms", "gzlb" })
				sb.append(el(name, n.getAttribute(name)));
			sb.append("</lx>");
		}
		return sb.append("</info>").toString();
	}

	/** Sends the affair to the chosen next step: an ending step needs no operator, others one of theirs. */
	private String submit(Element a, Map<String, String> p) {
		for (Element n : PortalServer.children(a, "next")) {
			if (!n.getAttribute("nextid").equals(p.get("nextid")))
				continue;
			if (!"20".equals(n.getAttribute("status"))
					&& !List.of(n.getAttribute("yhids").split(",")).contains(p.getOrDefault("nextuser", "")))
				return result("1", "Choose the next operator");
			a.setAttribute("state", "submitted");
			return result("0", "");
		}
		return result("1", "No such next step");
	}

	private String phrases() {
		StringBuilder sb = new StringBuilder("<ldcyyjb>");
		for (Element y : server.records("phrases"))
			sb.append(el("yj", y.getTextContent()));
		return sb.append("</ldcyyjb>").toString();
	}
}
