/*
 * Turns the teacher invigilation reply into one ExamArrangeGroup per row, read through
 * ExamArrangeParser's helpers, so the same entity handling and "" for missing children apply.
 * Besides the fixed fields, each group gets one NameValue per numbered invigilator slot that has a
 * teacher.
 */
package com.belsario.examarrange.business.examarrange.parser;

import com.belsario.examarrange.business.examarrange.model.ExamArrangeGroup;
import com.belsario.examarrange.business.examarrange.model.NameValue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentException;
import org.dom4j.Element;

/**
 * 教师监考安排的解析：&lt;rows&gt; 下各 &lt;row&gt;，字段同考试查询（kcmc、ksjtsj、jsmc、bjmc、sjrs、jsxm、
 * kkxy、zxkjsxm、fxkjsxm、jkjs1-4 与 ccdd1-4、ksqjdd）。各值放在 TeacherExamAdapter 读出它们的字段里。
 */
public class TeacherSuperviseParser {

    public static List parse(String xml) throws DocumentException {
        List groups = new ArrayList();
        for (Iterator i = ExamArrangeParser.rows(xml).iterator(); i.hasNext();) {
            Element row = (Element) i.next();
            ExamArrangeGroup group = new ExamArrangeGroup();
            group.setCourseName(ExamArrangeParser.text(row, "kcmc"));
            group.setClassTime(ExamArrangeParser.text(row, "ksjtsj"));
            group.setTeacher(ExamArrangeParser.text(row, "jsmc"));
            group.setSession(ExamArrangeParser.text(row, "bjmc"));
            group.setInvigilator(ExamArrangeParser.text(row, "sjrs"));
            group.setRoom(ExamArrangeParser.text(row, "jsxm"));
            group.setNote(ExamArrangeParser.text(row, "kkxy"));
            group.setGrade(ExamArrangeParser.text(row, "zxkjsxm"));
            group.setCampus(ExamArrangeParser.text(row, "fxkjsxm"));
            group.setMajor(ExamArrangeParser.text(row, "ksqjdd"));
            // Only slots 1 to 4 are read. A slot with no teacher is skipped, while a kept slot's
            // place may still be "". Example: jkjs1 and jkjs3 set and jkjs2 missing gives two
            // items, from slots 1 and 3 in that order.
            for (int n = 1; n <= 4; n++) {
                String teacher = ExamArrangeParser.text(row, "jkjs" + n);
                if (!"".equals(teacher)) {
                    group.addItem(new NameValue(teacher, ExamArrangeParser.text(row, "ccdd" + n)));
                }
            }
            groups.add(group);
        }
        return groups;
    }
}
