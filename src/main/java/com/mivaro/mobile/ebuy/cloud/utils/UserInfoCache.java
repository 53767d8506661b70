/*
 * Saves a user's profile text in the AUTH_DATA preferences file under a key derived from the user
 * id.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

/**
 * Cached profile info per user id, kept with the login data; "" means none is cached.
 */
public class UserInfoCache {

    public static void save(String userId, String info) {
        // The key is "userInfo_" plus the id, so each user id has its own entry.
        SharedPreferencesUtil.putValue(FileType.AUTH_DATA, "userInfo_" + userId, info);
    }
}
