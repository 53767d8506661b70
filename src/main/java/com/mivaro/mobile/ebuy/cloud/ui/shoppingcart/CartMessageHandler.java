/*
 * Applies cart results to the ShoppingCartActivity views, chosen by msg.what. The codes cover
 * favorite results, a loaded cart, an empty cart, a failed refresh, a logged-out state, a forced
 * reload, item and group check changes, and the checkout steps. Check messages carry the group
 * index in arg1 and the child index in arg2; checkout messages carry their payload in obj. The
 * cartLoaded flag links a reload request (331) to the next loaded-cart message (258), which then
 * opens the list in "完成" mode. Unknown codes only hide the loading overlay.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.List;

class CartMessageHandler extends Handler {

	final ShoppingCartActivity activity;
	
	CartMessageHandler(ShoppingCartActivity outerClass) {
		// The no-argument Handler constructor binds to the looper of the creating thread, so these
		// view updates run on that thread.
		super();
		this.activity = outerClass;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		
		/** 收藏夹的成功提示 */
		case 0:
			activity.hideLoadingOverlay();
			activity.showToast("成功加入收藏夹.");
			break;
			
		/** 收藏夹的失败提示 */
		case 1:
			activity.hideLoadingOverlay();
			activity.showToast("加入收藏夹失败.");
			break;
			
		case 2:
			activity.hideLoadingOverlay();
			activity.showToast("收藏已存在.");
			break;
			
		/** 刷新界面 */
		case 258:
			activity.resumed = true;
			// 设置购物车可见
			activity.checkoutLayout.setVisibility(View.VISIBLE);
			activity.settleButton.setVisibility(View.VISIBLE);

			activity.updateCartBadge();
			if (UserSessionManager.getInstance().getUserId() != null) {
				ShoppingCartActivity.setCartFlag("0");
			}

			// Totals are filled in and the list is shown only when at least one group exists; a
			// null or empty groupMaps leaves the price texts as they were.
			if (activity.cartData.getGroupMaps() != null
					&& activity.cartData.getGroupMaps().size() > 0) {
				activity.updateSameCityState(activity.cartData.getGroups());
				activity.totalPriceText
						.setText(activity.getResources().getString(
								2131362629)
								+ CommonUtils.formatPrice(activity.cartData
										.getTotalPrice()));
				// The freight line is written only when a freight text is set.
				if (activity.cartData.getFreightText() != null) {
					activity.priceText.setText("含运费￥"
							+ activity.cartData.getFreightText());
				}
				activity.shipPriceText
						.setText(activity.getResources().getString(
								2131362629)
								+ CommonUtils.formatPrice(activity.cartData
										.getSavings()));
				activity.tipText
						.setText(activity.getResources().getString(
								2131362629)
								+ CommonUtils.formatPrice(activity.cartData
										.getTotal()));
				activity.checkoutLayout.setVisibility(View.VISIBLE);
				activity.cartListView.setVisibility(View.VISIBLE);
				activity.emptyLayout.setVisibility(View.INVISIBLE);
				activity.updatePromotion();
				
			}
			activity.refreshCheckoutState();
			// Code 331 sets cartLoaded before its reload, so the following 258 opens in "完成" mode
			// with the screen checkout button hidden and then clears the flag; otherwise the list
			// returns to "编辑" mode.
			if (activity.cartLoaded) {
				activity.settleButton.setText("完成");
				activity.cartAdapter.setEditMode("完成");
				activity.cartLoaded = false;
				activity.screenCheckoutButton.setVisibility(View.GONE);
			} else {
				activity.settleButton.setText("编辑");
				activity.cartAdapter.setEditMode("编辑");
				activity.screenCheckoutButton.setVisibility(View.VISIBLE);
			}

			LogUtil.logMessage2(this,
					"================>mAdapter.notifyDataSetChanged");

			if (activity.cartData.getGroupMaps() != null
					&& activity.cartData.getGroupMaps().size() > 0) {
				activity.cartAdapter.notifyDataSetChanged();

				// 展开所有分组
				final int groupLength = activity.cartData.getGroupMaps()
						.size();
				// groupMaps.size() is used as the list's group count, and every group is expanded
				// so no items stay hidden after the refresh.
				for (int i = 0; i < groupLength; i++) {
					activity.cartListView.expandGroup(i);
				}
			}
			activity.hideLoadingOverlay();
			break;
			
		/** 没有数据时加载界面 */
		case 512:
			activity.checkoutLayout.setVisibility(View.VISIBLE);
			activity.updatePromotion();
			activity.sameCityTip.setVisibility(View.GONE);
			activity.updateEmptyState(activity.cartData.getGroupMaps());
			// Unlike a successful refresh, this hides the settle and screen checkout buttons and
			// drops any pending cartLoaded, so a later refresh does not open in "完成" mode.
			activity.settleButton.setVisibility(View.GONE);
			activity.screenCheckoutButton.setVisibility(
					View.GONE);

			activity.cartLoaded = false;

			activity.hideLoadingOverlay();
			activity.showLongToast(activity.getResources().getString(
					2131362562));
			break;

		/**
		 * 刷新失败
		 */
		case 776:
			activity.checkoutLayout.setVisibility(View.VISIBLE);
			activity.updatePromotion();
			activity.sameCityTip.setVisibility(View.GONE);
			activity.settleButton.setVisibility(View.GONE);
			activity.screenCheckoutButton.setVisibility(
					View.GONE);

			activity.cartLoaded = false;
			activity.hideLoadingOverlay();

			if (UserSessionManager.getInstance().getUserId() != null) {
				ShoppingCartActivity.setCartFlag("0");
			}

			activity.updateEmptyState(activity.cartData.getGroupMaps());
			activity.tipText.setVisibility(
					View.GONE);
			break;

		case 269:// 未登陆状态

			// Logged out: only the login layout stays visible; the cart, checkout, promotion and
			// empty layouts are hidden before the login view is shown.
			activity.hideLoadingOverlay();

			activity.tipText.setText("");
			activity.loginLayout.setVisibility(View.VISIBLE);
			activity.cartContentLayout.setVisibility(View.INVISIBLE);
			activity.screenCheckoutButton.setVisibility(View.INVISIBLE);
			activity.emptyLayout.setVisibility(View.INVISIBLE);
			activity.checkoutLayout.setVisibility(View.INVISIBLE);
			activity.promotionLayout.setVisibility(View.INVISIBLE);
			activity.showLoginView();
			break;

		case 331:
			activity.updatePromotion();
			activity.promotionLayout.setVisibility(View.GONE);
			activity.sameCityTip.setVisibility(View.GONE);
			if (UserSessionManager.getInstance().getUserId() != null) {
				ShoppingCartActivity.setCartFlag("0");
			}
			// Setting the flag before starting the refresh means the next 258 message switches the
			// list to "完成" mode.
			activity.cartLoaded = true;
			activity.refreshCart("true");
			activity.showLoadingOverlay();
			break;
		// Codes 30 and 31 come from ProductCheckClickListener with arg1 as the group and arg2 as
		// the child; "1" marks the item checked and "0" unchecked.
		case 30:
			activity.updateItemChecked(activity.cartData.getGroups(), msg.arg1,
					msg.arg2, "1");
			break;
		case 31:
			activity.updateItemChecked(activity.cartData.getGroups(), msg.arg1,
					msg.arg2, "0");
			break;
		// Codes 32 and 33 do the same for a whole group, using only arg1.
		case 32:
			activity.updateGroupChecked(activity.cartData.getGroups(),
					msg.arg1, "1");
			break;
		case 33:
			activity.updateGroupChecked(activity.cartData.getGroups(), msg.arg1,
					"0");
			break;
		case 4099:
			// The settlement's shops (obj, a list of BalanceShopInfo) go on to the delivery page.
			activity.hideLoadingOverlay();
			activity.openTransportAddress((List) msg.obj, (List) activity.cartData.getGroups());
			break;
		case 4100:
			activity.hideLoadingOverlay();
			// obj is converted with String.valueOf and trimmed before it is used as the request id
			// for settlement.
			String requestId = String.valueOf(msg.obj).trim();
			activity.checkoutAndSettle(requestId);
			break;

		case 4101:
			activity.hideLoadingOverlay();
			String errorContent = String.valueOf(msg.obj);
			// A non-empty error text from obj is shown as is; an empty one falls back to a fixed
			// resource message.
			if (!TextUtils.isEmpty(errorContent)) {
				activity.showLongToast(errorContent);
			} else {
				activity.showLongToast(activity.getResources().getString(
						2131362474));
			}
			break;

		default:
			activity.hideLoadingOverlay();
		}
	}

}
