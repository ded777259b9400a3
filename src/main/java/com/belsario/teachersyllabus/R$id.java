package com.belsario.teachersyllabus;

/**
 * View and tag IDs, all in type 0x09. These are looked up with findViewById or used as setTag
 * keys. An ID identifies only a view declared with that name in some layout, and it resolves to
 * null inside a layout that lacks that view.
 */
public final class R$id {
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
