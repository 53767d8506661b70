/*
 * Gives sound, vibration and new-message notifications for offline results, posting the visible
 * work through StorePlusApplication.post. The one-argument requestNoti rings, vibrates and posts a
 * notification only on its first call, then keeps recording the newest message and the number of
 * calls; stop posts one more notification for that newest message when there were two or more
 * calls. The two-argument requestNoti posts a counted notification on each call, without sound.
 * Both posted runnables raise a session of type 5 to type 2 before showing the notification.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop.offline;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.etop.MsgReceiver;
import com.mivaro.mobile.ebuy.cloud.common.log.ImSettings;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.common.log.VibrateUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("ALL")
class Notificationer {
    private static final String TAG ="Notificationer";
    /**
     * Kept so a tone that is still playing is not started again.
     */
    private Ringtone ringTone;
    private RingtoneManager rm;
    /**
     * Cleared after the first single-message request and never set back, so one instance rings at
     * most once from that path.
     */
    private boolean isFirst=true;
    /**
     * Counts single-message requests; stop needs more than one.
     */
    private AtomicInteger mCounter = new AtomicInteger();
    /**
     * Newest message seen by the single-message path, by getTime.
     */
    Messages lastMsg = null;
    private void vibrate()
    {
        if(!ImSettings.getInstance().getFlag("vibrationBox")) return;
        VibrateUtil.vibrate(StorePlusApplication.getInstance(), 300L);
    }
    void playRing()
    {
        if(!ImSettings.getInstance().getFlag("ringBox")) return;
        // Stored preference 0 means the system default notification tone; any n above 0 picks
        // position n-1 of the notification tone list. Example: 3 gives position 2.
        @SuppressWarnings("unchecked")
        int ring = (Integer)SharedPreferencesUtil.getValue(FileType.RING, "ring", 0);

        if(ring==0)
        {
            if (ringTone==null||!ringTone.isPlaying())
            {
                Uri uri = RingtoneManager.getActualDefaultRingtoneUri(StorePlusApplication.getInstance(), RingtoneManager.TYPE_NOTIFICATION);
                ringTone = RingtoneManager.getRingtone(StorePlusApplication.getInstance(), uri);
                ringTone.play();
            }
            else
            {
                LogUtil.logError(TAG, "ring tone is playing");
            }
        }
        else
        {
            try
            {
                if (this.rm == null)
                {
                    this.rm = new RingtoneManager(StorePlusApplication.getInstance());
                    this.rm.setType(RingtoneManager.TYPE_NOTIFICATION);
                    // Loads the cursor that getRingtone(int) looks positions up in, done once with
                    // the manager.
                    this.rm.getCursor();
                }
                if (ringTone==null||!ringTone.isPlaying())
                {
                    ringTone = this.rm.getRingtone(ring-1);
                    ringTone.play();
                }
                else
                {
                    LogUtil.logError(TAG, "ring tone is playing");
                }

            }
            catch (Exception e)
            {
                // Any failure in choosing or playing the tone is printed and leaves the
                // notification without sound.
                e.printStackTrace();
            }
        }

    }

    void requestNoti(final Messages lastMsg)
    {
        if(isFirst) {
            final StorePlusApplication application = StorePlusApplication.getInstance();
            application.post(new Runnable() {
                @Override
                public void run() {
                    Sessions sessions = SessionManager.getInstance().getSession(lastMsg.getSession_id());
                    if (sessions.getSessionType() == 5) {
                        sessions.setSessionType(2);
                        SessionManager.getInstance().updateSession(sessions);
                    }
                    MsgReceiver.getInstance().showNewMsgNotification(lastMsg, application);
                }
            });
            playRing();
            vibrate();
            isFirst=false;
        }
        // Keeps the later message; on equal times the one stored first stays.
        if(null == this.lastMsg)this.lastMsg = lastMsg;
        else if(this.lastMsg.getTime() < lastMsg.getTime())this.lastMsg = lastMsg;
        mCounter.incrementAndGet();
    }

    /**
     * Unlike the single-message form, this ignores isFirst, plays no sound and leaves the counter
     * and newest message unchanged.
     */
    void requestNoti(final Messages message, final int count)
    {
        final StorePlusApplication application = StorePlusApplication.getInstance();
        application.post(new Runnable() {
            @Override
            public void run() {
                Sessions sessions = SessionManager.getInstance().getSession(message.getSession_id());
                if (sessions.getSessionType() == 5) {
                    sessions.setSessionType(2);
                    SessionManager.getInstance().updateSession(sessions);
                }
                MsgReceiver.getInstance().showNewMsgNotification(count, message, application);
            }
        });
    }

    /**
     * With exactly one request, its notification was already shown by the first call, so nothing
     * more is posted.
     */
    void stop()
    {
        if(null != this.lastMsg&&mCounter.get()> 1)StorePlusApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MsgReceiver.getInstance().showNewMsgNotification(lastMsg,StorePlusApplication.getInstance());
            }
        });
    }
}
