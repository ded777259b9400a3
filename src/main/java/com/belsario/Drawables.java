/*
 * Fixed integer ids for drawable images, held as static final ints that other code can use by
 * name. Each constant must equal the id pinned for the same name in res/values/public.xml; if the
 * two drift apart, the name points at a different image or at none. The class has only static
 * fields and a private constructor, so it is never instantiated.
 */
package com.belsario;

/**
 * 图标资源编号（drawable），与 res/values/public.xml 中固定的编号一致
 */
public class Drawables {

	/**
	 * The constants are listed alphabetically. From here most values rise by exactly one per line,
	 * 0x7f0201e1, 0x7f0201e2 and so on up to 0x7f020218.
	 */
	public static final int banjikebiao = 0x7f0201e1;
	public static final int bjsy = 0x7f0201e2;
	public static final int clsyqk = 0x7f0201e3;
	public static final int didiankebiao = 0x7f0201e4;
	public static final int gv_bg = 0x7f0201e5;
	public static final int hyssyqk = 0x7f0201e6;
	public static final int ico = 0x7f0201e7;
	/**
	 * This entry and ico_schedule_inquiry below hold values outside that consecutive run, so an id
	 * cannot be inferred from its place in the list; copy each value from public.xml.
	 */
	public static final int ico_belsario_recommend_defult_bg = 0x7f02010b;
	public static final int ico_bgrc = 0x7f0201e8;
	public static final int ico_book_query = 0x7f0201e9;
	public static final int ico_curriculum_plan = 0x7f0201ea;
	public static final int ico_enrollment = 0x7f0201eb;
	public static final int ico_exam = 0x7f0201ec;
	public static final int ico_file_circulated_look = 0x7f0201ed;
	public static final int ico_free_classroom = 0x7f0201ee;
	public static final int ico_hygl = 0x7f0201ef;
	public static final int ico_internet_fee_query = 0x7f0201f0;
	public static final int ico_jsjl = 0x7f0201f1;
	public static final int ico_jxkh = 0x7f0201f2;
	public static final int ico_lost_and_found = 0x7f0201f3;
	public static final int ico_meeting_to_apply_for = 0x7f0201f4;
	public static final int ico_newjw_cjcx = 0x7f0201f5;
	public static final int ico_newjw_djksbm = 0x7f0201f6;
	public static final int ico_newjw_kbcx = 0x7f0201f7;
	public static final int ico_newjw_ksap = 0x7f0201f8;
	public static final int ico_newjw_pyjh = 0x7f0201f9;
	public static final int ico_newjw_xsxx = 0x7f0201fa;
	public static final int ico_newjw_ydxk = 0x7f0201fb;
	public static final int ico_news = 0x7f0201fc;
	public static final int ico_one_card_query = 0x7f0201fd;
	public static final int ico_one_week_meeting = 0x7f0201fe;
	public static final int ico_query_results = 0x7f0201ff;
	public static final int ico_schedule_inquiry = 0x7f0200d5;
	public static final int ico_school = 0x7f020200;
	public static final int ico_student_information = 0x7f020201;
	public static final int ico_teaching_information = 0x7f020202;
	public static final int ico_tsg = 0x7f020203;
	public static final int ico_tzgg = 0x7f020204;
	public static final int ico_tzjb = 0x7f020205;
	public static final int ico_viwe = 0x7f020206;
	public static final int ico_wage_query = 0x7f020207;
	public static final int ico_yellow_pages = 0x7f020208;
	public static final int ico_yjxt = 0x7f020209;
	public static final int ico_zxgw = 0x7f02020a;
	public static final int ico_zxxx = 0x7f02020b;
	public static final int icon_gw = 0x7f02020c;
	public static final int icon_kns = 0x7f02020d;
	public static final int icon_pj = 0x7f02020e;
	public static final int icon_qj = 0x7f02020f;
	public static final int icon_tongxunlu = 0x7f020210;
	public static final int icon_zz = 0x7f020211;
	public static final int jioashikebiao = 0x7f020212;
	public static final int jxruxk = 0x7f020213;
	public static final int myksap = 0x7f020214;
	public static final int qxgxk = 0x7f020215;
	public static final int tyxk = 0x7f020216;
	public static final int wdxk = 0x7f020217;
	public static final int ybsy = 0x7f020218;

	/**
	 * Private and empty, so no instance can be created; only the static constants are used.
	 */
	private Drawables() {
	}
}
