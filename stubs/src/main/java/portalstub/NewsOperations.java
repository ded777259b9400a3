/*
 * The portal stand-in's news operations, answered from the <portalNews> section of portal-data.xml
 * (and, for job posts, the academic notices of <notices>). Reply formats follow the app's parsers:
 * portal notices as <notices><notice>(id,title,time,istop,lybm,pic) with <page>(sum,count,index),
 * one as <notice>(id,title,lybm,fbr,time,content,attachments); a job post as <row>(id,ggbt,fbdw,
 * fbsj,ggnr,attachments); news types as <types><type>(id,name), a news page as <newslist><news>
 * (id,title,from,time) with <page>, one news item as <news>(id,title,subtitle,from,time,content);
 * errors as <error>(msg,code) under the root. Pictures are answered at PIC_PATH + id, the address
 * that a list row's pic names, with the picture's Base64 text.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class NewsOperations {

	static final String PIC_PATH = "/zfmobile_port/webservice/mhnews/pic/";

	private final PortalServer server;

	private NewsOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		NewsOperations ops = new NewsOperations(server);
		server.register("getXwxxbList", ops::noticeList);
		server.register("getXwxxb", ops::notice);
		server.register("PostInfoSearch", ops::postInfo);
		server.register("getNewsTypeList", p -> ops.newsTypes());
		server.register("getNewsList", ops::newsList);
		server.register("getNewsInfo", ops::newsInfo);
		server.registerContext(PIC_PATH, ops::picture);
	}

	private List<Element> all(String name) {
		return PortalServer.children(PortalServer.firstChild(server.data, "portalNews"), name);
	}

	private Element byId(String name, String id) {
		for (Element e : all(name))
			if (e.getAttribute("id").equals(id))
				return e;
		return null;
	}

	private static String text(Element e, String child) {
		List<Element> list = PortalServer.children(e, child);
		return list.isEmpty() ? "" : list.get(0).getTextContent().trim();
	}

	static int toInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/** Rows of one page (1-based) with the page element, wrapped in the root. */
	static String page(String root, List<String> rows, int page, int size) {
		page = Math.max(page, 1);
		size = size < 1 ? 9 : size;
		StringBuilder sb = new StringBuilder("<" + root + ">");
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
			sb.append(rows.get(i));
		sb.append("<page>").append(el("sum", String.valueOf((rows.size() + size - 1) / size)))
				.append(el("count", String.valueOf(rows.size()))).append(el("index", String.valueOf(page))).append("</page>");
		return sb.append("</" + root + ">").toString();
	}

	private static String attachments(Element n, boolean withIds) {
		StringBuilder sb = new StringBuilder("<attachments>");
		for (Element list : PortalServer.children(n, "attachments"))
			for (Element a : PortalServer.children(list, "attachment"))
				sb.append("<attachment>").append(withIds ? el("id", a.getAttribute("id")) : "")
						.append(el("name", a.getAttribute("name"))).append(el("size", a.getAttribute("size")))
						.append("</attachment>");
		return sb.append("</attachments>").toString();
	}

	// ---- portal notices ----

	/** getXwxxbList: the notices of the columns named by type (comma separated), start = page. */
	private String noticeList(Map<String, String> p) {
		List<String> codes = Arrays.asList(p.getOrDefault("type", "").split(","));
		boolean known = false;
		for (Element c : all("column"))
			known |= codes.contains(c.getAttribute("code"));
		if (!known)
			return NoticeOperations.error("notices", "no such column", "1");
		List<String> rows = new ArrayList<String>();
		for (Element n : all("notice")) {
			if (!codes.contains(n.getAttribute("column")))
				continue;
			String pic = n.hasAttribute("pic") ? server.baseUrl + PIC_PATH + n.getAttribute("pic") : "";
			rows.add("<notice>" + el("id", n.getAttribute("id")) + el("title", text(n, "title")) + el("time", text(n, "date"))
					+ el("istop", n.hasAttribute("top") ? "1" : "0") + el("lybm", text(n, "source")) + el("pic", pic)
					+ "</notice>");
		}
		return page("notices", rows, toInt(p.getOrDefault("start", "1"), 1), toInt(p.getOrDefault("size", "9"), 9));
	}

	/** getXwxxb: one portal notice with its content and attachments. */
	private String notice(Map<String, String> p) {
		Element n = byId("notice", p.getOrDefault("id", ""));
		if (n == null)
			return NoticeOperations.error("notice", "no such notice", "1");
		return "<notice>" + el("id", n.getAttribute("id")) + el("title", text(n, "title")) + el("lybm", text(n, "source"))
				+ el("fbr", text(n, "publisher")) + el("time", text(n, "date")) + el("content", text(n, "content"))
				+ attachments(n, true) + "</notice>";
	}

	/** PostInfoSearch: one job post (an academic notice) by noticeId. */
	private String postInfo(Map<String, String> p) {
		String id = p.getOrDefault("noticeId", "");
		for (Element n : server.records("notices"))
			if (n.getAttribute("id").equals(id))
				return "<row>" + el("id", id) + el("ggbt", text(n, "title")) + el("fbdw", text(n, "source"))
						+ el("fbsj", text(n, "date")) + el("ggnr", text(n, "content")) + attachments(n, false) + "</row>";
		return NoticeOperations.error("row", "no such post", "1");
	}

	/** A picture's Base64 text as the return of a SOAP reply, 404 for an unknown picture. */
	private void picture(HttpExchange exchange) {
		Element pic;
		synchronized (server) {
			pic = byId("picture", exchange.getRequestURI().getPath().substring(PIC_PATH.length()));
		}
		byte[] bytes = pic == null ? null
				: ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
						+ "<soap:Body><ns:getPicResponse xmlns:ns=\"http://service.portal.example/\"><return>"
						+ pic.getTextContent().trim() + "</return></ns:getPicResponse></soap:Body></soap:Envelope>")
						.getBytes(StandardCharsets.UTF_8);
		try (OutputStream out = exchange.getResponseBody()) {
			exchange.getRequestBody().readAllBytes();
			if (bytes == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
				exchange.sendResponseHeaders(200, bytes.length);
				out.write(bytes);
			}
		} catch (Exception ignored) {
		}
	}

	// ---- news ----

	private String newsTypes() {
		StringBuilder sb = new StringBuilder("<types>");
		for (Element t : all("newsType"))
			sb.append("<type>").append(el("id", t.getAttribute("id"))).append(el("name", t.getAttribute("name"))).append("</type>");
		return sb.append("</types>").toString();
	}

	/** getNewsList: one page (1-based) of a news type's items. */
	private String newsList(Map<String, String> p) {
		String type = p.getOrDefault("typeId", "");
		if (byId("newsType", type) == null)
			return NoticeOperations.error("newslist", "no such news type", "1");
		List<String> rows = new ArrayList<String>();
		for (Element n : all("news"))
			if (type.equals(n.getAttribute("type")))
				rows.add("<news>" + el("id", n.getAttribute("id")) + el("title", text(n, "title"))
						+ el("from", n.getAttribute("from")) + el("time", n.getAttribute("time")) + "</news>");
		return page("newslist", rows, toInt(p.getOrDefault("page", "1"), 1), toInt(p.getOrDefault("size", "17"), 17));
	}

	private String newsInfo(Map<String, String> p) {
		Element n = byId("news", p.getOrDefault("newsId", ""));
		if (n == null)
			return NoticeOperations.error("news", "no such news", "1");
		return "<news>" + el("id", n.getAttribute("id")) + el("title", text(n, "title")) + el("subtitle", text(n, "subtitle"))
				+ el("from", n.getAttribute("from")) + el("time", n.getAttribute("time")) + el("content", text(n, "content"))
				+ "</news>";
	}
}
