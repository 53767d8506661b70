/*
 * Stores a user's photo url in the env preferences under user_photo_ plus the user id, after
 * passing it through CommonUtils.replaceToken with the arguments ? and %.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;

public class UserPhotoUtils {

    public static void saveUserPhoto(String userId, String url) {
        EnvConfig.getInstance().putStringPreference("user_photo_" + userId, CommonUtils.replaceToken("?", "%", url)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
    }
}
