/*
 * Maps 57 drawable names to int resource identifiers. The values run from 0x7f02051c to 0x7f020554
 * with each value used once, and the declarations, taken in name order, follow the values upward.
 * Fields with an inline literal are compile-time constants that the Java compiler copies into
 * calling classes, so changing one means rebuilding those callers. The five fields set in the
 * static block are read at run time instead.
 */
package com.mivaro.mobile.paysdk;

public final class R$drawable
{

    public static final int sdk_arrow_right = 0x7f02051c;
    public static final int sdk_bank_checked = 0x7f02051d;
    /**
     * Set to 0x7f02051e in the static block. That places it between sdk_bank_checked (0x7f02051d)
     * and sdk_base_btnbg_unclick (0x7f02051f), keeping the ascending sequence unbroken.
     */
    public static final int sdk_bank_default;
    public static final int sdk_base_btnbg_unclick = 0x7f02051f;
    public static final int sdk_base_btnbgred_normal = 0x7f020520;
    public static final int sdk_base_btnbgred_press = 0x7f020521;
    public static final int sdk_base_btnblue_background = 0x7f020522;
    public static final int sdk_base_btngray_background = 0x7f020523;
    public static final int sdk_base_btnred_background = 0x7f020524;
    public static final int sdk_bg_button_enable = 0x7f020525;
    public static final int sdk_bg_buttonblue_normal = 0x7f020526;
    public static final int sdk_bg_buttonblue_pressed = 0x7f020527;
    public static final int sdk_bg_buttongray_normal = 0x7f020528;
    public static final int sdk_bg_buttongray_pressed = 0x7f020529;
    public static final int sdk_bg_dark_gray = 0x7f02052a;
    public static final int sdk_bg_dialog = 0x7f02052b;
    public static final int sdk_bg_edit = 0x7f02052c;
    public static final int sdk_bg_item = 0x7f02052d;
    public static final int sdk_bg_order_subject = 0x7f02052e;
    public static final int sdk_bg_success = 0x7f02052f;
    public static final int sdk_bg_tab_left_normal = 0x7f020530;
    public static final int sdk_bg_tab_left_pressed = 0x7f020531;
    public static final int sdk_bg_tab_right_normal = 0x7f020532;
    public static final int sdk_bg_tab_right_pressed = 0x7f020533;
    public static final int sdk_bg_titlebar = 0x7f020534;
    /**
     * Shares its name with R$color.sdk_bg_whole_gray but holds 0x7f020535 rather than 0x7f080006.
     * The class prefix on a reference therefore decides which resource it gets, and a mixed-up
     * import silently yields the other number.
     */
    public static final int sdk_bg_whole_gray;
    public static final int sdk_checkbox_bg = 0x7f020536;
    public static final int sdk_checkbox_checked = 0x7f020537;
    public static final int sdk_checkbox_onoroff = 0x7f020538;
    public static final int sdk_checkbox_unchecked = 0x7f020539;
    public static final int sdk_delete_ic = 0x7f02053a;
    public static final int sdk_delete_icon;
    public static final int sdk_dialog_btn_left = 0x7f02053c;
    public static final int sdk_dialog_btn_left_pressed = 0x7f02053d;
    public static final int sdk_dialog_btn_right = 0x7f02053e;
    public static final int sdk_dialog_btn_right_pressed = 0x7f02053f;
    public static final int sdk_dialog_left_background = 0x7f020540;
    public static final int sdk_dialog_list_scrollbar = 0x7f020541;
    public static final int sdk_dialog_right_background = 0x7f020542;
    public static final int sdk_dialog_signcards_title = 0x7f020543;
    public static final int sdk_epa_logo = 0x7f020544;
    public static final int sdk_error_prompt = 0x7f020545;
    public static final int sdk_ic_launcher = 0x7f020546;
    public static final int sdk_list_divider = 0x7f020547;
    public static final int sdk_load_progressbar = 0x7f020548;
    public static final int sdk_loadingview = 0x7f020549;
    public static final int sdk_off;
    public static final int sdk_on;
    /**
     * R$string also declares an sdk_pay_success, holding 0x7f0a0022. The two are different ints
     * and cannot stand in for each other.
     */
    public static final int sdk_pay_success = 0x7f02054c;
    public static final int sdk_prepare_bg = 0x7f02054d;
    public static final int sdk_proclamation_bg = 0x7f02054e;
    public static final int sdk_setting_success = 0x7f02054f;
    public static final int sdk_small_pay_tip = 0x7f020550;
    public static final int sdk_sms_check_icon = 0x7f020551;
    public static final int sdk_tab_left_background = 0x7f020552;
    public static final int sdk_tab_right_background = 0x7f020553;
    public static final int sdk_title_back = 0x7f020554;

    /**
     * Assigns five fields. A new field declared here without a value must also be assigned in this
     * block exactly once, or the class will not compile.
     */
    static 
    {
        sdk_bank_default = 0x7f02051e;
        sdk_bg_whole_gray = 0x7f020535;
        sdk_delete_icon = 0x7f02053b;
        sdk_off = 0x7f02054a;
        sdk_on = 0x7f02054b;
    }

    /**
     * An instance carries no state, since every member is static.
     */
    public R$drawable()
    {
    }
}
