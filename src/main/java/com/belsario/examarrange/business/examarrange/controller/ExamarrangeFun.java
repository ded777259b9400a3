/*
 * Drives the exam-arrangement screen for both students and teachers. initTabs builds the tab list
 * for the user's role. loadData then either starts a web-service task for the selected tab or
 * replays that tab's cached list. The task calls back into onItemsLoaded for students or
 * onArrangeLoaded for teachers; those callbacks drop duplicate rows in place, cache the list by
 * type, and build an adapter only when the type matches currentIndex. Student tab index i maps to
 * type i+1 and teacher tab index i to type i+2, the same offsets loadData and the callbacks use,
 * while subclasses supply the views and the loading, empty, error and adapter display.
 */
package com.belsario.examarrange.business.examarrange.controller;

import android.widget.BaseAdapter;

import com.belsario.core.util.UserInfo;
import com.belsario.core.util.ServerConfig;
import com.belsario.AppBaseActivity;
import com.belsario.examarrange.business.examarrange.model.ExamArrangeGroup;
import com.belsario.examarrange.business.examarrange.model.ExamArrangeItem;
import com.belsario.examarrange.business.examarrange.service.ArrangeListener;
import com.belsario.examarrange.business.examarrange.service.ArrangeCallback;
import com.belsario.examarrange.business.examarrange.service.task.ExamArrangeTask;
import com.belsario.examarrange.business.examarrange.service.task.TeacherSuperviseTask;
import com.belsario.examarrange.business.examarrange.view.adapter.StudentExamAdapter;
import com.belsario.examarrange.business.examarrange.view.adapter.TeacherExamAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ExamarrangeFun extends AppBaseActivity implements
        ArrangeListener, ArrangeCallback {
    /** 初始化view */
    public abstract void initViews();

    /** 选择学生的菜单的item */
    private List<ArrangeTab> studentTypes;

    /** 选择老师的菜单item列表 */
    private List<ArrangeTab> teacherTypes;

    // 监考老师的分组列表
    private List<ExamArrangeGroup> classList;

    // 带课班级考试安排
    private List<ExamArrangeGroup> makeUpList;
    /**
     * Cached teacher list for type 4, the third teacher tab; like the other cached lists it stays
     * null until a non-empty response for its type arrives.
     */
    private List<ExamArrangeGroup> monitorList;

    /** 第一个标签卡的列表 */
    private List<ExamArrangeItem> firstTabList = null;

    /** 第二个标签的列表 */
    private List<ExamArrangeItem> secondTabList = null;

    /** 第三个标签的列表 */
    private List<ExamArrangeItem> thirdTabList = null;

    /**
     * Zero-based index of the selected tab; loadData adds 1 for students or 2 for teachers to get
     * the request type, and both callbacks compare the response type against it to decide whether
     * to display.
     */
    private int currentIndex = 0;

    public ExamarrangeFun() {
        super();
        // Passes this instance to the base class's addView while the object is still being
        // constructed, before any activity lifecycle method runs.
        addView(this);
    }

    /**
     * @param currentIndex the currentIndex to set
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public abstract void hideLoading();

    public abstract void showEmpty();

    @Override
    public void onArrangeLoaded(int type, List exams) {
        // Cleared first so that every outcome, including the early returns, ends the loading
        // indicator.
        hideLoading();
        if (exams == null) {
            // A null list is shown as an error with no message; nothing is cached, so the next
            // loadData requests this type again.
            showError(null);
        } else if (exams != null && exams.size() == 0) {
            // An empty list is not cached either, so the tab is fetched again on the next
            // loadData.
            showEmpty();
        } else if (exams != null && exams.size() == 0 || type - 2 < 0) {

            // Types below 2 are not teacher types and return here, before any deduplication or
            // caching.
            return;

        } else {
            // Removes later rows that repeat an earlier row's course name, class time and teacher,
            // keeping the first occurrence; k runs downward so a removal does not shift indices
            // still to be visited. Example: [A, B, A'] with A' equal to A on those fields: j=0
            // removes index 2, leaving [A, B]. The list is changed in place, so a cached list is
            // already deduplicated when replayed.
            for (int j = 0; j < exams.size() - 1; j++) {

                String examName = ((ExamArrangeGroup) exams.get(j))
                        .getCourseName();
                String remark = ((ExamArrangeGroup) exams.get(j))
                        .getClassTime();
                String teacher = ((ExamArrangeGroup) exams.get(j)).getTeacher();
                for (int k = exams.size() - 1; k > j; k--) {
                    if (examName.equals(((ExamArrangeGroup) exams.get(k))
                            .getCourseName())
                            && remark.equals(((ExamArrangeGroup) exams.get(k))
                            .getClassTime())
                            && teacher.equals(((ExamArrangeGroup) exams
                            .get(k)).getTeacher())) {
                        exams.remove(k);
                    }
                }
            }
            // The tab shown stays the one that was requested; a response for another tab is
            // only cached below.
            boolean isCurrentTab = type - 2 == getCurrentIndex();

            // Files the list under its type (2 to makeUpList, 3 to classList, 4 to monitorList)
            // even when another tab is selected now, so switching to that tab later replays the
            // cache instead of fetching; other types are not cached.
            switch (type) {
                case 3:
                    classList = exams;
                    break;
                case 2:
                    makeUpList = exams;
                    break;
                case 4:
                    monitorList = exams;
                    break;
            }

            if (!isCurrentTab) {
                return;
            }

            /* step2：提供数据给adapter */
            TeacherExamAdapter mTeacherExamAdapter = new TeacherExamAdapter(
                    this);
            for (int i = 0; i < exams.size(); i++) {
                mTeacherExamAdapter
                        .addExam((ExamArrangeGroup) exams.get(i));
            }
            /* step3:为ListView供应源 */

            setAdapter(mTeacherExamAdapter);
        }
    }

    public abstract void setAdapter(BaseAdapter adapter);

    public abstract void showError(String msg);

    @Override
    public void onItemsLoaded(List exams) {
        // Same null and empty handling as onArrangeLoaded; neither case is cached.
        hideLoading();
        if (exams == null) {
            showError(null);
        } else if (exams != null && exams.size() == 0) {
            showEmpty();
        } else if (exams.size() == 0) {
            return;
        } else {
            // Drops later items that match an earlier one on exam name, date and time, keeping the
            // first, in place, with the same downward inner scan as onArrangeLoaded.
            for (int j = 0; j < exams.size() - 1; j++) {

                String name = ((ExamArrangeItem) (exams.get(j)))
                        .getExamName();
                String date = ((ExamArrangeItem) (exams.get(j)))
                        .getExamDate();
                String time = ((ExamArrangeItem) (exams.get(j)))
                        .getExamTime();
                for (int k = exams.size() - 1; k > j; k--) {
                    if (name
                            .equals(((ExamArrangeItem) (exams.get(k)))
                                    .getExamName())
                            && date.equals(((ExamArrangeItem) (exams
                            .get(k))).getExamDate())
                            && time.equals(((ExamArrangeItem) (exams.get(k)))
                            .getExamTime())) {
                        exams.remove(k);
                    }
                }
            }
            // The type comes from the first item's remark; deduplication never removes index 0. A
            // remark that is not an integer makes parseInt throw NumberFormatException. On a
            // replay, loadData's catch handles it; on a fresh result, the catch in
            // ExamArrangeTask.onResult reports it through onFailure.
            int type = Integer
                    .parseInt(((ExamArrangeItem) (exams.get(0))).getRemark());

            // Types 0 and below stop here; types 1 to 3 correspond to tab indices 0 to 2.
            if (type - 1 < 0) {
                return;
            }
            boolean isCurrentTab = type - 1 == getCurrentIndex();
            // Caches by type: 1 to firstTabList, 2 to secondTabList, 3 to thirdTabList. Any other
            // type is not cached, though it is still displayed if type - 1 equals the current
            // index.
            switch (type) {
                case 1:
                    firstTabList = exams;
                    break;
                case 2:
                    secondTabList = exams;
                    break;
                case 3:
                    thirdTabList = exams;
                    break;
            }

            if (!isCurrentTab) {
                return;
            }

            /* step2：提供数据给adapter */
            StudentExamAdapter examsAdapter = new StudentExamAdapter(this);
            for (int i = 0; i < exams.size(); i++) {
                examsAdapter.addExam((ExamArrangeItem) exams.get(i));
            }

            /* step3:为ListView供应源 */

            setAdapter(examsAdapter);
        }
    }

    /**
     * 初始化标签卡
     */
    public void initTabs(){

        // The number given to each ArrangeTab is that tab's request type: students get 1 to 3 for
        // ExamArrangeTask, teachers 2 to 4 for TeacherSuperviseTask, matching the offsets loadData
        // adds to the tab index. Only the list for the current role is created; the other stays
        // null.
        if (isStudent()) {
            studentTypes = new ArrayList<ArrangeTab>();
            ArrangeTab m0 = new ArrangeTab(1, "正考");
            ArrangeTab m1 = new ArrangeTab(2, "补考");
            ArrangeTab m2 = new ArrangeTab(3, "毕业清考");
            studentTypes.add(m0);
            studentTypes.add(m1);
            studentTypes.add(m2);
        } else {
            teacherTypes = new ArrayList<ArrangeTab>();
            ArrangeTab m1 = new ArrangeTab(2, "带课班级考试安排");
            ArrangeTab m2 = new ArrangeTab(3, "监考安排");
            ArrangeTab m3 = new ArrangeTab(4, "主巡考安排");
            teacherTypes.add(m1);
            teacherTypes.add(m2);
            teacherTypes.add(m3);
        }
        // initViews runs after the tab list exists, so getTabCount and getTabName work inside it;
        // any exception it throws is printed and not rethrown.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取标签卡的名称
     */
    public String getTabName(int index) {
        String title = "";
        // Reads the list for the current role, so initTabs must have run first; an index outside 0
        // to size-1 throws IndexOutOfBoundsException.
        if (isStudent()) {
            title = studentTypes.get(index).getTitle();
        } else {
            title = teacherTypes.get(index).getTitle();
        }
        return title;
    }

    @Override
    public void onFailure(String msg) {
        // Called by ExamArrangeTask when a student request fails or its result cannot be handled;
        // the message is shown both as a toast and in the error view.
        showToast(this, msg);
        showError(msg);
    }

    public abstract void showLoading();

    @Override
    public void onError(String error) {
        // Teacher-side counterpart of onFailure, called by TeacherSuperviseTask, with the same
        // toast plus error view.
        showToast(this, error);
        showError(error);
    }

    protected void loadData() {

        // Loading is cleared first and shown again only in the branch that starts a fetch or
        // replays a cache.
        hideLoading();
        if (isStudent()) {
            // Student request type is the tab index plus 1. A null cached list means no non-empty
            // response has arrived for that type, so a task is started; otherwise the cache is
            // replayed through onItemsLoaded.
            switch (getCurrentIndex() + 1) {
                case 1:
                    if (firstTabList == null) {
                        showLoading();
                        // The task object is not kept: its constructor starts the asynchronous
                        // call itself and later reports to this instance as its ArrangeListener.
                        new ExamArrangeTask(ExamarrangeFun.this,
                                1, ExamarrangeFun.this,
                                ServerConfig.getServerUrl(ExamarrangeFun.this)
                                        + "/zfmobile_port/webservice/jw/"
                                        + "EducationalPortXMLService");
                    } else {
                        try {
                            showLoading();
                            onItemsLoaded(firstTabList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    if (secondTabList == null) {
                        showLoading();
                        new ExamArrangeTask(ExamarrangeFun.this,
                                2, ExamarrangeFun.this,
                                ServerConfig.getServerUrl(ExamarrangeFun.this)
                                        + "/zfmobile_port/webservice/jw/"
                                        + "EducationalPortXMLService");
                    } else {
                        try {
                            showLoading();
                            onItemsLoaded(secondTabList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3:
                    if (thirdTabList == null) {
                        showLoading();
                        new ExamArrangeTask(ExamarrangeFun.this,
                                3, ExamarrangeFun.this,
                                ServerConfig.getServerUrl(ExamarrangeFun.this)
                                        + "/zfmobile_port/webservice/jw/"
                                        + "EducationalPortXMLService");
                    } else {
                        try {
                            showLoading();
                            onItemsLoaded(thirdTabList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else {
            // 当前是第几个标签卡
            switch (getCurrentIndex() + 2) {//从第一项开始分别请求不同的接口

            // Teacher request type is the tab index plus 2, used both as the TeacherSuperviseTask
            // type and as the replay type, so onArrangeLoaded files and displays the data under
            // the matching list.
            case 2:
                if (makeUpList == null) {
                    showLoading();
                    new TeacherSuperviseTask(ExamarrangeFun.this, 2,
                            ExamarrangeFun.this, ServerConfig
                            .getServerUrl(ExamarrangeFun.this)
                            + "/zfmobile_port/webservice/jw/"
                            + "EducationalPortXMLService");
                } else {
                    try {
                        hideLoading();
                        // The replay goes through onArrangeLoaded again; the list was deduplicated
                        // when first cached, so nothing more is removed, and it is displayed
                        // because the type equals the current index plus 2.
                        onArrangeLoaded(getCurrentIndex() + 2, makeUpList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                if (classList == null) {
                    showLoading();
                    new TeacherSuperviseTask(ExamarrangeFun.this, 3,
                            ExamarrangeFun.this,
                            ServerConfig.getServerUrl(ExamarrangeFun.this)
                                    + "/zfmobile_port/webservice/jw/"
                                    + "EducationalPortXMLService");
                } else {
                    try {
                        hideLoading();
                        onArrangeLoaded(getCurrentIndex() + 2, classList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 4:
                if (monitorList == null) {
                    showLoading();
                    new TeacherSuperviseTask(ExamarrangeFun.this, 4,
                            ExamarrangeFun.this,
                            ServerConfig.getServerUrl(ExamarrangeFun.this)
                                    + "/zfmobile_port/webservice/jw/"
                                    + "EducationalPortXMLService");
                } else {
                    try {
                        showLoading();
                        onArrangeLoaded(getCurrentIndex() + 2, monitorList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}



    /**
     * 刷新
     */
    protected void refresh() {
        // Only re-runs loadData, so a tab whose list is already cached is redrawn from the cache
        // rather than requested again.
        loadData();
    }

    /**
     * @return the currentIndex
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * @Title: getTabCount
     * @Description: 获取标签卡总共有多少个
     * @param:没有参数
     * @return:int
     */
    public int getTabCount() {
        int count = 0;

        // Like getTabName, this depends on initTabs having built the list for the current role;
        // before that the list is null.
        if (isStudent()) {
            count = studentTypes.size();
        } else {
            count = teacherTypes.size();
        }

        return count;

    }

    public boolean isStudent() {
        // Every role branch in this class (tabs, task choice, callback handling) follows this
        // result, and the user type is read again on each call.
        return "XS".equals(UserInfo.getInstance(this).getUserType());
    }
}
