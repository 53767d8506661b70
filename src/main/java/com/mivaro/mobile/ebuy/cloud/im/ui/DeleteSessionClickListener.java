/*
 * Handles the confirm button of a delete-session dialog. It removes the session through
 * ChatSessionHelper and reloads the fragment's list. It then either removes the session through
 * OfflineMessageManager when XMPP is logged in, or records the deletion as an operation when it is
 * not.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.content.DialogInterface;

import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

class DeleteSessionClickListener implements DialogInterface.OnClickListener
{
    DeleteSessionClickListener(IMSessionListFragment fragment, Sessions session)
    {
        super();
        this.fragment = fragment;
        this.session = session;
    }

    public void onClick(DialogInterface dialogInterface, int position)
    {
        // The local deletion and the list reload run first, whatever the connection state, so the
        // list no longer shows the session before any server-side step.
        ChatSessionHelper.getInstance().deleteSession(session.getSessionId());
        fragment.reloadSessions();
        LogUtil.logVerbose("BlhService", (new StringBuilder()).append("IMSessionListFragment--在线：").append(
                XmppManager.getInstance().isLogined()).toString());
        // The login state is read again after the log call. When offline, an
        // OfflineMessageOperation is saved instead, carrying the session id, the session type and
        // the current timestamp.
        if (XmppManager.getInstance().isLogined())
        {
            OfflineMessageManager.getInstance().removeSession(session);
        } else
        {
            OfflineMessageManager.getInstance().saveOperation(new OfflineMessageOperation(session.getSessionId(), session.getSessionType(), DeviceIdProvider.getTimestamp()));
        }
    }

    final IMSessionListFragment fragment;
    private final Sessions session;
}
