/*
 * The portal stand-in's free-classroom operations, answered from the <classroom> section of
 * portal-data.xml. Reply formats follow the app's parsers: lists as <rows><row>…</row></rows>
 * (campuses xqdm/xqmc, room types jslbdm/jslb, periods sd, free rooms jsbh, jsmc, zws, jslb, xq,
 * sybm, yyqk, kssj, jssj); errors as <errors><error><msg/></error></errors>.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class ClassroomOperations {

	private final PortalServer server;

	private ClassroomOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		ClassroomOperations ops = new ClassroomOperations(server);
		server.register("IClassroomCampus", p -> ops.rows("campus", "xqdm", "code", "xqmc", "name"));
		server.register("IClassroomCategory", p -> ops.rows("roomType", "jslbdm", "code", "jslb", "name"));
		server.register("IClassPeriodTime", p -> ops.rows("period", "sd", "name", null, null));
		server.register("getTeachingSiteIdle", ops::freeRooms);
	}

	private List<Element> records(String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : server.records("classroom"))
			if (e.getTagName().equals(tag))
				list.add(e);
		return list;
	}

	private Element find(String tag, String attr, String value) {
		for (Element e : records(tag))
			if (e.getAttribute(attr).equals(value))
				return e;
		return null;
	}

	static String error(String msg) {
		return "<errors><error>" + el("msg", msg) + "</error></errors>";
	}

	private String rows(String tag, String el1, String attr1, String el2, String attr2) {
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element e : records(tag)) {
			sb.append("<row>").append(el(el1, e.getAttribute(attr1)));
			if (el2 != null)
				sb.append(el(el2, e.getAttribute(attr2)));
			sb.append("</row>");
		}
		return sb.append("</rows>").toString();
	}

	/** "2026-12-5" or "2026-12-05" as "2026-12-05"; anything else as it came. */
	private static String normalDate(String date) {
		String[] parts = date.trim().split("-");
		try {
			return String.format("%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
					Integer.parseInt(parts[2]));
		} catch (Exception e) {
			return date;
		}
	}

	/**
	 * getTeachingSiteIdle: the rooms of campus xqdm and type jslbdm not booked on kssj for period
	 * ksjc; yyqk tells the room's other bookings of that day.
	 */
	private String freeRooms(Map<String, String> p) {
		Element campus = find("campus", "code", p.getOrDefault("xqdm", ""));
		Element type = find("roomType", "code", p.getOrDefault("jslbdm", ""));
		if (campus == null || type == null)
			return error("no such campus or room type");
		String date = normalDate(p.getOrDefault("kssj", ""));
		String period = p.getOrDefault("ksjc", "");
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element room : records("room")) {
			if (!room.getAttribute("campus").equals(campus.getAttribute("code"))
					|| !room.getAttribute("type").equals(type.getAttribute("code")))
				continue;
			boolean booked = false;
			StringBuilder others = new StringBuilder();
			for (Element b : records("booking")) {
				if (!b.getAttribute("room").equals(room.getAttribute("id")) || !b.getAttribute("date").equals(date))
					continue;
				if (b.getAttribute("period").equals(period))
					booked = true;
				else
					others.append(others.length() > 0 ? ";" : "").append(b.getAttribute("period")).append(" ")
							.append(b.getAttribute("by"));
			}
			if (booked)
				continue;
			sb.append("<row>").append(el("jsbh", room.getAttribute("id"))).append(el("jsmc", room.getAttribute("name")))
					.append(el("zws", room.getAttribute("seats"))).append(el("jslb", type.getAttribute("name")))
					.append(el("xq", campus.getAttribute("name"))).append(el("sybm", room.getAttribute("dept")))
					.append(el("yyqk", others.toString())).append(el("kssj", date)).append(el("jssj", date))
					.append("</row>");
		}
		return sb.append("</rows>").toString();
	}
}
