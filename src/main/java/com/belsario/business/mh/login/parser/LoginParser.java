/*
 * Parses the portal login reply, writes every field straight into the shared UserInfo singleton
 * and returns that same singleton. The XML is read before any field is set, so a malformed reply
 * throws DocumentException and leaves the user untouched.
 */
package com.belsario.business.mh.login.parser;

import com.belsario.core.util.StringUtil2;
import com.belsario.core.util.UserInfo;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 门户登录结果解析：&lt;UserInfo&gt;&lt;ticket/&gt;&lt;account/&gt;&lt;name/&gt;&lt;role/&gt;&lt;department/&gt;
 * &lt;mobile/&gt;&lt;email/&gt;&lt;systems&gt;&lt;system code="" account=""/&gt;&lt;/systems&gt;&lt;/UserInfo&gt;，
 * 写入 UserInfo 单例
 */
public class LoginParser {

	public static Object parse(String xml) throws DocumentException {
		Document doc = new SAXReader().read(new StringReader(xml));
		Element root = doc.getRootElement();
		UserInfo user = UserInfo.getInstance();
		// dom4j's elementText yields null for an absent child, and each value passes through
		// nullToEmpty before it is stored.
		user.setSign(StringUtil2.nullToEmpty(root.elementText("ticket")));
		user.setAccount(StringUtil2.nullToEmpty(root.elementText("account")));
		user.setDisplayName(StringUtil2.nullToEmpty(root.elementText("name")));
		user.setUserType(StringUtil2.nullToEmpty(root.elementText("role")));
		user.setOrgId(StringUtil2.nullToEmpty(root.elementText("department")));
		user.setMobile(StringUtil2.nullToEmpty(root.elementText("mobile")));
		user.setEmail(StringUtil2.nullToEmpty(root.elementText("email")));
		// A fresh map replaces the previous extras on every parse, so a reply without systems
		// leaves an empty map rather than the old one.
		Map<String, String> extras = new HashMap<String, String>();
		Element systems = root.element("systems");
		if (systems != null) {
			for (Iterator it = systems.elementIterator("system"); it.hasNext();) {
				Element system = (Element) it.next();
				// Keyed by system code; a repeated code keeps the last account seen.
				extras.put(system.attributeValue("code"), system.attributeValue("account"));
			}
		}
		user.setExtras(extras);
		return user;
	}
}
