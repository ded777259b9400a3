/*
 * The portal stand-in's campus scenery operations, answered from the <scenery> section of
 * portal-data.xml. No file of the app names these operations, so their names are the stand-in's
 * own: the scenery types (getSceneryTypeList) as <types><type>(id,name), and the pictures of one
 * type (getSceneryList: typeId) as <sceneries><scenery>(id,title,url); an unknown type gets
 * <sceneries><error>(msg,code). Each picture's url is PIC_PATH + its id on this server, which
 * answers with the PNG file that the picture names, kept beside the data file.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import com.sun.net.httpserver.HttpExchange;

import java.io.InputStream;

import org.w3c.dom.Element;

public class SceneryOperations {

	static final String PIC_PATH = "/zfmobile_port/scenery/pic/";

	private final PortalServer server;

	private SceneryOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		SceneryOperations ops = new SceneryOperations(server);
		server.register("getSceneryTypeList", p -> ops.types());
		server.register("getSceneryList", p -> ops.pictures(p.getOrDefault("typeId", "")));
		server.registerContext(PIC_PATH, ops::picture);
	}

	private String types() {
		StringBuilder sb = new StringBuilder("<types>");
		for (Element t : server.records("scenery"))
			sb.append("<type>").append(el("id", t.getAttribute("id"))).append(el("name", t.getAttribute("name"))).append("</type>");
		return sb.append("</types>").toString();
	}

	private String pictures(String typeId) {
		for (Element t : server.records("scenery")) {
			if (!t.getAttribute("id").equals(typeId))
				continue;
			StringBuilder sb = new StringBuilder("<sceneries>");
			for (Element p : PortalServer.children(t, "picture"))
				sb.append("<scenery>").append(el("id", p.getAttribute("id"))).append(el("title", p.getAttribute("title")))
						.append(el("url", server.baseUrl + PIC_PATH + p.getAttribute("id"))).append("</scenery>");
			return sb.append("</sceneries>").toString();
		}
		return NoticeOperations.error("sceneries", "no such scenery type", "1");
	}

	/** The PNG file of the picture at PIC_PATH + id, 404 for an unknown picture. */
	private void picture(HttpExchange exchange) {
		String id = exchange.getRequestURI().getPath().substring(PIC_PATH.length());
		String file = null;
		synchronized (server) {
			for (Element t : server.records("scenery"))
				for (Element p : PortalServer.children(t, "picture"))
					if (p.getAttribute("id").equals(id))
						file = p.getAttribute("file");
		}
		byte[] bytes = null;
		if (file != null) {
			try (InputStream in = SceneryOperations.class.getResourceAsStream(file)) {
				bytes = in.readAllBytes();
			} catch (Exception ignored) {
			}
		}
		BusinessOperations.send(exchange, bytes, "image/png");
	}
}
