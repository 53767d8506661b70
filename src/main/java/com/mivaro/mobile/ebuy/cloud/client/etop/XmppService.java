/*
 * Keeps the app's XMPP connection in an Android Service and serves it to a client through the AIDL
 * binder Proxy. Proxy queues logins on a single-thread connect executor and most calls on a
 * single-thread handler executor; the request methods send Smack packets, usually waiting on a
 * collector for the answer with the same packet ID, and wrap each outcome in a Reporter. report()
 * hands it to the bound IXmppClient or queues it until setClient drains the queue. Listeners that
 * addPacketListeners attaches to each new connection report incoming packets the same way. Dropped
 * connections and failed logins call connect() again.
 */
package com.mivaro.mobile.ebuy.cloud.client.etop;

import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Xml;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppClient;
import com.mivaro.mobile.ebuy.cloud.client.etop.aidl.IXmppService;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.DataExtension;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.MUCSetUserNickName;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.ModifyGroupSetting;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.MultiUserChatManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PresenceRequireExtension;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PresenceTypeFilter;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.QueryGroupSetting;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.RosterNickName;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.SettingIQ;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.SettingOfflineRequest;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.UserSettingVerify;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.auth.AASAUTHMechanism;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.AddFriendRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.CreateGroupchatRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.DeleteFriendRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.DestroyGroupchatRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.FriendListRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.GroupChatNameRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.GroupSettingRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.GroupchatMembersRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.InviteGroupRcvRpter;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.InviteJoinGroupchatRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.MUCSubjectsRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.ModifyChatGroupInfoRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.ModifyFriendRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.MsgRcpRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.QuerySavedRoomsRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.QuitGroupchatRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.RcvAddFriendVerifyRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.SettingGroupchatAPNSRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.TimeOffsetRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.UnavailableMUCRptr;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.state.ImNetworkState;
import com.mivaro.mobile.ebuy.cloud.im.model.IQbothBean;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ExecutorUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SafeIntParser;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.SASLAuthentication;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.NotFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.delay.packet.DelayInformation;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;
import org.jivesoftware.smack.provider.ProviderManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.ModifyGroupSettingProvider;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PushWeiBoMessageProvider;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.QueryGroupSettingProvider;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.QuerySavedRooms;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.QuerySavedRoomsProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.disco.packet.DiscoverItems;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jivesoftware.smackx.ping.PingManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.FriendInfoChangedRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.RecommandMessageRptr;
import org.jivesoftware.smackx.xdata.Form;
import org.jivesoftware.smackx.xdata.FormField;
import org.jivesoftware.smackx.xdata.packet.DataForm;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.MUCSetUserNickName.Item;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.ModifyGroupNameRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PushWeiBoMessage;
import com.mivaro.mobile.ebuy.cloud.client.etop.ex.PushWeiBoMessage.Data;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.MsgUpdateRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.NoticeGroupMembersRspRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.ReceiverMsgRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.VerifyPresenceRptr;
import org.jivesoftware.smack.packet.RosterPacket.ItemType;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginConflictRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginFailedRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginOngoningRptr;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.LoginSuccessRptr;
import org.jivesoftware.smack.XMPPException.StreamErrorException;
import org.jivesoftware.smack.packet.StreamError;
import com.mivaro.mobile.ebuy.cloud.client.etop.reporter.InvalidTokenRptr;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.XMPPConnection.FromMode;
import org.jivesoftware.smack.sasl.SASLErrorException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import com.mivaro.mobile.ebuy.cloud.common.log.Base64Codec;
import org.jivesoftware.smack.RosterListener;

/**
 *
 * Description : xmpp服务类
 */
public class XmppService extends Service {
    /**
     * Broadcast action that onDestroy sends as its last step, after the logout and the removal of
     * its receivers and listeners.
     */
    public static final String ACTION_IMSERVICE_DESTORY = "com.mivaro.mobile.ebuy.cloud.action.IMSERVICE_DESTORY";

    /**
     * Resource part of the login JID used by connect(); a login through Proxy.login passes its own
     * resource instead.
     */
    private static final String DEFAULT_USER_RESOURCE = "easier";

    private static final int MAX_BAD_TOKEN_TRIES = 2;

    private static final String SERVICE_NAME = "etop.com";

    /**
     * Static, so the alarm registered by one instance of the service can still be cancelled by the
     * onCreate of a later instance in the same process before a new alarm is set.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static PendingIntent mAlarmSender = null;

    /**
     * Log tag shared by the service and all nested classes, which reach it as XmppService.TAG.
     */
    static String TAG = XmppService.class.getSimpleName();

    /**
     * Group name written into the modify-friend report only on the not-logged-in path of
     * updateFriendRequest; its other paths send an empty group.
     */
    private static final String ROSTER_GROUP_FRIENDS = "Friends";

    /**
     * Bound of reporterQueue: once 1024 reports are already waiting for a client, offer() in
     * report() returns false and the newest report is dropped without notice.
     */
    private static final int MAX_QUEUE_REPORTERS = 1024;

    /**
     * Binder handed out by onBind; built once in onCreate, so every bind receives this same
     * instance.
     */
    private Proxy mProxy;

    /**
     * Room nickname, set to the local part of the logged-in JID when the connection authenticates;
     * rooms are entered under it, and groupchat messages from the occupant with this nickname
     * count as our own and are not reported.
     */
    String mNickName = "";

    /**
     * Password for the XMPP login. onCreate sets it to the Base64 form of the session token and
     * Proxy.login to the token it receives; it is emptied on a stream conflict or an invalid token
     * and set to null by logoutService, and the connectivity receiver and the retries in
     * loginServer reconnect only while it is non-empty.
     */
    String mToken = "";

    /**
     * Server clock minus local clock in milliseconds, 0 until measured; added to locally made send
     * dates and passed into every outgoing DataExtension.
     */
    private long mServerTimeOffset = 0L;

    /**
     * Current connection, replaced on each login by a FeedingConnection from loginServer and set
     * to null by logoutBySelf; the listeners and request methods all read it from here.
     */
    XMPPConnection mXmppConnection = null;

    /**
     * Cache of room objects keyed by room JID; filled when rooms are created, entered or listed
     * from the server, cleared on logout, and an entry is dropped when its room is destroyed or
     * the user is kicked from it.
     */
    MultiUserChatManager mMUCMgr = new MultiUserChatManager();

    /**
     * Every packet listener added to the connection, kept so clearNotStaticListeners can detach
     * exactly these.
     */
    private List<PacketListener> mPacketListeners = new ArrayList<>();

    /**
     * Kept so onDestroy can remove this process-wide creation listener again.
     */
    private ConnectionCreationListener mXmppConnectionCreationListener = null;

    /**
     * Connection-state listener attached to each new connection by XmppConnectionCreationListener
     * and detached in clearNotStaticListeners.
     */
    ConnectionListener mXmppConnectionListener = null;

    InvitationListener mGroupChatInvitationListener = null;

    /**
     * Single thread for XmppConnectionTask, so login attempts never overlap; logoutService and
     * onDestroy shut it down, and ensureConnectExecutor replaces it before the next submit.
     */
    ExecutorService connectExecutor;

    /**
     * Single thread on which queued Proxy requests run one at a time in submission order, so a
     * request that waits up to 30 seconds for a reply holds back every request queued behind it.
     */
    ExecutorService handlerExecutor;

    private PresenceRequireListener mPresenceRequireListener = null;

    private FriendProfileChangeListener mFriendProfileChangeListener = null;

    private XmppRosterListener mXmppRosterListener = null;

    private MessageAndPresencePacketListener mMessageAndPresencepacketListener = null;

    private MUCNickNameChangeListener mMUCNickNameChangeListener = null;

    private BroadcastReceiver mConnectivityChangedReceiver = null;

    /**
     * Count of SASL authentication failures; loginServer treats the token as invalid once it
     * reaches two and then sets it back to 0.
     */
    AtomicInteger mBadTokenTriedCount = new AtomicInteger();

    /**
     * Remeasures the server time offset whenever the device clock is changed, since the stored
     * offset was taken against the old local time.
     */
    private BroadcastReceiver mTimeChangeReceiver = null;

    /**
     * Handles delivery receipts for messages this client sent. The status-1 result carries the
     * receipt's packet ID; the session is the literal "file" when the fromsender extension has
     * type "file", otherwise the sender's JID, and the send date is local time plus the server
     * offset, e.g. 1,000,000 ms local time and an offset of 2,000 give 1,002,000.
     */
    private PacketListener mMessageReciptListener = packet -> {
        Message message = (Message) packet;

        LogUtil.logInfo(TAG, "收到回执" + message);
        DataExtension dataExtension = (DataExtension) message.getExtension("fromsender", DataExtension.NAMESPACE);
        LogUtil.logInfo(TAG, "get value" + dataExtension.getValue());
        LogUtil.logInfo(TAG, "get type" + dataExtension.getType());

        // Only receipts of type chat or normal are reported; groupchat, headline and error
        // receipts are dropped.
        if (message.getType() == Message.Type.chat || message.getType() == Message.Type.normal) {
            report(new MsgRcpRptr(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", 1, message.getPacketID(),
                    dataExtension.getType().equals("file") ? dataExtension.getType() : message.getFrom(), Long.valueOf(System.currentTimeMillis() + mServerTimeOffset))));
        }
    };

    /**
     * Handles room invitations arriving as messages with a muc#user extension. A room not yet in
     * mMUCMgr is looked up, entered under mNickName and cached, then reported with code 10, the
     * inviter's JID, the room's local part, the message body as subject, and the time from the
     * data extension or the current time.
     */
    private PacketListener mMUCInviteListener = packet -> {
        Message message = (Message) packet;
        LogUtil.logDebug(TAG, "******开始处理邀请收到的message***********************");
        MUCUser ext = (MUCUser) message.getExtension("x", "http://jabber.org/protocol/muc#user");
        DataExtension dataExtension = (DataExtension) message.getExtension("data", "jabber:client");

        // muc#user messages that carry no invite element stop here with nothing reported.
        if (ext.getInvite() == null) {
            LogUtil.logInfo(TAG, "解析到的inviteJid为null，此message不是邀请");
            return;
        }
        if (ext.getInvite() != null) {
            String inviteJid = ext.getInvite().getFrom();
            String inviteRoom = message.getFrom();
            String roomSubject = message.getBody();

            // A room already cached is neither entered nor reported again, so a repeated
            // invitation to it gives no second report.
            if (mMUCMgr.contains(inviteRoom)) {
                LogUtil.logInfo(TAG, "当前集合中已经存此房间：" + inviteRoom);
            } else {
                // getMultiUserChat refreshes the cache from the server's hosted-room list,
                // entering each room it finds there.
                MultiUserChat invitedRoom = getMultiUserChat(inviteRoom);
                // Any failure in this block, including a data value that is not a number, is only
                // printed and no invitation report is sent.
                try {
                    if (!invitedRoom.isJoined()) {
                        invitedRoom.join(mNickName, "");
                    }


                    mMUCMgr.put(inviteRoom, invitedRoom);
                    String fix_invite_group = StringUtils.parseName(inviteRoom);
                    report(new InviteGroupRcvRpter(10, ext.getInvite().getFrom(), fix_invite_group, roomSubject, (dataExtension == null || dataExtension.getValue() == null) ? System.currentTimeMillis() : Long.parseLong(dataExtension.getValue())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Client callback; null until Proxy.setClient, and reset to null when a call finds the
     * client's process dead; while it is null, reports are queued instead of sent.
     */
    IXmppClient mClient = null;

    /**
     * Reports made while no client is bound, kept in arrival order until reportCached drains them.
     */
    private ArrayBlockingQueue<Reporter> reporterQueue = new ArrayBlockingQueue<>(MAX_QUEUE_REPORTERS);

    public XmppService() {
    }

    /**
     * Reads the logged-out flag and the account's user ID, IP and port; the domain becomes
     * "ip:port", e.g. IP h and port 5222 give "h:5222". Unless the user logged out explicitly, it
     * queues a non-forced XmppConnectionTask with the current token, which does nothing when the
     * connection is already authenticated. The connection listeners call this to reconnect, so the
     * flag set by Proxy.logout is what stops those reconnections.
     */
    public void connect() {
        boolean logoutState = (boolean) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMP_LOGIN, ConfigKeys.getLogoutKey(), false);
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        String user = AccountUtils.getAccountUserData(am, "ACCOUNT_ID");
        String domain = String.format("%s:%s", AccountUtils.getAccountUserData(am, "IMPINFO_IP"),
                AccountUtils.getAccountUserData(am, "IMPINFO_PORT"));
        LogUtil.logDebug(TAG, "@connect, isLogouted:" + logoutState + " mUser:" + user + " mDomain:"
                + domain + " mUserResource:" + DEFAULT_USER_RESOURCE);
        if (!logoutState) {
            ensureConnectExecutor();
            connectExecutor.submit(new XmppConnectionTask(this,
                    user,
                    mToken,
                    domain,
                    DEFAULT_USER_RESOURCE, false));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.logDebug(TAG, "@onBind");
        return mProxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logDebug(TAG, "@onCreate");

        // Registered first, so a network change during the rest of the service's life can start a
        // reconnect.
        registerNetWorkReceiver();

        // Providers and the AASAUTH SASL mechanism are registered before connect() below queues
        // the first login, so that login can authenticate with it and parse the app's own IQs and
        // extensions.
        registerProviders();
        SASLAuthentication.registerSASLMechanism("AASAUTH", AASAUTHMechanism.class);
        SASLAuthentication.supportSASLMechanism("AASAUTH");

        // Interval in seconds: 3600 / 4 = 900, a ping every 15 minutes for connections made
        // afterwards.
        PingManager.setDefaultPingInterval(3600 / 4);
        // Listener objects are made once per service and reused for every connection;
        // addPacketListeners and the creation listener attach these same instances each time.
        mXmppConnectionCreationListener = new XmppConnectionCreationListener(this);
        mXmppConnectionListener = new XmppConnectionListener(this);
        mPresenceRequireListener = new PresenceRequireListener(this);
        mFriendProfileChangeListener = new FriendProfileChangeListener(this);
        mXmppRosterListener = new XmppRosterListener(this);
        mMessageAndPresencepacketListener = new MessageAndPresencePacketListener(this);
        mMUCNickNameChangeListener = new MUCNickNameChangeListener(this);
        mGroupChatInvitationListener = new XmppInvitationListener(this);
        XMPPConnection.addConnectionCreationListener(mXmppConnectionCreationListener);
        // Manual mode keeps Smack from answering subscription requests by itself;
        // PresenceRequireListener reports them and passesValidationRequest or
        // queryFriendValidationRequest answers them.
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
        // The Proxy must exist before onBind can be called; reports made by the login below wait
        // in the queue until a client binds.
        mProxy = new Proxy(this);
        // A non-empty session token means the user is signed in, so the service logs in at once,
        // using the token Base64-encoded as password.
        String token = UserSessionManager.getInstance().getAuthToken();
        if (!TextUtils.isEmpty(token)) {
            mToken = StringUtils.encodeBase64(token.getBytes());
            LogUtil.logDebug(TAG, "@onCreate, connect");
            connect();
        }

        Context context = getApplicationContext();
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Cancels the alarm left by an earlier instance in this process before registering a fresh
        // one.
        if (null != mAlarmSender) {
            am.cancel(mAlarmSender);
        }
        Intent i = new Intent(context, XmppService.class);
        // Request code 0 and no flags; the intent targets this service itself.
        mAlarmSender = PendingIntent.getService(context, 0, i, 0);
        long firstTime = SystemClock.elapsedRealtime();
        // Repeats every 1 * 60 * 1000 = 60,000 ms of elapsed real time and wakes the device; each
        // firing starts this service, calling onStartCommand and creating the service again if it
        // had been destroyed.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstTime, 1 * 60 * 1000, mAlarmSender);

        // Reports only a changed offset; when the remeasured value equals the old one nothing is
        // sent.
        mTimeChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                long oldServerTimeOffset = mServerTimeOffset;
                mServerTimeOffset = getSystemServerOffsetTime();

                if (mServerTimeOffset != oldServerTimeOffset) {
                    report(new TimeOffsetRptr(mServerTimeOffset));
                }
            }
        };
        registerReceiver(mTimeChangeReceiver, new IntentFilter(Intent.ACTION_TIME_CHANGED));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LogUtil.logDebug(TAG, "@onDestroy");
        if (null != mTimeChangeReceiver) {
            unregisterReceiver(mTimeChangeReceiver);
        }

        // Executors are shut down and nulled before logoutService; shutdown() still lets already
        // queued tasks run, and because the field is null by then, the shutdownNow in
        // logoutService is skipped.
        if (connectExecutor != null) {
            connectExecutor.shutdown();
            connectExecutor = null;
        }
        if (handlerExecutor != null) {
            handlerExecutor.shutdown();
            handlerExecutor = null;
        }
        LogUtil.logDebug(TAG, "@onDestroy, logout XmppService");
        logoutService();

        if (null != mConnectivityChangedReceiver) {
            unregisterReceiver(mConnectivityChangedReceiver);
            mConnectivityChangedReceiver = null;
        }

        // The creation listener sits in XMPPConnection's static registry and would outlive this
        // service if not removed here.
        XMPPConnection.removeConnectionCreationListener(mXmppConnectionCreationListener);
        LogUtil.logDebug(TAG, "@onDestroy, sendBroadcast:" + ACTION_IMSERVICE_DESTORY);
        sendBroadcast(new Intent(ACTION_IMSERVICE_DESTORY));
    }

    @Override
    public void onRebind(Intent intent) {
        LogUtil.logDebug(TAG, "@onRebind");
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logDebug(TAG, "@onStartCommand");
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.logDebug(TAG, "@onUnbind");
        return super.onUnbind(intent);
    }

    private void registerNetWorkReceiver() {
        LogUtil.logDebug(TAG, "@onCreate，registerNetWorkReceiver");
        // Guarded so repeated calls register only one receiver; onDestroy unregisters it and sets
        // the field back to null.
        if (null == mConnectivityChangedReceiver) {
            mConnectivityChangedReceiver = new ConnectivtyChangedReceiver(this);
            registerReceiver(mConnectivityChangedReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * 保证connectExecutor不为空，且不shutdown
     */
    final void ensureConnectExecutor() {
        // Called right before every submit, so a request after logoutService or onDestroy has shut
        // the executor down gets a new thread named "listener" instead of a rejected task.
        if (connectExecutor == null || connectExecutor.isShutdown()) {
            connectExecutor = ExecutorUtils.createSingleThreadExecutor("listener");
        }
    }

    /**
     * 保证handlerExecutor不为空，且不shutdown
     */
    final void ensureHandlerExecutor() {
        // Same pattern for the request thread named "handler"; Proxy and the connectivity receiver
        // call it before each submit.
        if (handlerExecutor == null || handlerExecutor.isShutdown()) {
            handlerExecutor = ExecutorUtils.createSingleThreadExecutor("handler");
        }
    }

    /**
     * Registers the parsers of the app's own IQs and extensions, so that answers arrive as their
     * classes.
     */
    private static void registerProviders() {
        // Registrations go into Smack's process-wide ProviderManager, so a later onCreate just
        // replaces them with equal providers.
        ProviderManager.addIQProvider("query", "jabber:iq:apnsMessage", new SettingIQ.Provider());
        ProviderManager.addIQProvider("query", QueryGroupSetting.NAMESPACE, new QueryGroupSettingProvider());
        ProviderManager.addIQProvider("query", ModifyGroupSetting.NAMESPACE, new ModifyGroupSettingProvider());
        ProviderManager.addIQProvider("query", QuerySavedRooms.NAMESPACE, new QuerySavedRoomsProvider());
        ProviderManager.addIQProvider("query", UserSettingVerify.NAMESPACE, new UserSettingVerify.Provider());
        ProviderManager.addExtensionProvider("x", PresenceRequireExtension.NAMESPACE, new PresenceRequireExtension.Provider());
        ProviderManager.addExtensionProvider("x", PushWeiBoMessage.NAMESPACE, new PushWeiBoMessageProvider());
        // The same DataExtension parser serves two element names: "fromsender" in its own
        // namespace, read from receipts, and "data" in jabber:client, read from invitation
        // messages.
        ProviderManager.addExtensionProvider("fromsender", DataExtension.NAMESPACE, new DataExtension.Provider());
        ProviderManager.addExtensionProvider("data", "jabber:client", new DataExtension.Provider());
    }

    /**
     * When the server stamped a packet (a delayed, e.g. offline, one), else now.
     */
    static long sendDate(Packet packet) {
        // The XEP-0203 urn:xmpp:delay element is checked first and the older XEP-0091
        // jabber:x:delay element second; the stamp is returned as epoch milliseconds.
        DelayInformation delay = (DelayInformation) packet.getExtension("delay", "urn:xmpp:delay");
        if (delay == null) {
            delay = (DelayInformation) packet.getExtension("x", "jabber:x:delay");
        }
        return delay != null ? delay.getStamp().getTime() : System.currentTimeMillis();
    }

    /**
     * The legacy error code of an error condition (XEP-0086), 0 for others.
     */
    static int errorCode(XMPPError error) {
        // A null error maps through the empty condition to 0. Example: condition
        // "registration-required" gives 407, which MessageAndPresencePacketListener reports as a
        // not-a-friend failure.
        String condition = error == null ? "" : error.getCondition();
        if ("forbidden".equals(condition)) {
            return 403;
        } else if ("item-not-found".equals(condition)) {
            return 404;
        } else if ("subscription-required".equals(condition) || "registration-required".equals(condition)) {
            return 407;
        } else if ("not-acceptable".equals(condition)) {
            return 506;
        }
        return 0;
    }

    /**
     * Enters a room under the user's nickname, unless already in it.
     */
    static void enter(MultiUserChat muc, String nickName) {
        // Join failures are only logged; the caller keeps using the room object, which then stays
        // not joined.
        if (!muc.isJoined()) {
            try {
                muc.join(nickName);
            } catch (Exception e) {
                LogUtil.logThrowable2(TAG, e);
            }
        }
    }

    /**
     * Invites each user with its reason; 1 once all invitations are sent.
     */
    static int inviteList(MultiUserChat muc, List<String> jids, List<String> reasons) throws NotConnectedException {
        // jids and reasons are paired by index, so reasons must hold at least as many entries as
        // jids. The loop either finishes and 1 is returned, or a NotConnectedException stops it
        // part-way with the earlier invitations already sent.
        for (int i = 0; i < jids.size(); i++) {
            muc.invite(jids.get(i), reasons.get(i));
        }
        return 1;
    }

    /**
     * A connection into which packets fetched elsewhere (offline ones) can be fed as if the server
     * had sent them.
     */
    static class FeedingConnection extends XMPPTCPConnection {
        /**
         * Built only by loginServer, so every connection this service creates can take fed
         * packets.
         */
        FeedingConnection(ConnectionConfiguration configuration) {
            super(configuration);
        }

        void feed(Packet packet) {
            // processPacket sends the packet through Smack's normal incoming path, so collectors
            // and the listeners from addPacketListeners see it like a packet read from the socket.
            processPacket(packet);
        }

        /** Adds the listener once the roster's load at login (which getRoster waits for) has reached its listeners. */
        void addRosterListenerAfterLoad(RosterListener listener) {
            Roster roster = getRoster();
            schedule(() -> roster.addRosterListener(listener), 0, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Sends an XEP-0202 time IQ and returns server time minus the local time taken right after
     * sending, e.g. server time 10:00:05.000 and send time 10:00:03.500 give 1,500 ms. The
     * collector is created before sending so a fast reply cannot slip past it. Not logged in, not
     * connected, no reply within the default timeout, an error reply or a reply without a time all
     * give 0.
     */
    private long getSystemServerOffsetTime() {
        long offsetTime = 0;

        if (!isAuthenticated()) {
            return offsetTime;
        } else {
            org.jivesoftware.smackx.time.packet.Time timePacket = new org.jivesoftware.smackx.time.packet.Time();
            timePacket.setType(IQ.Type.GET);

            PacketFilter packetFilter = new PacketIDFilter(timePacket.getPacketID());
            PacketCollector packetCollector = mXmppConnection.createPacketCollector(packetFilter);

            try {
                mXmppConnection.sendPacket(timePacket);
            } catch (SmackException.NotConnectedException e) {
                LogUtil.logThrowable2(TAG, e);
                return 0;
            }

            long sendPacketTime = System.currentTimeMillis();

            org.jivesoftware.smackx.time.packet.Time tr = (org.jivesoftware.smackx.time.packet.Time) packetCollector
                    .nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
            packetCollector.cancel();
            if (tr == null || tr.getError() != null || tr.getTime() == null)
                return 0;
            offsetTime = tr.getTime().getTime() - sendPacketTime;
        }
        return offsetTime;
    }

    /**
     * Sends a SET SettingIQ that keeps the note, display and verification values the server just
     * returned and updates only device type "0", the device ID, logout flag "0" and this app's
     * version. The answer is neither awaited nor checked.
     */
    private void setClientVersion(SettingIQ returnedIQ, String clientVersion) {
        LogUtil.logVerbose(TAG, "@setClientVersion");
        SettingIQ setiq = new SettingIQ();
        setiq.setType(IQ.Type.SET);
        setiq.setFrom(mXmppConnection.getUser());
        setiq.setMessageNote(returnedIQ.getMessageNote());
        setiq.setMessageDisPlay(returnedIQ.getMessageDisPlay());
        setiq.setDeviceType("0");
        setiq.setDeviceID(CommonUtils.getDeviceId(StorePlusApplication.getInstance()));
        setiq.setIsLogout("0");
        setiq.setmIsUsedVerify(returnedIQ.getmIsUsedVerify());
        setiq.setVersion(clientVersion);
        try {
            mXmppConnection.sendPacket(setiq);
        } catch (SmackException.NotConnectedException e) {
            LogUtil.logDebug(TAG, "@setClientVersion:" + e);
            e.printStackTrace();
        }
    }

    /**
     * Needs both a connection and a finished login; a connection that is open but not yet
     * authenticated counts as false.
     */
    final boolean isAuthenticated() {
        return mXmppConnection != null && mXmppConnection.isAuthenticated();
    }

    /**
     * Clears the room cache, disconnects, then detaches this service's listeners and drops the
     * connection; with no connection only the cache is cleared.
     */
    final void logoutBySelf() {
        mMUCMgr.clear();
        if (mXmppConnection != null) {
            LogUtil.logDebug(TAG, "call XmppConnection.disconnect, and clear listener");
            try {
                mXmppConnection.disconnect();
            } catch (NotConnectedException e) {
                e.printStackTrace();
            }
            clearNotStaticListeners();
            mXmppConnection = null;
        }
    }

    /**
     * shutdownNow interrupts a connection task in progress and drops queued ones; the null token
     * then keeps the connectivity receiver and the retries in loginServer from reconnecting.
     */
    final void logoutService() {
        if (connectExecutor != null) {
            connectExecutor.shutdownNow();
        }
        mToken = null;
        logoutBySelf();
    }

    /**
     * 此处添加自定义监听！！！！！
     * Description : 添加监听
     */
    final void addPacketListeners() {
        // Must run on each new connection before connect(), as loginServer does, so no early
        // packet goes unhandled. The filters overlap: a subscribe presence with a reason, a
        // muc#user invitation message and a headline with a data form also pass the first filter,
        // so each reaches MessageAndPresencePacketListener as well as its own listener. Delivery
        // receipts are kept out of the first two filters and go only to mMessageReciptListener.
        PacketFilter pktYypeFilterChatAndSubscribed = new AndFilter(new PacketTypeFilter(Message.class),
                new NotFilter(new PacketExtensionFilter(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE)));

        PacketFilter pktYypeFilterPresence = new AndFilter(new PacketTypeFilter(Presence.class),
                new NotFilter(new PacketExtensionFilter(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE)));

        PacketFilter pktYypeFilterPresenceWithReasons = new AndFilter(
                new PresenceTypeFilter(Presence.Type.subscribe), new PacketExtensionFilter("x",
                "http://etop.com/protocol/roster#reason"));

        PacketFilter pktYypeFilterInvites = new AndFilter(new PacketTypeFilter(Message.class),
                new PacketExtensionFilter("x", "http://jabber.org/protocol/muc#user"));

        mXmppConnection
                .addPacketListener(mMessageAndPresencepacketListener, new OrFilter(pktYypeFilterChatAndSubscribed,
                        pktYypeFilterPresence));
        mPacketListeners.add(mMessageAndPresencepacketListener);

        mXmppConnection.addPacketListener(mFriendProfileChangeListener,
                new AndFilter(new PacketExtensionFilter("x", "jabber:x:data"),
                        new MessageTypeFilter(
                                org.jivesoftware.smack.packet.Message.Type.headline)));
        mPacketListeners.add(mFriendProfileChangeListener);

        mXmppConnection.addPacketListener(mPresenceRequireListener, pktYypeFilterPresenceWithReasons);
        mPacketListeners.add(mPresenceRequireListener);

        mXmppConnection.addPacketListener(mMUCInviteListener, pktYypeFilterInvites);
        mPacketListeners.add(mMUCInviteListener);

        mXmppConnection.addPacketListener(mMUCNickNameChangeListener, new PacketTypeFilter(
                MUCSetUserNickName.class));
        mPacketListeners.add(mMUCNickNameChangeListener);

        mXmppConnection.addPacketListener(mMessageReciptListener, new AndFilter(new PacketTypeFilter(Message.class),
                new PacketExtensionFilter(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE)));
        mPacketListeners.add(mMessageReciptListener);
    }

    /**
     * Description : 删除监听
     */
    private void clearNotStaticListeners() {
        // Detaches from the current connection the connection listener, every recorded packet
        // listener and the roster listener; with no connection it does nothing.
        if (mXmppConnection != null) {
            mXmppConnection.removeConnectionListener(mXmppConnectionListener);
            for (PacketListener packet : mPacketListeners) {
                mXmppConnection.removePacketListener(packet);
            }

            if (mXmppConnection.getRoster() != null) {
                mXmppConnection.getRoster().removeRosterListener(mXmppRosterListener);
            }
        }
    }

    /**
     * jid不带域名时补上@服务名
     */
    private String formatJid(String buddyName) {
        // Needs a connection for its service name. Example: "u1" on service "s" becomes "u1@s",
        // while "u1@t" is returned unchanged because it already has an @.
        StringBuilder behindServiceName = new StringBuilder(buddyName);
        if (behindServiceName.indexOf("@") == -1) {
            behindServiceName.append("@").append(mXmppConnection.getServiceName());
        }
        return behindServiceName.toString();
    }

    /**
     * Description : 请求加好友
     */
    final void addFriendRequest(String friendJid, String reason, String from) {
        // Sends a subscribe presence with the reason and source extension, then waits up to 30 *
        // 1000 = 30,000 ms for a presence carrying a delivery receipt with the same packet ID. Not
        // logged in, not connected or no receipt give status 0; a receipt gives status 2 with one
        // Friends whose ID is the JID's local part and whose source is from parsed as an int, e.g.
        // "3" gives 3 and "abc" gives 0.
        if (!isAuthenticated()) {
            report(new AddFriendRspRptr(0, null, null));// 下次再请求添加好友吧
            return;
        }

        friendJid = formatJid(friendJid);
        Presence presence = new Presence(Presence.Type.subscribe);
        presence.setTo(friendJid.toString());
        presence.addExtension(new PresenceRequireExtension(reason, from));

        // The collector is made before the send so the receipt cannot arrive unseen.
        PacketCollector packetCollector = mXmppConnection.createPacketCollector(new AndFilter(new PacketTypeFilter(Presence.class), new PacketExtensionFilter(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE), new PacketIDFilter(presence.getPacketID())));
        try {
            mXmppConnection.sendPacket(presence);
        } catch (NotConnectedException e) {
            report(new AddFriendRspRptr(0, null, null));// 下次再点击添加好友吧
            return;
        }

        Presence returnedPresence = (Presence) packetCollector.nextResult(30 * 1000L);
        packetCollector.cancel();
        if (returnedPresence == null || DeliveryReceipt.getFrom(returnedPresence) == null) {
            report(new AddFriendRspRptr(0, null, null));// 下次再点击添加好友吧
        } else {
            Friends friend = new Friends();
            friend.setFriendId(StringUtils.parseName(friendJid));
            friend.setFriendFrom(SafeIntParser.parseIntOrDefault(from, 0));
            report(new AddFriendRspRptr(2, Arrays.asList(friend), null));
        }
    }

    /**
     * Description : 拉人到群组
     */
    final MultiUserChat createGoupChatRequest(String groupName, String[] friendJids) {
        // The room JID is groupName@conference.<service>. A room already cached is returned as it
        // is, with no report. Otherwise the room is made, opened, cached, and every listed friend
        // except the user is invited; status 1 reports the room JID and subject. Any exception
        // while making the room reports status 0 with the group name and returns null.
        if (!isAuthenticated()) {
            report(new CreateGroupchatRspRptr(0, groupName, null));
            return null;
        }

        MultiUserChat newMUC = null;
        String roomJid = groupName + "@conference." + mXmppConnection.getServiceName();

        if (mMUCMgr.contains(roomJid)) {
            return mMUCMgr.get(roomJid);
        }
        newMUC = new MultiUserChat(mXmppConnection, roomJid);
        try {
            // Smack 4.0.7 keeps one status of the room's answer, and the server names 201 (created)
            // before 110, so create() would leave the room it made: enter it, then open it as an
            // instant room (an empty configuration form)
            newMUC.createOrJoin(mNickName);// 创建时以自己的昵称作为参数
            newMUC.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
            mMUCMgr.put(roomJid, newMUC);
        } catch (XMPPException e) {
            e.printStackTrace();
            report(new CreateGroupchatRspRptr(0, groupName, null));
            return null;
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
            report(new CreateGroupchatRspRptr(0, groupName, null));
            return null;
        } catch (SmackException e) {
            e.printStackTrace();
            report(new CreateGroupchatRspRptr(0, groupName, null));
            return null;
        }

        // The user is skipped only when listed by bare local part: with own JID u1@s, an entry
        // "u1" is skipped, while "u1@s" compares unequal and is invited.
        String user = StringUtils.parseName(mXmppConnection.getUser());// 自己
        List<String> jids = new ArrayList<>();
        List<String> userJids = new ArrayList<>();
        List<String> userReasons = new ArrayList<>();
        for (int i = 0; i < friendJids.length; i++) {
            String friendJid = formatJid(friendJids[i]);
            jids.add(friendJid);
            if (!user.equals(friendJids[i])) {// 不邀请自己
                userJids.add(friendJid);
                userReasons.add("");
            }
        }

        int ret = 0;
        try {
            ret = inviteList(newMUC, userJids, userReasons);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        // inviteList returns 1 or throws, so status 0 here means the invitations hit a
        // NotConnectedException; the room stays created and cached and is still returned.
        if (ret == 0) {
            report(new CreateGroupchatRspRptr(0, groupName, null));
        } else if (ret == 1) {
            report(new CreateGroupchatRspRptr(1, newMUC.getRoom(), newMUC.getSubject()));
        } else if (ret == 400) {
            report(new CreateGroupchatRspRptr(400, newMUC.getRoom(), newMUC.getSubject()));
        } else {
            report(new CreateGroupchatRspRptr(0, newMUC.getRoom(), newMUC.getSubject()));
        }
        return newMUC;
    }

    /**
     * Description : 删除好友
     */
    final void deleteFriendRequest(String fromFriendJid) {
        // A friend missing from the roster counts as removed and reports status 1; only a failing
        // removeEntry reports 0.
        if (!isAuthenticated()) {
            report(new DeleteFriendRspRptr(0, fromFriendJid));
            return;
        }
        fromFriendJid = formatJid(fromFriendJid);
        Roster roster = mXmppConnection.getRoster();
        RosterEntry friend = roster.getEntry(fromFriendJid);
        if (friend != null) {
            try {
                roster.removeEntry(friend);
            } catch (Exception e) {
                report(new DeleteFriendRspRptr(0, fromFriendJid));
                return;
            }
        }
        report(new DeleteFriendRspRptr(1, fromFriendJid));
    }

    /**
     * Description : 删除群聊
     */
    final void destroyGroupChatRequest(String muc) {
        // Only cached rooms are destroyed; an uncached room JID gets no report at all. On failure
        // the room stays cached, on success it leaves the cache.
        if (this.mMUCMgr.contains(muc)) {
            MultiUserChat roomToDestroy = this.mMUCMgr.get(muc);
            try {
                roomToDestroy.destroy("destroy", "");
                report(new DestroyGroupchatRspRptr(1));
            } catch (XMPPException | NotConnectedException | NoResponseException e) {
                report(new DestroyGroupchatRspRptr(0));
                return;
            }
            this.mMUCMgr.remove(muc);
        }
    }

    /**
     * Description : 查询群聊名字
     */
    final void getGroupChatName(String param) {
        String requestJid = param;
        MultiUserChat muc = getMultiUserChat(requestJid);
        // getMultiUserChat returns null for an unknown room, which is reported with no subject.
        report(new GroupChatNameRspRptr(param, muc == null ? null : muc.getSubject()));
    }

    /**
     * Description : 获取服务器里存在的群聊
     */
    private void getHostedRooms() throws SmackException.NoResponseException, XMPPException.XMPPErrorException,
            SmackException.NotConnectedException {
        // Lists the rooms the conference service returns for this user, and enters and caches each
        // one not cached yet; cached rooms are left alone. Errors go up to getMultiUserChat, which
        // retries.
        if (isAuthenticated()) {// 获取服务端群组列表
            final Collection<HostedRoom> hostedRooms = MultiUserChat.getHostedRooms(mXmppConnection,
                    "conference." + mXmppConnection.getServiceName());
            for (HostedRoom room : hostedRooms) {
                if (!mMUCMgr.contains((room.getJid()))) {
                    MultiUserChat muc = new MultiUserChat(mXmppConnection, room.getJid());
                    enter(muc, mNickName);
                    mMUCMgr.put(room.getJid(), muc);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Description : 获取群聊，本地没有时从服务器查询
     */
    private MultiUserChat getMultiUserChat(String param) {
        // A cached room is returned directly. Otherwise getHostedRooms is tried up to four times,
        // i counting from 4 down to 1 and stopping at the first success; e.g. two failures and
        // then a success make three calls. The room is then returned if that listing added it,
        // else null.
        MultiUserChat multiUserChat = null;
        if (!mMUCMgr.contains(param)) {
            for (int i = 4;
                 i > 0; i--) {
                try {
                    getHostedRooms();
                    break;
                } catch (Exception e) {
                    LogUtil.logError(TAG, "查询用户讨论组[conference." + mXmppConnection.getServiceName() + "]失败,重新查询。" + "reget：" + (i - 1));
                }
            }
            if (mMUCMgr.contains(param)) {
                multiUserChat = mMUCMgr.get(param);
            }
        } else {
            multiUserChat = mMUCMgr.get(param);
        }
        return multiUserChat;
    }

    /**
     * Description : IM设定检索
     */
    final void getImSettingInfoRequest() {
        // Fetches the user's IM settings with a GET SettingIQ, waiting the default reply timeout.
        // On a good answer it stores them in the IMSETTING preferences, broadcasts the
        // verification flag as "get_verify_info", and pushes this client's version when the server
        // holds a different version, a device type other than "0", or the local version name is
        // empty; e.g. stored "2.1" against app "2.2" sends an update.
        LogUtil.logDebug(TAG, "@fetchImSetting");
        if (!isAuthenticated()) {
            return;
        }
        SettingIQ settingGet = new SettingIQ();
        settingGet.setType(IQ.Type.GET);
        settingGet.setFrom(this.mXmppConnection.getUser());
        PacketFilter filter = new AndFilter(new PacketIDFilter(settingGet.getPacketID()), new PacketTypeFilter(SettingIQ.class));
        PacketCollector collector = this.mXmppConnection.createPacketCollector(filter);
        try {
            this.mXmppConnection.sendPacket(settingGet);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            return;
        }
        SettingIQ result = (SettingIQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());// 等待SettingIQ回执
        collector.cancel();
        if ((result != null) && (result.getError() == null)) {
            String note = result.getMessageNote();
            String display = result.getMessageDisPlay();
            String isUsedVerifyQuery = result.getmIsUsedVerify();
            String version = result.getVersion();
            String deviceType = result.getDeviceType();
            Map<String, Object> imSettings = new HashMap<>();
            // Only a one-character note or display value is saved; any other length, such as an
            // empty string, is left out of the saved map.
            if (note.length() == 1) {
                imSettings.put("msgnotice", note);// 鸣音
            }
            if (display.length() == 1) {
                imSettings.put("msgdisplay", display);// 消息预览
            }
            imSettings.put(ConfigKeys.getUsedVerifyKey(), isUsedVerifyQuery);// 加好友需要确认
            imSettings.put(ConfigKeys.getDeviceTypeKey(), "0");
            // The device ID saved here is ANDROID_ID, while setClientVersion sends
            // CommonUtils.getDeviceId.
            imSettings.put(ConfigKeys.getDeviceIdKey(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            SharedPreferencesUtil.putValues(SharedPreferencesUtil.FileType.IMSETTING, imSettings);

            Intent intentBroadcast = new Intent("get_verify_info");
            intentBroadcast.putExtra(ConfigKeys.getUsedVerifyKey(), isUsedVerifyQuery);
            StorePlusApplication.getInstance().sendBroadcast(intentBroadcast);

            String versionName = CommonUtils.getVersionName(StorePlusApplication.getInstance().getApplicationContext());
            if (TextUtils.isEmpty(versionName) || (!version.equals(versionName)) || (!"0".equals(deviceType))) {
                setClientVersion(result, versionName);
            }
        }
    }

    /**
     * 查询保存的群信息
     */
    final void getSavedGroupChatRequest() {
        if (!isAuthenticated()) {
            report(new QuerySavedRoomsRptr(0, ""));
            return;
        }
        DiscoverItems rosters = new DiscoverItems();
        // Saved rooms are looked up on the conference service of the connection's server, where
        // the rooms are made.
        rosters.setTo("conference." + mXmppConnection.getServiceName());
        rosters.setNode("saved");
        try {
            DiscoverItems sr = (DiscoverItems) mXmppConnection.createPacketCollectorAndSend(rosters).nextResultOrThrow();

            if ((sr != null) && (sr.getError() == null)) {
                String xml = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status>", 1);
                for (DiscoverItems.Item item : sr.getItems()) {
                    if (!TextUtils.isEmpty(item.getEntityID()))
                        xml = xml + String.format(
                                "<item jid=\"%s\" name=\"%s\"></item>",
                                new Object[]{escapeXml(item.getEntityID()), escapeXml(item.getName())});
                }

                xml = xml + "</result>";

                report(new QuerySavedRoomsRptr(1, xml));
                return;
            }
            report(new QuerySavedRoomsRptr(2, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取与服务器的时间偏差
     */
    final void getTimeOffset(boolean force) {
        // Measures only when no offset is known yet or force is set, and then always reports the
        // new value. A measured offset of exactly 0, which is also the failure value, is measured
        // again on the next unforced call.
        if (mServerTimeOffset == 0 || force) {
            mServerTimeOffset = getSystemServerOffsetTime();
            report(new TimeOffsetRptr(mServerTimeOffset));
        }
    }

    /**
     * Description : 批量拉人入群
     */
    final void inviteJoinGroupChatRequest(String room, String[] members) {
        // An uncached room is entered under mNickName and cached first. Every member is formatted
        // to a full JID and invited with the room's subject as reason, or "" when it has none.
        // Status 1 means all invitations went out; a NotConnectedException leaves status 0.
        if (!isAuthenticated()) {
            report(new InviteJoinGroupchatRspRptr(0, String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 0)));
            return;
        }
        MultiUserChat multiChat = this.mMUCMgr.get(room);

        if (multiChat == null) {
            multiChat = new MultiUserChat(this.mXmppConnection, room);
            enter(multiChat, mNickName);
            mMUCMgr.put(room, multiChat);
        }
        List<String> jids = new ArrayList<>();
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < members.length; i++) {
            jids.add(formatJid(members[i]));
            if (multiChat.getSubject() == null) {
                reasons.add("");
            } else {
                reasons.add(multiChat.getSubject());
            }
        }
        int ret = 0;
        try {
            ret = inviteList(multiChat, jids, reasons);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
        if (ret == 0) {
            report(new InviteJoinGroupchatRspRptr(0, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 0)));// 邀请人失败
        } else if (ret == 1) {
            report(new InviteJoinGroupchatRspRptr(1, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 1)));// 邀请人成功
        } else if (ret == 400) {
            report(new InviteJoinGroupchatRspRptr(400, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 400)));
        } else {
            report(new InviteJoinGroupchatRspRptr(0, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 0)));// 邀请人失败
        }


    }

    /**
     * Description : 解析服务器发来的报文
     *
     * @return 解析出的报文
     */
    private Packet parsePacket(final XmlPullParser parser) throws Exception {
        // Moves from the start of the input to the root element and parses it by name; only
        // message, presence and iq roots give a packet, and any other root yields null, which
        // processPacketRequest skips.
        Packet packet = null;
        parser.next();
        if (parser.getName().equals("message")) {
            packet = PacketParserUtils.parseMessage(parser);
        } else if (parser.getName().equals("presence")) {
            packet = PacketParserUtils.parsePresence(parser);
        } else if (parser.getName().equals("iq")) {
            packet = PacketParserUtils.parseIQ(parser, mXmppConnection);
        }
        return packet;
    }

    /**
     * Description : 解析离线好友请求IQ
     */
    private IQbothBean parserIQoffLine(String xml) {
        // Reads every item start tag in the XML; each one replaces the bean, so with two items the
        // second wins, and XML without items gives null. A parse error ends the walk and returns
        // whatever bean was built before it.
        IQbothBean bean = null;
        final XmlPullParser parser = Xml.newPullParser();
        try {
            // The string is turned into UTF-8 bytes and read back as UTF-8, so non-ASCII names
            // survive.
            parser.setInput(new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if ("item".equals((parser.getName()))) {
                            bean = new IQbothBean();
                            String jid = parser.getAttributeValue(null, "jid");
                            String name = parser.getAttributeValue(null, "name");
                            String subcription = parser.getAttributeValue(null, "subscription");
                            String requsetDateSource = parser.getAttributeValue(null, "source");
                            bean.setJid(jid);
                            bean.setName(name);
                            bean.setSubscription(subcription);
                            bean.setSource(requsetDateSource);
                        }
                        break;
                    default:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Description : 回应好友验证请求
     */
    final void passesValidationRequest(String jid, String nickName, int subscriptionMode, String source) {
        // Answers a subscription request: mode 0 sends unsubscribed, any other value subscribed,
        // with the nickname and source in a RosterNickName extension. It then waits up to 30
        // seconds for a presence with the same packet ID that is not a receipt and reports status
        // 0 only if one arrives; a timeout reports nothing.
        jid = formatJid(jid);
        if (!isAuthenticated()) {
            report(new AddFriendRspRptr(0, null, null));// 下次再点击添加好友吧
            return;
        }
        Presence presence;
        if (subscriptionMode == 0) {
            presence = new Presence(Presence.Type.unsubscribed);// 拒绝
        } else {
            presence = new Presence(Presence.Type.subscribed);
        }
        presence.setTo(jid);
        RosterNickName rosterNickName = new RosterNickName();
        rosterNickName.setNickName(nickName);
        rosterNickName.setSource(source);
        presence.addExtension(rosterNickName);
        PacketCollector packetCollector = mXmppConnection.createPacketCollector(new AndFilter(
                new PacketIDFilter(presence.getPacketID()), new PacketTypeFilter(
                org.jivesoftware.smack.packet.Presence.class), new NotFilter(new PacketExtensionFilter(DeliveryReceipt.ELEMENT, DeliveryReceipt.NAMESPACE))));

        try {
            mXmppConnection.sendPacket(presence);
        } catch (NotConnectedException e) {
            report(new AddFriendRspRptr(0, null, null));// 下次再点击添加好友吧
            return;
        }

        Presence returnedPresence = (Presence) packetCollector.nextResult(30 * 1000l);
        packetCollector.cancel();
        if (returnedPresence != null) {
            report(new AddFriendRspRptr(0, null, null));
        }
    }

    /**
     * 报文解析
     */
    final void processPacketRequest(List<String> packets) {
        // One namespace-aware pull parser is reused for every string. Each non-empty string is
        // parsed and fed into the connection, so offline packets pass through the same listeners
        // and collectors as live ones; a string that fails is printed and the loop moves on. If no
        // parser can be made, nothing is processed.
        XmlPullParser parser = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            parser = factory.newPullParser();
            // With namespaces on, extension providers are found by element and namespace just as
            // on a live stream.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        if (parser != null) {
            for (String packet : packets) {
                if (!TextUtils.isEmpty(packet)) {
                    StringReader reader = new StringReader(packet);
                    try {
                        parser.setInput(reader);
                        Packet parsedPacket = parsePacket(parser);
                        // The cast holds because loginServer always builds a FeedingConnection.
                        if (parsedPacket != null) {
                            ((FeedingConnection) mXmppConnection).feed(parsedPacket);
                        }
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtil.logError(TAG, "create XmlPullParser failed!");
        }
    }


    /**
     * Description : 查询对方加好友是否需要验证
     */
    final void queryAddFriendValidationRequest(String friendJid) {
        // Asks the server whether the friend requires verification before being added. The
        // answer's flag, trimmed, gives status 0 for "0" and 1 for "1"; any other value sends no
        // report. Not logged in, not connected, no reply within 30 seconds or an error reply give
        // status 2.
        friendJid = formatJid(friendJid);
        if (!isAuthenticated()) {
            report(new RcvAddFriendVerifyRptr(2, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 2)));
            return;
        }
        UserSettingVerify usvget = new UserSettingVerify();
        usvget.setType(IQ.Type.GET);
        UserSettingVerify.Item itemget = new UserSettingVerify.Item();
        itemget.setJid(friendJid);
        usvget.setItem(itemget);
        PacketFilter filterget = new AndFilter(new PacketIDFilter(usvget.getPacketID()), new PacketTypeFilter(
                UserSettingVerify.class));
        PacketCollector collectorget = mXmppConnection.createPacketCollector(filterget);
        try {
            mXmppConnection.sendPacket(usvget);
        } catch (NotConnectedException e) {
            report(new RcvAddFriendVerifyRptr(2, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 2)));
            return;
        }
        UserSettingVerify result = (UserSettingVerify) collectorget
                .nextResult(30 * 1000); // 此处延用30s
        if ((result != null) && (result.getError() == null)) {
            String isUsedVerifyQuery = result.getItem().getIsUsedVerify();
            String isUsedVerify = isUsedVerifyQuery.trim();
            if ("0".equals(isUsedVerify)) {
                report(new RcvAddFriendVerifyRptr(0, String.format(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 0)));
            } else if ("1".equals(isUsedVerify)) {
                report(new RcvAddFriendVerifyRptr(1, String.format(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 1)));
            }
        } else {
            report(new RcvAddFriendVerifyRptr(2, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 2)));
        }
    }

    /**
     * Description : 回应好友验证
     */
    final void queryFriendValidationRequest(String jid, final int accept) {
        // Answers a friend verification: accept 0 sends unsubscribed, any other value subscribed.
        // Unlike passesValidationRequest it sends no nickname extension, waits only the default
        // reply timeout and accepts any presence with the same packet ID; status 0 is reported
        // only when one arrives. Not connected returns without a report.
        String friendJid = jid;
        friendJid = formatJid(friendJid);
        if (!isAuthenticated()) {
            report(new AddFriendRspRptr(0, null, null));// 下次再点击添加好友吧
            return;
        }
        Presence presence;
        if (accept == 0) {
            presence = new Presence(Presence.Type.unsubscribed);// 拒绝好友验证通过
        } else {
            presence = new Presence(Presence.Type.subscribed);// 赞同好友验证通过
        }
        presence.setTo(friendJid);

        PacketCollector pc = this.mXmppConnection.createPacketCollector(new AndFilter(
                new PacketIDFilter(presence.getPacketID()), new PacketTypeFilter(
                org.jivesoftware.smack.packet.Presence.class)));
        try {
            this.mXmppConnection.sendPacket(presence);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            return;
        }
        Presence returnedPresence = (Presence) pc.nextResult(SmackConfiguration
                .getDefaultPacketReplyTimeout());// 等待回应

        pc.cancel();
        if (returnedPresence != null) {
            report(new AddFriendRspRptr(0, null, null));
        }

    }

    /**
     * Description : 获取好友列表
     */
    final void queryFriendsRequest() {

        // Reports only roster entries with mutual ("both") subscription, each with the JID's local
        // part as ID and the XML-escaped name, "" when unset. An empty list still reports status
        // 1; not logged in reports status 0 with no list.
        if (!isAuthenticated()) {
            report(new FriendListRptr(0, null));
            return;
        }
        Roster roster = mXmppConnection.getRoster();
        List<Friends> entryList = new ArrayList<>();
        for (Iterator iterator = roster.getEntries().iterator(); iterator.hasNext(); ) {
            RosterEntry friend = (RosterEntry) iterator.next();
            if (friend.getType().equals(RosterPacket.ItemType.both)) {
                String name = friend.getName();
                if (name == null) {
                    name = "";
                }
                name = (String) StringUtils.escapeForXML(name);
                Friends fri = new Friends();
                fri.setFriendId(StringUtils.parseName(friend.getUser()));
                fri.setFriendAlias(name);
                fri.setFriendFrom(0);// a roster entry does not carry where the friend was found
                entryList.add(fri);
            }
        }
        report(new FriendListRptr(1, entryList));
    }

    /**
     * Description : 通过讨论组id获取讨论组成员
     */
    final void queryGroupChatMembersRequest(String param) {
        // Not logged in reports status 1 with no members, an unknown room 404. Otherwise each
        // affiliate becomes an escaped item with JID, nickname, affiliation and room, and an
        // owner's local part is added as groupowner; with several owners the last one listed wins.
        // An empty member list yields one item naming this user as owner. A failure while listing
        // reports status 1 without members.
        if (!isAuthenticated()) {
            report(new GroupchatMembersRptr(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session></result>", 1, param)));
            return;
        }
        MultiUserChat muc = getMultiUserChat(param);
        if (muc == null) {
            report(new GroupchatMembersRptr(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session></result>", 404, param)));
            return;
        }
        try {
            StringBuffer memberJidBuffer = new StringBuffer();
            Collection<Affiliate> memberJids = muc.getMembers();
            String admins = "";
            if ((memberJids != null) && (!memberJids.isEmpty())) {
                Iterator<?> it = memberJids.iterator();
                while (it.hasNext()) {
                    Affiliate mem = (Affiliate) it.next();
                    String jid = mem.getJid();
                    String name = mem.getNick();
                    String role = mem.getAffiliation();
                    memberJidBuffer.append(String.format("<item jid=\"%s\" name=\"%s\" role=\"%s\" room=\"%s\"></item>",
                            new Object[]{escapeXml(jid), escapeXml(name), escapeXml(role), escapeXml(param)}));
                    if (role.equals("owner")) {
                        admins = StringUtils.parseName(jid);
                    }
                }
            } else {
                memberJidBuffer.append(String.format("<item jid=\"%s\" name=\"%s\" role=\"%s\" room=\"%s\"></item>",
                        new Object[]{mXmppConnection.getUser(), "", "owner", param}));
            }
            if ((!TextUtils.isEmpty(admins))) {
                memberJidBuffer.append(String.format("<groupowner>%s</groupowner>", new Object[]{escapeXml(admins)}));
            }
            // Example: room r1 with one owner u1@s reports
            // <status>1</status><session>r1</session><memberjid><item jid="u1@s" name="u1"
            // role="owner" room="r1"></item><groupowner>u1</groupowner></memberjid>.
            report(new GroupchatMembersRptr(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid></result>", 1, param, memberJidBuffer)));
        } catch (Exception e) {
            e.printStackTrace();
            report(new GroupchatMembersRptr(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session></result>", 1, param)));
        }
    }


    /**
     * Description : 查询群设置
     */
    final void queryGroupChatSettingRequest(String jid) {
        // Asks the room for its settings and picks values by var name, trimmed; unknown vars are
        // ignored and missing ones stay "". Example: items newAPNSMsg=1 and top=0 give
        // <newAPNSMsg>1</newAPNSMsg> and <top>0</top> with empty subject, nickName and
        // saveAsRoster. Not connected, a timeout or an error reply report status 0 with an empty
        // string.
        String to = jid;
        QueryGroupSetting qgs = new QueryGroupSetting();
        qgs.setTo(to);
        qgs.setType(IQ.Type.GET);
        PacketFilter filter = new PacketIDFilter(qgs.getPacketID());
        PacketCollector collector = this.mXmppConnection.createPacketCollector(filter);
        try {
            this.mXmppConnection.sendPacket(qgs);
        } catch (SmackException.NotConnectedException e) {
            report(new GroupSettingRptr(0, ""));
            return;
        }
        QueryGroupSetting result = (QueryGroupSetting) collector.nextResult(SmackConfiguration
                .getDefaultPacketReplyTimeout());

        if ((result != null) && (result.getError() == null)) {
            String newApnsMsg = "";
            String subject = "";
            String nickName = "";
            String top = "";
            String saveAsRoster = "";
            Iterator items = result.getItems();
            while (items.hasNext()) {
                QueryGroupSetting.Item item = (QueryGroupSetting.Item) items.next();

                if ("newAPNSMsg".equals(item.getVar().trim())) {
                    newApnsMsg = item.getValue();
                }
                if ("subject".equals(item.getVar().trim())) {
                    subject = item.getValue();
                }
                if ("nickName".equals(item.getVar().trim())) {
                    nickName = item.getValue();
                }
                if ("top".equals(item.getVar().trim())) {
                    top = item.getValue();
                }
                if ("saveAsRoster".equals(item.getVar().trim())) {
                    saveAsRoster = item.getValue();
                }
            }
            report(new GroupSettingRptr(1, String.format(
                    "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status>" +
                            "<newAPNSMsg>%s</newAPNSMsg>" +
                            "<subject>%s</subject>" +
                            "<nickName>%s</nickName>" +
                            "<top>%s</top>" +
                            "<saveAsRoster>%s</saveAsRoster></result>", 1, escapeXml(newApnsMsg), escapeXml(subject),
                    escapeXml(nickName), escapeXml(top), escapeXml(saveAsRoster))));
        } else {
            report(new GroupSettingRptr(0, ""));
        }
    }

    /**
     * Description : 考虑多个群同时查询群信息
     */
    final void queryMultiGroupChatMembersRequest(List<String> roomIds) {
        // Lists the hosted rooms once and reports, in the server's order, the IDs and names of the
        // requested rooms that exist. Requested rooms the server does not list are reported
        // together as unavailable, possibly as an empty list. For each listed one a task is queued
        // that looks it up through getMultiUserChat, whose effect is to enter and cache it if not
        // cached yet. If the listing fails, nothing is reported.
        List<String> unavailables = new ArrayList<>();

        try {
            Collection<HostedRoom> hostedRooms = MultiUserChat.getHostedRooms(mXmppConnection,
                    "conference." + mXmppConnection.getServiceName());

            List<String> hostedRoomIds = new ArrayList<>();
            List<String> hostedRoomSubjects = new ArrayList<>();

            // 把Collection<HostedRoom>元素拆出来，放到List<String>, List<String>里面
            for (HostedRoom hostedRoom : hostedRooms) {
                hostedRoomIds.add(hostedRoom.getJid());
                hostedRoomSubjects.add(hostedRoom.getName());
            }
            // With no hosted rooms the subjects report is skipped and every requested room ends up
            // unavailable.
            if (!ListUtils.isEmpty(hostedRoomIds)) {
                LogUtil.logDebug("weiyk", "@queryMultiGroupChatMembersRequest.localMucs:" + hostedRoomIds.size());

                List<String> matchedRoomIds = new ArrayList<>();
                List<String> matchedRoomSubjects = new ArrayList<>();

                for (int index = 0;
                     index < hostedRoomIds.size(); index++) {
                    if (roomIds.contains(hostedRoomIds.get(index))) {
                        matchedRoomIds.add(hostedRoomIds.get(index));
                        matchedRoomSubjects.add(hostedRoomSubjects.get(index));
                    }
                }

                report(new MUCSubjectsRptr(matchedRoomIds, matchedRoomSubjects));
            }

            for (String mucID : roomIds) {
                if (!hostedRoomIds.contains(mucID)) {
                    unavailables.add(mucID);
                } else {
                    ensureHandlerExecutor();
                    handlerExecutor.submit(new Runnable() {

                        @SuppressWarnings("unused")
                        @Override
                        public void run() {
                            String requestJid = mucID;
                            MultiUserChat muc = getMultiUserChat(requestJid);
                        }
                    });
                }
            }

            report(new UnavailableMUCRptr(unavailables));

        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
        } catch (XMPPException.XMPPErrorException e) {
            e.printStackTrace();
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description : 退群请求
     */
    final void quiteGroupChatRequest(String room, String memberJid) {
        // An uncached room is entered and cached first. Example: memberJid "u2" becomes "u2@s" and
        // is kicked by nickname "u2"; the success report puts the room JID in jid and the member's
        // full JID in subject. A failed kick reports status 0 with memberJid as given.
        String groupJid = room;
        if (!isAuthenticated()) {
            report(new QuitGroupchatRspRptr(0, String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid></result>", 0, memberJid)));
            return;
        }
        MultiUserChat muc = this.mMUCMgr.get(groupJid);
        if (muc == null) {
            muc = new MultiUserChat(this.mXmppConnection, groupJid);
            enter(muc, this.mNickName);
            this.mMUCMgr.put(groupJid, muc);
        }
        try {
            String friendJid = formatJid(memberJid);
            // The target is removed from the room by kicking them, by the room nickname they
            // enter under (their account id), as Smack 4.0.7 kicks by nickname.
            muc.kickParticipant(StringUtils.parseName(friendJid), "");
            report(new QuitGroupchatRspRptr(1, String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid><subject>%s</subject></result>", 1, groupJid, friendJid)));

        } catch (Exception e) {
            e.printStackTrace();
            report(new QuitGroupchatRspRptr(0, String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid></result>", 0, memberJid)));
        }
    }

    /**
     * Delivers synchronously on the caller's thread while a client is set. A DeadObjectException
     * clears the client and calls report again, which now queues this reporter and asks for the
     * client to be recovered; any other RemoteException loses the report after printing it.
     * Without a client the reporter is queued, or dropped when 1024 are already waiting, and a
     * recovery broadcast goes out for each one.
     */
    final void report(Reporter reporter) {
        if (mClient != null) {
            try {
                LogUtil.logInfo("report", reporter.toString());
                reporter.report(mClient);
            } catch (DeadObjectException e) {// client已经挂啦啦啦啦啦（~>﹏<~）。。。。。
                e.printStackTrace();
                mClient = null;
                report(reporter);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            reporterQueue.offer(reporter);
            tryToRecoverClient();
        }
    }

    /**
     * Runs on the caller's thread, which for setClient is the binder thread.
     */
    final void reportCached() {
        Reporter reporter;
        // Each cached reporter goes back through report(). If the client dies again during the
        // drain, the rest are queued again instead of being lost, and the loop stops until a
        // client is set again.
        while (mClient != null && (reporter = reporterQueue.poll()) != null) {
            LogUtil.logInfo("report cached", reporter.toString());
            report(reporter);
        }
    }

    /**
     * 上传IM设置，失败时回退加好友验证设置
     */
    final void saveSettingInfoRequest() {
        // Only when logged in: uploads the settings and broadcasts "upload_setting_info" with "ok"
        // or "ng". On failure the stored verification flag is flipped, "1" to "0" and anything
        // else to "1", e.g. a stored "0" becomes "1". Not logged in sends no broadcast.
        Intent intent = new Intent();
        intent.setAction("upload_setting_info");
        if (isAuthenticated()) {
            if (setImSetting()) {
                intent.putExtra("result", "ok");
            } else {
                intent.putExtra("result", "ng");
                String useVerify = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMSETTING, ConfigKeys.getUsedVerifyKey(), "1");
                String unVerify = "0";
                if ("1".equals(useVerify)) {
                    unVerify = "0";
                } else {
                    unVerify = "1";
                }
                SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.IMSETTING, ConfigKeys.getUsedVerifyKey(), unVerify);
            }
            sendBroadcast(intent);
        }
    }

    /**
     * Description : 群发图文消息
     */
    final void sendFileMessageInGroupChatRequest(String room, String msgid, String body, String extension) {
        // The network check comes before the login check: without a network the client gets a
        // status-0 receipt with send date 0, while with a network but no login the call returns
        // silently.
        if(!ImNetworkState.isAvailable()){
            report(new MsgRcpRptr(
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", 0, msgid, room, 0)));
            return;
        }

        String targetMUC = room;
        String packetId = msgid;//消息的packet ID
        String fileName = body;
        String fileDataRawValue = extension;

        if (!isAuthenticated()) {
            return;
        }

        // A room missing from the cache is entered but not cached here, so each send to such a
        // room builds and enters a new room object.
        MultiUserChat muc = this.mMUCMgr.get(targetMUC);
        if (muc == null) {
            muc = new MultiUserChat(this.mXmppConnection, targetMUC);
            enter(muc, this.mNickName);
        }
        Message mucMessage = muc.createMessage();
        // The caller's msgid becomes the packet ID, which the delivery receipt echoes so the
        // client can match it to its message.
        mucMessage.setPacketID(packetId);
        mucMessage.setBody(fileName);
        DataExtension dataExtension = new DataExtension(fileDataRawValue, "file", this.mServerTimeOffset);

        mucMessage.addExtension(dataExtension);
        try {
            this.mXmppConnection.sendPacket(mucMessage);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description : 个人之间图文传递消息
     */
    final void sendFileMessageRequest(String friendJid, String id, String body,
                                      String extension, String chatType) {
        String targetJid = friendJid; // 目标jid
        String packetId = id;//消息的packet ID
        String fileName = body; // 消息内容
        String fileDataRawValue = extension;
        String msgtype = chatType;
        if (!ImNetworkState.isAvailable()) {
            report(new MsgRcpRptr(
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", 0, packetId, targetJid, 0)));
            return;
        }
        if (!isAuthenticated()) {
            return;
        }
        Message message = null;
        // Type "chat" gives the target this server's domain when it has none; any other type sends
        // a normal message to FriendUtils.ensurePublicDomain of the target.
        if (msgtype.equals("chat")) {
            targetJid = formatJid(targetJid);
            message = new Message(targetJid, org.jivesoftware.smack.packet.Message.Type.chat);
        } else {
            targetJid = FriendUtils.ensurePublicDomain(targetJid);
            message = new Message(targetJid, org.jivesoftware.smack.packet.Message.Type.normal);
        }
        // The extension carries the raw file data, type "file" and the server offset.
        DataExtension dataget = new DataExtension(fileDataRawValue, "file", this.mServerTimeOffset);
        message.addExtension(dataget);
        message.setPacketID(packetId);
        message.setBody(fileName);
        try {
            this.mXmppConnection.sendPacket(message);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送群组消息（普通文本消息）
     */
    final void sendTextMessageInGroupChatRequest(String jid, String sendId, String msgBody, String dataBody, String type) {
        if(!ImNetworkState.isAvailable()){
            report(new MsgRcpRptr(
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", 0, sendId, jid, 0)));
            return;
        }
        if (!isAuthenticated()) {
            return;
        }
        // As in the file variant, an uncached room is entered but not cached.
        MultiUserChat muc = this.mMUCMgr.get(jid);
        if (muc == null) {
            muc = new MultiUserChat(this.mXmppConnection, jid);
            enter(muc, this.mNickName);
        }
        Message mucMessage = muc.createMessage();
        // The sender is set to the full JID of this connection's user.
        mucMessage.setFrom(mXmppConnection.getUser());
        mucMessage.setPacketID(sendId);
        mucMessage.setBody(msgBody);
        DataExtension dataExtension = new DataExtension(dataBody, type,this.mServerTimeOffset);
        mucMessage.addExtension(dataExtension);
        try {
            this.mXmppConnection.sendPacket(mucMessage);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Description : 个人之间发文本消息
     */
    final void sendTextMessageRequest(String friendJid, String id, String body, String extension, String type, String chatType) {
        String targetJid = friendJid;
        String packetId = id;
        String content = body;
        String contentType = extension;
        String fromSource=type;
        String msgtype = chatType;
        // Same order as the other senders: no network gives a status-0 receipt with send date 0,
        // no login a silent return.
        if(!ImNetworkState.isAvailable()){
            report(new MsgRcpRptr(
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", 0, packetId, targetJid, 0)));
            return;
        }

        if (!isAuthenticated()) {
            return;
        }
        Message message = null;
        if (msgtype.equals("chat")) {
            targetJid = formatJid(targetJid);
            message = new Message(targetJid, Message.Type.chat);
        } else {
            targetJid = FriendUtils.ensurePublicDomain(targetJid);
            message = new Message(targetJid, Message.Type.normal);
        }
        message.setPacketID(packetId);
        message.setFrom(mXmppConnection.getUser());
        message.setBody(content);

        // The extension argument becomes the DataExtension's value and the type argument its type.
        DataExtension dataExtension = new DataExtension(contentType,fromSource, this.mServerTimeOffset);
        message.addExtension(dataExtension);
        try {
            this.mXmppConnection.sendPacket(message);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Description : 上传IM设置
     *
     * @return 返回是否成功
     */
    private boolean setImSetting() {
        // Reads the stored settings with defaults "0" for note and display and "1" for
        // verification, treating a stored "null" string like a missing value. Success means a
        // reply without error whose result code is "0"; not logged in, not connected or no reply
        // give false.
        boolean ret = false;
        if (!isAuthenticated()) {
            return false;
        }
        SettingIQ settingSet = new SettingIQ();
        settingSet.setType(IQ.Type.SET);
        settingSet.setFrom(this.mXmppConnection.getUser());
        String msgNote = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMSETTING, "msgnotice", "0");
        if ((msgNote == null) || (msgNote.equals("null"))) {
            msgNote = "0";
        }
        String msgDisPlay = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMSETTING, "msgdisplay", "0");
        if ((msgDisPlay == null) || (msgDisPlay.equals("null"))) {
            msgDisPlay = "0";
        }
        String isUsedVerifyNotic = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMSETTING, ConfigKeys.getUsedVerifyKey(), "1");

        settingSet.setmIsUsedVerify(isUsedVerifyNotic);

        settingSet.setMessageNote(msgNote);
        settingSet.setMessageDisPlay(msgDisPlay);
        settingSet.setDeviceType("0");
        settingSet.setDeviceID(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        settingSet.setIsLogout("0");
        String version = CommonUtils.getVersionName(StorePlusApplication.getInstance().getApplicationContext());
        if (version != null) {
            settingSet.setVersion(version);
        }
        PacketFilter filter = new AndFilter(new PacketIDFilter(settingSet.getPacketID()),
                new PacketTypeFilter(SettingIQ.class));
        PacketCollector collector = this.mXmppConnection.createPacketCollector(filter);
        try {
            this.mXmppConnection.sendPacket(settingSet);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            return ret;
        }
        SettingIQ result = (SettingIQ) collector.nextResult(SmackConfiguration.getDefaultPacketReplyTimeout());
        collector.cancel();
        if ((result != null) && (result.getError() == null)) {
            ret = result.getResultCode().equals("0");// 此处0代表设置成功
        }
        return ret;
    }

    /**
     * Null stays null, so String.format prints "null" in its place.
     */
    private static String escapeXml(String value) {
        return value == null ? null : StringUtils.escapeForXML(value).toString();
    }

    /**
     * Sends an explicit broadcast to XmppServiceTimeTickReceiver; report calls this for every
     * reporter it queues.
     */
    private void tryToRecoverClient() {
        LogUtil.logDebug(TAG, "try to recover Client");
        Context context = this;
        Intent intent = new Intent(context, XmppServiceTimeTickReceiver.class);
        context.sendBroadcast(intent);
    }

    /**
     * Description : 修改好友信息
     */
    final void updateFriendRequest(String friendId, String alias) {
        // Renames a roster entry. Not logged in reports status 0 with friendId as name and group
        // "Friends"; a friend missing from the roster or a failed rename reports 0 with the alias;
        // success reports 1. The item's jid is the friendId as passed, not the formatted JID.
        if (!isAuthenticated()) {
            report(new ModifyFriendRspRptr(0,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><item jid=\"%s\" name=\"%s\" source=\"%s\"><group>%s</group></item></result>", 0, friendId, friendId,
                            "", ROSTER_GROUP_FRIENDS)));
            return;
        }

        String friendJid = formatJid(friendId);
        Roster roster = this.mXmppConnection.getRoster();
        // A friend who is not in the roster is reported as a failure.
        RosterEntry entry = roster.getEntry(friendJid);
        if (entry == null) {
            report(new ModifyFriendRspRptr(0,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><item jid=\"%s\" name=\"%s\" source=\"%s\"><group>%s</group></item></result>", 0, friendId, alias,
                            "", "")));
            return;
        }
        try {
            entry.setName(alias);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            report(new ModifyFriendRspRptr(0,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><item jid=\"%s\" name=\"%s\" source=\"%s\"><group>%s</group></item></result>", 0, friendId, alias,
                            "", "")));
            return;
        }

        report(new ModifyFriendRspRptr(1,
                String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><item jid=\"%s\" name=\"%s\" source=\"%s\"><group>%s</group></item></result>", 1, friendId, alias, "",
                        "")));
    }

    /**
     * Description : 更新群设置信息
     */
    final void updateGroupChatInfoRequest(String room, String nickName, String apns, String top, String saveAsRoster) {
        // Only non-null settings become items, e.g. only apns gives one newAPNSMsg item. From the
        // answer it reads nickName and saveAsRoster, and the answering room's JID as session; not
        // connected, no reply or an error reply report status 0.
        ModifyGroupSetting set = new ModifyGroupSetting();

        set.setTo(room);

        set.setType(IQ.Type.SET);
        if (nickName != null) {
            set.addItem(new ModifyGroupSetting.Item("nickName", nickName));
        }

        if (apns != null) {
            set.addItem(new ModifyGroupSetting.Item("newAPNSMsg", apns));
        }

        if (top != null) {
            set.addItem(new ModifyGroupSetting.Item("top", top));
        }

        if (saveAsRoster != null) {
            set.addItem(new ModifyGroupSetting.Item("saveAsRoster", saveAsRoster));
        }
        PacketFilter filter = new PacketIDFilter(set.getPacketID());
        PacketCollector collector = this.mXmppConnection.createPacketCollector(filter);
        try {
            this.mXmppConnection.sendPacket(set);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
            report(new SettingGroupchatAPNSRspRptr(0, String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 0)));
            return;
        }
        ModifyGroupSetting result = (ModifyGroupSetting) collector.nextResult(SmackConfiguration
                .getDefaultPacketReplyTimeout());

        if ((result != null) && (result.getError() == null)) {
            String group = "";
            String isSave = "";
            String sessionId = result.getFrom();
            Iterator items = result.getItems();
            while (items.hasNext()) {
                ModifyGroupSetting.Item item = (ModifyGroupSetting.Item) items.next();
                if (item.getVar().equals("nickName")) {
                    group = item.getValue();
                } else if (item.getVar().equals("saveAsRoster")) {
                    isSave = item.getValue();
                }
            }
            report(new SettingGroupchatAPNSRspRptr(1,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><nickName>%s</nickName><saveAsRoster>%s</saveAsRoster><session>%s</session></result>", 1, escapeXml(group),
                            escapeXml(isSave), escapeXml(sessionId))));
        } else {
            report(new SettingGroupchatAPNSRspRptr(0,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status></result>", 0)));
        }
    }

    /**
     * Description : 更新群主题
     */
    final void updateGroupChatSubjectRequest(String room, String subject) {
        // The subject goes to the server Base64-encoded from the platform's default charset, while
        // the report carries the plain subject, unescaped. An uncached room is entered and cached
        // first.
        if (!isAuthenticated()) {
            report(new ModifyChatGroupInfoRspRptr(0,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid><subject>%s</subject></result>", 0, room, subject)));
            return;
        }

        String requestJid = room;// 要修改群信息的群
        MultiUserChat muc = this.mMUCMgr.get(requestJid);
        if (muc == null) {
            muc = new MultiUserChat(this.mXmppConnection, requestJid);
            enter(muc, this.mNickName);
            this.mMUCMgr.put(requestJid, muc);
        }
        try {
            muc.changeSubject(StringUtils.encodeBase64(subject.getBytes()));// 主题以base64编码上传
            report(new ModifyChatGroupInfoRspRptr(1,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid><subject>%s</subject></result>", 1, room, subject)));
        } catch (Exception e) {
            e.printStackTrace();
            report(new ModifyChatGroupInfoRspRptr(0,
                    String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid><subject>%s</subject></result>", 0, room, subject)));
        }
    }

    /**
     * Turns a roster IQ received at login into a status-1 add-friend report for its last item; the
     * name falls back to the JID's local part and the source to 0 when not a number. An IQ without
     * items reports nothing.
     */
    public void sendofflineIQ(IQ packet) {
        IQbothBean bean = parserIQoffLine(packet.toXML().toString());

        if (bean != null) {// 接收登录时的离线请求消息
            Friends friend = new Friends();
            friend.setFriendId(StringUtils.parseName(bean.getJid()));
            String name = bean.getName();
            friend.setFriendName((TextUtils.isEmpty(name)) ? StringUtils.parseName(bean.getJid()) : name);
            friend.setFriendFrom(SafeIntParser.parseIntOrDefault(bean.getSource(), 0));
            report(new AddFriendRspRptr(1, Arrays.asList(friend), bean.getId()));
        }
    }

    /**
     * 获取单聊离线时间
     */
    public void upLoadOffLineMessageTime(String time) {
        // Sends a GET with one item holding the time and action "view"; no reply is awaited here,
        // so any answer goes to whatever listeners match it.
        SettingOfflineRequest iq = new SettingOfflineRequest();
        iq.setType(IQ.Type.GET);
        SettingOfflineRequest.Item item = new SettingOfflineRequest.Item(time);
        item.setAction("view");
        iq.addItem(item);

        try {
            mXmppConnection.sendPacket(iq);
        } catch (SmackException.NotConnectedException e) {
            e.printStackTrace();
        }
    }

/**
 * One event for the client: report makes the matching call on the IXmppClient binder, which can
 * throw RemoteException, including DeadObjectException once the client's process has died.
 */
public interface Reporter
{
  void report(IXmppClient client)
    throws RemoteException;
}

/**
 * Binder stub whose methods run on binder threads. Most only queue a Runnable on the handler
 * executor and return at once, so their outcome reaches the client later through report. isLogin,
 * logout and setClient act at once, login goes to the connect executor and passesValidation to a
 * thread of its own.
 */
static class Proxy
  extends IXmppService.Stub
{
  final XmppService xmppService;
  
  Proxy(XmppService service)
  {
    xmppService = service;
  }
  
  @Override
  public void addFriend(String friendId, String remark, String message)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.addFriend");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new AddFriendRequestRunnable(this, friendId, remark, message));
  }
  
  @Override
  public void createGroupChat(String subject, List<String> members)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.createGroupChat");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new CreateGroupChatRequestRunnable(this, subject, members));
  }
  
  @Override
  public void deleteFriend(String friendId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.deleteFriend");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new DeleteFriendRequestRunnable(this, friendId));
  }
  
  @Override
  public void destroyGroupChat(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.destroyGroupChat");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new DestroyGroupChatRequestRunnable(this, roomId));
  }
  
  @Override
  public void getGroupChatSubject(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.getGroupChatSubject");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new GetGroupChatNameRunnable(this, roomId));
  }
  
  @Override
  public void getImSettingInfo()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.getImSettingInfo");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new GetImSettingInfoRequestRunnable(this));
  }
  
  @Override
  public void inviteJoinGroupChat(String roomId, List<String> members)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.inviteJoinGroupChat");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new InviteJoinGroupChatRequestRunnable(this, roomId, members));
  }
  
  @Override
  public boolean isLogin()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.isLogin");
    return xmppService.isAuthenticated();
  }
  
  @Override
  public void login(String name, String token, String domain, String resource)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.login");
    // The token and the cleared logged-out flag are stored first, so later reconnects use this
    // token. Without a network no task is queued; the connectivity receiver queues a reconnect
    // once the network returns, since the token is now set.
    xmppService.mToken = token;
    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.IMP_LOGIN, ConfigKeys.getLogoutKey(), Boolean.valueOf(false));
    if (ImNetworkState.isNetworkAvailable())
    {
      xmppService.ensureConnectExecutor();
      xmppService.connectExecutor.submit(new XmppConnectionTask(xmppService, name, token, domain, resource, true));
    }
  }
  
  @Override
  public void logout()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.logout");
    // The flag is written before the connection is torn down, so any later connect() call finds it
    // and queues no login.
    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.IMP_LOGIN, ConfigKeys.getLogoutKey(), Boolean.valueOf(true));
    xmppService.logoutService();
  }
  
  @Override
  public void passesValidation(String friendId, String remark, int result, String message)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.passesValidation");
    // Runs on a new thread instead of the handler queue, so this answer does not wait behind
    // queued requests.
    new Thread(new PassesValidationRequestRunnable(this, friendId, remark, result, message)).start();
  }
  
  @Override
  public void processPackets(List<String> packets)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.processPackets");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new ProcessPacketRequestRunnable(this, packets));
  }
  
  @Override
  public void queryAddFriendValidation(String friendId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryAddFriendValidation");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new QueryAddFriendValidationRequestRunnable(this, friendId));
  }
  
  @Override
  public void queryFriendValidation(String friendId, int type)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryFriendValidation");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new QueryFriendValidationRequestRunnable(this, friendId, type));
  }
  
  @Override
  public void queryFriends()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryFriends");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new QueryFriendsRequestRunnable(this));
  }
  
  @Override
  public void queryGroupChatMembers(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryGroupChatMembers");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new QueryGroupChatMembersRequestRunnable(this, roomId));
  }
  
  @Override
  public void queryGroupChatSetting(String roomId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryGroupChatSetting");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new QueryGroupChatSettingRequestRunnable(this, roomId));
  }
  
  @Override
  public void queryMultiGroupChatMembers(List<String> roomIds)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.queryMultiGroupChatMembers");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new QueryMultiGroupChatMembersRequestRunnable(this, roomIds));
  }
  
  @Override
  public void querySavedGroupChats()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.querySavedLocalRooms");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new GetSavedGroupChatRequestRunnable(this));
  }
  
  @Override
  public void quitGroupChat(String roomId, String userId)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.quitChatGroup");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new QuitGroupChatRequestRunnable(this, roomId, userId));
  }
  
  @Override
  public void saveGroupChat(String roomId, String value)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.saveGroupChat");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new SaveGroupChatAsRosterRequestRunnable(this, roomId, value));
  }
  
  @Override
  public void saveSettingInfo()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.saveSettingInfo");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new SaveSettingInfoRequestRunnable(this));
  }
  
  @Override
  public void sendFileMessage(String to, String packetId, String url, String type, String body)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendFileMessage");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new SendFileMessageRequestRunnable(this, to, packetId, url, type, body));
  }
  
  @Override
  public void sendFileMessageInGroupChat(String roomId, String packetId, String url, String type)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendFileMessageInGroupChat");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new SendFileMessageInGroupChatRequestRunnable(this, roomId, packetId, url, type));
  }
  
  @Override
  public void sendTextMessage(String to, String packetId, String body, String nickName, String type, String extra)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendTextMessage");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new SendTextMessageRequestRunnable(this, to, packetId, body, nickName, type, extra));
  }
  
  @Override
  public void sendTxtMessageInGroupChat(String roomId, String packetId, String body, String nickName, String extra)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.sendTxtMessageInGroupChat");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new SendTextMessageInGroupChatRequestRunnable(this, roomId, packetId, body, nickName, extra));
  }
  
  @Override
  public void setClient(IXmppClient client)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.setClient");
    // Replaces any earlier client, then drains the queued reports to it on this binder thread.
    xmppService.mClient = client;
    xmppService.reportCached();
  }
  
  @Override
  public void syncTimeWithServer()
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.processPackets");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new GetTimeOffsetRunnable(this));
  }
  
  @Override
  public void updateFriend(String friendId, String remark)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateFriend");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new UpdateFriendRequestRunnable(this, friendId, remark));
  }
  
  @Override
  public void updateGroupChatApns(String roomId, String apns)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateGroupChatApns");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new UpdateGroupChatApnsRequestRunnable(this, roomId, apns));
  }
  
  @Override
  public void updateGroupChatSubject(String roomId, String subject)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateGroupChatSubject");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new UpdateGroupChatSubjectRequestRunnable(this, roomId, subject));
  }
  
  @Override
  public void updateNickNameInGroupChat(String roomId, String nickName)
  {
    LogUtil.logDebug(XmppService.TAG, "@Proxy.updateNickNameInGroupChat");
    xmppService.ensureHandlerExecutor();
    xmppService.handlerExecutor.submit(new UpdateGroupChatNickNameRequestRunnable(this, roomId, nickName));
  }
}

static class ConnectivtyChangedReceiver extends BroadcastReceiver {

    ConnectivtyChangedReceiver(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    final XmppService xmppService;

    @Override
    public void onReceive(Context context, Intent intent) {
        // On each connectivity broadcast with a network available and a non-empty token, queues a
        // reconnect task on the handler executor; losing the network does nothing here.
        String action = intent.getAction();
        LogUtil.logDebug(XmppService.TAG, "@ConnectivtyChangedReceiver.onReceive[" + action + "]");
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!ImNetworkState.isNetworkAvailable()) {
                return;
            }
            if (!TextUtils.isEmpty(xmppService.mToken)) {
                xmppService.ensureHandlerExecutor();
                xmppService.handlerExecutor.submit(new ReconnectTask(this));
            }
        }
    }

}

static class FriendProfileChangeListener implements PacketListener {

    private final XmppService xmppService;

    FriendProfileChangeListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    @Override
    public void processPacket(Packet pkt) throws NotConnectedException {
        // Handles headline messages with a data form. Type "recommend" reports the first value of
        // the userid and tel fields, "" when a field is missing; "profileNote" reports the sender
        // as changed; other types report nothing. Each such message is then acknowledged with a
        // delivery receipt to the sender carrying its packet ID.
        Message packet = (Message) pkt;
        LogUtil.logDebug(XmppService.TAG, "@FriendProfileChangeListener.processPacket [" + packet + "]");

        DataForm dateForm = (DataForm) packet.getExtension("x", "jabber:x:data");
        String formType = dateForm.getType();
        String returnMessage = null;
        if (formType.equals("recommend")) {
            String userID = "";
            String cellphone = "";
            Iterator<FormField> fields = dateForm.getFields().iterator();
            while (fields.hasNext()) {
                FormField field = fields.next();
                if (field.getVariable().equals("userid")) {
                    userID = field.getValues().get(0);
                    continue;
                }
                if (field.getVariable().equals("tel")) {
                    cellphone = field.getValues().get(0);
                }
            }
            returnMessage = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><userid>%s</userid><phone>%s</phone></result>", 1, StringUtils.escapeForXML(userID), StringUtils.escapeForXML(cellphone));
            xmppService.report(new RecommandMessageRptr(1, returnMessage));

        } else if (formType.equals("profileNote")) {
            returnMessage = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid></result>", 1, packet.getFrom());
            xmppService.report(new FriendInfoChangedRptr(returnMessage));
        }

        Message msg = new Message(packet.getFrom());
        msg.setPacketID(packet.getPacketID());
        msg.addExtension(new DeliveryReceipt(packet.getPacketID()));
        xmppService.mXmppConnection.sendPacket(msg);

    }

}

static class MUCNickNameChangeListener implements PacketListener {

    private final XmppService xmppService;

    MUCNickNameChangeListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    @Override
    public void processPacket(Packet pkt) {
        // Reports a member's new room nickname from the parsed IQ: the room as session, the
        // member's JID and the nickname, all XML-escaped, under status 1.
        LogUtil.logDebug(XmppService.TAG, "@MUCNickNameChangeListener.processPacket [" + pkt + "]");

        String jid;
        String nickName;
        String session;

        MUCSetUserNickName muc = (MUCSetUserNickName) pkt;
        Item item = muc.getItem();
        session = pkt.getFrom();
        jid = item.getJid();
        nickName = item.getNickName();

        String returnMessage = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><jid>%s</jid><nickName>%s</nickName></result>", 1, StringUtils.escapeForXML(session), StringUtils.escapeForXML(jid), StringUtils.escapeForXML(nickName));
        xmppService.report(new ModifyGroupNameRspRptr(1, returnMessage));

    }

}

static class MessageAndPresencePacketListener implements PacketListener {

    /**
     * Codes as errorCode derives them from the error condition: 403 forbidden, 407 subscription or
     * registration required, 404 item not found, 506 not acceptable.
     */
    private static final int ERR_KICK_OUT_GROUP = 403;
    private static final int ERR_NOT_FRIEND = 407;//不是好友
    private static final int ERR_NOT_IN_GROUP = 404;//不是群组成员
    private static final int ERR_LOW_VERSION = 506;

    private final XmppService xmppService;

    /**
     * Set only in the constructor; it governs the receipts sent at the end of processMessage and
     * processPresece.
     */
    private boolean mNeedReceipt;

    public MessageAndPresencePacketListener(XmppService xmppService) {
        this.xmppService = xmppService;
        mNeedReceipt = true;
    }

    private void processMessage(Packet pkt) throws NotConnectedException {
        boolean hasResponse = false;

        Message packet = (Message)pkt;
        LogUtil.logDebug(XmppService.TAG, "@MessageAndPresencePacketListener.processMessage [" + packet + "]");

        // Groupchat messages are reported only when they carry a data form and come from another
        // occupant; groupchat without a form is only acknowledged.
        if (packet.getType().equals(Message.Type.groupchat)) {
            if (null != packet.getExtension("x", "jabber:x:data")) {
                DataForm date = (DataForm) packet.getExtension("x",
                        "jabber:x:data");
                String nickName = StringUtils.parseResource(packet.getFrom());
                String session = StringUtils.parseBareAddress(packet.getFrom());
                // messages sent by ourselves are not reported, but still get a receipt
                if (!nickName.equals(this.xmppService.mNickName)) {
                    String formDateType = date.getType().trim();
                    // A "modifygroupsubject" form becomes a status-5 notice with the new subject;
                    // any other form type passes the whole stanza to the client, with offline
                    // false.
                    if("modifygroupsubject".equals(formDateType)){
                        String subject = packet.getSubject();

                        String msg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><subject>%s</subject><sendDate>%s</sendDate></result>", 5, StringUtils.escapeForXML(session), StringUtils.escapeForXML(nickName), StringUtils.escapeForXML(subject),sendDate(packet));
                        xmppService.report(new NoticeGroupMembersRspRptr(5, msg));
                    }else {
                        String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status>%s<offline>%s</offline></result>", 1,packet.toXML(), false);
                        xmppService.report(new ReceiverMsgRptr(message));
                    }
                }

            }
        } else if (packet.getType().equals(Message.Type.chat)
                || packet.getType().equals(Message.Type.normal)) {
            // For chat and normal messages the session is the sender's bare JID and the whole
            // stanza is placed inside the result as XML.
            String from = StringUtils.parseBareAddress(packet.getFrom());
            String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session>%s<offline>%s</offline></result>", 1, from, packet.toXML(), false);
            xmppService.report(new ReceiverMsgRptr(message));
        } else if (packet.getType().equals(Message.Type.error)) {
            // Example: a "registration-required" error gives 407 and two reports, first a status-0
            // failure for the packet ID, then the same fields with status 407. 404 and 403 report
            // the sender with its resource, and 506 reports the local part of the recipient.
            int errCode = errorCode(packet.getError());
            if ((ERR_NOT_FRIEND) == errCode) {
                String errTo = StringUtils.parseBareAddress(packet.getFrom());
                String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", 0, packet.getPacketID(), errTo, sendDate(packet),0);
                xmppService.report(new MsgRcpRptr(failedMsg));
                String notFriend= String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", ERR_NOT_FRIEND, packet.getPacketID(), errTo, sendDate(packet));
                xmppService.report(new MsgRcpRptr(notFriend));  
            } else if ((ERR_NOT_IN_GROUP) == errCode) {
            	String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", ERR_NOT_IN_GROUP, packet.getPacketID(), packet.getFrom(), sendDate(packet),0);
            	xmppService.report(new MsgRcpRptr(failedMsg));
            }  else if ((ERR_KICK_OUT_GROUP) == errCode) {
            	String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>", ERR_KICK_OUT_GROUP, packet.getPacketID(), packet.getFrom(), sendDate(packet),0);
            	xmppService.report(new MsgRcpRptr(failedMsg));
            	
            } else if((ERR_LOW_VERSION) == errCode){
            	String failedMsg = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><id>%s</id><session>%s</session><sendDate>%s</sendDate></result>",ERR_LOW_VERSION,packet.getPacketID(),StringUtils.parseName(packet.getTo()),String.valueOf(sendDate(packet)));
            	xmppService.report(new MsgRcpRptr(failedMsg));
            }
        } else if (null != packet.getExtension("x", "etop:x:follow")) {

            // Only messages of other types than groupchat, chat, normal and error get here, e.g.
            // headline. The follow notice is reported with status 0, then a "received" copy of its
            // data is sent back, and hasResponse keeps the ordinary receipt from being sent as
            // well.
            PushWeiBoMessage status = (PushWeiBoMessage) packet.getExtension(
                    "x", "etop:x:follow");
            String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><relationTime>%s</relationTime><relationType>%s</relationType><userIdFrom>%s</userIdFrom></result>", 0,
                    status.getData().getRelationTime(), status.getData()
                            .getRelationType(), status.getData()
                            .getUserIdFrom());
            xmppService.report(new MsgUpdateRptr(0, message));

            hasResponse = true;

            Message msg = new Message();
            msg.setFrom(packet.getTo());
            msg.setType(Message.Type.normal);
            PushWeiBoMessage rmessage = new PushWeiBoMessage();
            rmessage.setType("received");

            Data rdata = new Data();
            rdata.setRelationTime(status.getData().getRelationTime());
            rdata.setRelationType(status.getData().getRelationType());
            rdata.setUserIdFrom(status.getData().getUserIdFrom());

            rmessage.setData(rdata);
            msg.addExtension(rmessage);
            this.xmppService.mXmppConnection.sendPacket(msg);
        }

        // The receipt goes back to the sender with the same packet ID; it is skipped for messages
        // that are themselves receipts or were already answered.
        if (mNeedReceipt && DeliveryReceipt.getFrom(packet) == null && !hasResponse) {
            Message receipt = new Message(packet.getFrom());
            receipt.setPacketID(packet.getPacketID());
            receipt.addExtension(new DeliveryReceipt(packet.getPacketID()));
            this.xmppService.mXmppConnection.sendPacket(receipt);
        }
    }

    private void processPresece(Packet pkt) throws NotConnectedException {
        Presence packet = (Presence) pkt;
        LogUtil.logDebug(XmppService.TAG, "@MessageAndPresencePacketListener.processPresece [" + packet + "]");

        // Reports room presences carrying muc#user: any available presence is a status-2 notice
        // that the occupant is present, and status code 307, a kick, splits on actor and target.
        // Every presence handled here, room or not, is then answered with an available presence
        // carrying a receipt for its packet ID.
        MUCUser mucUser = (MUCUser) pkt.getExtension("x",
                "http://jabber.org/protocol/muc#user");
        if (null != mucUser) {
            String session = packet.getFrom();
            String messageTo = packet.getTo();
            session = StringUtils.parseBareAddress(session);
            String memberjid = StringUtils.parseResource(packet.getFrom());
            String target = "";
            String inviter = "";
            String code = "";

            // an item names a JID only where the room shows JIDs, and an actor only on a kick
            if (null != mucUser.getItem() && null != mucUser.getItem().getJid()) {
                target = mucUser.getItem().getJid().trim();
            }
            if (null != mucUser.getItem() && null != mucUser.getItem().getActor()) {
                inviter = mucUser.getItem().getActor().trim();
            }

            if (null != mucUser.getStatus()) {
                code = mucUser.getStatus().getCode().trim();
            }
            if (packet.getType().equals(Presence.Type.available)) {
                String message = String.format(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                        2, session, memberjid,
                        packet.getPacketID(), sendDate(packet));
                xmppService.report(new NoticeGroupMembersRspRptr(
                        2, message));
            } else if ("307".equals(code)) {
                // Actor equal to target and not the user gives status 6 with the actor's local
                // part; the user kicked by someone else drops the room from the cache and gives 4;
                // another member kicked by someone else gives 3. Example: actor "a@s", target and
                // recipient "b@s" give status 4 with memberjid "b" and inviter "a".
                if (inviter.equals(target)
                        && !target.equals(messageTo)) {
                    if (-1 != inviter.indexOf("@"))
                        inviter = inviter.substring(0,
                                inviter.lastIndexOf("@"));
                    String message = String.format(
                            "<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                            6, session, inviter,
                            packet.getPacketID(), sendDate(packet));
                    xmppService.report(new NoticeGroupMembersRspRptr(
                            6, message));
                }
                if (!inviter.equals(target)
                        && target.equals(messageTo)) {
                    xmppService.mMUCMgr.remove(session);
                    String message = String
                            .format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><inviter>%s</inviter><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                                    4, session,
                                    StringUtils.parseName(target), StringUtils
                                    .parseName(inviter),
                                    packet.getPacketID(), sendDate(packet));
                    xmppService.report(new NoticeGroupMembersRspRptr(
                            4, message));
                }
                if (!inviter.equals(target)
                        && !target.equals(messageTo)) {
                    String message = String
                            .format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><session>%s</session><memberjid>%s</memberjid><inviter>%s</inviter><packetid>%s</packetid><sendDate>%s</sendDate></result>",
                                    3, session,
                                    StringUtils.parseName(target), StringUtils
                                    .parseName(inviter),
                                    packet.getPacketID(), sendDate(packet));
                    xmppService.report(new NoticeGroupMembersRspRptr(
                            3, message));
                }
            }
        }

        if (mNeedReceipt){
            Presence presence = new Presence(Presence.Type.available);
            presence.setPacketID(packet.getPacketID());
            presence.addExtension(new DeliveryReceipt(packet.getPacketID()));
            this.xmppService.mXmppConnection.sendPacket(presence);
        }
    }


    @Override
    public void processPacket(Packet packet) throws NotConnectedException {
        // Routes by class; other packet types do not pass this listener's filters.
        if(packet instanceof Message){
            processMessage(packet);
        }else if(packet instanceof Presence){
            processPresece(packet);
        }
    }


}

static class PresenceRequireListener implements PacketListener {

    private final XmppService xmppService;

    PresenceRequireListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }

    @Override
    public void processPacket(Packet pkt) throws NotConnectedException {
        // Handles subscribe presences with the reason extension. A sender already a mutual friend
        // is ignored without any reply. Otherwise the request is reported only while the user's
        // own verification setting is "1", which is also the default, and the presence gets an
        // available presence with a receipt for its packet ID.
        Presence packet = (Presence) pkt;
        LogUtil.logDebug(XmppService.TAG, "@PresenceRequireListener.processPacket [" + packet + "]");

        RosterEntry pppkt = xmppService.mXmppConnection.getRoster().getEntry(packet.getFrom());
        if (null != pppkt && pppkt.getType().equals(ItemType.both)) {
            return;
        }

        PresenceRequireExtension requireStatus = (PresenceRequireExtension) packet.getExtension("x",
                "http://etop.com/protocol/roster#reason");

        String from = requireStatus == null ? null : requireStatus.getSource();

        if (null != requireStatus && "1".equals(SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.IMSETTING, ConfigKeys.getUsedVerifyKey(), "1"))) {
            String message = String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status><jid>%s</jid><source>%s</source><reason>%s</reason></result>", 1, StringUtils.escapeForXML(packet.getFrom()), StringUtils.escapeForXML(from), StringUtils.escapeForXML(requireStatus.getReason()));
            xmppService.report(new VerifyPresenceRptr(1, message));
        }

        Presence presence = new Presence(Presence.Type.available);
        presence.setPacketID(packet.getPacketID());
        presence.addExtension(new DeliveryReceipt(packet.getPacketID()));
        xmppService.mXmppConnection.sendPacket(presence);
    }

}

static class XmppConnectionCreationListener
  implements ConnectionCreationListener
{
  final XmppService xmppService;
  
  XmppConnectionCreationListener(XmppService service)
  {
    xmppService = service;
  }
  
  @Override
  public void connectionCreated(XMPPConnection connection)
  {
    // Attaches the shared connection listener to mXmppConnection, the service's current
    // connection.
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionCreationListener.connectionCreated");
    xmppService.mXmppConnection.addConnectionListener(xmppService.mXmppConnectionListener);
  }
}

static class XmppConnectionListener
  implements ConnectionListener
{
  final XmppService xmppService;
  
  XmppConnectionListener(XmppService service)
  {
    xmppService = service;
  }
  
  @Override
  public void authenticated(XMPPConnection connection)
  {
    // On login: stores the logged-in and ring flags, takes the nickname from the JID's local part,
    // then fetches IM settings and the time offset before reporting success; both fetches wait for
    // replies on the thread delivering this event. An offset report, made when no offset is known
    // yet, therefore reaches the client before LoginSuccessRptr.
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.authenticated");
    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.IMP_LOGIN, ConfigKeys.getLoginStatusKey(), Boolean.valueOf(true));
    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.IMP_LOGIN, ConfigKeys.getRingKey(), Boolean.valueOf(true));
    xmppService.mNickName = StringUtils.parseName(xmppService.mXmppConnection.getUser());
    xmppService.getImSettingInfoRequest();
    xmppService.getTimeOffset(false);
    xmppService.report(new LoginSuccessRptr());
  }
  
  @Override
  public void connected(XMPPConnection connection)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connected");
  }
  
  @Override
  public void connectionClosed()
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosed");
    // Reports failure and reconnects while a network is available; connect() itself declines after
    // an explicit logout.
    xmppService.report(new LoginFailedRptr());
    if (ImNetworkState.isNetworkAvailable())
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosed, connect again");
      xmppService.connect();
    }
  }
  
  @Override
  public void connectionClosedOnError(Exception exception)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosedOnError");
    // Any other error, including a stream error without details, reports failure and reconnects
    // while a network is available.
    if (exception instanceof XMPPException.StreamErrorException)
    {
      StreamError streamError = ((XMPPException.StreamErrorException) exception).getStreamError();
      if (streamError != null)
      {
        String code = streamError.getCode();
        LogUtil.logError(XmppService.TAG, "@XmppConnectionListener.connectionClosedOnError, reason:" + code);
        // Logged in elsewhere: drop the token and do not reconnect
        if ("conflict".equals(code))
        {
          xmppService.mToken = "";
          xmppService.report(new LoginConflictRptr());
          return;
        }
      }
    }
    xmppService.report(new LoginFailedRptr());
    if (ImNetworkState.isNetworkAvailable())
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.connectionClosedOnError, connect again");
      xmppService.connect();
    }
  }
  
  @Override
  public void reconnectingIn(int seconds)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.reconnectingIn");
    xmppService.report(new LoginOngoningRptr());
  }
  
  @Override
  public void reconnectionFailed(Exception exception)
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.reconnectionFailed");
    xmppService.report(new LoginFailedRptr());
    if (ImNetworkState.isNetworkAvailable())
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionListener.reconnectionFailed, connect again");
      xmppService.connect();
    }
  }
  
  @Override
  public void reconnectionSuccessful()
  {
    LogUtil.logDebug(XmppService.TAG, " @XmppConnectionListener.reconnectionSuccessful");
  }
}

static class XmppConnectionTask
  implements Runnable
{
  /**
   * One login attempt run on the connect executor. After each attempt the thread sleeps 5,000 ms,
   * so queued attempts start at least 5 seconds apart.
   */
  final XmppService xmppService;
  /**
   * True from Proxy.login: logs in even when already authenticated, subject to the same-account
   * check in loginServer.
   */
  private boolean forceConnect;
  private String name;
  private String password;
  private String domain;
  private String res;
  
  public XmppConnectionTask(XmppService service, String name, String password, String domain, String res, boolean forceConnect)
  {
    xmppService = service;
    this.name = name;
    this.password = password;
    this.domain = domain;
    this.res = res;
    this.forceConnect = forceConnect;
  }
  
  // Splits "host:port"; returns null when no port is given
  private String[] parseHostAndPort(String address)
  {
    // Splits at the first colon, e.g. "h:5222" gives {"h", "5222"}; "h" or an empty address gives
    // null.
    if (!TextUtils.isEmpty(address))
    {
      int colonIndex = address.indexOf(':');
      if (-1 != colonIndex)
      {
        String[] hostAndPort = new String[2];
        hostAndPort[0] = address.substring(0, colonIndex);
        hostAndPort[1] = address.substring(colonIndex + 1);
        return hostAndPort;
      }
    }
    return null;
  }
  
  private synchronized void loginServer(String name, String token, String domain, String resource)
  {
    // The lock is on this task object, so it does not order separate tasks; the single-thread
    // connect executor does. The token is masked in the log unless empty.
    LogUtil.logDebug(XmppService.TAG, String.format("@XmppConnectionTask.loginServer name=%s;\ntoken=%s;\ndomain=%s;\ntype=%s;", new Object[] { name, TextUtils.isEmpty(token) ? token : "******", domain, resource }));
    if ((TextUtils.isEmpty(name)) || (TextUtils.isEmpty(token)) || (TextUtils.isEmpty(domain)) || (TextUtils.isEmpty(resource)))
    {
      xmppService.report(new LoginFailedRptr());
      return;
    }
    String accountId = AccountUtils.getAccountUserData(AccountManager.get(StorePlusApplication.getInstance()), "ACCOUNT_ID");
    // Skips the login when the current connection is authenticated, connected and belongs to the
    // account stored as ACCOUNT_ID.
    if ((xmppService.isAuthenticated()) && (xmppService.mXmppConnection.isConnected()) && (accountId.equals(name)))
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer, The XmppService has connected.");
      return;
    }
    xmppService.report(new LoginOngoningRptr());
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer call disconnect before login");
    // Any older connection is torn down and its listeners detached before a new one is built, so
    // they cannot report for the new session.
    xmppService.logoutBySelf();
    String[] hostAndPort = parseHostAndPort(domain);
    ConnectionConfiguration configuration;
    // Without a port the domain string is used as the service name; with one, host and port are
    // set explicitly.
    if (hostAndPort == null)
    {
      configuration = new ConnectionConfiguration(domain);
    }
    else
    {
      configuration = new ConnectionConfiguration(hostAndPort[0], Integer.parseInt(hostAndPort[1]), "chat.example");
      LogUtil.logDebug(XmppService.TAG, "host:" + hostAndPort[0] + " port:" + hostAndPort[1]);
    }
    configuration.setDebuggerEnabled(LogUtil.isDebugEnabled());
    // Smack's own reconnection is off; reconnecting is done by connect() from the connection
    // listener, by the connectivity receiver and by the retries below.
    configuration.setReconnectionAllowed(false);
    configuration.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
    configuration.setCompressionEnabled(false);
    xmppService.mXmppConnection = new FeedingConnection(configuration);
    // USER mode makes Smack fill in the user's JID as sender on outgoing packets.
    xmppService.mXmppConnection.setFromMode(XMPPConnection.FromMode.USER);
    // Listeners go on before connect() so packets arriving right after login are not missed.
    xmppService.addPacketListeners();
    try
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer，call XmppConnection.connect");
      xmppService.mXmppConnection.connect();
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.loginServer，call XmppConnection.login");
      xmppService.mXmppConnection.login(name, token, resource);
      // The load reports every entry as added, no friend accepting (a login's friends come by processLoginSuccRsp)
      ((FeedingConnection) xmppService.mXmppConnection).addRosterListenerAfterLoad(xmppService.mXmppRosterListener);
    }
    catch (Exception e)
    {
      LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，connect error @" + e.getMessage());
      if (e instanceof SASLErrorException)
      {
        // After two failed authentications in a row the token is treated as invalid
        int badTokenTriedCount = xmppService.mBadTokenTriedCount.incrementAndGet();
        LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，BadTokenTriedCount:" + badTokenTriedCount);
        if (badTokenTriedCount >= 2)
        {
          xmppService.mToken = "";
          xmppService.report(new InvalidTokenRptr());
          xmppService.mBadTokenTriedCount.set(0);
        }
        else
        {
          xmppService.report(new LoginFailedRptr());
          LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，isNetWorkAvailable:" + ImNetworkState.isNetworkAvailable());
          if ((ImNetworkState.isNetworkAvailable()) && (!TextUtils.isEmpty(xmppService.mToken)))
          {
            LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，connect again");
            xmppService.connect();
          }
        }
      }
      else
      {
        // Other errors report failure and retry while a network is available and a token is set;
        // each retry queues behind this task's 5-second sleep.
        xmppService.report(new LoginFailedRptr());
        LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，isNetWorkAvailable:" + ImNetworkState.isNetworkAvailable());
        if ((ImNetworkState.isNetworkAvailable()) && (!TextUtils.isEmpty(xmppService.mToken)))
        {
          LogUtil.logError(XmppService.TAG, "@XmppConnectionTask.loginServer，connect again");
          xmppService.connect();
        }
      }
    }
  }
  
  @Override
  public void run()
  {
    LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.run, forceConnect:" + this.forceConnect + " isAuthenticated:" + xmppService.isAuthenticated());
    // A non-forced task, as queued by connect(), does nothing when already logged in.
    if ((!this.forceConnect) && (xmppService.isAuthenticated()))
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.run, 已经连接上，不再连接");
    }
    else
    {
      LogUtil.logDebug(XmppService.TAG, "@XmppConnectionTask.run, loginServer");
      loginServer(this.name, this.password, this.domain, this.res);
    }
    try
    {
      Thread.sleep(5000L);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }
}

// ======================================================================== //
//                            XmppInvitationListener                        //
// ======================================================================== //
static class XmppInvitationListener implements InvitationListener {

    XmppInvitationListener(XmppService manager) {
        xmppService = manager;
    }

    /**
     * Enters the invited room, lists its members and reports a status-1 notice. The member list is
     * a full XML result of one escaped item per affiliate, or one item naming this user as owner
     * when none are listed, Base64-encoded into memberjid. groupowner is "$inv" plus the local
     * part of the last owner listed, or of this user, e.g. owner "u1@s" gives "$invu1".
     */
    @Override
    public void invitationReceived(XMPPConnection xmppConnection, String sessionId, String groupOwnerJID, String subject, String message, Message msg) {
        LogUtil.logDebug(XmppService.TAG, "@XmppInvitationListener.invitationReceived [" + msg + "]");
        
        MultiUserChat muc = new MultiUserChat(xmppConnection, sessionId);
        enter(muc, xmppService.mNickName);
        
        String inviterJID = StringUtils.parseName(groupOwnerJID);
        String owner = StringUtils.parseName(xmppService.mXmppConnection.getUser());
        
        StringBuffer sb = new StringBuffer(String.format("<?xml version=\"1.0\" encoding=\"utf-8\"?><result><status>%d</status>", 1));
        
        Collection<Affiliate> affiliates = null;
        try {
            // A failed member listing is printed and treated like an empty list.
            affiliates = muc.getMembers();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != affiliates && !affiliates.isEmpty()) {
            String memberJID, nickName, role, session;
            for (Affiliate affiliate : affiliates) {
                memberJID = affiliate.getJid();
                nickName = StringUtils.escapeForXML(affiliate.getNick()).toString();
                role = affiliate.getAffiliation();
                owner = role.equals("owner") ? StringUtils.parseName(memberJID) : owner;
                session = sessionId;
                sb.append(String.format("<item jid=\"%s\" name=\"%s\" role=\"%s\" room=\"%s\"></item>", StringUtils.escapeForXML(memberJID), nickName, StringUtils.escapeForXML(role), StringUtils.escapeForXML(session)));
            }
        } else {
            sb.append(String.format("<item jid=\"%s\" name=\"%s\" role=\"%s\" room=\"%s\"></item>", StringUtils.escapeForXML(xmppService.mXmppConnection.getUser()), "", "owner", StringUtils.escapeForXML(sessionId)));
        }
        owner = "$inv" + owner;
        sb.append("</result>");
        
        // Base64 of the platform default charset bytes, so memberjid holds no XML markup of its
        // own.
        String memberJID = new String(Base64Codec.encode(sb.toString().getBytes()));
        String inviter = inviterJID;
        String session = sessionId;
        String subj = StringUtils.escapeForXML(subject).toString();
        String packetID = msg.getPacketID();
        long sendDate = sendDate(msg);
        
        NoticeGroupMembersRspRptr rpt;
        StringBuffer resultXml = new StringBuffer();
        resultXml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
        
        int status = 1;
        resultXml.append(String.format("<status>%d</status>", status));
        
        resultXml.append(String.format("<session>%s</session>", StringUtils.escapeForXML(session)));
        resultXml.append(String.format("<memberjid>%s</memberjid>", memberJID));
        resultXml.append(String.format("<groupowner>%s</groupowner>", StringUtils.escapeForXML(owner)));
        resultXml.append(String.format("<inviter>%s</inviter>", StringUtils.escapeForXML(inviter)));
        resultXml.append(String.format("<subject>%s</subject>", subj));
        resultXml.append(String.format("<packetid>%s</packetid>", StringUtils.escapeForXML(packetID)));
        resultXml.append(String.format("<sendDate>%s</sendDate>", sendDate));
        resultXml.append("</result>");
        
        rpt = new NoticeGroupMembersRspRptr(status, resultXml.toString());
        
        xmppService.report(rpt);
    }
    
    private final XmppService xmppService;
}

// ======================================================================== //
//                              XmppRosterListener                          //
// ======================================================================== //
static class XmppRosterListener implements RosterListener {

    XmppRosterListener(XmppService xmppService) {
        this.xmppService = xmppService;
    }
    
    @Override
    public void entriesAdded(Collection<String> addresses) {
        // Each added address is looked up in the roster; the mutual ones are reported together in
        // one status-1 add-friend report.
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.entriesAdded");
        List<Friends> friends = new ArrayList<Friends>();
        
        for (String address : addresses) {
            RosterEntry entry = xmppService.mXmppConnection.getRoster().getEntry(address);
            String type = entry.getType().toString();
            if(type.equals("both")){
                friends.add(new Friends(xmppService.mXmppConnection.getRoster().getEntry(address)));
            }
        }
        // only mutual entries are accepted friends; an entry still asked for is no answer
        if (!friends.isEmpty()) {
            xmppService.report(new AddFriendRspRptr(1, friends, null));
        }
    }

    @Override
    public void entriesDeleted(Collection<String> userId) {
        // Deleted and updated entries and presence changes are only logged.
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.entriesDeleted");
    }

    @Override
    public void entriesUpdated(Collection<String> userId) {
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.entriesUpdated");
    }

    @Override
    public void presenceChanged(Presence presence) {
        LogUtil.logDebug(XmppService.TAG, "@XmppRosterListener.presenceChanged");
    }
    
    private final XmppService xmppService;
}
}
