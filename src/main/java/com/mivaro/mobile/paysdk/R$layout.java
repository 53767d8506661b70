/*
 * Maps 22 layout names to int resource identifiers running from 0x7f0301d4 to 0x7f0301e9. Each
 * value is used once, and in the same order as the declarations. Only sdk_activity_title has an
 * inline literal and so is a compile-time constant; the other 21 are assigned in the static block.
 */
package com.mivaro.mobile.paysdk;

public final class R$layout
{

    public static final int sdk_activity_prepare;
    public static final int sdk_activity_sdk_base;
    /**
     * 0x7f0301d6, slotted between sdk_activity_sdk_base (0x7f0301d5) and sdk_bank_list_item
     * (0x7f0301d7).
     */
    public static final int sdk_activity_title = 0x7f0301d6;
    public static final int sdk_bank_list_item;
    public static final int sdk_dialog_coustom;
    public static final int sdk_dialog_progress;
    public static final int sdk_dialog_signcards;
    public static final int sdk_fragment_banklist_layout;
    public static final int sdk_fragment_cashierconsumption_layout;
    public static final int sdk_fragment_cashierrecharge_layout;
    public static final int sdk_fragment_eppactivatingsuccess_layout;
    public static final int sdk_fragment_eppbindphone_layout;
    public static final int sdk_fragment_eppsetpassword_layout;
    public static final int sdk_fragment_eppsmscheck_layout;
    public static final int sdk_fragment_paysuccess_layout;
    public static final int sdk_fragment_qpaycredit_layout;
    public static final int sdk_fragment_qpaydebit_layout;
    public static final int sdk_fragment_qpayprotocol_layout;
    public static final int sdk_fragment_qpaysecond_addcard_layout;
    public static final int sdk_fragment_qpaysmscheck_layout;
    public static final int sdk_loaderror;
    /**
     * Same name as R$string.sdk_loading, but this one is 0x7f0301e9 and that one is 0x7f0a0007.
     * Passing the wrong one hands over an unrelated int.
     */
    public static final int sdk_loading;

    /**
     * Every field except sdk_activity_title must be assigned here exactly once. Fields set this
     * way are not inlined into callers.
     */
    static 
    {
        sdk_activity_prepare = 0x7f0301d4;
        sdk_activity_sdk_base = 0x7f0301d5;
        sdk_bank_list_item = 0x7f0301d7;
        sdk_dialog_coustom = 0x7f0301d8;
        sdk_dialog_progress = 0x7f0301d9;
        sdk_dialog_signcards = 0x7f0301da;
        sdk_fragment_banklist_layout = 0x7f0301db;
        sdk_fragment_cashierconsumption_layout = 0x7f0301dc;
        sdk_fragment_cashierrecharge_layout = 0x7f0301dd;
        sdk_fragment_eppactivatingsuccess_layout = 0x7f0301de;
        sdk_fragment_eppbindphone_layout = 0x7f0301df;
        sdk_fragment_eppsetpassword_layout = 0x7f0301e0;
        sdk_fragment_eppsmscheck_layout = 0x7f0301e1;
        sdk_fragment_paysuccess_layout = 0x7f0301e2;
        sdk_fragment_qpaycredit_layout = 0x7f0301e3;
        sdk_fragment_qpaydebit_layout = 0x7f0301e4;
        sdk_fragment_qpayprotocol_layout = 0x7f0301e5;
        sdk_fragment_qpaysecond_addcard_layout = 0x7f0301e6;
        sdk_fragment_qpaysmscheck_layout = 0x7f0301e7;
        sdk_loaderror = 0x7f0301e8;
        sdk_loading = 0x7f0301e9;
    }

    /**
     * Instances carry no state, since every member is static.
     */
    public R$layout()
    {
    }
}
