/*
 * Turns a schedule-list reply into a ScheduleList. Each schedule child of the root becomes a
 * ScheduleItem with id, title and time. The page child supplies the total count and the type
 * string, and the collected items are attached at the end.
 */
package com.belsario.schedule.business.schedule.parser;

import com.belsario.schedule.business.schedule.entity.ScheduleItem;
import com.belsario.schedule.business.schedule.entity.ScheduleList;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 
 * <p>
 * 标题：日程列表解析器
 * </p>
 * <p>
 * 类型：ScheduleListParser
 * </p>
 * 
 */
public class ScheduleListParser {
	public static ScheduleList parseScheduleList(String xmlStr)
			throws DocumentException {
		ScheduleList fl = new ScheduleList();
		ScheduleItem file;
		ArrayList files = new ArrayList();
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document doc = reader.read(new ByteArrayInputStream(xmlStr.getBytes()));
		Element root = doc.getRootElement();
		for (Iterator iter = root.elementIterator("schedule"); iter.hasNext();) {
			file = new ScheduleItem();
			Element files2 = (Element) iter.next();
			// The toString calls require id, title and time in every schedule element; a missing
			// one throws NullPointerException, which ScheduleListConn reports through onFailure2.
			file.setEncodedUsername(files2.elementText("id").toString());
			file.setTitle(files2.elementText("title").toString());
			file.setTime(files2.elementText("time").toString());
			files.add(file);
		}
		// With several page elements the last one's sum and type are kept; with none the count
		// stays 0, so getPageCount returns 0.
		for (Iterator iter = root.elementIterator("page"); iter.hasNext();) {
			Element page = (Element) iter.next();
			fl.setCount(page.elementText("sum").toString());
			fl.setType(page.elementText("type").toString());
		}
		// The page index is not set here, so it stays 0 unless a caller sets it.
		fl.setItems(files);
		return fl;
	}
}
