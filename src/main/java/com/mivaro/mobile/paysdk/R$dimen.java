/*
 * Two int resource identifiers, 0x7f090000 and 0x7f090001, both compile-time constants.
 */
package com.mivaro.mobile.paysdk;

public final class R$dimen
{

    public static final int sdk_btn_height = 0x7f090001;
    public static final int sdk_title_hight = 0x7f090000;

    public R$dimen()
    {
    }
}
