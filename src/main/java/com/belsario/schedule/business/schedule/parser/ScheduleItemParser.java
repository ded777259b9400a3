/*
 * Parses a schedule-detail reply into one ScheduleItem, reading id, zt, zw, starttime and endtime
 * from each schedule child of the root. External entities resolve to empty input, as in the other
 * parsers.
 */
package com.belsario.schedule.business.schedule.parser;

import com.belsario.schedule.business.schedule.entity.ScheduleItem;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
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
 * 标题：解析日程详细信息
 * </p>
 * <p>
 * 类型：ScheduleItemParser
 * </p>
 * 
 */
public class ScheduleItemParser {
	public static ScheduleItem parseScheduleItem(String xmlStr)
			throws DocumentException {
		// Created before parsing, so it keeps its empty-string defaults when no schedule element
		// is present.
		ScheduleItem file = new ScheduleItem();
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
		// Every schedule element writes into the same item, so with several the last one's values
		// win.
		for (Iterator iter = root.elementIterator("schedule"); iter.hasNext();) {
			Element schedule = (Element) iter.next();
			// A missing child gives null, which is stored as is; the time field is not read here.
			file.setEncodedUsername(schedule.elementText("id"));
			file.setTitle(schedule.elementText("zt"));
			
			file.setContent(schedule.elementText("zw"));
			
			file.setStartTime(schedule.elementText("starttime"));
			
			file.setEndTime(schedule.elementText("endtime"));
		}
		return file;
	}
}
