/*
 * Holds two int resource identifiers, 0x7f070000 and 0x7f070001. Both are assigned in the static
 * initializer, so neither is a compile-time constant.
 */
package com.mivaro.mobile.paysdk;

public final class R$array
{

    public static final int sdk_bank_array;
    public static final int sdk_uppercase_letters;

    static 
    {
        sdk_bank_array = 0x7f070001;
        sdk_uppercase_letters = 0x7f070000;
    }

    public R$array()
    {
    }
}
