/*
 * Decides whether to prompt the user to upgrade the app and shows the matching dialog. Version
 * data comes from one of two sources. A home-screen check reads cached preferences and checks at
 * once. Any other check waits for SwitchLoader to deliver a switch list through UpdateHandler,
 * which calls applySwitches and then checkVersion. checkVersion compares the advertised version
 * with the installed code. Listed versions get a non-cancelable upgrade-or-exit dialog, and the
 * rest get an optional dialog limited by a stored dismissal count. The static flags are shared by
 * every instance and by the click listeners that hold this checker.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.home.SwitchLoader;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.home.VersionUpDialogActivity;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateChecker {

    private static boolean cancelledByUser = false;
    private static boolean forceUpdate = false;
    /**
     * Set true when a check starts and when the mandatory dialog's upgrade is chosen. It is
     * cleared when a newer version is found but the mandatory dialog is not shown, and by the exit
     * and cancel buttons.
     */
    private static boolean skipUpdate = false;

    /**
     * Comma-separated installed version codes that must upgrade. A null value sends checkVersion
     * straight to the optional prompt path.
     */
    private String updateVersionList;
    private String updateTitle;
    private String updateContent;
    private String updateDetail;

    AuthedActivity activity;

    /**
     * Advertised version as decimal digits. A value that is not a positive integer, such as the
     * cached default "0", fails the pattern in checkVersion, so no prompt appears.
     */
    private String versionName = "";
    /**
     * The handler is bound to the looper of the thread that constructs the checker, so
     * SwitchLoader results are handled on that thread.
     */
    private Handler handler = new UpdateHandler(this);

    /**
     * Set true when the mandatory dialog is built and false when the optional one is shown.
     */
    private static boolean updateDialogShowing;

    /**
     * Installed version code, refreshed at the start of each checkVersion. It is -1 when the
     * package lookup failed, which makes any positive advertised version newer.
     */
    private int currentVersionCode;

    /**
     * True for checks not started from home; it lets the optional prompt appear even after three
     * dismissals.
     */
    private boolean manualCheck;
    /**
     * The already-latest toast is shown only when this is false.
     */
    private boolean showLatestToast;

    private ManagedDialog updateDialog;

    /**
     * APK location on external storage, set by checkVersion. The upgrade listeners install from
     * this path or download to it.
     */
    String apkPath;

    /**
     * Home calls load the cached switches and check immediately. Other calls show nothing until
     * SwitchLoader's result reaches the handler, which then runs applySwitches and checkVersion.
     */
    public UpdateChecker(AuthedActivity activity,
            boolean showLatestToast, boolean isCallFromHome) {
        this.activity = activity;
        this.showLatestToast = showLatestToast;
        if (isCallFromHome) {
            loadCachedSwitches();
            // Set before checkVersion, which clears the flag again when it leaves the mandatory
            // dialog unshown.
            UpdateChecker.setSkipUpdate(true);
            manualCheck = false;
            checkVersion();
            LogUtil.logError("updatelog", "首页升级");

        } else {
            manualCheck = true;
            new SwitchLoader(handler).fetchSwitches();
            LogUtil.logError("updatelog", "检查更新");
            UpdateChecker.setSkipUpdate(true);
        }
    }

    /**
     * Looks up the version code of the package named by EnvConfig, not of ctx itself. It returns
     * -1 when that package is not found.
     */
    public static int getLocalVersionCode(Context ctx) {
        int versionCode = -1;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(
                    EnvConfig.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError("Exception", e.getMessage());
        }
        return versionCode;
    }

    void onSwitchListLoaded(
            List<Map<String, DefaultJSONParser.JSONDataHolder>> switches) {
    }

    public static void setSkipUpdate(boolean skip) {
        skipUpdate = skip;
    }

    public static boolean isUpdateDialogShowing() {
        return updateDialogShowing;
    }

    /**
     * Picks a regex by type. "0+" accepts plain digits. "+" accepts digits with at least one
     * non-zero, so "007" passes and "000" fails. "-0" accepts a negative number or all zeros, and
     * "-" a non-zero negative. Any other type accepts an optionally signed integer. Neither
     * argument may be null.
     */
    public static boolean matchesNumberPattern(String str, String type) {
        Pattern p = Pattern
                .compile(type.equals("0+") ? "^\\d+$"
                        : type.equals("+") ? "^\\d*[1-9]\\d*$"
                                : type.equals("-0") ? "^((-\\d+)|(0+))$"
                                        : type.equals("-") ? "^-\\d*[1-9]\\d*$"
                                                : "^-?\\d+$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Entry names are matched exactly and case-sensitively. The list entry fills
     * updateVersionList, and the update entry fills version, title, content and detail. If a name
     * repeats, the later entry wins. Every entry must carry switchName; the other keys fall back
     * to an empty string.
     */
    void applySwitches(
            List<Map<String, DefaultJSONParser.JSONDataHolder>> switchResult) {

        for (int i = 0; i < switchResult.size(); i++) {
            Map<String, DefaultJSONParser.JSONDataHolder> switchData = switchResult
                    .get(i);
            String name = switchData.get("switchName").getString();
            if ("YunxinCom_and".equals(name)) {
                updateVersionList = getSwitchValue("switchValue", switchData,
                        "");
            }

            if ("YunxinUpdate_and".equals(name)) {
                setVersionName(getSwitchValue("switchValue", switchData, ""));
                updateTitle = getSwitchValue("switchTitle", switchData, "");
                updateContent = getSwitchValue("switchContent", switchData, "");
                updateDetail = getSwitchValue("switchDetail", switchData, "");
                if (updateDetail != null) {
                    // Converts HTML breaks to newlines for the plain-text dialog message. Only the
                    // exact spelling "<br />" is replaced.
                    updateDetail = updateDetail.replaceAll("<br />", "\n");
                }
            }

        }
    }

    public static boolean isSkipUpdate() {
        return skipUpdate;
    }

    /**
     * Returns defaultValue only when the key is absent. A present key returns its holder's string.
     */
    protected String getSwitchValue(String name,
            Map<String, DefaultJSONParser.JSONDataHolder> switchData,
            String defaultValue) {
        return switchData.containsKey(name) ? switchData.get(name).getString()
                : defaultValue;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    // True when the installed version code appears in the comma-separated list
    private boolean isVersionListed(String updateVersionList) {
        boolean isInList = false;
        String versions[] = updateVersionList.split(",");
        for (int j = 0; j < versions.length; j++) {
            // Comparison is by exact string: with installed 102, the list "101,102" matches but
            // "101, 102" does not, because of the space.
            if (String.valueOf(currentVersionCode).equals(versions[j])) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    /**
     * Fills the same fields as applySwitches, but from preferences. The version defaults to "0",
     * which never passes the positive-number check, and the list defaults to null, which skips the
     * mandatory path.
     */
    private void loadCachedSwitches() {
        LogUtil.logError("updatelog", "updateValse");
        setVersionName(EnvConfig.getInstance().getStringPreference("versionCode",
                "0"));
        updateVersionList = EnvConfig.getInstance().getStringPreference(
                "androidUpdateValue", null);
        updateTitle = EnvConfig.getInstance().getStringPreference("switchTitle",
                null);
        updateContent = EnvConfig.getInstance().getStringPreference(
                "switchContent", null);
        updateDetail = EnvConfig.getInstance().getStringPreference(
                "switchDetail", null);
    }

    /**
     * Mandatory prompt. setCancelable(false) means the back key cannot close it, leaving only
     * upgrade (InstallClickListener) or exit (CancelExitListener).
     */
    private Dialog createUpdateDialog() {
        updateDialogShowing = true;
        Dialog dialog = new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(updateTitle)
                .setMessage(updateContent + "\n" + updateDetail)
                .setPositiveButton("立即升级", new InstallClickListener(this))
                .setNegativeButton("退出程序", new CancelExitListener(this))
                .create();

        return dialog;
    }

    /**
     * Optional prompt built through DialogHelper with the download and cancel listeners. It shows
     * updateDetail only, without the title or content.
     */
    private void showCustomUpdateDialog() {
        updateDialogShowing = false;
        View.OnClickListener downloadClickListener = new DownloadClickListener(this);
        View.OnClickListener laterClickListener = new LaterClickListener(this);

        updateDialog = DialogHelper.createButtonDialog(activity,
                downloadClickListener, laterClickListener, null);

        DialogHelper.showDialogWithButtons(activity, updateDialog, "云消息",
                updateDetail, "立即升级", "取消");
    }

    /**
     * Must run after the version fields are filled by loadCachedSwitches or applySwitches.
     * Example: advertised "205", installed 204 and list "204" give the mandatory dialog and a
     * count reset. The same versions with list "200", a count of 3 and a home check show no
     * prompt.
     */
    final void checkVersion() {
        currentVersionCode = getLocalVersionCode(activity);
        // The file name embeds the advertised version, so an APK kept for one version is not
        // installed for another.
        apkPath = Environment.getExternalStorageDirectory()
                + "/CloudMsg_V" + getVersionName() + ".apk";
        // Only strings that pass the positive-integer pattern reach parseInt.
        if (matchesNumberPattern(getVersionName().trim(), "+")
                && Integer.parseInt(getVersionName()) > currentVersionCode) {
            Dialog dialog = null;
            if (updateVersionList != null
                    && isVersionListed(updateVersionList)) {
                // A forced upgrade resets the dismissal count, so the optional prompt's limit
                // starts fresh afterwards.
                EnvConfig.getInstance().putIntPreference("updateCancelNum", 0);
                dialog = createUpdateDialog();
            } else {
                // After three dismissals the optional prompt only appears on explicit checks
                if (EnvConfig.getInstance().getIntPreference("updateCancelNum",
                        0) >= 3) {
                    // VersionUpDialogActivity and manual checks ignore the three-dismissal limit.
                    if (activity instanceof VersionUpDialogActivity
                            || manualCheck) {
                        showCustomUpdateDialog();
                    } else {
                        UpdateChecker.setSkipUpdate(false);
                    }
                } else {
                    showCustomUpdateDialog();
                }
            }
            // dialog is non-null only for the mandatory prompt, so this clears the flag after the
            // optional prompt or after no prompt. If show() throws, the failure is only logged and
            // the flag stays set.
            try {
                if (dialog != null) {
                    dialog.show();
                } else {
                    UpdateChecker.setSkipUpdate(false);
                }
            } catch (Exception e) {
                LogUtil.logError("Exception", e.getMessage());
            }

        } else if (!showLatestToast) {
            activity.showToast("已经是最新版本了哦！");
        }
    }

    /**
     * Removes the notification posted under R.id.update_notification. Both upgrade listeners call
     * this after acting.
     */
    final void cancelNotification() {
        NotificationManager nm = (NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(R.id.update_notification);
    }

    /**
     * Passes the fixed download address and apkPath to UpdateService as the "url" and "path"
     * extras. It uses activity rather than the context argument, and a failure to start the
     * service is only logged.
     */
    public void startDownloadService(Context context) {
        try {
            String updateUrl = "http://appfile.vendor.example/upload/app/CloudMsg.apk";
            String mFileName = apkPath;
            Intent updateIntent = new Intent();
            updateIntent.putExtra("url", updateUrl);
            updateIntent.putExtra("path", mFileName);
            updateIntent.setClass(activity, UpdateService.class);
            activity.startService(updateIntent);
        } catch (Exception e) {
            LogUtil.logError("Exception", e.getMessage());
        }
    }

    public String getVersionName() {
        return versionName;
    }

}
