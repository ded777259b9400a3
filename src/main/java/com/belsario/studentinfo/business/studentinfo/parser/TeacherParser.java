/*
 * Parses teacher XML into a TeacherProfile. Each data child of the root supplies a name and a
 * value, and addItem sorts them into the profile's lists. The reader turns off external entities
 * and external DTD loading before reading.
 */
package com.belsario.studentinfo.business.studentinfo.parser;

import com.belsario.studentinfo.business.studentinfo.model.TeacherProfile;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class TeacherParser {

	public static TeacherProfile parseTeacher(final String text)
			throws DocumentException {

		SAXReader reader = createReader();
		Document doc = reader.read(new ByteArrayInputStream(text.getBytes()));
		Element root = doc.getRootElement();

		TeacherProfile teacher = new TeacherProfile();

		// Rows are passed on in document order, so list order follows the XML; a data element
		// lacking name or value makes the toString call throw.
		for (Iterator iter = root.elementIterator("data"); iter.hasNext();) {
			Element row = (Element) iter.next();

			teacher.addItem(row.elementText("name").toString(), row
					.elementText("value").toString());
		}
		return teacher;
	}

	private static SAXReader createReader() throws DocumentException {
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
