/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, gender, signature and
 * expertise labels, plus links to the QR code and address list screens. onCreate binds the views
 * in initImageLoader and fills them in loadUserInfo from the session's AccountInfo; when either
 * avatar URL is empty, requestUserInfo asks NameCardLoader for the name card, and any message with
 * what 1067 reruns loadUserInfo. Edits happen in child activities started for result, and
 * onActivityResult updates fields and views by request code. A new avatar comes from the camera
 * (started by initManagers) or from an image selection returned under request code 8, is cropped
 * by CropperActivity, encoded as PNG Base64 and sent through ProfileUpdateLoader together with the
 * auth token.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.accounts.AccountManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountInfo;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.request.ProfileUpdateLoader;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.UserNameCard;
import com.mivaro.mobile.ebuy.cloud.im.config.ConfigKeys;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.NameCardLoader;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.me.popup.GenderPopupWindow;
import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowUserPhotoActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BasePhotoActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ImageSaver;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.widget.popup.MultiButtonPopup;
import android.util.Base64;
import com.mivaro.mobile.sdk.image.StorageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人资料编辑
 *
 */

public class ProfileEditActivity extends BasePhotoActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private TextView titleText;

    private RelativeLayout avatarLayout; //头像
    ImageView avatarImage;

    private ImageView userTypeIcon;
    private RelativeLayout nickNameLayout; //昵称
    private TextView nickNameText;
    private EditText loginIdEdit; //账号
    private RelativeLayout genderLayout; //性别
    TextView genderText;
    private RelativeLayout signatureLayout; //个性签名
    private TextView signatureText;
    private RelativeLayout qrCodeLayout;    //二维码
    private RelativeLayout addressLayout; //收货地址管理
    LinearLayout tipLayout; //气泡提示
    private LinearLayout expertiseHintLayout; //我的专长提示布局
    private RelativeLayout expertiseItemLayout; //我的专长选项
    private TextView expertiseText; //我的专长内容
    private TextView authInfoText; //认证信息
    /**
     * Stays -1 until loadUserInfo copies the account's type; 300 and 101 get their own branches
     * there, and every other value takes the default branch.
     */
    private int userType = -1;

    String accountId;
    String nickName;
    /**
     * The 640-size avatar URL, passed to the full-size viewer together with the 120-size
     * avatarUrl; loadUserInfo builds both.
     */
    String bigAvatarUrl = "";
    private String avatarUrl = "";
    /**
     * Base64 text of the latest avatar bitmap, set by both the small-camera-shot path and the crop
     * path; only the crop path uploads it.
     */
    private String avatarBase64;
    /**
     * Holds the two labels, camera and album, that the avatar popup shows as buttons.
     */
    private String[] genderOptions;
    private String loginId;
    /**
     * Raw gender code copied from the account; an empty value leaves the gender text as laid out.
     */
    String gender = "";
    String signature;
    /**
     * Read from accountInfo in loadUserInfo and again when MyExpertiseActivity returns; onClick
     * converts it into BlogTopicBean items when opening that screen.
     */
    private List<UserNameCard.Label> specialtyLabels; //专长标签
    private String authInfo;

    ProfileUpdateLoader avatarUploader;
    private NameCardLoader userInfoTask;
    AccountInfo accountInfo;
    GenderPopupWindow genderPopup;
    MultiButtonPopup avatarPopup;
    /**
     * Request codes tell results apart in onActivityResult: camera 3, crop 0, nickname 4,
     * signature 5, expertise 10002, and the image selection result arrives as 8, so these values
     * must stay distinct.
     */
    private int cameraRequestCode = 3; //摄像头请求码
    private int cropRequestCode = 0;  //裁剪请求码
    private int nickNameRequestCode = 4;
    private int signatureRequestCode = 5;
    private int expertiseRequestCode = 10002;

    /**
     * Compresses to PNG, where the quality value 100 is ignored because the format is lossless,
     * then Base64-encodes the bytes with flags 0, which is Base64.DEFAULT and so wraps lines every
     * 76 characters.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream outputStream;
        outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte[] b = outputStream.toByteArray();
        return new String(Base64.encode(b, 0));
    }

    /**
     * Created during field initialization with this activity, so it already exists when
     * loadUserInfo hands it to both loaders.
     */
    private Handler profileHandler = new ProfileEditHandler(this);

    private View.OnClickListener avatarPopupListener = new PhotoDialogClickListener(this);

    private View.OnClickListener genderPopupListener = new GenderDialogClickListener(this);

    /**
     * Binds every view of me_profile_edit and routes most row clicks to onClick; loadUserInfo
     * writes into these views, so this must run first.
     */
    private void initImageLoader() {
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("个人详情");
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);

        avatarLayout = (RelativeLayout) findViewById(R.id.avatar_layout);
        avatarLayout.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.avatar_image);
        avatarImage.setOnClickListener(this);

        userTypeIcon = (ImageView) findViewById(R.id.user_type_icon);

        qrCodeLayout = (RelativeLayout) findViewById(R.id.qr_code_layout);
        qrCodeLayout.setOnClickListener(this);

        nickNameLayout = (RelativeLayout) findViewById(R.id.nick_name_layout);
        nickNameLayout.setOnClickListener(this);
        nickNameText = (TextView) findViewById(R.id.nick_name_text);

        loginIdEdit = (EditText) findViewById(R.id.login_id_edit);

        genderLayout = (RelativeLayout) findViewById(R.id.gender_layout);
        genderLayout.setOnClickListener(this);
        genderText = (TextView) findViewById(R.id.gender_text);

        signatureLayout = (RelativeLayout) findViewById(R.id.signature_layout);
        signatureLayout.setOnClickListener(this);
        signatureText = (TextView) findViewById(R.id.signature_text);

        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);

        expertiseHintLayout = (LinearLayout) findViewById(R.id.expertise_hint_layout);
        expertiseItemLayout = (RelativeLayout) findViewById(R.id.expertise_item_layout);
        expertiseItemLayout.setOnClickListener(this);
        expertiseText = (TextView) findViewById(R.id.expertise_text);
        authInfoText = (TextView) findViewById(R.id.auth_info_text);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
    }

    /**
     * Builds two avatar URLs from the same account id and system head-picture flag and number, at
     * sizes 120 and 640; the 120 one is displayed here, and the 640 one goes to the full-size
     * viewer.
     */
    private void loadUserInfo() {
        accountInfo = UserSessionManager.getInstance().getAccountInfo();

        accountId = UserSessionManager.getInstance().getAccountId();
        userType = accountInfo.getUserType();

        avatarUrl = ImageUrlBuilder.buildHeadPicUrl(accountId, accountInfo.getSysHeadPicFlag(),
                accountInfo.getSysHeadPicNum(), "120");
        bigAvatarUrl = ImageUrlBuilder.buildHeadPicUrl(accountId, accountInfo.getSysHeadPicFlag(),
                accountInfo.getSysHeadPicNum(), "640");
        // If either URL is empty the name card is requested, but the rest of this method still
        // runs with the current account info; a message with what 1067 reruns the whole method.
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(bigAvatarUrl)) {
            requestUserInfo();
        }

        nickName = accountInfo.getNickName();
        gender = accountInfo.getGender();
        signature = accountInfo.getSignature();
        specialtyLabels = accountInfo.getSpecialty();
        authInfo = accountInfo.getAutheInfo();
        AccountManager accountManager = AccountManager.get(StorePlusApplication.getInstance());
        loginId = AccountUtils.getAccountUserData(accountManager, "LOGIN_ID");
        // Type 300 hides the expertise section and the type icon; type 101 shows the expertise
        // section, the auth info and possibly the one-time tip; every other type hides the
        // expertise section and the icon.
        if (userType == 300) {
            userTypeIcon.setBackgroundResource(R.drawable.me_icon_business);
            expertiseHintLayout.setVisibility(View.GONE);
            userTypeIcon.setVisibility(View.GONE);
        } else if (userType == 101) {
            userTypeIcon.setBackgroundResource(R.drawable.me_icon_professional_user);
            userTypeIcon.setVisibility(View.GONE);
            expertiseHintLayout.setVisibility(View.VISIBLE);
            //判断此页面是否有第一次展示标志
            Boolean isFirstProfileFlag = (Boolean) SharedPreferencesUtil.getValue(
                    SharedPreferencesUtil.FileType.FIRSTPEOFILEDIT, ConfigKeys.getFirstProfileKey(), false);
            // The tip bubble appears at most once: on the first visit it shows only when the auth
            // info or the joined expertise names are empty, and in either case the flag is saved
            // as true so later visits take the else branch.
            if (!isFirstProfileFlag) {
                if (TextUtils.isEmpty(authInfo)
                        || TextUtils.isEmpty(CommonUtils.joinUserLabelNames(specialtyLabels))) {
                    tipLayout.setVisibility(View.VISIBLE);
                    // 隐藏引导层
                    tipLayout.setOnClickListener(new HideViewClickListener(this));

                    //设置变量值为true，表示不是第一次进入
                    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.FIRSTPEOFILEDIT,
                            ConfigKeys.getFirstProfileKey(), true);
                } else {
                    SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.FIRSTPEOFILEDIT,
                            ConfigKeys.getFirstProfileKey(), true);
                }
            } else {
                //如果个人详情编辑页已有第一次进入标志，则不显示引导层
                tipLayout.setVisibility(View.GONE);
            }

            expertiseText.setText(CommonUtils.joinUserLabelNames(specialtyLabels));
            // Every space in the auth info becomes a line break, so "A B" shows on two lines.
            if (authInfo.contains(" ")) {
                authInfoText.setText(authInfo.replace(" ", "\n"));
            } else {
                authInfoText.setText(authInfo);
            }
        } else {
            expertiseHintLayout.setVisibility(View.GONE);
            userTypeIcon.setVisibility(View.GONE);
        }
        avatarLoader.displayImage(avatarUrl, avatarImage, true);

        nickNameText.setText(nickName);

        // An empty login id leaves the edit field with its layout text.
        if (!TextUtils.isEmpty(loginId)) {
            loginIdEdit.setText(loginId);
        }

        if (!TextUtils.isEmpty(gender)) {
            // Only the one code written here maps to 男; any other non-empty value shows 女.
            String genderStr = gender.equals("124000000010") ? "男" : "女";
            genderText.setText(genderStr);
        }

        // An empty signature shows a placeholder sentence instead, and the field itself stays
        // empty.
        if (!TextUtils.isEmpty(signature)) {
            signatureText.setText(signature);
        } else {
            signatureText.setText("这个人很懒，什么也没留下");
        }

        // Labels for the avatar popup, camera first and album second, in the order
        // MultiButtonPopup receives them.
        genderOptions = new String[]{getString(R.string.camera),
                getString(R.string.take_album)};

        // Upload results are delivered to profileHandler, the same handler used by the name-card
        // loader.
        avatarUploader = new ProfileUpdateLoader(profileHandler, this);

    }

    /**
     * Queries the name card for the current account id and nickname, with results going to
     * profileHandler. loadUserInfo calls this before it reassigns nickName, so the nickname sent
     * is the one from the previous run, which is null on the first run.
     */
    final void requestUserInfo() {
        userInfoTask = new NameCardLoader(profileHandler, this);
        String[] params = {accountId, nickName};
        userInfoTask.onResult(params);
    }

    /**
     * Resolves a content URI to a file path by reading the media store DATA column of the first
     * row; managedQuery ties the cursor to this activity's lifecycle.
     */
    public String getImagePath(Uri uri) {
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null,
                null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    public boolean onMessage(Message msg) {
        // Message 1067 refreshes the whole screen from the session; every message, handled or not,
        // is then passed to the superclass.
        switch (msg.what) {
            case 1067:
                loadUserInfo();
                break;
        }
        return super.onMessage(msg);
    }

    /**
     * Starts the camera and asks it to write the photo to head_pic.jpg in StorageUtil.IMAGE_DIR;
     * onActivityResult later reads that same path under cameraRequestCode.
     */
    public void initManagers() {
        Intent takePictureIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = Uri.fromFile(new File(StorageUtil.IMAGE_DIR, "head_pic.jpg"));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(takePictureIntent, cameraRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or editor, are ignored for
        // every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == cameraRequestCode) {
                try {
                    // The saved image's ablum path is decoded; any exception from saving or
                    // decoding, including a call on a null bitmap, ends in a toast.
                    ImageSaver saver = new ImageSaver(this, StorageUtil.IMAGE_DIR + "/" + "head_pic.jpg");
                    ImageInfo.SingleImageInfo singleImage = saver.saveImageSync(true);
                    File outfile = new File(singleImage.ablum);

                    Bitmap bit = BitmapFactory.decodeFile(outfile.getAbsolutePath());
                    // An image at most 100 by 100 pixels, for example 80x100, is used directly: it
                    // is shown through ListUtils.toRoundedBitmap and encoded into avatarBase64 but
                    // not uploaded here. Anything larger, for example 101x50, goes to
                    // CropperActivity first.
                    if (bit.getWidth() <= 100 && bit.getHeight() <= 100) {
                        Bitmap b = BitmapFactory.decodeFile(outfile.getAbsolutePath());
                        avatarImage.setImageBitmap(ListUtils.toRoundedBitmap(b, 5));
                        avatarBase64 = bitmapToBase64(b);
                    } else {
                        Intent cropIntent = new Intent(this, CropperActivity.class);
                        cropIntent.putExtra("ImageUri", outfile.getAbsolutePath());
                        startActivityForResult(cropIntent, cropRequestCode);
                    }
                } catch (Exception e) {
                    showToast("设备原因未获取图片！");
                }
            } else if (requestCode == cropRequestCode) {
                // The crop screen returns encoded image bytes under "bitmap"; if decoding gives
                // null, nothing else happens, and otherwise the Base64 is uploaded only when
                // checkNetwork() returns false.
                byte[] bis = data.getByteArrayExtra("bitmap");
                Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                if (bitmap != null) {
                    avatarBase64 = bitmapToBase64(bitmap);
                    // 上传修改个人信息
                    if (!checkNetwork()) {
                        // 显示进度条
                        showLoadingOverlay();
                        final String token = UserSessionManager.getInstance()
                                .getAuthToken();
                        // Only the token and the avatar Base64 are given to the loader; the three
                        // middle arguments are null.
                        avatarUploader.onResult(token, null, null, null, avatarBase64);
                    }
                }
            } else if (requestCode == 8) {
                ArrayList<ImageInfo.SingleImageInfo> result = data
                        .getParcelableArrayListExtra("CheckedItems");
                // Only the first selected image is used, and its URI is turned into a file path
                // for the cropper.
                Uri uri = result.get(0).uri;
                String picturePath = getImagePath(uri);

                Intent cropIntent = new Intent(this, CropperActivity.class);
                cropIntent.putExtra("ImageUri", picturePath);
                startActivityForResult(cropIntent, cropRequestCode);

            } else if (requestCode == nickNameRequestCode) {
                // The view shows shortenText() of the new name, while the field keeps the raw
                // value.
                nickNameText.setText(shortenText(data.getStringExtra("mUser")));
                nickName = data.getStringExtra("mUser");
            } else if (requestCode == signatureRequestCode) {
                // An empty returned signature only switches the view to the placeholder; the
                // signature field keeps its previous value.
                if (TextUtils.isEmpty(data.getStringExtra("mUser"))) {
                    signatureText.setText("这个人很懒，什么也没留下");
                } else {
                    signature = data.getStringExtra("mUser");
                    signatureText.setText(signature);
                }
            } else if (requestCode == expertiseRequestCode) {
                // The labels are re-read from accountInfo rather than taken from the result; the
                // speciality extra only decides between showing the joined names and the "请选择"
                // prompt.
                specialtyLabels = accountInfo.getSpecialty();
                if (TextUtils.isEmpty(data.getStringExtra("speciality"))) {
                    expertiseText.setText("请选择");
                } else {
                    expertiseText.setText(CommonUtils.joinUserLabelNames(specialtyLabels));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The avatar row opens a popup whose buttons go to PhotoDialogClickListener, while tapping
        // the image itself opens the full-size viewer with both avatar URLs.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.avatar_layout:
                avatarPopup = new MultiButtonPopup(this, avatarPopupListener,
                        true, genderOptions);
                avatarPopup.showAtLocation(findViewById(R.id.main_activity),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.avatar_image:
                Intent intent = new Intent(this, ShowUserPhotoActivity.class);
                intent.putExtra("mImageUrl", avatarUrl);
                intent.putExtra("mBigImageUrl", bigAvatarUrl);
                startActivity(intent);
                break;
            case R.id.nick_name_layout:
                intent = new Intent(this, MeChangeUserInfoActivity.class);
                intent.putExtra("mUserName", nickName);
                intent.putExtra("flag", nickNameRequestCode);
                startActivityForResult(intent, nickNameRequestCode);
                break;
            case R.id.gender_layout:
                // The gender popup receives the currently shown text, trimmed: 男, 女 or the
                // layout's own text when no gender was set.
                final String genderTag = genderText.getText().toString().trim();
                genderPopup = new GenderPopupWindow(this, genderPopupListener, genderTag);
                genderPopup.showAtLocation(findViewById(R.id.main_activity), Gravity.CENTER, 0, 0);
                break;
            case R.id.signature_layout:
                intent = new Intent(this, MeChangeUserInfoActivity.class);
                // The signature editor receives the displayed text, so an empty signature arrives
                // there as the placeholder sentence.
                intent.putExtra("mSignName", signatureText.getText().toString());
                intent.putExtra("flag", signatureRequestCode);
                startActivityForResult(intent, signatureRequestCode);
                break;
            case R.id.qr_code_layout:
                intent = new Intent(this, MeQRCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.address_layout:
                intent = new Intent(this, MeAddressListActivity.class);
                startActivity(intent);
                break;
            case R.id.expertise_item_layout:
                // Each label's id and name are copied into a BlogTopicBean. The list is built as
                // an ArrayList so that the cast for putParcelableArrayListExtra holds.
                List<BlogTopicBean> expertise = new ArrayList<BlogTopicBean>();
                for (int i = 0; i < specialtyLabels.size(); i++) {
                    BlogTopicBean blogTopicBean = new BlogTopicBean();
                    blogTopicBean.setId(specialtyLabels.get(i).getLabelId());
                    blogTopicBean.setTopicTitle(specialtyLabels.get(i).getLabelName());
                    expertise.add(blogTopicBean);
                }
                intent = new Intent(this, MyExpertiseActivity.class).putParcelableArrayListExtra(
                        "expertise", (ArrayList<? extends Parcelable>) expertise);
                startActivityForResult(intent, expertiseRequestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_profile_edit);
        initImageLoader();
        loadUserInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press while the tip bubble is visible only hides it and returns false;
        // when the bubble is hidden or absent, back goes to the superclass as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE) {
                tipLayout.setVisibility(View.GONE);
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pan mode is set again on every resume so that the window shifts to keep the focused
        // field visible when the keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
}
