/*
 * Lets a user set up their profile (avatar, nickname, gender and intro) and submit it in one
 * request. The avatar comes from the camera, which writes head_pic.jpg on external storage, or
 * from an image picker. It goes through CropperActivity (a camera photo only when large), is shown
 * rounded in avatarView and is kept as Base64 PNG text in avatarData. Nickname and intro are
 * edited in FreshUserInfoActivity and come back through onActivityResult, while gender comes from
 * GenderPopupWindow. saveProfile validates the fields in order and then hands everything to
 * ProfileUpdateLoader, whose results, like NameCardLoader's, go to handler.
 */
package com.mivaro.mobile.ebuy.cloud.ui.me;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.request.ProfileUpdateLoader;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.publicaccount.NameCardLoader;
import com.mivaro.mobile.ebuy.cloud.model.suningweibo.ImageInfo.SingleImageInfo;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.initial.wizard.Wizard;
import com.mivaro.mobile.ebuy.cloud.ui.me.popup.GenderPopupWindow;
import com.mivaro.mobile.ebuy.cloud.ui.photo.ShowUserPhotoActivity;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.activity.BasePhotoActivity;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.widget.popup.MultiButtonPopup;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 个人资料编辑
 */
public class FreshUserProfileEditorActivity extends BasePhotoActivity implements View.OnClickListener {

	/**
	 * Tag.
	 */
	static final String TAG = FreshUserProfileEditorActivity.class.getSimpleName();

	private ImageView avatarView;
	TextView genderView;
	TextView nicknameView;
	Button submitButton;

	private Button logoutButton;
	TextView introView;
	private String[] photoOptions;
	MultiButtonPopup photoPopup;
	GenderPopupWindow genderPopup;
	private ManagedDialog sourceDialog;
	private InputMethodManager inputMethodManager;
	/**
	 * Base64 PNG of the current avatar; it stays empty until a picture is chosen, and saveProfile
	 * fills it with the default avatar if it is still empty.
	 */
	private String avatarData = "";
	private Wizard wizard;

	private StorePlusApplication application;

	private NameCardLoader nicknameRequest;
	private ProfileUpdateLoader profileUpdater;
	private EnvConfig appConfig;
	/**
	 * File path of the last gallery pick, filled by handleGalleryImage from the MediaStore DATA
	 * column.
	 */
	private String imagePath = "";
	String extraText = "";
	/**
	 * Gender code chosen in the gender popup, saved to the account after a successful update.
	 */
	String gender;
	/**
	 * Both loaders are constructed with this handler, so the results of updateNickname and
	 * saveProfile arrive here rather than at the call sites.
	 */
	Handler handler = new FreshUserProfileHandler(this);
	private View.OnClickListener photoClickListener = new ProfilePhotoChoiceListener(this);
	private View.OnClickListener genderClickListener = new ProfileGenderChoiceListener(this);

	/**
	 * Built on the application context; the wizard is parcelled under "WIZARD", the key onCreate
	 * reads back.
	 */
	public static Intent createWizardIntent(Wizard wizard) {
		return new Intent(StorePlusApplication.getInstance(), FreshUserProfileEditorActivity.class).putExtra(
				"WIZARD", wizard);
	}

	/**
	 * Compresses to PNG, where the quality argument 100 has no effect because PNG is lossless,
	 * then Base64-encodes with flag 0 (Base64.DEFAULT), whose output is broken into lines. The
	 * result is the avatar text saveProfile sends.
	 */
	private String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream outputBitmap = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputBitmap);
		byte[] byteBitmap = outputBitmap.toByteArray();
		return new String(Base64.encode(byteBitmap, 0));
	}

	/**
	 * Reads back the photo the camera wrote to the file named in openCamera. A subsampled decode
	 * only measures its size: inSampleSize 10 is rounded down by the decoder to 8, so a 4000x3000
	 * photo measures 500x375, above 100, and goes to CropperActivity under request code 0. A small
	 * image is decoded at full size and used directly. A missing or undecodable file gives a null
	 * bitmap, and the resulting exception ends in the toast.
	 */
	private void handleCameraImage() {
		try {
			File tempFile = new File(android.os.Environment.getExternalStorageDirectory(),
					"head_pic.jpg");
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 10;
			Bitmap tempbitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);

			int dangerHeight = 100;
			int dangerWeight = 100;
			if (tempbitmap.getWidth() > dangerHeight || tempbitmap.getHeight() > dangerWeight) {
				Uri uri = Uri.fromFile(tempFile);
				startActivityForResult(
						new Intent(FreshUserProfileEditorActivity.this, CropperActivity.class)
								.putExtra("ImageUri", tempFile.getAbsolutePath()),
						0);
			} else {
				// 图片过小，不用裁剪
				Bitmap tempbmMap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
				avatarView.setImageBitmap(ListUtils.toRoundedBitmap(tempbmMap, 0));
				avatarData = encodeBitmap(tempbmMap);
			}
			LogUtil.log("json", "CAMERA_REQUEST_CODE tempFile: " + tempFile.getAbsolutePath());
		}
		catch (Exception e) {
			showToast((CharSequence) "设备原因未获取图片！");

		}
	}

	/**
	 * 处理相册
	 * 
	 * @param data
	 */
	private void handleGalleryImage(Intent data) {
		LogUtil.log("json", "doImageRequest");
		try {
			Uri uri = data.getData();
			ContentResolver resolver = getContentResolver();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 10;

			// Opens the cropper on the file path resolved from the picked content URI; the crop
			// comes back under request code 0 to handleCroppedImage.
			startActivityForResult(
					new Intent(FreshUserProfileEditorActivity.this, CropperActivity.class)
							.putExtra("ImageUri", getPathFromUri(uri)), 0);

			String[] proj = {
				MediaStore.Images.Media.DATA
			};

			// Resolves the same URI again to keep its path in imagePath; a URI without a DATA
			// column throws from getColumnIndexOrThrow and ends in the toast.
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			imagePath = cursor.getString(column_index);

			LogUtil.log("json", "IMAGE_REQUEST_CODE Uri= " + uri + " imgPath= " + imagePath);
		}
		catch (Exception e) {
			showToast((CharSequence) "设备原因未获取图片！");
		}
	}

	/**
	 * The cropper returns the image as encoded bytes in the "bitmap" extra; if they do not decode,
	 * the previous avatar and avatarData are kept.
	 */
	private void handleCroppedImage(Intent data) {
		// 头像裁剪
		byte[] extras = data
				.getByteArrayExtra("bitmap");
		Bitmap map = BitmapFactory.decodeByteArray(extras, 0, extras.length);
		if (map != null) {
			avatarView.setImageBitmap(ListUtils.toRoundedBitmap(map, 0));
			avatarData = encodeBitmap(map);
		}
	}

	/**
	 * The four rows share this activity as click listener and are told apart by id in onClick;
	 * guide_next serves as the submit button.
	 */
	private void initProfileViews() {
		findViewById(R.id.profile_avatar_share).setOnClickListener(this);
		findViewById(R.id.profile_nickname_share).setOnClickListener(this);
		findViewById(R.id.profile_gender_share).setOnClickListener(this);
		findViewById(R.id.profile_intro_share).setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.profile_avatar);
		genderView = (TextView) findViewById(R.id.profile_gender);
		nicknameView = (TextView) findViewById(R.id.profile_nickname);
		introView = (TextView) findViewById(R.id.profile_intro);
		submitButton = (Button) findViewById(R.id.guide_next);
		submitButton.setOnClickListener(this);

	}

	/**
	 * Sends the account id and trimmed nickname through NameCardLoader; the outcome arrives at
	 * handler, not here.
	 */
	final void updateNickname() {
		nicknameRequest = new NameCardLoader(handler, this);
		nicknameRequest.onResult(new String[] {
				UserSessionManager.getInstance().getAccountId(), nicknameView.getText().toString().trim()
		});
	}

	private Button createLogoutButton() {
		Button button = (Button) LayoutInflater.from(this).inflate(R.layout.sentry_title_button,
				null);
		button.setText("注销");
		button.setOnClickListener(new ProfileOpenListener(this));
		return button;
	}

	/**
	 * The button only appears once setDisplayShowCustomEnabled(true) is called; it sits at the
	 * right of the action bar, vertically centred.
	 */
	private void initActionBar() {
		logoutButton = createLogoutButton();
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		getSupportActionBar().setCustomView(logoutButton, params);
		getSupportActionBar().setDisplayShowCustomEnabled(true);
	}

	/**
	 * Maps a content URI to a file path through the DATA column of the first row; managedQuery
	 * ties the cursor to this activity's lifecycle.
	 */
	public String getPathFromUri(Uri contentUri) {
		String[] proj = {
				MediaStore.Images.Media.DATA
		};
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	/**
	 * With EXTRA_OUTPUT the camera app writes the full photo to head_pic.jpg instead of returning
	 * a thumbnail, and request code 3 routes the result to handleCameraImage, which reads that
	 * same file.
	 */
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head_pic.jpg")));

		// start the image capture Intent
		startActivityForResult(intent, 3);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled picker or editor leaves every field as
		// it was.
		if (resultCode == RESULT_OK) {
			String picturePath;
			switch (requestCode) {
			case 3:
				handleCameraImage();
				break;
			case 2:
				handleGalleryImage(data);
				break;
			case 0:
				handleCroppedImage(data);
				break;
			// Multi-select picker result: only the first checked image is used, and it always goes
			// through the cropper.
			case 8:
				ArrayList<SingleImageInfo> temp = data
						.getParcelableArrayListExtra("CheckedItems");
				String s = getPathFromUri(temp.get(0).uri);

				startActivityForResult(
						new Intent(FreshUserProfileEditorActivity.this, CropperActivity.class)
								.putExtra("ImageUri", s), 0);
				break;
			// Codes 4 and 5 are the ones onClick uses to open FreshUserInfoActivity; the edited
			// text comes back in the "mUser" extra.
			case 4:
				picturePath = data.getStringExtra("mUser");
				nicknameView.setText(picturePath);
				break;
			case 5:
				picturePath = data.getStringExtra("mUser");
				introView.setText(picturePath);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onBackPressed() {
		// Back moves the whole task to the background instead of finishing, so Back never closes
		// this editor.
		moveTaskToBack(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.guide_next:
			saveProfile();
			break;
		case R.id.profile_avatar_share:
			// Hides the keyboard of both text fields before the photo popup opens at the bottom of
			// the screen.
			inputMethodManager.hideSoftInputFromWindow(nicknameView.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(introView.getWindowToken(), 0);
			photoPopup = new MultiButtonPopup(this, photoClickListener, true, photoOptions);
			photoPopup.showAtLocation(findViewById(R.id.avatar_parent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.profile_avatar:
			Intent intent = new Intent(this, ShowUserPhotoActivity.class);
			startActivity(intent);
			break;
		case R.id.profile_nickname_share:
			Intent intentNick = new Intent(this, FreshUserInfoActivity.class);
			intentNick.putExtra("flag", 4);
			intentNick.putExtra("user", nicknameView.getText().toString().trim());
			startActivityForResult(intentNick, 4);
			break;
		case R.id.profile_gender_share:
			String previousGender = genderView.getText().toString().trim();
			genderPopup = new GenderPopupWindow(this, genderClickListener, previousGender);
			genderPopup.showAtLocation(findViewById(R.id.avatar_parent), Gravity.CENTER, 0, 0);
			break;
		case R.id.profile_intro_share:
			Intent intentInfo = new Intent(this, FreshUserInfoActivity.class);
			intentInfo.putExtra("flag", 5);
			intentInfo.putExtra("user", introView.getText().toString().trim());
			startActivityForResult(intentInfo, 5);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content.
		requestWindowFeature(5L);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.contacts_profile_editor);

		photoOptions = new String[]{"拍照", getString(R.string.sns_search_gallery)};
		setTitle("详细资料");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initActionBar();
		application = StorePlusApplication.getInstance();
		appConfig = EnvConfig.getInstance();
		initProfileViews();
		if (getIntent() != null) {
			wizard = getIntent().getParcelableExtra("WIZARD");
		}
	}

	public void saveProfile() {
		// With no picture chosen, the bundled default avatar is shown and encoded, so the request
		// always carries an avatar.
		if (TextUtils.isEmpty(avatarData)) {
			Bitmap bitmapHead = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.avatar_default);
			avatarView.setImageBitmap(ListUtils.toRoundedBitmap(bitmapHead, 0));
			avatarData = encodeBitmap(bitmapHead);
		}

		String nickname = nicknameView.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			showToast((CharSequence) "昵称不能为空");
			return;
		}
		// Checks run in order, and the first failure shows a toast and returns: not empty, only
		// allowed characters, at most two of - and _ together, not all digits, then 2 to 16
		// characters.
		String regex = "^[\u4E00-\u9FA5-_a-zA-Z0-9]+$";
		Pattern pattern = Pattern.compile(regex);
		Matcher m = pattern.matcher(nickname);
		if (!m.matches()) {
			showToast((CharSequence) "昵称只能由数字、英文字母、中文及-和_两个符号组成");
			return;
		}
		// split drops trailing empty strings, so wrapping in commas makes every separator count,
		// even at the ends or repeated: "a--b_" becomes ",a--b_,", giving 3 pieces on "-" and 2 on
		// "_", so 2 + 1 = 3 separators and the name is rejected.
		String[] monogroup = ("," + nickname + ",").split("-");
		String[] underline = ("," + nickname + ",").split("_");
		int a = underline.length - 1;
		int b = monogroup.length - 1;
		if (a + b > 2) {
			showToast((CharSequence) "_和-的个数不能超过两个");
			return;
		}

		String regexNumber = "^[0-9]+$";
		Pattern patternNumber = Pattern.compile(regexNumber);
		Matcher numberMatcher = patternNumber.matcher(nickname);
		if (numberMatcher.matches()) {
			showToast((CharSequence) "昵称不可以只有数字！");
			return;
		}
		// length counts UTF-16 units, so each Chinese character counts as one.
		int length = nickname.length();
		if (length < 2 || length > 16) {
			showToast((CharSequence) "昵称请控制在2-16个字以内");
			return;
		}
		String info = introView.getText().toString().trim();
		if (info.length() > 30) {
			showToast((CharSequence) "简介请控制在30个字以内");
			return;
		}
		String sex = genderView.getText().toString().trim();
		if (TextUtils.isEmpty(sex)) {
			showToast((CharSequence) "抱歉，您还没有选择性别哦！");
			return;
		}

		// The overlay and the unclickable submit button block a second submission while the
		// request runs.
		showLoadingOverlay();
		submitButton.setClickable(false);
		// Popup value 0 and 1 map to the two codes below; any other value is sent as an empty
		// string.
		String gender = "";
		if (genderPopup.selectedGender == 0) {
			gender = "124000000010";
		}
		else if (genderPopup.selectedGender == 1) {
			gender = "124000000020";
		}
		// An empty intro is replaced by a default text only after the 30-character check has
		// passed.
		if (TextUtils.isEmpty(info)) {
			info = "这个人很懒，什么也没留下";
		}
		// Token, nickname, intro, gender code and Base64 avatar go out in one request, and the
		// reply comes back through handler.
		profileUpdater = new ProfileUpdateLoader(handler, this);
		profileUpdater.onResult(UserSessionManager.getInstance().getAuthToken(), nickname, info, gender, avatarData);
	}

	/**
	 * Asks for confirmation with the logout message; confirm goes to ProfileUpdateClickListener
	 * and cancel to FreshUserProfileNoOpListener.
	 */
	public void showSourceDialog() {
		sourceDialog = DialogHelper.createButtonDialog(this, new ProfileUpdateClickListener(this),
				new FreshUserProfileNoOpListener(this), null);

		String confirmText = getResources().getString(R.string.ebuy_dialog_button_payway_change_getverifycode_gaincaptcha1);
		String cancelText = getResources().getString(R.string.ebuy_dialog_button_payway_change_getverifycode_gaincaptcha);
		DialogHelper.showDialogWithButtons(this, sourceDialog, getText(R.string.ebuy_dialog_title_warning),
				getString(R.string.ebuy_dialog_content_logout), confirmText, cancelText);
	}
}
