package com.belsario.teachersyllabus;

/**
 * Resource IDs for colors. Each value is a static final int, so Java copies it into every class
 * that reads it at compile time. If an ID changes, code compiled against the old value keeps using
 * that old number until it is rebuilt. Values follow the Android 0xPPTTEEEE layout: package byte,
 * type byte, then a 16-bit entry index.
 */
public final class R$color {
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
