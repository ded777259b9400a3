/*
 * Parses a list reply XML into ContactInfo objects, one for each user child of the root, in
 * document order. yhm, xm and pybs are read unconditionally. The other fields are set only when
 * the element exists and its text is not the literal string "null", so absent ones keep
 * ContactInfo's defaults.
 */
package com.belsario.contact.business.contact.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.contact.business.contact.model.ContactInfo;

public class ContactListParser {

	public static List parseContactList(String res) throws DocumentException {
		List contactList = new ArrayList();
		SAXReader reader = new SAXReader();
		// external entities resolve to empty input
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document document = reader.read(new ByteArrayInputStream(res.getBytes()));
		Element root = document.getRootElement();
		Element user = null;
		for (Iterator it = root.elementIterator("user"); it.hasNext();) {   
		    ContactInfo contact = new ContactInfo();
		    user = (Element) it.next();   
		    // If yhm, xm or pybs is missing, elementText returns null and toString throws a
		    // NullPointerException, which ends the whole parse; ContactListConn catches it.
		    String userId = user.elementText("yhm").toString();//用户名
		    String name = user.elementText("xm").toString();//姓名
		    String pinyin = user.elementText("pybs").toString();
		    // dh is the one optional field set without the "null" text check, so a literal "null"
		    // is stored as the cornet.
		    if (null != user.elementText("dh")){
		    	contact.setCornet(user.elementText("dh").toString());
		    }
			if (null != user.elementText("sybm")){
				if(!"null".equals(user.elementText("sybm"))){
					contact.setDepartment(user.elementText("sybm").toString());
				}
			}
			if (null != user.elementText("othertel")){
					if(!"null".equals(user.elementText("othertel"))){
						contact.setOtherTel(user.elementText("othertel").toString());
					}
			}
			if (null != user.elementText("housetel")){
				if(!"null".equals(user.elementText("housetel"))){
					contact.setHouseTel(user.elementText("housetel").toString());
				}
			}
			if (null != user.elementText("mobiletel")){
				if(!"null".equals(user.elementText("mobiletel"))){
					// Split as in the detail parser: "138/139" becomes {"138","139"}.
					contact.setMobiles(user.elementText("mobiletel").toString().toString().split("/"));
				}
			}
			if (null != user.elementText("mailbox")){
				if(!"null".equals(user.elementText("mailbox"))){
					contact.setMailbox(user.elementText("mailbox").toString());
				}
			}
			
			contact.setUserId(userId);   
		    contact.setName(name);
		    contact.setPinyin(pinyin);
		    // bmpy feeds pinyinInitials under the same existence and "null" checks as the optional
		    // fields above.
		    if (null != user.elementText("bmpy")){
		    	String pyiniInit = user.elementText("bmpy").toString();
			    if(!"null".equals(pyiniInit)){
			    	contact.setPinyinInitials(pyiniInit);
			    }
		    }

		    contactList.add(contact);
		}
		
		return contactList;
	}
}
