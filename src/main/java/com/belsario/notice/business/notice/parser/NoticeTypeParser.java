/*
 * Reads a type-list reply through NoticeListParser.read and returns NoticeBrief objects in
 * document order, one per tabname with a non-empty type. The name may be null when the name child
 * is absent.
 */
package com.belsario.notice.business.notice.parser;

import com.belsario.notice.business.notice.data.NoticeBrief;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析通知类型列表：根元素下每个 &lt;tabname&gt;（type,name）是一个类型，没有 type 的跳过；
 * &lt;error&gt; 回复抛出 DocumentException。
 */
public class NoticeTypeParser {

	public static List parseTypes(String response) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		List types = new ArrayList();
		for (Iterator i = root.elementIterator("tabname"); i.hasNext();) {
			Element e = (Element) i.next();
			String id = e.elementText("type");
			if (id == null || "".equals(id))
				continue;
			types.add(new NoticeBrief(id, e.elementText("name")));
		}
		return types;
	}
}
