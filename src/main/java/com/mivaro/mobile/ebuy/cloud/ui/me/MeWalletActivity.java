package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.me.logic.MoneyResultCallback;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.MoneyResult;

import java.io.File;

/**
 * 我的钱包 entry opened from the wallet screen's first row: the wallet balance, yesterday's and
 * the total benefit of the signed-in customer; a file the server names can be saved to storage.
 */
public class MeWalletActivity extends AuthedActivity {

    static final String TAG = MeWalletActivity.class.getSimpleName();

    Handler handler = new MeWalletHandler(this);

    private TextView balanceText;
    private TextView yesterdayText;
    private TextView incomeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_wallet);
        setTitle("我的钱包");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        balanceText = (TextView) findViewById(R.id.activity_wallet_balance);
        yesterdayText = (TextView) findViewById(R.id.activity_wallet_last);
        incomeText = (TextView) findViewById(R.id.activity_wallet_total_profit);
        showLoadingOverlay();
        new MoneyResultCallback(handler).onResult(UserSessionManager.getInstance().getAccountId());
    }

    private void showMoney(MoneyResult result) {
        balanceText.setText(result.getBalanceFundAmount());
        yesterdayText.setText(result.getYesterdayAmount());
        incomeText.setText(result.getIncomeAmount());
    }

    /** Asks whether to save the file whose address the message carries. */
    private void askToSave(Message msg) {
        String filePath = (String) msg.obj;
        String fileName = filePath.substring(filePath.lastIndexOf('/') + 1);
        new AlertDialog.Builder(this).setMessage("保存到手机？")
                .setPositiveButton("确定", new MeWalletSaveClickListener(this, filePath, fileName))
                .setNegativeButton("取消", new MeWalletCancelListener(this)).show();
    }

    final void downloadFile(MeWalletActivity activity, String filePath, String fileName) {
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        new MeWalletDownloadThread(activity, filePath, progressDialog, fileName).start();
    }

    /** Runs on the download thread; the toast goes through the handler. */
    final void onDownloadComplete(MeWalletActivity activity, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), fileName);
        activity.handler.obtainMessage(521, "已保存到" + file.getPath()).sendToTarget();
    }

    static void callShowMoney(MeWalletActivity activity, MoneyResult result) {
        activity.showMoney(result);
    }

    static void callAskToSave(MeWalletActivity activity, Message msg) {
        activity.askToSave(msg);
    }
}
