/*
 * Both public methods read the reply through NoticeListParser.read and build items with one shared
 * mapping. The list form reads the introduce children and the page count; the detail form treats
 * the root itself as the item.
 */
package com.belsario.introduce.business.introduce.parser;

import com.belsario.core.util.StringUtil2;
import com.belsario.introduce.business.introduce.entity.IntroduceItem;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 学校介绍的回复解析。列表：&lt;introduces&gt;&lt;introduce&gt;（id,title）...&lt;page&gt;（sum 总页数,
 * count 总条数,index 页码）&lt;/introduces&gt;；一条：&lt;introduce&gt;（id,title,content）。
 * 根元素下有 &lt;error&gt;（msg,code）时抛出 DocumentException。
 */
public class IntroduceParser {

	/** 把一页的条目加入 items，返回总页数 */
	public static int parseList(String response, List<IntroduceItem> items) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		// Appends to the caller's list in reply order without clearing it.
		for (Iterator i = root.elementIterator("introduce"); i.hasNext();)
			items.add(parseItem((Element) i.next()));
		Element page = root.element("page");
		// A reply without a page element gives 0 pages.
		return page == null ? 0 : StringUtil2.toInt(page.elementText("sum"));
	}

	/** 一条学校介绍（含正文） */
	public static IntroduceItem parseDetail(String response) throws DocumentException {
		// Here the root element carries id, title and content directly.
		return parseItem(NoticeListParser.read(response).getRootElement());
	}

	private static IntroduceItem parseItem(Element e) {
		IntroduceItem item = new IntroduceItem();
		item.setId(StringUtil2.nullToEmpty(e.elementText("id")));
		item.setTitle(StringUtil2.nullToEmpty(e.elementText("title")));
		item.setContent(StringUtil2.nullToEmpty(e.elementText("content")));
		return item;
	}
}
