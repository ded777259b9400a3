/*
 * The portal stand-in's address-book operations, answered from the <contacts> section of
 * portal-data.xml for a user of the <users> section. Reply formats follow the app's parsers: the
 * list as <users><user>(yhm, xm, pybs, bmpy, dh, sybm, mobiletel, mailbox, othertel,
 * housetel)</user></users>, one contact as <addresses><address>(yhm, xm, mobiletel, cornet,
 * unittel, depname, unitaddress, othertel, housetel, mailbox, unittel__fj)</address></addresses>;
 * errors as <error><msg/></error>, which the parsers read as no contacts.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.Map;

import org.w3c.dom.Element;

public class ContactOperations {

	private final PortalServer server;

	private ContactOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		ContactOperations ops = new ContactOperations(server);
		server.register("getAddressList", ops::addressList);
		server.register("getAddressInfo", ops::addressInfo);
	}

	private static String error(String msg) {
		return "<error>" + el("msg", msg) + "</error>";
	}

	private boolean isUser(String account) {
		for (Element u : server.records("users"))
			if (u.getAttribute("account").equals(account))
				return true;
		return false;
	}

	/** getAddressList: the contacts changed after updatetime ("yyyy-MM-dd HH:mm:ss"). */
	private String addressList(Map<String, String> p) {
		if (!isUser(p.getOrDefault("yhm", "")))
			return error("no such user");
		String since = p.getOrDefault("updatetime", "");
		StringBuilder sb = new StringBuilder("<users>");
		for (Element c : server.records("contacts")) {
			if (c.getAttribute("updated").compareTo(since) <= 0)
				continue;
			sb.append("<user>").append(el("yhm", c.getAttribute("id"))).append(el("xm", c.getAttribute("name")))
					.append(el("pybs", c.getAttribute("pinyin"))).append(el("bmpy", c.getAttribute("initials")))
					.append(el("dh", c.getAttribute("cornet"))).append(el("sybm", c.getAttribute("dept")))
					.append(el("mobiletel", c.getAttribute("mobile"))).append(el("mailbox", c.getAttribute("mailbox")))
					.append(el("othertel", c.getAttribute("otherTel"))).append(el("housetel", c.getAttribute("houseTel")))
					.append("</user>");
		}
		return sb.append("</users>").toString();
	}

	/** getAddressInfo: one contact by yhid. */
	private String addressInfo(Map<String, String> p) {
		if (!isUser(p.getOrDefault("yhm", "")))
			return error("no such user");
		for (Element c : server.records("contacts"))
			if (c.getAttribute("id").equals(p.getOrDefault("yhid", "")))
				return "<addresses><address>" + el("yhm", c.getAttribute("id")) + el("xm", c.getAttribute("name"))
						+ el("mobiletel", c.getAttribute("mobile")) + el("cornet", c.getAttribute("cornet"))
						+ el("unittel", c.getAttribute("unitTel")) + el("depname", c.getAttribute("dept"))
						+ el("unitaddress", c.getAttribute("unitAddress")) + el("othertel", c.getAttribute("otherTel"))
						+ el("housetel", c.getAttribute("houseTel")) + el("mailbox", c.getAttribute("mailbox"))
						+ el("unittel__fj", c.getAttribute("unitExt")) + "</address></addresses>";
		return error("no such contact");
	}
}
