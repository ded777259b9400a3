/*
 * Holds a flat table of public static final int constants, one per named key, that other classes
 * read as ResourceIds.field; nothing here computes anything or holds mutable state. Most fields
 * get a literal on their own declaration line, which makes them compile-time constants that javac
 * copies into every class that reads them. The rest are blank finals whose numbers arrive in the
 * static block at the end, which the JVM runs once when the class is first initialized, so readers
 * fetch those values at run time. Which form a field uses decides whether it can be a switch case
 * label and whether a changed number reaches callers without recompiling them.
 */
package com.belsario;

/**
 * 在使用字符串变量,避免在多个类中定义,使用此类进行管理
 */
public final class ResourceIds {

    /**
     * Assigned a constant expression where it is declared, so app_affairs is a constant variable.
     * javac writes the literal 2131034510 straight into each class that reads it, and it may serve
     * as a case label, as in case ResourceIds.app_affairs: inside a switch over an int.
     */
    public static final int app_affairs = 2131034510;

    public static final int app_class_syllabus = 2131034385;

    /**
     * As with every field given a literal on its own line, changing 2131034374 here does not reach
     * a class already compiled against app_email. That class keeps the copied number until it is
     * recompiled too, so editing an inline value needs a rebuild of its readers as well as of this
     * class.
     */
    public static final int app_email = 2131034374;

    /**
     * Blank final with no value here; the static block sets it to 2131034112. That makes it not a
     * constant variable, so case ResourceIds.app_name: is rejected by javac, and the first read of
     * it from another class makes the JVM run the static block before the value is returned.
     */
    public static final int app_name;

    /**
     * Reading app_notice from elsewhere does not initialize this class, because 2131034378 is
     * already substituted at the reading site. Reads of the blank finals such as app_name do start
     * initialization.
     */
    public static final int app_notice = 2131034378;

    public static final int app_schedule = 2131034520;

    public static final int app_syllabus = 2131034393;

    public static final int bl = 2131034415;

    public static final int df = 2131034412;

    public static final int error_nomeshwork = 2131034525;

    public static final int error_result = 2131034333;

    public static final int error_timeOut = 2131034334;

    public static final int et_contact_list_search_edittext_hint_text = 2131034534;

    public static final int fb = 2131034408;

    public static final int ffyf = 2131034410;

    public static final int fgf = 2131034416;

    public static final int fubu = 2131034398;

    public static final int gjj = 2131034418;

    public static final int gt = 2131034417;

    public static final int gw = 2131034402;

    public static final int jgh = 2131034405;

    public static final int kkhj = 2131034413;

    public static final int msg_add_email_receiver = 2131034313;

    public static final int msg_affairs_attachment_downlaod_alert_text = 2131034514;

    public static final int msg_affairs_clear_text = 2131034515;

    public static final int msg_affairs_suggestion_back_succes = 2131034513;

    public static final int msg_affairs_suggestion_issending = 2131034511;

    public static final int msg_affairs_suggestion_send_succes = 2131034512;

    /**
     * Blank final given 2131034589 in the static block. Deleting that assignment leaves it
     * unassigned when the block ends, and a second assignment to it is also rejected, so javac
     * fails the class in both cases.
     */
    public static final int msg_againBackWord;

    public static final int msg_app_loginword = 2131034308;

    public static final int msg_checkversionfail = 2131034306;

    public static final int msg_clean_cache_data_fail = 2131034331;

    public static final int msg_clean_cache_data_sucess = 2131034330;

    public static final int msg_cleaning_cache_data = 2131034329;

    public static final int msg_email_attachment_downlaod_alert_text = 2131034536;

    public static final int msg_email_issaveing = 2131034316;

    public static final int msg_email_issending = 2131034315;

    public static final int msg_email_save = 2131034311;

    public static final int msg_email_save_succes = 2131034318;

    public static final int msg_email_send_succes = 2131034317;

    public static final int msg_email_theme_long = 2131034314;

    public static final int msg_exitWord = 2131034307;

    public static final int msg_is_delete_cache_data = 2131034327;

    /**
     * Blank final set to 2131034590 in the static block. Callers load it from this class at run
     * time, so a new number there takes effect for them after only this class is recompiled.
     */
    public static final int msg_laoding_data_err_text;

    /**
     * Its number, 2131034309, appears only inside the static block, not on this line. A search for
     * a value has to cover that block as well as the declarations.
     */
    public static final int msg_loadWord;

    public static final int msg_login_error_text;

    public static final int msg_login_explain_text = 2131034582;

    /**
     * Set to 2131034310 in the static block. It differs in kind from msg_nonetwork below, whose
     * 2131034493 is inline. Only msg_nonetwork can be a switch case label, even though both are
     * int fields of the same class.
     */
    public static final int msg_network_err;

    public static final int msg_no_data_text;

    /**
     * A switch whose case labels use two inline constants with equal values does not compile,
     * because duplicate case labels are an error. Keeping inline numbers distinct matters wherever
     * callers switch over them.
     */
    public static final int msg_nonetwork = 2131034493;

    public static final int msg_notice_attachment_downlaod_alert_text = 2131034379;

    /**
     * Blank final assigned 2131034305 in the static block, so it takes the run-time path like the
     * other fields declared without a value.
     */
    public static final int msg_notupdatetoast;

    public static final int msg_save_phone_number_to_contact_fail = 2131034532;

    public static final int msg_save_phone_number_to_contact_success = 2131034531;

    public static final int msg_schedule_issaveing = 2131034324;

    public static final int msg_schedule_save_succes = 2131034319;

    public static final int msg_schedule_starttime_early_endtime = 2131034326;

    public static final int msg_schedule_starttime_not_null = 2131034521;

    public static final int msg_schedule_theme_too_long = 2131034325;

    public static final int msg_scoreinquiry_noID_error = 2131034492;

    public static final int msg_write_email_theme = 2131034312;

    public static final int msg_write_schedule_date = 2131034321;

    public static final int msg_write_schedule_end_time = 2131034323;

    public static final int msg_write_schedule_start_time = 2131034322;

    public static final int msg_write_schedule_theme = 2131034320;

    public static final int oc_str_tv_get_data_err_text = 2131034428;

    public static final int oc_str_tv_no_data_text = 2131034429;

    public static final int qtkk = 2131034414;

    public static final int sf = 2131034406;

    public static final int sfje = 2131034404;

    public static final int shb = 2131034401;

    public static final int sk = 2131034397;

    public static final int str_appStatus = 2131034491;

    /**
     * Receives 2131034577 from the static block. Nothing on this line shows the value, so the
     * static block is where it has to be looked up or changed.
     */
    public static final int str_bjsy;

    public static final int str_bt_login_out = 2131034128;

    public static final int str_btn_Login = 2131034113;

    public static final int str_btn_back = 2131034122;

    public static final int str_btn_cancel = 2131034116;

    public static final int str_btn_close = 2131034372;

    public static final int str_btn_feedback_submit = 2131034551;

    public static final int str_btn_hide = 2131034123;

    public static final int str_btn_login_text = 2131034583;

    /**
     * Blank final set to 2131034115 in the static block. Its neighbours str_btn_Login (2131034113)
     * and str_btn_cancel (2131034116) are inline, so nearby fields with close numbers can still
     * behave differently when callers are compiled.
     */
    public static final int str_btn_ok;

    public static final int str_btn_query = 2131034131;

    public static final int str_btn_save = 2131034121;

    public static final int str_btn_search = 2131034126;

    public static final int str_btn_select = 2131034127;

    public static final int str_btn_semester = 2131034130;

    public static final int str_btn_send = 2131034120;

    public static final int str_btn_setnetwork = 2131034119;

    /**
     * Set to 2131034125 in the static block, between the inline str_btn_showdetail at 2131034124
     * and str_btn_search at 2131034126.
     */
    public static final int str_btn_setting;

    public static final int str_btn_showdetail = 2131034124;

    public static final int str_btn_student = 2131034552;

    public static final int str_btn_teacher = 2131034553;

    public static final int str_btn_topLogin = 2131034114;

    public static final int str_btn_unregister = 2131034117;

    public static final int str_btn_update = 2131034118;

    public static final int str_btn_week = 2131034129;

    public static final int str_cb_email_phone_sms = 2131034173;

    public static final int str_cb_email_terrace_sms = 2131034174;

    /**
     * Blank final set to 2131034575 in the static block. As a public final field it can be read
     * anywhere, but any assignment to it outside that block is a compile error.
     */
    public static final int str_clgl;

    public static final int str_companyInfo = 2131034304;

    public static final int str_edit = 2131034295;

    public static final int str_elide = 2131034296;

    public static final int str_email_atts_excel = 2131034347;

    public static final int str_email_atts_excelx = 2131034350;

    public static final int str_email_atts_html = 2131034337;

    public static final int str_email_atts_jpeg = 2131034339;

    public static final int str_email_atts_jpg = 2131034338;

    public static final int str_email_atts_pdf = 2131034340;

    public static final int str_email_atts_ppt = 2131034349;

    public static final int str_email_atts_pptx = 2131034352;

    public static final int str_email_atts_psd = 2131034341;

    public static final int str_email_atts_rar = 2131034342;

    public static final int str_email_atts_rtf = 2131034343;

    public static final int str_email_atts_tif = 2131034344;

    public static final int str_email_atts_tiff = 2131034345;

    public static final int str_email_atts_txt = 2131034346;

    public static final int str_email_atts_word = 2131034348;

    public static final int str_email_atts_wordx = 2131034351;

    public static final int str_et_email_content_hint = 2131034289;

    public static final int str_et_email_theme_hint = 2131034288;

    public static final int str_et_getnewmail = 2131034588;

    /**
     * Gets 2131034290 from the static block. Being public static final, it is the same single
     * value for every reader once the class has been initialized.
     */
    public static final int str_et_login_nousername_hint;

    public static final int str_et_login_password_hint = 2131034287;

    public static final int str_et_login_user_name_hint_text = 2131034586;

    public static final int str_et_login_user_password_hint_text = 2131034587;

    public static final int str_et_login_username_hint = 2131034286;

    /**
     * Set to 2131034291 in the static block, next in number after str_et_login_nousername_hint.
     */
    public static final int str_et_logining;

    public static final int str_et_notice_content_hint = 2131034518;

    public static final int str_et_schedule_theme_hint = 2131034292;

    public static final int str_filedownlod_default_progress = 2131034375;

    public static final int str_hysgl;

    public static final int str_line = 2131034300;

    /**
     * Blank final 2131034592; the following field, str_newjw_feedback_string_empty, takes
     * 2131034593. Both are assigned in the static block.
     */
    public static final int str_newjw_feedback_commit_success;

    public static final int str_newjw_feedback_string_empty;

    public static final int str_newsItem = 2131034301;

    /**
     * Gets 2131034298 in the static block, while str_news_time just below gets 2131034297.
     * Declaration order has no bearing on the values, which come only from the assignments.
     */
    public static final int str_news_datasource;

    public static final int str_news_time;

    public static final int str_no_data = 2131034394;

    public static final int str_no_data_xx = 2131034395;

    /**
     * Assigned 2131034601 in the static block, and str_no_login1 gets 2131034602. That is still
     * below Integer.MAX_VALUE, 2147483647, by 16449045; an int literal past that bound is a
     * compile error rather than a wrapped value.
     */
    public static final int str_no_login;

    public static final int str_no_login1;

    public static final int str_prompt_goodafternoon;

    public static final int str_prompt_goodevening;

    /**
     * The greeting fields here are all blank finals: goodmorning 2131034596, goodafternoon
     * 2131034597 and goodevening 2131034598, each set in the static block.
     */
    public static final int str_prompt_goodmorning;

    public static final int str_prompt_progress;

    public static final int str_prompt_student;

    public static final int str_prompt_teacher;

    public static final int str_prompt_temp_use = 2131034595;

    public static final int str_qrcode = 2131034548;

    /**
     * Set to 2131034550 in the static block. The inline str_qrcode (2131034548) and str_qrcode_tip
     * (2131034549) are fixed at compile time in their readers, but this one is read at run time.
     */
    public static final int str_qrcode_err;

    public static final int str_qrcode_tip = 2131034549;

    public static final int str_refresh_text = 2131034533;

    public static final int str_salary_loadingword = 2131034424;

    public static final int str_schoolnews = 2131034303;

    public static final int str_tip_click_load_more = 2131034524;

    public static final int str_tip_last_page = 2131034544;

    public static final int str_tip_pull_up_load_more = 2131034545;

    public static final int str_tv_JW_NoticeList = 2131034539;

    public static final int str_tv_LX_NoticeList = 2131034542;

    public static final int str_tv_OA_NoticeList = 2131034538;

    public static final int str_tv_TZ_NoticeList = 2131034537;

    public static final int str_tv_XG_NoticeList = 2131034540;

    public static final int str_tv_YX_NoticeList = 2131034541;

    /**
     * Blank final assigned 2131034149 in the static block, so annotation element values and case
     * labels cannot use it, though ordinary expressions can.
     */
    public static final int str_tv_about;

    public static final int str_tv_aboutinfo_jw = 2131034336;

    /**
     * Takes 2131034335 in the static block, while str_tv_aboutinfo_jw above is the inline
     * 2131034336. Consecutive numbers here do not mean the two fields share a form.
     */
    public static final int str_tv_aboutinfo_oa;

    public static final int str_tv_account = 2131034557;

    public static final int str_tv_accountmanager;

    public static final int str_tv_affairs_att_bodydoc = 2131034509;

    public static final int str_tv_affairs_att_tip = 2131034508;

    public static final int str_tv_affairs_att_zw_tip = 2131034507;

    public static final int str_tv_affairs_attn = 2131034502;

    public static final int str_tv_affairs_back = 2131034497;

    public static final int str_tv_affairs_flow = 2131034506;

    public static final int str_tv_affairs_operatorlist = 2131034501;

    public static final int str_tv_affairs_opinion = 2131034505;

    public static final int str_tv_affairs_refer = 2131034496;

    public static final int str_tv_affairs_state = 2131034504;

    public static final int str_tv_affairs_suggestion = 2131034495;

    public static final int str_tv_affairs_suggestionOperator = 2131034500;

    public static final int str_tv_affairs_suggestionType = 2131034498;

    public static final int str_tv_affairs_suggestionlx = 2131034499;

    public static final int str_tv_affairs_time = 2131034503;

    /**
     * Set to 2131034204 in the static block, one below the inline str_tv_affairs_type at
     * 2131034205.
     */
    public static final int str_tv_affairs_title;

    public static final int str_tv_affairs_type = 2131034205;

    public static final int str_tv_affairs_writer = 2131034206;

    public static final int str_tv_affairs_writer_date = 2131034207;

    public static final int str_tv_alert_shake = 2131034567;

    public static final int str_tv_alert_sound = 2131034566;

    public static final int str_tv_all_term_text = 2131034480;

    public static final int str_tv_all_text = 2131034386;

    public static final int str_tv_all_text1 = 2131034387;

    public static final int str_tv_all_text_tips = 2131034475;

    /**
     * Blank final 2131034133 from the static block. Reading it from another class can trigger
     * class initialization, which never happens when only inline constants are read.
     */
    public static final int str_tv_app;

    public static final int str_tv_balance = 2131034430;

    public static final int str_tv_bm = 2131034434;

    public static final int str_tv_book = 2131034353;

    public static final int str_tv_book_booklistheader = 2131034355;

    public static final int str_tv_book_empty_record = 2131034356;

    public static final int str_tv_book_getrecord_fail = 2131034357;

    public static final int str_tv_book_title = 2131034354;

    public static final int str_tv_build_word = 2131034568;

    public static final int str_tv_check_attachments = 2131034377;

    public static final int str_tv_ckr = 2131034432;

    public static final int str_tv_class_text = 2131034384;

    public static final int str_tv_classroom = 2131034358;

    public static final int str_tv_classroom1 = 2131034359;

    public static final int str_tv_classroom_id_selection = 2131034366;// 教室查询-教室

    public static final int str_tv_classroom_position = 2131034363;// 教室查询-位置

    public static final int str_tv_classroom_positon_selection = 2131034367;// 教室查询-位置

    public static final int str_tv_classroom_query_date = 2131034360;// 教室查询-日期

    public static final int str_tv_classroom_query_id = 2131034362;// 教室查询-教室

    public static final int str_tv_classroom_query_time = 2131034361;// 教室查询-时间

    public static final int str_tv_classroom_text = 2131034276;

    public static final int str_tv_classroom_time_selection = 2131034365;// 教室查询-时间

    public static final int str_tv_classroom_type = 2131034364;// 教室查询-类型

    public static final int str_tv_classroom_type_selection = 2131034368;// 教室查询-类型

    public static final int str_tv_college_text = 2131034382;

    public static final int str_tv_comment = 2131034134;

    public static final int str_tv_common_no_data_text = 2131034332;

    public static final int str_tv_contactList_Dialog = 2131034530;

    public static final int str_tv_contactdetail_department = 2131034215;

    public static final int str_tv_contactdetail_housetel = 2131034526;

    public static final int str_tv_contactdetail_mailbox = 2131034528;

    public static final int str_tv_contactdetail_mobilenum = 2131034212;

    public static final int str_tv_contactdetail_newdocument;

    public static final int str_tv_contactdetail_othertel = 2131034527;

    public static final int str_tv_contactdetail_phonenum = 2131034214;

    public static final int str_tv_contactdetail_shortnum = 2131034213;

    public static final int str_tv_contactdetail_unittel_fj = 2131034529;

    public static final int str_tv_contactdetail_workaddress = 2131034216;

    /**
     * Assigned 2131034211 in the static block, just after str_tv_loading_text at 2131034210, which
     * is also set there.
     */
    public static final int str_tv_contactlist_title;

    public static final int str_tv_course_search_alert_text = 2131034485;

    public static final int str_tv_coursetask_detail = 2131034259;

    public static final int str_tv_coursetask_search = 2131034257;

    public static final int str_tv_coursetask_search_wrod = 2131034258;

    public static final int str_tv_coursetask_title = 2131034256;

    public static final int str_tv_curriculum_bjmc = 2131034272;

    public static final int str_tv_curriculum_character = 2131034273;

    public static final int str_tv_curriculum_credit = 2131034275;

    public static final int str_tv_curriculum_khfs = 2131034274;

    public static final int str_tv_curriculum_kkrq = 2131034265;

    public static final int str_tv_curriculum_kkxy = 2131034266;

    public static final int str_tv_curriculum_name = 2131034267;

    public static final int str_tv_curriculum_number = 2131034268;

    public static final int str_tv_curriculum_rs = 2131034279;

    public static final int str_tv_curriculum_sj = 2131034278;

    public static final int str_tv_curriculum_skbj = 2131034271;

    public static final int str_tv_curriculum_skjs = 2131034270;

    public static final int str_tv_curriculum_skzc = 2131034277;

    public static final int str_tv_curriculum_teacher = 2131034269;

    public static final int str_tv_curriculum_zymc = 2131034280;

    public static final int str_tv_delete_cache = 2131034148;

    public static final int str_tv_download_file = 2131034373;

    /**
     * Unlike the inline str_tv_email_* fields that follow it, this one is a blank final set to
     * 2131034164 in the static block, so renumbering it does not require recompiling its readers.
     */
    public static final int str_tv_email;

    public static final int str_tv_email_add_receiver = 2131034535;

    public static final int str_tv_email_addreceiverlist = 2131034194;

    public static final int str_tv_email_cancel = 2131034187;

    public static final int str_tv_email_cc = 2131034170;

    public static final int str_tv_email_content = 2131034167;

    public static final int str_tv_email_copyto = 2131034166;

    public static final int str_tv_email_drafts = 2131034189;

    public static final int str_tv_email_edit = 2131034186;

    public static final int str_tv_email_func = 2131034180;

    public static final int str_tv_email_func_delete = 2131034181;

    public static final int str_tv_email_func_deleteAll = 2131034182;

    public static final int str_tv_email_func_remark = 2131034185;

    public static final int str_tv_email_inbox = 2131034188;

    public static final int str_tv_email_inner_recipients = 2131034165;

    public static final int str_tv_email_loadingword = 2131034191;

    public static final int str_tv_email_loadword = 2131034192;

    public static final int str_tv_email_new = 2131034175;

    public static final int str_tv_email_push = 2131034563;

    public static final int str_tv_email_receive_time = 2131034172;

    public static final int str_tv_email_receiver = 2131034168;

    public static final int str_tv_email_receiverlist = 2131034179;

    public static final int str_tv_email_reply = 2131034176;

    public static final int str_tv_email_replyall = 2131034177;

    public static final int str_tv_email_send = 2131034190;

    public static final int str_tv_email_sender = 2131034169;

    public static final int str_tv_email_theme = 2131034171;

    public static final int str_tv_email_transpond = 2131034178;

    public static final int str_tv_examarrange_place = 2131034263;

    public static final int str_tv_examarrange_seatNum = 2131034264;

    public static final int str_tv_examarrange_student_title = 2131034454;

    public static final int str_tv_examarrange_teacher_bjmc = 2131034459;

    public static final int str_tv_examarrange_teacher_fxkjs = 2131034474;

    public static final int str_tv_examarrange_teacher_jkap = 2131034456;

    public static final int str_tv_examarrange_teacher_jkdd = 2131034458;

    public static final int str_tv_examarrange_teacher_jkjs = 2131034461;

    public static final int str_tv_examarrange_teacher_jkjs2 = 2131034462;

    public static final int str_tv_examarrange_teacher_jkjs3 = 2131034463;

    public static final int str_tv_examarrange_teacher_jkjs4 = 2131034464;

    public static final int str_tv_examarrange_teacher_jksj = 2131034457;

    public static final int str_tv_examarrange_teacher_kkxy = 2131034465;

    public static final int str_tv_examarrange_teacher_ksrs = 2131034472;

    public static final int str_tv_examarrange_teacher_rkjs = 2131034466;

    public static final int str_tv_examarrange_teacher_sjlqdd = 2131034467;

    public static final int str_tv_examarrange_teacher_title = 2131034455;

    public static final int str_tv_examarrange_teacher_xkjs = 2131034460;

    public static final int str_tv_examarrange_teacher_zxkjs = 2131034473;

    public static final int str_tv_examarrange_time = 2131034262;

    public static final int str_tv_examarrange_title = 2131034261;

    public static final int str_tv_examarrange_whereToTakeBusForSuperviseTeacher = 2131034468;

    public static final int str_tv_examarrange_whereToTakeBusForSuperviseTeacher2 = 2131034469;

    public static final int str_tv_examarrange_whereToTakeBusForSuperviseTeacher3 = 2131034470;

    public static final int str_tv_examarrange_whereToTakeBusForSuperviseTeacher4 = 2131034471;

    public static final int str_tv_exit_after_receive_msg = 2131034564;

    public static final int str_tv_exit_title = 2131034155;

    public static final int str_tv_exit_toast_content = 2131034156;

    /**
     * Set to 2131034560 in the static block. The next field in number, str_tv_feedback_top_toast
     * at 2131034561, is inline.
     */
    public static final int str_tv_feedback;

    public static final int str_tv_feedback_top_toast = 2131034561;

    public static final int str_tv_finance_addamount = 2131034420;

    public static final int str_tv_finance_deductamount = 2131034421;

    public static final int str_tv_finance_faxamount = 2131034422;

    public static final int str_tv_finance_realamount = 2131034423;

    public static final int str_tv_fksj = 2131034436;

    public static final int str_tv_format_term_text = 2131034479;

    public static final int str_tv_get_data_err = 2131034431;

    public static final int str_tv_get_data_err_clickrefresh_text = 2131034239;

    /**
     * Blank final given 2131034224 in the static block. str_tv_get_data_err above is a separate
     * inline field at 2131034431, so the two names are not interchangeable.
     */
    public static final int str_tv_get_data_err_text;

    public static final int str_tv_get_nodata_err_text = 2131034487;

    public static final int str_tv_grade_text = 2131034381;

    public static final int str_tv_help = 2131034150;

    public static final int str_tv_hinit_text = 2131034380;

    public static final int str_tv_homepage = 2131034132;

    public static final int str_tv_homepage_moreword = 2131034162;

    public static final int str_tv_homepage_morewordsize = 2131034163;

    public static final int str_tv_hyjy_title = 2131034572;

    public static final int str_tv_kh = 2131034435;

    public static final int str_tv_last_update = 2131034285;

    public static final int str_tv_list_item_no_title = 2131034547;

    public static final int str_tv_list_nodata_word = 2131034161;

    public static final int str_tv_loading_text;

    public static final int str_tv_login_user_name_text = 2131034584;

    public static final int str_tv_login_user_password_text = 2131034585;

    public static final int str_tv_mail_dialog_deleteAllSchedule_content = 2131034160;

    public static final int str_tv_mail_dialog_deleteAll_content = 2131034158;

    public static final int str_tv_mail_dialog_deleteSchedule_content = 2131034159;

    public static final int str_tv_mail_dialog_delete_content = 2131034157;

    /**
     * Set to 2131034195 in the static block, one below the inline str_tv_meeting_mymeeting at
     * 2131034196.
     */
    public static final int str_tv_meeting;

    public static final int str_tv_meeting_allmeeting = 2131034197;

    public static final int str_tv_meeting_date = 2131034198;

    public static final int str_tv_meeting_manager = 2131034201;

    public static final int str_tv_meeting_mymeeting = 2131034196;

    public static final int str_tv_meeting_personnel = 2131034199;

    public static final int str_tv_meeting_personnelinv_title = 2131034522;

    public static final int str_tv_meeting_place = 2131034200;

    public static final int str_tv_message_center = 2131034579;

    public static final int str_tv_more = 2131034135;

    public static final int str_tv_more_click_login = 2131034151;

    public static final int str_tv_more_notice = 2131034571;

    public static final int str_tv_msg_alert_type = 2131034565;

    public static final int str_tv_my_email = 2131034580;

    public static final int str_tv_my_one_card = 2131034425;

    public static final int str_tv_my_one_card_ye = 2131034426;

    public static final int str_tv_my_portal;

    public static final int str_tv_my_syllabus = 2131034581;

    public static final int str_tv_netfee = 2131034369;

    public static final int str_tv_netfee_entersystem = 2131034370;

    public static final int str_tv_newTitile = 2131034139;

    public static final int str_tv_news_push = 2131034562;

    public static final int str_tv_newslist = 2131034138;

    public static final int str_tv_newversionscheck = 2131034147;

    public static final int str_tv_no_affairs_data_text = 2131034209;

    public static final int str_tv_no_contact_data_text = 2131034217;

    public static final int str_tv_no_coursetask_data_text = 2131034260;

    public static final int str_tv_no_data_text = 2131034225;

    public static final int str_tv_no_data_text_xx = 2131034226;

    public static final int str_tv_no_email_data_text = 2131034293;

    public static final int str_tv_no_exam_data_text = 2131034453;

    public static final int str_tv_no_introduce_data_text = 2131034546;

    public static final int str_tv_no_list_data_text = 2131034193;

    public static final int str_tv_no_meeting_data_text = 2131034523;

    public static final int str_tv_no_meetinglist_data_text = 2131034203;

    /**
     * Assigned 2131034299 in the static block, following str_news_datasource at 2131034298, which
     * is also assigned there.
     */
    public static final int str_tv_no_news_data_text;

    public static final int str_tv_no_notice_data_text = 2131034223;

    public static final int str_tv_no_schedule_data_text = 2131034240;

    public static final int str_tv_no_schoolscenery_data_text = 2131034543;

    public static final int str_tv_no_syllabus_data_text = 2131034281;

    public static final int str_tv_no_syllabus_listdata_text = 2131034282;

    public static final int str_tv_notice_istop = 2131034222;

    /**
     * Blank final set to 2131034218 in the static block. The similarly named
     * str_tv_notice_list_title1 just below is an inline 2131034376.
     */
    public static final int str_tv_notice_list_title;

    public static final int str_tv_notice_list_title1 = 2131034376;

    public static final int str_tv_notice_release_dept = 2131034208;

    public static final int str_tv_notice_source = 2131034219;

    public static final int str_tv_notice_uncontent = 2131034221;

    public static final int str_tv_notice_unknown;

    public static final int str_tv_one_meeting = 2131034559;

    public static final int str_tv_onecard = 2131034437;

    public static final int str_tv_onecard_balance_text = 2131034439;

    public static final int str_tv_onecard_rechargeable_text = 2131034440;

    public static final int str_tv_onecard_tips_date = 2131034441;

    public static final int str_tv_onecard_tips_detail = 2131034442;

    public static final int str_tv_onecardinformation = 2131034438;

    public static final int str_tv_oneweek_meeting = 2131034569;

    public static final int str_tv_open_course_term_text = 2131034484;

    public static final int str_tv_opinionfeedback = 2131034146;

    public static final int str_tv_pull_list_refresh = 2131034284;

    public static final int str_tv_pull_to_refresh_pull_label = 2131034227;

    public static final int str_tv_pull_to_refresh_refreshing_label = 2131034229;

    public static final int str_tv_pull_to_refresh_release_label = 2131034228;

    public static final int str_tv_pull_to_refresh_tap_label = 2131034230;

    public static final int str_tv_pwd = 2131034143;

    public static final int str_tv_pwd_no_space = 2131034558;

    public static final int str_tv_rybh = 2131034433;

    public static final int str_tv_salary = 2131034419;

    public static final int str_tv_schedule_detail_end_time = 2131034238;

    public static final int str_tv_schedule_detail_start_time = 2131034237;

    public static final int str_tv_schedule_edit_date = 2131034235;

    public static final int str_tv_schedule_edit_start_time = 2131034236;

    public static final int str_tv_schedule_edit_theme = 2131034234;

    public static final int str_tv_schedule_edit_title = 2131034233;

    public static final int str_tv_schedule_func_delete = 2131034183;

    public static final int str_tv_schedule_func_deleteAll = 2131034184;

    /**
     * Gets 2131034231 in the static block, and str_tv_schedule_list_title gets 2131034232 there.
     * The inline str_tv_schedule_list_share_title holds 2131034517.
     */
    public static final int str_tv_schedule_list;

    public static final int str_tv_schedule_list_share_title = 2131034517;

    public static final int str_tv_schedule_list_title;

    public static final int str_tv_schedule_manager = 2131034516;

    public static final int str_tv_schedule_myschedule = 2131034202;

    public static final int str_tv_schedule_start_end_time_default_text = 2131034519;

    public static final int str_tv_schoolIntroduceList = 2131034137;

    public static final int str_tv_schoolscenery = 2131034141;

    public static final int str_tv_scoreinquiry_colon = 2131034486;

    public static final int str_tv_scoreinquiry_list_creditHour = 2131034490;

    public static final int str_tv_scoreinquiry_list_mc = 2131034489;

    public static final int str_tv_scoreinquiry_list_xqStr = 2131034488;

    public static final int str_tv_scoreinquiry_search_creditHour = 2131034253;

    public static final int str_tv_scoreinquiry_search_hint = 2131034251;

    public static final int str_tv_scoreinquiry_search_name = 2131034252;

    public static final int str_tv_scoreinquiry_search_xnStr = 2131034254;

    public static final int str_tv_scoreinquiry_search_xqStr = 2131034255;

    public static final int str_tv_scoreinquiry_title = 2131034250;

    public static final int str_tv_select_class_title = 2131034392;

    public static final int str_tv_select_class_title_text = 2131034391;

    public static final int str_tv_select_college_title_text = 2131034389;

    public static final int str_tv_select_grade_title_text = 2131034388;

    public static final int str_tv_select_semester_title_text = 2131034483;

    public static final int str_tv_select_specialty_title_text = 2131034390;

    public static final int str_tv_select_term_title_text = 2131034481;

    public static final int str_tv_select_zyfx_title_text = 2131034482;

    public static final int str_tv_semester_text = 2131034478;

    public static final int str_tv_software_version = 2131034554;

    public static final int str_tv_specialty_text = 2131034383;

    public static final int str_tv_studentInfo = 2131034243;

    public static final int str_tv_student_Dateofbirth = 2131034443;

    public static final int str_tv_student_IDCard = 2131034244;

    public static final int str_tv_student_IDCard_ = 2131034245;

    public static final int str_tv_student_colon = 2131034247;

    public static final int str_tv_student_name = 2131034248;

    public static final int str_tv_student_namePY = 2131034249;

    public static final int str_tv_student_privateInfo = 2131034241;

    public static final int str_tv_student_schoolRoll = 2131034242;

    public static final int str_tv_student_shenglve = 2131034246;

    public static final int str_tv_student_shenglve1 = 2131034444;

    public static final int str_tv_teacher_bm = 2131034449;

    public static final int str_tv_teacher_mz = 2131034447;

    public static final int str_tv_teacher_privateInfo = 2131034445;

    public static final int str_tv_teacher_xb = 2131034446;

    public static final int str_tv_teacher_xrzcprsj = 2131034450;

    public static final int str_tv_teacher_zc = 2131034451;

    public static final int str_tv_teacher_zzlb = 2131034452;

    public static final int str_tv_teacher_zzmm = 2131034448;

    public static final int str_tv_term_text = 2131034476;

    public static final int str_tv_time = 2131034136;

    public static final int str_tv_unlogin = 2131034144;

    public static final int str_tv_userinfo_title = 2131034154;

    public static final int str_tv_userinfo_user_number = 2131034153;

    public static final int str_tv_userinfo_userdept = 2131034152;

    public static final int str_tv_username = 2131034142;

    public static final int str_tv_which_week = 2131034283;

    public static final int str_tv_xygx_title = 2131034573;

    public static final int str_tv_ydbg = 2131034140;

    public static final int str_tv_ye = 2131034427;

    /**
     * This is a blank final set to 2131034556, one above str_tv_belsario_web_text at 2131034555.
     */
    public static final int str_tv_belsario_web_address_text;

    public static final int str_tv_belsario_web_text = 2131034555;

    public static final int str_tv_zyfx_text = 2131034477;

    public static final int str_unit = 2131034302;

    public static final int str_word = 2131034294;

    /**
     * Last blank final in declaration order; the static block assigns it 2131034576.
     */
    public static final int str_ybsy;

    public static final int sybx = 2131034409;

    public static final int syys = 2131034403;

    public static final int tv_affair_suggest_friendlyreminder = 2131034494;

    public static final int tv_syllabus_type = 2131034371;

    public static final int tz = 2131034411;

    public static final int wj = 2131034399;

    public static final int xj = 2131034396;

    public static final int yfhj = 2131034407;

    public static final int zb = 2131034400;

    static {
        // The block runs once, when the JVM initializes the class, and finishes before another
        // class can read any blank final declared above. Each statement assigns an independent
        // literal and none reads another field, so reordering these lines changes no value.
        app_name = 2131034112;
        msg_againBackWord = 2131034589;
        msg_laoding_data_err_text = 2131034590;
        msg_loadWord = 2131034309;
        msg_login_error_text = 2131034328;
        msg_network_err = 2131034310;
        msg_no_data_text = 2131034591;
        msg_notupdatetoast = 2131034305;
        str_bjsy = 2131034577;
        str_btn_ok = 2131034115;
        str_btn_setting = 2131034125;
        str_clgl = 2131034575;
        str_et_login_nousername_hint = 2131034290;
        str_et_logining = 2131034291;
        str_hysgl = 2131034574;
        str_newjw_feedback_commit_success = 2131034592;
        str_newjw_feedback_string_empty = 2131034593;
        str_news_datasource = 2131034298;
        str_news_time = 2131034297;
        // The two highest numbers assigned in this block, 2131034601 and 2131034602, go to
        // str_no_login and str_no_login1.
        str_no_login = 2131034601;
        str_no_login1 = 2131034602;
        str_prompt_goodafternoon = 2131034597;
        str_prompt_goodevening = 2131034598;
        str_prompt_goodmorning = 2131034596;
        str_prompt_progress = 2131034594;
        // Each name assigned here must be declared above as a static final without an initializer.
        // Assigning a field that already has an inline literal is a compile error.
        str_prompt_student = 2131034599;
        str_prompt_teacher = 2131034600;
        str_qrcode_err = 2131034550;
        str_tv_about = 2131034149;
        str_tv_aboutinfo_oa = 2131034335;
        str_tv_accountmanager = 2131034145;
        str_tv_affairs_title = 2131034204;
        str_tv_app = 2131034133;
        str_tv_contactdetail_newdocument = 2131034570;
        str_tv_contactlist_title = 2131034211;
        str_tv_email = 2131034164;
        str_tv_feedback = 2131034560;
        str_tv_get_data_err_text = 2131034224;
        str_tv_loading_text = 2131034210;
        str_tv_meeting = 2131034195;
        str_tv_my_portal = 2131034578;
        str_tv_no_news_data_text = 2131034299;
        str_tv_notice_list_title = 2131034218;
        str_tv_notice_unknown = 2131034220;
        str_tv_schedule_list = 2131034231;
        str_tv_schedule_list_title = 2131034232;
        str_tv_belsario_web_address_text = 2131034556;
        // Final assignment of the block. A blank final added to the class later needs its own line
        // here, because javac rejects any static blank final still unassigned when the static
        // initializer ends.
        str_ybsy = 2131034576;
    }

}
