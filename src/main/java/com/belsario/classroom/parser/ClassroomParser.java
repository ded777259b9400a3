/*
 * Turns the classroom XML returned by the server into a list of ClassroomInfo items. parseXml
 * returns null for empty input or for any text containing <errors>. Otherwise it returns a parser
 * whose list holds one item per child of the root element, whatever the tag names are. Each known
 * field is read from a child element of that row, and a missing or empty one becomes an empty
 * string. If the XML cannot be read, the error is printed and the parser comes back with an empty
 * list. So null means the input was rejected, and an empty list means the XML was unreadable or
 * had no rows.
 */
package com.belsario.classroom.parser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.belsario.classroom.model.ClassroomInfo;
import com.belsario.util.CommonUtil;

@SuppressWarnings({"unchecked", "unused"})
public class ClassroomParser {
    private List items = null;
    private String message = "";
    private int selectedIndex = -1;

    public ClassroomParser() {
        this.items = new ArrayList();
        this.items.clear();
    }

    public static ClassroomParser parseXml(String xml) {
        // The <errors> test is a plain substring search made before any parsing, so the marker
        // anywhere in the text rejects the whole reply.
        if (!CommonUtil.isEmpty(xml) && xml.indexOf("<errors>") < 0) {

            ClassroomParser parser = new ClassroomParser();

            // An HTML <br> has no closing tag and would make the document ill-formed, so each one
            // becomes a semicolon; for example, "Mon<br>Tue" is read as "Mon;Tue".
            String xmlInfo = xml.replace("<br>", ";");
            Document doc = null;
            SAXReader reader = new SAXReader();
            try {
                // 禁止DOCTYPE，防止外部实体注入
                reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (SAXException e) {
                e.printStackTrace();
            }
            InputStream is = new ByteArrayInputStream(xmlInfo.getBytes());
            try {
                doc = reader.read(is);
                Element rootEle = null;
                rootEle = doc.getRootElement();
                if (rootEle != null) {
                    // Only direct children of the root count as rows. For example,
                    // <rows><row><jsmc>A101</jsmc><zws>60</zws></row></rows> yields one item with
                    // jsmc A101, zws 60 and every other field empty.
                    List rows = rootEle.elements();
                    if (rows != null) {
                        for (Iterator it = rows.iterator(); it.hasNext(); ) {
                            Element eleNext = (Element) it.next();
                            if (eleNext != null) {
                                ClassroomInfo item = new ClassroomInfo();
                                String tmp;
                                //预约情况
                                tmp = eleNext.elementText("yyqk");
                                // elementText gives null when the child is absent, so both absent
                                // and empty children end up as an empty string.
                                item.yyqk = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //使用部门
                                tmp = eleNext.elementText("sybm");
                                item.sybm = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                tmp = eleNext.elementText("ksxws");
                                item.ksxws = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //教室名称
                                tmp = eleNext.elementText("jsmc");
                                item.jsmc = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //座位数
                                tmp = eleNext.elementText("zws");
                                item.zws = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //开始时间
                                tmp = eleNext.elementText("kssj");
                                item.kssj = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //结束时间
                                tmp = eleNext.elementText("jssj");
                                item.jssj = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //教室编号
                                tmp = eleNext.elementText("jsbh");
                                item.jsbh = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //教室类别
                                tmp = eleNext.elementText("jslb");
                                item.jslb = (tmp == null || tmp.length() == 0) ? "" : tmp;
                                //校区
                                tmp = eleNext.elementText("xq");
                                item.xq = (tmp == null || tmp.length() == 0) ? "" : tmp;

                                parser.items.add(item);
                            }
                        }
                    }
                }
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // Also reached after a read failure, in which case the list is empty.
            return parser;
        }
        return null;
    }

    public List getItems() {
        return items;
    }
}
