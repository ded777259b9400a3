/*
 * The portal stand-in's personal-information operations, answered from the <people> section of
 * portal-data.xml by the user (_sid or sid) the request names: the profile as
 * <datas><data>(name,value)..., the photo as Base64 text, rewards, punishments and roll changes as
 * <rows><row> with one element per attribute of the data's record. An unknown user, a student
 * asked for a teacher's profile (or the reverse) and a missing photo get the portal's error text
 * "执行错误", which the app's tasks read as a failure.
 */
package portalstub;

import static portalstub.NoticeOperations.el;

import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class StudentInfoOperations {

	static final String FAILED = "执行错误";

	private final PortalServer server;

	private StudentInfoOperations(PortalServer server) {
		this.server = server;
	}

	public static void register(PortalServer server) {
		StudentInfoOperations ops = new StudentInfoOperations(server);
		server.register("StudentInfoSearch", p -> ops.profile(p, "student"));
		server.register("GetTeacherInfoSearch", p -> ops.profile(p, "teacher"));
		server.register("StudentPhotosSearch", p -> ops.photo(p, "student"));
		server.register("TeacherPhotosSearch", p -> ops.photo(p, "teacher"));
		server.register("StudentRewardSearch", p -> ops.rows(p, "reward"));
		server.register("StudentPunishmentSearch", p -> ops.rows(p, "punishment"));
		server.register("StudentChangedSearch", p -> ops.rows(p, "change"));
	}

	private Element person(Map<String, String> p, String kind) {
		String sid = p.containsKey("_sid") ? p.get("_sid") : p.getOrDefault("sid", "");
		for (Element e : server.records("people"))
			if (e.getAttribute("sid").equals(sid) && e.getAttribute("kind").equals(kind))
				return e;
		return null;
	}

	private String profile(Map<String, String> p, String kind) {
		Element person = person(p, kind);
		if (person == null)
			return FAILED;
		StringBuilder sb = new StringBuilder("<datas>");
		for (Element d : PortalServer.children(person, "data"))
			sb.append("<data>").append(el("name", d.getAttribute("name"))).append(el("value", d.getAttribute("value")))
					.append("</data>");
		return sb.append("</datas>").toString();
	}

	private String photo(Map<String, String> p, String kind) {
		Element person = person(p, kind);
		return person == null || !person.hasAttribute("photo") ? FAILED : person.getAttribute("photo");
	}

	private String rows(Map<String, String> p, String record) {
		Element person = person(p, "student");
		if (person == null)
			return FAILED;
		StringBuilder sb = new StringBuilder("<rows>");
		for (Element r : PortalServer.children(person, record)) {
			sb.append("<row>");
			NamedNodeMap attrs = r.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++)
				sb.append(el(((Attr) attrs.item(i)).getName(), ((Attr) attrs.item(i)).getValue()));
			sb.append("</row>");
		}
		return sb.append("</rows>").toString();
	}
}
