/*
 * Static lookup tables keyed by app id: each id maps to a drawable icon and to the page class
 * opened for it, and many ids also map to a role-code string used as the item's action name. The
 * tables are filled once in the static initializer by grouped init methods. After that they are
 * only read, through getIconId, getPageClass and getActionName. AppCenterLoader copies icon and
 * action name onto each loaded item, and AppCenterFun asks for the page class when an item is
 * tapped.
 */
package com.belsario.business.mh.appcenter.data;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.belsario.af.af_syllabus.SyllabusManager;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.book.view.BookCardActivity;
import com.belsario.business.individual.zjjt.view.BuildPage;
import com.belsario.classroom.view.ClassroomActivity;
import com.belsario.contact.business.contact.view.ContactListPage;
import com.belsario.core.util.RoleCodes;
import com.belsario.coursetask.business.coursetask.view.CoursetaskSearchPage;
import com.belsario.Drawables;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.examarrange.business.examarrange.view.ExamarrangeTypeListPage;
import com.belsario.examquery.business.examquery.view.ExamQueryPage;
import com.belsario.introduce.business.introduce.view.IntroduceTypeListPage;
import com.belsario.meeting.business.meeting.view.MeetingListPage;
import com.belsario.netfee.view.NetFeeActivity;
import com.belsario.newsnotice.business.mhnewsnotice.view.MH_MsgpubPage;
import com.belsario.newsnotice.business.mhnewsnotice.view.MhNewsNoticeListPage;
import com.belsario.notice.business.notice.view.NoticeListPage;
import com.belsario.onecard.view.OneCardActivity;
import com.belsario.salary.view.SalaryActivity;
import com.belsario.schedule.business.schedule.view.ScheduleListPage;
import com.belsario.schoolscenery.business.schoolscenery.view.SchoolSceneryListPage;
import com.belsario.scoreinquiry.business.scoreinquiry.view.ScoreinquiryListPage;
import com.belsario.studentinfo.business.studentinfo.view.StudentInfoPage;
import com.belsario.webmodule.view.WebModuleOaActivity;

/**
 * 手机移动应用注册类
 */
public class AppCenterRegistry {
    /**
     * Icon drawable per app id; an id never put here reads back as 0.
     */
    static SparseIntArray iconIds;

    static {
        // The capacity of 3 is only an initial size; the sparse arrays grow as the init methods
        // add entries.
        iconIds = new SparseIntArray(3);
        pageClasses = new SparseArray(3);
        actionNames = new SparseArray(3);
        // Order matters where two methods register the same id, because the later put replaces the
        // earlier value.
        initPortalEntries();
        initNoticeEntries();
        initAcademicEntries();
        initLifeEntries();
        initWorkEntries();
        initInfoEntries();
        initRecordEntries();
        initLibraryEntries();
    }

    /**
     * Declared after the static block but without initializers, so the arrays created in that
     * block are not reset when these declarations are reached.
     */
    static SparseArray actionNames;
    /**
     * Page class per id, stored untyped and cast back in getPageClass.
     */
    static SparseArray pageClasses;

    public AppCenterRegistry() {
    }

    /**
     * Returns 0 for an id with no icon, and AppCenterLoader stores that 0 on the item unchanged.
     */
    public static int getIconId(int keyID) {
        return iconIds.get(keyID);
    }

    /**
     * 信息门户
     */
    private static void initPortalEntries() {
        // Every id here gets an icon and a page; only the ids that open WebModuleOaActivity also
        // get a role code.
        AppCenterRegistry.iconIds.put(201, Drawables.ico_school);
        // 联系学校
        AppCenterRegistry.pageClasses.put(201, IntroduceTypeListPage.class);

        AppCenterRegistry.iconIds.put(202, Drawables.ico_news);
        // 校园新闻
        AppCenterRegistry.pageClasses.put(202, MH_MsgpubPage.class);

        AppCenterRegistry.iconIds.put(203, Drawables.ico_viwe);
        // 3D校园
        AppCenterRegistry.pageClasses.put(203, SchoolSceneryListPage.class);

        // 206 shares the ico_tzgg icon with 478 but opens BuildPage instead.
        AppCenterRegistry.iconIds.put(206, Drawables.ico_tzgg); //校园动态
        AppCenterRegistry.pageClasses.put(206, BuildPage.class);

        AppCenterRegistry.iconIds.put(204, Drawables.ico_yellow_pages);
        AppCenterRegistry.pageClasses.put(204, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(204, RoleCodes.roleCode18);

        AppCenterRegistry.iconIds.put(205, Drawables.ico_enrollment);  //招生就业
        // 招生就业
        AppCenterRegistry.pageClasses.put(205, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(205, RoleCodes.roleCode19);

        // 478 lies outside the 2xx ids of this group but is registered with it.
        AppCenterRegistry.iconIds.put(478, Drawables.ico_tzgg);
        // 校园公告
        AppCenterRegistry.pageClasses.put(478, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(478, RoleCodes.roleCode78);

    }

    /**
     * 根据应用编号获取跳转页面
     *
     * @param keyID - 应用编号
     */
    public static Class getPageClass(int keyID) {
        // Returns null when the id has no page, for example 314, which has only an icon.
        return (Class) pageClasses.get(keyID);
    }

    /**
     * 教师办公
     */
    private static void initNoticeEntries() {
        // 301 and 313 share an icon but open different notice list pages.
        AppCenterRegistry.iconIds.put(301, Drawables.ico_tzjb); //通知简报

        AppCenterRegistry.pageClasses.put(301, NoticeListPage.class);

        AppCenterRegistry.iconIds.put(313, Drawables.ico_tzjb); //通知简报
        AppCenterRegistry.pageClasses.put(313, MhNewsNoticeListPage.class);


        AppCenterRegistry.iconIds.put(302, Drawables.ico_yjxt); //邮件系统
        AppCenterRegistry.pageClasses.put(302, EmailListPage.class);

        // 314 gets only an icon, so both getPageClass(314) and getActionName(314) return null.
        AppCenterRegistry.iconIds.put(314, Drawables.ico_yjxt); //邮件系统

        AppCenterRegistry.iconIds.put(303, Drawables.icon_tongxunlu); //联系人
        AppCenterRegistry.pageClasses.put(303, ContactListPage.class);


        AppCenterRegistry.iconIds.put(304, Drawables.ico_hygl);  //会议管理
        AppCenterRegistry.pageClasses.put(304, MeetingListPage.class);

        AppCenterRegistry.iconIds.put(305, Drawables.ico_bgrc); //日程安排
        AppCenterRegistry.pageClasses.put(305, ScheduleListPage.class);


        AppCenterRegistry.iconIds.put(306, Drawables.ico_jxkh); //教学考核
        AppCenterRegistry.pageClasses.put(306, AffairsListPage.class);


        AppCenterRegistry.iconIds.put(307, Drawables.ico_file_circulated_look);  //传阅文件/查看

        // 307 and 308 both open BuildPage.
        AppCenterRegistry.pageClasses.put(307, BuildPage.class);


        AppCenterRegistry.iconIds.put(308, Drawables.ico_meeting_to_apply_for); //会议申请
        AppCenterRegistry.pageClasses.put(308, BuildPage.class);


        AppCenterRegistry.iconIds.put(309, Drawables.ico_one_week_meeting); //一周会议
        // From here on, each WebModuleOaActivity entry is told apart from the others only by its
        // role code.
        AppCenterRegistry.pageClasses.put(309, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(309, RoleCodes.roleCode20);


        AppCenterRegistry.iconIds.put(310, Drawables.ico_zxgw); //最新公文查看
        AppCenterRegistry.pageClasses.put(310, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(310, RoleCodes.roleCodeLatestDoc);

        AppCenterRegistry.iconIds.put(312, Drawables.ico_bgrc); //校历查看
        AppCenterRegistry.pageClasses.put(312, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(312, RoleCodes.roleCode23);

        // 311 reuses the mail icon of 302 and 314 but opens WebModuleOaActivity with its own role
        // code.
        AppCenterRegistry.iconIds.put(311, Drawables.ico_yjxt); //个人邮件


        AppCenterRegistry.pageClasses.put(311, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(311, RoleCodes.roleCode25);


    }

    /**
     * 根据应用编号获取角色编号
     *
     * @param keyID - 应用编号
     */
    public static String getActionName(int keyID) {
        // Returns null for ids never given an action name, such as 401; AppCenterLoader stores
        // that null on the item.
        return (String) actionNames.get(keyID);
    }


    /**
     * 教务系统
     */
    private static void initAcademicEntries() {
        AppCenterRegistry.iconIds.put(401, Drawables.ico_newjw_cjcx); //成绩查询
        AppCenterRegistry.pageClasses.put(401, ScoreinquiryListPage.class);


        AppCenterRegistry.iconIds.put(402, Drawables.ico_newjw_ksap);
        AppCenterRegistry.pageClasses.put(402, ExamarrangeTypeListPage.class);


        AppCenterRegistry.iconIds.put(411, Drawables.myksap);  // 我的考试安排
        AppCenterRegistry.pageClasses.put(411, ExamQueryPage.class);


        AppCenterRegistry.iconIds.put(403, Drawables.ico_newjw_kbcx); //课表查询
        // 403 and 408 to 410 all open SyllabusManager; in these tables they differ only by icon.
        AppCenterRegistry.pageClasses.put(403, SyllabusManager.class);

        AppCenterRegistry.iconIds.put(408, Drawables.banjikebiao); //课表查询
        AppCenterRegistry.pageClasses.put(408, SyllabusManager.class);


        AppCenterRegistry.iconIds.put(409, Drawables.jioashikebiao); //课表查询
        AppCenterRegistry.pageClasses.put(409, SyllabusManager.class);


        AppCenterRegistry.iconIds.put(410, Drawables.didiankebiao); //课表查询
        AppCenterRegistry.pageClasses.put(410, SyllabusManager.class);


        AppCenterRegistry.iconIds.put(404, Drawables.ico_newjw_pyjh); //培养计划
        AppCenterRegistry.pageClasses.put(404, CoursetaskSearchPage.class);

        AppCenterRegistry.iconIds.put(405, Drawables.ico_newjw_xsxx); //学生信息
        AppCenterRegistry.pageClasses.put(405, StudentInfoPage.class);

        AppCenterRegistry.iconIds.put(406, Drawables.ico_newjw_ydxk); //网上约课
        AppCenterRegistry.pageClasses.put(406, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(406, RoleCodes.roleCode17);

        AppCenterRegistry.iconIds.put(407, Drawables.ico_newjw_djksbm); //等级考试报名
        // 407 opens BuildPage.
        AppCenterRegistry.pageClasses.put(407, BuildPage.class); //等级考试报名

        AppCenterRegistry.iconIds.put(420, Drawables.tyxk); //体育选课
        AppCenterRegistry.pageClasses.put(420, WebModuleOaActivity.class);
        // 420 to 423 all open WebModuleOaActivity and differ by icon and role code.
        AppCenterRegistry.actionNames.put(420, RoleCodes.roleCode38);

        AppCenterRegistry.iconIds.put(421, Drawables.jxruxk); //教学任务选课
        AppCenterRegistry.pageClasses.put(421, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(421, RoleCodes.roleCode39);

        AppCenterRegistry.iconIds.put(422, Drawables.qxgxk); //全校公选课
        AppCenterRegistry.pageClasses.put(422, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(422, RoleCodes.roleCode40);

        AppCenterRegistry.iconIds.put(423, Drawables.wdxk); //我的选课
        AppCenterRegistry.pageClasses.put(423, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(423, RoleCodes.roleCode46);
    }

    /**
     * 生活服务
     */
    private static void initLifeEntries() {
        AppCenterRegistry.iconIds.put(501, Drawables.ico_teaching_information); //教学信息
        // 501 opens BuildPage; the other ids in this group open their own activities, except 505,
        // which uses WebModuleOaActivity.
        AppCenterRegistry.pageClasses.put(501, BuildPage.class);

        AppCenterRegistry.iconIds.put(502, Drawables.ico_wage_query); // 工资查询
        AppCenterRegistry.pageClasses.put(502, SalaryActivity.class);

        AppCenterRegistry.iconIds.put(503, Drawables.ico_internet_fee_query); //网费查询
        AppCenterRegistry.pageClasses.put(503, NetFeeActivity.class);

        AppCenterRegistry.iconIds.put(504, Drawables.ico_free_classroom); //空闲教室

        AppCenterRegistry.pageClasses.put(504, ClassroomActivity.class);

        AppCenterRegistry.iconIds.put(505, Drawables.ico_lost_and_found); //失物招领
        AppCenterRegistry.pageClasses.put(505, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(505, RoleCodes.roleCode12);

        AppCenterRegistry.iconIds.put(506, Drawables.ico_one_card_query); //一卡通
        AppCenterRegistry.pageClasses.put(506, OneCardActivity.class);

        AppCenterRegistry.iconIds.put(507, Drawables.ico_book_query); //借书卡
        AppCenterRegistry.pageClasses.put(507, BookCardActivity.class);

    }

    /**
     * 工作流
     */
    private static void initWorkEntries() {
        AppCenterRegistry.iconIds.put(601, Drawables.icon_gw); //公文
        AppCenterRegistry.pageClasses.put(601, WebModuleOaActivity.class);
        // 601 to 605 and 606 to 610 pair up on the same icons, for example 601 and 606 on icon_gw,
        // but carry different role codes, here roleCode10 versus roleCode11.
        AppCenterRegistry.actionNames.put(601, RoleCodes.roleCode10);

        AppCenterRegistry.iconIds.put(602, Drawables.icon_kns); //假期
        AppCenterRegistry.pageClasses.put(602, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(602, RoleCodes.roleCode2);

        AppCenterRegistry.iconIds.put(603, Drawables.icon_pj); //票据
        AppCenterRegistry.pageClasses.put(603, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(603, RoleCodes.roleCode6);

        AppCenterRegistry.iconIds.put(604, Drawables.icon_qj); //签批
        AppCenterRegistry.pageClasses.put(604, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(604, RoleCodes.roleCode8);

        AppCenterRegistry.iconIds.put(605, Drawables.icon_zz); //资质
        AppCenterRegistry.pageClasses.put(605, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(605, RoleCodes.roleCode4);


        AppCenterRegistry.iconIds.put(606, Drawables.icon_gw); //公文
        AppCenterRegistry.pageClasses.put(606, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(606, RoleCodes.roleCode11);

        AppCenterRegistry.iconIds.put(607, Drawables.icon_kns); //假期
        AppCenterRegistry.pageClasses.put(607, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(607, RoleCodes.roleCode3);

        AppCenterRegistry.iconIds.put(608, Drawables.icon_pj); //票据
        AppCenterRegistry.pageClasses.put(608, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(608, RoleCodes.roleCode7);

        AppCenterRegistry.iconIds.put(609, Drawables.icon_qj); //签批
        AppCenterRegistry.pageClasses.put(609, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(609, RoleCodes.roleCode9);

        AppCenterRegistry.iconIds.put(610, Drawables.icon_zz); //资质
        AppCenterRegistry.pageClasses.put(610, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(610, RoleCodes.roleCode5);


    }

    /**
     * 记录本
     */
    private static void initRecordEntries() {
        // Id 601 is also registered by initWorkEntries. This method runs later, so 601 ends with
        // icon ico_jsjl and page BookCardActivity, while actionNames still holds roleCode10 for
        // 601.
        AppCenterRegistry.iconIds.put(601, Drawables.ico_jsjl); //借书记录
        AppCenterRegistry.pageClasses.put(601, BookCardActivity.class);

    }


    /**
     * 图书馆
     */
    private static void initLibraryEntries() {
        AppCenterRegistry.iconIds.put(801, Drawables.ico_tsg); //图书管理
        // 801 is the only library entry and opens WebModuleOaActivity with roleCode24.
        AppCenterRegistry.pageClasses.put(801, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(801, RoleCodes.roleCode24);
    }

    /**
     * 信息查询
     */
    private static void initInfoEntries() {
        AppCenterRegistry.iconIds.put(701, Drawables.ico_zxxx); //信息查询
        // 701 is the only entry of this group and maps to roleCode1.
        AppCenterRegistry.pageClasses.put(701, WebModuleOaActivity.class);
        AppCenterRegistry.actionNames.put(701, RoleCodes.roleCode1);
    }

}
