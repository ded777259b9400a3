/*
 * Turns a period reply into a list of PeriodItem, returning null for an error reply and an empty
 * list when no row has a period.
 */
package com.belsario.classroom.parser;

import com.belsario.af.XmlDocument;
import com.belsario.classroom.model.PeriodItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * 时段列表：&lt;rows&gt;&lt;row&gt;&lt;sd/&gt;&lt;/row&gt;…&lt;/rows&gt;
 */
public class PeriodTimeResponse {
	private List items = new ArrayList();

	/** Returns null for an empty or unreadable reply and for an error reply (&lt;errors&gt;). */
	public static PeriodTimeResponse parseXml(String xml) {
		XmlDocument doc = XmlDocument.parse(xml);
		if (doc == null || "errors".equals(doc.getRootElement().getName()))
			return null;
		PeriodTimeResponse response = new PeriodTimeResponse();
		for (Iterator it = doc.getRootElement().elementIterator("row"); it.hasNext();) {
			String name = ((Element) it.next()).elementTextTrim("sd");
			// elementTextTrim trims first, so a row whose sd is missing or only spaces is dropped,
			// and "<sd> 3 </sd>" gives "3".
			if (name != null && name.length() > 0) {
				PeriodItem item = new PeriodItem();
				item.name = name;
				response.items.add(item);
			}
		}
		return response;
	}

	public List getItems() {
		return items;
	}
}
