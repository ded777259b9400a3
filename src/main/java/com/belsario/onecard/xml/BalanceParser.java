/*
 * Parses a balance reply into a OneCardBalance by reading the child elements of each msg element
 * under the root. External general and parameter entities are switched off before reading whenever
 * the parser supports those features. With several msg elements, later ones overwrite earlier
 * values. With none, the result keeps its empty-string defaults.
 */
package com.belsario.onecard.xml;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.belsario.onecard.model.OneCardBalance;

/**
 * <p>类的详细描述:一卡通余额解析类
 */
public class BalanceParser
{
    public static OneCardBalance parseBalance(String xmlString)
        throws DocumentException
    {
        OneCardBalance cardInfo = new OneCardBalance();
        SAXReader reader = new SAXReader();
        try
        {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        }
        catch (SAXException e)
        {
            // 解析器不支持这些特性时保持默认设置
        }
        // getBytes encodes with the platform default charset, and the reader then decodes the
        // bytes according to the XML declaration or its own default.
        Document doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
        Element root = doc.getRootElement();
        
        for (Iterator iterator = root.elementIterator("msg"); iterator.hasNext();)
        {
            Element agent = (Element)iterator.next();
            // The balance is copied without a check: a msg with no ye child makes elementText
            // return null, and the toString call then throws.
            cardInfo.setBalance(agent.elementText("ye")
                                     .toString());
            // Each optional field is set only when its text is non-null, non-empty and not the
            // literal "null"; otherwise the earlier value stays.
            if (!"".equals(agent.elementText("rybh")) && agent.elementText("rybh") != null && !"null".equals(agent.elementText("rybh")))
            {
                cardInfo.setStaffId(agent.elementText("rybh")
                                         .toString());
            }
            if (!"".equals(agent.elementText("kh")) && agent.elementText("kh") != null && !"null".equals(agent.elementText("kh")))
            {
                cardInfo.setCardNo(agent.elementText("kh")
                                        .toString());
            }
            if (!"".equals(agent.elementText("xm")) && agent.elementText("xm") != null && !"null".equals(agent.elementText("xm")))
            {
                cardInfo.setName(agent.elementText("xm")
                                      .toString());
            }
            if (!"".equals(agent.elementText("bm")) && agent.elementText("bm") != null && !"null".equals(agent.elementText("bm")))
            {
                cardInfo.setDepartment(agent.elementText("bm")
                                            .toString());
            }
            if (!"".equals(agent.elementText("sendtime")) && agent.elementText("sendtime") != null
                && !"null".equals(agent.elementText("sendtime")))
            {
                cardInfo.setSendTime(agent.elementText("sendtime")
                                          .toString());
            }
            
        }
        
        return cardInfo;
    }
}
