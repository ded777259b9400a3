/*
 * Parses a detail reply XML into one ContactInfo with dom4j. Each address child of the root is
 * read field by field, a missing element becomes an empty string, and the values are written onto
 * the same ContactInfo. When several address elements are present the last one wins; with none,
 * the returned object keeps its defaults.
 */
package com.belsario.contact.business.contact.parser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.contact.business.contact.model.ContactInfo;

public class ContactDetailParser {
	
	public static ContactInfo parseContact(String res) throws DocumentException {
		SAXReader reader = new SAXReader();
		// external entities resolve to empty input
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// res must not be null; ContactDetailConn checks this before calling.
		Document document = reader.read(new ByteArrayInputStream(res.getBytes()));
		Element root = document.getRootElement();
		Element addr = null;
		// A new object, separate from the shared getInstance one.
		ContactInfo contact = new ContactInfo();
		
		for (Iterator it = root.elementIterator("address"); it.hasNext();) {   
		    addr = (Element) it.next();
		    
		    // Missing elements become empty strings, so every value set below is non-null; unlike
		    // the list parser, a literal "null" text is kept as it is.
		    String userId = addr.elementText("yhm");
		    if(null == userId){
		    	userId = "";
		    }
		    contact.setUserId(userId.toString());
		    
		    String name = addr.elementText("xm");
		    if (null == name){
		    	name = "";
		    }
		    contact.setName(name.toString());
		    
		    String mobol = addr.elementText("mobiletel");
		    if (null == mobol){
		    	mobol = "";
		    }
		    // Mobiles are split on "/": "138/139" gives {"138","139"}, and a missing element gives
		    // {""}, one empty entry.
		    contact.setMobiles(mobol.toString().split("/"));
		    
		    String cornet = addr.elementText("cornet");
		    if (null == cornet){
		    	cornet = "";
		    }
		    contact.setCornet(cornet.toString());
		    
		    String unitTel = addr.elementText("unittel");
		    if (null == unitTel){
		    	unitTel = "";
		    }
		    contact.setUnitTel(unitTel.toString());
		    
		    String department = addr.elementText("depname");
		    if (null == department){
		    	department = "";
		    }
		    contact.setDepartment(department.toString());
		    
		    String unitAddress = addr.elementText("unitaddress");
		    if (null == unitAddress){
		    	unitAddress = "";
		    }
		    contact.setUnitAddress(unitAddress.toString());
		    
		    String otherTel = addr.elementText("othertel");
		    if (null == otherTel){
		    	otherTel = "";
		    }
		    contact.setOtherTel(otherTel.toString());	    
		    
		    String homeTel = addr.elementText("housetel");
		    if (null == homeTel){
		    	homeTel = "";
		    }
		    contact.setHouseTel(homeTel.toString());
		    
		    String mailbox = addr.elementText("mailbox");
		    if (null == mailbox){
		    	mailbox = "";
		    }
		    contact.setMailbox(mailbox.toString());
		    
		    // The extension is read from the element named unittel__fj, with two underscores.
		    String unitTelFJ = addr.elementText("unittel__fj");
		    if (null == unitTelFJ){
		    	unitTelFJ = "";
		    }
		    contact.setUnitTelExt(unitTelFJ.toString());		    
		}
		
		return contact;
	}
}
