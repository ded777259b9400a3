/*
 * The portal stand-in's notice and file-download operations, answered from the <noticeTypes> and
 * <notices> sections of portal-data.xml (files also from <portalNews> and <affairs>). Reply formats
 * follow the app's parsers: type lists as <tabname>(type,name,dataparsemethod); notice lists by
 * system: office and student affairs as <notice>(id,title,time,istop,isnew,lybm), freshman and
 * leaving as <item> (same fields), academic as <row>(id,ggbt,fbsj,istop,fbdw), paged lists with
 * <page>(sum pages, count notices, index page); errors as <error>(msg,code) under the root.
 */
package portalstub;

import com.sun.net.httpserver.HttpExchange;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class NoticeOperations {

	private final PortalServer server;

	private NoticeOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		NoticeOperations ops = new NoticeOperations(server);
		// 类型列表（通知列表页）：各系统的栏目
		server.register("getNoticeListTableType", p -> ops.typeList("oa"));
		server.register("getNoticeJwType", p -> ops.typeList("jw"));
		server.register("getNoticeXgType", p -> ops.typeList("xg"));
		server.register("getNoticeYxType", p -> ops.typeList("yx"));
		server.register("getNoticeLxType", p -> ops.typeList("lx"));
		// 一级栏目、二级栏目（通知公告页）
		server.register("getMobileBackMhNewNoticeListType", p -> ops.topTypes());
		server.register("getNoticeListNewTableType", ops::childTypes);
		// 通知列表
		server.register("getNoticeList", ops::noticeList);
		server.register("GetPostList", ops::jwPostList);
		server.register("getLastNoticeList", p -> ops.moduleList(p, "xg"));
		server.register("getYxTzggTeaList", p -> ops.moduleList(p, "yx"));
		server.register("getLxtzggList", p -> ops.moduleList(p, "lx"));
		// 详情与附件
		server.register("getNoticeInfo", ops::noticeInfo);
		server.register("getFileModel", ops::fileModel);
		server.registerContext(DOWNLOAD_PATH, ops::download);
	}

	static final String DOWNLOAD_PATH = "/zfmobile_port/download/";

	// ---- the data ----

	private List<Element> types() {
		return server.records("noticeTypes");
	}

	private Element type(String id) {
		for (Element t : types())
			if (t.getAttribute("id").equals(id))
				return t;
		return null;
	}

	/** The system (oa, jw, xg, yx, lx) of a type: its own for a top column, else its parent's. */
	private String module(Element type) {
		if (type.hasAttribute("module"))
			return type.getAttribute("module");
		Element parent = type(type.getAttribute("parent"));
		return parent == null ? "" : parent.getAttribute("module");
	}

	private Element top(String module) {
		for (Element t : types())
			if (module.equals(t.getAttribute("module")))
				return t;
		return null;
	}

	private List<Element> children(String parentId) {
		List<Element> list = new ArrayList<Element>();
		for (Element t : types())
			if (parentId.equals(t.getAttribute("parent")))
				list.add(t);
		return list;
	}

	/** The notices of one type, or of every type of a system when typeId is null. */
	private List<Element> notices(String module, String typeId) {
		List<Element> list = new ArrayList<Element>();
		for (Element n : server.records("notices")) {
			Element type = type(n.getAttribute("type"));
			if (type == null)
				continue;
			if (typeId != null ? typeId.equals(type.getAttribute("id")) : module.equals(module(type)))
				list.add(n);
		}
		return list;
	}

	/** The records whose files can be fetched: these notices, the portal's news notices, the affairs. */
	private List<Element> filed() {
		List<Element> list = new ArrayList<Element>(server.records("notices"));
		list.addAll(server.records("portalNews"));
		list.addAll(server.records("affairs"));
		return list;
	}

	private Element notice(String id) {
		for (Element n : server.records("notices"))
			if (n.getAttribute("id").equals(id))
				return n;
		return null;
	}

	private static String text(Element e, String child) {
		List<Element> list = PortalServer.children(e, child);
		return list.isEmpty() ? "" : list.get(0).getTextContent().trim();
	}

	/** A notice's attachments, or an affair's files. */
	private static List<Element> attachments(Element notice) {
		List<Element> list = PortalServer.children(notice, "attachments");
		return list.isEmpty() ? PortalServer.children(notice, "file") : PortalServer.children(list.get(0), "attachment");
	}

	private static int toInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	// ---- replies ----

	static String el(String name, String value) {
		return "<" + name + ">" + PortalServer.escape(value) + "</" + name + ">";
	}

	static String error(String root, String msg, String code) {
		return "<" + root + "><error>" + el("msg", msg) + el("code", code) + "</error></" + root + ">";
	}

	private static String tab(String type, String name, String parse) {
		return "<tabname>" + el("type", type) + el("name", name) + el("dataparsemethod", parse) + "</tabname>";
	}

	private String typeList(String module) {
		Element top = top(module);
		StringBuilder sb = new StringBuilder("<tabnames>");
		for (Element t : children(top.getAttribute("id")))
			sb.append(tab(t.getAttribute("id"), t.getAttribute("name"), ""));
		return sb.append("</tabnames>").toString();
	}

	private String topTypes() {
		StringBuilder sb = new StringBuilder("<tabnames>");
		for (Element t : types())
			if (!t.hasAttribute("parent"))
				sb.append(tab(t.getAttribute("id"), t.getAttribute("name"), t.getAttribute("parse")));
		return sb.append("</tabnames>").toString();
	}

	private String childTypes(Map<String, String> p) {
		Element parent = type(p.getOrDefault("parentTypeId", ""));
		if (parent == null || parent.hasAttribute("parent"))
			return error("tabnames", "no such notice column", "1");
		StringBuilder sb = new StringBuilder("<tabnames>");
		for (Element t : children(parent.getAttribute("id")))
			sb.append(tab(t.getAttribute("id"), t.getAttribute("name"), ""));
		return sb.append("</tabnames>").toString();
	}

	/** One notice as a list row in the format of its system. */
	private static String row(String module, Element n) {
		String id = n.getAttribute("id");
		String top = n.hasAttribute("top") ? n.getAttribute("top") : "0";
		if ("jw".equals(module))
			return "<row>" + el("id", id) + el("ggbt", text(n, "title")) + el("fbsj", text(n, "date"))
					+ el("istop", top) + el("fbdw", text(n, "source")) + "</row>";
		String name = "yx".equals(module) || "lx".equals(module) ? "item" : "notice";
		return "<" + name + ">" + el("id", id) + el("title", text(n, "title")) + el("time", text(n, "date"))
				+ el("istop", top) + el("isnew", n.hasAttribute("new") ? n.getAttribute("new") : "0")
				+ el("lybm", text(n, "source")) + "</" + name + ">";
	}

	private static String root(String module) {
		if ("jw".equals(module))
			return "rows";
		return "yx".equals(module) || "lx".equals(module) ? "items" : "notices";
	}

	/** Page (1-based) of a list, size notices a page, with the page element. */
	private static String page(String module, List<Element> all, int page, int size) {
		if (page < 1)
			page = 1;
		if (size < 1)
			size = 9;
		StringBuilder sb = new StringBuilder("<" + root(module) + ">");
		for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			sb.append(row(module, all.get(i)));
		int pages = (all.size() + size - 1) / size;
		sb.append("<page>").append(el("sum", String.valueOf(pages))).append(el("count", String.valueOf(all.size())))
				.append(el("index", String.valueOf(page))).append("</page>");
		return sb.append("</" + root(module) + ">").toString();
	}

	/** getNoticeList: the notices of a second-level type, start = page number (0 counts as 1). */
	private String noticeList(Map<String, String> p) {
		Element type = type(p.getOrDefault("type", ""));
		if (type == null || !type.hasAttribute("parent"))
			return error("notices", "no such notice type", "1");
		String module = module(type);
		return page(module, notices(module, type.getAttribute("id")), toInt(p.getOrDefault("start", "1"), 1),
				toInt(p.getOrDefault("size", "9"), 9));
	}

	/** GetPostList: every academic notice, or the first count when count > 0. */
	private String jwPostList(Map<String, String> p) {
		List<Element> all = notices("jw", null);
		int count = toInt(p.getOrDefault("count", "0"), 0);
		StringBuilder sb = new StringBuilder("<rows>");
		for (int i = 0; i < all.size() && (count <= 0 || i < count); i++)
			sb.append(row("jw", all.get(i)));
		return sb.append("</rows>").toString();
	}

	/** The lists paged by pageIndex (0-based) and num; type "-1" or absent means every type. */
	private String moduleList(Map<String, String> p, String module) {
		String typeId = p.getOrDefault("type", "-1");
		if (!"-1".equals(typeId)) {
			Element type = type(typeId);
			if (type == null || !module.equals(module(type)))
				return error(root(module), "no such notice type", "1");
		}
		List<Element> all = notices(module, "-1".equals(typeId) ? null : typeId);
		return page(module, all, toInt(p.getOrDefault("pageIndex", "0"), 0) + 1, toInt(p.getOrDefault("num", "16"), 16));
	}

	/** getNoticeInfo: one notice with its content and attachments, in the format of its system. */
	private String noticeInfo(Map<String, String> p) {
		Element n = notice(p.getOrDefault("noticeId", ""));
		if (n == null)
			return error("notice", "no such notice", "1");
		String module = module(type(n.getAttribute("type")));
		String id = n.getAttribute("id");
		if ("oa".equals(module)) {
			StringBuilder sb = new StringBuilder("<notice>").append(el("id", id)).append(el("title", text(n, "title")))
					.append(el("lybm", text(n, "source"))).append(el("time", text(n, "date")))
					.append(el("content", text(n, "content"))).append("<attachments>");
			for (Element a : attachments(n))
				sb.append("<attachment>").append(el("id", a.getAttribute("id"))).append(el("name", a.getAttribute("name")))
						.append(el("size", a.getAttribute("size"))).append("</attachment>");
			return sb.append("</attachments></notice>").toString();
		}
		if ("jw".equals(module)) {
			StringBuilder sb = new StringBuilder("<row>").append(el("id", id)).append(el("ggbt", text(n, "title")))
					.append(el("fbdw", text(n, "source"))).append(el("fbsj", text(n, "date")))
					.append(el("ggnr", text(n, "content"))).append("<attachments>");
			for (Element a : attachments(n))
				sb.append("<attachment>").append(el("name", a.getAttribute("name")))
						.append(el("size", a.getAttribute("size"))).append("</attachment>");
			return sb.append("</attachments></row>").toString();
		}
		return "<item>" + el("id", id) + el("title", text(n, "title")) + el("lybm", text(n, "source"))
				+ el("time", text(n, "date")) + el("content", text(n, "content")) + "</item>";
	}

	/** getFileModel: an attachment by id (office) or, without an id, by file name (academic). */
	private String fileModel(Map<String, String> p) {
		String id = p.getOrDefault("id", "");
		String name = p.getOrDefault("fileName", "");
		for (Element n : filed()) {
			List<Element> list = attachments(n);
			for (int i = 0; i < list.size(); i++) {
				Element a = list.get(i);
				boolean match = !"".equals(id) ? id.equals(a.getAttribute("id")) : !"".equals(name) && name.equals(a.getAttribute("name"));
				if (match)
					return "<file>" + el("id", a.getAttribute("id")) + el("name", a.getAttribute("name"))
							+ el("url", server.baseUrl + DOWNLOAD_PATH + n.getAttribute("id") + "/" + i)
							+ el("size", a.getAttribute("size")) + "</file>";
			}
		}
		return error("file", "no such file", "1");
	}

	/** GET /zfmobile_port/download/{noticeId}/{index}: the attachment's text as the file. */
	private void download(HttpExchange exchange) {
		byte[] bytes = null;
		String[] parts = exchange.getRequestURI().getPath().substring(DOWNLOAD_PATH.length()).split("/");
		if (parts.length == 2) {
			Element n;
			synchronized (server) {
				n = null;
				for (Element f : filed())
					if (f.getAttribute("id").equals(parts[0]))
						n = f;
			}
			List<Element> list = n == null ? new ArrayList<Element>() : attachments(n);
			int i = toInt(parts[1], -1);
			if (i >= 0 && i < list.size())
				bytes = list.get(i).getTextContent().trim().getBytes(StandardCharsets.UTF_8);
		}
		try (OutputStream out = exchange.getResponseBody()) {
			if (bytes == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
				exchange.sendResponseHeaders(200, bytes.length);
				out.write(bytes);
			}
		} catch (Exception ignored) {
		}
	}
}
