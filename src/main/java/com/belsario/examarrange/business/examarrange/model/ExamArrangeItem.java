/*
 * Holds one student exam entry: name, date, time, room and a remark. ExamarrangeFun reads the
 * remark of a list's first item as the integer tab type and drops later items repeating name, date
 * and time; the fields start empty, so those comparisons do not meet null by default.
 */
package com.belsario.examarrange.business.examarrange.model;

public class ExamArrangeItem {
    private boolean selected; // 是否选中了改项
    private String examDate = "";// 考试日期
    private String examTime = "";// 考试时间
    private String room = "";// 考试教室
    private String remark = "";// 备注
    private String examName = "";// 考试名称

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getExamDate() {
        return examDate;
    }

    public void setExamDate(String examDate) {
        this.examDate = examDate;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getRemark() {
        return remark;
    }

}
