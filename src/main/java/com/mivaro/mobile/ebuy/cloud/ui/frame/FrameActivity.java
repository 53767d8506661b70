package com.mivaro.mobile.ebuy.cloud.ui.frame;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.baidu.mobstat.StatService;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.SessionManager;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager.ConnectStatus;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.model.Sessions;
import com.mivaro.mobile.ebuy.cloud.im.ui.IMSessionListFragment;
import com.mivaro.mobile.ebuy.cloud.im.ui.SettingsActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.ClerkAddMaskActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.FriendsAddActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.PublicAccountsAddActivity;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectMultiContactsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.Wizard;
import com.mivaro.mobile.ebuy.cloud.ui.me.AppointHistoryActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.MyWalletActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogDraftActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.BlogListByTopicActivity;
import com.mivaro.mobile.ebuy.cloud.widget.PagerSlidingTabStrip;
import com.mivaro.mobile.ebuy.cloud.widget.ScrollControlViewPager;

import java.util.ArrayList;
import java.util.List;

public class FrameActivity extends ImBaseActivity {

	private ScrollControlViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	TabPagerAdapter pagerAdapter;
	private BroadcastReceiver msgReceiver;
	private boolean clerkSearchEnabled;
	private String searchFlagKey = "searchDianYuanFlag";
	List<BaseImageFragment<?>> fragments = new ArrayList<BaseImageFragment<?>>();
	private int msgCount = 0;

	/**
	 * The intent reaches the existing instance through CLEAR_TOP; onNewIntent sees EXIT_APP,
	 * finishes the activity and exits the app.
	 */
	public static Intent createExitIntent() {
		Intent intent = new Intent(StorePlusApplication.getInstance(), FrameActivity.class);
		intent.putExtra("EXIT_APP", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	private void initViews() {
		viewPager = (ScrollControlViewPager) findViewById(R.id.pager);
		// The page order sets the tab indexes used in onResume: 0 is sessions, 1 is friends, 2 is
		// my cloud.
		fragments.add(IMSessionListFragment.newInstance(sessions));
		fragments.add(FriendListFragment.newInstance());
		fragments.add(MyCloudFragment.newInstance());
		pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),
				fragments, this);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 keeps all three fragments alive while paging.
		viewPager.setOffscreenPageLimit(3);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	
    private void handleIntent(){
    	Intent i = getIntent();
    	if(i!=null){
			String msgIndex = i
					.getStringExtra("msgIdex");
			String isN = i
					.getStringExtra("isN");
			// The view jumps to the sessions tab only when both extras match exactly; a missing
			// extra leaves the current page as it is.
			if ("0".equals(msgIndex) && "true".equals(isN)) {
				viewPager.setCurrentItem(0);
			}
    	}
    }

	private View findActionBarContainer() {
		int containerId;
		// Before API 11 the container comes from the ActionBarSherlock layout in the app package;
		// later it comes from the framework id.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			containerId = getResources().getIdentifier(
					"abs__action_bar_container", "id", getPackageName());
		} else {
			containerId = Resources.getSystem().getIdentifier(
					"action_bar_container", "id", "android");
		}
		// An id of 0 means the resource was not found, so null is returned.
		return (containerId > 0) ? findViewById(containerId) : null;
	}

	// 从preference(主要是第一次搜索提示结果是否被checkbox选中) 中读出上次搜索提示的结果.
	private void loadSearchFlag() {
		// 获取搜索效力员提示checkbox状态
		clerkSearchEnabled = (Boolean) SharedPreferencesUtil.getValue(
				FileType.FIRSTTIMESEARCHDIANYUAN,
				ConfigKeys.getFirstSearchKey(), false);
	}

	private ArrayList<Sessions> sessions = new ArrayList<Sessions>();

	@Override
	public boolean onMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1043:
			invalidateOptionsMenu();
			break;
		case 1044:
			// Both message types post to the unread handler only for the first 10 messages, but
			// the counter keeps counting, so later messages are dropped.
			if (msgCount < 10) {
				unreadHandler.sendEmptyMessage(0);
			}
			msgCount++;
			break;
		case 1045:
			if (msgCount < 10) {
				unreadHandler.sendEmptyMessage(0);
			}
			msgCount++;
			break;
		case 1283:
		case 1284:
		case 1285:
		case 1307:
		case 1308:
			new UnreadCountTask(this)
					.execute();
			break;
		}
		// Returns false so other handlers still receive the message.
		return false;
	}

	/**
	 * This handler is constructed during field initialization, before onCreate runs.
	 */
	Handler unreadHandler = new UnreadMessageHandler(this);

	@Override
	public void onBackPressed() {
		// 拦截返回键按下
		moveTaskToBack(true);
	}

	// 连接状态变化时更改标题栏
	@com.squareup.otto.Subscribe
	public void onConnectStatusChanged(ConnectStatus status) {
		// Status 1035 switches the title to the offline app name.
		if (1035 == status.getStatus()) {
			this.setTitle(R.string.app_name_offline);
		} else {
			this.setTitle(R.string.app_name);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.logInfo("FrameActivity", "frame:onCreate()");
		super.onCreate(savedInstanceState);
		this.setTitle(R.string.app_name);
		setContentView(R.layout.activity_frame);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Any extras bundle replaces the sessions list, even when it has no SessionList entry,
			// in which case sessions becomes null before initViews uses it.
			sessions = (ArrayList<Sessions>) bundle
					.getSerializable("SessionList");
		}
		// Views must exist before the receivers register, since their callbacks can touch the
		// pager.
		initViews();
		// 接收首页切换广播
		IntentFilter switchFilter = new IntentFilter();
		switchFilter
				.addAction("com.mivaro.mobile.ebuy.cloud.action.SWITCH");
		registerReceiver(switchReceiver, switchFilter);
		// 接收消息广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("MsgUpdate_filter");
		msgReceiver = new RefreshReceiver(this);
		registerReceiver(msgReceiver, filter);
		// Registering with the event bus delivers onConnectStatusChanged; onDestroy removes the
		// registration.
		StorePlusApplication.getInstance().getEventBus().register(this);
		StatService.onEventEnd(this, "APP_INIT_TO_FRAME",
				"finish to create FrameActivity");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.frame, menu);

		MenuItem menuMessage = menu
				.findItem(R.id.im_msg_menu_item_message_center);
		menuMessage
				.setActionProvider(new MessageActionProvider(this,
						findActionBarContainer(), this));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// switchReceiver is always registered in onCreate, so it is unregistered without a null
		// check.
		unregisterReceiver(switchReceiver);
		if (msgReceiver != null) {
			unregisterReceiver(msgReceiver);
		}
		StorePlusApplication.getInstance().getEventBus().unregister(this);
	}

	private BroadcastReceiver switchReceiver = new VersionUpgradeReceiver(this);

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null
				&& intent.getBooleanExtra("EXIT_APP", false)) {
			// The activity finishes before the app-wide exit is performed.
			finish();
			SessionManager.exitApp(getApplicationContext());
		} else if (intent != null
				&& intent.getBooleanExtra("CLEAR_STACK", false)
				&& intent.getParcelableExtra("WIZARD") != null) {
			Wizard wizard = intent.getParcelableExtra("WIZARD");
			// The wizard's target activity is started first, and then this activity finishes,
			// which clears the stack.
			startActivity(wizard.resolveIntent());
			finish();
		} else {
			// The new intent is stored so that handleIntent and later getIntent calls read it.
			setIntent(intent);
			handleIntent();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu action marks the IM screen as not in the foreground, since it usually leaves
		// this screen.
		IMConstants.setInForeground(false);
		switch (item.getItemId()) {
		case R.id.im_msg_menu_item_friends:
			Intent classicUi = new Intent();
			// 加一个搜索提示标志丢过去.
			classicUi.putExtra("searchDianYuanFlag", searchFlagKey);
			// The flag is read again on every tap, so a change made in another screen takes
			// effect.
			loadSearchFlag();

			if (!clerkSearchEnabled) {
				classicUi.setClass(this, ClerkAddMaskActivity.class);
			} else {
				classicUi.setClass(this, SelectMultiContactsActivity.class);
			}
			startActivity(classicUi);
			return true;

		case R.id.im_msg_menu_item_scan:
			// 打开扫描界面扫描条形码或二维码
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			startActivity(openCameraIntent);
			return true;

		case R.id.im_msg_menu_item_create_group:
			Intent newDiscussionIntent = new Intent(this,
					SelectMultiContactsActivity.class);
			startActivity(newDiscussionIntent);
			return true;

		case R.id.im_msg_menu_item_search:// 搜索好友
			Intent searchIntent = new Intent(this, FriendsAddActivity.class);
			startActivity(searchIntent);
			return true;

		case R.id.im_msg_menu_item_search_publicaccounts:// 搜索公共账号
			Intent publicAccountsIntent = new Intent(this,
					PublicAccountsAddActivity.class);
			publicAccountsIntent.putExtra("SearchType", 1);
			startActivity(publicAccountsIntent);
			return true;
		case R.id.im_msg_menu_item_party:
			startActivity(BlogListByTopicActivity.createUserIntent(this,
					UserSessionManager
							.getInstance().getProfileId(), 0));
			return true;
		case R.id.im_msg_menu_item_topic:
			startActivity(BlogListByTopicActivity.createUserIntent(this, "",
					4));
			return true;
		case R.id.im_msg_menu_item_draft:
			startActivity(new Intent(this, BlogDraftActivity.class));
			return true;
		case R.id.im_msg_menu_item_wallet:
			startActivity(new Intent(this, MyWalletActivity.class));
			return true;
		case R.id.im_msg_menu_item_appointhis:
			startActivity(new Intent(this, AppointHistoryActivity.class));
			return true;
		case R.id.action_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.action_profile:
			startActivity(new Intent(this, ProfileEditActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		IMConstants.setInForeground(false);
	}
	
	@Override
	protected void onResume() {
		LogUtil.logInfo("FrameActivity", "TaskId:" + getTaskId() + ";PID:" + android.os.Process.myPid());
		super.onResume();
		handleIntent();
		// Only the sessions tab, index 0, counts as the IM screen being in the foreground.
		switch (viewPager.getCurrentItem()) {
		case 0:
			IMConstants.setInForeground(true);
			break;
		case 1:
			IMConstants.setInForeground(false);
			break;
		case 2:
			IMConstants.setInForeground(false);
			break;
		}
		// The refresh is posted so that it runs after the resume finishes.
		new Handler().post(new RefreshRunnable(this));
	}

}
