/*
 * Base for screens used after login. On every start it acts on the login action reported by
 * XmppManager, opening either the first contact-upload prompt or the kicked-offline screen. It
 * keeps an account-change listener registered only between onStart and onStop. On resume it starts
 * the XMPP service if it is not bound. The menu key toggles a logout popup, and a static helper
 * sends profile opens to the editor for the signed-in user or to the card screen for anyone else.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.client.etop.XmppManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.config.IMConstants;
import com.mivaro.mobile.ebuy.cloud.im.ui.KickOffLineActivity;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FirstUploadContactsActivity;
import com.mivaro.mobile.ebuy.cloud.ui.home.popup.LogoutPopup;
import com.mivaro.mobile.ebuy.cloud.ui.me.ProfileEditActivity;
import com.mivaro.mobile.ebuy.cloud.ui.me.WeiBoCarteActivity;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;

/**
 * 已经登陆过后的activity都必须继承此类
 *
 */
public abstract class AuthedActivity extends BaseActivity{

    private LogoutPopup menuPopup;
    static final String TAG = AuthedActivity.class.getSimpleName();

    /**
     * userId must be non-null, since equals is called on it. Only the signed-in user's id matches
     * the session profile id and opens the edit screen, and the source extra is added only for
     * other users.
     */
    public static void openUserProfile(String userId, String source, Context context) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        if (userId.equals(UserSessionManager.getInstance().getProfileId())) {
            intent.setClass(context, ProfileEditActivity.class);
        } else {
            intent.putExtra("source", source);
            intent.setClass(context, WeiBoCarteActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Strings longer than 12 characters keep their first 12 plus an ellipsis, e.g. a 16-letter
     * name becomes its first 12 letters followed by "...". Null becomes empty, and 12 or fewer
     * characters pass unchanged.
     */
    public String shortenText(String text) {
        if (text == null) {
            text = "";
        } else if (text.length() > 12) {
            text = text.substring(0, 12) + "...";
        }
        return text;
    }

	/**
	 * One listener per instance, registered in onStart and removed in onStop so it is attached
	 * only while the screen is started.
	 */
	private AccountsUpdateListener accountListener;

	{
		accountListener = new AccountsUpdateListener(this);
	}

    protected void showMenuPopup() {
        // Does nothing until onKeyDown has created the popup.
        if (menuPopup != null) {
            // 去掉键盘
            View v = getWindow().peekDecorView();
            // peekDecorView returns null before the window has a decor view, so the keyboard is
            // hidden only when one exists.
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            menuPopup.showAtLocation(getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is always consumed. The first press creates the popup and shows it, and
        // later presses show or dismiss it depending on whether it is already showing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menuPopup != null) {
                if (!menuPopup.isShowing()) {
                    showMenuPopup();
                } else {
                    menuPopup.dismiss();
                }
            } else {
                menuPopup = new LogoutPopup(this);
                showMenuPopup();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!XmppManager.getInstance().isBind()) {
            XmppManager.getInstance().startXmppService();
        }
    }

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the login action is acted on each time the screen becomes
		// visible, before the account listener is added.
		handleRequestCode(XmppManager.getInstance().getLoginAction());
		try {
			 final AccountManager am = AccountManager.get(this);
		    // A null handler delivers callbacks on the main thread, and true makes the listener
		    // fire at once with the current accounts. Any failure here is only logged.
		    am.addOnAccountsUpdatedListener(accountListener, null, true);
		} catch (Exception e) {
			LogUtil.logThrowable2(TAG, e);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		AccountManager.get(this).removeOnAccountsUpdatedListener(accountListener);
	}

	private void handleRequestCode(int requestCode) {
		switch (requestCode) {
		// login completed
		case 103: {
			if (!TextUtils.isEmpty(UserSessionManager.getInstance().getProfileNickName())){// 必须为登入状态
				LogUtil.logError("firstupload12", "firstupload1");
				String uploadState = IMConstants.getFirstSelectUpload(StorePlusApplication.getInstance());
				// first_selectupload is true for any stored value other than "0", including null,
				// so the prompt opens only when the stored state is exactly "0".
				boolean first_selectupload = !"0".equals(uploadState);
				if (!first_selectupload){
					// The state is written as "2" before the upload screen starts.
					SharedPreferencesUtil.putValue(
							FileType.MYCONFIG,
							"first_selectupload", "2");
					LogUtil.logError("firstupload12", "firstupload2");
					Intent intent = new Intent(this, FirstUploadContactsActivity.class);
					startActivity(intent);
				} 
			}
			break;
		}
		// kicked off line
		case 1044: {
			Intent intent = new Intent(this,
					KickOffLineActivity.class);
			startActivity(intent); 
			break;
		}
		}
	}
}
