/*
 * Turns a scenery service XML reply into a list of model objects. NoticeListParser.read parses the
 * string, and any DocumentException it throws passes straight to the caller. Each direct child of
 * the root with the wanted name becomes one object, in document order. A missing child element
 * gives a null field through elementTextTrim, and a reply with no matching children yields an
 * empty list.
 */
package com.belsario.schoolscenery.business.schoolscenery.parser;

import com.belsario.notice.business.notice.parser.NoticeListParser;
import com.belsario.schoolscenery.business.schoolscenery.model.SceneryImage;
import com.belsario.schoolscenery.business.schoolscenery.model.SceneryType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析校园风景的回复：类型 &lt;types&gt;&lt;type&gt;（id,name），一个类型的图片
 * &lt;sceneries&gt;&lt;scenery&gt;（id,title,url）。根元素下有 &lt;error&gt;（msg,code）时抛出 DocumentException。
 */
public class SceneryParser {

	public static List parseTypes(String response) throws DocumentException {
		List types = new ArrayList();
		// Only direct children of the root named type are read. The root's own name is not
		// checked, so a reply with no such children gives an empty list.
		for (Iterator i = NoticeListParser.read(response).getRootElement().elementIterator("type"); i.hasNext();) {
			Element e = (Element) i.next();
			types.add(new SceneryType(e.elementTextTrim("id"), e.elementTextTrim("name")));
		}
		return types;
	}

	public static List parseImages(String response) throws DocumentException {
		List images = new ArrayList();
		// Same walk as parseTypes, over scenery children with three fields each.
		for (Iterator i = NoticeListParser.read(response).getRootElement().elementIterator("scenery"); i.hasNext();) {
			Element e = (Element) i.next();
			images.add(new SceneryImage(e.elementTextTrim("id"), e.elementTextTrim("title"), e.elementTextTrim("url")));
		}
		return images;
	}
}
