/*
 * Holds one teacher-side arrangement row: course, class time, room, teacher, invigilator role,
 * grade, major, class, campus and a note, plus a list of extra name/value pairs. All string fields
 * start as empty strings, so getters return "" rather than null until a setter stores something
 * else. ExamarrangeFun relies on that when it calls equals on course name, class time and teacher
 * to drop duplicates.
 */
package com.belsario.examarrange.business.examarrange.model;

import java.util.ArrayList;
import java.util.List;

public class ExamArrangeGroup {

    /** 课程名称 */
    private String courseName = "";

    /** 上课时间 */
    private String classTime = "";

    /** 考试教室 */
    private String room = "";

    /** 监考老师 */
    private String teacher = "";

    /** 监考身份 */
    private String invigilator = "";

    /** 年级 */
    private String grade = "";

    /** 专业 */
    private String major = "";

    /** 班级 */
    private String session = "";

    /** 校区 */
    private String campus = "";

    private String note = "";

    /**
     * Raw list meant for NameValue entries added through addItem; getItems returns this same list,
     * so a caller that changes it changes the group.
     */
    private List items = new ArrayList();

    public String getCourseName() {
        return courseName;
    }

    public void addItem(NameValue item) {
        items.add(item);
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getInvigilator() {
        return invigilator;
    }

    public void setInvigilator(String invigilator) {
        this.invigilator = invigilator;
    }

    public List getItems() {
        return items;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMajor() {
        return major;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSession() {
        return session;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public String getCampus() {
        return campus;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

}
