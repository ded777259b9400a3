/*
 * Immutable pair of strings; the no-argument constructor yields two empty strings, and
 * ExamArrangeGroup collects these through addItem.
 */
package com.belsario.examarrange.business.examarrange.model;

public class NameValue {

    private String key = "";

    private String value = "";

    public NameValue() {
        this("", "");
    }

    public NameValue(String k, String v) {
        key = k;
        value = v;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

}
