/*
 * Turns a course-search XML reply into a list of CourseTask objects, one per "row" child of the
 * root, keeping only id, course name and credit.
 */
package com.belsario.coursetask.business.coursetask.parser;

import com.belsario.coursetask.business.coursetask.data.CourseTask;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CourseListParser {

	// 不加载外部实体
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// Every external entity resolves to an empty reader, so nothing outside the given
			// string is read during parsing.
			return new InputSource(new StringReader(""));
		}
	};

	@SuppressWarnings("unchecked")
	public static List parseCourseList(String xmlString) throws DocumentException {
		List result = new ArrayList();
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document doc;
		// getBytes uses the platform default charset; a malformed document raises
		// DocumentException to the caller.
		doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
		Element rootElement = doc.getRootElement();
		for (Iterator<Element> i = rootElement.elementIterator("row"); i.hasNext();) {
			CourseTask courseTask = new CourseTask();
			Element row = i.next();
			// A row missing id, kcmc or xf makes elementText return null, and the toString call
			// then throws NullPointerException out of this method.
			courseTask.setId(row.elementText("id").toString());
			courseTask.setCourseName(row.elementText("kcmc").toString());
			courseTask.setCredit(row.elementText("xf").toString());
			result.add(courseTask);
		}
		return result;
	}
}
