/*
 * Parses a server reply whose root element has code and message children into a ResultStatus. The
 * delete and save connectors use that status to choose between their success and failure
 * callbacks.
 */
package com.belsario.schedule.business.schedule.parser;

import com.belsario.core.util.ResultStatus;

import java.io.ByteArrayInputStream;
import java.io.StringReader;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 
 * <p>
 * 标题：解析结果
 * </p>
 * <p>
 * 类型：ResultParser
 * </p>
 * 
 */
public class ResultParser {

	public static ResultStatus parse(String xmlStr)
			throws DocumentException {
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document doc = reader.read(new ByteArrayInputStream(xmlStr.getBytes()));
		Element root = doc.getRootElement();
		ResultStatus status = new ResultStatus();
		// Both children are required: elementText gives null for a missing one, and toString then
		// throws NullPointerException rather than DocumentException.
		status.setCode(root.elementText("code").toString());
		status.setMessage(root.elementText("message").toString());
		return status;
	}
}
