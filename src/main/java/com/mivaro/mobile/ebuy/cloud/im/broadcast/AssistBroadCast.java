/*
 * Keeps the IM session list header and adapter in step with helper-notification state stored in
 * preferences. When a broadcast with action MsgUpdate_filter arrives, refresh builds an AssisInfo
 * from three stored helper timestamps and three update flags. refreshHead then toggles the
 * header's location indicator and reloads all sessions from SessionDao into the adapter. The
 * adapter and head view belong to the screen that registers this receiver.
 */
package com.mivaro.mobile.ebuy.cloud.im.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.AssisInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.SessionListAdapter;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.datetime.DateTimeUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.HelperActivity;
import com.mivaro.mobile.ebuy.cloud.widget.im.IMSessionListHeadView;

import java.util.ArrayList;

public class AssistBroadCast extends BroadcastReceiver {

    private static final String TAG = AssistBroadCast.class.getSimpleName();

    private IMSessionListHeadView headView;

    private SessionListAdapter sessionAdapter;

    public AssistBroadCast() {
        super();
    }

    public AssistBroadCast(SessionListAdapter sessionAdapter, IMSessionListHeadView headView) {
        this.sessionAdapter = sessionAdapter;
        this.headView = headView;
    }

    /**
     * The header indicator shows only when the preference has_update_circle_friend is exactly "1";
     * the default "0" hides it. The adapter reload is skipped when no adapter is set, but headView
     * is used either way, so a view must be supplied before refresh runs.
     */
    private void refreshHead(AssisInfo assisInfo) {
        boolean hasCircle = EnvConfig.getInstance().getStringPreference("has_update_circle_friend", "0").equals("1");
        headView.setLocationVisible(hasCircle);
        if (sessionAdapter != null) {
            ArrayList<Sessions> sessions = SessionDao.getInstance().getAllSessions();
            sessionAdapter.updateData(sessions, assisInfo, null);
            sessionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the newest of the three stored helper timestamps (at, comment, praise) as parsed by
     * DateTimeUtil. For example, values parsing to 100, 300 and 200 give 300.
     */
    private long getLatestAssistTime() {
        long atTime = DateTimeUtil.parseTimestamp(EnvConfig.getInstance().getStringPreference("helper_at", ""));
        long commentTime = DateTimeUtil.parseTimestamp(EnvConfig.getInstance().getStringPreference("helper_comment", ""));
        long praiseTime = DateTimeUtil.parseTimestamp(EnvConfig.getInstance().getStringPreference("helper_praise", ""));
        return Math.max(atTime, Math.max(praiseTime, commentTime));
    }

    public void refresh() {
        refreshHead((AssisInfo) createAssisInfo());
    }

    public void setSessionAdapter(SessionListAdapter sessionAdapter) {
        this.sessionAdapter = sessionAdapter;
    }

    /**
     * Show is false only when all three update flags read "0"; any other value, including a
     * missing one, turns it on. The return type is Object, so refresh casts it back to AssisInfo.
     */
    public Object createAssisInfo() {
        AssisInfo assisInfo = new AssisInfo();
        assisInfo.setLastestTime(getLatestAssistTime());
        if ("0".equals(HelperActivity.getValue("has_update_at")) && "0".equals(HelperActivity.getValue("has_update_comment"))
                && "0".equals(HelperActivity.getValue("has_update_praise"))) {
            assisInfo.setShow(false);
        } else {
            assisInfo.setShow(true);
        }
        return assisInfo;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.logInfo(TAG, "AssistBroadCast action= " + action);
        // Any other action is only logged.
        if (action.equals("MsgUpdate_filter")) {
            refresh();
        }
    }
}
