/*
 * Turns the institute XML reply into Institute objects, one for each row element under the root,
 * with the code from xydm and the name from xymc. Any failure is printed and swallowed, so callers
 * always get a list, possibly empty or partial.
 */
package com.belsario.teachersyllabus.business.datesyllabus.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.teachersyllabus.business.datesyllabus.entity.Institute;

public class InstituteXmlParser {
	/**
	 * 解析学院XML描述
	 * 
	 * @param xml
	 *            学院XML字符串
	 * @return 学院对象列表
	 */
	public static List parseInstitutes(String xml) {
		List instutites = new ArrayList();
		SAXReader reader = new SAXReader();
		// Every external entity resolves to empty content, so a DOCTYPE reference is not fetched
		// while parsing.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		ByteArrayInputStream in = new ByteArrayInputStream(xml.getBytes());
		try {
			Document doc = reader.read(in);
			Element root = doc.getRootElement();
			Iterator iter = root.elementIterator("row");
			while (iter.hasNext()) {
				Element element = (Element) iter.next();
				Institute institute = new Institute();
				// If a row lacks xydm or xymc, elementText returns null and toString throws. The
				// catch then ends the loop, and rows added so far are kept.
				institute.setCode(element.elementText("xydm").toString());
				institute.setName(element.elementText("xymc").toString());
				instutites.add(institute);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instutites;
	}

}
