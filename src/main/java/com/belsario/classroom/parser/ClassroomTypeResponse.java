/*
 * Turns a classroom-type reply into a list of TypeItem, returning null for an error so callers can
 * tell failure from an empty list.
 */
package com.belsario.classroom.parser;

import com.belsario.af.XmlDocument;
import com.belsario.classroom.model.TypeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * 教室类别列表：&lt;rows&gt;&lt;row&gt;&lt;jslbdm/&gt;&lt;jslb/&gt;&lt;/row&gt;…&lt;/rows&gt;
 */
public class ClassroomTypeResponse {
	private List items = new ArrayList();

	/** Returns null for an empty or unreadable reply and for an error reply (&lt;errors&gt;). */
	public static ClassroomTypeResponse parseXml(String xml) {
		XmlDocument doc = XmlDocument.parse(xml);
		if (doc == null || "errors".equals(doc.getRootElement().getName()))
			return null;
		ClassroomTypeResponse response = new ClassroomTypeResponse();
		for (Iterator it = doc.getRootElement().elementIterator("row"); it.hasNext();) {
			Element row = (Element) it.next();
			TypeItem item = new TypeItem();
			// Absent codes or names become "", and such rows are still kept, whereas empty periods
			// are dropped.
			item.id = row.elementTextTrim("jslbdm") == null ? "" : row.elementTextTrim("jslbdm");
			item.name = row.elementTextTrim("jslb") == null ? "" : row.elementTextTrim("jslb");
			response.items.add(item);
		}
		return response;
	}

	public List getItems() {
		// Returns the internal list itself, so changes by the caller show up here.
		return items;
	}
}
