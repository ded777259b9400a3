/*
 * Turns a detail reply into a NoticeItem: the detail helper fills the common fields from whichever
 * element names the reply format uses, and readAttachments fills the three parallel attachment
 * arrays. The XML is read by the NoticeListParser of the notice package, while each value comes
 * through this package's NoticeListParser.text, which trims it and gives an empty string for a
 * missing element.
 */
package com.belsario.newsnotice.business.mhnewsnotice.parser;

import com.belsario.newsnotice.business.mhnewsnotice.entity.NoticeItem;

import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析门户新闻通知详情。getXwxxb：&lt;notice&gt;（id,title,lybm,fbr,time,content,
 * attachments/attachment(id,name,size)）；招聘（PostInfoSearch）：&lt;row&gt;（id,ggbt,fbdw,fbsj,ggnr,
 * attachments/attachment(name,size)）。&lt;error&gt; 回复抛出 DocumentException。
 */
public class NoticeDetailParser {

	public static NoticeItem parse(String response) throws DocumentException {
		Element root = com.belsario.notice.business.notice.parser.NoticeListParser.read(response).getRootElement();
		NoticeItem item = detail(root, "title", "lybm", "time", "content");
		// Only this format has a publisher element; parseSearch leaves publisher as the empty
		// string.
		item.setPublisher(NoticeListParser.text(root, "fbr"));
		readAttachments(item, root, true);
		return item;
	}

	/** 招聘信息详情：附件没有id，按名称下载 */
	public static NoticeItem parseSearch(String response) throws DocumentException {
		Element root = com.belsario.notice.business.notice.parser.NoticeListParser.read(response).getRootElement();
		NoticeItem item = detail(root, "ggbt", "fbdw", "fbsj", "ggnr");
		readAttachments(item, root, false);
		return item;
	}

	/**
	 * The id always comes from the id child; the other arguments name the elements for title,
	 * source, time and content.
	 */
	private static NoticeItem detail(Element root, String title, String source, String time, String content) {
		NoticeItem item = new NoticeItem();
		item.setId(NoticeListParser.text(root, "id"));
		item.setTitle(NoticeListParser.text(root, title));
		item.setSource(NoticeListParser.text(root, source));
		item.setReceiveTime(NoticeListParser.text(root, time));
		item.setContent(NoticeListParser.text(root, content));
		return item;
	}

	private static void readAttachments(NoticeItem item, Element root, boolean withIds) {
		Element attachments = root.element("attachments");
		// Without an attachments element the arrays stay null; with one but no attachment children
		// they become empty arrays.
		if (attachments == null)
			return;
		List list = attachments.elements("attachment");
		int n = list.size();
		String[] ids = new String[n];
		String[] names = new String[n];
		String[] sizes = new String[n];
		for (int i = 0; i < n; i++) {
			Element a = (Element) list.get(i);
			// Search-format attachments get an empty id per entry, so the three arrays keep the
			// same length.
			ids[i] = withIds ? NoticeListParser.text(a, "id") : "";
			names[i] = NoticeListParser.text(a, "name");
			sizes[i] = NoticeListParser.text(a, "size");
		}
		item.setAttachments(ids, names, sizes);
	}
}
