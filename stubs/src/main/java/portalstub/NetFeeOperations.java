/*
 * The portal stand-in's net-fee operation getWfzh, a name of the stand-in's own (no file of the app
 * names the portal's), answered from the <netfees> section of portal-data.xml: the user's account
 * as <netfee> with <url>, the address of the net-fee system's page of that account, and <msgs> of
 * <msg>(mc name, zhi value), one per row of the account; an unknown user gets the portal's error
 * text "执行错误", as the campus card's operations answer. It also serves that page, the account's
 * rows, at /zfmobile_port/netfee/<user> on this server.
 */
package portalstub;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.w3c.dom.Element;

public class NetFeeOperations {

	static final String PAGES = "/zfmobile_port/netfee/";

	public static void register(PortalServer server) {
		server.register("getWfzh", p -> {
			Element account = OneCardOperations.record(server, "netfees", p);
			if (account == null)
				return ClassSyllabusOperations.ERROR;
			return "<netfee>" + NoticeOperations.el("url", server.baseUrl + PAGES + account.getAttribute("user"))
					+ OneCardOperations.msgs(PortalServer.children(account, "row")) + "</netfee>";
		});
		server.registerContext(PAGES, exchange -> page(server, exchange));
	}

	/** The net-fee system's page of an account: a table of its rows; an unknown account is not found. */
	private static void page(PortalServer server, HttpExchange exchange) {
		String user = exchange.getRequestURI().getPath().substring(PAGES.length());
		byte[] bytes = null;
		synchronized (server) {
			Element account = OneCardOperations.record(server, "netfees", Map.of("username", user));
			if (account != null) {
				StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>Net fee</title></head><body><table>");
				for (Element row : PortalServer.children(account, "row"))
					sb.append("<tr><td>").append(PortalServer.escape(row.getAttribute("mc"))).append("</td><td>")
							.append(PortalServer.escape(row.getAttribute("zhi"))).append("</td></tr>");
				bytes = sb.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		BusinessOperations.send(exchange, bytes, "text/html;charset=utf-8");
	}
}
