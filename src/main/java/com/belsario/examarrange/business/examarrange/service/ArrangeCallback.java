package com.belsario.examarrange.business.examarrange.service;

import java.util.List;

/**
 * 教师监考安排（TeacherSuperviseTask）的结果
 */
public interface ArrangeCallback {

    /** 某一类型（2-4）的 ExamArrangeGroup 列表，可能为空 */
    void onArrangeLoaded(int type, List exams);

    /** 请求失败 */
    void onError(String error);
}
