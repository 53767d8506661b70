/*
 * Base screen that gathers shared state and header wiring. onCreate fetches the config,
 * application and user-session singletons and the DAO instances. It then builds one BitmapCache
 * and two image loaders that share it, and the pause, resume and destroy overrides throttle and
 * release those loaders. Each setContentView override binds the standard header views by id
 * through initViews and then calls the onViewReady hook. Clicks on the back row and header box go
 * through a WeiboClickListener, which calls back into goBack and onHeaderButtonClicked. Helpers
 * install a single right-aligned button as the action bar custom view.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.base.ImBaseActivity;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.FriendsDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.GroupChatMemberDao;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb;
import com.mivaro.mobile.ebuy.cloud.im.groupchat.SessionDao;
import com.mivaro.mobile.sdk.image.BackgroundImageLoader;
import com.mivaro.mobile.sdk.image.BitmapCache;
import com.mivaro.mobile.sdk.image.ImageLifecycleManager;

/**
 * base activity for all weibo activity, it will initiate some resource like
 * StorePlusApplication, UserSession
 *
 */
public class BaseWeiboActivity extends ImBaseActivity {



    protected StorePlusApplication storeApplication;
    protected EnvConfig appSession;
    protected String userId;

    protected SessionDao chatSessionManager;
    protected FriendsDao contactManager;
    protected GroupChatDao groupManager;
    public GroupChatMemberDao messageManager;
    protected MessageDb notifyManager;
    protected BitmapCache bitmapCache;
    public ImageLifecycleManager avatarLoader;
    public BackgroundImageLoader backgroundLoader;
    /** Width of the custom view a screen puts in its action bar. */
    protected int customViewWidth;

    /**
     * Read directly by WeiboClickListener, which passes it to onHeaderButtonClicked. It stays null
     * until initViews runs, and also when the layout has no R.id.header.
     */
    Button headerButton;
    private RelativeLayout headerLayout;
    private ImageView headerImage;
    private TextView titleText;
    private ImageView overlayImage;
    private LinearLayout backButtonLayout;
    private RelativeLayout badgeLayout;
    private TextView badgeText;
    private ImageView iconImage;
    /**
     * One listener instance serves both the back row and the header box. It dispatches on a
     * Runnable tag first and on the view id otherwise.
     */
    private View.OnClickListener clickListener=new WeiboClickListener(this);




    /**
     * Keeps the instance returned by each DAO's getInstance() in a field, so subclasses use them
     * without repeating the lookups.
     */
    private void initManagers() {
        chatSessionManager = SessionDao.getInstance();
        contactManager = FriendsDao.getInstance();
        groupManager = GroupChatDao.getInstance();
        messageManager = GroupChatMemberDao.getInstance();
        notifyManager = com.mivaro.mobile.ebuy.cloud.im.groupchat.MessageDb.getInstance();
    }

    /**
     * Each activity gets its own cache. Both loaders created in onCreate attach to this same
     * object, so it must exist before initBackgroundLoader and initAvatarLoader run.
     */
    private void initImageLoader() {
        this.bitmapCache = new BitmapCache(this);
        this.bitmapCache.setMemoryCacheFraction(0.8f);

    }

    /**
     * Inflates R.layout.delete_button, gives it a fixed label and installs it as the action bar
     * custom view, centred vertically and pinned right. A later call to this method,
     * createSaveButton or createEditButton replaces it, because setCustomView holds one view. The
     * caller attaches the click handling to the returned button, and an action bar must exist.
     */
    protected Button createDeleteButton() {
        Button des = (Button) LayoutInflater.from(this).inflate(R.layout.delete_button,
                null);
        des.setText("\u5220\u9664");
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL
                | Gravity.RIGHT);
        getSupportActionBar().setCustomView(des, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        return des;
    }

    /**
     * Returns null when the id is not in the current content view. The listener is attached only
     * when it is non-null, and the cast throws ClassCastException if the view is not a Button.
     */
    protected Button findButton(int id, View.OnClickListener clickListener) {
        Button button = null;
        View view = findViewById(id);
        if (view != null) {
            if (clickListener != null) {
                view.setOnClickListener(clickListener);
            }
            button = (Button) view;
        }
        return button;
    }

    /**
     * Hook for subclasses, called by WeiboClickListener for clicks on R.id.header or
     * R.id.header_box. It always receives headerButton, which may be null.
     */
    protected void onHeaderButtonClicked(Button t) {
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
     * false uses INVISIBLE, which keeps the overlay's layout space, whereas initViews starts it as
     * GONE. The layout must contain R.id.overlay_image.
     */
    protected void setOverlayVisible(boolean b) {
        overlayImage.setVisibility(b ? ImageView.VISIBLE : ImageView.INVISIBLE);
    }

    @Override
    public boolean onMessage(Message t) {
        return false;
    }

    /**
     * Called after every setContentView, once initViews has bound the header fields. Override it
     * to look up screen-specific views.
     */
    protected void onViewReady() {
    }

    public void setTitleText(CharSequence text) {
        titleText.setText(text);
    }


    /**
     * Zero or a negative count hides the badge. Counts 1 to 99 show the number itself, and
     * anything larger shows the capped label; for example, 99 shows "99" and 150 shows "99+". The
     * layout must hold R.id.badge_layout and R.id.badge_text.
     */
    public void setBadgeCount(int badgeCount) {
        if (badgeCount <= 0) {
            badgeLayout.setVisibility(View.GONE);
        } else {
            badgeLayout.setVisibility(View.VISIBLE);
            if (badgeCount > 99) {
                // set a max number
                badgeText.setText("99+");
            } else {
                badgeText.setText(badgeCount + "");
            }
        }
    }

    /**
     * Like the other find helpers, it returns null when the id is absent and throws
     * ClassCastException when the view has another type.
     */
    protected TextView findTextView(int id) {
        TextView t = null;
        t = (TextView) findViewById(id);
        if (t == null) {
            return null;
        }
        return t;
    }

    protected RelativeLayout findRelativeLayout(int id) {
        RelativeLayout r = null;
        r = (RelativeLayout) findViewById(id);
        if (r == null) {
            return null;
        }
        return r;
    }

    protected LinearLayout findLinearLayout(int id) {
        LinearLayout l = null;
        l = (LinearLayout) findViewById(id);
        if (l == null) {
            return null;
        }
        return l;
    }

    protected ImageView findImageView(int id) {
        ImageView i = null;
        i = (ImageView) findViewById(id);
        if (i == null) {
            return null;
        }
        return i;
    }

    /**
     * Puts the same background on both the header button and the title image, so initViews must
     * have found both.
     */
    public void setHeaderBackground(int resid) {
        headerButton.setBackgroundResource(resid);
        headerImage.setBackgroundResource(resid);
    }

    /**
     * Binds the shared header views after the content view is set, and each missing id leaves its
     * field null. When a header_box exists, the text button is hidden, the title image is shown,
     * and the box takes the click listener. The overlay and the badge both start hidden.
     */
    protected void initViews() {
        backButtonLayout = findLinearLayout(R.id.back_layout);
        if (backButtonLayout != null) {
            backButtonLayout.setOnClickListener(clickListener);
        }
        headerButton = findButton(R.id.header, null);
        headerLayout = (RelativeLayout) findViewById(R.id.header_box);
        if (headerLayout != null) {
            if (headerButton != null) {
                headerButton.setVisibility(View.GONE);
            }
            headerImage = (ImageView) findViewById(R.id.title_image);
            if (headerButton != null) {
                headerImage.setVisibility(View.VISIBLE);
            }
            headerLayout.setOnClickListener(clickListener);
        }
        titleText = (TextView) findViewById(R.id.title_text);
        overlayImage = (ImageView) findViewById(R.id.overlay_image);
        if (overlayImage != null) {
            overlayImage.setVisibility(View.GONE);
        }

        iconImage = (ImageView) findViewById(R.id.logo_image);
        badgeText = (TextView) findViewById(R.id.badge_text);
        badgeLayout = (RelativeLayout) findViewById(R.id.badge_layout);
        if (badgeLayout != null) {
            badgeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a loader that shows defaultImageId while an image loads and is backed by the shared
     * bitmapCache.
     */
    protected void initBackgroundLoader(int defaultImageId) {
        this.backgroundLoader = new BackgroundImageLoader(this);
        backgroundLoader.setLoadingImage(defaultImageId);
        backgroundLoader.attachCache(this,
                this.bitmapCache);
    }

    /**
     * Default back action, triggered by a click on the back row; subclasses override it to change
     * that behaviour.
     */
    protected void goBack() {
        finish();
    }

    /**
     * Same wiring as initBackgroundLoader: the placeholder is defaultImageId and the shared cache
     * backs it. Here the loader is an ImageLifecycleManager constructed with 200.
     */
    protected void initAvatarLoader(int defaultImageId) {
        this.avatarLoader = new ImageLifecycleManager(this, 200);
        avatarLoader.setLoadingImage(defaultImageId);
        avatarLoader.attachCache(this, this.bitmapCache);
    }

    /**
     * initImageLoader must run before the two loader initialisers, because both attach to
     * bitmapCache. Both loaders use common_default_logo as their placeholder, and userId is read
     * from the session once, here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        appSession = EnvConfig.getInstance();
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
     * Stops new loads, pauses both loaders and flushes them while the screen is hidden. onResume
     * undoes the first two steps.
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

    /**
     * Resume re-enables loading and unpauses.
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
     * Both overrides run initViews and then onViewReady right after inflation. Any lookup of
     * header fields or use of the header setters must therefore come after this call.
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

    protected void onDataReady() {
    }

    /**
     * Same as createDeleteButton with a different fixed label. It reuses the delete_button layout
     * and replaces any custom view already installed.
     */
    protected Button createSaveButton() {
        Button des = (Button) LayoutInflater.from(this).inflate(R.layout.delete_button,
                null);
        des.setText("\u4fdd\u5b58");
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL
                | Gravity.RIGHT);
        getSupportActionBar().setCustomView(des, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        return des;
    }

    /**
     * Same pattern again with its own label; whichever of the three helpers ran last owns the
     * action bar's custom view.
     */
    protected Button createEditButton() {
        Button des = (Button) LayoutInflater.from(this).inflate(R.layout.delete_button,
                null);
        des.setText("\u7f16\u8f91");
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL
                | Gravity.RIGHT);
        getSupportActionBar().setCustomView(des, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        return des;
    }

}
