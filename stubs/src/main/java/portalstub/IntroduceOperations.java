/*
 * The portal stand-in's school-introduction operations, answered from the <introduce> section of
 * portal-data.xml. No file of the app names these operations; their names are the stand-in's own.
 * Reply formats follow the app's IntroduceParser: a page of the list as <introduces><introduce>
 * (id,title)...<page>(sum pages, count items, index page)</introduces>, one item as <introduce>
 * (id,title,content); errors as <error>(msg,code) under the root.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class IntroduceOperations {

	private final PortalServer server;

	private IntroduceOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		IntroduceOperations ops = new IntroduceOperations(server);
		server.register("getIntroduceList", ops::introduceList);
		server.register("getIntroduceInfo", ops::introduceInfo);
	}

	/** getIntroduceList: one page (from 1) of the introduction's items, size items a page. */
	private String introduceList(Map<String, String> p) {
		List<String> rows = new ArrayList<String>();
		for (Element e : server.records("introduce"))
			rows.add("<introduce>" + el("id", e.getAttribute("id")) + el("title", e.getAttribute("title")) + "</introduce>");
		return NewsOperations.page("introduces", rows, NewsOperations.toInt(p.getOrDefault("page", "1"), 1),
				NewsOperations.toInt(p.getOrDefault("size", "10"), 10));
	}

	/** getIntroduceInfo: one item with its text, by id. */
	private String introduceInfo(Map<String, String> p) {
		String id = p.getOrDefault("id", "");
		for (Element e : server.records("introduce"))
			if (e.getAttribute("id").equals(id))
				return "<introduce>" + el("id", id) + el("title", e.getAttribute("title"))
						+ el("content", e.getTextContent().trim()) + "</introduce>";
		return NoticeOperations.error("introduce", "no such introduction", "1");
	}
}
