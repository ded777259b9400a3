/*
 * The portal stand-in's mail operations, answered from the <mail> section of portal-data.xml
 * (held in memory, so sending, saving, deleting and reading last while the server runs). Each
 * <message> belongs to one user's box (1 inbox, 2 drafts, 3 sent); sending files a sent copy for
 * the sender and an inbox copy for every receiver ("2-account", or "1-department" for all its
 * people). Reply formats follow the app's parsers: lists as <mail>(id,title,sender,senderid,time,
 * isread) with <page>(type,sum); one mail as <mail>(..., content, sjrdm/sjrxm, csrdm/csrxm comma
 * separated); departments and people as <node>(id,mc,sum); results and errors as
 * <ResultInfo>(code, "0" for success, message).
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

public class MailOperations {

	private final PortalServer server;
	private int nextId = 1;

	private MailOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		MailOperations ops = new MailOperations(server);
		server.register("getMailListByType", ops::mailList);
		server.register("getMailInfoById", p -> ops.mailInfo(p, "eid", null));
		server.register("getDraftInfoById", p -> ops.mailInfo(p, "yjid", "2"));
		server.register("deleteMailByID", ops::delete);
		server.register("updateMailByID", ops::markRead);
		server.register("sendMail", ops::send);
		server.register("saveToDraft", ops::saveDraft);
		server.register("getFirstDepInfo", p -> ops.topDepartments());
		server.register("getDepAndUserByDepNum", ops::department);
		server.register("getDepAndUserInfoForSearch", ops::search);
	}

	static String result(String code, String message) {
		return "<ResultInfo>" + el("code", code) + el("message", message) + "</ResultInfo>";
	}

	private Element section() {
		return PortalServer.firstChild(server.data, "mail");
	}

	private List<Element> messages(String owner, String box) {
		List<Element> list = new ArrayList<Element>();
		for (Element m : PortalServer.children(section(), "message"))
			if (m.getAttribute("owner").equals(owner) && (box == null || m.getAttribute("box").equals(box)))
				list.add(m);
		list.sort((a, b) -> b.getAttribute("time").compareTo(a.getAttribute("time")));
		return list;
	}

	private Element message(String owner, String id) {
		for (Element m : messages(owner, null))
			if (m.getAttribute("id").equals(id))
				return m;
		return null;
	}

	private List<Element> departments(String parent) {
		List<Element> list = new ArrayList<Element>();
		for (Element d : PortalServer.children(section(), "department"))
			if (parent == null ? !d.hasAttribute("parent") : parent.equals(d.getAttribute("parent")))
				list.add(d);
		return list;
	}

	private Element department(String id) {
		for (Element d : PortalServer.children(section(), "department"))
			if (d.getAttribute("id").equals(id))
				return d;
		return null;
	}

	/** Everyone in a department and its sub-departments. */
	private List<Element> people(Element dep) {
		List<Element> list = new ArrayList<Element>(PortalServer.children(dep, "person"));
		for (Element sub : departments(dep.getAttribute("id")))
			list.addAll(people(sub));
		return list;
	}

	private String name(String account) {
		for (Element d : PortalServer.children(section(), "department"))
			for (Element p : PortalServer.children(d, "person"))
				if (p.getAttribute("account").equals(account))
					return p.getAttribute("name");
		return account;
	}

	private static String text(Element m) {
		return m.getTextContent().trim();
	}

	/** getMailListByType: page start (1-based) of size mails of yhm's box type, newest first. */
	private String mailList(Map<String, String> p) {
		String type = p.getOrDefault("type", "1");
		List<Element> all = messages(p.getOrDefault("yhm", ""), type);
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("start", "1")));
		int size = Math.max(1, Integer.parseInt(p.getOrDefault("size", "10")));
		StringBuilder sb = new StringBuilder("<mails>");
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			Element m = all.get(i);
			sb.append("<mail>").append(el("id", m.getAttribute("id"))).append(el("title", m.getAttribute("title")))
					.append(el("sender", name(m.getAttribute("from")))).append(el("senderid", m.getAttribute("from")))
					.append(el("time", m.getAttribute("time"))).append(el("isread", m.hasAttribute("unread") ? "0" : "1"))
					.append("</mail>");
		}
		sb.append("<page>").append(el("type", type)).append(el("sum", String.valueOf(all.size()))).append("</page>");
		return sb.append("</mails>").toString();
	}

	private String names(String ids) {
		List<String> list = new ArrayList<String>();
		for (String id : ids.split(","))
			if (id.startsWith("2-"))
				list.add(name(id.substring(2)));
			else if (id.startsWith("1-") && department(id.substring(2)) != null)
				list.add(department(id.substring(2)).getAttribute("name"));
		return String.join(",", list);
	}

	/** getMailInfoById / getDraftInfoById: one mail of yhm (a draft for the latter); reading marks it read. */
	private String mailInfo(Map<String, String> p, String idParam, String box) {
		Element m = message(p.getOrDefault("yhm", ""), p.getOrDefault(idParam, ""));
		if (m == null || (box != null && !box.equals(m.getAttribute("box"))))
			return result("1", "no such mail");
		m.removeAttribute("unread");
		String to = m.getAttribute("to"), cc = m.getAttribute("cc");
		return "<mail>" + el("id", m.getAttribute("id")) + el("title", m.getAttribute("title"))
				+ el("sender", name(m.getAttribute("from"))) + el("senderid", m.getAttribute("from"))
				+ el("time", m.getAttribute("time")) + el("content", text(m)) + el("sjrdm", to) + el("sjrxm", names(to))
				+ el("csrdm", cc) + el("csrxm", names(cc)) + "</mail>";
	}

	/** The mails of yhm named by a comma-separated id list, or null when one is unknown. */
	private List<Element> listed(Map<String, String> p) {
		List<Element> list = new ArrayList<Element>();
		for (String id : p.getOrDefault("eid", "").split(",")) {
			Element m = message(p.getOrDefault("yhm", ""), id.trim());
			if (m == null)
				return null;
			list.add(m);
		}
		return list;
	}

	private String delete(Map<String, String> p) {
		List<Element> list = listed(p);
		if (list == null)
			return result("1", "no such mail");
		for (Element m : list)
			section().removeChild(m);
		return result("0", "deleted");
	}

	private String markRead(Map<String, String> p) {
		List<Element> list = listed(p);
		if (list == null)
			return result("1", "no such mail");
		for (Element m : list)
			m.removeAttribute("unread");
		return result("0", "updated");
	}

	private Element file(String owner, String box, Map<String, String> p) {
		Element m = server.data.getOwnerDocument().createElement("message");
		m.setAttribute("id", "new-" + nextId++);
		m.setAttribute("owner", owner);
		m.setAttribute("box", box);
		m.setAttribute("from", p.getOrDefault("yhm", ""));
		m.setAttribute("to", p.getOrDefault("sjrdm", ""));
		m.setAttribute("cc", p.getOrDefault("csrdm", ""));
		m.setAttribute("title", p.getOrDefault("title", ""));
		m.setAttribute("time", String.format("2026-12-20 10:%02d", nextId));
		m.setTextContent(p.getOrDefault("content", ""));
		section().appendChild(m);
		return m;
	}

	/** sendMail: a sent copy for yhm and an inbox copy for each receiver; a sent draft (type 4) leaves the drafts. */
	private String send(Map<String, String> p) {
		String user = p.getOrDefault("yhm", "");
		Set<String> accounts = new LinkedHashSet<String>();
		for (String id : (p.getOrDefault("sjrdm", "") + "," + p.getOrDefault("csrdm", "")).split(",")) {
			if (id.startsWith("2-")) {
				accounts.add(id.substring(2));
			} else if (id.startsWith("1-")) {
				Element dep = department(id.substring(2));
				if (dep == null)
					return result("1", "no such department: " + id);
				for (Element person : people(dep))
					accounts.add(person.getAttribute("account"));
			}
		}
		if (accounts.isEmpty() || p.getOrDefault("title", "").trim().isEmpty())
			return result("1", "receivers and subject are required");
		if ("4".equals(p.get("type"))) {
			Element draft = message(user, p.getOrDefault("yjid", ""));
			if (draft != null)
				section().removeChild(draft);
		}
		file(user, "3", p);
		for (String account : accounts)
			file(account, "1", p).setAttribute("unread", "1");
		return result("0", "sent");
	}

	/** saveToDraft: a new draft of yhm, or the draft yjid rewritten. */
	private String saveDraft(Map<String, String> p) {
		Element old = message(p.getOrDefault("yhm", ""), p.getOrDefault("yjid", ""));
		if (old != null)
			section().removeChild(old);
		file(p.getOrDefault("yhm", ""), "2", p);
		return result("0", "saved");
	}

	private static String node(String id, String name, String sum) {
		return "<node>" + el("id", id) + el("mc", name) + el("sum", sum) + "</node>";
	}

	private String depNode(Element d) {
		return node("1-" + d.getAttribute("id"), d.getAttribute("name"), String.valueOf(people(d).size()));
	}

	/** getFirstDepInfo: the top departments with their head count. */
	private String topDepartments() {
		StringBuilder sb = new StringBuilder("<nodes>");
		for (Element d : departments(null))
			sb.append(depNode(d));
		return sb.append("</nodes>").toString();
	}

	/** getDepAndUserByDepNum: the department itself, then its sub-departments and its people. */
	private String department(Map<String, String> p) {
		Element dep = department(p.getOrDefault("depnum", ""));
		if (dep == null)
			return result("1", "no such department");
		StringBuilder sb = new StringBuilder("<nodes>").append(depNode(dep));
		for (Element sub : departments(dep.getAttribute("id")))
			sb.append(depNode(sub));
		for (Element person : PortalServer.children(dep, "person"))
			sb.append(node("2-" + person.getAttribute("account"), person.getAttribute("name"), ""));
		return sb.append("</nodes>").toString();
	}

	/** getDepAndUserInfoForSearch: the people whose name contains the text. */
	private String search(Map<String, String> p) {
		String text = p.getOrDefault("name", "").toLowerCase();
		StringBuilder sb = new StringBuilder("<nodes>");
		for (Element d : PortalServer.children(section(), "department"))
			for (Element person : PortalServer.children(d, "person"))
				if (person.getAttribute("name").toLowerCase().contains(text))
					sb.append(node("2-" + person.getAttribute("account"), person.getAttribute("name"), ""));
		return sb.append("</nodes>").toString();
	}
}
