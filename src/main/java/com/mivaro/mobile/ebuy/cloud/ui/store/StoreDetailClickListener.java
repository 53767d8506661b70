/*
 * Dispatches taps on the store detail screen by view id, reading the store record from
 * StoreDetailActivity.storeDetail. The map button wraps the store in a one-item shop list for
 * BMPTestActivity. The info and clerk buttons pass the record or storeId to their screens. The
 * sales-contact button opens or requests a chat, and the other two buttons open the public-account
 * chat or a web appointment page. Most branches call getStoreInfo() without a null check, so
 * storeDetail must be loaded before these buttons are used.
 */
package com.mivaro.mobile.ebuy.cloud.ui.store;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.im.chat.ChatSessionHelper;
import com.mivaro.mobile.ebuy.cloud.im.chat.FriendManager;
import com.mivaro.mobile.ebuy.cloud.model.Friends;
import com.mivaro.mobile.ebuy.cloud.ui.me.UnifyWebView;
import com.mivaro.mobile.ebuy.cloud.ui.store.baidumap.BMPTestActivity;
import com.mivaro.mobile.ebuy.cloud.ui.store.broadcast.FriendVerfityBroadCast;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.SuningShopBean;

import java.util.ArrayList;

class StoreDetailClickListener implements View.OnClickListener {

	final StoreDetailActivity activity;

	StoreDetailClickListener(StoreDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// store navigation
		case R.id.btn_shopmap:
			// Navigation needs both coordinates; if either is empty the tap does nothing.
			if (!TextUtils.isEmpty(activity.storeDetail.getStoreInfo().getGpsLongitude()) && !TextUtils.isEmpty(activity.storeDetail.getStoreInfo().getGpsLatitude())) {
				ArrayList<SuningShopBean> shopList = new ArrayList<SuningShopBean>();
				SuningShopBean shop = new SuningShopBean();
				shop.setStoreId(activity.storeId);
				shop.setStoreName(activity.storeDetail.getStoreInfo().getStoreName());
				shop.setStoreAddress(activity.storeDetail.getStoreInfo().getStoreAddress());
				shop.setAppointUrl(activity.storeDetail.getStoreInfo().getAppointUrl());
				shop.setIsAppoint(activity.storeDetail.getStoreInfo().getIsAppoint());
				shop.setGpsLongitude(activity.storeDetail.getStoreInfo().getGpsLongitude());
				shop.setGpsLatitude(activity.storeDetail.getStoreInfo().getGpsLatitude());
				shopList.add(shop);
				// The store's own coordinates are also sent as the current position, with
				// isStoreLocation set to true.
				activity.startActivity(new Intent(activity, BMPTestActivity.class)
						.putParcelableArrayListExtra("storeList", shopList)
						.putExtra("currentLongitude", activity.storeDetail
								.getStoreInfo().getGpsLongitude())
						.putExtra("currentLatitude", activity.storeDetail
								.getStoreInfo().getGpsLatitude())
						.putExtra("isStoreLocation", true));
			}
			break;
		// store info
		case R.id.btn_shopinfo:
			if (activity.storeDetail != null) {
				Intent intent = new Intent(activity, SuningStoreInfoActivity.class);
				intent.putExtra("storeDetailBean", activity.storeDetail);
				intent.putExtra("storeId", activity.storeId);
				activity.startActivity(intent);
			}
			break;

		// chat with the store's sales contact
		case R.id.btn_directseller:
			if (!TextUtils.isEmpty(activity.storeDetail.getStoreInfo().getSuperSaleId())) {
				IntentFilter filter = new IntentFilter();
				filter.addAction("queryAddFriendVerify"); // 查询加好友方式
				// A new verify receiver is registered on every tap and stored in
				// activity.verifyReceiver; the earlier one is unregistered first.
				if (activity.verifyReceiver != null) {
					try {
						activity.unregisterReceiver(activity.verifyReceiver);
					} catch (IllegalArgumentException e) {
						// already unregistered
					}
				}
				// The receiver is built with the sales id and registered before queryFriendVerfiy
				// runs below, so it is already listening when the reply broadcast comes.
				activity.verifyReceiver = new FriendVerfityBroadCast(activity,
						activity.storeDetail.getStoreInfo()
								.getSuperSaleId());
				activity.registerReceiver(activity.verifyReceiver, filter);

				// The chat opens at once when the store flags the user as a friend ("Y") or the
				// local friend list holds the contact. Otherwise a service dialog is shown while
				// the server is asked how the friend may be added.
				if ("Y".equals(activity.storeDetail.getStoreInfo()
						.getFriendFlag())) {
					ChatSessionHelper.getInstance().openChat(activity,
							activity.storeDetail.getStoreInfo()
									.getSuperSaleId(), false);
				} else {
					Friends friend = FriendManager.getInstance().getFriend(
							activity.storeDetail.getStoreInfo()
									.getSuperSaleId());
					if (friend != null) {
						ChatSessionHelper.getInstance().openChat(
								activity,
								friend.getFriendId(), false);
					} else {
						activity.showServiceDialog();
						XmppManager.getInstance().queryFriendVerfiy(
								activity.storeDetail.getStoreInfo()
										.getSuperSaleId());
					}

				}

			}
			break;
		// store clerks
		case 2131494119:
			// Opens the same clerk screen as StoreDetailClerksClickListener, but without
			// cancelling a dialog.
			Intent intent = new Intent(activity, StoreClerksActivity.class);
			intent.putExtra("storeId", activity.storeId);
			activity.startActivity(intent);
			break;
		// follow the store's public account
		case R.id.btn_publicAccount:
			if (!TextUtils.isEmpty(activity.storeDetail.getStoreInfo().getPublicAccountId())) {
				activity.openChat();
			}
			break;
		// appointment page
		case R.id.btn_appoint:
			// The appointment URL is the B2C root joined directly to the store's appoint path,
			// with no separator added.
			activity.startActivity(UnifyWebView.createIntent(EnvConfig.getInstance()
					.getB2cRootUrl()
					+ activity.storeDetail.getStoreInfo().getAppointUrl(), 1));
			break;
		default:
			break;
		}
	}

}
