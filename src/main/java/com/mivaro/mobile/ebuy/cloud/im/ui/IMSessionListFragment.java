package com.mivaro.mobile.ebuy.cloud.im.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.image.GroupHeadImageInfo;
import com.mivaro.mobile.ebuy.cloud.common.image.ScrollState;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.broadcast.AssistBroadCast;
import com.mivaro.mobile.ebuy.cloud.im.broadcast.WebLoginStatusReceiver;
import com.mivaro.mobile.ebuy.cloud.im.chat.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.VoicePlayer;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.im.model.Messages;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.state.ImNetworkState;
import com.mivaro.mobile.ebuy.cloud.im.ui.chat.SessionListAdapter;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.frame.BaseHandlerFragment;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.widget.im.IMSessionListHeadView;
import com.mivaro.mobile.ebuy.cloud.widget.im.NoNetWorkView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Session list screen; list events arrive through handleMessage and the event bus, and every
 * reload reads the sessions back from the store off the main thread.
 */
public class IMSessionListFragment extends BaseHandlerFragment implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private NoNetWorkView noNetView;
	private ListView listView;
	private SessionListAdapter adapter;
	private ArrayList<Sessions> sessionList = new ArrayList<Sessions>();
	private SessionManager imService;
	private XmppManager xmppManager;
	private WebLoginStatusReceiver loginStatusReceiver;
	private AssistBroadCast assistReceiver;
	IMSessionListHeadView headView;
	SessionDao sessionStore;
	MessageDb sessionDb;
	/**
	 * Never set to true in this class, so addSession and updateSession always work on the
	 * adapter's own list.
	 */
	private boolean useSavedList = false;

	/**
	 * The list travels as a Serializable argument, so Sessions must stay serializable or the
	 * fragment cannot be recreated.
	 */
	public static IMSessionListFragment newInstance(
			ArrayList<Sessions> sessionList) {
		IMSessionListFragment fragment = new IMSessionListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("SessionList", sessionList);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Both receivers are created in onCreateView; the null check covers a fragment destroyed
	 * before its view was built.
	 */
	private void unregisterIfCreated(BroadcastReceiver receiver) {
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
		}
	}

	private void initViews(View view) {
		noNetView = (NoNetWorkView) view.findViewById(R.id.networkview);
		noNetView.setVisibility(View.GONE);
		listView = (ListView) view.findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
	}

	/**
	 * Sessions without an id cannot be deleted, so no dialog is offered for them.
	 */
	private void showDeleteDialog(Sessions session) {
		if (TextUtils.isEmpty(session.getSessionId())) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getActivity().getString(R.string.app_name)).setItems(
				new String[] { getActivity().getString(R.string.s_ok) },
				new DeleteSessionClickListener(this, session));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	/**
	 * Re-reads group data only for a session already in the adapter; unknown ids and a missing
	 * adapter are ignored.
	 */
	private void refreshSession(String sid) {
		if (TextUtils.isEmpty(sid) || adapter == null) {
			return;
		}
		ArrayList<Sessions> list = adapter.getSessions();
		Sessions session = null;
		for (final Sessions ses : list) {
			if (sid.equals(ses.getSessionId())) {
				session = ses;
				break;
			}
		}
		if (session != null) {
			session.setData(GroupChatDao.getInstance().findGroupChat(
					session.getSessionId()));
			refreshAdapter(adapter.getSessions());
		}
	}

	private void loadSessions() {
		new ClearSessionCacheTask(this).execute(new Void[0]);
	}

	/**
	 * Only codes 103 and 104 change the banner; any other code leaves it as it is.
	 */
	private void handleStatusCode(int actionId) {
		switch (actionId) {
		case 103:
			noNetView.setVisibility(View.GONE);
			break;
		case 104:
			LogUtil.logDebug("json", "登录失败，网络状态：" + ImNetworkState.isConnected());
			// A failed login shows the no-network banner only when the network itself is down.
			noNetView.setVisibility(ImNetworkState.isConnected() ? View.GONE
					: View.VISIBLE);
			break;
		}
	}

	/**
	 * Inserts a new session just after the last leading pinned entry, then sorts; the reload at
	 * the end replaces the list again from the store.
	 */
	private void addSession(Sessions session) {
		Sessions savedSession = sessionStore.getSession(session.getSessionId());
		if (savedSession == null || adapter == null) {
			return;
		}

		ArrayList<Sessions> sList;
		if (useSavedList) {
			sList = sessionList;
		} else {
			sList = adapter.getSessions();
		}
		if (!ListUtils.isEmpty(sList)) {
			int position = 0;
			boolean hasTop = false;
			// The scan stops at the first unpinned entry, so only a run of pinned sessions at the
			// head counts; with pins at 0 and 1, the new session goes to index 2.
			for (int i = 0; i < sList.size()
					&& sList.get(i).getIsTop() > 0; i++) {
				hasTop = true;
				position = i;
			}
			if (hasTop) {
				sList.add(position + 1, session);
			} else {
				sList.add(0, session);
			}
			Collections.sort(sList);
		} else {
			// On an empty list the adapter shows the single session right away, before the reload
			// finishes.
			ArrayList<Sessions> al = new ArrayList<Sessions>();
			al.add(session);
			refreshAdapter(al);
		}
		sessionList = sList;
		reloadSessions();
	}

	/**
	 * Called again on every reload, so the adapter is built once and then only fed new data.
	 */
	void showSessions(ArrayList<Sessions> sessionList) {
		if (adapter == null) {
			imageLoader.setDefaultImage(R.drawable.default_img_header);
			adapter = new SessionListAdapter(getActivity(), new ScrollState(),
					listView, imageLoader);
			listView.setAdapter(adapter);
		}
		// The assist receiver is created with the adapter as it was at registration time, which
		// can be null, so it is handed the current adapter here.
		assistReceiver.setSessionAdapter(adapter);
		this.sessionList = sessionList;
		refreshAdapter(sessionList);
	}

	private void updateSession(Sessions session) {
		Sessions ses = sessionStore.getSession(session.getSessionId());
		if (ses == null || adapter == null) {
			return;
		}
		int count = adapter.getCount();
		// The adapter shows two rows beyond the stored sessions; any other count means the two are
		// out of step, and a full reload follows.
		int size = (int) (2 + sessionStore.countSessions());
		LogUtil.logInfo("json", "count= " + count + " size= " + size);
		if (count != size) {
			reloadSessions();
			return;
		}
		sessionStore.fillSessionData(session);
		String sessionId = session.getSessionId();
		ArrayList<Sessions> sList;
		if (useSavedList) {
			sList = sessionList;
		} else {
			sList = adapter.getSessions();
		}
		int index = 0;
		boolean hasTop = false;
		int position = 0;
		Sessions ts = null;
		// Walks until the target id is found; position ends on the last pinned entry seen before
		// the target.
		while (index < sList.size()) {
			ts = sList.get(index);
			if (ts.getIsTop() > 0) {
				position = index;
				hasTop = true;
			}
			if (sessionId.equals(ts.getSessionId())) {
				break;
			}

			index++;
		}
		// only a session found in the list is updated and moved
		if (index < sList.size()) {
			ts.setUnreadNum(ses.getUnreadNum());
			ts.setLastestMessage(ses.getLastestMessage());
			ts.setLastestTime(ses.getLastestTime());
			ts.setSessionType(ses.getSessionType());
			ts.setData(ses.getData());
			ts.setIsTop(ses.getIsTop());
			// An unpinned session with unread messages moves up, just below the pinned block; only
			// types 0, 2 and 5 are put back after removal.
			if (ses.getIsTop() <= 0
					&& ses.getUnreadNum() > 0) {
				sList.remove(ts);
				if (ts.getSessionType() == 0) {
					if (hasTop) {
						sList.add(position + 1, ts);
					} else {
						// With no pinned entry before it, position is still 0, so the session goes
						// to the top.
						sList.add(position, ts);
					}
				} else if (ts.getSessionType() == 2
						|| ts.getSessionType() == 5) {
					if (hasTop) {
						sList.add(position + 1, ts);
					} else {
						sList.add(position, ts);
					}
				}
			}
		}

		reloadSessions();
	}

	private void refreshAdapter(ArrayList<Sessions> list) {
		// The assist info is rebuilt on each refresh, so the assist row always follows the latest
		// list.
		adapter.updateData(list, assistReceiver.createAssisInfo(), null);
		adapter.notifyDataSetChanged();
	}

	private void registerAssistReceiver() {
		assistReceiver = new AssistBroadCast(adapter, headView);
		IntentFilter filter = new IntentFilter();
		filter.addAction("MsgUpdate_filter");
		getActivity().registerReceiver(assistReceiver, filter);
	}

	private void registerLoginReceiver() {
		loginStatusReceiver = new WebLoginStatusReceiver(headView);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_web_loginStatus");
		getActivity().registerReceiver(loginStatusReceiver, filter);
	}

	/**
	 * Must run after initViews, because it uses listView and adds the header row that shifts every
	 * click position by one.
	 */
	private void initHeaderView() {
		headView = new IMSessionListHeadView(getActivity());
		listView.addHeaderView(headView);
		headView.setHandler(handler);
	}

	final void reloadSessions() {
		new LoadSessionsTask(this).execute(new Void[0]);
	}

	/**
	 * Despite its name, this only syncs the banner with the current login state.
	 */
	public void initImageCache() {
		int cs = xmppManager.getLoginAction();
		handleStatusCode(cs);
	}

	@Override
	public boolean handleMessage(Message msg) {
		LogUtil.logInfo("json", "what= " + msg.what);
		switch (msg.what) { 
		case 1043:
		case 1053:
		case 1307:
		case 1308:
		case 1310:
			reloadSessions();
			break;
		case 1283:
			addSession((Sessions) msg.obj);
			break;
		case 1284:
			updateSession((Sessions) msg.obj);
			break;
		case 1285:
			// Removes the row in place without a reload; if the id is not in the store or there is
			// no adapter yet, a full reload runs instead.
			String sessionId = (String) msg.obj;
			Sessions ses = sessionStore.getSession(sessionId);
			if (ses == null || adapter == null) {
				reloadSessions();
				return false;
			}
			ArrayList<Sessions> list = adapter.getSessions();
			for (Sessions ss : list) {
				if (ss.getSessionId().equals(sessionId)) {
					list.remove(ss);
					break;
				}
			}
			adapter.notifyDataSetChanged();
			break;
		case 1294:
			Messages msgData = (Messages) msg.obj;
			refreshSession(msgData.getSession_id());
			break;
		case 1302:
			GroupHeadImageInfo.updateGroupHeadInfo((String) msg.obj);
			break;
		case 1321: 
			String sid = (String) msg.obj;
			refreshSession(sid);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Subscribed to the event bus in onCreateView and unsubscribed in onDestroy.
	 */
	@com.squareup.otto.Subscribe
	public void onConnectStatusChanged(XmppManager.ConnectStatus status) {
		handleStatusCode(status.getStatus());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sessionList = (ArrayList<Sessions>) getArguments().getSerializable(
				"SessionList");
		xmppManager = XmppManager.getInstance();
		imService = SessionManager.getInstance();
		sessionStore = SessionDao.getInstance();
		sessionDb = MessageDb.getInstance();
		// The cache task is started before any view exists; it does not touch the view.
		loadSessions();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_sessionlist, null);
		initViews(view);
		initHeaderView();
		registerAssistReceiver();
		registerLoginReceiver();
		// Registered here and not in onCreate, so events arrive only once the views they update
		// are in place.
		StorePlusApplication.getInstance().getEventBus().register(this);
		showSessions(sessionList);
		return view;
	}

	@Override
	public void onDestroy() {
		LogUtil.logInfo("json", "onDestroy");
		super.onDestroy();
		StorePlusApplication.getInstance().getEventBus().unregister(this);
		unregisterIfCreated(assistReceiver);
		unregisterIfCreated(loginStatusReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IMConstants.setInForeground(false);
		// Subtracts one for the header view added in initHeaderView.
		adapter.openItem(view, position - 1, getActivity());
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Row positions include the header, so the adapter index is position - 1; rows that are
		// not sessions get no delete dialog.
		if (adapter.getItem(position - 1) instanceof Sessions) {
			showDeleteDialog((Sessions) adapter.getItem(position - 1));
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		LogUtil.logInfo("json", "onResume");
		super.onResume();
		// The preference value "1" shows the location entry; a missing value defaults to "0" and
		// hides it.
		String displayFlag = EnvConfig.getInstance().getStringPreference(
				"has_update_circle_friend", "0");
		boolean isVisible = displayFlag.equals("1");
		headView.setLocationVisible(isVisible);
		assistReceiver.refresh();
		VoicePlayer.getInstance().cancelNotification();
		handleStatusCode(xmppManager.getLoginAction());
		// Reloads on every resume, so the list picks up changes made while the screen was hidden.
		reloadSessions();
	}

}
