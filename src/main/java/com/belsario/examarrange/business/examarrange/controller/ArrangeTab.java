/*
 * Plain value pairing an arrangement type with its title; only the title can be read back.
 */
package com.belsario.examarrange.business.examarrange.controller;

/**
 * 考试安排的一个标签卡：安排的类型（学生 1-3，教师 2-4）和标题
 */
public class ArrangeTab {

    private int type;
    private String title;

    public ArrangeTab(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
