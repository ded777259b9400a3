package com.belsario.newsnotice.business.mhnewsnotice.view;

/**
 * Holds drawable resource IDs. Like every constant in these classes, each one is inlined into its
 * callers at compile time.
 */
public final class R$drawable {
    public static final int ad_titlebg = 2130837510;
    public static final int book_prompt_cqwh = 2130837516;
    public static final int book_prompt_jjdq = 2130837517;
    public static final int book_whitebox = 2130837518;
    /**
     * Keep the spelling commmon_btn_back_default exactly as it is. References elsewhere use this
     * name, so renaming it breaks them.
     */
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
    public static final int default_nav_select = 2130837540;
    public static final int default_nav_select1 = 2130837541;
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
    public static final int file_download_progress = 2130837577;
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
    public static final int ico_annex = 2130837609;
    public static final int ico_ball = 2130837612;
    public static final int ico_ball_glay = 2130837613;
    public static final int ico_cancel_sel01 = 2130837617;
    public static final int ico_cancel_sel02 = 2130837618;
    public static final int ico_drop_down = 2130837638;
    public static final int ico_drop_up = 2130837640;
    public static final int ico_for_more_andriod = 2130837644;
    public static final int ico_news_left = 2130837700;
    public static final int ico_news_right = 2130837701;
    public static final int ico_belsario_recommend_defult_bg = 2130837771;
    public static final int jpg_lager = 2130837785;
    public static final int line_01 = 2130837789;
    public static final int list_item_selector = 2130837795;
    /**
     * The loadingN and loadingN_lan pairs take consecutive values. Even so, refer to each frame by
     * name instead of adding an offset to another ID.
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
    public static final int mail_annexi_download = 2130837832;
    public static final int mail_annexi_progress = 2130837833;
    public static final int mail_annexi_progress_bg = 2130837834;
    public static final int mail_annexico_lager = 2130837835;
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
    public static final int news = 2130837871;
    public static final int notice_attr_pop = 2130837872;
    public static final int notice_atts_item_selector = 2130837873;
    public static final int notice_bg_sel = 2130837875;
    public static final int notice_dropmenu_line = 2130837876;
    public static final int notice_list_item_selector = 2130837877;
    public static final int notice_secondclasskey_selector = 2130837879;
    public static final int notice_secondclasskey_selector_sony = 2130837880;
    public static final int notselectall_button_selector = 2130837881;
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
    public static final int sysllabus_set_select = 2130837936;
    public static final int tab_seach = 2130837946;
    public static final int tab_sel = 2130837948;
    public static final int tab_sel_sony = 2130837950;
    public static final int tag_notice_new = 2130837953;
    public static final int time_icon = 2130837961;
    public static final int top_column_bg = 2130837967;
    public static final int top_column_bg1 = 2130837968;
    public static final int txt_lager = 2130837971;
    public static final int unknow_lager = 2130837973;
    public static final int word = 2130837981;
    public static final int xls_lager = 2130837984;
}
