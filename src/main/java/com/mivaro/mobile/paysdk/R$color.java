/*
 * Maps sixteen color names to int resource identifiers that together cover 0x7f080000 through
 * 0x7f08000f, each value used once.
 */
package com.mivaro.mobile.paysdk;

public final class R$color
{

    public static final int sdk_bg_whole_gray = 0x7f080006;
    public static final int sdk_black_alpha50 = 0x7f080007;
    public static final int sdk_colorBlack;
    public static final int sdk_colorGray;
    public static final int sdk_colorWhite;
    public static final int sdk_color_bg_letter;
    public static final int sdk_color_blue;
    public static final int sdk_color_hint;
    public static final int sdk_color_line = 0x7f08000f;
    public static final int sdk_color_little_black;
    public static final int sdk_color_little_gray;
    public static final int sdk_color_orange;
    public static final int sdk_color_tip = 0x7f08000b;
    public static final int sdk_link_blue = 0x7f080004;
    public static final int sdk_semitransparent = 0x7f080003;
    public static final int sdk_transparent;

    /**
     * Fields assigned here rather than at their declaration are not constant variables. Other
     * classes therefore read them at run time after this class is initialised, and cannot use them
     * as switch case labels. Java requires each of them to be assigned exactly once here.
     */
    static 
    {
        sdk_colorBlack = 0x7f080000;
        sdk_colorGray = 0x7f080001;
        sdk_colorWhite = 0x7f080002;
        sdk_color_bg_letter = 0x7f08000d;
        sdk_color_blue = 0x7f08000e;
        sdk_color_hint = 0x7f08000a;
        sdk_color_little_black = 0x7f080008;
        sdk_color_little_gray = 0x7f080009;
        sdk_color_orange = 0x7f08000c;
        sdk_transparent = 0x7f080005;
    }

    public R$color()
    {
    }
}
