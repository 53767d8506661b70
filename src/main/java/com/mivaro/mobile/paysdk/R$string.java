/*
 * Maps 92 string names to int resource identifiers. Together they use every value from 0x7f0a0000
 * to 0x7f0a005b exactly once. The values do not follow declaration order, though: sdk_app_name is
 * 0x7f0a0000, while dialog_confirm, declared first, is 0x7f0a0056. Inline-initialised fields are
 * compile-time constants copied into callers. The rest are assigned in the static block and read
 * at run time.
 */
package com.mivaro.mobile.paysdk;

public final class R$string
{

    /**
     * Assigned 0x7f0a0056 in the static block, so it is not a constant expression and cannot serve
     * as a switch case label.
     */
    public static final int dialog_confirm;
    /**
     * Compile-time constant 0x7f0a0055. Callers compiled against it keep this number until they
     * are rebuilt.
     */
    public static final int digits_code = 0x7f0a0055;
    public static final int sdk_ID = 0x7f0a003b;
    public static final int sdk_IDCard_num_hint = 0x7f0a003c;
    public static final int sdk_abort_security_setting;
    /**
     * Lowest value in the class, 0x7f0a0000.
     */
    public static final int sdk_app_name = 0x7f0a0000;
    public static final int sdk_bank_credit = 0x7f0a0047;
    public static final int sdk_bank_debit = 0x7f0a0046;
    public static final int sdk_bank_reserved_phone = 0x7f0a003d;
    public static final int sdk_bank_reserved_phone_hint = 0x7f0a003e;
    public static final int sdk_bank_title;
    public static final int sdk_bankcard_hold_name = 0x7f0a0039;
    public static final int sdk_bankcard_hold_name_hint = 0x7f0a003a;
    public static final int sdk_bankcard_num_hint;
    public static final int sdk_cancel = 0x7f0a000a;
    public static final int sdk_card_endnum;
    public static final int sdk_card_tail_num;
    public static final int sdk_choose_signcards = 0x7f0a0018;
    public static final int sdk_close;
    public static final int sdk_complete;
    public static final int sdk_complete_setting;
    /**
     * Distinct from dialog_confirm (0x7f0a0056) and sdk_confrim_pay (0x7f0a0021); each name
     * resolves to its own int.
     */
    public static final int sdk_confrim = 0x7f0a000b;
    public static final int sdk_confrim_and_payment = 0x7f0a0045;
    public static final int sdk_confrim_pay;
    public static final int sdk_credit_cvv2 = 0x7f0a0043;
    public static final int sdk_credit_cvv2_hint = 0x7f0a0044;
    /**
     * 0x7f0a0041, immediately followed by sdk_credit_valid_hint at 0x7f0a0042.
     */
    public static final int sdk_credit_valid = 0x7f0a0041;
    public static final int sdk_credit_valid_hint = 0x7f0a0042;
    public static final int sdk_dialog_title = 0x7f0a000c;
    public static final int sdk_enter_again_password = 0x7f0a002d;
    public static final int sdk_enter_epp_password = 0x7f0a002c;
    public static final int sdk_enter_phone_number = 0x7f0a0025;
    public static final int sdk_epp_add_bankcard;
    public static final int sdk_epp_balance_pay;
    public static final int sdk_epp_bank_pay;
    public static final int sdk_epp_brokenmoney;
    public static final int sdk_epp_brokenmoney_pay;
    public static final int sdk_epp_password_hint = 0x7f0a001f;
    public static final int sdk_epp_password_null;
    public static final int sdk_epp_password_repet_wrong;
    public static final int sdk_epp_password_rule = 0x7f0a0028;
    public static final int sdk_epp_password_style_error;
    public static final int sdk_epp_user_balance;
    public static final int sdk_epp_user_name;
    public static final int sdk_generic_server_error;
    public static final int sdk_get_sms_code;
    public static final int sdk_head_title_add_new_card;
    public static final int sdk_head_title_fillin_card_info;
    public static final int sdk_head_title_fillin_phone_sms;
    public static final int sdk_img_description = 0x7f0a0008;
    /**
     * Holds 0x7f0a0007 here, whereas R$layout.sdk_loading is 0x7f0301e9.
     */
    public static final int sdk_loading;
    public static final int sdk_money_yuan;
    public static final int sdk_netWorkTimeOut;
    public static final int sdk_networkerror;
    public static final int sdk_next;
    public static final int sdk_no;
    public static final int sdk_pay_not_complete;
    public static final int sdk_pay_password_setting;
    public static final int sdk_pay_select;
    /**
     * R$drawable also has an sdk_pay_success, holding 0x7f02054c. This one is 0x7f0a0022.
     */
    public static final int sdk_pay_success = 0x7f0a0022;
    public static final int sdk_phone_null_function;
    public static final int sdk_phone_send_success;
    public static final int sdk_phone_sim_disabled;
    public static final int sdk_phone_wrong_tip;
    public static final int sdk_phonenum_asepp_safephone = 0x7f0a0026;
    /**
     * Highest value in the class, 0x7f0a005b, which closes the range.
     */
    public static final int sdk_proclamation_tip = 0x7f0a005b;
    public static final int sdk_qpay_agreement = 0x7f0a003f;
    public static final int sdk_qpay_protocol = 0x7f0a0040;
    public static final int sdk_qpay_protocol_title;
    public static final int sdk_quota_mouth;
    public static final int sdk_quota_single;
    public static final int sdk_recharge_success;
    public static final int sdk_reserved_bank_mobile_phone;
    public static final int sdk_retry;
    public static final int sdk_safety_testing = 0x7f0a0009;
    public static final int sdk_set_success = 0x7f0a002e;
    public static final int sdk_setting_password_tip = 0x7f0a0023;
    public static final int sdk_small_pay = 0x7f0a002f;
    public static final int sdk_small_pay_closed;
    public static final int sdk_small_pay_headtitle;
    public static final int sdk_small_pay_opened;
    /**
     * R$drawable.sdk_small_pay_tip shares this name but holds 0x7f020550, so the two are not
     * interchangeable.
     */
    public static final int sdk_small_pay_tip = 0x7f0a001a;
    public static final int sdk_small_payopen_tip = 0x7f0a0030;
    public static final int sdk_sms_check_code = 0x7f0a001e;
    public static final int sdk_sms_check_tip;
    public static final int sdk_sms_send_success;
    public static final int sdk_support_bank_list = 0x7f0a001b;
    public static final int sdk_support_bank_tip;
    public static final int sdk_yes;
    public static final int title_bind_phone;
    public static final int title_pay_success;
    public static final int title_phone_sms;

    /**
     * Each field without an inline value gets it here, exactly once. For example, sdk_card_endnum
     * takes 0x7f0a0019, filling the gap between sdk_choose_signcards (0x7f0a0018) and
     * sdk_small_pay_tip (0x7f0a001a).
     */
    static 
    {
        dialog_confirm = 0x7f0a0056;
        sdk_abort_security_setting = 0x7f0a0057;
        sdk_bank_title = 0x7f0a0048;
        sdk_bankcard_num_hint = 0x7f0a0036;
        sdk_card_endnum = 0x7f0a0019;
        sdk_card_tail_num = 0x7f0a0038;
        sdk_close = 0x7f0a004b;
        sdk_complete = 0x7f0a0033;
        sdk_complete_setting = 0x7f0a0034;
        sdk_confrim_pay = 0x7f0a0021;
        sdk_epp_add_bankcard = 0x7f0a0017;
        sdk_epp_balance_pay = 0x7f0a0011;
        sdk_epp_bank_pay = 0x7f0a0016;
        sdk_epp_brokenmoney = 0x7f0a0012;
        sdk_epp_brokenmoney_pay = 0x7f0a0013;
        sdk_epp_password_null = 0x7f0a0029;
        sdk_epp_password_repet_wrong = 0x7f0a002b;
        sdk_epp_password_style_error = 0x7f0a002a;
        sdk_epp_user_balance = 0x7f0a0010;
        sdk_epp_user_name = 0x7f0a000f;
        sdk_generic_server_error = 0x7f0a0005;
        sdk_get_sms_code = 0x7f0a001d;
        sdk_head_title_add_new_card = 0x7f0a0035;
        sdk_head_title_fillin_card_info = 0x7f0a0037;
        sdk_head_title_fillin_phone_sms = 0x7f0a0049;
        sdk_loading = 0x7f0a0007;
        sdk_money_yuan = 0x7f0a000e;
        sdk_netWorkTimeOut = 0x7f0a0003;
        sdk_networkerror = 0x7f0a0004;
        sdk_next = 0x7f0a0020;
        sdk_no = 0x7f0a004f;
        sdk_pay_not_complete = 0x7f0a0050;
        sdk_pay_password_setting = 0x7f0a0059;
        sdk_pay_select = 0x7f0a000d;
        sdk_phone_null_function = 0x7f0a0001;
        sdk_phone_send_success = 0x7f0a004d;
        sdk_phone_sim_disabled = 0x7f0a0002;
        sdk_phone_wrong_tip = 0x7f0a005a;
        sdk_qpay_protocol_title = 0x7f0a0058;
        sdk_quota_mouth = 0x7f0a0015;
        sdk_quota_single = 0x7f0a0014;
        sdk_recharge_success = 0x7f0a0051;
        sdk_reserved_bank_mobile_phone = 0x7f0a004a;
        sdk_retry = 0x7f0a0006;
        sdk_small_pay_closed = 0x7f0a0031;
        sdk_small_pay_headtitle = 0x7f0a0024;
        sdk_small_pay_opened = 0x7f0a0032;
        sdk_sms_check_tip = 0x7f0a0027;
        sdk_sms_send_success = 0x7f0a004c;
        sdk_support_bank_tip = 0x7f0a001c;
        sdk_yes = 0x7f0a004e;
        title_bind_phone = 0x7f0a0053;
        title_pay_success = 0x7f0a0052;
        title_phone_sms = 0x7f0a0054;
    }

    /**
     * Instances hold no state; all members are static.
     */
    public R$string()
    {
    }
}
