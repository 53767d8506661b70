/*
 * Runs the settings screen: push switch and push time, image loading mode, city choice, cache
 * clearing, the hotline call, sharing, history, SuningFamilyActivity and logout. initViews, called
 * from onCreate, loads saved preferences into the widgets and wires up listeners. onClick
 * dispatches taps by view id and saves choices through SharedPreferencesUtil or EnvConfig.
 * onResume starts CacheSizeTask and restores the city, resetting it to defaults when no district
 * is saved. A city picked in CityActivity comes back through onActivityResult.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.area.CityActivity;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.BrowseHistoryActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ShareUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.UpdateChecker;
import com.mivaro.mobile.sdk.util.ActivityNavigator;

public class SettingActivity extends SuningEBuyActivity implements View.OnClickListener, DialogHost {

    /**
     * The push switch state read in initViews; it defaults to on.
     */
    boolean pushEnabled;

    /**
     * Holds the isSilent preference. The silent checkbox shows its inverse, and onActivityResult
     * writes it back.
     */
    boolean silentMode;

    private CheckBox autoImageCheck;

    private CheckBox hdImageCheck;

    private CheckBox noImageCheck;

    private RelativeLayout autoImageItem;

    private RelativeLayout hdImageItem;

    private RelativeLayout noImageItem;

    private CheckBox pushCheck;

    private TextView pushSubText;

    /**
     * The city code sent to CityActivity and saved after a selection; onResume reloads it from
     * preferences.
     */
    private String cityCode;

    private Button cityButton;

    TextView pushStatusText;

    Button hotlineButton;

    TextView infoText;

    public Button logoutButton;

    LinearLayout pushItem;

    ManagedDialog logoutDialog;

    /**
     * Built once in initViews with ActionClickListener and shown each time the call item is
     * tapped.
     */
    private ManagedDialog callDialog;

    /**
     * The user bean from the bean store. Null means no signed-in user, which hides the logout
     * button.
     */
    public UserBean currentUser;

    Handler handler = new SettingHandler(this);

    Thread cacheThread = new CacheClearThread(this);

    private void initViews() {
        pushCheck = (CheckBox) findViewById(R.id.sz_push_cbox);
        // Defaults to on when the preference has never been saved.
        pushEnabled = EnvConfig.getInstance().getBooleanPreference("push_msg_switch", true);
        pushCheck.setChecked(pushEnabled);
        pushStatusText = (TextView) findViewById(R.id.sz_push_tv);
        pushItem = (LinearLayout) findViewById(R.id.sz_push_item);
        // With push off, the push time row becomes unclickable and gets the default background.
        if (!pushEnabled) {
            pushStatusText.setText(R.string.info_sz_push_close);
            pushItem.setClickable(false);
            pushItem.setBackgroundResource(R.drawable.setting_item_default);
        } else {
            pushStatusText.setText(R.string.info_sz_push_open);
            pushItem.setClickable(true);
        }
        pushSubText = (TextView) findViewById(R.id.sz_push_tv_time);
        // The saved push time text, defaulting to the all-day string resource.
        String subTime = EnvConfig.getInstance().getStringPreference("push_msg_sub",
                getString(R.string.info_push_sub_time_all_day));
        pushSubText.setText(subTime);
        pushCheck.setOnCheckedChangeListener(new PushSwitchListener(this));
        pushItem.setOnClickListener(new PushTimeClickListener(this));
        LinearLayout cleanItem = (LinearLayout) findViewById(R.id.sz_clean_item);
        RelativeLayout shareItem = (RelativeLayout) findViewById(R.id.sz_share_item);
        RelativeLayout familyItem = (RelativeLayout) findViewById(R.id.sz_family_item);
        LinearLayout feedbackItem = (LinearLayout) findViewById(R.id.sz_clean_item);
        LinearLayout callItem = (LinearLayout) findViewById(R.id.sz_call_item);
        LinearLayout historyItem = (LinearLayout) findViewById(R.id.sz_history_item);
        autoImageItem = (RelativeLayout) findViewById(R.id.sz_auto_item);
        hdImageItem = (RelativeLayout) findViewById(R.id.sz_hd_item);
        noImageItem = (RelativeLayout) findViewById(R.id.sz_noimage_item);
        CheckBox silentCheck = (CheckBox) this.findViewById(R.id.silent_msg_check);
        hotlineButton = (Button) this.findViewById(R.id.button_hotline);
        this.infoText = (TextView) this.findViewById(R.id.info_text);
        cityButton = (Button) this.findViewById(R.id.city_button);
        autoImageCheck = (CheckBox) findViewById(R.id.sz_auto_check);
        hdImageCheck = (CheckBox) findViewById(R.id.sz_hd_check);
        noImageCheck = (CheckBox) findViewById(R.id.sz_noimage_check);
        // Null when the package is not found, which leaves the version text empty.
        String versionName = getVersionName();
        ((TextView) findViewById(R.id.sz_version_tv)).setText(versionName);
        this.silentMode = EnvConfig.getInstance().getBooleanPreference("isSilent", false);
        historyItem.setOnClickListener(this);
        callItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        familyItem.setOnClickListener(this);
        cleanItem.setOnClickListener(this);
        autoImageItem.setOnClickListener(this);
        hdImageItem.setOnClickListener(this);
        noImageItem.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        hotlineButton.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.sz_logout_btn);
        currentUser = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        // All three image boxes start checked. The blocks below uncheck two of them for modes 1 to
        // 4, so any other saved value leaves all three checked.
        autoImageCheck.setChecked(true);
        hdImageCheck.setChecked(true);
        noImageCheck.setChecked(true);
        // The saved image mode, defaulting to 1. Modes 1 and 2 both belong to the auto item
        // (onClick picks between them by network type), 3 to the sz_hd_item choice and 4 to the
        // sz_noimage_item choice.
        int type = (Integer) SharedPreferencesUtil.getValue(FileType.IMAGE_LOAD_MODEL, "imageModel", 1);
        if (type == 1 || type == 2) {
            autoImageCheck.setChecked(true);
            hdImageCheck.setChecked(false);
            noImageCheck.setChecked(false);
        }
        if (type == 3) {
            hdImageCheck.setChecked(true);
            autoImageCheck.setChecked(false);
            noImageCheck.setChecked(false);
        }
        if (type == 4) {
            noImageCheck.setChecked(true);
            hdImageCheck.setChecked(false);
            autoImageCheck.setChecked(false);
        }
        if (null == currentUser) {
            logoutButton.setVisibility(View.GONE);
        } else {
            logoutButton.setVisibility(View.VISIBLE);
        }
        logoutButton.setOnClickListener(new ShowDialogClickListener(this));
        callDialog = DialogHelper.createButtonDialog(this, new ActionClickListener(this), new EmptyClickListener(this),
                null);
        // Checked means not silent: with isSilent false, which is the default, the box starts
        // checked.
        if (!this.silentMode) {
            silentCheck.setChecked(true);
        } else {
            silentCheck.setChecked(false);
        }
        silentCheck.setOnCheckedChangeListener(new SilentSwitchListener(this));
        this.logoutDialog = DialogHelper.createButtonDialog(this, new IdleClickListener(this),
                new SettingNoopClickListener(this), null);
    }

    /** Clears this client's saved sign-in, then ends the session (the account part's logout). */
    @Override
    public void logout() {
        // Local state is cleared before super.logout, so the auto-logon flag, user data and saved
        // address id are already gone when the session ends.
        EnvConfig.getInstance().putBooleanPreference("isAutoLogon", false);
        CommonUtils.clearUserData(getMainTab());
        EnvConfig.getInstance().putStringPreference("addressId", "");
        super.logout();
    }

    private void loadUserInfo() {
        // Starts a new CacheSizeTask on every call, and onResume calls this on every resume.
        new CacheSizeTask(this).execute();
    }


    private String getVersionName() {
        String versionName = null;
        String pkName = EnvConfig.getInstance().getPackageName();
        try {
            PackageInfo packageInfo;
            // Reads the version of the package named by EnvConfig. On NameNotFoundException it
            // prints the trace and returns null.
            packageInfo = getPackageManager().getPackageInfo(pkName, PackageManager.GET_CONFIGURATIONS);
            versionName = packageInfo.versionName;
            // Adds a fixed label in front, so callers get display text rather than the bare
            // version name.
            versionName = "版本号：" + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void showCallDialog() {

        // Builds a new confirm dialog on each call, with ClearCacheClickListener on confirm and
        // NoopClickListener on cancel. Both the hotline button and the clean item open it.
        ManagedDialog dialog = DialogHelper.createButtonDialog(this, new ClearCacheClickListener(this),
                new NoopClickListener(this), null);
        DialogHelper.showDialogWithButtons(this, dialog, getResources().getString(R.string.this_is_easy),
                getResources().getString(R.string.set_tip_msg), getResources().getString(R.string.ok),
                getResources().getString(R.string.cancel));
    }

    final void callHotline() {
        String hotline = "4001234567";
        if (hotline.trim().length() != 0) {
            try {
                // ACTION_CALL dials straight away. Any exception from startActivity, such as no
                // handler or a refused permission, is caught and ignored.
                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + hotline));
                startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on the result code only, never the request code. The city picker is the only
        // activity this class starts for a result.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Expects the result intent to carry "city" and "cityCode" extras.
                Bundle bundle = data.getExtras();
                String cityName = bundle.getString("city");
                this.cityCode = bundle.getString("cityCode");
                cityButton.setText(cityName);
                // The new code goes to the session manager first; then the current silent flag,
                // the city code and the city name are saved as preferences.
                UserSessionManager.getInstance().updateCity(cityCode);
                EnvConfig.getInstance().putBooleanPreference("isSilent", this.silentMode);
                EnvConfig.getInstance().putStringPreference("cityCode", this.cityCode);
                EnvConfig.getInstance().putStringPreference("city", cityName);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any id without a case does nothing.
        switch (v.getId()) {
            case R.id.city_button:
                Intent cityIntent = new Intent();
                cityIntent.setClass(this, CityActivity.class);
                cityIntent.putExtra("cityCode", cityCode);
                // Request code 0; the chosen city returns through onActivityResult.
                startActivityForResult(cityIntent, 0);
                break;
            case R.id.button_hotline:
                showCallDialog();
                break;
            case R.id.sz_history_item:
                ActivityNavigator.startActivity(this, BrowseHistoryActivity.class);
                break;
            case R.id.sz_auto_item:
                // Auto mode stores 1 on Wi-Fi or when the network type is empty, and 2 on any
                // other network. For example, "WIFI" lowercases to "wifi" and stores 1.
                String networkName = CommonUtils.getNetworkType(StorePlusApplication.getInstance().getBaseContext());
                if (!TextUtils.isEmpty(networkName)) {
                    if (networkName.toLowerCase().equals("wifi")) {
                        SharedPreferencesUtil.putValue(FileType.IMAGE_LOAD_MODEL, "imageModel", 1);
                    } else {
                        SharedPreferencesUtil.putValue(FileType.IMAGE_LOAD_MODEL, "imageModel", 2);
                    }
                } else {
                    SharedPreferencesUtil.putValue(FileType.IMAGE_LOAD_MODEL, "imageModel", 1);
                }
                autoImageCheck.setChecked(true);
                hdImageCheck.setChecked(false);
                noImageCheck.setChecked(false);
                break;
            // Each mode tap saves its number first, then checks only its own box, so exactly one
            // of the three stays checked.
            case R.id.sz_hd_item:
                SharedPreferencesUtil.putValue(FileType.IMAGE_LOAD_MODEL, "imageModel", 3);
                autoImageCheck.setChecked(false);
                hdImageCheck.setChecked(true);
                noImageCheck.setChecked(false);
                break;
            case R.id.sz_noimage_item:
                SharedPreferencesUtil.putValue(FileType.IMAGE_LOAD_MODEL, "imageModel", 4);
                autoImageCheck.setChecked(false);
                hdImageCheck.setChecked(false);
                noImageCheck.setChecked(true);
                break;
            case R.id.sz_share_item:
                // Registration comes before the share call so that the share runs with the app
                // already registered.
                ShareUtils.registerWeixin(this);
                ShareUtils.shareToWeixinImage(this, null, null, "这么便宜@示例商城http://link.example/share",
                        65538);
                break;
            case R.id.sz_family_item:
                ActivityNavigator.startActivity(this, SuningFamilyActivity.class);
                break;
            case R.id.sz_clean_item:
                showCallDialog();
                break;
            case R.id.sz_call_item:
                String phoneNo = getResources().getString(R.string.set_call_hot);
                // Reuses the dialog built in initViews and fills in the title, number text and
                // button labels each time it is shown.
                ManagedDialog dialog = callDialog;
                String title = getResources().getString(R.string.set_call_title);
                DialogHelper.showDialogWithButtons(this, dialog, title, phoneNo, "拨打", "取消");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_android);
        setPageTitle(R.string.tab_setting);
        setPageName("会员-我的商城-设置");
        // initHeader and then initViews run only after the layout is set, because both look up
        // views from it.
        initHeader(this);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logDebug("this", "------onResume------");
        if (!UpdateChecker.isSkipUpdate()) {
            UpdateChecker.isUpdateDialogShowing();
        }
        loadUserInfo();
        // Saved city code and name, with fixed defaults when they were never saved.
        cityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
        String cityName = EnvConfig.getInstance().getStringPreference("city", "南京市");
        // 未保存区县时恢复默认城市
        if ("".equals(EnvConfig.getInstance().getStringPreference("district", ""))) {
            // With no district saved, the default city is shown and all four location preferences
            // are overwritten with defaults. The district is then non-empty, so the next resume
            // takes the else branch.
            cityButton.setText("南京市");
            this.cityCode = "9173";
            EnvConfig.getInstance().putStringPreference("cityCode", cityCode);
            EnvConfig.getInstance().putStringPreference("city", "南京市");
            EnvConfig.getInstance().putStringPreference("district", "玄武区");
            EnvConfig.getInstance().putStringPreference("districtCode", "11365");
        } else {
            // With a district saved, whatever city was stored is shown, for example one saved by
            // onActivityResult.
            cityButton.setText(cityName);
        }
    }
}
