/*
 * Reads status-change XML into one InfoNoticeResponse, copying each row's children into the
 * matching setters.
 */
package com.belsario.studentinfo.business.studentinfo.parser;

import com.belsario.studentinfo.business.studentinfo.model.InfoNoticeResponse;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 学籍异动：row 元素（XN,XH,XM,YDLB,YDYY,YDRQ,YDWH），同奖励信息逐行填写
 */
public class StudentChangeParser {

	public static InfoNoticeResponse parseStudentChange(final String text)
			throws DocumentException {

		// Bytes come from the platform default charset; malformed XML raises DocumentException.
		Document doc = RewardParser.createReader().read(
				new ByteArrayInputStream(text.getBytes()));
		Element root = doc.getRootElement();

		InfoNoticeResponse change = new InfoNoticeResponse();

		// Every row writes the same object, so only the last row's values remain, and with no rows
		// all fields stay null. A row missing a child gives null from elementText, and toString
		// then throws NullPointerException.
		for (Iterator iter = root.elementIterator("row"); iter.hasNext();) {
			Element row = (Element) iter.next();
			change.setYear(row.elementText("XN").toString());
			change.setStudentId(row.elementText("XH").toString());
			change.setName(row.elementText("XM").toString());
			change.setChangeType(row.elementText("YDLB").toString());
			change.setReason(row.elementText("YDYY").toString());
			change.setChangeDate(row.elementText("YDRQ").toString());
			change.setDocNumber(row.elementText("YDWH").toString());
		}
		return change;
	}

}
