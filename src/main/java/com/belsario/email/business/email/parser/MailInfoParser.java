/*
 * Parses one mail's detail reply into EmailData: the shared fields come from MailListParser.mail,
 * then the content and the comma-split recipient lists. An error reply becomes a DocumentException
 * that carries its message.
 */
package com.belsario.email.business.email.parser;

import com.belsario.email.business.email.entity.EmailData;
import com.belsario.notice.business.notice.parser.NoticeListParser;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 邮件详情与草稿解析：&lt;mail&gt;（id,title,sender,senderid,time,content，收件人 sjrdm/sjrxm 与抄送人
 * csrdm/csrxm 以逗号分隔）；出错时回复为 &lt;ResultInfo&gt;（code,message）
 */
public class MailInfoParser {

	public static EmailData parse(String response) throws DocumentException {
		Element e = NoticeListParser.read(response).getRootElement();
		// 出错的回复（ResultInfo）不是邮件
		if ("ResultInfo".equals(e.getName()))
			throw new DocumentException(e.elementText("message"));
		EmailData mail = MailListParser.mail(e);
		mail.setContent(e.elementText("content"));
		mail.setToIds(split(e.elementText("sjrdm")));
		mail.setToNames(split(e.elementText("sjrxm")));
		mail.setCcIds(split(e.elementText("csrdm")));
		mail.setCcNames(split(e.elementText("csrxm")));
		return mail;
	}

	private static String[] split(String list) {
		// Missing or empty text gives an empty array rather than the one-empty-string array that
		// split would return; "a,b" gives two entries.
		return list == null || list.isEmpty() ? new String[0] : list.split(",");
	}
}
