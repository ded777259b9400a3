/*
 * Reads student XML into a StudentProfile, adding each data element's name and value as one item
 * in document order.
 */
package com.belsario.studentinfo.business.studentinfo.parser;

import com.belsario.studentinfo.business.studentinfo.model.StudentProfile;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 学生基本信息：每个 data 元素（name,value）一项
 */
public class StudentInfoParser {

	public static StudentProfile parseStudentInfo(final String text)
			throws DocumentException {

		Document doc = RewardParser.createReader().read(
				new ByteArrayInputStream(text.getBytes()));
		Element root = doc.getRootElement();

		StudentProfile student = new StudentProfile();

		// With no data elements the profile comes back with nothing added; a missing name or value
		// child throws NullPointerException at toString.
		for (Iterator iter = root.elementIterator("data"); iter.hasNext();) {
			Element row = (Element) iter.next();
			student.addItem(row.elementText("name").toString(), row
					.elementText("value").toString());
		}
		return student;
	}

}
