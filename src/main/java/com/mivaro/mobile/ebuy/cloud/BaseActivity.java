/*
 * Base for the app's screens. It keeps a list of registered dialogs whose positions serve as ids
 * for the platform's showDialog, onCreateDialog and onPrepareDialog calls. It records which ids
 * are visible, saving and restoring that set with the instance state, and queues dialogs asked for
 * while paused so onResume can replay them. Once a content view is set it stacks a hidden loading
 * overlay above it, which the show and hide overlay methods toggle. It also offers toast and
 * dialog helpers, reports pause and resume to StatService, and stores foreground timestamps in
 * EnvConfig on resume.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.baidu.mobstat.StatService;
import com.mivaro.mobile.ebuy.cloud.auth.SessionManager;
import com.mivaro.mobile.ebuy.cloud.im.widget.OptionalTextDialog;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.frame.FrameActivity;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BaseActivity extends SherlockFragmentActivity {


    /**
     * Registered dialogs in registration order. A dialog's position here is its id for showDialog,
     * and dialogIds maps each dialog back to that id.
     */
    private List<ManagedDialog> dialogs;
    private Map<ManagedDialog, Integer> dialogIds;
    /**
     * Ids shown through displayDialog. They are saved per id in onSaveInstanceState, restored in
     * onRestoreInstanceState and dismissed in onDestroy.
     */
    private Set<Integer> visibleDialogIds;
    /**
     * Dialogs requested while paused. A new list is created on each onResume, so this stays null
     * until the first resume.
     */
    private List<ManagedDialog> pendingDialogs;
    private Dialog currentDialog;
    private boolean overlayAdded;
    protected int largeSpacing;
    private ManagedDialog progressDialog;
    private ManagedDialog alertDialog;
    private ManagedDialog buttonDialog;
    protected int smallSpacing;

    public boolean isPaused;

    /**
     * Together with overlayAdded this makes addLoadingOverlay act once, and only after a content
     * view exists.
     */
    private boolean contentSet = false;
    private View loadingView;
    private OptionalTextDialog connectionReceiver;

    public BaseActivity() {
        dialogs = new ArrayList<ManagedDialog>();
        Collections.synchronizedList(dialogs);
        dialogIds = new HashMap<ManagedDialog, Integer>();
        visibleDialogIds = new HashSet<Integer>();
        overlayAdded = false;
    }

    /**
     * Wraps loadingView in a full-size layout, centered and padded 30dp from the top, added above
     * the content and hidden at first. The onCreate call does nothing unless content was already
     * set, so normally the first setContentView adds it.
     */
    private synchronized void addLoadingOverlay() {
        if (!overlayAdded && contentSet) {
            RelativeLayout layout = new RelativeLayout(this);
            android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            layout.addView(loadingView, lp);
            layout.setPadding(0,
                    CommonUtils.dpToPxInt(this, 30), 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                    android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(layoutParams);
            addContentView(layout, layoutParams);
            loadingView.setVisibility(View.GONE);
            overlayAdded = true;
        }
    }

    public void showTitledAlert(int title, int message) {
        DialogHelper.showConfirmDialog(this,progressDialog, getResources().getString(title), getResources().getString(message));
    }

    /**
     * Calls the listener synchronously on the caller's thread while holding the activity's lock.
     */
    public synchronized void parseWithParams(JsonStringsListener listener,
                                             String... params) {
        listener.onResult(params);
    }

    /**
     * The id must come from registerDialog. While paused the dialog is queued for onResume, which
     * passes it back through here, and showDialog is skipped once the activity is finishing.
     */
    public void displayDialog(ManagedDialog dialog) {
        Integer index = dialogIds.get(dialog);
        if (index == null) {
            throw new IllegalStateException("registerDialog must be called before displayDialog");
        }
        if (isPaused) {
            LogUtil.logMessage3(this,
                    "Dialog (id=" + index + ") was not shown as the application was paused. Dialog will be shown onResume");
            pendingDialogs.add(dialog);
        }

        if (!isFinishing()) {
            // showDialog creates the dialog through onCreateDialog on first use and calls
            // onPrepareDialog each time it is shown.
            showDialog(index);
            visibleDialogIds.add(index);
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessageDialog(String title, String message) {
        DialogHelper.showConfirmDialog(this, progressDialog, title, message);
    }


    /**
     * Ids come from the list size, so the first dialog gets 0 and the third gets 2. Registering
     * the same dialog again keeps its first id.
     */
    public final synchronized void registerDialog(ManagedDialog dialog) {
        Map<ManagedDialog, Integer> map = dialogIds;
        if (!map.containsKey(dialog)) {
            List<ManagedDialog> list = dialogs;
            map.put(dialog, list.size());
            list.add(dialog);
        }
    }

    /**
     * 显示Toast
     */
    public void showLongToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * The title is a string resource id, and the confirm dialog reuses progressDialog.
     */
    public void showErrorDialog(String message) {
        DialogHelper.showConfirmDialog(this, progressDialog, getResources()
                .getString(2131362148), message
        );
    }

    public void showErrorDialogRes(int message) {
        DialogHelper.showConfirmDialog(this, progressDialog, getResources()
                .getString(2131362148),
                getResources().getString(message));
    }

    public void showInfoDialog(String message) {
        DialogHelper.showMessage(this, alertDialog, message);
    }

    /**
     * 检测网络
     *
     * @return true if there is no active network
     */
    public boolean checkNetwork() {
        // The toast is shown only when there is no active network, the same case that returns
        // true.
        if (CommonUtils.getActiveNetworkInfo(this) == null) {
            showToast(getString(2131361961));
            return true;
        }
        return false;
    }

    public void dismissInfoDialog() {
        // If alertDialog was never registered the id is null, visibleDialogIds cannot contain it,
        // and nothing happens.
        Integer index = dialogIds.get(alertDialog);
        if (visibleDialogIds.contains(index)) {
            removeDialog(index);
            visibleDialogIds.remove(index);
        }
    }

    public void showInfoDialogRes(int message) {
        DialogHelper.showMessage(this,
                alertDialog, getResources().getString(message));
    }

    public void showLoadingOverlay() {
        // The overlay takes focus so input goes to it while it is visible. It relies on
        // loadingView inflated in onCreate.
        loadingView.setFocusable(true);
        loadingView.setFocusableInTouchMode(true);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.requestFocus();
    }

    /**
     * 显示Toast
     */
    public void showToastRes(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT)
                .show();
    }

    public void showEmptyOverlay() {
        loadingView.setFocusable(true);
        loadingView.setFocusableInTouchMode(true);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.requestFocus();
    }

    /** Ends the session (SessionManager.logout) and leaves this screen. */
    public void logout() {
        SessionManager.logout();
        finish();
    }

    public void openFrameHome() {
        Intent intent = FrameActivity.createExitIntent();
        startActivity(intent);
    }

    public void hideLoadingOverlay() {
        // Turns focusability off again so the hidden overlay no longer takes focus.
        loadingView.setFocusable(false);
        loadingView.setFocusableInTouchMode(false);
        loadingView.setVisibility(View.GONE);
    }

    protected void hideInputMethod(View viewWithFocus){
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active. viewWithFocus supplies the
        // window token.
        if(manager.isActive()){
            manager.hideSoftInputFromWindow(viewWithFocus.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Spacings of 70dp and 48dp are converted to pixels for subclasses.
        largeSpacing = CommonUtils.dpToPx(this, 70);
        smallSpacing = CommonUtils.dpToPx(this, 48);
        LayoutInflater inflater = getLayoutInflater();
        // loadingView must exist before addLoadingOverlay or any overlay method runs.
        loadingView = inflater.inflate(2130903398, null);
         progressDialog = DialogHelper
                .createActionDialog(this);
         alertDialog = DialogHelper
                .createLoadingDialog(this);
         buttonDialog = DialogHelper.createButtonDialog(this, new BaseActivityClickListener(this),
                 new BaseActivityNoOpClickListener(this), null);
        addLoadingOverlay();
        connectionReceiver = new OptionalTextDialog(this);

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        try {
            // The id is reduced modulo the list size, e.g. id 4 with 3 dialogs picks index 1. With
            // no dialogs the modulo throws, the error is printed and the last currentDialog is
            // returned, which is null at first.
            int len = dialogs.size();
            currentDialog = dialogs.get(id % len).getDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentDialog;
    }

    @Override
    protected void onDestroy() {
        // Every dialog shown through displayDialog is dismissed, so none stays attached to the
        // destroyed window.
        if (visibleDialogIds != null) {
            for (Integer index : visibleDialogIds) {
                dismissDialog(index);
            }
            visibleDialogIds.clear();
        }
        connectionReceiver.dismiss();
        super.onDestroy();
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Set after super.onPause; displayDialog reads it to decide whether to queue.
        isPaused = true;
        StatService.onPause(this);

    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        int len = dialogs.size();
        // Gives the ManagedDialog the dialog instance Android keeps for this id before it is
        // shown.
        dialogs.get(id % len).setDialog(dialog);
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        // regen dialogs visible when activity was destroyed
        for (int i = dialogs.size() - 1; i >= 0; --i) {
            dialogs.get(i).prepare(inState, i);
            if (inState.getBoolean("dialog_visibility" + i)) {
                visibleDialogIds.add(i);
            }
        }
        super.onRestoreInstanceState(inState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        isPaused = false;

        // Replays dialogs queued while paused. isPaused is already false, so none are queued
        // again, and the list is replaced only after the loop ends.
        if (pendingDialogs != null) {
            for (ManagedDialog dialog : pendingDialogs) {
                displayDialog(dialog);
            }
        }
        pendingDialogs = new ArrayList<ManagedDialog>();
        //应用回到前台
        if(TextUtils.isEmpty(EnvConfig.getInstance().getStringPreference("appOnForegroundFirstTime", "")) && !TextUtils.isEmpty(EnvConfig.getInstance().getStringPreference("appOnBackgroundTime", ""))){
            // Runs only while appOnForegroundFirstTime is empty and a background time exists. The
            // first time is written only if appOnForegroundMoreTime is also empty, and
            // appOnForegroundMoreTime is refreshed on every pass, so once the first time is set
            // the block no longer runs.
            if(TextUtils.isEmpty(EnvConfig.getInstance().getStringPreference("appOnForegroundMoreTime", ""))){
                EnvConfig.getInstance().putStringPreference("appOnForegroundFirstTime", CommonUtils.getCurrentDateTime());
            }
            EnvConfig.getInstance().putStringPreference("appOnForegroundMoreTime", CommonUtils.getCurrentDateTime());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save the state and visibility of each registered dialog
        for (int i = dialogs.size() - 1; i >= 0; --i) {
            // Each dialog saves its own state under its id, and its visibility is saved as
            // "dialog_visibility" plus the id, e.g. dialog_visibility2 for the third dialog.
            dialogs.get(i).showDialog(outState, i);
            outState.putBoolean("dialog_visibility" + i, visibleDialogIds.contains(i));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant marks content as set after the super call, so
        // addLoadingOverlay stacks the overlay above the new content.
        super.setContentView(layoutResID);
        contentSet = true;
        addLoadingOverlay();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        contentSet = true;
        addLoadingOverlay();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        contentSet = true;
        addLoadingOverlay();
    }


}
