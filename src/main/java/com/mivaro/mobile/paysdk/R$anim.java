/*
 * Two named int resource identifiers, both compile-time constants.
 */
package com.mivaro.mobile.paysdk;

public final class R$anim
{

    public static final int sdk_layout_slide_in = 0x7f040018;
    public static final int sdk_slide_down_in = 0x7f040019;

    public R$anim()
    {
    }
}
