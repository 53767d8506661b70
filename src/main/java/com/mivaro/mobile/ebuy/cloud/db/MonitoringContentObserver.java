/*
 * When the watched uri changes and the app is authorized, asks the contacts manager to send a
 * request; the uri itself is only logged.
 */
package com.mivaro.mobile.ebuy.cloud.db;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.MobileContactsManager;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;

public class MonitoringContentObserver extends ContentObserver {

    private static final String TAG_LOG = MonitoringContentObserver.class.getSimpleName();
    private Uri uri;

    public MonitoringContentObserver(Uri uri) {
        // With a null Handler, onChange runs on whichever thread delivers the change notification.
        super(null);
        this.uri = uri;
    }

    @Override
    public void onChange(boolean selfChange) {
        LogUtil.logDebug(TAG_LOG, "Detected change for uri: " + uri);
        Context context = IMConstants.getAppContext();
        if (IMConstants.isAuthorized(context)) {
            MobileContactsManager.getInstance().sendRequestWithType(1038, null, 1);
        }
    }
}
