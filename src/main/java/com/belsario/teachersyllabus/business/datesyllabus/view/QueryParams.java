package com.belsario.teachersyllabus.business.datesyllabus.view;

import com.belsario.util.CommonUtil;

import java.io.Serializable;

/**
 * Holds the query choices and is passed whole through a Bundle, hence Serializable. Strings start
 * empty and numbers start at zero. Each date setter keeps the millisecond value in step with its
 * year, month and day.
 */
public class QueryParams implements Serializable {
    public String academyName = "";
    public String academyId = "";

    public String teacherCode = "";
    public String teacherName = "";
    public String courseName = "";

    public int startYear = 0;
    public int startMonth = 0;
    public int startDay = 0;
    public long startMillis = 0;

    public int endYear = 0;
    public int endMonth = 0;
    public int endDay = 0;
    public long endMillis = 0;

    /**
     * Leaves teacher and dates untouched. An empty academyId is what the query button treats as
     * "no college chosen".
     */
    public void clearAcademy() {
        academyName = "";
        academyId = "";
    }

    public void setAcademy(String name, String code) {
        this.academyName = name;
        this.academyId = code;
    }

    /**
     * Resets teacher code, name and course together.
     */
    public void clearTeacher() {
        teacherCode = "";
        teacherName = "";
        courseName = "";
    }

    public void setStartDate(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        // Fixed at 23:59:59, matching the query page's term bounds, so a date equal to the term's
        // first or last day compares as equal.
        startMillis = CommonUtil.toTimeMillis(year, month, day, 23, 59, 59);
    }

    public void setEndDate(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
        // Same time of day as setStartDate, so a one-day range gives equal start and end millis.
        endMillis = CommonUtil.toTimeMillis(year, month, day, 23, 59, 59);
    }
}
