/*
 * Shows one store's details. onCreate registers a receiver for the ADDCLERK actions, binds the
 * views, then requests the detail by storeId through an HttpTask. The result comes back in
 * onTaskResult, which stores the bean and calls showStoreInfo. That method fills the name and
 * picture, enables the sale and public-account entries only when their ids are present, and shows
 * the appointment button and activity list as the data allows. Click, item-click, receiver and
 * handler objects are separate classes that hold this activity and read its package-visible fields
 * such as storeDetail, dialog and chatHelper.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.NameCardLoader;
import com.mivaro.mobile.ebuy.cloud.im.ui.AsyncLoadDataBaseActivity;
import com.mivaro.mobile.ebuy.cloud.model.UserCard;
import com.mivaro.mobile.ebuy.cloud.ui.store.broadcast.FriendVerfityBroadCast;
import com.mivaro.mobile.ebuy.cloud.ui.store.c.SearchManager;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreActiveBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreDetailBean;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;
import com.mivaro.mobile.sdk.image.CachedImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailActivity extends AsyncLoadDataBaseActivity implements
		TaskCallback {

	static final String TAG14 = StoreDetailActivity.class
			.getSimpleName();

	String storeId;
	private ListView activeListView;
	StoreDetailBean storeDetail;
	List<StoreActiveBean> activeList;
	private StoreActiveAdapter activeAdapter;
	private TextView emptyView;

	private ImageView storeImage;

	private TextView storeNameView;

	private LinearLayout shopLayout;

	private LinearLayout superSaleLayout;

	private LinearLayout shopMapLayout;

	private LinearLayout publicAccountLayout;

	AlertDialog dialog;

	FriendVerfityBroadCast verifyReceiver;

	SearchManager chatHelper;
	/** The store's public account, loaded before a chat with it opens. */
	UserCard publicAccount;
	private NameCardLoader chatRequest;

	private RelativeLayout topLayout;

	private Button appointButton;

	private RelativeLayout appointLayout;

	UserCard userCard;

	private ImageView superSaleIcon;

	private TextView superSaleText;

	private ImageView publicAccountIcon;

	private TextView publicAccountText;

	private CachedImageLoader storeImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storedetail);
		setTitle("门店详情");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.ADDCLERK_FAIL");
		filter.addAction("android.intent.action.ADDCLERK_SUCCESS");
		registerReceiver(receiver, filter);
		initImageLoader();
		initData();
	}

	/**
	 * Field initializers like this one run at construction, before onCreate, so the receiver is
	 * already set when onCreate registers it.
	 */
	private BroadcastReceiver receiver = new StoreDetailFriendReceiver(this);

	

	
	/**
	 * Sends storeId and the session profile id as parameters with action id 5. onTaskResult
	 * receives the result and hides the loading overlay shown here.
	 */
	private void requestStoreDetail(String storeId) {
		if (!checkNetwork()) {
			List<String> params = new ArrayList<String>();
			params.add(storeId);
			params.add(UserSessionManager.getInstance().getProfileId());
			HttpTask httpTask = new HttpTask();
			httpTask.setShowProgress(false);
			showLoadingOverlay();
			httpTask.execute(this, null, params,
					5);
			httpTask.setResultListener(this);
		}
	}

	/**
	 * Looks up every view and wires clicks. It must run before initData because the request result
	 * is bound into these views. The sale and public-account entries start disabled until
	 * showStoreInfo finds their ids.
	 */
	private void initImageLoader() {
		storeImage = (ImageView) findViewById(R.id.iv_storeinfo_image);
		storeNameView = (TextView) findViewById(R.id.tv_storename);
		shopLayout = (LinearLayout) findViewById(R.id.btn_shopinfo);
		superSaleLayout = (LinearLayout) findViewById(R.id.btn_directseller);
		superSaleLayout.setEnabled(false);
		superSaleIcon = (ImageView) findViewById(R.id.iv_superSaleIcon);
		superSaleText = (TextView) findViewById(R.id.tv_superSaleText);
		shopMapLayout = (LinearLayout) findViewById(R.id.btn_shopmap);
		publicAccountLayout = (LinearLayout) findViewById(R.id.btn_publicAccount);
		publicAccountLayout.setEnabled(false);
		publicAccountIcon = (ImageView) findViewById(R.id.iv_publicAccountIcon);
		publicAccountText = (TextView) findViewById(R.id.tv_publicAccountText);
		appointButton = (Button) findViewById(R.id.btn_appoint);
		appointLayout = (RelativeLayout) findViewById(R.id.ll_btn_appoint);
		activeListView = (ListView) findViewById(R.id.listView1_activity_group);
		emptyView = (TextView) findViewById(R.id.tv_emptyview_activity_group);
		emptyView.setVisibility(View.GONE);
		topLayout = (RelativeLayout) findViewById(R.id.rl_toplayout1);
		shopLayout.setOnClickListener(clickListener);
		superSaleLayout.setOnClickListener(clickListener);
		shopMapLayout.setOnClickListener(clickListener);
		publicAccountLayout.setOnClickListener(clickListener);
		topLayout.setOnClickListener(clickListener);
		storeImageLoader = new CachedImageLoader(this);
		storeImageLoader.setDefaultImage(R.drawable.loyalty_add_order_zhou_icon);
	}

	/**
	 * storeId comes from the launching intent. chatHelper is assigned here and read later by
	 * openChat.
	 */
	private void initData() {
		storeId = getIntent().getStringExtra("storeId");
		requestStoreDetail(storeId);
		chatHelper = SearchManager.getInstance();
	}

	private void showStoreInfo() {
		// Only a success flag of "1" fills the screen. Any other value shows the bean's error
		// message as a toast.
		if ("1".equals(storeDetail.getSuccessFlg())) {
			String storeName = storeDetail.getStoreInfo().getStoreName();
			storeNameView.setText(storeName);
			storeImageLoader.loadImage(storeImage, storeDetail.getStoreInfo()
					.getStorePicture(), false);
			// A missing super-sale id greys the icon and text and keeps the entry disabled.
			if (TextUtils.isEmpty(storeDetail.getStoreInfo().getSuperSaleId())) {
				superSaleIcon.setImageResource(R.drawable.sale_icon_gray);
				superSaleText.setTextColor(getResources().getColor(
						R.color.level3_noworld));
				superSaleLayout.setEnabled(false);
			} else {
				superSaleLayout.setEnabled(true);
			}
			if (TextUtils.isEmpty(storeDetail.getStoreInfo()
					.getPublicAccountId())) {
				publicAccountIcon.setImageResource(R.drawable.publicaccount_icon_gray);
				publicAccountText.setTextColor(getResources().getColor(
						R.color.level3_noworld));
				publicAccountLayout.setEnabled(false);
			} else {
				publicAccountLayout.setEnabled(true);
			}
			// The appointment row appears only for "Y", and only then does its button get the
			// shared click listener.
			if ("Y".equals(storeDetail.getStoreInfo().getIsAppoint())) {
				appointLayout.setVisibility(View.VISIBLE);
				appointButton.setOnClickListener(clickListener);
			} else {
				appointLayout.setVisibility(View.GONE);
			}
			activeList = storeDetail.getStoreInfo().getActList();
			// A null or empty activity list hides the list and shows the empty text instead.
			if (activeList != null && activeList.size() > 0) {
				activeListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				activeAdapter = new StoreActiveAdapter(StoreDetailActivity.this,
						activeList);
				activeListView.setAdapter(activeAdapter);
				// 动态设置listview高度
				CommonUtils.setListViewHeightBasedOnChildren(activeListView);
				activeListView.setOnItemClickListener(itemClickListener);
			} else {
				activeListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			showToast((CharSequence) storeDetail.getErrorMsg());
		}
	}
	/**
	 * Both listeners are built at construction, so initImageLoader can attach clickListener during
	 * onCreate.
	 */
	AdapterView.OnItemClickListener itemClickListener = new StoreDetailActiveItemClickListener(StoreDetailActivity.this);
	private View.OnClickListener clickListener = new StoreDetailClickListener(StoreDetailActivity.this);

	/**
	 * Opens a chat with the store's public account directly when that account is already a friend.
	 * Otherwise it shows the loading overlay and asks chatHelper to query the account, with
	 * handler receiving the reply.
	 */
	final void openChat() {
		if (storeDetail != null && storeDetail.getStoreInfo() == null) {
			return;
		}
		if (FriendManager.getInstance().getFriend(
				storeDetail.getStoreInfo().getPublicAccountId()) != null) {
			ChatSessionHelper.getInstance()
					.openChat(StoreDetailActivity.this,
							storeDetail.getStoreInfo().getPublicAccountId(),
							true);
		} else {
			showLoadingOverlay();
			chatRequest = chatHelper.queryShop(storeDetail.getStoreInfo()
					.getPublicAccountId(), handler, this);
		}
	}

	/**
	 * Passed to queryShop in openChat to receive its reply.
	 */
	Handler handler = new StoreDetailHandler(this);

	/**
	 * The dialog's layout is set on its window after show(), and the button is then found in that
	 * layout. Its listener is a separate class holding this activity.
	 */
	final void showServiceDialog() {
		dialog = new AlertDialog.Builder(StoreDetailActivity.this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_add_clerk);
		Button b = (Button) window.findViewById(R.id.btn_know);
		b.setOnClickListener(new StoreDetailClerksClickListener(StoreDetailActivity.this));
	}
	
	/**
	 * Does nothing when no dialog was built or it is already hidden.
	 */
	private void dismissServiceDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onTaskResult(Message msg, Object resultObject, int actionID) {
		// The overlay is hidden for every result. A null result leaves the screen as it was.
		hideLoadingOverlay();
		if (resultObject != null) {
			storeDetail = (StoreDetailBean) resultObject;
			showStoreInfo();
		}
	}

	@Override
	public boolean onMessage(Message msg) {
		switch (msg.what) {
		// Message 562 closes the service dialog and opens a chat with the store's super-sale id.
		// The message is still passed on to the superclass.
		case 562:
			dismissServiceDialog();
			if (storeDetail != null) {
				ChatSessionHelper.getInstance().openChat(StoreDetailActivity.this,
						storeDetail.getStoreInfo().getSuperSaleId(), false);
			}
			break;
		}
		return super.onMessage(msg);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		// The action-bar home button acts as back.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// verifyReceiver is not registered in onCreate, so it is unregistered only when set.
		if (verifyReceiver != null)
			unregisterReceiver(verifyReceiver);
	}

}
