/*
 * Reads punishment XML into one InfoUpdateResponse, copying each row's children into the matching
 * setters.
 */
package com.belsario.studentinfo.business.studentinfo.parser;

import com.belsario.studentinfo.business.studentinfo.model.InfoUpdateResponse;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 处分信息：row 元素（XN,XH,XM,CFMC,CFYY,CFRQ,CFWH），同奖励信息逐行填写
 */
public class PunishmentParser {

	public static InfoUpdateResponse parsePunishment(final String text)
			throws DocumentException {

		// The text is turned into bytes with the platform default charset before parsing;
		// malformed XML raises DocumentException.
		Document doc = RewardParser.createReader().read(
				new ByteArrayInputStream(text.getBytes()));
		Element root = doc.getRootElement();

		InfoUpdateResponse punishment = new InfoUpdateResponse();

		// Each row overwrites the same object, so the result holds the last row's values, and with
		// no rows every field stays null. A missing child makes elementText return null and
		// toString throw NullPointerException.
		for (Iterator iter = root.elementIterator("row"); iter.hasNext();) {
			Element row = (Element) iter.next();
			punishment.setYear(row.elementText("XN").toString());
			punishment.setStudentId(row.elementText("XH").toString());
			punishment.setName(row.elementText("XM").toString());
			punishment.setPunishmentName(row.elementText("CFMC").toString());
			punishment.setReason(row.elementText("CFYY").toString());
			punishment.setPunishmentDate(row.elementText("CFRQ").toString());
			punishment.setDocNumber(row.elementText("CFWH").toString());
		}
		return punishment;
	}

}
