/*
 * Loads chat history off the UI thread and hands it to the list after a 300 ms delay. While
 * reloadPending is set, it reads the session's latest 12 messages. Otherwise it checks
 * OfflineMessageManager for an offline block, fetches offline messages if one exists, then reads
 * 12 messages older than the adapter's latest time. The result goes through filterDuplicates, and
 * HistoryScrollRunnable or HistoryEmptyRunnable finishes the job on messageHandler.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.OfflineMessageManager;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageBlock;

import java.util.List;

/**
 * 加载历史消息
 */
class HistoryLoadTask extends AsyncTask<Void, Void, List<Messages>> {

    final ChatActivity activity;

    HistoryLoadTask(ChatActivity activity) {
        this.activity = activity;
    }

    protected List<Messages> loadHistory(Void... arg0) {
        List<Messages> resultList = null;
        // An empty first read clears reloadPending, so the next load takes the older-message path.
        if (activity.reloadPending) {// 首次，加载数据库
            resultList = MessageDb.getInstance().getLatestMessages(activity.session.getSessionId(),
                    12);
            if (resultList.size() == 0) {// 没有消息
                activity.reloadPending = false;
            }
        } else {// 向上刷新
            // With no rows in the list view, nothing is queried and null is returned.
            if (activity.listView.getChildCount() > 0) {
                // 离线信息刷新
                OfflineMessageBlock block = OfflineMessageManager.getInstance().loadBlock(activity.session.getSessionId());
                if (block != null) {
                    LogUtil.logVerbose("BlhService", "[" + activity.session.getSessionId() + "]离线标识：" + block);
                    // The returned list is used only to choose which log line to write.
                    List<Messages> errorCode = OfflineMessageManager.getInstance().fetchOfflineMessages(activity.session);
                    if (errorCode != null) {
                        LogUtil.logVerbose("BlhService", "[" + activity.session.getSessionId() + "]刷新离线信息");
                    } else {
                        LogUtil.logVerbose("BlhService", "[" + activity.session.getSessionId() + "]离线信息异常");
                    }
                } else {
                    LogUtil.logVerbose("BlhService", "[" + activity.session.getSessionId() + "]无离线信息");
                }
                // Reads up to 12 stored messages of this session that are earlier than the
                // adapter's getLatestTime value.
                resultList = MessageDb.getInstance().getRecentMessagesBefore(activity.session.getSessionId(),
                        activity.getChatAdapter().getLatestTime(), 12);
            }
        }
        return resultList;
    }

    @Override
    protected List<Messages> doInBackground(Void... voids) {
        return loadHistory(voids);
    }

    protected void showHistory(List<Messages> resultList) {
        // resultList can be null, so filterDuplicates must accept null.
        List<Messages> ls = activity.filterDuplicates(resultList);
        int readed = ls.size();
        if (readed > 0) {
            // Both outcomes run on messageHandler 300 ms later; the count passed on is the size
            // after filtering.
            activity.messageHandler.postDelayed(new HistoryScrollRunnable(this, ls, readed), 300);

        } else {
            activity.messageHandler.postDelayed(new HistoryEmptyRunnable(this), 300);
        }
    }

    @Override
    protected void onPostExecute(List<Messages> resultList) {
        showHistory(resultList);

    }
}
