/*
 * Maps a followed public account onto one ContentValues row, with one column per getter. The keys
 * are used as column names, so they must match the table schema exactly. Every field is put even
 * when null, so a write stores null rather than skipping that column.
 */
package com.mivaro.mobile.ebuy.cloud.im.util;

import android.content.ContentValues;

import com.mivaro.mobile.ebuy.cloud.db.bean.MyPublicAccount;

/**
 * 我关注的公众号与数据库字段的转换（im_mypublic_account_table_name表）
 */
public class MyPublicAccountConverter {

    public static ContentValues toContentValues(MyPublicAccount account) {
        ContentValues values = new ContentValues();
        values.put("userId", account.getUserId());
        values.put("userType", account.getUserType());
        values.put("sysHeadPicFlag", account.getSysHeadPicFlag());
        values.put("signature", account.getSignature());
        values.put("sysHeadPicNum", account.getSysHeadPicNum());
        values.put("userRemarkName", account.getUserRemarkName());
        values.put("userNickName", account.getUserNickName());
        values.put("followStatus", account.getFollowStatus());
        return values;
    }
}
