package com.belsario.teachersyllabus;

/**
 * Layout resource IDs for inflating views, all in type 0x03. The entry indexes have gaps, for
 * example 2130903089 and then 2130903091, so the list cannot be walked by adding 1.
 */
public final class R$layout {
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
	 * The layout is named head, and its views are the head_ IDs in R$id. Inflating a different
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
