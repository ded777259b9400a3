/*
 * Maps 261 names to distinct int values held in public static final fields, with no methods and no
 * instance state, so other code reads them by name. The values run without gaps from 2130903040 to
 * 2130903300 and rise by one per field in declaration order. Most fields get their value in the
 * declaration and are compile-time constants. The rest are blank finals that the static
 * initializer at the end assigns, so callers read those at run time, after class initialization,
 * instead of copying them in at compile time.
 */
package com.belsario;

/**
 * Only static fields are declared, so the class is used through its name. Final rules out
 * subclasses, but the implicit public constructor still allows instances, and those carry no
 * state.
 */
public final class LayoutResources {
    /**
     * First value of the run. Each later field is one higher than the field before it, so a
     * field's value is 2130903040 plus its zero-based position: adapter_affairs_suggestion at
     * position 1 is 2130903041.
     */
    public static final int adapter_affairs_list = 2130903040;
    public static final int adapter_affairs_suggestion = 2130903041;
    /**
     * Blank final with no initializer here, so Java requires the static block to assign it exactly
     * once. Its value there, 2130903042, fills the gap between its neighbours at 2130903041 and
     * 2130903043. It is not a constant variable, so it cannot serve as a switch case label, and
     * callers read the live field instead of an inlined copy.
     */
    public static final int adapter_appcenter_grid;
    /**
     * Constant variable, so javac copies 2130903043 into every class that reads it. A changed
     * value here reaches those classes only after they are compiled again.
     */
    public static final int adapter_class_syllabus_list = 2130903043;
    public static final int adapter_class_syllabus_view = 2130903044;
    public static final int adapter_class_syllabuslist_item = 2130903045;
    public static final int adapter_conditionlist = 2130903046;
    public static final int adapter_contact = 2130903047;
    public static final int adapter_examarrangeview = 2130903048;
    public static final int adapter_introduce_list = 2130903049;
    /**
     * adapter_introduceview and adapter_list are two blank finals in a row. The static block gives
     * them 2130903050 and 2130903051, which keeps the run unbroken between 2130903049 and
     * 2130903052.
     */
    public static final int adapter_introduceview;
    public static final int adapter_list;
    public static final int adapter_meetinglist = 2130903052;
    public static final int adapter_meetingpresonnelinv = 2130903053;
    public static final int adapter_meetingtype = 2130903054;
    public static final int adapter_meetingview = 2130903055;
    /**
     * These two blank finals get 2130903056 and 2130903057 in the static block, between
     * adapter_meetingview at 2130903055 and adapter_news_list at 2130903058.
     */
    public static final int adapter_new_jw_appcenter_grid;
    public static final int adapter_new_oa_appcenter_grid;
    public static final int adapter_news_list = 2130903058;
    public static final int adapter_newsview = 2130903059;
    public static final int adapter_rootintroducetypelist = 2130903060;
    public static final int adapter_scenerydetail = 2130903061;
    public static final int adapter_sceneryimage = 2130903062;
    public static final int adapter_schedulefunc = 2130903063;
    public static final int adapter_schedulelist = 2130903064;
    public static final int adapter_scheduletype = 2130903065;
    public static final int adapter_shcedule_view = 2130903066;
    public static final int adapter_syllabus_list = 2130903067;
    public static final int adapter_syllabus_view = 2130903068;
    public static final int adapter_syllabuslist_item = 2130903069;
    public static final int adapter_teacher_syllabus_list = 2130903070;
    public static final int adapter_teacher_syllabus_view = 2130903071;
    public static final int adapter_teacher_syllabuslist_item = 2130903072;
    public static final int af_horizontal_navibar = 2130903073;
    public static final int af_horizontal_navibar_item = 2130903074;
    public static final int af_navibar_viewpager = 2130903075;
    public static final int af_notice_fragment = 2130903076;
    public static final int af_notice_fragment_test = 2130903077;
    public static final int af_notice_fragment_test_vc = 2130903078;
    public static final int af_notice_fragment_viewpager_child = 2130903079;
    public static final int af_notice_listview_item = 2130903080;
    public static final int af_pageload_listview = 2130903081;
    public static final int af_selections_box_view = 2130903082;
    public static final int af_syllabus_page_more = 2130903083;
    public static final int alert_base_dialog = 2130903084;
    public static final int base_dialog = 2130903085;
    public static final int book_adapter_booklist = 2130903086;
    public static final int book_item_booklist_more = 2130903087;
    public static final int book_listview_text_header = 2130903088;
    public static final int book_page = 2130903089;
    public static final int categorywindow = 2130903090;
    public static final int classroom_detail_listadapter = 2130903091;
    public static final int classroom_detail_page = 2130903092;
    public static final int classroom_query_page = 2130903093;
    public static final int common_back_button = 2130903094;
    public static final int common_back_title = 2130903095;
    public static final int common_back_topbar = 2130903096;
    public static final int common_horizontal_nav_item_view = 2130903097;
    public static final int common_horizontal_slide_nav_bar_layout = 2130903098;
    public static final int common_item_top1 = 2130903099;
    public static final int date_picker_dialog = 2130903100;
    public static final int date_syllabus_list_item = 2130903101;
    public static final int date_syllabus_list_page = 2130903102;
    public static final int email_adapter_emaillist = 2130903103;
    public static final int email_adapter_emailtype = 2130903104;
    public static final int email_page_inner_loading = 2130903105;
    public static final int email_pop_mailfunc = 2130903106;
    public static final int email_search_edittext = 2130903107;
    public static final int email_send_dialog = 2130903108;
    public static final int exam_detail_page = 2130903109;
    public static final int exam_detail_page_item = 2130903110;
    public static final int exam_list_item = 2130903111;
    public static final int exam_list_page = 2130903112;
    public static final int exam_query_page = 2130903113;
    public static final int exam_query_page_another = 2130903114;
    public static final int exit_dialog = 2130903115;
    public static final int func_list_item = 2130903116;
    public static final int func_list_popup = 2130903117;
    public static final int head = 2130903118;
    public static final int homepagenewsnotice_list = 2130903119;
    public static final int item_affairs_detail_info_horizontal = 2130903120;
    public static final int item_affairs_detail_info_vertical = 2130903121;
    public static final int item_affairs_flow_horizontal = 2130903122;
    public static final int item_affairs_flow_vertical = 2130903123;
    public static final int item_affairs_list_more = 2130903124;
    public static final int item_affairs_receiver = 2130903125;
    public static final int item_affairs_sendandback = 2130903126;
    /**
     * The static block assigns 2130903127, the one value between item_affairs_sendandback at
     * 2130903126 and item_class_course_time at 2130903128.
     */
    public static final int item_appcnter_app_list;
    public static final int item_class_course_time = 2130903128;
    public static final int item_class_syllabus_search_spinner = 2130903129;
    public static final int item_contact_flash = 2130903130;
    public static final int item_course_time = 2130903131;
    public static final int item_coursetask_condition = 2130903132;
    public static final int item_coursetask_detail = 2130903133;
    public static final int item_coursetask_result = 2130903134;
    public static final int item_coursetask_search_condition_spinner = 2130903135;
    public static final int item_email_att = 2130903136;
    public static final int item_email_backandedit = 2130903137;
    public static final int item_email_flashandsend = 2130903138;
    public static final int item_email_list_more = 2130903139;
    public static final int item_email_receiver = 2130903140;
    public static final int item_email_recipients_text = 2130903141;
    public static final int item_email_recipientsclass = 2130903142;
    public static final int item_email_searchresult = 2130903143;
    public static final int item_email_selectallandremark = 2130903144;
    public static final int item_examarrange_student = 2130903145;
    public static final int item_examarrange_teacher = 2130903146;
    public static final int item_examarrange_type = 2130903147;
    public static final int item_examarrange_type_sony = 2130903148;
    public static final int item_gradescoreinquiry_list = 2130903149;
    /**
     * The static block assigns this pair 2130903150 and 2130903151, between 2130903149 above and
     * 2130903152 below.
     */
    public static final int item_home_list_more;
    public static final int item_homelistheader;
    public static final int item_introduce_list_more = 2130903152;
    public static final int item_meeting_list_more = 2130903153;
    public static final int item_mhnewsnotice_atts = 2130903154;
    public static final int item_news_list_more = 2130903155;
    public static final int item_notice_atts = 2130903156;
    public static final int item_noticetype_backandedit = 2130903157;
    public static final int item_scenerylayout = 2130903158;
    public static final int item_schedule_backandedit = 2130903159;
    public static final int item_schedule_flashandsend = 2130903160;
    public static final int item_schedule_selectallanddelete = 2130903161;
    public static final int item_scoreinquiry_detail = 2130903162;
    public static final int item_scoreinquiry_list = 2130903163;
    public static final int item_studentinfo = 2130903164;
    public static final int item_teacher_course_time = 2130903165;
    /**
     * Six blank finals, jscall through jw_page_more, take 2130903166 through 2130903171 in
     * declaration order. loaddialog then resumes the inline constants at 2130903172.
     */
    public static final int jscall;
    public static final int jw_common_page_loading;
    public static final int jw_page_about;
    public static final int jw_page_appcenter;
    public static final int jw_page_login;
    public static final int jw_page_more;
    public static final int loaddialog = 2130903172;
    /**
     * Three blank finals take 2130903173, 2130903174 and 2130903175, between loaddialog at
     * 2130903172 and mhnewsnotice_adapter_list at 2130903176.
     */
    public static final int mh_common_page_loading;
    public static final int mh_page_appcenter;
    public static final int mh_page_login;
    public static final int mhnewsnotice_adapter_list = 2130903176;
    public static final int mhnewsnotice_adapter_view = 2130903177;
    public static final int mhnewsnotice_item_class = 2130903178;
    public static final int mhnewsnotice_item_class_sony = 2130903179;
    public static final int mhnewsnotice_item_more = 2130903180;
    public static final int netfee_item = 2130903181;
    public static final int netfee_item_item = 2130903182;
    public static final int netfee_item_item1 = 2130903183;
    public static final int netfee_page = 2130903184;
    /**
     * Six blank finals, new_jw_page_appcenter through newpage_feedback, take 2130903185 through
     * 2130903190. notice_adapter_home_list continues the run inline at 2130903191.
     */
    public static final int new_jw_page_appcenter;
    public static final int newjw_page_about;
    public static final int newjw_page_login;
    public static final int newjw_page_more;
    public static final int newoa_page_appcenter;
    public static final int newpage_feedback;
    public static final int notice_adapter_home_list = 2130903191;
    public static final int notice_adapter_home_list_item = 2130903192;
    public static final int notice_adapter_list = 2130903193;
    public static final int notice_adapter_view = 2130903194;
    public static final int notice_item_class = 2130903195;
    public static final int notice_item_class_sony = 2130903196;
    public static final int notice_item_more = 2130903197;
    public static final int notice_list_item_selector = 2130903198;
    public static final int notice_main_page = 2130903199;
    /**
     * Five blank finals take 2130903200 through 2130903204. onecard_list_header picks up at
     * 2130903205.
     */
    public static final int oa_common_page_loading;
    public static final int oa_page_about;
    public static final int oa_page_appcenter;
    public static final int oa_page_login;
    public static final int oa_page_more;
    public static final int onecard_list_header = 2130903205;
    public static final int onecard_list_item = 2130903206;
    public static final int onecard_page = 2130903207;
    public static final int onecardinformation_page = 2130903208;
    public static final int otheramount_listadapter = 2130903209;
    /**
     * Assigned 2130903210 in the static block, between otheramount_listadapter at 2130903209 and
     * page_affairs_detail at 2130903211.
     */
    public static final int page_about;
    public static final int page_affairs_detail = 2130903211;
    public static final int page_affairs_flow = 2130903212;
    public static final int page_affairs_list = 2130903213;
    public static final int page_affairs_operatorlist = 2130903214;
    public static final int page_affairs_suggestion = 2130903215;
    /**
     * page_build and page_build1 are separate fields with separate values, 2130903216 and
     * 2130903217, both set in the static block.
     */
    public static final int page_build;
    public static final int page_build1;
    public static final int page_class_search_for_exam = 2130903218;
    public static final int page_class_syllabus_detail = 2130903219;
    public static final int page_class_syllabus_list = 2130903220;
    public static final int page_class_syllabus_search = 2130903221;
    public static final int page_classroom_syllabus_query = 2130903222;
    public static final int page_contact_detail = 2130903223;
    public static final int page_contact_list = 2130903224;
    public static final int page_coursetask_detail = 2130903225;
    public static final int page_coursetask_result = 2130903226;
    public static final int page_coursetask_search = 2130903227;
    public static final int page_datesyllabus_query_page = 2130903228;
    public static final int page_datesyllabus_query_page_another = 2130903229;
    public static final int page_email_detail = 2130903230;
    public static final int page_email_edit = 2130903231;
    public static final int page_email_list = 2130903232;
    public static final int page_email_receiverlist = 2130903233;
    public static final int page_examarrange = 2130903234;
    public static final int page_examarrangelist = 2130903235;
    /**
     * The static block gives 2130903236, between page_examarrangelist at 2130903235 and
     * page_file_download at 2130903237.
     */
    public static final int page_feedback;
    public static final int page_file_download = 2130903237;
    /**
     * Three blank finals take 2130903238, 2130903239 and 2130903240. page_inner_loading follows
     * inline at 2130903241.
     */
    public static final int page_home;
    public static final int page_home_news;
    public static final int page_homepage_logic;
    public static final int page_inner_loading = 2130903241;
    public static final int page_introduce = 2130903242;
    public static final int page_introducelist = 2130903243;
    public static final int page_jxdg_detail = 2130903244;
    public static final int page_lesson_syllabus_query = 2130903245;
    public static final int page_meeting_detail = 2130903246;
    public static final int page_meeting_list = 2130903247;
    public static final int page_meeting_personnelinv = 2130903248;
    public static final int page_mhnewsnotice_detail = 2130903249;
    public static final int page_mhnewsnotice_detail_attach_pop_window = 2130903250;
    public static final int page_mhnewsnotice_list = 2130903251;
    /**
     * This pair takes 2130903252 and 2130903253 from the static block, so page_news continues at
     * 2130903254.
     */
    public static final int page_more;
    public static final int page_my_portal;
    public static final int page_news = 2130903254;
    public static final int page_newslist = 2130903255;
    public static final int page_notice_detail = 2130903256;
    public static final int page_notice_detail_attach_pop_window = 2130903257;
    public static final int page_notice_list = 2130903258;
    /**
     * Value 2130903259, set in the static block, sits between page_notice_list at 2130903258 and
     * page_scenery_detail at 2130903260.
     */
    public static final int page_qrcode;
    public static final int page_scenery_detail = 2130903260;
    public static final int page_schedule_add = 2130903261;
    public static final int page_schedule_detail = 2130903262;
    public static final int page_schedule_list = 2130903263;
    public static final int page_schoolscenery = 2130903264;
    public static final int page_schoolscenerylist = 2130903265;
    public static final int page_scoreinquiry_detail = 2130903266;
    public static final int page_scoreinquiry_list = 2130903267;
    /**
     * The static block gives 2130903268, between page_scoreinquiry_list at 2130903267 and
     * page_studentinfo at 2130903269.
     */
    public static final int page_setting;
    public static final int page_studentinfo = 2130903269;
    public static final int page_syllabus_detail = 2130903270;
    public static final int page_syllabus_list = 2130903271;
    public static final int page_teacher_syllabus_detail = 2130903272;
    public static final int page_teacher_syllabus_query = 2130903273;
    public static final int page_teachersyllabus_list = 2130903274;
    /**
     * The static block gives 2130903275, between page_teachersyllabus_list at 2130903274 and
     * pop_affairs_suggestion at 2130903276.
     */
    public static final int page_user_info;
    public static final int pop_affairs_suggestion = 2130903276;
    public static final int pop_condition = 2130903277;
    public static final int pop_list = 2130903278;
    public static final int pop_meetingtype = 2130903279;
    public static final int pop_schedulefunc = 2130903280;
    public static final int pop_scheduletype = 2130903281;
    public static final int popup_list_adapter = 2130903282;
    public static final int progress_hud = 2130903283;
    public static final int pwczr_pop_affairs_suggestion = 2130903284;
    public static final int pwlx_pop_affairs_suggestion = 2130903285;
    public static final int salary_info = 2130903286;
    public static final int salary_listadapter = 2130903287;
    public static final int salary_listadapter_cell = 2130903288;
    public static final int salary_listheader_total = 2130903289;
    public static final int salary_page = 2130903290;
    public static final int search_edittext = 2130903291;
    /**
     * The static block gives 2130903292, between search_edittext at 2130903291 and
     * teacher_list_adapter at 2130903293.
     */
    public static final int tab_bar_item_view;
    public static final int teacher_list_adapter = 2130903293;
    public static final int teacher_list_adapter1 = 2130903294;
    public static final int text_view_dialog_body = 2130903295;
    public static final int time_picker_dialog = 2130903296;
    public static final int topictitlehome = 2130903297;
    public static final int update_dialog = 2130903298;
    public static final int viewpager_childview = 2130903299;
    /**
     * Last value, 2130903040 + 260 = 2130903300. The 261 fields therefore use 261 distinct values
     * with none repeated, and any code that tells entries apart by comparing these ints depends on
     * that.
     */
    public static final int webmodule_oa = 2130903300;

    static {
        // Runs once, when the class is initialized. The first read of any field that is not a
        // constant variable triggers it, while reading an inlined constant does not. Assignments
        // go in ascending value order, matching the declarations. Every blank final must be
        // assigned here exactly once, or compilation fails.
        adapter_appcenter_grid = 2130903042;
        adapter_introduceview = 2130903050;
        adapter_list = 2130903051;
        adapter_new_jw_appcenter_grid = 2130903056;
        adapter_new_oa_appcenter_grid = 2130903057;
        item_appcnter_app_list = 2130903127;
        item_home_list_more = 2130903150;
        item_homelistheader = 2130903151;
        jscall = 2130903166;
        jw_common_page_loading = 2130903167;
        jw_page_about = 2130903168;
        jw_page_appcenter = 2130903169;
        jw_page_login = 2130903170;
        jw_page_more = 2130903171;
        mh_common_page_loading = 2130903173;
        mh_page_appcenter = 2130903174;
        mh_page_login = 2130903175;
        new_jw_page_appcenter = 2130903185;
        newjw_page_about = 2130903186;
        newjw_page_login = 2130903187;
        newjw_page_more = 2130903188;
        newoa_page_appcenter = 2130903189;
        newpage_feedback = 2130903190;
        oa_common_page_loading = 2130903200;
        oa_page_about = 2130903201;
        oa_page_appcenter = 2130903202;
        oa_page_login = 2130903203;
        oa_page_more = 2130903204;
        page_about = 2130903210;
        page_build = 2130903216;
        page_build1 = 2130903217;
        page_feedback = 2130903236;
        page_home = 2130903238;
        page_home_news = 2130903239;
        page_homepage_logic = 2130903240;
        page_more = 2130903252;
        page_my_portal = 2130903253;
        page_qrcode = 2130903259;
        page_setting = 2130903268;
        page_user_info = 2130903275;
        // Final assignment in the block, completing the 2130903040 to 2130903300 run with no value
        // missing.
        tab_bar_item_view = 2130903292;
    }
}
