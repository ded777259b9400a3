package com.belsario.teachersyllabus;

public final class R {
    /**
     * Resource IDs for colors. Each value is a static final int, so Java copies it into every class
     * that reads it at compile time. If an ID changes, code compiled against the old value keeps using
     * that old number until it is rebuilt. Values follow the Android 0xPPTTEEEE layout: package byte,
     * type byte, then a 16-bit entry index.
     */
    public static final class color {
    	public static final int color_Radiobuttontext = 2131165204;
    	public static final int color_appcenterbg = 2131165193;
    	public static final int color_bg_gray1 = 2131165190;
    	public static final int color_bg_gray2 = 2131165191;
    	public static final int color_black = 2131165185;
    	/**
    	 * The name is used exactly as spelled. Resource names are matched literally, so renaming the
    	 * field breaks every lookup by the old name.
    	 */
    	public static final int color_bule = 2131165186;
    	public static final int color_common_bg = 2131165195;
    	public static final int color_common_gray = 2131165214;
    	public static final int color_contactindexbg = 2131165209;
    	public static final int color_deepgray = 2131165192;
    	public static final int color_email_blue_text = 2131165207;
    	public static final int color_email_showandhiden_text = 2131165208;
    	public static final int color_email_showdetailorhide_text = 2131165206;
    	public static final int color_exittext = 2131165201;
    	public static final int color_home_notice_list_selector = 2131165224;
    	public static final int color_homelist = 2131165210;
    	public static final int color_labGray = 2131165189;
    	public static final int color_lightblue = 2131165221;
    	public static final int color_lineBule = 2131165188;
    	public static final int color_list_item_time = 2131165219;
    	public static final int color_list_item_title = 2131165218;
    	public static final int color_listnoselector = 2131165212;
    	public static final int color_listselector = 2131165211;
    	public static final int color_loginbg = 2131165194;
    	public static final int color_logintext = 2131165202;
    	public static final int color_logintexthint = 2131165203;
    	public static final int color_moretext = 2131165200;
    	public static final int color_notice_list_item_time = 2131165223;
    	public static final int color_notice_list_item_title = 2131165222;
    	public static final int color_receiverlistfirstlevel = 2131165205;
    	public static final int color_red = 2131165187;
    	public static final int color_salary_common_bg = 2131165196;
    	public static final int color_syllabus_footer_text_color = 2131165220;
    	public static final int color_syllabus_list_item_bg = 2131165213;
    	public static final int color_text_gray = 2131165217;
    	public static final int color_text_green = 2131165215;
    	public static final int color_text_yellow = 2131165216;
    	public static final int color_textcolor1 = 2131165197;
    	public static final int color_textcolor2 = 2131165198;
    	/**
    	 * Worked example: 2131165184 is 0x7F070000. That is package 0x7F, type 0x07 and entry 0, the
    	 * lowest entry in this type. Every other color here shares the 0x7F07 prefix.
    	 */
    	public static final int color_white = 2131165184;
    	/**
    	 * This is the only color without the color_ prefix. Code that builds or filters names by that
    	 * prefix will not find it.
    	 */
    	public static final int transparent = 2131165199;
    }

    /**
     * Resource IDs for dimensions, inlined at compile time like the other constants here. All of them
     * share the prefix 0x7F08.
     */
    public static final class dimen {
    	public static final int font_content_size = 2131230724;
    	public static final int font_content_size1 = 2131230725;
    	public static final int font_editext_size = 2131230727;
    	public static final int font_item_other = 2131230728;
    	public static final int font_item_size = 2131230726;
    	public static final int font_rightmenu = 2131230729;
    	public static final int font_rightmenu_tips = 2131230730;
    	public static final int font_tips_size = 2131230723;
    	public static final int font_title_size = 2131230722;
    	/**
    	 * 2131230720 is 0x7F080000, entry 0 of this type. The rest count upward from it without gaps,
    	 * up to entry 16.
    	 */
    	public static final int list_padding = 2131230720;
    	public static final int margin_bottom_gv_app_center = 2131230732;
    	public static final int margin_bottom_rl_gv_app_center = 2131230731;
    	public static final int margin_bottom_top_logo = 2131230733;
    	public static final int margin_top_top_logo = 2131230734;
    	public static final int padding_bt_jw_setting = 2131230735;
    	public static final int shadow_width = 2131230721;
    	public static final int slidingmenu_offset = 2131230736;
    }

    /**
     * Resource IDs for drawables, all in type 0x02. The entry indexes are not contiguous, so no code
     * may step from one ID to the next by adding 1.
     */
    public static final class drawable {
    	/**
    	 * 2130837510 is 0x7F020006: package 0x7F, type 0x02, entry 6.
    	 */
    	public static final int ad_titlebg = 2130837510;
    	public static final int book_prompt_cqwh = 2130837516;
    	public static final int book_prompt_jjdq = 2130837517;
    	public static final int book_whitebox = 2130837518;
    	public static final int commmon_btn_back_default = 2130837523;
    	public static final int common_back_button_selector = 2130837524;
    	public static final int common_blue_button_bg = 2130837525;
    	public static final int common_blue_button_bg_default = 2130837526;
    	public static final int common_blue_button_selector = 2130837527;
    	public static final int common_div_line = 2130837528;
    	public static final int common_top_bar_bg = 2130837529;
    	public static final int common_white_circle_corner_bg_default = 2130837530;
    	public static final int common_white_circle_corner_btn_bg_default = 2130837531;
    	public static final int contact4_03 = 2130837532;
    	public static final int default_nav_select1 = 2130837541;
    	public static final int delete_ico = 2130837543;
    	public static final int dialog_cancel_selector = 2130837544;
    	public static final int dialog_ok_selector = 2130837545;
    	public static final int doc_lager = 2130837547;
    	public static final int download_bg = 2130837548;
    	public static final int download_bg_sel = 2130837549;
    	public static final int dropmenu_bg = 2130837550;
    	public static final int dropmenu_bg_sel = 2130837551;
    	public static final int dropmenu_list2_bg = 2130837552;
    	public static final int dropmenu_list_bg = 2130837553;
    	public static final int dropmenu_list_line = 2130837554;
    	public static final int email_checkbox_selector = 2130837560;
    	public static final int email_detail_next_button_selector = 2130837561;
    	public static final int email_detail_upward_button_selector = 2130837562;
    	public static final int exit_dialog_bg = 2130837566;
    	public static final int exit_dialog_cancel = 2130837567;
    	public static final int exit_dialog_cancel_sel = 2130837568;
    	public static final int exit_dialog_cancel_selector = 2130837569;
    	public static final int exit_dialog_ico_about = 2130837570;
    	public static final int exit_dialog_ok = 2130837571;
    	public static final int exit_dialog_ok_sel = 2130837572;
    	public static final int exit_dialog_ok_selector = 2130837573;
    	public static final int exit_dialog_tips_line = 2130837574;
    	public static final int file_extension_html = 2130837578;
    	public static final int file_extension_jpg = 2130837579;
    	public static final int file_extension_pdf = 2130837580;
    	public static final int file_extension_psd = 2130837581;
    	public static final int file_extension_rar = 2130837582;
    	public static final int file_extension_rtf = 2130837583;
    	public static final int file_extension_tif = 2130837584;
    	public static final int file_extension_txt = 2130837585;
    	public static final int func_line = 2130837587;
    	public static final int horizontal_navibar_item_selected1 = 2130837595;
    	public static final int how_to = 2130837596;
    	public static final int ic_dialog_time = 2130837599;
    	public static final int ic_launcher = 2130837600;
    	public static final int ico_ball = 2130837612;
    	public static final int ico_ball_glay = 2130837613;
    	public static final int ico_cancel_sel01 = 2130837617;
    	public static final int ico_cancel_sel02 = 2130837618;
    	public static final int ico_class_book = 2130837620;
    	public static final int ico_class_number = 2130837621;
    	public static final int ico_class_star = 2130837622;
    	public static final int ico_class_teacher = 2130837623;
    	public static final int ico_drop_down = 2130837638;
    	public static final int ico_drop_up = 2130837640;
    	public static final int ico_for_more_andriod = 2130837644;
    	public static final int ico_news_left = 2130837700;
    	public static final int ico_news_right = 2130837701;
    	public static final int ico_schedule_inquiry = 2130837717;
    	public static final int ico_sel = 2130837722;
    	public static final int ico_tag_class = 2130837730;
    	public static final int ico_belsario_recommend_defult_bg = 2130837771;
    	public static final int inquiry_bg = 2130837782;
    	public static final int inquiry_line = 2130837783;
    	public static final int jpg_lager = 2130837785;
    	public static final int line_01 = 2130837789;
    	public static final int list_item_selector = 2130837795;
    	/**
    	 * The loadingN and loadingN_lan frames sit at consecutive entry indexes. Even so, an animation
    	 * should reference each field by name rather than by arithmetic, because the order follows the
    	 * resource names, not frame meaning.
    	 */
    	public static final int loading1 = 2130837796;
    	public static final int loading1_lan = 2130837797;
    	public static final int loading2 = 2130837798;
    	public static final int loading2_lan = 2130837799;
    	public static final int loading3 = 2130837800;
    	public static final int loading3_lan = 2130837801;
    	public static final int loading4 = 2130837802;
    	public static final int loading4_lan = 2130837803;
    	public static final int loading5 = 2130837804;
    	public static final int loading5_lan = 2130837805;
    	public static final int loading6 = 2130837806;
    	public static final int loading6_lan = 2130837807;
    	public static final int loading7 = 2130837808;
    	public static final int loading7_lan = 2130837809;
    	public static final int loading8 = 2130837810;
    	public static final int loading8_lan = 2130837811;
    	public static final int mail_footer = 2130837839;
    	public static final int mail_ico_next = 2130837843;
    	public static final int mail_ico_next02 = 2130837844;
    	public static final int mail_ico_upward = 2130837845;
    	public static final int mail_ico_upward02 = 2130837846;
    	public static final int mail_window_bg_bot = 2130837847;
    	public static final int mail_window_bg_con = 2130837848;
    	public static final int mail_window_blue_bg = 2130837849;
    	public static final int mail_window_line = 2130837850;
    	public static final int meeting_layout_selector = 2130837851;
    	public static final int more_tab = 2130837861;
    	public static final int netfee_button = 2130837868;
    	public static final int notice_dropmenu_line = 2130837876;
    	public static final int notselectall_button_selector = 2130837881;
    	/**
    	 * The same name is also declared in R.id. The two are different resource types, so the two
    	 * constants hold different numbers and cannot be swapped for each other.
    	 */
    	public static final int operation_prompt_image = 2130837883;
    	public static final int page_inner_loading_bg = 2130837885;
    	public static final int page_white_excel = 2130837886;
    	public static final int pdf_lager = 2130837889;
    	public static final int ppt = 2130837895;
    	public static final int ppt_lager = 2130837896;
    	public static final int progress_hud_bg = 2130837897;
    	public static final int rar_lager = 2130837900;
    	public static final int round_bottom_whitebar = 2130837903;
    	public static final int round_rect_whitebox = 2130837904;
    	public static final int round_top_yellowbar = 2130837905;
    	public static final int salary_listheader_total_bg = 2130837906;
    	public static final int salary_listheader_total_equalsign = 2130837907;
    	public static final int salary_listheader_total_minus = 2130837908;
    	public static final int seach_bg = 2130837913;
    	public static final int sent_03 = 2130837919;
    	public static final int sent_05 = 2130837920;
    	public static final int syllabus_type_radio_button_selector = 2130837931;
    	public static final int syllabuslist_item_bg_left = 2130837932;
    	public static final int syllabuslist_item_bg_right = 2130837933;
    	public static final int sysllabus_radio_no_select_bg = 2130837934;
    	public static final int sysllabus_radio_no_select_bg2 = 2130837935;
    	public static final int sysllabus_set_select = 2130837936;
    	public static final int sysllabus_week_semester_bg = 2130837937;
    	public static final int tab_res_02 = 2130837945;
    	public static final int tab_seach = 2130837946;
    	public static final int tab_sel = 2130837948;
    	public static final int tab_sel_sony = 2130837950;
    	public static final int tag_notice_new = 2130837953;
    	public static final int teacher_name_input_bg = 2130837958;
    	public static final int time_icon = 2130837961;
    	public static final int top_column_bg = 2130837967;
    	public static final int txt_lager = 2130837971;
    	public static final int unknow_lager = 2130837973;
    	public static final int word = 2130837981;
    	public static final int xls_lager = 2130837984;
    }

    /**
     * View and tag IDs, all in type 0x09. These are looked up with findViewById or used as setTag
     * keys. An ID identifies only a view declared with that name in some layout, and it resolves to
     * null inside a layout that lacks that view.
     */
    public static final class id {
    	public static final int af_horizontal_navibar = 2131296342;
    	public static final int af_horizontal_navibar_items_loading = 2131296339;
    	public static final int af_hsv_navi = 2131296337;
    	public static final int af_hsv_navi_ll = 2131296338;
    	public static final int af_iv_error_tip = 2131296366;
    	public static final int af_iv_h_hnavibar_bg = 2131296341;
    	public static final int af_iv_sbv_arrow = 2131296363;
    	public static final int af_ll_rhs = 2131296362;
    	public static final int af_notice_btn_back = 2131296345;
    	public static final int af_notice_item_source_detail = 2131296357;
    	public static final int af_notice_list_item_isNew = 2131296354;
    	public static final int af_notice_list_item_sendDate = 2131296358;
    	public static final int af_notice_list_item_source = 2131296356;
    	public static final int af_notice_list_item_title = 2131296355;
    	public static final int af_notice_loadingview = 2131296350;
    	public static final int af_notice_nbvp = 2131296349;
    	public static final int af_notice_test_vc_title = 2131296352;
    	public static final int af_notice_top = 2131296344;
    	public static final int af_notice_toptype = 2131296346;
    	public static final int af_notice_toptype_arrow = 2131296348;
    	public static final int af_notice_toptype_name = 2131296347;
    	public static final int af_notice_vp_child = 2131296353;
    	public static final int af_pageloading = 2131296360;
    	public static final int af_refreshablelist = 2131296359;
    	public static final int af_selections_loading_x_ = 2131296364;
    	public static final int af_test_nbvp = 2131296351;
    	public static final int af_tv_h_navibar_item = 2131296340;
    	public static final int af_tv_lhs = 2131296361;
    	public static final int af_tv_selection = 2131296365;
    	public static final int af_vp_items = 2131296343;
    	/**
    	 * These are prefix-based view IDs (b_, bt_, btn_ and so on). Keep each name unchanged, because
    	 * the constant's name must match the android:id in the layout XML for the generated value to
    	 * match.
    	 */
    	public static final int b_back = 2131296412;
    	public static final int booksloading = 2131296415;
    	public static final int bt_alert_base_dialog_cancel = 2131296395;
    	public static final int bt_alert_base_dialog_ok = 2131296394;
    	public static final int bt_base_dialog_cancel = 2131296403;
    	public static final int bt_base_dialog_ok = 2131296402;
    	public static final int bt_classroom_syllabus_query = 2131297000;
    	public static final int bt_classroom_syllabus_query_back = 2131296994;
    	public static final int bt_datesyllabus_list_back = 2131296452;
    	public static final int bt_email_send_dialog_cancel = 2131296480;
    	public static final int bt_email_send_dialog_send = 2131296481;
    	public static final int bt_exit_dialog_cancel = 2131296528;
    	public static final int bt_exit_dialog_ok = 2131296527;
    	public static final int bt_lesson_syllabus_query = 2131297205;
    	public static final int bt_lesson_syllabus_query_back = 2131297200;
    	public static final int bt_syllabus_back = 2131296946;
    	public static final int bt_syllabus_detail_next = 2131296951;
    	public static final int bt_syllabus_detail_upword = 2131296950;
    	public static final int bt_syllabus_list_back = 2131296966;
    	public static final int bt_syllabus_more_back = 2131296368;
    	public static final int bt_teacher_syllabus_query = 2131297386;
    	public static final int bt_teacher_syllabus_query_back = 2131297382;
    	public static final int btn_busschedule_subscribe_date = 2131296405;
    	public static final int btn_classroom_query = 2131296433;
    	public static final int btn_common_back = 2131296435;
    	public static final int btn_datesyllabus_query = 2131297085;
    	public static final int cb_email_send_dialog_phonesms = 2131296479;
    	public static final int cb_email_send_dialog_terracsms = 2131296478;
    	public static final int classroom_info_loading = 2131296434;
    	public static final int classroom_info_query_input = 2131296424;
    	public static final int classroom_position = 2131296429;
    	public static final int classroom_query_date = 2131296425;
    	public static final int classroom_query_time = 2131296427;
    	public static final int classroom_query_tv_date = 2131296426;
    	public static final int classroom_query_tv_position = 2131296430;
    	public static final int classroom_query_tv_time = 2131296428;
    	public static final int classroom_query_tv_type = 2131296432;
    	public static final int classroom_syllabus_loading = 2131297003;
    	public static final int classroom_type = 2131296431;
    	public static final int datePicker = 2131296444;
    	public static final int date_loading = 2131297088;
    	public static final int datesyllabus_list_loading = 2131296457;
    	public static final int datesyllabus_loading = 2131297086;
    	public static final int detail_loading = 2131296423;
    	public static final int dialog_Image = 2131296766;
    	public static final int et_classroom_name_input = 2131296999;
    	public static final int et_datesyllabus_query_teacher = 2131297093;
    	public static final int et_lesson_name_input = 2131297204;
    	public static final int et_teacher_name_input = 2131297385;
    	public static final int fl = 2131296413;
    	public static final int fl_content = 2131296454;
    	public static final int head_arrowImageView = 2131296533;
    	public static final int head_contentLayout = 2131296532;
    	public static final int head_lastUpdatedTextView = 2131296538;
    	public static final int head_progressBar = 2131296534;
    	public static final int head_progressImageView = 2131296535;
    	public static final int head_tipsTextView = 2131296537;
    	public static final int hsv_common_horizontal_slide_nav = 2131296440;
    	public static final int ib_datesyllabus_query_academy_delete = 2131297091;
    	public static final int ib_datesyllabus_query_delete = 2131297094;
    	public static final int iv_alert_base_dialog_ico = 2131296390;
    	public static final int iv_alert_base_dialog_line = 2131296392;
    	public static final int iv_base_dialog_ico = 2131296397;
    	public static final int iv_base_dialog_line = 2131296399;
    	public static final int iv_bookcard_list_item_state_ico = 2131296406;
    	public static final int iv_classroom_count = 2131296421;
    	public static final int iv_course_line1 = 2131297368;
    	public static final int iv_course_line11 = 2131297371;
    	public static final int iv_course_line12 = 2131297374;
    	public static final int iv_course_line13 = 2131297377;
    	public static final int iv_course_line2 = 2131296957;
    	public static final int iv_d_1 = 2131296374;
    	public static final int iv_d_2 = 2131296377;
    	public static final int iv_d_3 = 2131296380;
    	public static final int iv_d_4 = 2131296383;
    	public static final int iv_d_5 = 2131296386;
    	public static final int iv_divider_0 = 2131296580;
    	public static final int iv_divider_1 = 2131296583;
    	public static final int iv_divider_11 = 2131296715;
    	public static final int iv_divider_12 = 2131296718;
    	public static final int iv_divider_13 = 2131296721;
    	public static final int iv_divider_2 = 2131296586;
    	public static final int iv_email_send_dialog_ico = 2131296474;
    	public static final int iv_email_send_dialog_line = 2131296476;
    	public static final int iv_exit_dialog_ico = 2131296523;
    	public static final int iv_exit_dialog_line = 2131296525;
    	public static final int iv_func_line = 2131296531;
    	/**
    	 * iv_line and iv_line__ are separate IDs with different values. The trailing underscores are
    	 * part of the name.
    	 */
    	public static final int iv_line = 2131296269;
    	public static final int iv_line__ = 2131296450;
    	public static final int iv_news_list_more_loading = 2131296409;
    	public static final int iv_no_course_bg = 2131296282;
    	public static final int iv_notice_item_isNew = 2131296779;
    	public static final int iv_page_inner_loading = 2131296466;
    	public static final int iv_page_inner_loading_bg = 2131296465;
    	public static final int iv_syllabus_classroomsyllabus = 2131296385;
    	public static final int iv_syllabus_classsyllabus = 2131296376;
    	public static final int iv_syllabus_curriculum_name_item_ico = 2131296274;
    	public static final int iv_syllabus_datesyllabus = 2131296382;
    	public static final int iv_syllabus_item_line = 2131296278;
    	public static final int iv_syllabus_lessonsyllabus = 2131296388;
    	public static final int iv_syllabus_list_item_arrows = 2131296273;
    	public static final int iv_syllabus_mysyllabus = 2131296373;
    	public static final int iv_syllabus_teacher_item_ico = 2131296276;
    	public static final int iv_syllabus_teachersyllabus = 2131296379;
    	public static final int lesson_syllabus_loading = 2131297207;
    	public static final int linearLayout2 = 2131296303;
    	public static final int ll01 = 2131297366;
    	public static final int ll_01 = 2131296468;
    	public static final int ll_02 = 2131296469;
    	public static final int ll_base_dialog_foot = 2131296401;
    	public static final int ll_base_dialog_head = 2131296396;
    	public static final int ll_bottom_item = 2131297001;
    	public static final int ll_children_layout = 2131296788;
    	public static final int ll_common_horizontal_slide_nav_container = 2131296441;
    	public static final int ll_common_nav_item_select = 2131296438;
    	public static final int ll_course_academy = 2131297375;
    	public static final int ll_course_bjmc = 2131296713;
    	public static final int ll_course_code = 2131296955;
    	public static final int ll_course_credit = 2131296961;
    	public static final int ll_course_date = 2131297378;
    	public static final int ll_course_kcxz = 2131297369;
    	public static final int ll_course_khfs = 2131297372;
    	public static final int ll_course_position = 2131296587;
    	public static final int ll_course_rs = 2131296716;
    	public static final int ll_course_teacher = 2131296578;
    	public static final int ll_course_time = 2131296584;
    	public static final int ll_course_time_detail = 2131296963;
    	public static final int ll_course_weeks = 2131296581;
    	public static final int ll_course_zymc = 2131296719;
    	public static final int ll_datesyllabus_list = 2131296456;
    	public static final int ll_email_send_dialog_terracsms = 2131296477;
    	public static final int ll_email_send_dialog_top = 2131296473;
    	public static final int ll_exit_top = 2131296389;
    	public static final int ll_head_view_toast = 2131296536;
    	public static final int ll_no_course_bg = 2131296281;
    	public static final int ll_notice_list_page = 2131296336;
    	public static final int ll_page_inner_loading = 2131296892;
    	public static final int ll_query_entity = 2131297089;
    	public static final int ll_s_i = 2131296445;
    	public static final int ll_selections = 2131296371;
    	public static final int ll_syllabusList = 2131296279;
    	public static final int ll_syllabus_content = 2131296971;
    	public static final int ll_syllabus_curriculum_item = 2131296272;
    	public static final int ll_syllabus_detail_top = 2131296954;
    	public static final int ll_syllabus_week_bar = 2131296972;
    	public static final int ll_up_next = 2131296949;
    	public static final int lv_bookcard_list = 2131296414;
    	public static final int lv_classroom_detail_list = 2131296422;
    	public static final int lv_classroom_syllabus_query_result_list = 2131297002;
    	public static final int lv_curriculum_list = 2131296280;
    	public static final int lv_func = 2131296470;
    	public static final int lv_lesson_syllabus_query_result_list = 2131297206;
    	public static final int lv_list = 2131297398;
    	public static final int lv_teacher_syllabus_query_result_list = 2131297387;
    	/**
    	 * message and spinnerImageView have generic names, so they may appear in more than one layout.
    	 * findViewById returns the first match below the view it is called on.
    	 */
    	public static final int message = 2131297403;
    	public static final int netfee_btn_entersystem = 2131296791;
    	public static final int netfee_info_loading = 2131296794;
    	public static final int netfee_tv_name = 2131296789;
    	public static final int netfee_tv_value = 2131296790;
    	public static final int operation_prompt_image = 2131296964;
    	/**
    	 * The seven day radio buttons are not in weekday order by value: rb_Sunday has the lowest ID
    	 * and rb_Saturday the highest. Map a button to a day by comparing IDs, never by subtracting
    	 * one from another.
    	 */
    	public static final int rb_Friday = 2131296979;
    	public static final int rb_Monday = 2131296975;
    	public static final int rb_Saturday = 2131296980;
    	public static final int rb_Sunday = 2131296974;
    	public static final int rb_Thursday = 2131296978;
    	public static final int rb_Tuesday = 2131296976;
    	public static final int rb_Wednesday = 2131296977;
    	/**
    	 * rb_week and rb_semester are the two choices in rg_weekAndSemester. RadioGroup reports a
    	 * checked ID of -1 when neither is selected, which matches neither constant.
    	 */
    	public static final int rb_semester = 2131296970;
    	public static final int rb_week = 2131296969;
    	public static final int rg_weekAndSemester = 2131296968;
    	public static final int rg_weekGroup = 2131296973;
    	public static final int rl_backtop = 2131296411;
    	public static final int rl_classroom_syllabus_query_backtop = 2131296993;
    	public static final int rl_date1 = 2131296513;
    	public static final int rl_date2 = 2131296517;
    	public static final int rl_datesyllabus_list_backtop = 2131296451;
    	public static final int rl_datesyllabus_query_academy = 2131297074;
    	public static final int rl_datesyllabus_query_date1 = 2131297078;
    	public static final int rl_datesyllabus_query_date2 = 2131297081;
    	public static final int rl_datesyllabus_query_teacher = 2131297076;
    	public static final int rl_func = 2131296529;
    	public static final int rl_input = 2131296997;
    	public static final int rl_lesson_syllabus_query_backtop = 2131297199;
    	public static final int rl_listItem = 2131297400;
    	public static final int rl_news_list_more = 2131296407;
    	public static final int rl_syllabusContent = 2131296287;
    	public static final int rl_syllabusSection = 2131296284;
    	public static final int rl_syllabus_backtop = 2131296945;
    	public static final int rl_syllabus_list_backtop = 2131296965;
    	public static final int rl_syllabus_more_backtop = 2131296367;
    	public static final int rl_teacher_syllabus_query_backtop = 2131297381;
    	public static final int rl_type_classroomsyllabus = 2131296384;
    	public static final int rl_type_classsyllabus = 2131296375;
    	public static final int rl_type_datesyllabus = 2131296381;
    	public static final int rl_type_lessonsyllabus = 2131296387;
    	public static final int rl_type_mysyllabus = 2131296372;
    	public static final int rl_type_teachersyllabus = 2131296378;
    	public static final int rtv_syllabus_list_title = 2131297367;
    	public static final int sbv_selection_academy = 2131297087;
    	public static final int spinnerImageView = 2131297402;
    	public static final int sv_children_layout = 2131296793;
    	public static final int sv_datesyllabus = 2131296455;
    	public static final int sv_netfee = 2131296792;
    	public static final int sv_syllabus_detail = 2131296952;
    	public static final int syllabus_detail_loading = 2131297380;
    	/**
    	 * 2131296256 is 0x7F090000, entry 0 of this type. The three tag_notice_list_itemclick_N IDs
    	 * take entries 0 to 2. View.setTag(int, Object) accepts only keys from application resources,
    	 * which these IDs are.
    	 */
    	public static final int tag_notice_list_itemclick_0 = 2131296256;
    	public static final int tag_notice_list_itemclick_1 = 2131296257;
    	public static final int tag_notice_list_itemclick_2 = 2131296258;
    	public static final int teacher_syllabus_loading = 2131297388;
    	public static final int timePicker = 2131297492;
    	public static final int tv_academy = 2131297090;
    	public static final int tv_alert_base_content = 2131296393;
    	public static final int tv_alert_base_dialog_title = 2131296391;
    	public static final int tv_base_dialog_title = 2131296398;
    	public static final int tv_bookcard_list_item_bookname = 2131296404;
    	public static final int tv_classroom_name = 2131296419;
    	public static final int tv_classroom_name_input = 2131296998;
    	public static final int tv_classroom_syllabus_name_query = 2131296996;
    	public static final int tv_classroom_syllabus_query_title = 2131296995;
    	public static final int tv_classrrom_time = 2131296420;
    	public static final int tv_common_back_title = 2131296436;
    	public static final int tv_common_nav_item_title = 2131296439;
    	public static final int tv_course_academy = 2131297376;
    	public static final int tv_course_bjmc = 2131296714;
    	public static final int tv_course_code_text = 2131296956;
    	public static final int tv_course_count_text = 2131296947;
    	public static final int tv_course_credit_text = 2131296962;
    	public static final int tv_course_date = 2131297379;
    	public static final int tv_course_kcxz = 2131297370;
    	public static final int tv_course_khfs_text = 2131297373;
    	public static final int tv_course_name_text = 2131296953;
    	public static final int tv_course_position = 2131296588;
    	public static final int tv_course_rs = 2131296717;
    	public static final int tv_course_teacher = 2131296579;
    	public static final int tv_course_time = 2131296585;
    	public static final int tv_course_title = 2131296948;
    	public static final int tv_course_weeks = 2131296582;
    	public static final int tv_course_zymc = 2131296720;
    	public static final int tv_datesyllabus = 2131297092;
    	public static final int tv_datesyllabus_item_classroom = 2131296447;
    	public static final int tv_datesyllabus_item_teacher = 2131296449;
    	public static final int tv_datesyllabus_item_time = 2131296448;
    	public static final int tv_datesyllabus_item_title = 2131296446;
    	public static final int tv_datesyllabus_list_title = 2131296453;
    	public static final int tv_datesyllabus_query_academy = 2131297075;
    	public static final int tv_datesyllabus_query_date1 = 2131297079;
    	public static final int tv_datesyllabus_query_date2 = 2131297082;
    	public static final int tv_datesyllabus_query_teacher = 2131297077;
    	public static final int tv_datesyllabus_query_tip = 2131297084;
    	public static final int tv_datesyllabus_query_tip1 = 2131297095;
    	public static final int tv_datesyllabus_query_week1 = 2131297080;
    	public static final int tv_datesyllabus_query_week2 = 2131297083;
    	public static final int tv_department = 2131297041;
    	public static final int tv_email_send_dialog_title = 2131296475;
    	public static final int tv_end_section = 2131296286;
    	public static final int tv_exit_dialog_content = 2131296526;
    	public static final int tv_exit_dialog_title = 2131296524;
    	public static final int tv_func = 2131296530;
    	public static final int tv_header_title = 2131296410;
    	public static final int tv_lesson_name_input = 2131297203;
    	public static final int tv_lesson_name_query_title = 2131297202;
    	public static final int tv_lesson_syllabus_query_title = 2131297201;
    	public static final int tv_listItem = 2131297401;
    	public static final int tv_more = 2131296787;
    	public static final int tv_name = 2131296489;
    	public static final int tv_news_list_more_text = 2131296408;
    	public static final int tv_no_course_text = 2131296283;
    	public static final int tv_notice_item_sendDate = 2131296782;
    	public static final int tv_notice_item_source = 2131296783;
    	public static final int tv_notice_item_source_detail = 2131296784;
    	public static final int tv_notice_item_title = 2131296781;
    	public static final int tv_page_inner_loading_text = 2131296467;
    	public static final int tv_start_section = 2131296285;
    	public static final int tv_syllabus_curriculum_name_item = 2131296275;
    	public static final int tv_syllabus_more_title = 2131296369;
    	public static final int tv_syllabus_name = 2131296288;
    	public static final int tv_syllabus_notice = 2131296370;
    	public static final int tv_syllabus_teacher_name_item = 2131296277;
    	public static final int tv_teacher = 2131296289;
    	public static final int tv_teacher_name_input = 2131297384;
    	public static final int tv_teacher_syllabus_query_title = 2131297383;
    	public static final int tv_title = 2131296311;
    	public static final int vp_SyllabusPageList = 2131296981;
    	public static final int vs_base_dialog_body = 2131296400;
    }

    /**
     * Integer resource IDs.
     */
    public static final class integer {
    	/**
    	 * 2131361792 is 0x7F0A0000, entry 0 of type 0x0A. This is the ID of the resource, not the
    	 * number itself. Read the actual value with Resources.getInteger(num_cols).
    	 */
    	public static final int num_cols = 2131361792;
    }

    /**
     * Layout resource IDs for inflating views, all in type 0x03. The entry indexes have gaps, for
     * example 2130903089 and then 2130903091, so the list cannot be walked by adding 1.
     */
    public static final class layout {
    	/**
    	 * 2130903070 is 0x7F03001E, entry 30 of type 0x03.
    	 */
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
    	public static final int classroom_detail_listadapter = 2130903091;
    	public static final int classroom_detail_page = 2130903092;
    	public static final int classroom_query_page = 2130903093;
    	public static final int common_back_button = 2130903094;
    	public static final int common_back_title = 2130903095;
    	public static final int common_horizontal_nav_item_view = 2130903097;
    	public static final int common_horizontal_slide_nav_bar_layout = 2130903098;
    	public static final int date_picker_dialog = 2130903100;
    	public static final int date_syllabus_list_item = 2130903101;
    	public static final int date_syllabus_list_page = 2130903102;
    	public static final int email_send_dialog = 2130903108;
    	public static final int exit_dialog = 2130903115;
    	public static final int func_list_item = 2130903116;
    	public static final int func_list_popup = 2130903117;
    	/**
    	 * The layout is named head, and its views are the head_ IDs in R.id. Inflating a different
    	 * layout leaves those lookups returning null.
    	 */
    	public static final int head = 2130903118;
    	public static final int item_teacher_course_time = 2130903165;
    	public static final int loaddialog = 2130903172;
    	public static final int netfee_item = 2130903181;
    	public static final int netfee_item_item = 2130903182;
    	public static final int netfee_item_item1 = 2130903183;
    	public static final int netfee_page = 2130903184;
    	public static final int notice_adapter_list = 2130903193;
    	public static final int notice_list_item_selector = 2130903198;
    	public static final int page_classroom_syllabus_query = 2130903222;
    	public static final int page_datesyllabus_query_page = 2130903228;
    	public static final int page_datesyllabus_query_page_another = 2130903229;
    	public static final int page_inner_loading = 2130903241;
    	public static final int page_lesson_syllabus_query = 2130903245;
    	public static final int page_teacher_syllabus_detail = 2130903272;
    	public static final int page_teacher_syllabus_query = 2130903273;
    	public static final int page_teachersyllabus_list = 2130903274;
    	public static final int pop_list = 2130903278;
    	public static final int popup_list_adapter = 2130903282;
    	public static final int progress_hud = 2130903283;
    	public static final int teacher_list_adapter = 2130903293;
    	public static final int teacher_list_adapter1 = 2130903294;
    	public static final int text_view_dialog_body = 2130903295;
    	public static final int time_picker_dialog = 2130903296;
    	public static final int update_dialog = 2130903298;
    }

    /**
     * String resource IDs, all in type 0x05. Text is resolved at runtime for the current locale
     * through getString, so the same ID can give different text on different devices.
     */
    public static final class string {
    	/**
    	 * 2131034112 is 0x7F050000, entry 0 of this type.
    	 */
    	public static final int app_name = 2131034112;
    	public static final int app_syllabus = 2131034393;
    	public static final int error_result = 2131034333;
    	/**
    	 * Fields are sorted by name, not by value: error_timeOut is entry 222, right after
    	 * error_result at 221.
    	 */
    	public static final int error_timeOut = 2131034334;
    	public static final int msg_add_email_receiver = 2131034313;
    	public static final int msg_app_loginword = 2131034308;
    	public static final int msg_checkversionfail = 2131034306;
    	public static final int msg_clean_cache_data_fail = 2131034331;
    	public static final int msg_clean_cache_data_sucess = 2131034330;
    	public static final int msg_cleaning_cache_data = 2131034329;
    	public static final int msg_email_issaveing = 2131034316;
    	public static final int msg_email_issending = 2131034315;
    	public static final int msg_email_save = 2131034311;
    	public static final int msg_email_save_succes = 2131034318;
    	public static final int msg_email_send_succes = 2131034317;
    	public static final int msg_email_theme_long = 2131034314;
    	public static final int msg_exitWord = 2131034307;
    	public static final int msg_is_delete_cache_data = 2131034327;
    	public static final int msg_loadWord = 2131034309;
    	public static final int msg_login_error_text = 2131034328;
    	public static final int msg_network_err = 2131034310;
    	public static final int msg_notupdatetoast = 2131034305;
    	public static final int msg_schedule_issaveing = 2131034324;
    	public static final int msg_schedule_save_succes = 2131034319;
    	public static final int msg_schedule_starttime_early_endtime = 2131034326;
    	public static final int msg_schedule_theme_too_long = 2131034325;
    	public static final int msg_write_email_theme = 2131034312;
    	public static final int msg_write_schedule_date = 2131034321;
    	public static final int msg_write_schedule_end_time = 2131034323;
    	public static final int msg_write_schedule_start_time = 2131034322;
    	public static final int msg_write_schedule_theme = 2131034320;
    	public static final int str_bt_login_out = 2131034128;
    	public static final int str_btn_Login = 2131034113;
    	public static final int str_btn_back = 2131034122;
    	public static final int str_btn_cancel = 2131034116;
    	public static final int str_btn_hide = 2131034123;
    	public static final int str_btn_ok = 2131034115;
    	public static final int str_btn_query = 2131034131;
    	public static final int str_btn_save = 2131034121;
    	public static final int str_btn_search = 2131034126;
    	public static final int str_btn_select = 2131034127;
    	public static final int str_btn_semester = 2131034130;
    	public static final int str_btn_send = 2131034120;
    	public static final int str_btn_setnetwork = 2131034119;
    	public static final int str_btn_setting = 2131034125;
    	public static final int str_btn_showdetail = 2131034124;
    	public static final int str_btn_topLogin = 2131034114;
    	public static final int str_btn_unregister = 2131034117;
    	public static final int str_btn_update = 2131034118;
    	public static final int str_btn_week = 2131034129;
    	public static final int str_cb_email_phone_sms = 2131034173;
    	public static final int str_cb_email_terrace_sms = 2131034174;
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
    	public static final int str_et_login_nousername_hint = 2131034290;
    	public static final int str_et_login_password_hint = 2131034287;
    	public static final int str_et_login_username_hint = 2131034286;
    	public static final int str_et_logining = 2131034291;
    	public static final int str_et_schedule_theme_hint = 2131034292;
    	public static final int str_line = 2131034300;
    	public static final int str_newsItem = 2131034301;
    	public static final int str_news_datasource = 2131034298;
    	public static final int str_news_time = 2131034297;
    	public static final int str_no_data = 2131034394;
    	public static final int str_no_data_xx = 2131034395;
    	public static final int str_schoolnews = 2131034303;
    	public static final int str_tv_about = 2131034149;
    	public static final int str_tv_aboutinfo_jw = 2131034336;
    	public static final int str_tv_aboutinfo_oa = 2131034335;
    	public static final int str_tv_accountmanager = 2131034145;
    	public static final int str_tv_affairs_title = 2131034204;
    	public static final int str_tv_affairs_type = 2131034205;
    	public static final int str_tv_affairs_writer = 2131034206;
    	public static final int str_tv_affairs_writer_date = 2131034207;
    	public static final int str_tv_all_text = 2131034386;
    	public static final int str_tv_all_text1 = 2131034387;
    	public static final int str_tv_app = 2131034133;
    	public static final int str_tv_book = 2131034353;
    	public static final int str_tv_book_booklistheader = 2131034355;
    	public static final int str_tv_book_empty_record = 2131034356;
    	public static final int str_tv_book_getrecord_fail = 2131034357;
    	public static final int str_tv_book_title = 2131034354;
    	public static final int str_tv_classroom = 2131034358;
    	public static final int str_tv_classroom1 = 2131034359;
    	public static final int str_tv_classroom_id_selection = 2131034366;
    	public static final int str_tv_classroom_position = 2131034363;
    	public static final int str_tv_classroom_positon_selection = 2131034367;
    	public static final int str_tv_classroom_query_date = 2131034360;
    	public static final int str_tv_classroom_query_id = 2131034362;
    	public static final int str_tv_classroom_query_time = 2131034361;
    	public static final int str_tv_classroom_text = 2131034276;
    	public static final int str_tv_classroom_time_selection = 2131034365;
    	public static final int str_tv_classroom_type = 2131034364;
    	public static final int str_tv_classroom_type_selection = 2131034368;
    	public static final int str_tv_comment = 2131034134;
    	public static final int str_tv_common_no_data_text = 2131034332;
    	public static final int str_tv_contactdetail_department = 2131034215;
    	public static final int str_tv_contactdetail_mobilenum = 2131034212;
    	public static final int str_tv_contactdetail_phonenum = 2131034214;
    	public static final int str_tv_contactdetail_shortnum = 2131034213;
    	public static final int str_tv_contactdetail_workaddress = 2131034216;
    	public static final int str_tv_contactlist_title = 2131034211;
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
    	public static final int str_tv_email = 2131034164;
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
    	public static final int str_tv_examarrange_time = 2131034262;
    	public static final int str_tv_examarrange_title = 2131034261;
    	public static final int str_tv_exit_title = 2131034155;
    	public static final int str_tv_exit_toast_content = 2131034156;
    	/**
    	 * Two similar names with distinct values 2131034224 and 2131034239. Pick by name, because
    	 * swapping them shows the wrong message without any compile error.
    	 */
    	public static final int str_tv_get_data_err_text = 2131034224;
    	public static final int str_tv_get_data_err_clickrefresh_text = 2131034239;
    	public static final int str_tv_help = 2131034150;
    	public static final int str_tv_homepage = 2131034132;
    	public static final int str_tv_homepage_moreword = 2131034162;
    	public static final int str_tv_homepage_morewordsize = 2131034163;
    	public static final int str_tv_last_update = 2131034285;
    	public static final int str_tv_list_nodata_word = 2131034161;
    	public static final int str_tv_loading_text = 2131034210;
    	public static final int str_tv_mail_dialog_deleteAllSchedule_content = 2131034160;
    	public static final int str_tv_mail_dialog_deleteAll_content = 2131034158;
    	public static final int str_tv_mail_dialog_deleteSchedule_content = 2131034159;
    	public static final int str_tv_mail_dialog_delete_content = 2131034157;
    	public static final int str_tv_meeting = 2131034195;
    	public static final int str_tv_meeting_allmeeting = 2131034197;
    	public static final int str_tv_meeting_date = 2131034198;
    	public static final int str_tv_meeting_manager = 2131034201;
    	public static final int str_tv_meeting_mymeeting = 2131034196;
    	public static final int str_tv_meeting_personnel = 2131034199;
    	public static final int str_tv_meeting_place = 2131034200;
    	public static final int str_tv_more = 2131034135;
    	public static final int str_tv_more_click_login = 2131034151;
    	public static final int str_tv_netfee = 2131034369;
    	public static final int str_tv_netfee_entersystem = 2131034370;
    	public static final int str_tv_newTitile = 2131034139;
    	public static final int str_tv_newslist = 2131034138;
    	public static final int str_tv_newversionscheck = 2131034147;
    	public static final int str_tv_no_affairs_data_text = 2131034209;
    	public static final int str_tv_no_contact_data_text = 2131034217;
    	public static final int str_tv_no_coursetask_data_text = 2131034260;
    	public static final int str_tv_no_data_text = 2131034225;
    	public static final int str_tv_no_data_text_xx = 2131034226;
    	public static final int str_tv_no_email_data_text = 2131034293;
    	public static final int str_tv_no_list_data_text = 2131034193;
    	public static final int str_tv_no_meetinglist_data_text = 2131034203;
    	public static final int str_tv_no_news_data_text = 2131034299;
    	public static final int str_tv_no_notice_data_text = 2131034223;
    	public static final int str_tv_no_schedule_data_text = 2131034240;
    	public static final int str_tv_no_syllabus_data_text = 2131034281;
    	public static final int str_tv_no_syllabus_listdata_text = 2131034282;
    	public static final int str_tv_notice_istop = 2131034222;
    	public static final int str_tv_notice_list_title = 2131034218;
    	public static final int str_tv_notice_release_dept = 2131034208;
    	public static final int str_tv_notice_source = 2131034219;
    	public static final int str_tv_notice_uncontent = 2131034221;
    	public static final int str_tv_notice_unknown = 2131034220;
    	public static final int str_tv_opinionfeedback = 2131034146;
    	public static final int str_tv_pull_list_refresh = 2131034284;
    	public static final int str_tv_pull_to_refresh_pull_label = 2131034227;
    	public static final int str_tv_pull_to_refresh_refreshing_label = 2131034229;
    	public static final int str_tv_pull_to_refresh_release_label = 2131034228;
    	public static final int str_tv_pull_to_refresh_tap_label = 2131034230;
    	public static final int str_tv_pwd = 2131034143;
    	public static final int str_tv_schedule_detail_end_time = 2131034238;
    	public static final int str_tv_schedule_detail_start_time = 2131034237;
    	public static final int str_tv_schedule_edit_date = 2131034235;
    	public static final int str_tv_schedule_edit_start_time = 2131034236;
    	public static final int str_tv_schedule_edit_theme = 2131034234;
    	public static final int str_tv_schedule_edit_title = 2131034233;
    	public static final int str_tv_schedule_func_delete = 2131034183;
    	public static final int str_tv_schedule_func_deleteAll = 2131034184;
    	public static final int str_tv_schedule_list = 2131034231;
    	public static final int str_tv_schedule_list_title = 2131034232;
    	public static final int str_tv_schedule_myschedule = 2131034202;
    	public static final int str_tv_schoolIntroduceList = 2131034137;
    	public static final int str_tv_schoolscenery = 2131034141;
    	public static final int str_tv_scoreinquiry_search_creditHour = 2131034253;
    	public static final int str_tv_scoreinquiry_search_hint = 2131034251;
    	public static final int str_tv_scoreinquiry_search_name = 2131034252;
    	public static final int str_tv_scoreinquiry_search_xnStr = 2131034254;
    	public static final int str_tv_scoreinquiry_search_xqStr = 2131034255;
    	public static final int str_tv_scoreinquiry_title = 2131034250;
    	public static final int str_tv_studentInfo = 2131034243;
    	public static final int str_tv_student_IDCard = 2131034244;
    	public static final int str_tv_student_IDCard_ = 2131034245;
    	public static final int str_tv_student_colon = 2131034247;
    	public static final int str_tv_student_name = 2131034248;
    	public static final int str_tv_student_namePY = 2131034249;
    	public static final int str_tv_student_privateInfo = 2131034241;
    	public static final int str_tv_student_schoolRoll = 2131034242;
    	public static final int str_tv_student_shenglve = 2131034246;
    	public static final int str_tv_time = 2131034136;
    	public static final int str_tv_unlogin = 2131034144;
    	public static final int str_tv_userinfo_title = 2131034154;
    	public static final int str_tv_userinfo_user_number = 2131034153;
    	public static final int str_tv_userinfo_userdept = 2131034152;
    	public static final int str_tv_username = 2131034142;
    	public static final int str_tv_which_week = 2131034283;
    	public static final int str_tv_ydbg = 2131034140;
    	public static final int str_unit = 2131034302;
    	public static final int str_word = 2131034294;
    	/**
    	 * This shares its name with no view ID. It is a string, so passing it to findViewById finds
    	 * nothing, and passing an R.id value to getString throws Resources.NotFoundException.
    	 */
    	public static final int tv_syllabus_type = 2131034371;
    }
}
