/*
 * Parses the pending-list response into an AffairsPage and provides read, the XML entry point that
 * every parser in this package calls.
 */
package com.belsario.affairs.business.affairs.parser;

import com.belsario.affairs.business.affairs.model.AffairDetail;
import com.belsario.affairs.business.affairs.model.AffairsPage;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 解析待办列表：根下 pagecount、totalcount，以及每项 todo(id, title, tablename, lx, fqr, fqsj)
 */
public class TodoListParser {

	public static AffairsPage parse(String xml) throws DocumentException {
		Element root = read(xml);
		AffairsPage page = new AffairsPage();
		// A missing element makes elementTextTrim return null, and Integer.parseInt then throws
		// NumberFormatException, as it also does for blank or non-numeric text. An empty list
		// therefore still needs both counts in the response.
		page.setPageCount(Integer.parseInt(root.elementTextTrim("pagecount")));
		page.setTotalCount(Integer.parseInt(root.elementTextTrim("totalcount")));
		for (Iterator i = root.elementIterator("todo"); i.hasNext();) {
			Element e = (Element) i.next();
			AffairDetail affair = new AffairDetail();
			affair.setId(e.elementText("id"));
			affair.setTitle(e.elementText("title"));
			affair.setTableName(e.elementText("tablename"));
			affair.setType(e.elementText("lx"));
			affair.setWriter(e.elementText("fqr"));
			affair.setTime(e.elementText("fqsj"));
			page.getItems().add(affair);
		}
		return page;
	}

	/** 读取返回的 XML 文本（不解析外部实体），返回根元素 */
	static Element read(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Every external entity or DTD lookup is answered with empty content, so nothing is
		// fetched from the network or disk during parsing.
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// getBytes uses the platform default charset, so non-ASCII text survives only when that
		// charset matches the encoding the XML declares.
		return reader.read(new ByteArrayInputStream(xml.getBytes())).getRootElement();
	}
}
