/*
 * Dispatches clicks on the cart screen's buttons, by view id, to the owning ShoppingCartActivity.
 * The buttons go back to the frame screen, open favorites (or sync the account when logged out),
 * start checkout, and toggle the list between its "编辑" and "完成" modes. Checkout and leaving "完成"
 * mode first require a connected network; otherwise an info dialog is shown.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.FavoriteActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

class CartClickListener implements View.OnClickListener {

	final ShoppingCartActivity activity;

	CartClickListener(ShoppingCartActivity outerClass) {
		this.activity = outerClass;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_see_around:
			new Intent();
			Intent intent = new Intent(activity, FrameActivity.class);
			// CLEAR_TOP removes activities above an existing FrameActivity instance in the task,
			// and finishing this one takes the cart off the stack too.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
			break;
		case R.id.btn_favorite:
			Intent favoriteIntent = new Intent();
			if (EnvConfig.checkLoginState(activity)) {
				favoriteIntent.setClass(activity, FavoriteActivity.class);
				activity.startActivity(favoriteIntent);
			} else {
				// When logged out, the account sync reports back through the activity's handler
				// instead of opening favorites.
				AccountUtils.syncAccount(activity, activity.handler);
			}
			break;
		case R.id.btn_checkout:
			NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(activity);
			if (networkInfo != null && networkInfo.isConnected()) {
				activity.onSettleClick();
			} else {
				activity.showInfoDialogRes(2131362705);
			}
			break;
		case R.id.btn_menu:
			// The settle button's own label holds the mode: "编辑" means this click enters "完成" mode
			// and hides the screen checkout button.
			if (activity.settleButton.getText().toString().equals("编辑")) {
				activity.settleButton.setText("完成");
				activity.cartAdapter.setEditMode("完成");
				activity.screenCheckoutButton.setVisibility(
						View.GONE);

				if (activity.cartData.getGroupMaps() != null
						&& activity.cartData.getGroupMaps().size() > 0) {
					activity.cartAdapter.notifyDataSetChanged();
				}
				// Leaving here skips the keyboard hiding below, which runs only when leaving "完成"
				// mode.
				break;
			} else {
				NetworkInfo activeNetworkInfo = CommonUtils
						.getActiveNetworkInfo(activity);
				if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
					// While the activity is busy the click is ignored, so the label stays "完成" and
					// no second refresh starts.
					if (!activity.isBusy) {
						activity.settleButton.setText("编辑");
						activity.cartAdapter.setEditMode("编辑");

						activity.refreshCart("true");
					}
				} else {
					activity.showInfoDialogRes(2131362705);
				}
			}
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(activity.settleButton.getWindowToken(), 0);
			break;
		default:
			break;
		}
	}

}
