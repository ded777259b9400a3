/*
 * Builds a NoticeListResult from a list reply: each notice or row element becomes a NoticeItem
 * through item, and the page counts come from the page element or, without one, from the number of
 * items. text is shared with the detail parser, and toInt turns any unparsable number into a
 * default chosen by the caller.
 */
package com.belsario.newsnotice.business.mhnewsnotice.parser;

import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;
import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeListResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析门户新闻通知列表。getXwxxbList：&lt;notices&gt;&lt;notice&gt;（id,title,time,istop,lybm,pic）
 * 与 &lt;page&gt;（sum 总页数,count 总条数,index 页码）；招聘（GetPostList）：&lt;rows&gt;&lt;row&gt;
 * （id,ggbt,fbsj,istop,fbdw），不分页。根元素下的 &lt;error&gt;（msg,code）抛出 DocumentException。
 */
public class NoticeListParser {

	public static NoticeListResult parse(String response) throws DocumentException {
		Element root = com.belsario.notice.business.notice.parser.NoticeListParser.read(response).getRootElement();
		List items = new ArrayList();
		for (Iterator i = root.elementIterator("notice"); i.hasNext();) {
			Element e = (Element) i.next();
			NoticeItem item = item(e.elementText("id"), e.elementText("title"), e.elementText("lybm"),
					e.elementText("time"), e.elementText("istop"));
			// Only the portal list format carries a picture address; search rows keep the empty
			// default.
			item.setPicUrl(text(e, "pic"));
			items.add(item);
		}
		NoticeListResult result = new NoticeListResult();
		result.setNoticeList(items);
		Element page = root.element("page");
		if (page != null) {
			result.setPageCount(toInt(page.elementText("sum"), 0));
			// Missing or unparsable values fall back to 0 pages, the item count as the total, and
			// page 1.
			result.setTotalCount(toInt(page.elementText("count"), items.size()));
			result.setPage(toInt(page.elementText("index"), 1));
		} else {
			// Without a page element the reply counts as one page: 15 notices give pageCount 1 and
			// totalCount 15, no notices give 0 and 0, and page stays 0.
			result.setPageCount(items.isEmpty() ? 0 : 1);
			result.setTotalCount(items.size());
		}
		return result;
	}

	/** 招聘信息列表：全部在一页 */
	public static NoticeListResult parseSearch(String response) throws DocumentException {
		Element root = com.belsario.notice.business.notice.parser.NoticeListParser.read(response).getRootElement();
		List items = new ArrayList();
		for (Iterator i = root.elementIterator("row"); i.hasNext();) {
			Element e = (Element) i.next();
			items.add(item(e.elementText("id"), e.elementText("ggbt"), e.elementText("fbdw"),
					e.elementText("fbsj"), e.elementText("istop")));
		}
		NoticeListResult result = new NoticeListResult();
		result.setNoticeList(items);
		result.setPage(1);
		result.setPageCount(items.isEmpty() ? 0 : 1);
		result.setTotalCount(items.size());
		return result;
	}

	private static NoticeItem item(String id, String title, String source, String time, String top) {
		NoticeItem item = new NoticeItem();
		// Only the id is trimmed; the other fields keep their whitespace, and a missing one
		// becomes an empty string.
		item.setId(id != null ? id.trim() : "");
		item.setTitle(title != null ? title : "");
		item.setSource(source != null ? source : "");
		item.setReceiveTime(time != null ? time : "");
		// A notice is top only when istop parses to exactly 1; a missing or non-numeric value, or
		// another number such as 2, means not top.
		item.setTop(toInt(top, 0) == 1);
		return item;
	}

	static String text(Element e, String name) {
		String s = e.elementText(name);
		return s != null ? s.trim() : "";
	}

	private static int toInt(String text, int defaultValue) {
		try {
			// A null text also throws here, so toInt(null, 1) returns 1, while toInt(" 3 ", 0)
			// returns 3.
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}
}
