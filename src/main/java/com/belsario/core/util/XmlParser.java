/*
 * Parses a result XML string into a ResultStatus that holds a code and a message. The ResultInfo
 * element is read whether it is the root or a direct child of the root, and malformed input
 * surfaces as DocumentException.
 */
package com.belsario.core.util;

import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 通用结果 XML 解析
 * <pre>
 * &lt;ResultInfo&gt;
 *     &lt;code&gt;0&lt;/code&gt;
 *     &lt;message&gt;...&lt;/message&gt;
 * &lt;/ResultInfo&gt;
 * </pre>
 */
public class XmlParser {

	private XmlParser() {
	}

	/**
	 * 解析 ResultInfo 结果；根元素不是 ResultInfo 时取其下的 ResultInfo 子元素，
	 * 缺少的 code / message 记为 ""
	 */
	public static ResultStatus parseResult(String xml) throws DocumentException {
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity resolves to empty input, so DOCTYPE references read
				// nothing from files or the network.
				return new InputSource(new StringReader(""));
			}
		});
		Document doc = reader.read(new StringReader(xml));
		Element root = doc.getRootElement();
		Element info = root;
		// When the root is something else and has no ResultInfo child, info stays the root, and
		// code and message are read from the root's own children.
		if (!"ResultInfo".equals(root.getName()) && root.element("ResultInfo") != null) {
			info = root.element("ResultInfo");
		}
		ResultStatus status = new ResultStatus();
		// Code is trimmed, so " 0 " becomes "0"; message keeps its whitespace.
		status.setCode(StringUtil2.nullToEmpty(info.elementText("code")).trim());
		status.setMessage(StringUtil2.nullToEmpty(info.elementText("message")));
		return status;
	}

	public static ResultStatus parseResultInfo(String xml) throws DocumentException {
		return parseResult(xml);
	}
}
