/*
 * Parses a course-task detail reply into one CourseTask. Each "row" child of the root is written
 * into the same object, so with several rows the last one's values remain. With no rows, every
 * field is left at its default.
 */
package com.belsario.coursetask.business.coursetask.parser;

import com.belsario.coursetask.business.coursetask.data.CourseTask;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class CourseTaskParser {

	// 不加载外部实体
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	@SuppressWarnings("unchecked")
	public static CourseTask parseCourseTask(String xmlString)
			throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document doc;
		doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
		Element rootElement = doc.getRootElement();
		CourseTask courseTask = new CourseTask();
		for (Iterator<Element> i = rootElement.elementIterator("row"); i
				.hasNext();) {
			Element row = i.next();
			// Tag case varies between replies, so the upper-case name is tried first, then the
			// lower-case one, and an empty string is used if neither exists.
			String courseCollege = row.elementText("KKXY");
			if (courseCollege == null) {
				courseCollege = row.elementText("kkxy");
			}
			if (courseCollege == null) {
				courseCollege = "";
			}
			courseTask.setCollege(courseCollege.toString());
			// These tags have no fallback: a missing one yields null and toString throws
			// NullPointerException.
			courseTask.setCourseCode(row.elementText("kcdm").toString());
			courseTask.setCredit(row.elementText("xf").toString());
			courseTask.setHours(row.elementText("zks").toString());
			courseTask.setWeeks(row.elementText("qzz").toString());
			String totalHours = row.elementText("ZHXS");
			if (totalHours == null) {
				totalHours = row.elementText("zhxs");
			}
			if (totalHours == null) {
				totalHours = "";
			}
			courseTask.setTotalHours(totalHours.toString());
			courseTask.setExamMethod(row.elementText("khfs").toString());
			// courseNature is set only for a present, non-empty kcxz; otherwise it keeps its
			// earlier value, which is null on a fresh object.
			if (!"".equals(row.elementText("kcxz")) && row.elementText("kcxz") != null) {
				courseTask.setCourseNature(row.elementText("kcxz").toString());
			}
			// A missing sfxwk becomes an empty flag rather than null.
			String optionalFlag = row.elementText("sfxwk");
			if (optionalFlag == null) {
				optionalFlag = "";
			}
			courseTask.setOptionalFlag(optionalFlag.toString());
		}
		return courseTask;
	}
}
