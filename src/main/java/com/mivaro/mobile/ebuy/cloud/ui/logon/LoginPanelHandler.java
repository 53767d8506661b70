/*
 * Receives the codes posted by the login and cart requests that LoginPanel starts and turns each
 * into UI. Every message first hides the loading overlay and re-enables the panel's buttons, so
 * even unhandled codes end the pending state. Success codes update the cart badge, run the done
 * listener or, for 288, save the account and either close the login or open profile editing. Error
 * codes show a titled dialog, a server message or a toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;

class LoginPanelHandler extends Handler {

	final LoginPanel panel;

	LoginPanelHandler(LoginPanel panel) {
		this.panel = panel;
	}

	private void showErrorDialog(int titleResId, int messageResId) {
		panel.activity.hideLoadingOverlay();
		panel.activity.showTitledAlert(titleResId, messageResId);
	}

	private void showErrorMessage(int titleResId, String message) {
		panel.activity.hideLoadingOverlay();
		String title = panel.activity.getResources().getString(titleResId);
		panel.activity.showMessageDialog(title, message);
	}

	private void showMessage(String message) {
		panel.activity.hideLoadingOverlay();
		panel.activity.showToast(message);
	}

	@Override
	public void handleMessage(Message msg) {
		panel.activity.hideLoadingOverlay();
		panel.enableButtons();
		switch (msg.what) {
		// Sets the cart badge from the locally stored product count: 3 shows 3, and 0 hides the
		// badge. The badge is touched only when the main tab and its count view exist; the cart
		// flag becomes 0 only when an account id exists.
		case 258:
			int productNum = EditShoppingcartDao.getInstance().queryProductNum();
			if (panel.activity.getMainTab() != null && panel.activity.getMainTab().getCartCountView() != null) {
				if (productNum > 0) {
					panel.activity.getMainTab().getCartCountView().setVisibility(View.VISIBLE);
					panel.activity.getMainTab().getCartCountView().setText(String.valueOf(productNum));
				} else {
					panel.activity.getMainTab().getCartCountView().setVisibility(View.GONE);
				}
			}
			if (UserSessionManager.getInstance().getAccountId() != null) {
				ShoppingCartActivity.setCartFlag("0");
			}
			if (panel.doneListener != null) {
				panel.doneListener.onDone();
			}
			break;
		case 288:
			panel.saveLoginAccount((Bundle) msg.obj);
			// A nonempty nickname ends the login through the cancel listener and prepareLogin.
			// Otherwise profile editing opens with request 5, and LoginPanel.onActivityResult ends
			// an OK result the same way.
			if (!panel.isLoggedOut()) {
				if (panel.cancelListener != null) {
					panel.cancelListener.onCancel();
				}
				panel.prepareLogin(false);
				break;
			}
			Intent intent = new Intent();
			intent.putExtra("nickName", "");
			intent.putExtra("gender", "");
			intent.putExtra("indSignature", "");
			intent.putExtra("fromWonderful", "1");
			intent.setClass(panel.activity, ProfileEditActivity.class);
			panel.activity.startActivityForResult(intent, 5);
			break;
		case 289:
			showErrorDialog(2131362384, 2131362389);
			break;
		case 512:
			if (panel.doneListener != null) {
				panel.doneListener.onDone();
			}
			break;
		case 525:
			showErrorDialog(2131362383, 2131362389);
			break;
		case 526:
			showErrorDialog(2131362383, 2131362389);
			break;
		// Like 258, but tests the user id instead of the account id and leaves the badge alone.
		case 776:
			if (UserSessionManager.getInstance().getUserId() != null) {
				ShoppingCartActivity.setCartFlag("0");
			}
			if (panel.doneListener != null) {
				panel.doneListener.onDone();
			}
			break;
		case 779:
			// Prefers the server's message when one is supplied as text, otherwise shows the fixed
			// one (LoginResultHandler's 779 carries a Bundle or nothing).
			if (msg.obj instanceof String) {
				showErrorMessage(2131362384, (String) msg.obj);
			} else {
				showErrorDialog(2131362384, 2131362392);
			}
			break;
		case 775:
			showErrorDialog(2131362384, 2131362392);
			break;
		case 780:
			showErrorDialog(2131362382, 2131362391);
			break;
		case 783:
			showErrorDialog(2131362382, 2131362398);
			break;
		case 784:
			showErrorDialog(2131362384, 2131362399);
			break;
		case 786:
			showErrorDialog(2131362384, 2131362400);
			break;
		// The object must be a String, which is shown as a toast.
		case 322:
			showMessage((String) msg.obj);
			break;
		}
	}
}
