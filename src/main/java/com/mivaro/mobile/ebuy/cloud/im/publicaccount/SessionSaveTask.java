/*
 * Runs on a background thread. It hands the loaded subscribed accounts to the loader's
 * createSessions, which inserts one friend record per account. It then sends message 1308 through
 * MessageSender.
 */
package com.mivaro.mobile.ebuy.cloud.im.publicaccount;

import android.os.AsyncTask;

import com.mivaro.mobile.ebuy.cloud.common.base.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;

import java.util.List;

class SessionSaveTask extends AsyncTask<Void, Void, Void> {

    final PublicAccountListLoader owner;
    private final List accounts;

    SessionSaveTask(PublicAccountListLoader owner, List accounts) {
        super();
        this.owner = owner;
        this.accounts = accounts;
    }

    @Override
    protected Void doInBackground(Void... params) {
        FriendManager.getInstance().hasCompanyFriends();
        owner.createSessions(accounts);
        // Sent only after every account has been inserted, so a listener on 1308 sees the finished
        // set.
        MessageSender.sendWithArg1(null, 0, 1308, "");
        return null;
    }
}
