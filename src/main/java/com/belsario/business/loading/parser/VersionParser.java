/*
 * Turns a version check XML reply into a VersionInfo using dom4j; malformed XML reaches the caller
 * as a DocumentException.
 */
package com.belsario.business.loading.parser;

import com.belsario.business.loading.entity.VersionInfo;
import com.belsario.core.util.StringUtil2;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 版本检查结果解析：&lt;VERSION&gt;&lt;type/&gt;&lt;url/&gt;&lt;message/&gt;&lt;data/&gt;&lt;/VERSION&gt;
 */
public class VersionParser {

	public static VersionInfo parse(String xml) throws DocumentException {
		Document doc = new SAXReader().read(new StringReader(xml));
		Element root = doc.getRootElement();
		// The fields may sit in the root itself or in a VERSION child of some other root; when
		// neither holds, they are read from the root as it is.
		if (!"VERSION".equals(root.getName()) && root.element("VERSION") != null)
			root = root.element("VERSION");
		VersionInfo info = new VersionInfo();
		info.setType(StringUtil2.toInt(root.elementText("type")));
		// A missing element gives null before nullToEmpty; url and data are trimmed, but message
		// keeps its spacing and $$ markers.
		info.setUrl(StringUtil2.nullToEmpty(root.elementText("url")).trim());
		info.setMessage(StringUtil2.nullToEmpty(root.elementText("message")));
		info.setData(StringUtil2.nullToEmpty(root.elementText("data")).trim());
		return info;
	}
}
