/*
 * Shows a full-width menu with feedback, settings and logout buttons over a translucent backdrop,
 * and sends logout through a confirmation dialog first. The constructor builds that dialog once
 * and wires LogoutClickListener and NoopClickListener into it. It also gives each button a
 * listener that keeps a reference back to this popup. Tapping logout runs showLogoutConfirm to
 * show the prebuilt dialog, and the dialog's logout listener calls logout, which forwards to the
 * host activity.
 */
package com.mivaro.mobile.ebuy.cloud.ui.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

/**
 * Logout Popup
 *
 */
public class LogoutPopup extends PopupWindow {
	
	private Button feedbackButton;
	
	private Button settingsButton;
	
	private Button logoutButton;
	
	private View contentView;

	private ManagedDialog confirmDialog;

	/**
	 * Package-visible so the listener classes can start activities from the host.
	 */
	Context context;
	
	/**
	 * The context must be a BaseActivity for the dialog casts below, including when the
	 * logout confirmation is shown.
	 */
	public LogoutPopup(Activity context) {
		super(context);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_logout_popup, null);
		
        feedbackButton = (Button)contentView.findViewById(R.id.feedback);
        settingsButton = (Button)contentView.findViewById(R.id.settings);
        logoutButton = (Button)contentView.findViewById(R.id.logout);
        
        NoopClickListener noopClickListener = new NoopClickListener(this);
        LogoutClickListener logoutClickListener = new LogoutClickListener(this);
		// Built once here and reused by every showLogoutConfirm call.
		confirmDialog = DialogHelper.createButtonDialog(
        		(BaseActivity)this.context, 
        		logoutClickListener, 
        		noopClickListener, null);
        
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
        settingsButton.setOnClickListener(new SettingsClickListener(this));
        logoutButton.setOnClickListener(new ConfirmClickListener(this));
        
        setContentView(contentView);  
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);  
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key input while it is shown.
        setFocusable(true);
        
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(dw);
        
        contentView.setFocusableInTouchMode(true);
        contentView.setOnTouchListener(new DismissTouchListener(this));
	}
	
	final void logout() {
		// Host types other than these two ignore the request.
		if (context instanceof AuthedActivity) {
			((AuthedActivity)context).logout();
		} else if (context instanceof SuningEBuyActivity) {
			((SuningEBuyActivity)context).logout();
		}
	}
	
	/**
	 * Casts the context to BaseActivity, so it works for any BaseActivity host, including
	 * AuthedActivity and SuningEBuyActivity.
	 */
	public void showLogoutConfirm() {
		BaseActivity activity = (BaseActivity) context;
		String yesText = activity.getResources().getString(R.string.yes);
		String noText = activity.getResources().getString(R.string.no);
		// The title and message come from the logout and device_logout strings, and the two
		// buttons are labelled yes and no.
		DialogHelper.showDialogWithButtons(activity, confirmDialog,
				activity.getText(R.string.logout), activity.getText(R.string.device_logout),
				yesText, noText);
	}
	
}
