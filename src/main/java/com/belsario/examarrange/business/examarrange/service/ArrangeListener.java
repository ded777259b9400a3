package com.belsario.examarrange.business.examarrange.service;

import java.util.List;

/**
 * 学生考试安排（ExamArrangeTask）的结果
 */
public interface ArrangeListener {

    /** 解析出的 ExamArrangeItem 列表，可能为空 */
    void onItemsLoaded(List exams);

    /** 请求或解析失败 */
    void onFailure(String msg);
}
