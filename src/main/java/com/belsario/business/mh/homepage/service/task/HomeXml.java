/*
 * Shared dom4j helpers for the home page tasks. Each task first checks the reply with error, then
 * parses it with root and maps elements through news, newsPage or recommend. Every child value
 * goes through text, so a missing element is handed on via nullToEmpty rather than read directly.
 */
package com.belsario.business.mh.homepage.service.task;

import com.belsario.business.mh.homepage.model.AppInfo;
import com.belsario.business.mh.homepage.model.HomeDetail;
import com.belsario.business.mh.homepage.model.PagedList;
import com.belsario.core.util.StringUtil2;
import com.belsario.core.util.XmlParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 首页各请求的返回解析。列表为 &lt;list&gt;&lt;page sum="" count="" index=""/&gt;&lt;item&gt;…&lt;/item&gt;&lt;/list&gt;，
 * 条目字段 id、title、source、time、image、content；出错时为 ResultInfo（code、message）
 */
class HomeXml {

	static Element root(String xml) throws DocumentException {
		return new SAXReader().read(new StringReader(xml)).getRootElement();
	}

	/** 出错返回（ResultInfo）的提示，正常返回时为 null */
	static String error(String xml) throws DocumentException {
		// A plain substring test spots the error reply before any full parse, and only then does
		// XmlParser parse it.
		return xml.contains("<ResultInfo>") ? XmlParser.parseResult(xml).getMessage() : null;
	}

	static List<Element> items(Element root) {
		List<Element> list = new ArrayList<Element>();
		// Only direct item children of the root are collected, in document order; the list is
		// empty when there are none.
		for (Iterator it = root.elementIterator("item"); it.hasNext();)
			list.add((Element) it.next());
		return list;
	}

	static String text(Element e, String name) {
		return StringUtil2.nullToEmpty(e.elementText(name));
	}

	/** 新闻：标题在 id，来源在 content，编号在 newsId（HomePageFun、HomeNewsFun 如此读取） */
	static HomeDetail news(Element e) {
		HomeDetail news = new HomeDetail();
		news.setNewsId(text(e, "id"));
		// source fills both content and link, and the body comes from the content element.
		news.setId(text(e, "title"));
		news.setContent(text(e, "source"));
		news.setTime(text(e, "time"));
		news.setImageUrl(text(e, "image"));
		news.setLink(text(e, "source"));
		news.setBody(text(e, "content"));
		return news;
	}

	static PagedList newsPage(Element root) {
		PagedList page = new PagedList();
		List<HomeDetail> list = new ArrayList<HomeDetail>();
		for (Element e : items(root))
			list.add(news(e));
		Element p = root.element("page");
		page.setItems(list);
		// size is the number of items parsed on this page, not a total; the count attribute is
		// never read.
		page.setSize(list.size());
		// With <page sum="5" index="2"/> and three items, size is 3, pageCount is toInt of "5" and
		// page is toInt of "2"; without a page element both are 0.
		page.setPageCount(p == null ? 0 : StringUtil2.toInt(p.attributeValue("sum")));
		page.setPage(p == null ? 0 : StringUtil2.toInt(p.attributeValue("index")));
		return page;
	}

	/** 推荐：列表中 version 为图片地址；详情中 version 为正文、size 为图片地址、remark 为来源 */
	static AppInfo recommend(Element e, boolean detail) {
		AppInfo info = new AppInfo();
		info.setAppId(text(e, "id"));
		info.setAppName(text(e, "title"));
		// The image text goes into size in both modes, so only version changes with detail.
		info.setVersion(text(e, detail ? "content" : "image"));
		info.setSize(text(e, "image"));
		info.setRemark(text(e, "source"));
		info.setTime(text(e, "time"));
		return info;
	}
}
