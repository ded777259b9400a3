/*
 * Builds a NetFeeInfo with dom4j. Names and values stay index-aligned because each loop step adds
 * both from the same msg element. Malformed XML raises DocumentException to the caller.
 */
package com.belsario.netfee.xml;

import com.belsario.netfee.model.NetFeeInfo;

import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

//解析网费账户的XML数据：<url> 网费系统网页地址，<msgs> 下每个 <msg> 一项（mc 名称，zhi 值）
public class NetFeeParser {
	public static NetFeeInfo parseNetFee(String strWebData) throws DocumentException {
		NetFeeInfo info = new NetFeeInfo();
		SAXReader saxReader = new SAXReader();
		//不解析外部实体
		saxReader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				// Every external entity is read from an empty string instead of being fetched.
				return new InputSource(new StringReader(""));
			}
		});
		Document document = saxReader.read(new StringReader(strWebData));
		Element root = document.getRootElement();
		// elementText gives null when url is absent, so info.url can end up null.
		info.url = root.elementText("url");
		Iterator items = root.element("msgs").elementIterator("msg");
		while (items.hasNext()) {
			Element item = (Element) items.next();
			info.names.add(item.elementText("mc"));
			info.values.add(item.elementText("zhi"));
		}
		return info;
	}
}
