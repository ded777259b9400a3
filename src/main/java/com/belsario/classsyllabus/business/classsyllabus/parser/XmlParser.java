/*
 * Parses the query-condition replies: root reads the XML with external entities resolved to empty
 * input. The institute, major and class parsers reuse one loop that turns each row into a
 * ConditionItem of code and name. Grades come back as plain strings.
 */
package com.belsario.classsyllabus.business.classsyllabus.parser;

import com.belsario.classsyllabus.business.classsyllabus.model.ConditionItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 班级课表查询条件的解析：回复为 &lt;rows&gt; 下的若干 &lt;row&gt;
 */
public class XmlParser {

	/** 回复的根元素（不加载外部实体） */
	static Element root(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// Each external entity or DTD the XML refers to is answered with an empty stream, so the
		// reader never fetches it.
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		return reader.read(new StringReader(xml)).getRootElement();
	}

	/** 各 row 的两个子元素：代码和名称 */
	private static List items(String xml, String codeTag, String nameTag) throws DocumentException {
		List list = new ArrayList();
		for (Iterator i = root(xml).elements("row").iterator(); i.hasNext();) {
			Element row = (Element) i.next();
			// dom4j's elementText gives null for a missing child, so an item may hold a null code
			// or name.
			list.add(new ConditionItem(row.elementText(codeTag), row.elementText(nameTag)));
		}
		return list;
	}

	/** 院系：xydm、xymc */
	public static List parseInstitutes(String xml) throws DocumentException {
		return items(xml, "xydm", "xymc");
	}

	/** 专业：zydm、zymc */
	public static List parseMajors(String xml) throws DocumentException {
		return items(xml, "zydm", "zymc");
	}

	/** 班级：bjdm、bjmc */
	public static List parseClasses(String xml) throws DocumentException {
		return items(xml, "bjdm", "bjmc");
	}

	/** 年级：nj，为字符串 */
	public static List parseGrades(String xml) throws DocumentException {
		List list = new ArrayList();
		for (Iterator i = root(xml).elements("row").iterator(); i.hasNext();) {
			// Unlike the other parsers, the list holds the nj strings themselves, not
			// ConditionItem objects.
			list.add(((Element) i.next()).elementText("nj"));
		}
		return list;
	}
}
