/*
 * The portal stand-in's campus card operations, answered from the <cards> section of
 * portal-data.xml: the balance of the user's card (getYktye) and its records between two dates
 * (getYktxfmx). Replies are <msgs> with one <msg> a record whose children are the record's
 * attributes, as the app's parsers read them; a user without a card gets the portal's error text
 * "执行错误".
 */
package portalstub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class OneCardOperations {

	public static void register(PortalServer server) {
		server.register("getYktye", p -> {
			Element card = record(server, "cards", p);
			return card == null ? ClassSyllabusOperations.ERROR : msgs(List.of(card));
		});
		server.register("getYktxfmx", p -> {
			Element card = record(server, "cards", p);
			if (card == null)
				return ClassSyllabusOperations.ERROR;
			String from = p.getOrDefault("kssj", ""), to = p.getOrDefault("jssj", "");
			List<Element> list = new ArrayList<Element>();
			for (Element c : PortalServer.children(card, "consume")) {
				String time = c.getAttribute("xfsj");
				if (time.compareTo(from) >= 0 && time.compareTo(to) <= 0)
					list.add(c);
			}
			return msgs(list);
		});
	}

	/** The record of a section that belongs to the request's user, or null. */
	static Element record(PortalServer server, String section, Map<String, String> p) {
		for (Element e : server.records(section))
			if (e.getAttribute("user").equals(p.get("username")))
				return e;
		return null;
	}

	/** Fails unless the request's username is a user of the school. */
	static void checkUser(PortalServer server, Map<String, String> p) {
		for (Element u : server.records("users"))
			if (u.getAttribute("account").equals(p.get("username")))
				return;
		throw new IllegalArgumentException("no such user");
	}

	/** Each element as a <msg> whose children are its attributes but user. */
	static String msgs(List<Element> list) {
		StringBuilder sb = new StringBuilder("<msgs>");
		for (Element e : list) {
			sb.append("<msg>");
			for (int i = 0; i < e.getAttributes().getLength(); i++) {
				Node a = e.getAttributes().item(i);
				if (!"user".equals(a.getNodeName()))
					sb.append('<').append(a.getNodeName()).append('>').append(PortalServer.escape(a.getNodeValue()))
							.append("</").append(a.getNodeName()).append('>');
			}
			sb.append("</msg>");
		}
		return sb.append("</msgs>").toString();
	}
}
