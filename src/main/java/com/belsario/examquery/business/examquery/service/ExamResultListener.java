package com.belsario.examquery.business.examquery.service;

import java.util.List;

/**
 * The result listener of exam schedules request task.
 */
public interface ExamResultListener {
    /**
     * Called with the parsed list, which may be empty.
     */
    public void showExams(List exams);
    /**
     * Called on a server failure or a parse failure.
     */
    public void showError(String msg);
}
