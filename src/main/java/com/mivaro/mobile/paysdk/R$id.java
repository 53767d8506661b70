/*
 * Maps view names to int identifiers that code compares or looks up by exact value. Most values
 * fill the range 0x7f0c095a to 0x7f0c09b4. Seven lie far below that range, such as title
 * (0x7f0c0111) and btn_back (0x7f0c0264), so the numbers do not follow the field order. Twelve
 * fields carry inline literals and are compile-time constants. The rest are assigned in the static
 * block and read at run time once the class is initialised.
 */
package com.mivaro.mobile.paysdk;

public final class R$id
{

    /**
     * Inline constant 0x7f0c09b2, sitting between loading (0x7f0c09b1) and loading_content
     * (0x7f0c09b3).
     */
    public static final int alpha_view = 0x7f0c09b2;
    public static final int bank_abbr_info;
    public static final int bank_credit_list;
    public static final int bank_debit_credit;
    public static final int bank_debit_list;
    public static final int bank_end_info;
    public static final int bank_getsms_code;
    public static final int bank_icon;
    public static final int bank_layout;
    public static final int bank_list;
    public static final int bank_name;
    public static final int bank_only_debit_list;
    public static final int bank_payment_money;
    /**
     * Holds 0x7f0c09a3. bank_reservedphone_value and bank_reservedphone_delete follow it at
     * 0x7f0c09a4 and 0x7f0c09a5, but they are set in the static block, so only this one of the
     * three is a compile-time constant.
     */
    public static final int bank_reserved_phone = 0x7f0c09a3;
    public static final int bank_reservedphone_delete;
    public static final int bank_reservedphone_value;
    public static final int bank_sms_code;
    public static final int bank_tip;
    public static final int bankcard_cedidt_icon;
    public static final int bankcard_delete;
    /**
     * Inline 0x7f0c0994. The neighbouring bankcard_hold_name_value (0x7f0c0995) and
     * bankcard_holdname_delete (0x7f0c0996) are not constants.
     */
    public static final int bankcard_hold_name = 0x7f0c0994;
    public static final int bankcard_hold_name_value;
    public static final int bankcard_holdname_delete;
    public static final int bankcard_num;
    public static final int bankcard_top_icon;
    public static final int btn_back;
    public static final int btn_right;
    /**
     * A switch over view ids can use this one (0x7f0c099f) as a case label. It cannot do the same
     * with credit_cvv2_value (0x7f0c09a0) or credit_cvv2_delete (0x7f0c09a1), which are assigned
     * later in the static block.
     */
    public static final int credit_cvv2 = 0x7f0c099f;
    public static final int credit_cvv2_delete;
    public static final int credit_cvv2_value;
    /**
     * 0x7f0c099c, immediately followed by credit_vaild_value at 0x7f0c099d.
     */
    public static final int credit_vaild = 0x7f0c099c;
    public static final int credit_vaild_value;
    public static final int dd_left;
    public static final int dd_right;
    public static final int dialog_content;
    public static final int dialog_line;
    public static final int dialog_title;
    public static final int divider_line;
    public static final int epp_balance;
    public static final int epp_balance_check;
    public static final int epp_balance_layout;
    public static final int epp_bank;
    public static final int epp_bank_arrow;
    public static final int epp_bank_check;
    public static final int epp_bank_name;
    public static final int epp_brokenmoney;
    public static final int epp_brokenmoney_check;
    public static final int epp_brokenmoney_layout;
    public static final int epp_getsms_code;
    public static final int epp_password;
    public static final int epp_password_confirm;
    public static final int epp_phonenumber;
    public static final int epp_phonenumber_delete;
    public static final int epp_sms_code;
    public static final int epp_sms_layout;
    public static final int epp_user_password;
    public static final int errorMsg;
    public static final int errorTx;
    /**
     * Inline 0x7f0c049b, below the main range. btn_right, assigned in the static block, takes the
     * next value, 0x7f0c049c.
     */
    public static final int head_image_help = 0x7f0c049b;
    /**
     * 0x7f0c0998, with id_people_value at 0x7f0c0999 and id_peoplevalue_delete at 0x7f0c099a.
     */
    public static final int id_people = 0x7f0c0998;
    public static final int id_people_value;
    public static final int id_peoplevalue_delete;
    public static final int layout_base;
    public static final int layout_frament;
    /**
     * 0x7f0c095d, just after layout_frament (0x7f0c095c) and before bank_icon (0x7f0c095e).
     */
    public static final int layout_header = 0x7f0c095d;
    public static final int letterlistview;
    public static final int list_sign_cards;
    public static final int loading = 0x7f0c09b1;
    public static final int loading_content = 0x7f0c09b3;
    public static final int loading_txt;
    public static final int lv_bankcard_hold_name;
    public static final int lv_cellphone;
    public static final int lv_credit_cvv2;
    public static final int lv_expiration_date;
    public static final int lv_id_card;
    public static final int mScuessTip;
    public static final int next;
    public static final int order_title;
    public static final int paysdk_title;
    public static final int proclamation_signcards;
    public static final int progress_txt;
    public static final int protocol;
    public static final int qpay_payment;
    public static final int qpay_protocol;
    public static final int sdk_proclamation;
    /**
     * 0x7f0c0987, between sdk_proclamation's neighbour mScuessTip (0x7f0c0986) and epp_phonenumber
     * (0x7f0c0988).
     */
    public static final int small_free_Layout = 0x7f0c0987;
    public static final int small_pay_tip;
    public static final int sms_check_tip;
    public static final int sms_tip;
    public static final int support_bank_layout;
    public static final int switchlistview;
    /**
     * 0x7f0c096b, between bank_credit_list (0x7f0c096a) and switchlistview (0x7f0c096c).
     */
    public static final int switchviewgroup = 0x7f0c096b;
    /**
     * 0x7f0c0111, the lowest id in the class.
     */
    public static final int title;
    public static final int total_money;
    public static final int tv_pay_success;
    public static final int tv_security_setting_tip;
    public static final int uppercase_letter;
    public static final int user_name;

    /**
     * Assigns every id not given a value at its declaration. Each must be assigned exactly once.
     * Because each statement stores a plain literal, reordering them changes no value.
     */
    static 
    {
        bank_abbr_info = 0x7f0c0990;
        bank_credit_list = 0x7f0c096a;
        bank_debit_credit = 0x7f0c0968;
        bank_debit_list = 0x7f0c0969;
        bank_end_info = 0x7f0c0991;
        bank_getsms_code = 0x7f0c09ae;
        bank_icon = 0x7f0c095e;
        bank_layout = 0x7f0c0978;
        bank_list = 0x7f0c097c;
        bank_name = 0x7f0c095f;
        bank_only_debit_list = 0x7f0c0967;
        bank_payment_money = 0x7f0c0992;
        bank_reservedphone_delete = 0x7f0c09a5;
        bank_reservedphone_value = 0x7f0c09a4;
        bank_sms_code = 0x7f0c09ad;
        bank_tip = 0x7f0c097d;
        bankcard_cedidt_icon = 0x7f0c098f;
        bankcard_delete = 0x7f0c09ab;
        bankcard_hold_name_value = 0x7f0c0995;
        bankcard_holdname_delete = 0x7f0c0996;
        bankcard_num = 0x7f0c09aa;
        bankcard_top_icon = 0x7f0c09a8;
        btn_back = 0x7f0c0264;
        btn_right = 0x7f0c049c;
        credit_cvv2_delete = 0x7f0c09a1;
        credit_cvv2_value = 0x7f0c09a0;
        credit_vaild_value = 0x7f0c099d;
        dd_left = 0x7f0c0963;
        dd_right = 0x7f0c0964;
        dialog_content = 0x7f0c0962;
        dialog_line = 0x7f0c0961;
        dialog_title = 0x7f0c0760;
        divider_line = 0x7f0c0960;
        epp_balance = 0x7f0c0971;
        epp_balance_check = 0x7f0c0972;
        epp_balance_layout = 0x7f0c0970;
        epp_bank = 0x7f0c0976;
        epp_bank_arrow = 0x7f0c097a;
        epp_bank_check = 0x7f0c0977;
        epp_bank_name = 0x7f0c0979;
        epp_brokenmoney = 0x7f0c0974;
        epp_brokenmoney_check = 0x7f0c0975;
        epp_brokenmoney_layout = 0x7f0c0973;
        epp_getsms_code = 0x7f0c0981;
        epp_password = 0x7f0c098a;
        epp_password_confirm = 0x7f0c098b;
        epp_phonenumber = 0x7f0c0988;
        epp_phonenumber_delete = 0x7f0c0989;
        epp_sms_code = 0x7f0c0980;
        epp_sms_layout = 0x7f0c097f;
        epp_user_password = 0x7f0c0982;
        errorMsg = 0x7f0c09af;
        errorTx = 0x7f0c09b0;
        id_people_value = 0x7f0c0999;
        id_peoplevalue_delete = 0x7f0c099a;
        layout_base = 0x7f0c095a;
        layout_frament = 0x7f0c095c;
        letterlistview = 0x7f0c096e;
        list_sign_cards = 0x7f0c0966;
        loading_txt = 0x7f0c09b4;
        lv_bankcard_hold_name = 0x7f0c0993;
        lv_cellphone = 0x7f0c09a2;
        lv_credit_cvv2 = 0x7f0c099e;
        lv_expiration_date = 0x7f0c099b;
        lv_id_card = 0x7f0c0997;
        mScuessTip = 0x7f0c0986;
        next = 0x7f0c0983;
        order_title = 0x7f0c03d8;
        paysdk_title = 0x7f0c095b;
        proclamation_signcards = 0x7f0c0984;
        progress_txt = 0x7f0c0965;
        protocol = 0x7f0c09a9;
        qpay_payment = 0x7f0c09a7;
        qpay_protocol = 0x7f0c09a6;
        sdk_proclamation = 0x7f0c0985;
        small_pay_tip = 0x7f0c097e;
        sms_check_tip = 0x7f0c098c;
        sms_tip = 0x7f0c09ac;
        support_bank_layout = 0x7f0c097b;
        switchlistview = 0x7f0c096c;
        title = 0x7f0c0111;
        total_money = 0x7f0c096f;
        tv_pay_success = 0x7f0c098d;
        tv_security_setting_tip = 0x7f0c098e;
        uppercase_letter = 0x7f0c096d;
        user_name = 0x7f0c0786;
    }

    /**
     * An instance holds no state; all members are static.
     */
    public R$id()
    {
    }
}
