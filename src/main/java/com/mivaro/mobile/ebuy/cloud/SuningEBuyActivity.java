/*
 * Base class for shop screens that adds header control, page statistics and links to the tab host
 * the screen may sit in. onResume stamps startDate, and recordPageView hands this screen, with the
 * next page number, to a background task that reads pageTitle and startDate; setPageName and a
 * resume should therefore come before recording. The tab-related calls find the host through
 * getParent and do nothing outside one. Subclasses override beforeFinish, handleBackKey and
 * onLoginStateChanged, which do nothing here.
 */
package com.mivaro.mobile.ebuy.cloud;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the shop's screens: the dialogs, toasts and loading overlay of BaseActivity, plus the
 * header, the page statistics and the link to the tab host each screen may run in.
 */
public class SuningEBuyActivity extends BaseActivity {

    /** Pages recorded in this process so far; each record takes the next number. */
    private static int pageOrder;

    /** Statistics name of the page, read by PageStatisticsTask. */
    String pageTitle;
    /** When the page was last shown, "yyyy-MM-dd HH:mm:ss", read by PageStatisticsTask. */
    String startDate;

    /**
     * A per-screen flag, separate from the application's inBackground field.
     */
    protected boolean inBackground;

    @Override
    protected void onResume() {
        super.onResume();
        // A new formatter is made on each resume, using the default locale and time zone; the
        // value is replaced every time the screen comes back.
        startDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Set by the tab host when this screen's tab is left (true) or shown (false). */
    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /** The tab host this screen runs in, or null when it runs on its own. */
    public SuningTabActivity getMainTab() {
        // getParent is non-null only for an activity embedded in another, and a parent of any
        // other type also gives null.
        return getParent() instanceof SuningTabActivity ? (SuningTabActivity) getParent() : null;
    }

    /** Shows or hides the screen's header (the action bar); a page inside another screen has none. */
    public void setHeaderVisible(boolean visible) {
        // A theme without an action bar leaves nothing to show or hide.
        if (getSupportActionBar() == null) {
            return;
        }
        if (visible) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    /** Shows or hides the header's back button (R.id.back_button), where the layout has one. */
    public void setBackButtonVisible(boolean visible) {
        View back = findViewById(R.id.back_button);
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Adds the screen to those the app finishes when it exits. */
    public void registerActivity(Activity activity) {
        StorePlusApplication.getInstance().registerActivity(activity);
    }

    /** Shows or hides the tab host's bottom bar; nothing happens outside a tab host. */
    public void setBottomTabVisible(boolean visible) {
        SuningTabActivity tab = getMainTab();
        if (tab != null) {
            tab.getTabBar().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Brings the tab host forward on the tab the action names (e.g. "...tabChanedHome"). */
    public void changeTab(String tabAction) {
        Intent intent = new Intent(tabAction);
        intent.setClass(this, SuningTabActivity.class);
        // CLEAR_TOP removes the screens stacked above an existing tab host in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /** Leaves this screen, first switching the tab host to the given tab when one is given. */
    public void navigateBack(String tabAction) {
        if (tabAction != null) {
            // The tab switch is started before finish, so the host is already coming forward when
            // this screen closes.
            changeTab(tabAction);
        }
        finish();
    }

    public void setPageTitle(String title) {
        setTitle(title);
    }

    public void setPageTitle(int titleRes) {
        setTitle(titleRes);
    }

    /** The page's name in the page statistics. */
    public void setPageName(String name) {
        pageTitle = name;
    }

    /** Stores one page view, from when the page was shown until now, in the background. */
    public void recordPageView() {
        // The static counter is incremented before the task is built, so the first record of the
        // process gets 1 and later screens continue the count.
        new PageStatisticsTask(this, ++pageOrder).execute();
    }

    /** Sets up the header: its back button runs beforeFinish() and closes the given screen. */
    public void initHeader(SuningEBuyActivity activityToFinish) {
        View back = findViewById(R.id.back_button);
        if (back != null) {
            // Without a back button in the layout, no click handler is attached.
            back.setOnClickListener(new SuningEBuyFinishClickListener(this, activityToFinish));
        }
    }

    /** Runs before the header's back button closes the screen. */
    protected void beforeFinish() {
    }

    /** Called on BACK by subclasses' onKeyDown; true when the key was handled. */
    protected boolean handleBackKey() {
        // Returning false leaves BACK to its usual handling unless a subclass handles it.
        return false;
    }

    /** Called when the user signs in (true) or out (false) while this screen is open. */
    public void onLoginStateChanged(boolean isLogin) {
    }
}
