/*
 * Maps 42 names to the distinct int values 2131099648 through 2131099689, each value used exactly
 * once, as public static final fields with no methods. Declaration order follows the names in
 * character order, with uppercase initials first, so values do not rise down the list. MyDialog
 * alone is a blank final set in the static initializer; the rest are compile-time constants copied
 * into callers.
 */
package com.belsario;

public final class StyleResources {
    /**
     * Lowest value of the range. The highest, 2131099689, belongs to style_seting_checkbox.
     */
    public static final int AppBaseTheme = 2131099648;
    public static final int AppTheme = 2131099649;
    public static final int Dialog_Fullscreen = 2131099659;
    public static final int MyDateTimeDialog = 2131099669;
    /**
     * Blank final given 2131099667 by the static block, the value between style_email_edit_text at
     * 2131099666 and style_my_base_dialog at 2131099668. Unlike its neighbours, it is not inlined
     * and cannot be a switch case label.
     */
    public static final int MyDialog;
    public static final int PopupAnimation = 2131099672;
    public static final int ProgressHUD = 2131099676;
    public static final int dialogWindowAnim = 2131099679;
    public static final int style_bottomText = 2131099654;
    public static final int style_contactItemRightIco = 2131099686;
    public static final int style_coursetask_spinner = 2131099685;
    public static final int style_dialog_text_msg_view_base = 2131099670;
    public static final int style_email_edit_text = 2131099666;
    public static final int style_homepageCount = 2131099657;
    public static final int style_homepageUnit = 2131099658;
    public static final int style_indexWord = 2131099655;
    public static final int style_listItem = 2131099656;
    public static final int style_listTimeAndContent = 2131099661;
    public static final int style_listTitle = 2131099660;
    public static final int style_loginEidt = 2131099652;
    public static final int style_loginText = 2131099653;
    public static final int style_mailType = 2131099675;
    public static final int style_moreIco = 2131099674;
    public static final int style_moreItem = 2131099677;
    public static final int style_moreItemRightIco = 2131099678;
    public static final int style_moreItem_down = 2131099688;
    public static final int style_moreItem_up = 2131099687;
    public static final int style_moreTextView = 2131099673;
    public static final int style_my_base_dialog = 2131099668;
    public static final int style_my_portal_item_text = 2131099680;
    public static final int style_my_portal_item_text1 = 2131099681;
    public static final int style_my_portal_item_tips_text = 2131099682;
    public static final int style_my_portal_item_tips_text1 = 2131099683;
    public static final int style_my_portal_item_tips_text2 = 2131099684;
    public static final int style_newsContent = 2131099665;
    public static final int style_newsTimeAndFrom = 2131099664;
    public static final int style_newsTitle = 2131099663;
    public static final int style_seting_checkbox = 2131099689;
    public static final int style_title = 2131099662;
    public static final int style_update_dialog_text_msg_view = 2131099671;
    public static final int topbar_bg = 2131099650;
    public static final int topbar_text = 2131099651;

    static {
        // Runs on class initialization. Only a read of MyDialog triggers it, because reads of the
        // other fields are resolved at compile time.
        MyDialog = 2131099667;
    }
}
