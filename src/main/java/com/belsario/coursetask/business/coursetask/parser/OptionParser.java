/*
 * Fills the shared OptionCache from the four option-list replies. Each method parses the XML,
 * clears only its own list, adds one entry per "row" child of the root and returns the singleton,
 * so the other lists keep what earlier calls put there. Clearing happens after the parse succeeds,
 * so a DocumentException from a malformed reply leaves the cache as it was.
 */
package com.belsario.coursetask.business.coursetask.parser;

import com.belsario.coursetask.business.coursetask.data.OptionCache;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class OptionParser {

	// 不加载外部实体
	private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}
	};

	@SuppressWarnings("unchecked")
	public static OptionCache parseColleges(String xmlString)
			throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document doc;
		doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
		Element rootElement = doc.getRootElement();
		OptionCache optionCache = OptionCache.getInstance();
		optionCache.clearColleges();
		for (Iterator<Element> i = rootElement.elementIterator("row"); i
				.hasNext();) {
			Element college = i.next();
			// Code comes from xydm and name from xymc; a row missing either throws
			// NullPointerException after the list was cleared, leaving it partly filled.
			optionCache.addCollege(college.elementText("xydm").toString(),
					college.elementText("xymc").toString());
		}
		return optionCache;
	}

	@SuppressWarnings("unchecked")
	public static OptionCache parseMajors(String xmlString)
			throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document doc;
		doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
		Element rootElement = doc.getRootElement();
		OptionCache optionCache = OptionCache.getInstance();
		optionCache.clearMajors();
		for (Iterator<Element> i = rootElement.elementIterator("row"); i
				.hasNext();) {
			Element major = i.next();
			// addMajor takes the name first, so zymc becomes the name and zydm the code.
			optionCache.addMajor(major.elementText("zymc").toString(), major
					.elementText("zydm").toString());
		}
		return optionCache;
	}

	@SuppressWarnings("unchecked")
	public static OptionCache parseMajorFields(String xmlString)
			throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document doc;
		doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
		Element rootElement = doc.getRootElement();
		OptionCache optionCache = OptionCache.getInstance();
		optionCache.clearMajorFields();
		// A placeholder entry with an empty code always comes first, ahead of the server rows, so
		// the list is never empty after a successful call.
		optionCache.addMajorField("请选择", "");
		for (Iterator<Element> i = rootElement.elementIterator("row"); i
				.hasNext();) {
			Element major = i.next();
			// Both tags are tried in lower case, then upper case, then fall back to empty strings,
			// so no row here throws on a missing tag.
			String zyfxmc = major.elementText("zyfxmc");
			if (zyfxmc == null) {
				zyfxmc = major.elementText("ZYFXMC");
			}
			if (zyfxmc == null) {
				zyfxmc = "";
			}
			String zyfxdm = major.elementText("zyfxdm");
			if (zyfxdm == null) {
				zyfxdm = major.elementText("ZYFXDM");
			}
			if (zyfxdm == null) {
				zyfxdm = "";
			}
			// Rows without a name are dropped; a named row without a code is kept with an empty
			// code. Example: rows (A, 01), (no name, 02), (B, no code) give placeholder, A/01,
			// B/empty.
			if (!"".equals(zyfxmc)) {
				optionCache.addMajorField(zyfxmc.toString(), zyfxdm.toString());
			}
		}
		return optionCache;
	}

	@SuppressWarnings("unchecked")
	public static OptionCache parseGrades(String xmlString)
			throws DocumentException {
		SAXReader reader = new SAXReader();
		reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
		Document doc;
		doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
		Element rootElement = doc.getRootElement();
		OptionCache optionCache = OptionCache.getInstance();
		optionCache.clearGrades();
		for (Iterator<Element> i = rootElement.elementIterator("row"); i
				.hasNext();) {
			Element grade = i.next();

			// Grades are stored as plain strings from nj, not as code/name pairs.
			optionCache.addGrade(grade.elementText("nj").toString());
		}
		return optionCache;
	}
}
