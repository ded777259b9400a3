/*
 * The portal stand-in's meeting operation, answered from the <meetings> section of
 * portal-data.xml for a user of the <users> section. The reply follows the app's MeetingListRequest:
 * <meetings type page total><meeting>(id, title, sender, sendtime, starttime, place, content,
 * personnel)</meeting>…</meetings>, pages of size meetings from page 1; errors as
 * <error><msg/></error>.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class MeetingOperations {

	private final PortalServer server;

	private MeetingOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		MeetingOperations ops = new MeetingOperations(server);
		server.register("getMeetingList", ops::meetingList);
	}

	private static int toInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	private boolean isUser(String account) {
		for (Element u : server.records("users"))
			if (u.getAttribute("account").equals(account))
				return true;
		return false;
	}

	/** getMeetingList: page (from 1) of the meetings of a type, size a page. */
	private String meetingList(Map<String, String> p) {
		if (!isUser(p.getOrDefault("yhm", "")))
			return "<error>" + el("msg", "no such user") + "</error>";
		String type = p.getOrDefault("type", "");
		List<Element> all = new ArrayList<Element>();
		for (Element m : server.records("meetings"))
			if (m.getAttribute("type").equals(type))
				all.add(m);
		if (all.isEmpty())
			return "<error>" + el("msg", "no such meeting type") + "</error>";
		int page = Math.max(1, toInt(p.getOrDefault("page", "1"), 1));
		int size = Math.max(1, toInt(p.getOrDefault("size", "16"), 16));
		StringBuilder sb = new StringBuilder("<meetings type=\"" + PortalServer.escape(type) + "\" page=\"" + page
				+ "\" total=\"" + all.size() + "\">");
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
			Element m = all.get(i);
			sb.append("<meeting>").append(el("id", m.getAttribute("id"))).append(el("title", m.getAttribute("title")))
					.append(el("sender", m.getAttribute("sender"))).append(el("sendtime", m.getAttribute("sent")))
					.append(el("starttime", m.getAttribute("start"))).append(el("place", m.getAttribute("place")))
					.append(el("content", m.getTextContent().trim())).append(el("personnel", m.getAttribute("invited")))
					.append("</meeting>");
		}
		return sb.append("</meetings>").toString();
	}
}
