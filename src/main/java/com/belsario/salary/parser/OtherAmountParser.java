/*
 * Parses an other-income reply into SalaryItem objects, one per msg element under the root, in
 * document order. Unlike NoticeListParser.read, it does not look for an error element, so such a
 * reply yields an empty list unless it also has msg children.
 */
package com.belsario.salary.parser;

import com.belsario.salary.adapter.SalaryItem;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/** 解析其他收入列表：根下每个 msg 的 xmmc（名称）与 je（金额） */
public class OtherAmountParser {
	public static List parse(String responseData) throws DocumentException {
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Any external entity resolves to empty input, so it adds no text and nothing
				// outside the reply is read.
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(responseData.getBytes()));
		List list = new ArrayList();
		for (Iterator i = document.getRootElement().elementIterator("msg"); i.hasNext();) {
			Element element = (Element) i.next();
			list.add(new SalaryItem(element.elementText("xmmc"), element.elementText("je")));
		}
		return list;
	}
}
