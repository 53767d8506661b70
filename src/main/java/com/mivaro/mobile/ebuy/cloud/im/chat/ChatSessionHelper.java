/*
 * Groups chat-session helpers used by the IM screens: reading stored drafts, building a session's
 * member list, requesting tickets, opening a one-to-one chat, deleting a session's local data and
 * checking the store-manager flag. A single process-wide instance is shared. Its methods keep no
 * per-call state and read from FriendManager, UserSessionManager, the DAO singletons and
 * SharedPreferencesUtil. Deleting a session first quits it through SessionManager, then clears its
 * messages and cache, and clears its group records unless the group is kept in the contact list.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.CacheUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.ChatActivity;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.ebuy.cloud.utils.async.TicketTask;

import java.util.ArrayList;
import java.util.List;

public class ChatSessionHelper {
    private static ChatSessionHelper instance = null;
    private GroupChatMemberDao groupChatDao = GroupChatMemberDao.getInstance();
    private FriendsDao sessionDao = FriendsDao.getInstance();

    private ChatSessionHelper() {
    }

    public static ChatSessionHelper getInstance() {
        if (instance == null) {
            synchronized (ChatSessionHelper.class) {
                instance = new ChatSessionHelper();
            }
        }
        return instance;
    }

    /**
     * The draft is everything before the last "@" in the stored value, and the text after it is
     * dropped. For "hi@there@123" the result is "hi@there". A stored value with no "@", an empty
     * stored value, or an empty session id all yield "".
     */
    public String getDraft(String sessionId) {
        String draftContent = "";
        if (!TextUtils.isEmpty(sessionId)) {
            String draftsStr = (String) SharedPreferencesUtil.getValue(FileType.Drafts, sessionId, "");
            int index = draftsStr.lastIndexOf("@");
            if (index != -1) {
                draftContent = draftsStr.substring(0, draftsStr.lastIndexOf("@"));
            }
        }
        return draftContent;
    }

    /**
     * Type 0 sessions look up the single peer by session id through FriendManager. Type 2 sessions
     * wrap each stored group member in a Friends. Any other type gives an empty list, and the
     * current user is then not added. When the list is non-empty and no entry matches the current
     * account id, the current user is appended, so the result includes self.
     */
    public ArrayList<Friends> getSessionMembers(Sessions session) {
        ArrayList<Friends> members = new ArrayList<Friends>();
        if (session != null) {
            switch (session.getSessionType()) {
                case 0:
                    Friends f = FriendManager.getInstance().getFriend(session.getSessionId());
                    members.add(f);
                    break;
                case 2:
                    ArrayList<GroupChatMembers> gmembers = GroupChatMemberDao.getInstance().getGroupChatMembers(
                            session.getSessionId());
                    for (GroupChatMembers gm : gmembers) {
                        Friends ff = new Friends(gm);
                        members.add(ff);
                    }
                    break;
                default:
                    break;
            }
            boolean haved = false;
            if (!ListUtils.isEmpty(members)) {
                for (Friends friend : members) {
                    // Null entries, such as a peer FriendManager could not resolve, are skipped in
                    // the self check.
                    if (friend != null && friend.getFriendId().equals(UserSessionManager.getInstance().getAccountId())) {
                        haved = true;
                        break;
                    }
                }
                if (!haved) {
                    members.add(FriendManager.getInstance().getFriend(UserSessionManager.getInstance().getAccountId()));
                }
            }
        }
        return members;
    }

    /**
     * Runs a TicketTask for the single sessionId and routes its result to the given callback.
     */
    public void requestTicket(Context context, String sessionId, String type, TaskCallback callback) {
        List<String> list = new ArrayList<String>();
        list.add(sessionId);
        TicketTask task = new TicketTask();
        task.execute(context, null, list, 1);
        task.setResultListener(callback);
    }

    /**
     * Builds a new type 0 session with no unread messages, an empty latest message and the current
     * time. It also builds a two-element member array holding the current user, then the peer. It
     * starts ChatActivity marked as a new chat, and FLAG_ACTIVITY_CLEAR_TOP clears any activities
     * above an existing ChatActivity. An empty accountId does nothing. The context must be an
     * Activity because it is cast after the start.
     */
    public void openChat(Context context, String accountId, boolean isPublic) {
        if (!TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent();
            intent.setClass(context, ChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Sessions session = new Sessions();
            session.setSessionId(accountId);
            session.setLastestMessage("");
            session.setLastestTime(System.currentTimeMillis());
            session.setUnreadNum(0);
            session.setSessionType(0);

            Friends[] members = new Friends[] { FriendManager.getInstance().getFriend(
                    UserSessionManager.getInstance().getAccountId()), FriendManager.getInstance().getFriend(accountId) };

            Bundle bundle = new Bundle();
            bundle.putSerializable("SESSION", session);
            bundle.putSerializable("MEMBERS", members);
            bundle.putBoolean("public_chat", isPublic);
            bundle.putBoolean("newchat", true);
            intent.putExtras(bundle);
            context.startActivity(intent);
            Activity activity = (Activity) context;
            // Finishes the caller only when its class is exactly WeiBoCarteActivity; subclasses do
            // not match.
            if (activity.getClass().equals(WeiBoCarteActivity.class)) {
                activity.finish();
            }
        }
    }

    public void deleteSession(String sessionId) {
        SessionManager.getInstance().quitSession(sessionId);
        MessageDb.getInstance().deleteSessionMessages(sessionId);
        CacheUtil.clearCacheById(sessionId);
        GroupChatInfo info = GroupChatDao.getInstance().findGroupChat(sessionId);
        // The group and its members are removed only when the group exists and its in-contact-list
        // flag is not 1. Groups with flag 1 keep their records.
        if (info != null && info.getInContactlistFlag() != 1) {
            GroupChatDao.getInstance().deleteGroupChat(sessionId);
            GroupChatMemberDao.getInstance().markMembersDeleted(sessionId);
        }
    }

    /**
     * Returns true only when the profile user type parses to 101, 102 or 103 and the account's
     * store-man flag is "1". Empty type text returns false.
     */
    public boolean isStoreMan() {
        String userTypeText = UserSessionManager.getInstance().getProfileUserType();
        if (!TextUtils.isEmpty(userTypeText)) {
            int userType = Integer.parseInt(userTypeText);
            if ((userType == 101 || userType == 102 || userType == 103)
                    && UserSessionManager.getInstance().getAccountInfo().getAutheStoreManFlag().equals("1")) {
                return true;
            }
        }
        return false;
    }
}
