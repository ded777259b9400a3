/*
 * Parses notice-list XML replies into NoticeList objects. read is the shared entry point: it
 * parses with external entities switched off where the SAX parser allows it and turns a root-level
 * error element into a DocumentException. The detail, type and share-user parsers also rely on it.
 * Each list method walks one item element name, builds each item through brief, and sets paging
 * from the page element or from the item count.
 */
package com.belsario.notice.business.notice.parser;

import com.belsario.notice.business.notice.entity.NoticeDetail;
import com.belsario.notice.business.notice.entity.NoticeList;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 解析通知列表返回的XML。三种格式：
 * 办公/学工 &lt;notice&gt;（id,title,time,istop,isnew,lybm），迎新/离校 &lt;item&gt;（同样的字段），
 * 教务 &lt;row&gt;（id,ggbt,fbsj,istop,fbdw）；分页信息在 &lt;page&gt;（sum 总页数,count 总条数,index 页码）。
 * 根元素下有 &lt;error&gt;（msg,code）时抛出 DocumentException，消息为 msg。
 */
public class NoticeListParser {

	/** 读取回复；有 &lt;error&gt; 时抛出 DocumentException（文件信息的回复同样如此） */
	public static Document read(String response) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持时保持默认设置
		}
		Document doc;
		try {
			// The string is encoded as UTF-8 bytes before parsing; every Java platform supports
			// UTF-8, so the catch below only satisfies the checked exception.
			doc = reader.read(new ByteArrayInputStream(response.getBytes("UTF-8")));
		} catch (UnsupportedEncodingException e) {
			throw new DocumentException(e.getMessage());
		}
		Element error = doc.getRootElement().element("error");
		if (error != null) {
			String msg = error.elementText("msg");
			// An error element with no msg child still throws, with an empty message.
			throw new DocumentException(msg != null ? msg : "");
		}
		return doc;
	}

	/**
	 * Trims before parsing, so " 3 " gives 3; null, empty or non-numeric text such as "abc" gives
	 * defaultValue.
	 */
	static int toInt(String text, int defaultValue) {
		if (text == null)
			return defaultValue;
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** 办公、学工通知列表 */
	public static NoticeList parseList(String response) throws DocumentException {
		return parsePaged(response, "notice");
	}

	/** 迎新、离校通知列表 */
	public static NoticeList parseXgList(String response) throws DocumentException {
		return parsePaged(response, "item");
	}

	/** 教务公告列表：不分页，全部在一页 */
	public static NoticeList parseEducList(String response) throws DocumentException {
		Element root = read(response).getRootElement();
		List items = new ArrayList();
		for (Iterator i = root.elementIterator("row"); i.hasNext();) {
			Element e = (Element) i.next();
			items.add(brief(e.elementText("id"), e.elementText("ggbt"), e.elementText("fbdw"),
					e.elementText("fbsj"), e.elementText("istop"), null));
		}
		NoticeList list = new NoticeList();
		list.setItems(items);
		list.setPage(1);
		// All rows form one page: pageCount is 1 with any row and 0 with none, and setPage(1) sets
		// pageIndex to 0.
		list.setPageCount(items.isEmpty() ? 0 : 1);
		list.setTotalCount(items.size());
		return list;
	}

	private static NoticeList parsePaged(String response, String itemName) throws DocumentException {
		Element root = read(response).getRootElement();
		List items = new ArrayList();
		for (Iterator i = root.elementIterator(itemName); i.hasNext();) {
			Element e = (Element) i.next();
			items.add(brief(e.elementText("id"), e.elementText("title"), e.elementText("lybm"),
					e.elementText("time"), e.elementText("istop"), e.elementText("isnew")));
		}
		NoticeList list = new NoticeList();
		list.setItems(items);
		Element page = root.element("page");
		if (page != null) {
			// With sum 5, count 93 and index 2 under page, this gives pageCount 5, totalCount 93,
			// page 2 and pageIndex 1. A missing count falls back to the number of items on this
			// page.
			list.setPageCount(toInt(page.elementText("sum"), 0));
			list.setTotalCount(toInt(page.elementText("count"), items.size()));
			list.setPage(toInt(page.elementText("index"), 1));
		} else {
			// Without a page element the reply is treated as a single page holding every item.
			list.setPageCount(items.isEmpty() ? 0 : 1);
			list.setTotalCount(items.size());
		}
		return list;
	}

	private static NoticeDetail brief(String id, String title, String source, String time,
			String isTop, String isNew) {
		NoticeDetail notice = new NoticeDetail();
		notice.setId(id != null ? id : "");
		notice.setTitle(title != null ? title : "");
		notice.setSource(source != null ? source : "");
		notice.setPublisher(source != null ? source : "");
		notice.setReceiveTime(time != null ? time : "");
		// Flags arrive as text, and a missing or non-numeric istop or isnew is stored as 0. The
		// academic list always passes null for isnew.
		notice.setTop(toInt(isTop, 0));
		notice.setNew(toInt(isNew, 0));
		return notice;
	}
}
