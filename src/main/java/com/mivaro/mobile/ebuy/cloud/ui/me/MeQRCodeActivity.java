/*
 * Shows the logged-in user's profile card with a QR code. onViewReady fills the name, gender icon,
 * badge, avatar and hint from the session's AccountInfo, then posts MeQRCodeUrlRunnable.
 * generateQrCode turns a URL string into a black-and-white bitmap kept in qrBitmap. The same
 * bitmap is the share thumbnail in the action bar menu. saveQrCodeImage writes a bitmap to a new
 * PNG file and asks the media scanner to index it. qrBitmap and cardBitmap are recycled in
 * onDestroy.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.ImageDisplayer;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BaseWeiboActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ShareDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ShareUtils;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class MeQRCodeActivity extends BaseWeiboActivity {

    static final String activityTag = MeQRCodeActivity.class.getSimpleName();

    private ImageView qrImageView;
    private TextView hintText;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView genderIcon;
    private TextView subtitleView;
    private ImageView vipBadge;
    private RelativeLayout qrContainer;
    private LinearLayout qrLayout;

    private Button saveButton;

    /**
     * Stays -1 until onViewReady reads the account; -1 matches none of the badge codes.
     */
    private int userType = -1;

    private Handler uiHandler = new Handler();

    Bitmap qrBitmap;

    /**
     * Converts dp to px for the current display; for example, 250 dp at density 2.0 gives 500.
     */
    private int handleRequestCode(int demen) {
        int code = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                demen, getResources().getDisplayMetrics());
        return code;
    }

    private Bitmap cardBitmap;

    void saveQrCodeImage(String filePath, Bitmap bitmap) {

        File currentFile = new File(filePath);
        try {
            // createNewFile returns false when the file already exists, so an existing file is
            // never overwritten and only a toast is shown.
            if (currentFile.createNewFile()) {

                FileOutputStream out = new FileOutputStream(currentFile);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();

                // Scanning the new file lets the media store list it; MeQRCodeScanListener
                // receives the scan result.
                MediaScannerConnection.scanFile(MeQRCodeActivity.this,
                        new String[]{filePath}, null,
                        new MeQRCodeScanListener(MeQRCodeActivity.this));
                Toast.makeText(MeQRCodeActivity.this, "图片已保存在:" + filePath,
                        Toast.LENGTH_LONG).show();

            } else {
                showToast("二维码图片已存在");
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存二维码图片失败!");
        }
    }

    /**
     * Gender code "124000000010" selects the male icon and "124000000020" the female one; any
     * other value leaves the icon unchanged. Types 201 to 205 and 300 get one badge drawable and
     * 101 and 102 another; any other type keeps the layout's background.
     */
    private void updateUserBadges(String genderStatus) {
        // Update gender status
        if (genderStatus.equals("124000000010")) {
            genderIcon.setImageResource(R.drawable.male);
        } else if (genderStatus.equals("124000000020")) {
            genderIcon.setImageResource(R.drawable.female);
        }

        // Update user type
        if (userType == 201
                || userType == 202
                || userType == 203
                || userType == 204
                || userType == 205
                || userType == 300) {
            vipBadge.setBackgroundResource(R.drawable.weibo_v_suning);
        } else if (userType == 101
                || userType == 102) {
            vipBadge.setBackgroundResource(R.drawable.weibo_v_thirdparty);
        }

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        AccountInfo account = UserSessionManager.getInstance().getAccountInfo();

        String nickName = account.getNickName();
        userType = account.getUserType();
        nameView.setText(shortenText(nickName));

        // Gender 1 maps to the male code, and every other value maps to the female code.
        updateUserBadges(account.getGenderAsInt() == 1 ? "124000000010"
                : "124000000020");
        ImageDisplayer.displayImage(account, avatarView);

        subtitleView.setVisibility(View.GONE);

        StorePlusApplication.getInstance();
        // The hint depends on the profile type being "1" or "0"; any other value leaves the
        // layout's text.
        if (UserSessionManager.getInstance().getProfileUserType().equals("1")) {
            hintText.setText("扫描此二维码，便可订阅我的最新动态");
        } else if (UserSessionManager.getInstance().getProfileUserType().equals("0")) {
            hintText.setText("扫描此二维码，便可添加为好友");
        }
        Handler urlHandle = new Handler();
        // The runnable is posted rather than run inline, so it runs only after the current message
        // finishes.
        urlHandle.post(new MeQRCodeUrlRunnable(this));


    }

    public void generateQrCode(String qrCodeUrl) {

        // An empty or null URL leaves the image untouched.
        if (!TextUtils.isEmpty(qrCodeUrl)) {

            try {

                // Both sides are 250 dp in pixels, and QRCodeWriter returns a matrix of this
                // requested size.
                int height = handleRequestCode(250);
                int width = handleRequestCode(250);

                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                BitMatrix matrix;
                matrix = new QRCodeWriter().encode(qrCodeUrl, BarcodeFormat.QR_CODE, width, height,
                        hints);

                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Set modules become opaque black and the rest opaque white, filled row by
                        // row at index y * width + x.
                        if (matrix.get(x, y)) {
                            pixels[y * width + x] = 0xff000000;
                        } else {
                            pixels[y * width + x] = 0xffffffff;
                        }
                    }
                }
                qrBitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.ARGB_8888);
                qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                qrImageView.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                // An encoding failure is only logged, and qrBitmap keeps its earlier value.
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        onDataReady();
        hintText = findTextView(R.id.tv_qrcode_hint);
        qrImageView = findImageView(R.id.iv_qrcode_qr_code);
        qrContainer = findRelativeLayout(R.id.rl_qrcode_qr_code_container);
        avatarView = findImageView(R.id.iv_qrcode_avatar);
        nameView = findTextView(R.id.tv_qrcode_nick_name);
        genderIcon = findImageView(R.id.iv_qrcode_gender);
        subtitleView = findTextView(R.id.tv_qrcode_subtitle);
        qrLayout = (LinearLayout) findViewById(R.id.ll_qr_code_container);
        vipBadge = (ImageView) findViewById(R.id.iv_qrcode_vip);
        saveButton = (Button) findViewById(R.id.btn_qrcode_save);

        // The square side is the screen width minus dpToPx(55) on each side, and the outer layout
        // is dpToPx(5) wider than it is tall. For example, if dpToPx(55) is 165 on a 1080 px
        // screen, the side is 750, the image is 750×750 and its container 765×750.
        int width = getWindowManager().getDefaultDisplay().getWidth()
                - CommonUtils.dpToPx(MeQRCodeActivity.this, 55) * 2;
        qrLayout.setLayoutParams(new LinearLayout.LayoutParams(width + CommonUtils.dpToPx(MeQRCodeActivity.this, 5), width));
        qrImageView.setLayoutParams(new LinearLayout.LayoutParams(width, width));


        saveButton.setOnClickListener(new MeQRCodeSaveListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_qrcode_activity);
        setTitle("二维码名片");

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.menu_actionbar_share, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapUtils.recycleBitmap(qrBitmap);
        BitmapUtils.recycleBitmap(cardBitmap);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_qrcode_share:
                ShareDialog dialog = ShareUtils
                        .createShareDialog(MeQRCodeActivity.this, 0);

                // The shared link carries the session profile id, qrBitmap is set as the
                // thumbnail, and options 0 and 1 are hidden.
                dialog.setShareContent(false, "我的云信二维码图片", "http://mapp.example/a.php?s=qrcode/offline&f=inside&pack=com.example.mobile.store&SNEbuyUserId="+UserSessionManager.getInstance().getProfileId());
                dialog.setThumbnail(qrBitmap);
                dialog.setShareTitle("扫一扫二维码，加我好友");
                dialog.hideOption(0);
                dialog.hideOption(1);

                break;
        }
        return true;
    }
}
