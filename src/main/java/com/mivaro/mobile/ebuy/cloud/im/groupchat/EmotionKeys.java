/*
 * Holds five string keys as public static fields. Each value is its field name without the Key
 * suffix; for example, specialtyKey is "specialty".
 */
package com.mivaro.mobile.ebuy.cloud.im.groupchat;

public class EmotionKeys {
    public static String specialtyKey = "specialty";// 特长
    public static String certificationInfoKey = "certificationInfo";// 认证证书
    public static String dianYuanCertificationFlagKey = "dianYuanCertificationFlag";
    public static String lableListsKey = "lableLists"; // 标签
    public static String certificationInfoListKey = "certificationInfoList"; //认证列表
}
