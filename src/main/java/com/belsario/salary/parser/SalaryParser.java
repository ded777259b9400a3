/*
 * Turns the salary XML reply into one SalaryInfo. dom4j's SAXReader reads the string, then each
 * "msg" child of the root is visited and the text of a fixed set of child elements is copied into
 * the matching setters. With several msg elements, later ones overwrite earlier values. With none,
 * an empty SalaryInfo is returned rather than null. Parse errors surface as DocumentException to
 * the calling task.
 */
package com.belsario.salary.parser;

import android.content.Context;

import com.belsario.core.util.Logger;
import com.belsario.salary.model.SalaryInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class SalaryParser {

	public static SalaryInfo parse(Context context, String responseData) throws DocumentException {
		SalaryInfo info = null;
		SAXReader reader = new SAXReader();
		// 不解析外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// The reply string is converted to bytes with the platform default charset before dom4j
		// reads it.
		Document document = reader.read(new ByteArrayInputStream(
				responseData.getBytes()));
		Element msgElement = document.getRootElement();
		info = new SalaryInfo();
		for (Iterator i = msgElement.elementIterator("msg"); i.hasNext();)
		{
			Element element = (Element) i.next();
			// If a child element is missing, elementText returns null and toString() throws
			// NullPointerException. That exception reaches the caller's generic catch block, not a
			// partial result.
			info.setXj(element.elementText("xj").toString());
			Logger.info("", "xj = " + element.elementText("xj").toString());
			Logger.info("", "xj = " + info.getXj());

			info.setFubu(element.elementText("fubu").toString());
			info.setWj(element.elementText("wj").toString());
			Logger.info("", "wj = " + element.elementText("wj").toString());
			Logger.info("", "wj = " + info.getWj());  
			info.setZb(element.elementText("zb").toString());
			info.setShb(element.elementText("shb").toString());
			info.setGw(element.elementText("gw").toString());
			info.setSyys(element.elementText("syys").toString());
			info.setSfje(element.elementText("sfje").toString());
			info.setJgh(element.elementText("jgh").toString());
			info.setSf(element.elementText("sf").toString());
			info.setYfhj(element.elementText("yfhj").toString());
			info.setFb(element.elementText("fb").toString());
			info.setSybx(element.elementText("sybx").toString());
			info.setFfyf(element.elementText("ffyf").toString());
			info.setTz(element.elementText("tz").toString());
			info.setDf(element.elementText("df").toString());
			info.setKkhj(element.elementText("kkhj").toString());
			info.setQtkk(element.elementText("qtkk").toString());
			info.setBl(element.elementText("bl").toString());
			info.setFgf(element.elementText("fgf").toString());
			info.setGt(element.elementText("gt").toString());
			info.setGjj(element.elementText("gjj").toString());
			info.setSk(element.elementText("sk").toString());

		}

		// Non-null whenever reading succeeded, even if no msg element was present.
		return info;
	}


}
