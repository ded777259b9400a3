/*
 * Wraps dom4j parsing of an XML string. parse builds a SAXReader with external general and
 * parameter entities turned off where supported, then reads the string's bytes. It returns null
 * for null, empty or malformed input. A non-null result holds the reader, the byte stream and the
 * document until close is called. The caller calls close once after using getRootElement. close
 * releases the stream and clears the document's content, so the root element must not be used
 * afterwards.
 */
package com.belsario.af;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * XML文档的表示类。
 */
public class XmlDocument {
	private String xml = "";
	private SAXReader reader = null;
	private ByteArrayInputStream stream = null;
	private Document document = null;
	
	/**
	 * 构造函数。
	 * @param xml XML文档字符串。
	 */
	private XmlDocument(String xml) {
		this.xml = xml;
	}
	
	/**
	 * 将XML字符串解析为XML文档。
	 * @param xmlString xml字符串
	 * @return 如果操作成功，那么返回XML文档实例，否则返回null。
	 */
	public static XmlDocument parse(String xmlString) {
		XmlDocument iXmlDoc = null;
		if (xmlString != null && !"".equals(xmlString)) {
			iXmlDoc = new XmlDocument(xmlString);
			iXmlDoc.reader = new SAXReader();
			try {
				// do not resolve external entities.
				iXmlDoc.reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				iXmlDoc.reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the parser does not support these features; keep its defaults.
			}
			// getBytes encodes with the platform default charset.
			iXmlDoc.stream = new ByteArrayInputStream(iXmlDoc.xml.getBytes());
			
			try {
				iXmlDoc.document = iXmlDoc.reader.read(iXmlDoc.stream);
			} catch (DocumentException e1) {
				// On a parse failure the stream is closed and all references are dropped before
				// null is returned.
				try {
					iXmlDoc.stream.close();
				} catch (IOException e) {
					return null;
				} finally {
					iXmlDoc.stream = null;
					iXmlDoc.reader = null;
				}
				iXmlDoc = null;
			}
		}
		
		return iXmlDoc;
	}
	
	/**
	 * 关闭XML文档并清理相关资源。
	 */
	public static void close(XmlDocument iXmlDoc) {		
		try {
			iXmlDoc.stream.close();
		} catch (IOException e) {
		} finally {
			// Runs whether or not closing the stream failed, so the document content is always
			// cleared.
			iXmlDoc.document.clearContent();
			iXmlDoc.document = null;
			iXmlDoc.stream = null;
			iXmlDoc.reader = null;
		}
	}
	
	/**
	 * 获取XML文档的根元素。
	 * @return XML元素（Element）实例。
	 */
	public Element getRootElement() {
		return this.document.getRootElement();
	}
}
