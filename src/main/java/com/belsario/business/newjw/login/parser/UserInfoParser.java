/*
 * Reads a login reply XML string with dom4j, walks every row element under the root, and copies
 * each row's child texts into the shared UserInfo singleton, which it then returns. Rows are
 * applied in order, so with several rows the last one's values remain, and with no rows the
 * singleton comes back unchanged.
 */
package com.belsario.business.newjw.login.parser;

import com.belsario.core.util.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 用户信息解析
 */
public class UserInfoParser {
	
	/**
	 * 用户信息解析
	 * @param xmlDoc 用户信息 xml 文档
	 * @return 用户信息
	 * @throws DocumentException 
	 */
	@SuppressWarnings("unchecked")
	public static UserInfo parse(String xmlDoc) throws DocumentException {
		SAXReader reader = new SAXReader();
		// 不加载外部实体
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		ByteArrayInputStream in = null;
		in = new ByteArrayInputStream(xmlDoc.getBytes());
		// A reply that is not well-formed XML throws DocumentException here, outside the try, so
		// the caller sees it.
		Document doc = reader.read(in);
		Element root = doc.getRootElement();
		try
	    	{ 
	    		Iterator<Element> rows = root.elementIterator("row");
	    		while(rows.hasNext())
	    		{
	    			Element row = rows.next();
	    			// A row missing this child makes elementText return null and toString throw;
	    			// like any error inside the loop it is only printed, and setters already
	    			// called keep their values.
	    			String term=row.elementText("dqxnxq").toString();
	    			//按最后一个 "-" 拆分为两部分
	    			UserInfo.getInstance().setMobile(term.substring(0, term.lastIndexOf("-")));
	    			UserInfo.getInstance().setEmail(term.substring(term.lastIndexOf("-")).replace("-", ""));
	    			UserInfo.getInstance().setGender(row.elementText("xy").toString());
	    			UserInfo.getInstance().setBirthday(row.elementText("zymc").toString());
	    			UserInfo.getInstance().setAddress(row.elementText("zydm").toString());
	    			UserInfo.getInstance().setPhoto(row.elementText("bj").toString());
	    			UserInfo.getInstance().setDepartment(row.elementText("nj").toString());
	    			UserInfo.getInstance().setDisplayName(row.elementText("xm").toString());
	    			UserInfo.getInstance().setUserType(row.elementText("jsxx").toString());
	    		}
	    		
	    	
	    	
		}catch (Exception e) {
			e.printStackTrace();
		}
		return UserInfo.getInstance();
		
	}
	
}
