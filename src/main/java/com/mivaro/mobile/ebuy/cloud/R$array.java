/*
 * Holds integer IDs for array resources, whose items sit in the app's resource files and are read
 * by ID at runtime; type byte 0x07, entries 0x0000 to 0x0007.
 */
package com.mivaro.mobile.ebuy.cloud;

public final class R$array {
    public static final int sdk_uppercase_letters = 0x7f070000;

    // 登陆界面─银行
    public static final int sdk_bank_array = 0x7f070001;

    // 登陆界面─证件类型
    public static final int documentsType = 0x7f070002;

    public static final int contact_number_action = 0x7f070003;
    public static final int contact_number_action_simple = 0x7f070004;

    // 话题种类选项
    public static final int weibo_topic_category = 0x7f070005;

    // 水电气
    public static final int payment_water_elec_gas_name = 0x7f070006;

    // 城市列表
    public static final int array_store_cities = 0x7f070007;
}
