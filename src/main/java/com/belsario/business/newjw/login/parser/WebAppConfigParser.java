/*
 * Parses the config reply into a WebAppConfig; malformed XML throws DocumentException.
 */
package com.belsario.business.newjw.login.parser;

import com.belsario.business.newjw.login.model.WebAppConfig;
import com.belsario.core.util.StringUtil2;

import java.io.StringReader;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 教务新版配置解析：&lt;config&gt;&lt;loginType/&gt;&lt;/config&gt;
 */
public class WebAppConfigParser {

	public static WebAppConfig parse(String xml) throws DocumentException {
		Element root = new SAXReader().read(new StringReader(xml)).getRootElement();
		WebAppConfig config = new WebAppConfig();
		// A missing loginType becomes "" and surrounding whitespace is trimmed, so " mh " is
		// stored as "mh".
		config.setLoginType(StringUtil2.nullToEmpty(root.elementText("loginType")).trim());
		return config;
	}
}
