package com.belsario.schedule.business.schedule.parser;

import com.belsario.notice.business.notice.parser.NoticeListParser;
import com.belsario.schedule.business.schedule.entity.SharePerson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 
 * <p>
 * 标题：共享人列表解析器
 * </p>
 * <p>
 * 类型：ShareUsersParser
 * </p>
 * 
 */
public class ShareUsersParser {
	/**
	 * Each person element (yhm account, xm name) becomes a SharePerson in document order; the reply
	 * is read as the notice replies are.
	 */
	public static List parseShareUsers(String xmlStr) throws DocumentException {
		List persons = new ArrayList();
		// An error reply throws DocumentException here, before any person is read.
		Document doc = NoticeListParser.read(xmlStr);
		Element root = doc.getRootElement();
		for (Iterator iter = root.elementIterator("person"); iter.hasNext();) {
			Element person = (Element) iter.next();
			// A missing yhm or xm leaves that field null.
			persons.add(new SharePerson(person.elementText("yhm"), person.elementText("xm")));
		}
		return persons;
	}
}
