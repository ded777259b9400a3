/*
 * The portal stand-in's score operations, answered from the <scores> section of portal-data.xml by
 * the student (sid) the request names. Lists come as <terms><term xn xq><row>(id,kcmc,kcdm,xm,xf,cj),
 * grouped by term in the data's order (newest first); one score as <detail>(kcdm,kcxz,js,
 * field(item,value)...); an unknown student or score as <error>(msg,code) under the root.
 */
package portalstub;

import static portalstub.NoticeOperations.el;
import static portalstub.NoticeOperations.error;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class ScoreinquiryOperations {

	private final PortalServer server;

	private ScoreinquiryOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		ScoreinquiryOperations ops = new ScoreinquiryOperations(server);
		server.register("getScoreinquiryList", p -> ops.list(p, false));
		server.register("getScoreinquiryCourse", p -> ops.list(p, true));
		server.register("getScoreinquiryDetail", ops::detail);
	}

	private Element student(Map<String, String> p) {
		for (Element s : server.records("scores"))
			if (s.getAttribute("sid").equals(p.getOrDefault("sid", "")))
				return s;
		return null;
	}

	/** Every term's scores, or only the newest term's when latestOnly is set. */
	private String list(Map<String, String> p, boolean latestOnly) {
		Element student = student(p);
		if (student == null)
			return error("terms", "no such student", "1");
		Map<String, List<Element>> terms = new LinkedHashMap<String, List<Element>>();
		for (Element s : PortalServer.children(student, "score"))
			terms.computeIfAbsent(s.getAttribute("xn") + "|" + s.getAttribute("xq"), k -> new ArrayList<Element>()).add(s);
		StringBuilder sb = new StringBuilder("<terms>");
		for (Map.Entry<String, List<Element>> term : terms.entrySet()) {
			String[] key = term.getKey().split("\\|");
			sb.append("<term xn=\"").append(key[0]).append("\" xq=\"").append(key[1]).append("\">");
			for (Element s : term.getValue())
				sb.append("<row>").append(el("id", s.getAttribute("id"))).append(el("kcmc", s.getAttribute("kcmc")))
						.append(el("kcdm", s.getAttribute("kcdm"))).append(el("xm", student.getAttribute("name")))
						.append(el("xf", s.getAttribute("xf"))).append(el("cj", s.getAttribute("cj"))).append("</row>");
			sb.append("</term>");
			if (latestOnly)
				break;
		}
		return sb.append("</terms>").toString();
	}

	private String detail(Map<String, String> p) {
		Element student = student(p);
		if (student != null)
			for (Element s : PortalServer.children(student, "score"))
				if (s.getAttribute("id").equals(p.getOrDefault("id", ""))) {
					StringBuilder sb = new StringBuilder("<detail>").append(el("kcdm", s.getAttribute("kcdm")))
							.append(el("kcxz", s.getAttribute("kcxz"))).append(el("js", s.getAttribute("js")));
					for (Element f : PortalServer.children(s, "field"))
						sb.append("<field>").append(el("item", f.getAttribute("item")))
								.append(el("value", f.getAttribute("value"))).append("</field>");
					return sb.append("</detail>").toString();
				}
		return error("detail", "no such score", "1");
	}
}
