/*
 * Base activity for video screens, with the same lifecycle setup as BaseWeiboActivity. onCreate
 * obtains the config, application, user profile id and DAO singletons, and builds one BitmapCache
 * shared by two image loaders. The pause, resume and destroy overrides throttle and release those
 * loaders. Both setContentView overrides bind the header, toolbar, error and loading views through
 * initViews and then call onViewReady. The visibility setters and the title setters need their
 * views present in the layout, and clicks on the back row and header box go to a
 * BaseVideoClickListener.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.album;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.sdk.image.BackgroundImageLoader;
import com.mivaro.mobile.sdk.image.BitmapCache;
import com.mivaro.mobile.sdk.image.ImageDisplayer;
import com.mivaro.mobile.sdk.image.ImageLifecycleManager;

/**
 * base activity for video activities, it will initiate some resource like
 * StorePlusApplication, UserSession
 *
 */
public class BaseVideoActivity extends ImBaseActivity {



    protected StorePlusApplication storeApplication;
    protected EnvConfig userAccount;
    protected String userId;

    protected SessionDao chatSessionManager;
    protected FriendsDao contactManager;
    protected GroupChatDao groupManager;
    protected GroupChatMemberDao messageManager;
    protected MessageDb notifyManager;
    protected BitmapCache bitmapCache;
    /**
     * Declared as an ImageDisplayer, but initAvatarLoader stores an ImageLifecycleManager in it.
     */
    protected ImageDisplayer avatarLoader;
    protected BackgroundImageLoader backgroundLoader;


    private RelativeLayout headerLayout;
    private ImageView headerImage;
    private TextView titleText;
    private TextView subtitleText;
    private LinearLayout backLayout;



    private ImageView iconImage;
    private RelativeLayout rootLayout;
    private RelativeLayout errorLayout;
    private ImageView loadingIcon;
    private TextView loadingText;


    /**
     * A single listener instance is shared by the back row and the header box.
     */
    private View.OnClickListener clickListener = new BaseVideoClickListener(this);
    private LinearLayout toolbarLayout;



    private void initManagers() {
        chatSessionManager = SessionDao.getInstance();
        contactManager = FriendsDao.getInstance();
        groupManager = GroupChatDao.getInstance();
        messageManager = GroupChatMemberDao.getInstance();
        notifyManager = MessageDb.getInstance();
    }

    /**
     * Each activity gets its own cache, and both loaders attach to it. It must exist before
     * initBackgroundLoader and initAvatarLoader run.
     */
    private void initImageLoader() {
        this.bitmapCache = new BitmapCache(this);
        this.bitmapCache.setMemoryCacheFraction(0.8f);

    }
    /**
     * Returns null when the id is absent and throws ClassCastException if the view is not a
     * LinearLayout.
     */
    protected LinearLayout findLinearLayout(int resId){
        LinearLayout l = null;
        l = (LinearLayout) findViewById(resId);
        if (l == null) {
            return null;
        }
        return l;
    }

    /**
     * Only the title image receives the background, so initViews must have found R.id.title_image.
     */
    public void setHeaderBackground(int resId) {
        headerImage.setBackgroundResource(resId);
    }

    @Override
    public boolean onMessage(Message t) {
        return false;
    }
    /**
     * Switches the header from image to text: it shows the text and hides the image, reversing the
     * default set by initViews. Both views must exist.
     */
    public void setTitleText(CharSequence text) {
        titleText.setText(text);
        titleText.setVisibility(View.VISIBLE);
        headerImage.setVisibility(View.GONE);
    }
    /**
     * Writes to R.id.title_text, while the main title lives in R.id.header.
     */
    public void setSubtitleText(CharSequence text) {
        subtitleText.setText(text);
    }

    @Override
    protected EditText findEditText(int id) {
        EditText edittext = null;
        edittext = (EditText) findViewById(id);
        if (edittext == null) {
            return null;
        }
        return edittext;
    }

    /**
     * Applies the same flag to both the title text and the header image, so afterwards both are
     * shown or both hidden, unlike setTitleText, which shows only the text.
     */
    protected void setTitleVisibility(int visibilityFlag){
        titleText.setVisibility(visibilityFlag);
        headerImage.setVisibility(visibilityFlag);
    }
    /**
     * This setter and the next two take a View visibility constant. Each needs its id in the
     * layout: error_layout, toolbar and header_box respectively.
     */
    protected void setErrorVisibility(int visibilityFlag){
        errorLayout.setVisibility(visibilityFlag);
    }
    protected void setToolbarVisibility(int visibilityFlag){
        toolbarLayout.setVisibility(visibilityFlag);
    }
    protected void setHeaderVisibility(int visibilityFlag){
        headerLayout.setVisibility(visibilityFlag);
    }

    protected void initBackgroundLoader(int defaultImageId) {
        this.backgroundLoader = new BackgroundImageLoader(this);
        backgroundLoader.setLoadingImage(defaultImageId);
        backgroundLoader.attachCache(this,
                this.bitmapCache);
    }

    /**
     * Here the title text is R.id.header and the subtitle is R.id.title_text. When a header_box
     * exists, the text starts GONE and the image VISIBLE, so the header shows the image until
     * setTitleText is called. Any id missing from the layout leaves its field null.
     */
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.video_panel);
        backLayout = findLinearLayout(R.id.back_layout);
        toolbarLayout = findLinearLayout(R.id.toolbar);
        if (backLayout != null) {
            backLayout.setOnClickListener(clickListener);
        }
        titleText = (TextView) findViewById(R.id.header);
        headerLayout = (RelativeLayout) findViewById(R.id.header_box);
        if (headerLayout != null) {
            if (titleText != null) {
                titleText.setVisibility(View.GONE);
            }
            headerImage = (ImageView) findViewById(R.id.title_image);
            if (titleText != null) {
                headerImage.setVisibility(View.VISIBLE);
            }
            headerLayout.setOnClickListener(clickListener);
        }
        subtitleText = (TextView) findViewById(R.id.title_text);
        iconImage = (ImageView) findViewById(R.id.logo_image);
        errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
        loadingIcon = (ImageView) findViewById(R.id.loading_image);
        loadingText = (TextView) findViewById(R.id.loading_text);
    }

    /**
     * Same wiring as initBackgroundLoader: defaultImageId shows while loading and the shared cache
     * backs the loader. Here it is an ImageLifecycleManager constructed with 20.
     */
    protected void initAvatarLoader(int defaultImageId) {
        this.avatarLoader = new ImageLifecycleManager(this, 20);
        avatarLoader.setLoadingImage(defaultImageId);
        avatarLoader.attachCache(this, this.bitmapCache);
    }

    /**
     * Default back action, triggered by a click on the back row; subclasses may override it.
     */
    protected void goBack() {
        finish();
    }

    /**
     * initImageLoader must precede both loader initialisers, because they attach to bitmapCache.
     * Both loaders get common_default_logo as their placeholder.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        userAccount = EnvConfig.getInstance();
        this.storeApplication = StorePlusApplication.getInstance();
        UserSessionManager userSession = UserSessionManager.getInstance();
        this.userId = userSession.getProfileId();
        initManagers();
        initImageLoader();
        initBackgroundLoader(R.drawable.common_default_logo);
        initAvatarLoader(R.drawable.common_default_logo);
    }

    /**
     * The null checks let destroy proceed even if onCreate stopped before the loaders were
     * created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.avatarLoader != null) {
            this.avatarLoader.release();
        }
        if (this.backgroundLoader != null) {
            this.backgroundLoader.release();
        }
    }

    /**
     * Loading is disabled and pending work flushed while the screen is hidden; onResume
     * re-enables loading and unpauses.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.avatarLoader != null) {
            this.avatarLoader.setLoadingEnabled(false);
            this.avatarLoader.setPaused(true);
            this.avatarLoader.flush();
        }
        if (this.backgroundLoader != null) {
            this.backgroundLoader.setLoadingEnabled(false);
            this.backgroundLoader.setPaused(true);
            this.backgroundLoader.flush();
        }
    }

    protected void onPrepareView() {
    }

    /**
     * Re-enables loading and unpauses both loaders; what was flushed in onPause is not restored
     * here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.avatarLoader != null) {
            this.avatarLoader.setLoadingEnabled(true);
            this.avatarLoader.setPaused(false);
        }
        if (this.backgroundLoader != null) {
            this.backgroundLoader.setLoadingEnabled(true);
            this.backgroundLoader.setPaused(false);
        }
    }
    /**
     * Gives subclasses the loading label so they can set its text. It is null if the layout lacks
     * R.id.loading_text.
     */
    protected TextView getLoadingText() {
        return loadingText;
    }
    /**
     * Fades loading_image from 10% to full opacity over 300 ms and back again. It repeats without
     * end in REVERSE mode, so one full fade-in and fade-out cycle takes 600 ms. loading_image must
     * exist in the layout.
     */
    protected void startLoadingAnimation(){
        AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
        animation.setDuration(300);
        animation.setRepeatCount(AlphaAnimation.INFINITE);
        animation.setRepeatMode(AlphaAnimation.REVERSE);
        loadingIcon.setAnimation(animation);
        animation.start();
    }

    /**
     * Hook called after each setContentView, once initViews has bound the shared views.
     */
    protected void onViewReady(){
    }

    /**
     * Both overrides run initViews and then onViewReady immediately after inflation. Every setter
     * above therefore works only after one of these calls.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initViews();
        onViewReady();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initViews();
        onViewReady();
    }

}
