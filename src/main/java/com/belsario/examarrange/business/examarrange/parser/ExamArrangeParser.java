/*
 * Turns the student exam-arrangement reply into one ExamArrangeItem per row, in reply order. rows
 * and text are package helpers that TeacherSuperviseParser also uses.
 */
package com.belsario.examarrange.business.examarrange.parser;

import com.belsario.examarrange.business.examarrange.model.ExamArrangeItem;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 学生考试安排的解析：&lt;rows&gt; 下各 &lt;row&gt;（kcmc 课程、kssj 考试时间、ksdd 考试地点、zwh 座位号、
 * kslx 安排类型 1 正考 2 补考 3 毕业清考）
 */
public class ExamArrangeParser {

    /** 回复中的各 row（不加载外部实体） */
    static List rows(String xml) throws DocumentException {
        SAXReader reader = new SAXReader();
        // Every external entity resolves to an empty source, so nothing outside the given string
        // is read.
        reader.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        // Takes only the root's direct row children. Malformed XML makes read throw a
        // DocumentException, which passes on to the caller.
        return reader.read(new StringReader(xml)).getRootElement().elements("row");
    }

    /** 子元素的文字，缺少时为 "" */
    static String text(Element row, String name) {
        String text = row.elementText(name);
        // dom4j returns null for a missing child; replacing it keeps null out of every setter.
        return text == null ? "" : text;
    }

    public static List parse(String xml) throws DocumentException {
        List items = new ArrayList();
        for (Iterator i = rows(xml).iterator(); i.hasNext();) {
            Element row = (Element) i.next();
            ExamArrangeItem item = new ExamArrangeItem();
            item.setExamName(text(row, "kcmc"));
            // 列表把“日期”一栏显示为考试时间，“时间”一栏显示为地点，“教室”一栏显示为座位号
            item.setExamDate(text(row, "kssj"));
            item.setExamTime(text(row, "ksdd"));
            item.setRoom(text(row, "zwh"));
            item.setRemark(text(row, "kslx"));
            items.add(item);
        }
        return items;
    }
}
