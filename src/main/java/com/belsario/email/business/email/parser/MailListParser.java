/*
 * Parses a mail-list reply into a MailList. Each mail element under the root becomes an EmailData
 * with its read flag, and the optional page element supplies the mailbox type and total. The mail
 * helper is package-visible so that MailInfoParser reuses the same field mapping.
 */
package com.belsario.email.business.email.parser;

import com.belsario.core.util.StringUtil2;
import com.belsario.email.business.email.entity.EmailData;
import com.belsario.email.business.email.entity.MailList;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 邮件列表解析：&lt;mail&gt;（id,title,sender,senderid,time,isread），&lt;page&gt;（type 邮箱类型,sum 邮件总数）
 */
public class MailListParser {

	public static MailList parse(String response) throws DocumentException {
		Element root = NoticeListParser.read(response).getRootElement();
		MailList list = new MailList();
		for (Iterator iter = root.elementIterator("mail"); iter.hasNext();) {
			Element e = (Element) iter.next();
			EmailData mail = mail(e);
			// Only the exact text "0" means unread; a missing isread leaves the mail read.
			mail.setRead(!"0".equals(e.elementText("isread")));
			list.getItems().add(mail);
		}
		Element page = root.element("page");
		// Without a page element, type and total stay 0, and since mailbox types start at 1,
		// EmailListFun drops such a reply as a mismatch.
		if (page != null) {
			list.setType(StringUtil2.toInt(page.elementText("type")));
			list.setTotal(StringUtil2.toInt(page.elementText("sum")));
		}
		return list;
	}

	/** 列表与详情共有的字段：id,title,sender,senderid,time */
	static EmailData mail(Element e) {
		EmailData mail = new EmailData();
		mail.setId(e.elementText("id"));
		mail.setSubject(e.elementText("title"));
		mail.setSenderName(e.elementText("sender"));
		mail.setSenderId(e.elementText("senderid"));
		mail.setTime(e.elementText("time"));
		return mail;
	}
}
