/*
 * Turns one notice-detail XML reply into a NoticeDetail, in any of three reply formats. Each
 * public method reads the reply through NoticeListParser.read, which throws on an error element.
 * It then maps that format's child names onto the same fields through detail and tags the module
 * type. For the office and academic formats it also fills attachments. Missing children become
 * empty strings through text, so the text fields set here are never null.
 */
package com.belsario.notice.business.notice.parser;

import com.belsario.notice.business.notice.entity.NoticeDetail;

import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 解析通知详情。办公：&lt;notice&gt;（id,title,lybm,time,content,attachments/attachment(id,name,size)）；
 * 教务：&lt;row&gt;（id,ggbt,fbdw,fbsj,ggnr,attachments/attachment(name,size)）；
 * 学工/迎新/离校：&lt;item&gt;（id,title,lybm,time,content）。&lt;error&gt; 回复抛出 DocumentException。
 */
public class NoticeDetailParser {

	/** 办公通知详情 */
	public static NoticeDetail parseDetail(String response) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		NoticeDetail detail = detail(root, "title", "lybm", "time", "content");
		detail.setModuleType("oa");
		readAttachments(detail, root, true);
		return detail;
	}

	/** 教务公告详情：附件没有id */
	public static NoticeDetail parseEducDetail(String response) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		NoticeDetail detail = detail(root, "ggbt", "fbdw", "fbsj", "ggnr");
		detail.setModuleType("jw");
		readAttachments(detail, root, false);
		return detail;
	}

	/** 学工、迎新、离校通知详情 */
	public static NoticeDetail parseXgDetail(String response) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		NoticeDetail detail = detail(root, "title", "lybm", "time", "content");
		// Attachments are not read for this format.
		detail.setModuleType("xg");
		return detail;
	}

	private static NoticeDetail detail(Element root, String title, String source, String time,
			String content) {
		NoticeDetail detail = new NoticeDetail();
		detail.setId(text(root, "id"));
		detail.setTitle(text(root, title));
		detail.setSource(text(root, source));
		// The same source child fills both source and publisher.
		detail.setPublisher(text(root, source));
		detail.setReceiveTime(text(root, time));
		detail.setContent(text(root, content));
		return detail;
	}

	/**
	 * Builds three parallel arrays with one slot per attachment element, so index i in each array
	 * describes the same attachment. An attachments element with no attachment children yields
	 * three empty arrays, and without an attachments element setAttachments is not called.
	 */
	private static void readAttachments(NoticeDetail detail, Element root, boolean withIds) {
		Element attachments = root.element("attachments");
		if (attachments == null)
			return;
		List list = attachments.elements("attachment");
		int n = list.size();
		String[] ids = new String[n];
		String[] names = new String[n];
		String[] sizes = new String[n];
		for (int i = 0; i < n; i++) {
			Element a = (Element) list.get(i);
			// 教务附件没有id，按名称下载，但附件列表要求id数组非空，故填空串
			ids[i] = withIds ? text(a, "id") : "";
			names[i] = text(a, "name");
			sizes[i] = text(a, "size");
		}
		detail.setAttachments(ids, names, sizes);
	}

	private static String text(Element e, String name) {
		String s = e.elementText(name);
		return s != null ? s : "";
	}
}
