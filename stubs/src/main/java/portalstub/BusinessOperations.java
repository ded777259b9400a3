/*
 * The portal stand-in's start-up, login and home operations, answered from the <users> and
 * <business> sections of portal-data.xml: the version check, the portal login (ticket), the
 * teaching login and its configuration, the office login, the home page's types, news and
 * recommendations, the download address, the new-mail count, feedback, and the web modules'
 * pages. Reply formats follow the app's parsers: errors as <ResultInfo>(code, message), a failed
 * teaching login as an empty <table></table>.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

public class BusinessOperations {

	/** The app's request-signing salt (UserInfo.SIGN_SALT): the teaching login after a ticket sends MD5(salt + password). */
	static final String SIGN_SALT = "<SIGN_SALT>";
	static final String FILES = "/zfmobile_port/apk/";
	static final String WEB_MODULES = "/zfmobile_port/webmodule/";

	private final PortalServer server;
	private BusinessOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		BusinessOperations ops = new BusinessOperations(server);
		server.register("versionCompare", ops::versionCompare);
		server.register("getTicket2", ops::getTicket);
		server.register("Login", ops::jwLogin);
		server.register("GetJwWebAppConfigInfo", p -> "<config>" + el("loginType", ops.attr(ops.one("webAppConfig"), "loginType")) + "</config>");
		server.register("oaLogin", ops::oaLogin);
		server.register("getHomePageType", ops::homeTypes);
		server.register("getHomeNewsList", p -> ops.page(ops.records("news"), p));
		server.register("getHomeNewsInfo", p -> ops.detail("news", p));
		server.register("getRecommendList", p -> ops.page(ops.records("recommend"), p));
		server.register("getRecommendInfo", p -> ops.detail("recommend", p));
		server.register("getMobileAPKDOWNURL", p -> server.baseUrl + ops.attr(ops.one("version"), "apk"));
		server.register("getNewMailCount", ops::mailCount);
		server.register("submitFeedback", ops::submitFeedback);
		server.registerContext(FILES, ops::file);
		server.registerContext(WEB_MODULES, ops::webModule);
	}

	// ---- the data ----

	private Element section() {
		return PortalServer.firstChild(server.data, "business");
	}

	private List<Element> records(String name) {
		return PortalServer.children(section(), name);
	}

	private Element one(String name) {
		return records(name).get(0);
	}

	private Element find(String name, String attribute, String value) {
		for (Element e : records(name))
			if (e.getAttribute(attribute).equals(value))
				return e;
		return null;
	}

	private Element user(String account) {
		for (Element u : server.records("users"))
			if (u.getAttribute("account").equals(account))
				return u;
		return null;
	}

	private String attr(Element e, String name) {
		return e == null ? "" : e.getAttribute(name);
	}

	private String text(Element e, String name) {
		List<Element> list = PortalServer.children(e, name);
		return list.isEmpty() ? "" : list.get(0).getTextContent();
	}

	private static String error(String message) {
		return "<ResultInfo><code>1</code><message>" + PortalServer.escape(message) + "</message></ResultInfo>";
	}

	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/** Compares dotted version numbers: negative when a is older. */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? toInt(x[i], 0) : 0) - (i < y.length ? toInt(y[i], 0) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}

	static String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private String role(Element user) {
		return "1".equals(user.getAttribute("type")) ? "XS" : "JS";
	}

	// ---- operations ----

	private String versionCompare(Map<String, String> p) {
		Element v = one("version");
		String version = p.getOrDefault("v", "");
		int type = compareVersions(version, attr(v, "minimum")) < 0 ? 1 : compareVersions(version, attr(v, "latest")) < 0 ? 2 : 0;
		if (type == 0)
			return "<result>" + el("latest", attr(v, "latest")) + "</result>";
		return "<VERSION>" + el("type", String.valueOf(type)) + "<url></url>" + el("message", attr(v, "message"))
				+ el("data", server.baseUrl + attr(v, "apk")) + "</VERSION>";
	}

	private String getTicket(Map<String, String> p) {
		Element user = user(p.getOrDefault("userName", ""));
		String password = new String(Base64.getDecoder().decode(p.getOrDefault("passWord", "")), StandardCharsets.UTF_8);
		if (user == null || !user.getAttribute("password").equals(password))
			return error("用户名或密码错误");
		Element profile = find("profile", "account", user.getAttribute("account"));
		List<String> codes = Arrays.asList(p.getOrDefault("Xtmdlst", "").split(","));
		StringBuilder systems = new StringBuilder("<systems>");
		for (Element s : PortalServer.children(profile, "system"))
			if (codes.contains(s.getAttribute("code")))
				systems.append("<system code=\"").append(s.getAttribute("code")).append("\" account=\"")
						.append(PortalServer.escape(s.getAttribute("account"))).append("\"/>");
		return "<UserInfo>" + el("ticket", md5(user.getAttribute("account") + password)) + el("account", user.getAttribute("account"))
				+ el("name", user.getAttribute("name")) + el("role", role(user)) + el("department", attr(profile, "department"))
				+ el("mobile", attr(profile, "mobile")) + el("email", attr(profile, "email")) + systems + "</systems></UserInfo>";
	}

	/** The teaching login: the plain password, or its signed form (the portal login page sends that). */
	private String jwLogin(Map<String, String> p) {
		Element user = user(p.getOrDefault("userName", ""));
		String sent = p.getOrDefault("passWord", "");
		if (user == null)
			return "<table></table>";
		String password = user.getAttribute("password");
		boolean ok = password.equals(sent) || md5(SIGN_SALT + password).equals(sent);
		String askedRole = p.getOrDefault("role", "");
		if (!ok || !("".equals(askedRole) || role(user).equals(askedRole)))
			return "<table></table>";
		Element f = find("profile", "account", user.getAttribute("account"));
		return "<table><row>" + el("dqxnxq", attr(f, "term")) + el("xy", attr(f, "college")) + el("zymc", attr(f, "major"))
				+ el("zydm", attr(f, "majorCode")) + el("bj", attr(f, "classe")) + el("nj", attr(f, "grade"))
				+ el("xm", user.getAttribute("name")) + el("jsxx", role(user)) + "</row></table>";
	}

	private String oaLogin(Map<String, String> p) {
		Element account = find("officeAccount", "account", p.getOrDefault("userName", ""));
		if (account == null || !account.getAttribute("password").equals(p.getOrDefault("passWord", "")))
			return error("用户名或密码错误");
		return "<user>" + el("account", account.getAttribute("account")) + el("name", account.getAttribute("name")) + "</user>";
	}

	private String homeTypes(Map<String, String> p) {
		StringBuilder sb = new StringBuilder("<list>");
		for (Element t : records("homeType"))
			sb.append("<item>").append(el("title", t.getAttribute("title"))).append(el("type", t.getAttribute("type"))).append("</item>");
		return sb.append("</list>").toString();
	}

	private String item(Element e) {
		String image = e.getAttribute("image");
		return "<item>" + el("id", e.getAttribute("id")) + el("title", text(e, "title")) + el("source", e.getAttribute("source"))
				+ el("time", e.getAttribute("time")) + el("image", image.isEmpty() ? "" : server.baseUrl + image)
				+ el("content", text(e, "content")) + "</item>";
	}

	private String page(List<Element> all, Map<String, String> p) {
		int size = Math.max(1, toInt(p.getOrDefault("size", "10"), 10));
		int index = Math.max(1, toInt(p.getOrDefault("page", "1"), 1));
		int pages = (all.size() + size - 1) / size;
		StringBuilder sb = new StringBuilder("<list><page sum=\"" + pages + "\" count=\"" + all.size() + "\" index=\"" + index + "\"/>");
		for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++)
			sb.append(item(all.get(i)));
		return sb.append("</list>").toString();
	}

	private String detail(String name, Map<String, String> p) {
		Element e = find(name, "id", p.getOrDefault("id", ""));
		return e == null ? error("没有找到该内容") : item(e);
	}

	private String mailCount(Map<String, String> p) {
		Element box = find("mailbox", "account", p.getOrDefault("userName", ""));
		if (box == null)
			return error("没有该邮箱");
		return "<mail>" + el("newCount", box.getAttribute("new")) + el("emailUnreadCount", box.getAttribute("unread"))
				+ el("affairsUnreadCount", box.getAttribute("affairs")) + "</mail>";
	}

	private String submitFeedback(Map<String, String> p) {
		String content = p.getOrDefault("content", "").trim();
		if (content.isEmpty())
			return error("反馈内容为空");
		return "<ResultInfo><code>0</code><message>提交成功</message></ResultInfo>";
	}

	// ---- pages and files ----

	private void webModule(HttpExchange exchange) {
		Element module;
		synchronized (server) {
			module = find("webModule", "code", exchange.getRequestURI().getPath().substring(WEB_MODULES.length()));
		}
		String query = exchange.getRequestURI().getQuery();
		byte[] bytes = module == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + PortalServer.escape(module.getAttribute("title"))
				+ "</title></head><body><p>" + PortalServer.escape(module.getTextContent()) + "</p><p>" + PortalServer.escape(query == null ? "" : query)
				+ "</p></body></html>").getBytes(StandardCharsets.UTF_8);
		send(exchange, bytes, "text/html;charset=utf-8");
	}

	/** The app's package (the apk's bytes are the version's message) and the recommendations' banner image. */
	private void file(HttpExchange exchange) {
		String name = exchange.getRequestURI().getPath().substring(FILES.length());
		byte[] bytes = null;
		try {
			if (name.endsWith(".png")) {
				BufferedImage image = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
				for (int x = 0; x < 32; x++)
					for (int y = 0; y < 16; y++)
						image.setRGB(x, y, 0x1E6FBF);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(image, "png", out);
				bytes = out.toByteArray();
			} else if (attr(one("version"), "apk").equals(FILES + name)) {
				bytes = attr(one("version"), "message").getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception ignored) {
		}
		send(exchange, bytes, "application/octet-stream");
	}

	static void send(HttpExchange exchange, byte[] bytes, String type) {
		try (OutputStream out = exchange.getResponseBody()) {
			if (bytes == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.getResponseHeaders().set("Content-Type", type);
				exchange.sendResponseHeaders(200, bytes.length);
				out.write(bytes);
			}
		} catch (Exception ignored) {
		}
	}
}
