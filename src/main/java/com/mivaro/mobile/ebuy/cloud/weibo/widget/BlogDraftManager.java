package com.mivaro.mobile.ebuy.cloud.weibo.widget;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;

/**
 * 微烙印草稿管理类
 */
public class BlogDraftManager {

    /**
     * Lazily created singleton; the user id is read at creation and re-read when drafts are cleared.
     */
    private static BlogDraftManager instance;

    private com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig storage;
    private StorePlusApplication application;
    private String userId;

    private BlogDraftManager() {
        storage = com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig.getInstance();
        application = StorePlusApplication.getInstance();
        // The user id is read here and read again before the draft keys are built, so a later
        // account switch uses the current id in every key.
        userId = UserSessionManager.getInstance().getProfileId();
    }

    public static BlogDraftManager getInstance() {
        // The null check is outside the lock, so two threads can each create an instance; the last
        // one written wins.
        if (null == instance) {
            synchronized (BlogDraftManager.class) {
                instance = new BlogDraftManager();
            }
        }
        return instance;
    }

    /**
     * 清空草稿
     */
    public void clearDrafts() {
        userId = UserSessionManager.getInstance().getProfileId();
        // Each key is suffixed with the user id, so only the current user's drafts are cleared;
        // empty values stand for no draft.
        storage.putStringPreference("draft_save_" + userId, "");
        storage.putStringPreference("draft_blog_id_" + userId, "");
        storage.putStringPreference("draft_save_success_" + userId, "");
        storage.putStringPreference("draft_save_wander_" + userId, "");
    }
}
