/*
 * Lists a set of related apps as tappable rows; tapping a row launches that app if it is reported
 * installed, otherwise a dialog offers to download it. onClick disables the tapped row and calls
 * openOrInstall, which either starts the app's launch intent or calls showInstallDialog. The
 * dialog's confirm listener gets the download URL and file name. downloadApp shows a progress
 * dialog and hands the URL, dialog and file name to a DownloadThread, and installApk opens a saved
 * file from external storage as an APK. onResume makes every row clickable again.
 */
package com.mivaro.mobile.ebuy.cloud.ui.more;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.io.File;

/**
 * 家族应用 <BR>
 * <BR>
 * <BR>
 */
public class SuningFamilyActivity extends SuningEBuyActivity implements View.OnClickListener {

    private LinearLayout subookItem;

    private LinearLayout marketItem;

    private LinearLayout travelItem;

    private LinearLayout lotteryItem;

    private LinearLayout epaItem;

    private LinearLayout securityItem;

    private LinearLayout weatherItem;

    private LinearLayout netdiskItem;

    /**
     * Replaced on each downloadApp call, then passed to the DownloadThread along with the URL and
     * file name.
     */
    private ProgressDialog progressDialog;

    /**
     * Built with this activity when the instance is constructed; package-private, so other classes
     * in this package can reach it.
     */
    Handler handler = new FamilyHandler(this);

    /**
     * 检查应用是否安装
     *
     * @param labelID
     * @param packageName
     * @param msgID
     * @param downloadUrl
     * @param filename
     */
    private void openOrInstall(int labelID, final String packageName, int msgID, final String downloadUrl,
                               final String filename) {
        // The installed check receives the resolved label text, while the package name is used
        // only to build the launch intent.
        final String appLabel = getResources().getString(labelID);
        if (CommonUtils.isPackageInstalled(this, appLabel)) {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } else {
            // Every app shares the same dialog title; only the message comes from the per-app
            // resource, and the URL and file name pass through unchanged.
            String title = getResources().getString(R.string.info_family_no_app);
            final String dsrp = getResources().getString(msgID);
            showInstallDialog(title, dsrp, downloadUrl, filename);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        subookItem = (LinearLayout) findViewById(R.id.ll_bookreader);
        marketItem = (LinearLayout) findViewById(R.id.ll_snmarket);
        travelItem = (LinearLayout) findViewById(R.id.ll_mytravel);
        lotteryItem = (LinearLayout) findViewById(R.id.ll_lottery);
        epaItem = (LinearLayout) findViewById(R.id.ll_epa);
        securityItem = (LinearLayout) findViewById(R.id.ll_security);
        weatherItem = (LinearLayout) findViewById(R.id.ll_weather);
        netdiskItem = (LinearLayout) findViewById(R.id.ll_netdisk);
        // All eight rows share this activity as listener, so onClick tells them apart by view id.
        subookItem.setOnClickListener(this);
        marketItem.setOnClickListener(this);
        travelItem.setOnClickListener(this);
        lotteryItem.setOnClickListener(this);
        epaItem.setOnClickListener(this);
        securityItem.setOnClickListener(this);
        weatherItem.setOnClickListener(this);
        netdiskItem.setOnClickListener(this);
    }

    /**
     * 恢复可点击状态
     */
    final void enableItems() {
        // Undoes the setClickable(false) that onClick applies to the tapped row; onResume calls
        // this, so rows accept taps again whenever the activity returns to the foreground.
        subookItem.setClickable(true);
        marketItem.setClickable(true);
        travelItem.setClickable(true);
        lotteryItem.setClickable(true);
        epaItem.setClickable(true);
        securityItem.setClickable(true);
        weatherItem.setClickable(true);
        netdiskItem.setClickable(true);
    }

    /**
     * 安装应用apk
     *
     * @param context
     * @param filePath
     */
    public void installApk(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The path is relative to the external storage root, e.g. "snyd.apk" resolves to <external
        // storage>/snyd.apk.
        File file = new File(Environment.getExternalStorageDirectory(), filePath);
        Uri uri = Uri.fromFile(file);
        // The APK MIME type lets the system route this view intent to a package installer.
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * 下载应用apk
     *
     * @param activity
     * @param url
     * @param file
     */
    public void downloadApp(SuningFamilyActivity activity, String url, String file) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        String message = getResources().getString(R.string.info_family_do_download_app);
        progressDialog.setMessage(message);
        // With cancelable off, Back cannot dismiss the dialog; it stays until code holding the
        // reference closes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        try {
            // Only exceptions from creating or starting the thread reach this catch; failures
            // inside the running thread happen on that thread and are not caught here.
            startDownload(url, progressDialog, file);
        } catch (Exception e) {
            LogUtil.logThrowable2("AboutActivity", e);
        }
    }

    public void startDownload(String url, ProgressDialog pd, String file) {
        // The thread gets this activity, the shared progress dialog and the target file name.
        DownloadThread thread = new DownloadThread(this, url, pd, file);
        thread.start();
    }

    public void showInstallDialog(String title, String message, final String downloadUrl, final String filePath) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        // OK hands the URL and file path to StorageConfirmListener; Cancel uses
        // DialogDismissListener, and both get this activity.
        dialogBuilder.setTitle(title).setMessage(message)
                .setPositiveButton(R.string.ok, new StorageConfirmListener(this, downloadUrl, filePath))
                .setNegativeButton(R.string.cancel, new DialogDismissListener(this));
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Each case first disables its own row, then passes the label, package name, description,
        // download URL and local file name for that app.
        switch (v.getId()) {
            case R.id.ll_bookreader:
                // Disabling the row before openOrInstall keeps a quick second tap from starting
                // the same launch or dialog twice until the row is re-enabled.
                subookItem.setClickable(false);
                openOrInstall(R.string.info_family_subook, "com.mivaro.mobile.subook", R.string.info_family_subook_desc,
                        "https://app.example/d.php?pack=com.mivaro.mobile.subook", "snyd.apk");
                break;
            case R.id.ll_snmarket:
                marketItem.setClickable(false);
                openOrInstall(R.string.info_family_mmarket, "com.mivaro.market", R.string.info_family_snmarket_desc,
                        "https://app.example/d.php?pack=com.mivaro.market", "snsd.apk");
                break;
            case R.id.ll_mytravel:
                travelItem.setClickable(false);
                // Unlike the other rows, this one downloads from a direct .apk URL rather than the
                // d.php?pack= form.
                openOrInstall(R.string.info_family_btrip, "com.mivaro.mobile.businessTravel",
                        R.string.info_family_inv_mytravel_desc,
                        "https://zhishi.example/zhishitang_docs/software/software/Btravel_android.apk", "snsl.apk");
                break;
            case R.id.ll_lottery:
                lotteryItem.setClickable(false);
                openOrInstall(R.string.info_family_lottery, "com.mivaro.mobile.lottery",
                        R.string.info_family_inv_lottery_desc,
                        "https://app.example/d.php?pack=com.mivaro.mobile.lottery", "sncp.apk");
                break;
            case R.id.ll_epa:
                epaItem.setClickable(false);
                openOrInstall(R.string.info_family_snepa, "com.mivaro.mobile.epa", R.string.info_family_inv_epa_desc,
                        "https://app.example/d.php?pack=com.mivaro.mobile.epa", "snyfb.apk");
                break;
            case R.id.ll_security:
                securityItem.setClickable(false);
                openOrInstall(R.string.info_family_security, "com.mivaro.phonesecurity",
                        R.string.info_family_inv_security_desc,
                        "https://app.example/d.php?pack=com.mivaro.phonesecurity", "snaq.apk");
                break;
            case R.id.ll_weather:
                weatherItem.setClickable(false);
                openOrInstall(R.string.info_family_weather, "com.mivaro.weather", R.string.info_family_inv_weather_desc,
                        "https://app.example/d.php?pack=com.mivaro.weather", "snytq.apk");
                break;
            case R.id.ll_netdisk:
                netdiskItem.setClickable(false);
                openOrInstall(R.string.info_family_netdisk, "com.mivaro.netdisk",
                        R.string.info_family_inv_netdisk_desc, "https://app.example/d.php?pack=com.mivaro.netdisk",
                        "snyy.apk");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initHeader and initViews, because findViewById only finds
        // views after the content view is inflated.
        setContentView(R.layout.activity_suning_family);
        setPageTitle("示例家族");
        setPageName("会员-我的商城-示例家族");
        initHeader(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows disabled by earlier taps become clickable again each time the activity resumes.
        enableItems();
    }
}
