/*
 * Keeps the new-friends list through a process-wide instance that mostly forwards to
 * NewFriendsDao, fetching the DAO singleton on each call and returning its result as is.
 * saveFriend alone builds a full row from a Friends object: it chooses update or insert by
 * friendId and picks isRead from whether IMConstants reports the new-friends screen as current.
 * sortNewFriends and markFriendRequests work over lists the caller has already loaded.
 */
package com.mivaro.mobile.ebuy.cloud.im.chat;

import android.content.ContentValues;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.NewFriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.model.NewFriends;
import com.mivaro.mobile.ebuy.cloud.model.Friends;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NewFriendsManager {
    private static NewFriendsManager instance = null;

    private NewFriendsManager() {
    }

    /**
     * The method and the inner block both lock the class object, so only one instance is created
     * even under concurrent calls.
     */
    public static synchronized NewFriendsManager getInstance() {
        NewFriendsManager newFriendsManager;
        synchronized (NewFriendsManager.class) {
            if (instance == null) {
                instance = new NewFriendsManager();
            }
            newFriendsManager = instance;
        }
        return newFriendsManager;
    }

    public NewFriends getNewFriend(String friendId) {
        return NewFriendsDao.getInstance().getFriend(friendId);
    }

    /**
     * Splits the list into items whose friendAdded is 3 and all others, reverses only the first
     * group, and puts it ahead of the rest, which keep their input order. Example: [A(3), B(0),
     * C(3)] gives [C, A, B]. The input list is not modified, and a null list throws.
     */
    public List<NewFriends> sortNewFriends(List<NewFriends> newFriends) {
        List<NewFriends> buddyList = new ArrayList();
        List<NewFriends> groupList = new ArrayList();
        List<NewFriends> result = new ArrayList();
        for (NewFriends item : newFriends) {
            if (item.getFriendAdded() == 3) {
                buddyList.add(item);
            } else {
                groupList.add(item);
            }
        }
        Collections.reverse(buddyList);
        result.addAll(buddyList);
        result.addAll(groupList);
        return result;
    }

    public void saveFriend(Friends friend, int type) {
        NewFriendsDao dao = NewFriendsDao.getInstance();
        ContentValues values = new ContentValues();
        values.put("friendId", friend.getFriendId());
        values.put("friendName", friend.getFriendName());
        values.put("friendAlias", friend.getFriendAlias());
        values.put("friendSex", Integer.valueOf(friend.getFriendSex()));
        values.put("friendNote", friend.getFriendNote());
        values.put("friendType", Integer.valueOf(friend.getFriendType()));
        values.put("friendPhone", friend.getFriendPhone());
        values.put("friendImagePath", friend.getFriendImagePath());
        values.put("friendRemoteImageUrl", friend.getFriendRemoteImageUrl());
        // A null or empty location is stored as a fixed default label instead.
        values.put("friendLocation", friend.getFriendLocation() == null || friend.getFriendLocation().equals("") ? "未设置地区" : friend.getFriendLocation());
        // Only type 0 puts friendFrom 4 and friendAdded 0 into the row; other types leave both
        // columns out of the values.
        if (type == 0) {
            values.put("friendFrom", Integer.valueOf(4));
            values.put("friendAdded", Integer.valueOf(0));
        }
        if (!TextUtils.isEmpty(friend.getFriendIconPath())) {
            values.put("friendIconPath", friend.getFriendIconPath());
        }
        if (dao.hasFriend(friend.getFriendId())) {
            // For an existing row, isRead becomes 1 while the new-friends screen is current;
            // otherwise it keeps the value the DAO reports for that friend.
            values.put("isRead", Integer.valueOf(!IMConstants.getNewFriendActivity().equals("innewfriendactivity") ? dao.getReadStatus(friend.getFriendId()) : 1));
            dao.updateFriend(values, friend.getFriendId());
            return;
        }
        // A new row gets isRead 1 when that screen is current and 0 otherwise.
        values.put("isRead", Integer.valueOf(IMConstants.getNewFriendActivity().equals("innewfriendactivity") ? 1 : 0));
        dao.insertValues(values);
    }

    public boolean insertValues(ContentValues values) {
        return NewFriendsDao.getInstance().insertValues(values);
    }

    public boolean updateValues(ContentValues values, String friendId) {
        return NewFriendsDao.getInstance().updateFriend(values, friendId);
    }

    public boolean saveNewFriend(NewFriends friend) {
        return NewFriendsDao.getInstance().insertFriend(friend);
    }

    public boolean updateFriendAdded(String friendId, int added) {
        ContentValues values = new ContentValues();
        values.put("friendAdded", Integer.valueOf(added));
        return NewFriendsDao.getInstance().updateFriend(values, friendId);
    }

    public boolean updateFriendName(String friendId, String friendName) {
        return MobileContactsManager.getInstance().updateContactName(friendId, friendName);
    }

    public int countNewFriends() {
        return NewFriendsDao.getInstance().getUnreadCount();
    }

    /**
     * Rewrites the confirmation of rows with friendAdded 0 and friendFrom 1 whose text equals the
     * fixed invitation phrase, setting it to the friend's name followed by a second fixed phrase.
     * A null name becomes "null" through String.valueOf, and each match is a separate DAO update.
     */
    public void markFriendRequests(List<NewFriends> friends) {
        for (NewFriends friend : friends) {
            if (friend.getFriendAdded() == 0 && friend.getFriendFrom() == 1) {
                String confirmation = friend.getConfirmation();
                if (confirmation != null && confirmation.equals("邀请加你为好友")) {
                    ContentValues values = new ContentValues();
                    values.put("confirmation", new StringBuilder(String.valueOf(friend.getFriendName())).append("请求添加你为好友").toString());
                    NewFriendsDao.getInstance().updateFriend(values, friend.getFriendId());
                }
            }
        }
    }

    /**
     * True only when the DAO reports at least one deleted row; zero or a negative count gives
     * false.
     */
    public boolean deleteNewFriend(String friendId) {
        boolean z = true;
        if (NewFriendsDao.getInstance().deleteFriend(friendId) <= 0) {
            z = false;
        }
        return z;
    }

    /**
     * Passes the fixed value 2 to the DAO's updateFriendAdded and returns its result.
     */
    public boolean setFriendAccepted(String friendId, int friendType) {
        return NewFriendsDao.getInstance().updateFriendAdded(friendId, 2);
    }

    public boolean hasUnreadNewFriends() {
        return NewFriendsDao.getInstance().markAllRead();
    }

    public boolean existsNewFriend(String friendId) {
        return NewFriendsDao.getInstance().markAsRead(friendId);
    }

    public List<NewFriends> getAllNewFriends() {
        return NewFriendsDao.getInstance().getAllFriends();
    }

    public boolean hasNewFriend(String friendId) {
        return NewFriendsDao.getInstance().hasFriend(friendId);
    }

    public List<String> getNewFriendIds() {
        return NewFriendsDao.getInstance().getFriendIds();
    }

    /**
     * Calls the DAO's deleteAll and reports whether its count was above zero.
     */
    public boolean hasAnyNewFriend() {
        return NewFriendsDao.getInstance().deleteAll() > 0;
    }
}
