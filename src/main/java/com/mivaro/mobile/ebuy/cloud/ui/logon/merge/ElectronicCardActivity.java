/*
 * Shows the signed-in user's electronic member card: card number, mobile, customer number, points
 * and a barcode image. onCreate wires the views, creates the bitmap loader and calls
 * requestAccountQuery, whose HttpTask result reaches onTaskResult and is drawn by showCardInfo.
 * initImageLoader derives an account type from the login id and then either prompts for binding or
 * queries member cards through MemberCardListCallback, which reports to the handler. Binding
 * screens are started with request codes 1020 to 1023, and onActivityResult chains each result to
 * the next query or binding step. Barcode bitmaps are held in bitmapCache and handed back to the
 * loader in onDestroy.
 */
package com.mivaro.mobile.ebuy.cloud.ui.logon.merge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.membercard.MemberCardListCallback;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.VipCardBean;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;
import com.mivaro.mobile.ebuy.cloud.utils.async.HttpTask;
import com.mivaro.mobile.ebuy.cloud.utils.async.TaskCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ElectronicCardActivity extends BaseWeiboActivity implements TaskCallback {
    private BitmapLoader bitmapLoader;
    private TextView custNumText;
    private TextView mobileText;
    private TextView pointText;
    private TextView cardNoText;
    private Button bindButton;
    private ImageView cardImage;
    private VipCardBean vipCard;
    private String authType;
    String accountType;
    private TextView rebindText;

    /**
     * Barcode bitmaps keyed by URL. The values are soft references, so the VM may clear them under
     * memory pressure. The same map is passed to every loadBitmap call and to recycleBitmaps in
     * onDestroy.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    private boolean firstLoad = true;
    /**
     * Receives the MemberCardListCallback replies. It is created at field initialisation, so it
     * exists before requestCardInfo can run.
     */
    private Handler handler = new ElectronicCardHandler(this);

    private void loadCardImage(ImageView imageView, String custNum) {
        // The URL is the barcode base plus the customer number and a fixed size suffix. For
        // example, custNum "123" gives the base followed by "123_0_174x73.jpg".
        String url = EnvConfig.getInstance().getBarcodeUrl() + custNum + "_0_" + 174 + "x" + 73 + ".jpg";
        // The view is tagged with its URL before the load starts, so the tag already names the
        // requested image when ElectronicCardImageCallback is handed this view.
        imageView.setTag(url);
        // A non-null return is drawn at once. On null, the g_cache placeholder is shown and the
        // view is left to the callback.
        Bitmap bitmap = bitmapLoader.loadBitmap(true, bitmapCache, url, new ElectronicCardImageCallback(this, imageView));

        if (bitmap != null) {
            imageView.setBackgroundDrawable(null);
            imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            imageView.setBackgroundDrawable(null);
            imageView.setBackgroundResource(R.drawable.g_cache);
        }
    }

    /**
     * The dialog is built and shown on the passed context, which need not be this activity. The
     * left button goes to ElectronicCardServiceCallListener, which receives both this activity and
     * that context.
     */
    void showServiceDialog(final AuthedActivity context) {
        ElectronicCardServiceCallListener leftListener = new ElectronicCardServiceCallListener(this, context);
        ElectronicCardNoopListener rightListener = new ElectronicCardNoopListener(this);
        DialogHelper.showDialogWithButtons(context, DialogHelper.createButtonDialog(context, leftListener, rightListener, null), "示例商城", "欢迎拨打示例客服热线：\n400-000-0000", "确定", "取消");
    }

    /**
     * 绑定手机号.
     *
     * @param accont
     */
    void startBindPhone(String accont, int reqCode) {
        // Opens BindPhoneMailActivity in phone mode for the given account. Its result returns
        // through onActivityResult under reqCode.
        Intent intent = new Intent(this, BindPhoneMailActivity.class);
        intent.putExtra("isPhone", true);
        intent.putExtra("account", accont);
        intent.putExtra("verifyType", "phone_account_logon");
        startActivityForResult(intent, reqCode);
    }

    /**
     * 绑定邮箱.
     *
     * @param getCodeType
     * @param verfyCodeType
     * @param reqCode
     */
    private void startBindMailByCode(String getCodeType, String verfyCodeType, int reqCode) {
        // Used only by the 1022 branch of onActivityResult, with reqCode 1023, whose OK result
        // re-queries the card. Unlike startBindMail, it puts no "account" extra.
        Intent intent = new Intent(this, BindPhoneMailActivity.class);
        intent.putExtra("isPhone", true);
        intent.putExtra("verifyType", "mail_account_logon");
        intent.putExtra("stepGetCode", getCodeType);
        intent.putExtra("stepVerifyCode", verfyCodeType);
        startActivityForResult(intent, reqCode);
    }

    /**
     * Mail-mode binding: isPhone is false, and the old mail address is passed as the account to
     * change.
     */
    void startBindMail(String oldMail, String getCodeType, String verfyCodeType, int reqCode) {
        Intent intent = new Intent(this, BindPhoneMailActivity.class);
        intent.putExtra("isPhone", false);
        intent.putExtra("verifyType", "mail_account_logon");
        intent.putExtra("account", oldMail);
        intent.putExtra("stepGetCode", getCodeType);
        intent.putExtra("stepVerifyCode", verfyCodeType);
        startActivityForResult(intent, reqCode);
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     * Each listener is given this activity.
     */
    private void initManagers() {
        custNumText = (TextView) findViewById(R.id.text_cust_num);
        mobileText = (TextView) findViewById(R.id.text_mobile);
        pointText = (TextView) findViewById(R.id.text_point);
        cardNoText = (TextView) findViewById(R.id.text_card_no);
        bindButton = (Button) findViewById(R.id.btn_bind_card);
        cardImage = (ImageView) findViewById(R.id.img_card);
        rebindText = (TextView) findViewById(R.id.card_rebind);
        bindButton.setOnClickListener(new ElectronicCardClickListener(this));
        rebindText.setOnClickListener(new ElectronicCardActionListener(this));
    }

    final void initImageLoader() {
        if (UserSessionManager.getInstance().getLoginId().contains("@")) {
            accountType = "0";
        } else {
            accountType = "1";
        }

        authType = UserSessionManager.getInstance().getIsBindMobile();

        // Only the string "0" shows the binding prompt and skips the query. Any other value,
        // including null, goes straight to the card query.
        if ("0".equals(authType)) {
            showConfirmDialog();
        } else {
            requestCardInfo();
        }
    }

    //提示绑定邮/手机
    private void showConfirmDialog() {
        ElectronicCardPayListener leftListener = new ElectronicCardPayListener(this);
        ElectronicCardEmptyListener rightListener = new ElectronicCardEmptyListener(this);
        // accountType "1" (no "@" in the login id) shows the mail-binding message, and "0" shows
        // the phone-binding message.
        String msg = "1".equals(accountType) ? getString(R.string.string_bind_mail_msg) : getString(R.string.string_bind_phone_msg);
        DialogHelper.showDialogWithButtons(this, DialogHelper.createButtonDialog(this, leftListener, rightListener, null), getText(R.string.string_bind_guide), msg, getResources().getString(R.string.string_bind), getResources().getString(R.string.cancel));
    }

    /**
     * 查询会员卡号
     */
    private void requestCardInfo() {
        // The reply is delivered to handler, not to onTaskResult. The loading overlay is shown
        // after the request is dispatched.
        final MemberCardListCallback call = new MemberCardListCallback(handler);
        call.queryMemberCards();
        showLoadingOverlay();
    }

    /**
     * 查询账号信息
     */
    final void requestAccountQuery() {
        boolean isNetworkAvailable = checkNetwork();
        if (!isNetworkAvailable) {
            List<String> params = new ArrayList<String>();
            // The request carries the profile id as its only parameter.
            params.add(UserSessionManager.getInstance().getProfileId());
            HttpTask task = new HttpTask();
            // The task's own progress UI is turned off because the activity's loading overlay is
            // used instead. onTaskResult hides that overlay.
            task.setShowProgress(false);

            showLoadingOverlay();
            task.execute(this, null, params, 20);
            task.setResultListener(this);
        }
    }

    private void showCardInfo() {
        // successFlg "1" renders the card. Any other value, including null, shows errorMsg as a
        // toast and leaves the views unchanged.
        if ("1".equals(vipCard.getSuccessFlg())) {
            // With a card number the bind button is hidden. Without one it is shown and enabled,
            // so the user can bind a card from this screen.
            if (!TextUtils.isEmpty(vipCard.getCardNo())) {
                cardNoText.setText(vipCard.getCardNo());
                bindButton.setVisibility(View.GONE);
            } else {
                bindButton.setVisibility(View.VISIBLE);
                bindButton.setEnabled(true);
            }

            if (!TextUtils.isEmpty(vipCard.getMobileNum())) {
                mobileText.setText(vipCard.getMobileNum());
            } else {
                // When the card has no mobile number, the profile phone from the session is shown
                // instead.
                mobileText.setText(UserSessionManager.getInstance().getProfilePhone());
            }
            custNumText.setText(vipCard.getCustNum());
            pointText.setText(vipCard.getPoint());
            // 加载会员卡图片
            loadCardImage(cardImage, vipCard.getCustNum());
        } else {
            showToast((CharSequence) vipCard.getErrorMsg());
        }
    }

    @Override
    public void onTaskResult(Message msg, Object returnObject, int taskCode) {
        // The overlay is hidden for every result, including a null one, so a failed task does not
        // leave the screen blocked. A null result keeps the previous vipCard.
        hideLoadingOverlay();
        if (returnObject != null) {
            // The cast assumes the task returns a VipCardBean; any other type throws
            // ClassCastException here.
            vipCard = (VipCardBean) returnObject;
            showCardInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are ignored. 1020 and 1023 re-query cards, 1021 re-runs the account
        // query, and 1022 starts mail binding, whose result returns as 1023.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1020:
                    requestCardInfo();
                    break;
                case 1021:
                    requestAccountQuery();
                    break;
                case 1022:
                    startBindMailByCode("mabcscc", "mabcvcc", 1023);
                    break;
                case 1023:
                    requestCardInfo();
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_card);
        setTitle(R.string.string_electronic_card);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initManagers();
        // The loader is created before the first query is issued, so loadCardImage has one by the
        // time a result arrives.
        bitmapLoader = new BitmapLoader(this);
        requestAccountQuery();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null guard: onDestroy can run without onCreate having reached the loader's creation.
        if (bitmapLoader != null) {
            bitmapLoader.recycleBitmaps(bitmapCache);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The action-bar Up button behaves exactly like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
