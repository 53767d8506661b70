/*
 * Stores per-session pagination blocks and pending offline operations in SharedPreferences as Gson
 * JSON. Offline messages are fetched on a cached thread pool, and the remove-groups tasks are
 * started on new threads. The operation store is keyed by session id, so a second operation saved
 * for a session replaces the first. The remove tasks report to the server and fall back to these
 * stored operations when the report does not return OK.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.offline.FetchOfflineMsgBySessionTask;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageBlock;
import com.mivaro.mobile.ebuy.cloud.im.model.OfflineMessageOperation;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.utils.NamedThreadFactory;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OfflineMessageManager {
    private static OfflineMessageManager instance;
    static final String TAG = OfflineMessageManager.class.getSimpleName();
    /**
     * Each fetch runs on an idle or new named thread, but the caller still blocks in
     * fetchOfflineMessages.
     */
    private ExecutorService fetchExecutor = Executors.newCachedThreadPool(new NamedThreadFactory("fetchOfflineMsgExecutor"));

    private OfflineMessageManager() {
    }

    public static synchronized OfflineMessageManager getInstance() {
        OfflineMessageManager offlineMessageManager;
        synchronized (OfflineMessageManager.class) {
            if (instance == null) {
                instance = new OfflineMessageManager();
            }
            offlineMessageManager = instance;
        }
        return offlineMessageManager;
    }

    public OfflineMessageBlock loadBlock(String sessionId) {
        // Gson returns null for the empty-string default, so callers get null when no block was
        // saved for this session id.
        return new Gson().fromJson((String) SharedPreferencesUtil.getValue(FileType.PAGINATION, sessionId, ""), OfflineMessageBlock.class);
    }

    public void saveBlock(OfflineMessageBlock block) {
        SharedPreferencesUtil.putValue(FileType.PAGINATION, block.getSessionId(), StorePlusApplication.getInstance().getGson().toJson(block));
    }

    public void saveOperation(OfflineMessageOperation operation) {
        SharedPreferencesUtil.putValue(FileType.OPERATION, operation.getSessionId(), new Gson().toJson(operation));
    }

    /**
     * The server report runs on a fresh thread and this returns at once; a failed report ends in a
     * stored operation for the session.
     */
    public void removeSession(Sessions session) {
        new Thread(new RemoveSessionGroupTask(this, session)).start();
    }

    /**
     * Submits the fetch task and blocks on get() until it finishes, so calling this on the UI
     * thread stalls it. Interruption or a task exception is logged and becomes null, so callers
     * must handle null as well as a list.
     */
    public List<Messages> fetchOfflineMessages(Sessions session) {
        LogUtil.logDebug(TAG, "fetchOfflineMessages BEGIN:" + session);
        try {
            return (List) this.fetchExecutor.submit(new FetchOfflineMsgBySessionTask(session.getSessionId(), session.getSessionType())).get();
        } catch (InterruptedException e) {
            LogUtil.logThrowable2(TAG, e);
            return null;
        } catch (ExecutionException e2) {
            LogUtil.logThrowable2(TAG, e2);
            return null;
        }
    }

    public void clearOperations() {
        SharedPreferencesUtil.clear(FileType.OPERATION);
    }

    public void clearBlock(String accountId) {
        SharedPreferencesUtil.removeValue(FileType.PAGINATION, accountId);
    }

    /**
     * Parses every value in the operation store as JSON. Any exception stops the loop and returns
     * whatever was parsed before it, possibly an empty list.
     */
    public List<OfflineMessageOperation> loadOperations() {
        List<OfflineMessageOperation> operations = new ArrayList();
        try {
            Map<String, ?> map = SharedPreferencesUtil.getAllValues(FileType.OPERATION);
            Gson gson = StorePlusApplication.getInstance().getGson();
            for (String body : map.keySet()) {
                operations.add(gson.fromJson((String) map.get(body), OfflineMessageOperation.class));
            }
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        }
        return operations;
    }

    public void removeGroupsForAccount(String accountId) {
        // The task starts only when the session manager holds no account id; otherwise nothing
        // happens.
        if (UserSessionManager.getInstance().getAccountId() == null) {
            new Thread(new RemoveAccountGroupsTask(this, accountId)).start();
        }
    }

    public void removeAllGroups() {
        new Thread(new RemoveAllGroupsTask(this)).start();
    }
}
