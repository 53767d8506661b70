/*
 * Maps fourteen style names to int resource identifiers covering 0x7f0b0000 through 0x7f0b000d,
 * each used once. sdk_dialog (0x7f0b0006) is the only one assigned in the static block, so it
 * alone is not a compile-time constant.
 */
package com.mivaro.mobile.paysdk;

public final class R$style
{

    public static final int AppBaseTheme = 0x7f0b0000;
    public static final int AppTheme = 0x7f0b0001;
    public static final int Theme_PrepareCashierActivity = 0x7f0b000d;
    public static final int sdk_base_btn_blue = 0x7f0b0003;
    public static final int sdk_base_btn_gray = 0x7f0b0004;
    public static final int sdk_base_btn_red = 0x7f0b0002;
    public static final int sdk_dialog;
    public static final int sdk_dialog_txt_size = 0x7f0b0008;
    public static final int sdk_dialog_view = 0x7f0b0007;
    public static final int sdk_edittext_style = 0x7f0b000c;
    public static final int sdk_load_progress_style = 0x7f0b0005;
    public static final int sdk_text_little_black = 0x7f0b000b;
    public static final int sdk_text_little_blue = 0x7f0b000a;
    public static final int sdk_text_little_gray = 0x7f0b0009;

    static 
    {
        sdk_dialog = 0x7f0b0006;
    }

    /**
     * Holds no state; every member is static.
     */
    public R$style()
    {
    }
}
