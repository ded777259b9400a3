/*
 * The portal stand-in's salary operations, answered from the <salaries> section of
 * portal-data.xml: the salary of the user's month (getXZMXCX, sendtime yyyy-MM) and its other
 * incomes (getqtsr). The data names each month by how many months before the current one it is. A month with no salary gives an empty <msgs>; an unknown user a SOAP fault.
 */
package portalstub;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class SalaryOperations {

	public static void register(PortalServer server) {
		server.register("getXZMXCX", p -> OneCardOperations.msgs(month(server, p)));
		server.register("getqtsr", p -> {
			List<Element> others = new ArrayList<Element>();
			for (Element s : month(server, p))
				others.addAll(PortalServer.children(s, "other"));
			return OneCardOperations.msgs(others);
		});
	}

	private static List<Element> month(PortalServer server, Map<String, String> p) {
		OneCardOperations.checkUser(server, p);
		List<Element> list = new ArrayList<Element>();
		for (Element s : server.records("salaries"))
			if (s.getAttribute("user").equals(p.get("username")) && YearMonth.now()
					.minusMonths(Integer.parseInt(s.getAttribute("monthsAgo"))).toString().equals(p.get("sendtime"))) {
				Element month = (Element) s.cloneNode(true);
				month.removeAttribute("monthsAgo");
				month.setAttribute("ffyf", p.get("sendtime"));
				list.add(month);
			}
		return list;
	}
}
