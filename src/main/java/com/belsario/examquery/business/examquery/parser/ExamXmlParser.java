/*
 * Turns an XML string into a list of ExamInfo records. parseExams reads the text with a dom4j
 * SAXReader and walks each "row" child of the root element. For each row it copies the text of a
 * fixed set of named child elements into the matching ExamInfo fields. Any child that is absent
 * becomes an empty string, so every field of a returned record is non-null. Malformed XML surfaces
 * as a DocumentException for the caller to handle.
 */
package com.belsario.examquery.business.examquery.parser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

import com.belsario.examquery.business.examquery.model.ExamInfo;

/**
 * The utility to parse exam schedules from xml.
 */
public class ExamXmlParser {
    /**
     * Returns a raw List that holds only ExamInfo objects, one per row in document order; a root
     * with no row children gives an empty list.
     */
    public static List parseExams(String sourceXml) throws DocumentException {
        List exams = new ArrayList();
        
        SAXReader saxReader = new SAXReader();
        // 禁止解析外部实体
        try {
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // 解析器不支持该特性时按默认方式解析
        }
        ByteArrayInputStream bis = new ByteArrayInputStream(sourceXml.getBytes());
        // Throws DocumentException when the text isn't well-formed XML, and in that case no
        // partial list is returned.
        Document document = saxReader.read(bis); 
        Element rootElement = document.getRootElement();
        // Only direct children of the root named row are visited; rows nested deeper and elements
        // with other names are ignored.
        Iterator irow = rootElement.elementIterator("row");
        while (irow.hasNext()) {
            ExamInfo examInfo = new ExamInfo();
            // dom4j's elementText returns null when the named child is missing, and each null
            // check below replaces that null with an empty string.
            Element item = (Element) irow.next();
            // 课程名称
            String lessonName = item.elementText("kcmc");
            // Every field follows this same pattern, so a row missing all of its children still
            // yields a complete record of empty strings.
            if (null == lessonName) lessonName = "";
            examInfo.lessonName = lessonName;
            // 考试时间
            String examTime = item.elementText("ksjtsj");
            if (null == examTime) examTime = "";
            examInfo.examTime = examTime;
            // 教师姓名
            String teacherName = item.elementText("jsxm");
            if (null == teacherName) teacherName = "";
            examInfo.teacherName = teacherName;
            // 考试场所
            String examPlace = item.elementText("jsmc");
            if (null == examPlace) examPlace = "";
            examInfo.examPlace = examPlace;
            // 实际人数
            String actualNumber = item.elementText("sjrs");
            if (null == actualNumber) actualNumber = "";
            examInfo.actualNumber = actualNumber;
            // 监考教师1
            String invigilator1 = item.elementText("jkjs1");
            if (null == invigilator1) invigilator1 = "";
            examInfo.invigilator1 = invigilator1;
            // 乘车地点1
            String busStop1 = item.elementText("ccdd1");
            // Because a missing element also becomes "", ExamDetailPage's check for an empty first
            // bus stop hides that row in both cases.
            if (null == busStop1) busStop1 = "";
            examInfo.busStop1 = busStop1;
            // 监考教师2
            String invigilator2 = item.elementText("jkjs2");
            if (null == invigilator2) invigilator2 = "";
            examInfo.invigilator2 = invigilator2;
            // 乘车地点2
            String busStop2 = item.elementText("ccdd2");
            if (null == busStop2) busStop2 = "";
            examInfo.busStop2 = busStop2;
            // 监考教师3
            String invigilator3 = item.elementText("jkjs3");
            if (null == invigilator3) invigilator3 = "";
            examInfo.invigilator3 = invigilator3;
            // 乘车地点3
            String busStop3 = item.elementText("ccdd3");
            if (null == busStop3) busStop3 = "";
            examInfo.busStop3 = busStop3;
            // 监考教师4
            String invigilator4 = item.elementText("jkjs4");
            if (null == invigilator4) invigilator4 = "";
            examInfo.invigilator4 = invigilator4;
            // 乘车地点4
            String busStop4 = item.elementText("ccdd4");
            if (null == busStop4) busStop4 = "";
            examInfo.busStop4 = busStop4;
            // 主巡考教师姓名
            String chiefInvigilator = item.elementText("zxkjsxm");
            if (null == chiefInvigilator) chiefInvigilator = "";
            examInfo.chiefInvigilator = chiefInvigilator;
            // 副巡考教师姓名
            String deputyInvigilator = item.elementText("fxkjsxm");
            if (null == deputyInvigilator) deputyInvigilator = "";
            examInfo.deputyInvigilator = deputyInvigilator;
            // 考试卷领取地点
            String pickupPlace = item.elementText("ksqjdd");
            if (null == pickupPlace) pickupPlace = "";
            examInfo.pickupPlace = pickupPlace;
            // 班级名称
            String className = item.elementText("bjmc");
            // The value is passed through unchanged, and ExamDetailPage leaves out the class row
            // when it is exactly ".".
            if (null == className) className = "";
            examInfo.className = className;
            // 开课学院
            String collegeName = item.elementText("kkxy");
            if (null == collegeName) collegeName = "";
            examInfo.collegeName = collegeName;
            
            // A new ExamInfo is created for each row, so list entries don't share state.
            exams.add(examInfo);
        }
        return exams;
    }
}
