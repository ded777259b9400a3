/*
 * Parses a transaction reply into a list of OneCardConsumeInfo, one per msg element under the
 * root, in document order. External general and parameter entity features are turned off when the
 * parser supports them. A root with no msg children yields an empty list.
 */
package com.belsario.onecard.xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.belsario.onecard.model.OneCardConsumeInfo;

/**
 * <p>类的详细描述:交易记录解析类 
 */
public class ConsumeParser
{
    @SuppressWarnings("unchecked")
    public static List parseConsumeList(String xmlString) throws DocumentException
    {
        List list = new ArrayList();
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
        Document doc = reader.read(new ByteArrayInputStream(xmlString.getBytes()));
        Element root = doc.getRootElement();
        
        for (Iterator iterator = root.elementIterator("msg"); iterator.hasNext();)
        {
            // A new record is made for each msg, so no values carry over between entries.
            OneCardConsumeInfo consumeInfo = new OneCardConsumeInfo();
            Element agent = (Element)iterator.next();
            // Serial number, type and balance before are optional and stay "" when they are
            // missing, empty or the literal "null". Location, balance after, time and amount are
            // copied without a check. If any of them is absent, elementText returns null, toString
            // throws and the whole parse stops.
            if(agent.elementText("lsh") != null && !"".equals(agent.elementText("lsh")) && !"null".equals(agent.elementText("lsh"))){
                consumeInfo.setSerialNo(agent.elementText("lsh").toString());
            }
            consumeInfo.setLocation(agent.elementText("xfdd").toString());
            consumeInfo.setBalanceAfter(agent.elementText("xfhye").toString());
            consumeInfo.setTransTime(agent.elementText("xfsj").toString());
            if(agent.elementText("xflx") != null && !"".equals(agent.elementText("xflx")) && !"null".equals(agent.elementText("xflx"))){
                consumeInfo.setType(agent.elementText("xflx").toString());
            }
            if(agent.elementText("xfqye") != null && !"".equals(agent.elementText("xfqye")) && !"null".equals(agent.elementText("xfqye"))){
                consumeInfo.setBalanceBefore(agent.elementText("xfqye").toString());
            }
            consumeInfo.setAmount(agent.elementText("xfje").toString());
            list.add(consumeInfo);
        }
       
        return list;
    }
}
