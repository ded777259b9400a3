/*
 * Parses reward XML into one InfoErrorResponse by reading the reward fields from each row child of
 * the root element. The reader is built with external general entities, external parameter
 * entities and external DTD loading switched off before any text is read. Both parse failures and
 * feature setup failures reach the caller as DocumentException.
 */
package com.belsario.studentinfo.business.studentinfo.parser;

import com.belsario.studentinfo.business.studentinfo.model.InfoErrorResponse;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 奖励信息
 * 
 */
public class RewardParser {

	public static InfoErrorResponse parseReward(final String text)
			throws DocumentException {

		SAXReader reader = createReader();
		// The text is turned back into bytes with the platform default charset before the parser
		// reads it.
		Document doc = reader.read(new ByteArrayInputStream(text.getBytes()));
		Element root = doc.getRootElement();

		InfoErrorResponse rewar = new InfoErrorResponse();

		// Every row writes into the same object, so after the loop it holds the last row's values;
		// with no rows no setter runs, and a missing child makes elementText return null so its
		// toString call throws.
		for (Iterator iter = root.elementIterator("row"); iter.hasNext();) {
			Element row = (Element) iter.next();
			rewar.setYear(row.elementText("XN").toString());
			rewar.setStudentId(row.elementText("XH").toString());
			rewar.setName(row.elementText("XM").toString());
			rewar.setGender(row.elementText("XB").toString());
			rewar.setCollege(row.elementText("XY").toString());
			rewar.setDepartment(row.elementText("XI").toString());
			rewar.setMajor(row.elementText("ZY").toString());
			rewar.setClassName(row.elementText("XZB").toString());
			rewar.setRewardName(row.elementText("JLMC").toString());
			rewar.setAmount(row.elementText("JE").toString());
			rewar.setRewardDate(row.elementText("JLRQ").toString());
			rewar.setUnit(row.elementText("JLDW").toString());
			rewar.setDocNumber(row.elementText("JLWH").toString());
		}
		return rewar;
	}

	/**
	 * Wraps the SAXException in a DocumentException when the underlying parser does not accept one
	 * of the features.
	 */
	static SAXReader createReader() throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader;
	}

}
