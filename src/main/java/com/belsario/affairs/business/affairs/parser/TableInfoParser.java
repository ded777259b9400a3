/*
 * Builds the full AffairDetail for one form from its XML. Scalar values come from direct children
 * of the root, then one String[] is added per column element and per file element, each in
 * document order.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.model.AffairDetail;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析事务表单：根下 id、title、tablename、zid、ftzd、ftfs，每个字段 column(name, value)，
 * 每个附件 file(id, name, size)
 */
public class TableInfoParser {

	public static AffairDetail parse(String xml) throws DocumentException {
		Element root = TodoListParser.read(xml);
		AffairDetail detail = new AffairDetail();
		detail.setId(root.elementText("id"));
		detail.setTitle(root.elementText("title"));
		detail.setTableName(root.elementText("tablename"));
		detail.setZid(root.elementText("zid"));
		detail.setNotifyParam(root.elementText("ftzd"));
		detail.setSendMode(root.elementText("ftfs"));
		for (Iterator i = root.elementIterator("column"); i.hasNext();) {
			Element e = (Element) i.next();
			// Array order matters: AffairsDetailPage reads index 0 as the label and index 1 as the
			// value.
			detail.getFields().add(new String[] { e.elementText("name"), e.elementText("value") });
		}
		for (Iterator i = root.elementIterator("file"); i.hasNext();) {
			Element e = (Element) i.next();
			// Index 2 may be null; AffairsDetailPage then shows the name without a size suffix.
			detail.getAttachments().add(new String[] { e.elementText("id"), e.elementText("name"), e.elementText("size") });
		}
		return detail;
	}
}
