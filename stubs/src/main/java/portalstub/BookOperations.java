/*
 * The portal stand-in's library operation jyxxb, answered from the <loans> section of
 * portal-data.xml: the user's loans as <msgs> of <msg>(sm book, wjsj lent, yhsj due); a user of
 * the school with no loans gets an empty <msgs>, an unknown user a SOAP fault.
 */
package portalstub;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class BookOperations {

	public static void register(PortalServer server) {
		server.register("jyxxb", p -> {
			OneCardOperations.checkUser(server, p);
			List<Element> list = new ArrayList<Element>();
			for (Element l : server.records("loans"))
				if (l.getAttribute("user").equals(p.get("username")))
					list.add(l);
			return OneCardOperations.msgs(list);
		});
	}
}
