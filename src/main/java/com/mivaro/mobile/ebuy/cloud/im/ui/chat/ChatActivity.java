/*
 * Runs a single chat screen. onCreate reads the session and its members from the launch intent,
 * builds the views and the ChatAdapter, binds listeners and registers receivers. Each onResume
 * then restores the members, title, session image and draft. Background events arrive as Handler
 * messages: accept filters them, and onMessage applies them to the adapter's message map, upload
 * progress views, title and member state. Outgoing messages all pass through sendMessage to
 * MessageSendManager, and the bottom bar switches between keyboard, voice, emoji, more-panel and
 * public-account menu modes. onPause or onDestroy saves the draft and last-message preview once
 * per resume, guarded by draftSaved.
 */
package com.mivaro.mobile.ebuy.cloud.im.ui.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetTicketInfoResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.SearchTicketResponse;
import com.mivaro.mobile.ebuy.cloud.common.base.TaskCoreManager;
import com.mivaro.mobile.ebuy.cloud.common.image.ImageOnScrollListener;
import com.mivaro.mobile.ebuy.cloud.common.image.OnScrollPositionListener;
import com.mivaro.mobile.ebuy.cloud.common.image.OnScrollStateListener;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionImageLoader;
import com.mivaro.mobile.ebuy.cloud.im.chat.MessageSender;
import com.mivaro.mobile.ebuy.cloud.im.chat.PublicMenuManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.EventMsgReportTask;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.PublicMenuLoader;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.GroupChatMembers;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.PublicButtonInfo;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.AsyncLoadDataBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.groupchat.GroupMenuActivity;
import com.mivaro.mobile.ebuy.cloud.im.widget.RecorderButton;
import com.mivaro.mobile.ebuy.cloud.im.widget.VoiceRecordCallback;
import com.mivaro.mobile.ebuy.cloud.im.xml.XmlParser;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.ProductSearchListActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.AblumRecentActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album.CaptureVideoActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.ebuy.cloud.utils.jid.FriendUtils;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.widget.dialog.CouponListDialog;
import com.mivaro.mobile.ebuy.cloud.widget.im.ChatFaceView;
import com.mivaro.mobile.ebuy.cloud.widget.im.ChatMenuView;
import com.mivaro.mobile.ebuy.cloud.widget.im.ChatPanelView;
import com.mivaro.mobile.ebuy.cloud.widget.im.VoiceRecordPopup;
import com.mivaro.mobile.sdk.msgsend.MessageSendManager;
import com.mivaro.mobile.sdk.msgsend.SendCallback;
import com.mivaro.mobile.sdk.msgsend.c.ChatUtils;
import com.mivaro.mobile.sdk.msgsend.c.MessageFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 聊天窗口
 */
public class ChatActivity extends AsyncLoadDataBaseActivity implements SensorEventListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, OnScrollPositionListener, OnRefreshListener, TaskCallback {
	

	/**
	 * Log tag used by every LogUtil call in this class.
	 */
	static final String TAG = ChatActivity.class.getSimpleName();
	static boolean sSpeakerMode = false;

	ListView listView;

	TextView titleView;

	EditText inputEdit;
	private LinearLayout bottomLayout;
	RecorderButton recorderButton;
	private RelativeLayout recordLayout;
	VoiceRecordPopup recordController;
	TextView voiceToggleView;
	RelativeLayout faceLayout;
	RelativeLayout panelLayout;
	private LinearLayout menuLayout;
	private ImageView speakerIcon;

	/**
	 * Created in initSensorAndFormat with the pattern HHmmss (hours, minutes, seconds, no
	 * separators).
	 */
	SimpleDateFormat timeFormat;
	String extraInfo;
	private ChatSessionHelper sendService;
	private SensorManager sensorManager;
	private Sensor proximitySensor;

	private ImageView sessionImage;
	ChatAdapter chatAdapter;

	ChatMenuView menuView;
	ChatPanelView chatPanel;
	ChatFaceView faceView = null;

	/**
	 * Filled from the "newchat" extra. While true, handleShareExtras raises the stored
	 * newMessageFlag and onDestroy clears it again. saveDraft sets it to false once the pending
	 * image path has been copied into the session.
	 */
	private boolean newChat = false;

	private MessageSendManager messageSender;

	Sessions session;

	/**
	 * Raw array from the "MEMBERS" extra. For non-group sessions, slot 0 is filled with the
	 * current account and slot 1 holds the peer. A null slot 1 is what pendingMember reports.
	 */
	private Object[] members = null;
	private ArrayList<Friends> memberList;
	/**
	 * Keyed by friend id. A null member gets a synthetic key of the current millis plus "_id", so
	 * the null still takes an entry. refreshTitle and openUserCard look the peer up by session id.
	 */
	Map<String, Friends> friendMap;

	private ChatClickListener clickListener = null;

	private String titleText = "";
	/**
	 * True when a non-group session lacks either of its first two members. Message 1287 sets it,
	 * and message 1293 fills the peer and clears it.
	 */
	private boolean pendingMember = false;
	/**
	 * Set in onPause. initMembers rebuilds the member state only once this is true, so the first
	 * onResume after onCreate keeps the state readSessionExtras built.
	 */
	private boolean paused = false;
	boolean autoScroll = false;
	int pendingCount = 0;

	/**
	 * Tracks whether addFriendReceiver is registered, so onRefresh registers it once and onPause
	 * unregisters it only when it was registered.
	 */
	private boolean receiverRegistered;

	/**
	 * Reset to false in onResume. Whichever of onPause and onDestroy runs first saves the draft,
	 * and the other skips it.
	 */
	private boolean draftSaved = false;
	int newMessageCount = 0;
	Messages lastMessage = null;
	int lastOffset = 0;
	boolean scrolledUp = false;
	private Messages cardMessage = null;
	boolean memberSelected = false;

	CharSequence pendingText = "";
	boolean publicChat = true;

	/**
	 * Together with returningFromMedia, this makes refreshTitle skip setViewByAction after the
	 * album or camera opens, and after every onMessage, which clears it on entry.
	 */
	private boolean refreshEnabled = true;
	private boolean returningFromMedia = false;
	/**
	 * Holds the "fromSelectContactsAcitivity" extra. When it equals that same literal, leaving the
	 * chat starts FrameActivity.
	 */
	private String sourceTag = "";
	boolean reloadPending = false;
	String voiceFilePath;
	CharSequence lastInputChar = "";
	boolean suppressAt = false;
	boolean emojiPending = false;
	int emojiCounter = 0;
	/**
	 * Group "show name" setting copied from GroupChatInfo. "0" hides sender names in the adapter;
	 * any other value shows them.
	 */
	private String showName = "0";

	/**
	 * View holder taken from menuView in bindListeners. Methods that touch the send button or tab
	 * layout need bindListeners to have run first.
	 */
	private ChatViewHolder bottomBar;

	// 好友验证监听广播
	private BroadcastReceiver addFriendReceiver = new AddFriendVerifyReceiver(this);
	// 网络状态变化广播
	private BroadcastReceiver chatReceiver = new ChatBroadcastReceiver(this);

	// 聊天未读消息数
	private BroadcastReceiver unreadReceiver = new UnreadCountReceiver(this);

	Handler unreadHandler = new UnreadCountHandler(this);
	public Handler messageHandler = new ChatMessageHandler(this);

    /**
     * Kept from the coupon search result (what == 2) so that onItemClick can index its couponList
     * by row position.
     */
    private SearchTicketResponse ticketResponse;

	// 视频录制完成的接收器
	private BroadcastReceiver videoReceiver;
	// 选择优惠劵对话框
	private CouponListDialog couponDialog;
	
	/**
	 * The listeners are built once per activity and attached to the views in bindListeners.
	 */
	private VoiceRecordCallback recordListener = new VoiceRecordListener(this);
	private OnScrollStateListener scrollListener = new ChatListScrollListener(this);
	private TextWatcher inputWatcher = new ChatInputWatcher(this);
	
	private View.OnLongClickListener longClickListener = new ChatLongClickListener(this);
	private View.OnFocusChangeListener focusListener = new InputFocusListener(this);
	private View.OnClickListener inputClickListener = new InputModeClickListener(this);
	
	/**
	 * Mirrors whether menuLayout was opened by toggleMenuPanel. The hide helpers do not update it.
	 */
	boolean menuPanelOpen = Boolean.FALSE;

	private Handler friendHandler = new FriendLookupHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_aio);
		publicChat = getIntent().getBooleanExtra("public_chat", false);
		registerNetworkReceiver();
		readSessionExtras(getIntent());
		initSensorAndFormat();
		initChatViews();
		bindListeners();
		handleShareExtras();
		registerUnreadReceiver();
		// onResume clears this list whenever it is non-empty, so the entry added here lasts only
		// until the first resume.
		IMConstants.getActiveActivities().add(this);
		faceView.bindSession(inputEdit, session, true, publicChat);
	}
	

	/**
	 * Restores the record button's text colour and resets the recording popup after a recording
	 * ends or is cancelled.
	 */
	final void resetRecordState() {
		this.recorderButton.setTextColor(this.getResources().
				getColor(R.color.c_4b4b4b));
		this.recordController.reset();
	}

	/**
	 * A shared product takes priority over a shared blog item. Either one replaces cardMessage and
	 * is sent at once. With neither present, a cardMessage read from the "cardmessages" extra is
	 * still sent here.
	 */
	private void handleShareExtras() {
		Intent intent = getIntent();
		BlogActivityBean blogItem = (BlogActivityBean) intent.getParcelableExtra("WeiBoActivityBean");
		Product mProduct_share = (Product) intent.getSerializableExtra("product");
		if (mProduct_share != null) {
			cardMessage = MessageFactory.fromProduct(mProduct_share,
					session.getSessionId());
		} else if (blogItem != null) {
			cardMessage = MessageFactory.fromBlogActivity(blogItem,
					session.getSessionId());
		}
		if (cardMessage != null) {
			 sendMessage(this.cardMessage, null,publicChat);
		}
		if (newChat) {
			SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE,
					"newMessageFlag", Boolean.valueOf(true));
		}
	}

	/**
	 * Picks the header image for the session. With a pending new-message flag and a stored path,
	 * the session image is loaded by id.
	 */
	private void restoreSessionImage() {
		boolean newMessageFlg = (Boolean) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageFlag",
				Boolean.valueOf(false));
		String pathView = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageImagePath","");
		String MyConfigPath = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.MYCONFIG, "sessionImagePath","");
		if (newMessageFlg && !TextUtils.isEmpty(pathView)) {
			SessionImageLoader.getInstance().loadSessionImage(this,
					session.getSessionId(), sessionImage);
		}
		// With no pending path, a new chat and a configured path, a session already stored in
		// SessionDao loads its image by id. A session not yet stored loads the configured path
		// directly.
		if (TextUtils.isEmpty(pathView) && newChat
				&& !TextUtils.isEmpty(MyConfigPath)) {
			if (TextUtils.isEmpty(MyConfigPath)
					|| SessionDao.getInstance().exists(session.getSessionId())) {
				SessionImageLoader.getInstance().loadSessionImage(this,
						session.getSessionId(), sessionImage);
			} else {
				SessionImageLoader.getInstance().loadImage(this, sessionImage,
						MyConfigPath);
			}
		}
	}

	/**
	 * Runs only after a pause, for non-group sessions with at least two members. It refills slot 0
	 * with the current account and then rebuilds memberList and friendMap from the array.
	 */
	private void initMembers() {
		if (this.paused && this.session.getSessionType() != 2
				&& this.members != null && ((this.members.length > 1))) {
			if (this.members[0] == null) {
				this.members[0] = FriendManager.getInstance().getFriend(
						UserSessionManager.getInstance().getAccountId());
				if (this.members[0] == null) {
					this.members[0] = VoicePlayer.getInstance().convertToFriend(
									UserSessionManager.getInstance().getAccountInfo());
				}
			}
			this.friendMap.clear();
			this.memberList.clear();
			// memberList receives every member before the check, while the array slot is nulled
			// when the member is null or FriendManager no longer knows it. The list can therefore
			// still hold a member that the array and friendMap have dropped.
			for (int i = 0; i < this.members.length; i++) {
				Friends member = (Friends) this.members[i];
				this.memberList.add(member);
				if (member != null && FriendManager.getInstance().getFriend(
						member.getFriendId()) != null)
					this.friendMap.put(member.getFriendId(),
							member);
				else {
					this.members[i] = null;
					String key = String.valueOf(System.currentTimeMillis())+"_id";
					this.friendMap.put(key, null);
				}
			}
			if (this.session.getSessionType() != 2) {
				this.pendingMember = this.members[0] == null || this.members[1] == null;
			}
		}
	}

	/**
	 * Only single (type 0) and group (type 2) sessions are handled. The newest stored message
	 * becomes the session preview, and the text in the input box becomes the saved draft. The
	 * session is then marked read and pushed to SessionManager.
	 */
	private void saveDraftAndLastMessage() {
		ArrayList<Messages> list = MessageDb.getInstance().getMessagesBySession(session.getSessionId());
		if (session != null && (this.session.getSessionType() == 0|| this.session.getSessionType() == 2)) {
            if (list.size() > 0) {
				int index = list.size() - 1;
				// Content type 0 keeps the raw body. Types 1, 2, 3, 5 and 17 are replaced by fixed
				// string resources, type 6 by MessageSender's preview text, and 7 or 8 by the
				// filter string unless both body and local path are empty. Any other type keeps
				// the raw body.
				int type = list.get(index).getContentType();
				String msgBody = list.get(index).getMsgBody().toString();
				if (type != 0) {
                    if (type == 1) {
						msgBody = this.getString(R.string.push_Audio);
					} else if (type == 2) {
						msgBody = this.getString(R.string.push_Image);
					} else if (type == 3) {
						msgBody = this.getString(R.string.push_Video);
					} else if (type == 5) {
						msgBody = this.getString(R.string.push_local);
					} else if ((type == 7) || (type == 8)) {
						if (TextUtils.isEmpty(msgBody)	&& TextUtils.isEmpty(list.get(index).getLocalPath()))
							msgBody = "";
						else
							msgBody = this.getString(R.string.push_filter);// 滤镜
					} else if (type == 6) {
						msgBody = MessageSender.getInstance().getCommonPreviewText(list.get(index));
					} else if (type == 17) {
						msgBody = this.getString(R.string.push_giftcard);
					}
				}
				session.setLastestMessage(msgBody);
				String inputMsg = inputEdit.getText().toString();
				LogUtil.logInfo(TAG,"inputMsg= " + inputMsg + " msgBody= "+ ChatSessionHelper.getInstance().getDraft(session.getSessionId()));
				// A non-empty input is saved as "text@millis" plus the extra-params suffix. For
				// example, "hi" at millis 1000 with params {a:1} becomes "hi@1000-&-a,1". The
				// session time moves to the draft time only when the text differs from the stored
				// draft.
				if (!TextUtils.isEmpty(inputMsg)) {
					// The draft time adds IMConstants' server offset to the local clock, so it
					// sorts against server message times.
					long draftTime = System.currentTimeMillis() + IMConstants.fetchServerTimeOffset();
					if (!inputMsg.equals(ChatSessionHelper.getInstance().getDraft(session.getSessionId()))) {
						if (SessionDao.getInstance().exists(session.getSessionId())) {
							this.session.setLastestTime(draftTime);
						} else { // 会话不存在时取该会话最后一条消息的时间
							this.session.setLastestTime(list.get(index).getTime());
						}
					}
					saveDraft(this.session.getSessionId(),inputMsg + "@" + draftTime + buildDraftSuffix());
				} else {
					clearDraft(session.getSessionId());
					this.session.setLastestTime(list.get(index).getTime());
				}
				MessageDb.getInstance().markSessionRead(session.getSessionId());
				this.session.setUnreadNum(0);
				SessionManager.getInstance().updateSession(this.session);
			} else {
				// With no messages yet, only the draft decides the session time and preview. An
				// empty input clears both the draft and the preview text.
				String inputMsg = this.inputEdit.getText().toString();
				if (!TextUtils.isEmpty(inputMsg)) {
					long draftTime = System.currentTimeMillis()+ IMConstants.fetchServerTimeOffset();
					saveDraft(this.session.getSessionId(),inputMsg + "@" + draftTime + buildDraftSuffix());
					this.session.setLastestTime(draftTime);
					this.session.setLastestMessage("");
					SessionManager.getInstance().updateSession(this.session);
				} else {
					clearDraft(session.getSessionId());
					SessionManager.getInstance().updateLastestMessage(session.getSessionId(), "");
				}

			}

		}
	}

	/**
	 * Serialises IMConstants' extra params as "-&-key,value;key,value". The comparison against
	 * "-&-" adds ";" before every entry but the first. For example, {a:1, b:2} gives "-&-a,1;b,2",
	 * in map iteration order. An empty map gives "". restoreDraft parses this format back.
	 */
	private String buildDraftSuffix() {
		StringBuffer sb = new StringBuffer();
		if (!IMConstants.getExtraParams().isEmpty()) {
			sb.append("-&-");
			Iterator<Map.Entry<String, String>> iterator = IMConstants.getExtraParams()
					.entrySet().iterator();
			while (iterator.hasNext()) {
				String strValue = "-&-";
				if (!strValue.equals(sb.toString())) {
					sb.append(";");
				}
				Map.Entry<String, String> entry = iterator.next();
				sb.append(entry.getKey());
				sb.append(",");
				sb.append(entry.getValue());
			}
		}
		
		return sb.toString();
	}

	final void startLoadTask() {
		new HideLoadingViewTask(this).execute(new Void[0]);
	}

	/**
	 * Opening the menu hides the face and more panels and the keyboard. Closing it hides all three
	 * panels, shows faceLayout and gives the input focus with the keyboard up. The two branches
	 * set mode icons 2 and 1 respectively.
	 */
	final void toggleMenuPanel() {
		this.menuPanelOpen = !menuPanelOpen;
		if (menuPanelOpen) {
			hideFacePanel();
			hideChatPanel();
			menuView.setModeIcon(2);
			postScrollToBottom();
			menuLayout.setVisibility(View.VISIBLE);
			ListUtils.hideSoftInput(this);
		} else {
			hideMenuPanel();
			menuView.setModeIcon(1);
			hideChatPanel();
			hideFacePanel();
			faceLayout.setVisibility(View.VISIBLE);
			inputEdit.requestFocus();
			ListUtils.showSoftInput(this);
		}
	}

	/**
	 * Showing the emoji view first hides the keyboard and the other two panels. Hiding it brings
	 * the keyboard back.
	 */
	final void toggleFacePanel() {
		if (faceView.getVisibility() != View.VISIBLE) {
			VoicePlayer.getInstance().hideKeyboard(inputEdit);
			hideChatPanel();
			hideMenuPanel();
			faceView.setVisibility(View.VISIBLE);
			faceView.showEmojiPages(5);
			postScrollToBottom();
		} else {
			hideFacePanel();
			ListUtils.showSoftInput(this);
		}
	}

	/**
	 * Empty input sends nothing. Text made only of spaces still passes, because isEmpty checks
	 * length alone. The message goes out as content type 0, the type whose body
	 * saveDraftAndLastMessage uses as the preview unchanged.
	 */
	final void sendTextMessage() {
		String msgBody = this.inputEdit.getText().toString();
		if (!TextUtils.isEmpty(msgBody)) {
			Messages messages = new Messages();
			messages.setMsgBody(msgBody);
			messages.setContentType(0);
			sendMessage(messages, null,publicChat);
			updateSendButton(msgBody);
			inputEdit.setText("");
			postScrollToBottom();
		}
	}



	/**
	 * Showing the more panel hides the menu, face panel and keyboard, then scrolls to the bottom.
	 * A second call hides it again.
	 */
	final void toggleChatPanel() {
		if (this.chatPanel.getVisibility() == View.GONE) {
			chatPanel.setVisibility(View.VISIBLE);
			hideMenuPanel();
			hideFacePanel();
			ListUtils.hideSoftInput(this);
			postScrollToBottom();
		} else {
			chatPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Request 1002 comes back in onActivityResult, which sends each returned ProductBean as a
	 * product card.
	 */
	private void openProductSearch() {
		Intent intent = new Intent(this, ProductSearchListActivity.class);
		intent.putExtra("isShareToIM", true);
		startActivityForResult(intent, 1002);
	}

	private void openSelectContact() {
		Intent intent = new Intent(this, SelectContactActivity.class);
		intent.putExtra("fromchat", "9");
		intent.putExtra("Sessions", session);
		startActivity(intent);
	}

	/**
	 * Clearing refreshEnabled and setting returningFromMedia makes the next two refreshTitle calls
	 * skip setViewByAction. A non-OK result for request 4369 scrolls the list to its end.
	 */
	private void openAlbum() {
		refreshEnabled = false;
		returningFromMedia = true;
		Intent intent = new Intent(this, AblumRecentActivity.class);
		intent.putExtra("single_tag", true);
		intent.putExtra("chat_tag", true);
		intent.putExtra("preSessionId", session.getSessionId());
		intent.putExtra("preGroupId",ChatUtils.getGroupMemberJids(session.getSessionId()));
		intent.putExtra("mSessions", session);
		intent.putExtra("public_chat", publicChat);
		startActivityForResult(intent, 4369);
	}

	/**
	 * Created lazily for callers that can run before initChatViews. initChatViews always builds a
	 * new adapter itself, replacing any earlier one.
	 */
	final ChatAdapter getChatAdapter() {
		if (this.chatAdapter == null) {
			chatAdapter = new ChatAdapter(this,imageLoader, avatarLoader, listView);
		}
		return chatAdapter;
	}

	/**
	 * In single chats, the peer is found in friendMap under the session id, so the session id
	 * doubles as the peer's friend id. The title prefers the stored alias, then the intent's
	 * "friendName" when FriendManager has no entry, then the stored name. Every caller wraps this
	 * call in a catch-all, because a missing entry fails here.
	 */
	private void refreshTitle() {
		if (this.session.getSessionType() == 0) {
			Friends friend = friendMap.get(session.getSessionId());
			Friends storedFriend = FriendManager.getInstance().getFriend(friend.getFriendId());
			if (storedFriend != null
					&& !TextUtils.isEmpty(storedFriend.getFriendAlias())) {
				titleText = storedFriend.getFriendAlias();
			} else if (storedFriend == null) {
				titleText = getIntent().getStringExtra("friendName");
			} else {
				titleText = storedFriend.getFriendName();
			}

			// Worked case after openAlbum (refreshEnabled false, returningFromMedia true): the
			// first call skips and sets refreshEnabled back to true. The second call skips and
			// clears returningFromMedia. Only the third call runs setViewByAction.
			if (refreshEnabled && !returningFromMedia)
				setViewByAction(friend.getFriendId());
			if (!refreshEnabled)
				refreshEnabled = true;
			else if (returningFromMedia) {
				returningFromMedia = false;
			}
			setTitleText(titleText);

		} else if (session.getSessionType() == 2 || session.getSessionType() == 5) {
			refreshGroupTitle();
		}
		refreshGroupAdapter();
	}

	/**
	 * A named group shows as "name(N人)", for example "Team(3人)" with 3 members. An unnamed group
	 * uses group_name_default formatted with the count. An unknown group id shows
	 * group_name_no_exists.
	 */
	private void refreshGroupTitle() {
		GroupChatInfo groupChatInfo = GroupChatDao.getInstance().findGroupChat(
				session.getSessionId());

		int memberCount = GroupChatMemberDao.getInstance().getMemberCount(session.getSessionId());
		if (groupChatInfo != null) {
			if (!TextUtils.isEmpty(groupChatInfo.getIsShowName())) {
				showName = groupChatInfo.getIsShowName();
			}
			titleText = groupChatInfo.getGroupChatName();
			if (TextUtils.isEmpty(titleText)) {
				titleText = getString(R.string.group_name_default, memberCount);
			} else {
				titleText = titleText + "(" + memberCount + "人)";
			}
		} else {
			titleText = getString(R.string.group_name_no_exists);
		}
		setTitleText(titleText);
	}

	/**
	 * Applies the showName setting to the adapter, for group sessions only.
	 */
	private void refreshGroupAdapter() {
		if (this.session.getSessionType() == 2) {
			if ("0".equals(showName)) {
				chatAdapter.setShowName(false);
			} else {
				chatAdapter.setShowName(true);
			}
			chatAdapter.notifyDataSetChanged();
		}
	}

	private void notifyAdapterChanged() {
		getChatAdapter().notifyDataSetChanged();
	}

	/**
	 * Posting to messageHandler defers the scroll until the current call has returned, so rows
	 * added in the same call are already in the adapter.
	 */
	final void postScrollToBottom() {
		messageHandler.post(new ScrollToBottomRunnable(this));
	}

	/**
	 * Swaps between the public-account menu tabs and the text input container. Returning to the
	 * tabs also closes every panel and the keyboard.
	 */
	final void toggleBottomBar() {
		if (this.bottomBar.tabLayout.getVisibility() == View.VISIBLE) {
			bottomBar.tabLayout.setVisibility(View.GONE);
			bottomBar.containerLayout.setVisibility(View.VISIBLE);
			bottomBar.sendButton.setBackgroundResource(R.drawable.aio_voicemode_btn);
		} else {
			bottomBar.tabLayout.setVisibility(View.VISIBLE);
			bottomBar.containerLayout.setVisibility(View.GONE);
			chatPanel.setVisibility(View.GONE);
			faceView.setVisibility(View.GONE);
			menuLayout.setVisibility(View.GONE);
			bottomBar.sendButton.setBackgroundResource(R.drawable.aio_textmode_btn);
			ListUtils.hideSoftInput(this);
		}
	}

	/**
	 * Both preference reads default to true, so a session with no stored flags passes. The checks
	 * run in a fixed order: removal from the group first, then dissolution, then an empty member
	 * list. Request 31 returns the edited member list.
	 */
	private void openGroupMenu() {
		boolean isSelf = (Boolean) SharedPreferencesUtil.getValue(
				SharedPreferencesUtil.FileType.KICKED_SELF,
				session.getSessionId(), Boolean.valueOf(true));
		boolean inChatGroup = (Boolean) SharedPreferencesUtil.getValue(
				SharedPreferencesUtil.FileType.INCHATGROUP,
				session.getSessionId(), Boolean.valueOf(true));
		if (!isSelf) {
			showToast("你已被移出讨论组");
		} else if (!inChatGroup) {
			showToast("该讨论组已解散");
		} else if (ListUtils.isEmpty(memberList)) {
			showToast("会话成员为空");
		} else {
			Intent intent = new Intent(this, GroupMenuActivity.class);
			intent.putExtra("SESSION", session);
			intent.putExtra("GROUP_CHAT_MEMBERS", memberList);
			startActivityForResult(intent, 31);
		}
	}

	/**
	 * Opens the peer's profile. When request 2000 returns without RESULT_OK, onActivityResult
	 * finishes the chat if the peer is no longer a friend.
	 */
	void openUserCard() {
		Friends friend = friendMap.get(session.getSessionId());
		Intent intent = new Intent(this, WeiBoCarteActivity.class);
		intent.putExtra("userId", friend.getFriendId());
		intent.putExtra("source", "0");
		startActivityForResult(intent, 2000);
	}

	/**
	 * The badge counts unread messages in every session except this one, and the
	 * "unReadUpdate_filter" broadcast keeps it current.
	 */
	private void registerUnreadReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("unReadUpdate_filter");
		registerReceiver(this.unreadReceiver, filter);
		int count = SessionManager.getInstance().sessionDao.getTotalUnreadExcept(session
						.getSessionId());
		setBadgeCount(count);
	}

	private void dismissCouponDialog() {
		if (couponDialog != null && couponDialog.isShowing()) {
			couponDialog.dismiss();
		}
	}

	/**
	 * Drops incoming messages whose id is already in the adapter's message map, and turns null
	 * into an empty list. The loop walks backwards so that removals do not shift entries not yet
	 * visited. For example, with {a} cached, the input [a, b] returns [b].
	 */
	List<Messages> filterDuplicates(List<Messages> newMessages) {
		if (newMessages == null) {
			newMessages = new ArrayList<Messages>();
		} else {
			Map<String, Messages> messageMap = getChatAdapter().getMessageMap();
			if(messageMap!=null){
				for (int i = (newMessages.size() - 1); i >= 0; --i) {
					Messages messages = newMessages.get(i);
					if (messageMap.containsKey(messages.getId())) {
						newMessages.remove(messages);
					}
				}
			}
		}
		return newMessages;
	}

	/**
	 * Skips a null receiver, such as one that was never created.
	 */
	private void unregisterSafely(BroadcastReceiver receiver) {
		if (receiver != null)
			unregisterReceiver(receiver);
	}

	/**
	 * Runs only when the result intent carries a new session. The views and listeners are rebuilt
	 * for that session, and onResume is called directly so the members, title and draft follow.
	 * The message id is blanked so it is sent as new, and content types 5 and 6 from other senders
	 * are rewrapped with the new session id.
	 */
	private void handleShareIntent(Intent intent, Messages messages,boolean notifyFlag) {
	if (readSessionExtras(intent)) {
		this.publicChat = false;
		initSensorAndFormat();
		initChatViews();
		bindListeners();
		onResume();
		messages.setId("");
		if (!UserSessionManager.getInstance().getAccountId().equals(messages.getFrom())) {
			if (messages.getContentType() == 5) {
				MessageFactory.wrapMsgBody(messages, this.session.getSessionId());
			} else if (messages.getContentType() == 6) {
				MessageFactory.wrapMsgBodyCopy(messages,this.session.getSessionId());
			}
		}
		sendMessage(messages, null,notifyFlag);
	  }
	}

	
	/**
	 * Hands the message to MessageSendManager with the current session, passing the flag given
	 * here rather than the field of the same name.
	 */
	void sendMessage(Messages message, SendCallback callback, boolean publicChat) {
		messageSender.send(message, session,publicChat);
	}
	

    /**
     * Every button press is reported through EventMsgReportTask. Only buttons of type "view" open
     * a page: the code passed to UnifyWebView is 13, or 9, 10 or 11 when the button name exactly
     * matches one of three labels.
     */
    void handleMenuButton(PublicButtonInfo.MenuButtonInfo bInfo, String sessionID) {
		String menuType = bInfo.getType();
		new EventMsgReportTask(friendHandler)
				.onResult(sessionID, UserSessionManager.getInstance().getAccountId(), menuType,bInfo.getKey());
		if (!menuType.equals("click")) {
			if (menuType.equals("view")) {
				int openWebCode = 13;
				if (!TextUtils.isEmpty(bInfo.getName())) {
					if ("物流查询".equals(bInfo.getName()))
						openWebCode = 9;
					else if ("订单查询".equals(bInfo.getName())){
						openWebCode = 10;
					} else if ("会员中心".equals(bInfo.getName())){
						openWebCode = 11;
					}
				}
				this.startActivity(UnifyWebView.createIntent(bInfo.getUrl(),openWebCode));
			}
		}
	}

	/**
	 * The message id is the current millis. Content type 3 is also the type whose upload progress
	 * onMessage draws on a ProgressBar.
	 */
	void sendVideoMessage(String videoPath, int mediaDuration, long filesize) {
		Messages messages = new Messages();
		messages.setContentType(3);
		messages.setLocalPath(videoPath);
		messages.setMediaDuration(mediaDuration);
		messages.setFilesize(new StringBuilder(String.valueOf(filesize)).toString());
		messages.setId(String.valueOf(System.currentTimeMillis()));
		sendMessage(messages, null,publicChat);
	}

	/**
	 * With no cached menu buttons, the public account shows the plain input bar, and the menu is
	 * fetched unless `menuLoaded` is set. With cached buttons, the menu tab replaces the input.
	 */
	void setupButtonBar(String sessionID, boolean menuLoaded) {
		// An empty session id leaves the bottom bar unchanged. The menu loader started below
		// reports back through friendHandler.
		if (!TextUtils.isEmpty(sessionID)) {
			List<PublicButtonInfo.MenuButtonInfo> menuButtonList = PublicMenuManager.getInstance().getMenuButtons(sessionID);
			if (ListUtils.isEmpty(menuButtonList)) {
                if (!menuLoaded) {
                    new PublicMenuLoader(friendHandler).onResult(sessionID);
                }
				bottomBar.sendButton.setVisibility(View.GONE);
				bottomBar.tabLayout.setVisibility(View.GONE);
				bottomBar.containerLayout.setVisibility(View.VISIBLE);
			} else {
				bottomBar.sendButton.setVisibility(View.VISIBLE);
				bottomBar.tabLayout.setVisibility(View.VISIBLE);
				bottomBar.containerLayout.setVisibility(View.GONE);
				chatPanel.setVisibility(View.GONE);
				faceView.setVisibility(View.GONE);
				bottomBar.sendButton.setBackgroundResource(R.drawable.aio_textmode_btn);
				bottomBar.tabLayout.setButtonInfos(menuButtonList);
				bottomBar.tabLayout.setTabChangeListener(new MenuButtonClickListener(this, sessionID));
			}

		}
	}

	/**
	 * Returns false when there are no extras or no session, and for a group session without
	 * members. Session type 5 is rewritten to 2 and saved, so later code sees only type 2 for
	 * groups.
	 */
	private boolean readSessionExtras(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			this.session = (Sessions) bundle.getSerializable("SESSION");
			if (this.session != null) {
				if (session.getSessionType() == 5) {
					session.setSessionType(2);
					SessionManager.getInstance().updateSession(this.session);
				}

				this.members = (Object[]) bundle.getSerializable("MEMBERS");
                // The double negative reduces to this: stop only when the session is a group (type
                // 2) and members is null or empty.
                if (!(this.session.getSessionType() != 2 || (this.members != null && this.members.length > 0))) {
                    return false;
                }
				// Single chats are expected to carry the current account in slot 0. When
				// FriendManager has no entry for it, the account info is converted into a Friends
				// object instead.
				if (this.session.getSessionType() != 2 && this.members[0] == null) {
					this.members[0] = FriendManager.getInstance().getFriend(
							UserSessionManager.getInstance().getAccountId());
					if (this.members[0] == null) {
						this.members[0] = VoicePlayer.getInstance().convertToFriend(
										UserSessionManager.getInstance().getAccountInfo());
					}
				}
				this.memberList = new ArrayList<Friends>();
				this.friendMap = new HashMap<String, Friends>();
				for (int i = 0; i < this.members.length; i++) {
					Friends friends = (Friends) this.members[i];
					this.memberList.add(friends);
					String key;
					if (friends != null) {
						key = friends.getFriendId();
					} else {
						key = System.currentTimeMillis() + "_id";
					}
					this.friendMap.put(key, friends);
				}
				if (this.session.getSessionType() != 2) {
					this.pendingMember = this.members[0] == null || this.members[1] == null;
				}
				this.newChat = bundle.getBoolean("newchat", false);
				this.sourceTag = bundle.getString("fromSelectContactsAcitivity");
				this.cardMessage = (Messages) bundle.getSerializable("cardmessages");
				return true;
			}
		}
		return false;
	}

	/**
	 * True only when the key is present and its value equals the one given. A missing key gives
	 * false rather than a null comparison.
	 */
	boolean hasImFlag(String key, String value) {
		return IMConstants.getExtraParams().containsKey(key) ? (IMConstants.getExtraParams().get(key)
				.equals(value)) : false;
	}

	/**
	 * Voice mode: the record button takes the place of the input box and the keyboard closes.
	 */
	final void showVoiceInput() {
		inputEdit.setVisibility(View.GONE);
		recorderButton.setVisibility(View.VISIBLE);
		voiceToggleView.setVisibility(View.VISIBLE);
		menuView.setModeIcon(1);
		ListUtils.hideSoftInput(this);
	}

	final void showKeyboardInput() {
		recorderButton.setVisibility(View.GONE);
		voiceToggleView.setVisibility(View.GONE);
		inputEdit.setVisibility(View.VISIBLE);
		menuView.setModeIcon(2);
		inputEdit.requestFocus();
		ListUtils.showSoftInput(this);
	}

	/**
	 * Turns the loudspeaker on or off for voice playback, as the SPEAKER_ON setting says.
	 */
	private void setSpeakerMode(boolean on) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(on);
	}

	/**
	 * Each hide helper changes visibility only when the view is shown, so calling it on a hidden
	 * view does nothing.
	 */
	final void hideChatPanel() {
		if (this.chatPanel.getVisibility() == View.VISIBLE) {
			this.chatPanel.setVisibility(View.GONE);
		}
	}

	final void hideFacePanel() {
		if (this.faceView.getVisibility() == View.VISIBLE) {
			this.faceView.setVisibility(View.GONE);
		}
	}

	final void hideMenuPanel() {
		if (this.menuLayout.getVisibility() == View.VISIBLE) {
			this.menuLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * For a session already stored in SessionDao, only the draft preference is written. For an
	 * unstored session, a pending new-message image path is moved into the session, the flags are
	 * cleared and the session is passed to notifySession, and then the draft is written. With no
	 * session object, the draft is cleared.
	 */
	private void saveDraft(String sessionID, String message) {
		if (SessionDao.getInstance().exists(sessionID)) {
			SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.Drafts, sessionID, message);
		} else if (session != null) {
			boolean newMessageFlg = (Boolean) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageFlag",
					Boolean.valueOf(false));
			String pathView = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageImagePath","");
			if (newMessageFlg && !TextUtils.isEmpty(pathView)) {
                session.setImgpath(pathView);
                newChat = false;
                clearNewMessageFlag();
            }
			SessionManager.getInstance().notifySession(session);
			SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.Drafts,
					session.getSessionId(), message);
		} else {
			clearDraft(sessionID);
		}
	}

	/**
	 * Text with a trimmed length above zero shows moreButton and hides imageView; blank or
	 * whitespace-only text does the reverse.
	 */
	void updateSendButton(String message) {
		LogUtil.logInfo(TAG, "text= " + message + " length= "
				+ message.length());
		if (TextUtils.getTrimmedLength(message) != 0) {
			bottomBar.moreButton.setEnabled(true);
			bottomBar.moreButton.setVisibility(View.VISIBLE);
			bottomBar.imageView.setVisibility(View.GONE);
		} else {
			bottomBar.moreButton.setVisibility(View.GONE);
			bottomBar.imageView.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * A non-blank name that passes both FriendUtils checks returns at once. Any other value opens
	 * the group member picker with the current account left out, and request 1000 returns the
	 * member picked.
	 */
	void maybeSelectMembers(String atName) {
		if (!TextUtils.isEmpty(atName) && !" ".equals(atName)
				&& !FriendUtils.containsControlChars(atName)
				&& FriendUtils.isValidName(atName)) {
			return;
		}
		List<GroupChatMembers> groupChatMembers = GroupChatMemberDao.
				getInstance().getGroupChatMembers(session.getSessionId());
		for (GroupChatMembers chatMember : groupChatMembers) {
			if (chatMember.getMemberjid().equals(UserSessionManager.getInstance().getAccountId())) {
				// The loop breaks straight after the removal, so the for-each iterator never
				// advances over the changed list.
				groupChatMembers.remove(chatMember);
				break;
			}
		}
		Intent intent = new Intent(this, SelectGroupMembersAcitivity.class);
		intent.putExtra("members", (ArrayList<GroupChatMembers>)groupChatMembers);
		startActivityForResult(intent, 1000);
	}

	/**
	 * Removes at most one param per call: the first entry, in map order, whose key does not occur
	 * in the jid. The break stops iteration right after the removal.
	 */
	void removeMatchedFlag(String jid) {
		if (!IMConstants.getExtraParams().isEmpty()) {
			for (Map.Entry<String, String> tmpVar : IMConstants.getExtraParams().entrySet()) {
				if (!jid.contains(tmpVar.getKey().toString())) {
					IMConstants.getExtraParams().remove(tmpVar.getKey());
					break;
				}
			}
		}
	}

	private void clearDraft(String sessionID) {
		SharedPreferencesUtil.removeValue(SharedPreferencesUtil.FileType.Drafts, sessionID);
	}

	/**
	 * Reverses the format built by saveDraftAndLastMessage. For example, "hi@1000-&-a,1;b,2"
	 * yields the text "hi" and replaces the params with {a:1, b:2}. The text is cut at the last
	 * "@", so "x@y@1000" yields "x@y". A draft with no "@" yields "".
	 */
	private String restoreDraft(String sessionID) {
		String draft = (String)SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.Drafts, sessionID, "");
		String inputText = "";
		if (!TextUtils.isEmpty(draft)) {
			String[] drafts = splitDraft(draft);
			if (drafts[0].lastIndexOf("@") != -1) {
                inputText = drafts[0].substring(0, drafts[0].lastIndexOf("@"));
            }
			if (drafts.length > 1) {
				IMConstants.getExtraParams().clear();
				String[] tmpStrs = drafts[1].split(";");
				for (int i = 0; i < tmpStrs.length; i++) {
					IMConstants.getExtraParams().put(tmpStrs[i].split(",")[0], tmpStrs[i].split(",")[1]);
				}
			}
			return inputText;
		}
		return inputText;
	}

	/**
	 * Splits a stored draft into "text@millis" and, when present, the params after the last "-&-".
	 */
	private String[] splitDraft(String draft) {
		// Splitting happens only when the part before the last "-&-" ends in "@digits" and the
		// part after does not, so "-&-" typed in the text is left alone. For example, "a-&-b@1000"
		// is kept whole, because "a" does not end in "@digits".
		int sep = draft.lastIndexOf("-&-");
		if (sep != -1 && draft.substring(0, sep).matches("(?s).*@\\d+")
				&& !draft.substring(sep + 3).matches("(?s).*@\\d+")) {
			return new String[] { draft.substring(0, sep), draft.substring(sep + 3) };
		}
		return new String[] { draft };
	}

	/**
	 * Public accounts get the menu or input bar chosen by setupButtonBar. Other chats always get
	 * the plain input container with the send button hidden.
	 */
	private void setViewByAction(String sessionID) {
		LogUtil.logInfo(TAG, "setViewByAction");
		if (this.publicChat) {
			setupButtonBar(sessionID, false);
		} else {
			bottomBar.tabLayout.setVisibility(View.GONE);
			bottomBar.containerLayout.setVisibility(View.VISIBLE);
			bottomBar.sendButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Listens for connectivity changes plus one app-defined action. The receiver stays registered
	 * until onDestroy.
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		filter.addAction("suning.com.snvcard");
		registerReceiver(chatReceiver, filter);
	}
	
	/**
	 * Registered from onRefresh and removed in onPause, with receiverRegistered keeping the two in
	 * step.
	 */
	private void registerAddFriendReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("queryAddFriendVerify");
		registerReceiver(addFriendReceiver, filter);
	}

	/**
	 * Looks up the proximity sensor that onResume registers and onPause unregisters, and caches
	 * the shared session helper and message sender singletons.
	 */
	private void initSensorAndFormat() {
		timeFormat = new SimpleDateFormat("HHmmss");
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		this.sendService = ChatSessionHelper.getInstance();
		this.messageSender = MessageSendManager.getInstance();
	}

	/**
	 * Loads page 1 with 12 messages and logs how long the query took. An empty page leaves the
	 * adapter unchanged and does not scroll.
	 */
	private void loadRecentMessages() {
		long startTime = System.currentTimeMillis();
		ArrayList<Messages> messages = MessageDb.getInstance().getMessagesPage(session.getSessionId(),1, 12);
		long usedTime = System.currentTimeMillis() - startTime;
		LogUtil.logError(TAG, "size= " + messages.size()+" time2= "+usedTime);
		if (!ListUtils.isEmpty(messages)) {
			getChatAdapter().prependMessages(messages);
			listView.setAdapter(getChatAdapter());
			postScrollToBottom();
		}

	}

	/**
	 * The header background depends on whether the session is a group. The speaker state comes
	 * from the SPEAKER_ON preference, which defaults to off.
	 */
	private void initChatViews() {
		if (this.session.getSessionType() == 2) {
			setHeaderBackground(R.drawable.top_group_bg);
		} else {
			setHeaderBackground(R.drawable.app_top_bg);
		}
		setSpeakerMode(((Boolean) SharedPreferencesUtil.getValue(
				SharedPreferencesUtil.FileType.MESSAGE, "SPEAKER_ON",
				Boolean.valueOf(false))).booleanValue());

		listView = (ListView) this.findViewById(R.id.chat_listview);
		listView.setOnTouchListener(this);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		panelLayout = (RelativeLayout) findViewById(R.id.aio_bottom);
		voiceToggleView = (TextView) findViewById(R.id.iv_switch);
		faceLayout = (RelativeLayout) findViewById(R.id.aio_face_layout);
		menuLayout = (LinearLayout) findViewById(R.id.aio_menu_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomLayout.bringToFront();
		recorderButton = (RecorderButton) findViewById(R.id.aio_voice_btn);
		this.recordLayout = (RelativeLayout) findViewById(R.id.aio_record_container);
		this.recordController = new VoiceRecordPopup(this,recordLayout, recorderButton);
		inputEdit = (EditText) findViewById(R.id.aio_input_edit);
		faceView = (ChatFaceView) findViewById(R.id.aio_emoji_pagers);
		titleView = (TextView) findViewById(R.id.aio_group_title);
		speakerIcon = (ImageView) findViewById(R.id.aio_speaker_iv);
		// Submitted with code 772, the same code onMessage handles by passing the result list to
		// faceView.loadEmojiShops.
		TaskCoreManager.getInstance().submit(new EmotionLoadTask(this, 772, registrationId));
		this.sessionImage = findImageView(R.id.title_head_iv);
		this.chatPanel = (ChatPanelView) findViewById(R.id.aio_more_panel);
		// The adapter gets the session type, messageHandler and this activity as listener before
		// it is attached, and loadRecentMessages then fills it.
		chatAdapter = new ChatAdapter(this, imageLoader, this.avatarLoader,this.listView);
		chatAdapter.setChatType(this.session.getSessionType());
		chatAdapter.setHandler(messageHandler);
		chatAdapter.setListener(this);
		listView.setAdapter(chatAdapter);
		menuView = (ChatMenuView) findViewById(R.id.aio_menu_host_view);
		loadRecentMessages();
	}

	/**
	 * bottomBar is assigned last, from menuView's holder. Code that reads bottomBar, such as
	 * setupButtonBar and updateSendButton, depends on this having run.
	 */
	private void bindListeners() {
		this.clickListener = new ChatClickListener(this);
		this.inputEdit.setOnLongClickListener(longClickListener);
		this.inputEdit.setOnFocusChangeListener(focusListener); 
		this.inputEdit.setOnClickListener(inputClickListener);
		// The image-aware scroll listener reports scroll state to scrollListener and positions to
		// onScrollChanged.
		ImageOnScrollListener scrollListener = new ImageOnScrollListener(imageLoader, null);
		scrollListener.setOnScrollStateListener(this.scrollListener);
		scrollListener.setOnScrollPositionListener(this);
		this.listView.setOnScrollListener(scrollListener);
		this.voiceToggleView.setOnClickListener(clickListener);
		this.recorderButton.setup(this, recordListener);
		this.inputEdit.addTextChangedListener(inputWatcher);

		this.menuView.setClickListeners(true, this.clickListener);
		this.bottomBar = this.menuView.getViewHolder();
	}

	/**
	 * Closes the more and face panels, then loads older history in the background.
	 */
	final void loadOlderMessages() {
		hideChatPanel();
		hideFacePanel();
		new HistoryLoadTask(this).execute(new Void[0]);
	}

	/**
	 * Dispatches the more-panel item ids. The ticket and coupon requests answer through
	 * onTaskResult.
	 */
	public void handleRequestCode(int code) {
		switch (code) {
		case 0x7f02035b:
			sendService.requestTicket(this,session.getSessionId(),"",this);
			break;
		case 0x7f02035c:
			openSelectContact();
			break;
		case 0x7f020395: // 照片
			openAlbum();
			break;
		case 0x7f02039a: // 搜索
			openProductSearch();
			break;
		// The camera case registers videoReceiver before leaving the screen, and onResume
		// unregisters it on return.
		case 0x7f0203a3: // 拍摄
			refreshEnabled = false;
			returningFromMedia = true;
			videoReceiver = new VideoReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("video_filter");
			registerReceiver(this.videoReceiver, filter);
			Intent intent = new Intent(this, CaptureVideoActivity.class);
			intent.putExtra("sessionid", session.getSessionId());
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onScrollChanged(int firstPosition, int lastPosition,int totalCount) {
		if (firstPosition + lastPosition == totalCount) {
			unreadHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onTaskResult(Message message, Object result, int what) {
		if (what == 1) {
			if (result != null) {
				GetTicketInfoResponse ticketResponse = (GetTicketInfoResponse)result;
				if (ticketResponse.getSuccessFlg().equals("1")) {
					String couponType = ticketResponse.getCouponType();
					String couponAmout = ticketResponse.getCouponAmout();
					String msgBody = "我给你发了一张"+couponAmout+"元的"+couponType;
					if (!TextUtils.isEmpty(msgBody)) {
						Messages messages = new Messages();
						messages.setMsgBody(msgBody);
						messages.setContentType(0);
						sendMessage(messages, null,publicChat);
					}
				} else {
					showToast(ticketResponse.getErrorMsg());
				}
			}
		} else if (what == 2) {
			if (result != null) {
				ticketResponse = (SearchTicketResponse)result;
				if (ticketResponse.getSuccessFlg().equals("1")) {
					couponDialog = new CouponListDialog(this, R.style.commom_ui_dialog);
					couponDialog.show();
					couponDialog.setCoupons(ticketResponse.couponList);
					couponDialog.setItemClickListener(this);
				} else {
					showToast(ticketResponse.getErrorMsg());
				}
			}
		} else {
			if (result != null) {
				@SuppressWarnings("unchecked")
				ArrayList<Messages> messages = (ArrayList<Messages>)result;
				if (!ListUtils.isEmpty(messages)) {
					getChatAdapter().prependMessages(messages);
					getChatAdapter().notifyDataSetChanged();
				}
			}
		}
		
	}

	@Override
	protected void onHeaderButtonClicked(Button button) {
		if (this.publicChat) {
			openUserCard();
		} else {
			openGroupMenu();
		}
	}

	@Override
	public boolean accept(Message args0) {
		boolean result = true;
		LogUtil.logInfo(TAG, "verityCondition");
		switch (args0.what) {
		case 771:
		case 772:
		case 1780:
			break;
		default:
			if (args0.obj == null) {
				result = false;
			} else if (!(args0.obj instanceof Messages)) {
				if (args0.what == 1309) {
					String sessionID = (String) args0.obj;
					result = sessionID.equals(this.session.getSessionId()) ? true
							: false;
				}
			}
			break;
		}
		
		return result;
	}

	@Override
	public void onRefresh() {
		if (!receiverRegistered) {
			registerAddFriendReceiver();
			receiverRegistered = true;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean onMessage(Message msg) {
		// Cleared on every message, so refreshTitle calls made from here skip setViewByAction and
		// set the flag back to true. The method returns false in every path.
		refreshEnabled = false;
		LogUtil.logInfo(TAG, "what= " + msg.what);
		int what = msg.what;
		switch (what) {
		case 587:
			notifyAdapterChanged();
			break;
		case 771:
			TaskCoreManager.getInstance().submit(new EmotionShopLoadTask(this, 772, registrationId));
			break;
		case 772:
			if (msg.obj != null) {
				ArrayList emotions = (ArrayList) msg.obj;
				faceView.loadEmojiShops(emotions);
			}
			break;
		case 1043:
			getChatAdapter().notifyDataSetChanged();
			break;
		case 1284:
		case 1289:
		case 1290:
		case 1291:
		case 1294:
		case 1296:
		case 1306:
			try {
				refreshTitle();
			} catch (Exception e) {
				LogUtil.logError(TAG, e.toString());
			}
			break;
		case 1287: {
			// Ignored for groups and while the peer is already pending. When the list holds this
			// session's id, the peer is dropped: friendMap keeps the current account plus a null
			// placeholder, and slot 1 is nulled.
			if (session.getSessionType() == 2 || pendingMember) {
                break;
            }
			ArrayList<String> sessionIDs = (ArrayList<String>) msg.obj;
			if (sessionIDs != null) {
				Iterator<String> iterator = sessionIDs.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().equals(session.getSessionId())) {
						this.friendMap.clear();
						friendMap.put(UserSessionManager.getInstance().getAccountId(),
								(Friends) (this.members[0] = FriendManager.getInstance().getFriend(
										UserSessionManager.getInstance().getAccountId())));
						friendMap.put(System.currentTimeMillis() + "_id",
								(Friends) (this.members[1] = null));
						this.pendingMember = true;
						break;
					}
				}
			}
			break;
		}
		case 1288:
			try {
				refreshTitle();
			} catch (Exception e) {
				LogUtil.logError(TAG, e.toString());
			}
			break;
		case 1292:
			if (chatAdapter != null) {
				chatAdapter.notifyDataSetChanged();
			}
			break;
		case 1293: // 会话成员加入
			// Fills the pending peer for a single chat. Slot 0 is rebuilt as in readSessionExtras,
			// slot 1 and friendMap get the new friend, the title refreshes and a "joined" line is
			// added to the conversation.
			if (session.getSessionType() != 2 && pendingMember) {
				Friends fri = (Friends) msg.obj;
				this.friendMap.clear();
				friendMap.put(UserSessionManager.getInstance().getAccountId(),
						(Friends) (this.members[0] = FriendManager.getInstance().getFriend(
								UserSessionManager.getInstance().getAccountId())));
				if (this.members[0] == null) {
					friendMap.put(UserSessionManager.getInstance().getAccountId(),
							(Friends) (this.members[0] = VoicePlayer.getInstance().convertToFriend(
											UserSessionManager.getInstance().getAccountInfo())));
				}
				friendMap.put(fri.getFriendId(), (Friends) (this.members[1] = fri));
				this.pendingMember = false;
				try {
					refreshTitle();
				} catch (Exception e) {
					LogUtil.logError(TAG, e.toString());
				}
				VoicePlayer.getInstance().addHeadline(this.session.getSessionId(),
						getString(R.string.tip_joined_conversation, fri.getFriendName()),true);
			}
			break;
		case 1295:
			try {
				refreshTitle();
			} catch (Exception e) {
				LogUtil.logError(TAG, e.toString());
			}
			break;
		case 1297: {
			// A null friend ends the handling with false. Otherwise the peer entry under the
			// session id is replaced, and the member list is reloaded from ChatSessionHelper.
			Friends fri = (Friends) msg.obj;
			if (fri == null) {
                return false;
            }
			friendMap.remove(session.getSessionId());
			friendMap.put(this.session.getSessionId(), fri);
			memberList = ChatSessionHelper.getInstance().getSessionMembers(this.session);
			try {
				refreshTitle();
			} catch (Exception e) {
				LogUtil.logError(TAG, e.toString());
			}
			break;
		}
		case 1298: {
			Messages item = (Messages) msg.obj;
			
			if (item.isNotifyMe()) {
				item.setMsgBody(item.getMsgBody());
			}
			int contentType = item.getContentType();
			// Content types 8 and 7 start with a play time of 0.
			if (contentType == 8 || contentType == 7) {
				item.setPlayTime(0);
			}
			if (item.getSession_id().equals(this.session.getSessionId())) {
				// A message from someone else, arriving while the last row is off screen, and not
				// offline, raises the unread count. For example, the third such message sends 3.
				// Any other message sends 0.
				if (!UserSessionManager.getInstance().getAccountId().equals(item.getFrom())
						&& (listView.getCount() - 1 != listView.getLastVisiblePosition())
						&& !item.isOffline()) {
					unreadHandler.sendEmptyMessage(++(newMessageCount));
				} else {
					unreadHandler.sendEmptyMessage(0);
				}
				getChatAdapter().addMessage(item);
			}
			break;
		}
		case 1299: { // 上传完成/发送状态更新
			// Updates the adapter's cached copy of a sent message with the new status, paths and
			// time, matched by id.
			Messages tmpMessage = (Messages) msg.obj;
			if (tmpMessage != null) {
				LogUtil.logInfo(TAG, "消息更新 time:" + tmpMessage.getTime());
				Map<String, Messages> messageMap = this.getChatAdapter().getMessageMap();
				if (messageMap.containsKey(tmpMessage.getId())) {
					Messages cacheMsg = messageMap.get(tmpMessage.getId());
					synchronized (IMConstants.getUploadProgressMap()) {
						IMConstants.UploadProgressInfo info = IMConstants
								.getUploadProgressMap().get(cacheMsg.getId());
						// A send flag of -1 keeps the upload indicator. Any other flag clears it:
						// a ProgressBar for content type 3 and the percentage text otherwise. The
						// entry then leaves the shared progress map, which is locked for the whole
						// check.
						boolean flag = tmpMessage.getSendFlag() == -1 ? false : true;
						// 取消上传进度条
						if (flag && info != null && info.getShowView() != null) {
							if (cacheMsg.getContentType() == 3) {
								ProgressBar uploadProgress = (ProgressBar) info.getShowView();
								if (uploadProgress != null) {
									uploadProgress.setProgress(0);
									uploadProgress.setVisibility(View.GONE);
									IMConstants.getUploadProgressMap().remove(cacheMsg.getId());
									LogUtil.logDebug(TAG, "视频上传完成,取消进度条");
								}
							} else { 
								TextView progressTxtView = (TextView) info.getShowView()
										.findViewById(R.id.upload_progress_tv);
								if (progressTxtView != null) {
									progressTxtView.setText("");
									IMConstants.getUploadProgressMap().remove(cacheMsg.getId());
								}
							} 
						}
					} 
					cacheMsg.setSendFlag(tmpMessage.getSendFlag());
					if (!TextUtils.isEmpty(tmpMessage.getLocalPath()))
						cacheMsg.setLocalPath(tmpMessage.getLocalPath());
					if (!TextUtils.isEmpty(tmpMessage.getIconLocalPath()))
						cacheMsg.setIconLocalPath(tmpMessage.getIconLocalPath());

					if (tmpMessage.getTime() != 0) {
						cacheMsg.setTime(tmpMessage.getTime());
						this.getChatAdapter().updateMessageTime(tmpMessage.getId(),
								tmpMessage.getTime());
					}
					// For a message sent by the current account, the list jumps to its end.
					if (UserSessionManager.getInstance().getAccountId()
							.equals(tmpMessage.getFrom())) // 说明是自己发的消息
						listView.setSelection(this.getChatAdapter().getCount() + 1);

					// Because && binds tighter than ||, the extra params are cleared when the
					// content type is anything but 7, 8 or 2, or when the message is marked
					// notify-me.
					if (tmpMessage.getContentType() != 7
							&& tmpMessage.getContentType() != 8
							&& tmpMessage.getContentType() != 2
							|| tmpMessage.isNotifyMe()) {
						IMConstants.getExtraParams().clear();
					}
				}
				// Reset on every non-null update, even when the id is not in the adapter.
				this.pendingText = "";
			}
			break;
		}
		case 1301:
			VoicePlayer.getInstance().addHeadline(session.getSessionId(),
							getString(R.string.I) + " 发送好友验证",true);
			break;
		case 1305:
			try {
				refreshTitle();
			} catch (Exception e) {
				LogUtil.logError(TAG, e.toString());
			}
			break;
		case 1309: {
			String sessionID = (String) msg.obj;
			if (session.getSessionId().equals(sessionID)) {
				this.getChatAdapter().getMessages().clear();
				this.getChatAdapter().notifyDataSetChanged();
			}
			break;
		}
		case 1314: { // 上传进度
			// arg1 carries the percentage. For example, 40 becomes "40%" in the text view for
			// images, or a progress of 40 on the bar for content type 3.
			Messages mess = (Messages) msg.obj;
			synchronized (IMConstants.getUploadProgressMap()) {
				IMConstants.UploadProgressInfo info = IMConstants
						.getUploadProgressMap().get(mess.getId());
				if (info != null) {
					View parentLayout = info.getShowView();
					if (parentLayout != null) {
						if (mess.getContentType() == 3) {
							((ProgressBar) parentLayout).setProgress(msg.arg1);
							LogUtil.logDebug(TAG, "视频上传进度条:" + msg.arg1);
						} else {
							((TextView) parentLayout.findViewById(R.id.upload_progress_tv))
									.setText(new StringBuilder(String.valueOf(msg.arg1)).append("%").toString());
							LogUtil.logDebug(TAG, "图片上传进度条:" + msg.arg1);
						}
					}
				}
			}
			break;
		}
		case 1315:
			if (getChatAdapter() != null) {
				getChatAdapter().notifyDataSetChanged();
			}
			break;
		case 1319:
			VoicePlayer.getInstance().addHeadline(this.session.getSessionId(), getString(R.string.transfer_worker),true);
			break;
		case 1320:
			VoicePlayer.getInstance().addHeadline(this.session.getSessionId(), getString(R.string.transfer_robot),true);
			break;
		case 1321: {
			// A reload request for this session sets reloadPending and runs the history task.
			String sessionId = (String) msg.obj;
			if (session != null && sessionId.equals(session.getSessionId())) {
				this.reloadPending = true;
				loadOlderMessages();
			}
			break;
		}
		case 1322:
			if (chatAdapter != null) {
				chatAdapter.notifyDataSetChanged();
			}
			break;
		case 1780:
			// Re-applies the bottom bar for the peer stored under the session id.
			setViewByAction(friendMap.get(session.getSessionId()).getFriendId());
			break;
		default:
			break;
		}
		return false;
	}

	
	/**
	 * Resets both new-message preferences together, so restoreSessionImage and saveDraft see no
	 * pending image.
	 */
	public void clearNewMessageFlag() {
		// 清除标记
		SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageFlag", Boolean.valueOf(false));
		// 清除路径
		SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.NEW_MESSAGE, "newMessageImagePath", "");
	}

	@Override
	protected void goBack() {
		onBackPressed();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 31:
             // An empty member list back from the group menu finishes the chat. Exactly two
             // members in a non-group session titles the chat with the second member's alias, or
             // their name when the alias is empty. Larger lists use the default group name
             // formatted with the size. memberList is then replaced in place.
             if (data == null) {
					finish();
					break;
				}

				List<Friends> backList = (List<Friends>) data.getSerializableExtra("backList");
				if (ListUtils.isEmpty(backList)) {
					finish();
					return;
				}
				if (backList.size() > 1) {
					if ((this.session.getSessionType() != 2) && backList.size() <= 2) {
						if (TextUtils.isEmpty(backList.get(1).getFriendAlias())) {
							setTitleText(backList.get(1).getFriendName());
						} else {
							setTitleText(backList.get(1).getFriendAlias());
						}
					} else {
						String groupChatNameStr = getString(R.string.group_name_default);
						groupChatNameStr = String.format(groupChatNameStr, backList.size());
						setTitleText(groupChatNameStr);
					}
				}
				memberList.clear();
				for (int i = 0; i < backList.size(); i++) {
					memberList.add(backList.get(i));
				}
				break;
			case 1000: // 选择群组成员
             // The picked member is forwarded to messageHandler as what 202 with arg1 1.
             this.memberSelected = true;
				Friends friend = (Friends) data.getSerializableExtra("member");
				if (friend != null) {
					Message message = Message.obtain();
					message.what = 202;
					message.arg1 = 1;
					message.obj = friend;
					messageHandler.sendMessage(message);
				}
				break;
			case 1002: //商品查询
             Iterator<ProductBean> mproducts_search = data.<ProductBean>getParcelableArrayListExtra("data").iterator();
				while (mproducts_search.hasNext()) {
					ProductBean mproduct = mproducts_search.next();
					sendMessage(MessageFactory.fromProductBean(mproduct, this.session.getSessionId()),null,publicChat);
				}
				break;
			case 1003:
             // Re-sends the adapter's selected message through handleShareIntent. A visible record
             // button is switched back by simulating a click on the input, and the more and face
             // panels are closed.
             handleShareIntent(data, chatAdapter.getSelectedMessage(),false);
				if (recorderButton.getVisibility() == View.VISIBLE) {
					clickListener.onClick(this.inputEdit);
				}
				if (chatPanel.getVisibility() == View.VISIBLE) {
					chatPanel.setVisibility(View.GONE);
				}
				if (faceView.getVisibility() == View.VISIBLE) {
					faceView.setVisibility(View.GONE);
				}
				break;
			case 105:
             // Missing extras fall back to a duration and size of 0.
             sendVideoMessage(
						data.getStringExtra("video_path"),
						data.getIntExtra("video_time", 0),
						data.getLongExtra("video_size", 0));
				break;
			default:
				break;
			}
		} else {
			if (resultCode == 98) {
				finish();
			} else if (requestCode == 2000) {
				if (!FriendManager.getInstance().hasFriend(session.getSessionId())) {
					finish();
				}
			} else if (requestCode == 4369) {
				listView.setSelection(this.chatAdapter.getCount() - 1);
				chatAdapter.notifyDataSetChanged();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (session.getSessionType() == 2)
			this.saveDraftAndLastMessage();
		if ("fromSelectContactsAcitivity".equals(this.sourceTag)) {
			Intent intent = new Intent();
			intent.setClass(this, FrameActivity.class);
			startActivity(intent);
			this.finish();
		} else
			this.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!draftSaved) {
			this.saveDraftAndLastMessage();
			this.draftSaved = true;
		}
		if (newChat) {
			clearNewMessageFlag();
		}
		getChatAdapter().clearAll();
		postScrollToBottom();
		unregisterSafely(chatReceiver);
		unregisterSafely(unreadReceiver);
		VoicePlayer.getInstance().stopPlayer();
	}

	@Override
	public void onItemClick(AdapterView<?> args0, View args1, int args2,
			long args3) {
		dismissCouponDialog();
		SearchTicketResponse.Coupon coupon = ticketResponse.couponList.get(args2);
		sendService.requestTicket(this,session.getSessionId(),coupon.couponType,this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float sensorValue = event.values[0];
		if (sensorValue >= this.proximitySensor.getMaximumRange()) {
			speakerIcon.setVisibility(View.GONE);
		} else if (VoicePlayer.getInstance().isPlaying()) {
			speakerIcon.setVisibility(View.VISIBLE);
			speakerIcon.bringToFront();
		} else {
			speakerIcon.setVisibility(View.GONE);
		}
		
		boolean on = (Boolean) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.MESSAGE, "SPEAKER_ON",
				Boolean.valueOf(false));
		// With the speaker setting off, playback restarts when proximity changes. Near restarts
		// the list in mode 2 after message 201; far sends 200 and resumes in mode 1 from the
		// current position.
		if (!on) {
			if (sensorValue < this.proximitySensor.getMaximumRange()) {
				if (VoicePlayer.getInstance().isPlaying()) {
					VoicePlayer.getInstance().stopPlayer();
					ArrayList<MessageItem> playList = VoicePlayer.getInstance().getPlayList();
					if ((playList != null) && (playList.size() > 0)) {
                     messageHandler.sendEmptyMessage(201);
						VoicePlayer.getInstance().play(playList, this,R.anim.chat_voice_play, 2);
					}
				}
			} else if (VoicePlayer.getInstance().isPlaying()) {
				messageHandler.sendEmptyMessage(200);
				int index = VoicePlayer.getInstance().getCurrentPosition();
				VoicePlayer.getInstance().stopPlayer();
				ArrayList<MessageItem> playList = VoicePlayer.getInstance().getPlayList();
				if ((playList != null) && (playList.size() > 0)) {
					VoicePlayer.getInstance().playFrom(playList, this,
							R.anim.chat_voice_play, 1, index);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		if (this.chatAdapter != null) {
			chatAdapter.releaseResources();
		}
		super.onStop();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		ListUtils.hideSoftInput(this);
		hideChatPanel();
		hideFacePanel();
		hideMenuPanel();
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (this.chatPanel.getVisibility() == View.VISIBLE) {
				hideChatPanel();
				return true;
			} else if (this.faceView.getVisibility() == View.VISIBLE) {
				hideFacePanel();
				return true;
			} else if (this.menuLayout.getVisibility() == View.VISIBLE) {
				hideMenuPanel();
				menuView.setModeIcon(1);
				return true;
			}
			if ("fromSelectContactsAcitivity".equals(this.sourceTag)) {
				Intent intent = new Intent();
				intent.setClass(this, FrameActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
        if ((listView.getCount() - 1) > listView.getLastVisiblePosition()) {
			scrolledUp = true;
		} else {
			scrolledUp = false;
		}
		// Clears the active group id while the chat is in the background. onResume sets it back to
		// this session.
		IMConstants.setGroupId("");
        paused = true;
        if (!draftSaved) {
            this.saveDraftAndLastMessage();
            this.draftSaved = true;
        }
		sensorManager.unregisterListener(this);
		if (receiverRegistered) {
			receiverRegistered = false;
			unregisterReceiver(addFriendReceiver);
		}
		
		super.onPause();
	}

	@Override
	protected void onResume() {
		LogUtil.logInfo(TAG, "onResume sessionType= " + session.getSessionType());
        super.onResume();
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (IMConstants.getActiveActivities().size() > 0) {
            IMConstants.getActiveActivities().clear();
        }
		if (!this.scrolledUp) {
            postScrollToBottom();
        }
        this.draftSaved = false;
        if ((this.session.getSessionType() == 0)
				&& !FriendManager.getInstance().hasFriend(session.getSessionId())) {
			this.finish();
			return;
		}
        VoicePlayer.getInstance().cancelNotification();
        this.initMembers();
        try {
            refreshTitle();
        } catch (Exception e) {
            LogUtil.logThrowable2(TAG, e);
        }

        SessionImageLoader.getInstance().loadSessionImage(this,
				session.getSessionId(), sessionImage);
		restoreSessionImage();
		IMConstants.setGroupId(session.getSessionId());
		String draft = restoreDraft(session.getSessionId());
		// The draft is restored only for sessions already stored in SessionDao. Emoji markup in
		// the draft is turned into spans before the text is set.
		if ((!TextUtils.isEmpty(draft))
				&& SessionDao.getInstance()
						.exists(session.getSessionId())) {
			this.memberSelected = true;
			CharSequence draftMsg = XmlParser.getInstance().buildEmojiSpannable(draft, this, false);
			inputEdit.setText(draftMsg);
			inputEdit.setSelection(draft.length());
			inputEdit.requestFocus();
			updateSendButton(draft);
		}
		this.chatPanel.showItems(this.publicChat, session);
		this.memberList = ChatSessionHelper.getInstance().getSessionMembers(
				this.session);
		if (this.videoReceiver != null) {
			unregisterReceiver(this.videoReceiver);
			this.videoReceiver = null;
		}
	}

}
