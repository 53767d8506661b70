/*
 * Keeps one process-wide instance that owns the binding to XmppService. startXmppService starts
 * and binds the service, but the binder arrives later in onServiceConnected, which stores it and
 * registers IMmessageProcessor as the callback client. Every request method first checks mService
 * and does nothing while it is null, so calls made before the connection completes or after
 * stopXmppService are dropped. Remote failures are logged and never rethrown, and the void request
 * methods return nothing: replies reach the app through the registered client.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;
import com.mivaro.mobile.ebuy.cloud.client.etop.operator.GetMultiMUCMembersOpr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;

import java.util.Arrays;
import java.util.List;

/**
 * App-side entry to the XMPP service: starts and binds XmppService, hands it IMmessageProcessor as
 * its client, and forwards the app's requests to the bound service.
 */
public class XmppManager {

    private static final String TAG = "XmppManager";

    /**
     * Created lazily by getInstance under the class lock and never reset, so the connection and
     * binding state last for the whole process.
     */
    private static XmppManager sInstance;

    /**
     * Set only in onServiceConnected and cleared on disconnect or stop; while it is null no
     * request can be delivered.
     */
    private IXmppService mService;

    /**
     * Whether a binding to the service is held (the binder may not have arrived yet).
     */
    private boolean mBind = false;

    /**
     * The last connect status the client was told of (103 logged in, 104 conflict, 1035 failed,
     * 1044 ongoing, 1045 invalid token).
     */
    private int mLoginAction;

    /**
     * A single final instance, because unbindService must receive the same connection object that
     * bindService was given.
     */
    private final ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtil.logDebug(TAG, "@onServiceConnected");
            mService = IXmppService.Stub.asInterface(binder);
            // A null binder yields null, and then no client is registered.
            if (mService == null) {
                return;
            }
            try {
                // This runs on every connection, including when the system reconnects a service
                // whose process died, so the client is registered again each time. If it fails
                // only the log records it; mService stays set, so later requests are still sent.
                mService.setClient(IMmessageProcessor.getInstance());
            } catch (RemoteException e) {
                LogUtil.logThrowable2(TAG, e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.logDebug(TAG, "@onServiceDisconnected");
            // Called when the service process is lost, not on unbindService; the binding stays
            // held, so mBind stays true and onServiceConnected may run again later.
            mService = null;
        }
    };

    private XmppManager() {
    }

    /**
     * Synchronized so that two threads racing on first use cannot create two instances, each with
     * its own connection.
     */
    public static synchronized XmppManager getInstance() {
        if (sInstance == null) {
            sInstance = new XmppManager();
        }
        return sInstance;
    }

    /**
     * Used for an explicit intent, so the intent addresses only this component.
     */
    private static final String XMPP_SERVICE = XmppService.class.getName();

    private static Context getContext() {
        // The application context, not an activity's, so the binding is not tied to any one
        // screen's lifecycle.
        return StorePlusApplication.getInstance().getApplicationContext();
    }

    private static Intent getServiceIntent(Context context) {
        return new Intent().setClassName(context, XMPP_SERVICE);
    }

    public void startXmppService() {
        LogUtil.logDebug(TAG, "@startXmppService");
        Context context = getContext();
        Intent intent = getServiceIntent(context);
        // Starting before binding keeps the service running after the last unbind, which a bind
        // alone would not.
        context.startService(intent);
        // Records only that the bind request was accepted; mService is filled in asynchronously,
        // so a request sent right after this call still finds it null and is dropped.
        mBind = context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public void stopXmppService() {
        LogUtil.logDebug(TAG, "@stopXmppService");
        Context context = getContext();
        // unbindService throws IllegalArgumentException for a connection that is not bound, hence
        // the guard.
        if (mBind) {
            context.unbindService(mConnection);
        }
        // Cleared here because an explicit unbind does not trigger onServiceDisconnected.
        mService = null;
        mBind = false;
        // Runs even when no binding was held, so a service that was started but never bound still
        // stops.
        context.stopService(getServiceIntent(context));
    }

    /**
     * True once the bind request succeeds, even before the binder arrives; isLogined or process
     * show whether requests can actually reach the service.
     */
    public boolean isBind() {
        return mBind;
    }

    public int getLoginAction() {
        return mLoginAction;
    }

    /**
     * Only stores the value; within this class only getLoginAction reads it back.
     */
    public void setLoginAction(int loginAction) {
        mLoginAction = loginAction;
    }

    /**
     * False both when unbound and when the remote call fails, so false alone does not mean the
     * service reports a logged-out session.
     */
    public boolean isLogined() {
        if (mService == null) {
            return false;
        }
        try {
            return mService.isLogin();
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
            return false;
        }
    }

    /**
     * Runs an operator against the bound service. Without a service the response carries an error.
     */
    public ServiceResponse process(ServiceOperator opr) {
        if (mService == null) {
            // Returning an error response instead of null lets callers always inspect the result;
            // the operator is not invoked in this case.
            return new ServiceResponse(null, false, new RemoteException("XmppService not bound"));
        }
        // operate cannot throw a checked RemoteException here, so the operator must handle remote
        // failures itself; unchecked exceptions reach the caller.
        return opr.operate(mService);
    }

    /**
     * Sends a chat message: rooms ("conference" in the id) as group chat, others as chat, or as a
     * public-account message when the stored message is of type publics. A first send is also put
     * on the sending list, which resends it or reports it failed when no receipt comes.
     */
    public void sendMessage(String to, String body, String extra, int contentType, String id, boolean isFirst) {
        boolean groupChat = to != null && to.contains("conference");
        // Looked up even on resends; a missing row returns null, which makes the message an
        // ordinary chat.
        Messages stored = MessageDb.getInstance().getMessageById(id);
        boolean publicChat = stored != null && "publics".equals(stored.getType());
        // Tracking happens before the bind check, so a first send made while unbound is still
        // listed and left to the sending list to resend or mark failed.
        if (isFirst) {
            SendingMsgItem item = new SendingMsgItem(id);
            item.setGroupchat(groupChat);
            item.setPublicChat(publicChat);
            SendingMsgList.getInstance().add(item);
        }
        if (mService == null) {
            LogUtil.logDebug(TAG, "@sendMessage, service not bound:" + id);
            return;
        }
        try {
            if (groupChat) {
                // Group sends carry no chat type; the public flag is recorded on the tracking item
                // only.
                mService.sendTxtMessageInGroupChat(to, id, body, extra, getFormType(contentType));
            } else {
                // For example contentType 5 goes out as "product", and the last argument is
                // "publics" only for stored public-account messages.
                mService.sendTextMessage(to, id, body, extra, getFormType(contentType),
                        publicChat ? "publics" : "chat");
            }
        } catch (RemoteException e) {
            // Only logged; a first send is still on the sending list, whose tracking decides the
            // outcome.
            LogUtil.logThrowable2(TAG, e);
        }
    }

    /**
     * The data form type the receiving side maps back to the content type.
     */
    private static String getFormType(int contentType) {
        // Values not listed, such as 0, 1, 4 or any out-of-range code, fall back to "image"; for
        // example 3 maps to "video" and 18 to "news".
        switch (contentType) {
            case 3:
                return "video";
            case 5:
                return "product";
            case 6:
                return "publicaccount";
            case 7:
                return "emotion";
            case 8:
                return "emotionCloud";
            case 16:
                return "event";
            case 17:
                return "snvcard";
            case 18:
                return "news";
            case 19:
                return "menu";
            default:
                return "image";
        }
    }

    public void logout() {
        if (mService == null) {
            return;
        }
        try {
            mService.logout();
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void addFriend(String friendId, String remark, String message) {
        if (mService == null) {
            return;
        }
        try {
            mService.addFriend(friendId, remark, message);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void deleteFriend(String friendId) {
        if (mService == null) {
            return;
        }
        try {
            mService.deleteFriend(friendId);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    /**
     * The remark is sent as the friend's new name through updateFriend.
     */
    public void modifyFriend(String friendId, String remark) {
        if (mService == null) {
            return;
        }
        try {
            mService.updateFriend(friendId, remark);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void getFriendsList() {
        if (mService == null) {
            return;
        }
        try {
            mService.queryFriends();
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void queryFriendVerfiy(String friendId) {
        if (mService == null) {
            return;
        }
        try {
            mService.queryAddFriendValidation(friendId);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    /**
     * Answers a friend request: result 1 accepts, with my nick name and where the request came from.
     */
    public void resolveFriendRequireWithNickName(String friendId, String nickName, int result, String source) {
        if (mService == null) {
            return;
        }
        try {
            // result is passed through as given; nothing here rejects values other than 1.
            mService.passesValidation(friendId, nickName, result, source);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void createChatGroup(String subject, String[] members) {
        if (mService == null) {
            return;
        }
        try {
            // Arrays.asList wraps the array without copying; a null array throws
            // NullPointerException here, which the RemoteException handler does not catch.
            mService.createGroupChat(subject, Arrays.asList(members));
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void inviteJoinChatGroup(String roomId, String[] members) {
        if (mService == null) {
            return;
        }
        try {
            // Wraps the array the same way; an empty array sends an empty member list.
            mService.inviteJoinGroupChat(roomId, Arrays.asList(members));
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void quitChatGroup(String roomId, String userId) {
        if (mService == null) {
            return;
        }
        try {
            mService.quitGroupChat(roomId, userId);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void getGroupChatMembers(String roomId) {
        if (mService == null) {
            return;
        }
        try {
            mService.queryGroupChatMembers(roomId);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void getMultiMUCMembers(List<String> roomIds) {
        // Goes through process, so it is skipped while unbound, but the ServiceResponse, including
        // any error, is discarded.
        process(new GetMultiMUCMembersOpr(roomIds));
    }

    public void notifyGoupChatName(String roomId) {
        if (mService == null) {
            return;
        }
        try {
            // The subject is not returned here; any name reaches the app later through the client.
            mService.getGroupChatSubject(roomId);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void modifyChatGroupInfo(String roomId, String subject) {
        if (mService == null) {
            return;
        }
        try {
            // Only the subject is sent to the service.
            mService.updateGroupChatSubject(roomId, subject);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void setGroupNickNameMsg(String roomId, String nickName) {
        if (mService == null) {
            return;
        }
        try {
            mService.updateNickNameInGroupChat(roomId, nickName);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void setGroupApnsMsg(String roomId, String apns) {
        if (mService == null) {
            return;
        }
        try {
            mService.updateGroupChatApns(roomId, apns);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void querySavedLocalRooms() {
        if (mService == null) {
            return;
        }
        try {
            mService.querySavedGroupChats();
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void updateSavedLocalRoomState(String roomId, String value) {
        if (mService == null) {
            return;
        }
        try {
            // value is forwarded unchanged as the saved state of the room.
            mService.saveGroupChat(roomId, value);
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void getImSettingInfo() {
        if (mService == null) {
            return;
        }
        try {
            mService.getImSettingInfo();
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    public void sendSettingInfo() {
        if (mService == null) {
            return;
        }
        try {
            // Calls saveSettingInfo; the outcome comes back through the client, not from this
            // method.
            mService.saveSettingInfo();
        } catch (RemoteException e) {
            LogUtil.logThrowable2(TAG, e);
        }
    }

    /**
     * A connect status event posted on the app's event bus.
     */
    public static class ConnectStatus {

        /**
         * Immutable, so one event object can be handed to every subscriber without copying.
         */
        private final int status;

        public ConnectStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }
}
