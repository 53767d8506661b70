/*
 * Screen for posting a photo review of an ordered item. onCreate binds views, fills the product
 * name, order time and thumbnail from the intent extras, and wires the clicks. The add-photo
 * button opens a context menu for the gallery (request 0) or the camera (request 1).
 * onActivityResult decodes the chosen file at reduced size, appends it to bitmaps and photoPaths
 * together, and refreshPhotos redraws up to three slots. Submitting checks the title, content and
 * photo count, then submitPublish Base64-encodes every bitmap and sends everything through
 * ErrDescProcessor, whose replies go to PublishMyOrderHandler. onDestroy deletes every file in the
 * photo directory.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.order.processor.ErrDescProcessor;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.AutoLineTextView;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ImageSaver;
import com.mivaro.mobile.ebuy.cloud.utils.StringUtils2;
import com.mivaro.mobile.ebuy.cloud.utils.UriUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 评论发布
 */
public class PublishMyOrderActivity extends SuningEBuyActivity implements View.OnClickListener {

	/**
	 * Log tag used when launching the camera fails.
	 */
	private static final String TAG = PublishMyOrderActivity.class
			.getSimpleName();
	
	/** 按文件大小选择采样率 */
	private int computeSampleSize(File file) {
		// Thresholds are in bytes. A file of 120*1024 bytes is under 300 KB, so it gets 2 and
		// decodes at half width and height. Files of 1 MB or more get 8.
		return file.length() < 50 * 1024 ? 1 : file.length() < 300 * 1024 ? 2
				: file.length() < 800 * 1024 ? 4
						: (file.length() < 1024 * 1024 ? 6 : 8);
	}

	/**
	 * Decoded photos in the order added; index i is shown in slot i+1 and is the position
	 * confirmDelete passes on.
	 */
	List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	private Button submitButton;
	private ImageView productImage;
	private AutoLineTextView productNameText;
	private AutoLineTextView orderTimeText;
	private CheckBox shareCheckBox;
	private String userId, orderItemId, productId,productCode;
	private ImageView addPhotoButton;
	private ImageView photoView1, photoView2, photoView3;
	private EditText titleEdit;
	private EditText contentEdit;

	
	private List<String> photoPaths = new ArrayList<String>();
	/**
	 * Last gallery path, resolved in onActivityResult; reset to "" when the file isn't a photo.
	 */
	private String selectedPath = "";
	/**
	 * Camera captures are written here, and onDestroy empties the directory.
	 */
	private String photoDir = Environment.getExternalStorageDirectory()
			+ File.separator + "Suning" + File.separator;

	/**
	 * Set to a timestamped name just before the camera starts and read back on request 1; empty
	 * means no capture is pending.
	 */
	private String photoFileName = "";

	
	private Handler handler = new PublishMyOrderHandler(this);

	
	/** 缩放并做圆角处理 */
	private Bitmap toRoundedThumbnail(Bitmap bitmap) {
		bitmap = Bitmap.createScaledBitmap(bitmap,160,160,true);
		bitmap = BitmapUtils.roundCorners(bitmap,10.0F,10.0F);
		return bitmap;
	}
	
	
	/**
	 * Despite their names, the two ratio arguments are target sizes in pixels: each scale factor
	 * is target divided by current size, so a 1000-pixel width with a target of 500 gets 0.5.
	 */
	private Bitmap scaleBitmap(Bitmap origin, double ratio_width,
			double ratio_height) {
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = (float) ratio_width / width;
		float scaleHeight = (float) ratio_height / height;

		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height,
				matrix, true);
		return newBM;
	}

	/**
	 * Looks up the file path in the MediaStore DATA column. It returns "" when there is no cursor
	 * or no row. A missing column throws, which the caller's catch turns into a toast.
	 */
	public static String getImagePath(Uri originalUri, Activity activity) {
		String[] proj = new String[] { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(originalUri, proj, null, null,
				null);
		String path = "";
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
		}

		return path;
	}

	/**
	 * Starts with a lossless PNG. While the result is over 400 KB, it re-encodes as JPEG at
	 * quality 98, 96, 94 and so on, stopping at the first result at or under 400 KB or when
	 * quality reaches 0. The final bytes are Base64-encoded with flag 0 (default, with line
	 * breaks).
	 */
	private String bitmapToBase64(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		int option = 100;
		while ((baos.toByteArray().length / 1024) > 400 && option > 0) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, option -= 2,
					baos);
		}

		byte[] bitmapBytes = baos.toByteArray();
		return new String(Base64.encode(bitmapBytes, 0));
	}

	/**
	 * Measures the size as JPEG at quality 100. Above 400 KB, it shrinks each side by the square
	 * root of k/400 so the pixel count drops by k/400. For example, k=1600 gives a scale of 4, so
	 * 2000x1500 becomes 1000x750. Only camera captures pass through here.
	 */
	private Bitmap compressBitmap(Bitmap bitmap) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		double k = baos.toByteArray().length / 1024.0;
		if (k > 400) {
			double scale = k / 400;

			return scaleBitmap(bitmap, bitmap.getWidth()
					/ Math.sqrt(scale),
					bitmap.getHeight() / Math.sqrt(scale));
		}

		return bitmap;
	}

	/**
	 * Returns the text after the last dot, so "a.b.jpg" gives "jpg". A name with no dot gives
	 * lastIndexOf -1 and the whole name comes back.
	 */
	public static String getFileExtension(String name) {

		if (StringUtils2.isEmpty(name)) {
			return ""; //$NON-NLS-1$
		} else {
			int pos = name.lastIndexOf('.');
			return name.substring(pos + 1);
		}

	}

	/**
	 * pos is the slot index 0 to 2 and matches the index in bitmaps; the buttons delegate to
	 * listener classes in this package.
	 */
	private void confirmDelete(final int pos) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("您确定要删除这张图片？");

		dialog.setPositiveButton("确定", new RemoveItemListener(this, pos));
		dialog.setNegativeButton("取消", new DismissDialogListener(this));

		dialog.create().show();
	}


	
	/**
	 * Only looks up views; initData must run after it because it writes into them and attaches the
	 * listeners.
	 */
	private void initViews() {
		submitButton = (Button) findViewById(R.id.evaluate_submit_button);
		productImage = (ImageView) findViewById(R.id.publish_product_image);
		productNameText = (AutoLineTextView) findViewById(R.id.publish_product_name);
		orderTimeText = (AutoLineTextView) findViewById(R.id.publish_order_time);
		shareCheckBox = (CheckBox) findViewById(R.id.evaluate_share_checkBox);
		addPhotoButton = (ImageView) findViewById(R.id.publish_add_photo_button);
		titleEdit = (EditText) findViewById(R.id.publish_desc_edit);
		contentEdit = (EditText) findViewById(R.id.publish_content_edit);

		photoView1 = (ImageView) findViewById(R.id.publishphotoView1);
		photoView2 = (ImageView) findViewById(R.id.publishphotoView2);
		photoView3 = (ImageView) findViewById(R.id.publishphotoView3);
		
	}

	
	/**
	 * Besides reading the extras, it registers addPhotoButton for a context menu, which is what
	 * lets onClick call openContextMenu on it.
	 */
	private void initData() {
		setPageTitle("晒单");
		setPageName("会员-我的易购-晒单");
		Intent intent = getIntent();
		userId = intent.getStringExtra("userid");
		orderItemId = intent.getStringExtra("orderItemId");
		productId = intent.getStringExtra("productId");
		productCode = intent.getStringExtra("productCode");
		String orderTime = intent.getStringExtra("orderTime");
		String productName = intent.getStringExtra("productName");
		if (productName != null) {
			productNameText.setText(productName);
		}
		if (orderTime != null) {
			orderTimeText.setText(orderTime + "下单");
		}
		if (productCode != null) {
			StringBuffer url = new StringBuffer();
			if (CommonUtils.isHighDensityScreen()) {
				url.append(ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "160"));
			} else {
				url.append(ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "100"));
			}
			Bitmap bitmap = CommonUtils.loadBitmapFromUrl(url.toString());
			if (bitmap != null) {
				productImage.setImageBitmap(toRoundedThumbnail(bitmap));
			} else {
				Bitmap data = BitmapFactory.decodeResource(getResources(), R.drawable.default_background);
				productImage.setImageBitmap(toRoundedThumbnail(data));
				productImage.invalidate();
			}
		}
		registerForContextMenu(addPhotoButton);
		
		addPhotoButton.setOnClickListener(this);
		photoView1.setOnClickListener(this);
		photoView2.setOnClickListener(this);
		photoView3.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(" 发布 ");
	}



	/**
	 * Joins the Base64 strings with ten commas between them and none after the last one. Three
	 * photos give A + 10 commas + B + 10 commas + C, and an empty list gives "".
	 */
	private String encodePhotos() {
		int len = bitmaps.size();

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < len; i++) {
			String encodedPhoto = bitmapToBase64(bitmaps.get(i));
			result.append(encodedPhoto);
			if(i == len - 1){
				break;
			}
			result.append(",,,,,,,,,,");// 10个逗号
		}

		return result.toString();
	}




	/**
	 * 提交发布
	 */
	final void submitPublish() {
		// The last argument is the MD5 of "ANDROID" followed by productId; productId "123" hashes
		// "ANDROID123", and a null productId appends "null".
		StringBuffer buffer = new StringBuffer("ANDROID");
		buffer.append(productId);

		ErrDescProcessor processor = new ErrDescProcessor(handler);
		processor.submit(userId, orderItemId, productId, getContent(),
				contentEdit.getText().toString(), encodePhotos(), CommonUtils.md5(buffer.toString()));
	}

	/**
	 * A blank title falls back to the fixed default text; a non-blank title is returned untrimmed.
	 */
	private String getContent() {
		String result = null;
		Editable text = titleEdit.getText();
		if (text != null && text.toString().trim().length() > 0) {
			result = text.toString();
		} else {
			result = "来自苏宁易购客户端的晒单";
		}

		return result;
	}


	/**
	 * The title is optional: by operator precedence the check is (len > 0 && len < 4) || len > 10,
	 * so 0 passes, 2 fails and 11 fails. Content must be 5 to 150 characters, and fewer than three
	 * photos is rejected, with a separate message when there are none.
	 */
	private boolean validateInput() {
		String content = titleEdit.getText().toString().trim();
		int len = content.length();
		if (len > 0 && len < 4 || len > 10) {
			showToast("主题请输入4到10个字符.");
			titleEdit.setFocusable(true);
			return false;
		}

		content = contentEdit.getText().toString().trim();
		len = content.length();
		if (len < 5 || len > 150) {
			contentEdit.setFocusable(true);
			showToast("内容请输入5到150个字符.");
			return false;
		}

		int count = bitmaps.size();
		if (count == 0) {
			showToast("您还没有选择图片.");
			return false;
		}else if(count < 3){
			showToast("请上传三张照片，三张有机会获得积分哦~");
			return false;
		}
		return true;
	}

	/**
	 * Shows a slot for each bitmap up to three and hides the rest. At three or more, the add
	 * button is hidden and only the first three bitmaps are drawn.
	 */
	final void refreshPhotos() {
		int count = bitmaps.size();
		if (count == 0) {
			photoView1.setVisibility(View.GONE);
			photoView2.setVisibility(View.GONE);
			photoView3.setVisibility(View.GONE);
			addPhotoButton.setVisibility(View.VISIBLE);
		} else if (count == 1) {
			photoView1.setImageBitmap(bitmaps.get(0));
			photoView1.setVisibility(View.VISIBLE);
			photoView2.setVisibility(View.GONE);
			photoView3.setVisibility(View.GONE);
			addPhotoButton.setVisibility(View.VISIBLE);
		} else if (count == 2) {
			photoView1.setImageBitmap(bitmaps.get(0));
			photoView2.setImageBitmap(bitmaps.get(1));
			photoView1.setVisibility(View.VISIBLE);
			photoView2.setVisibility(View.VISIBLE);
			photoView3.setVisibility(View.GONE);
			addPhotoButton.setVisibility(View.VISIBLE);
		} else {
			photoView1.setImageBitmap(bitmaps.get(0));
			photoView2.setImageBitmap(bitmaps.get(1));
			photoView3.setImageBitmap(bitmaps.get(2));
			photoView1.setVisibility(View.VISIBLE);
			photoView2.setVisibility(View.VISIBLE);
			photoView3.setVisibility(View.VISIBLE);
			addPhotoButton.setVisibility(View.GONE);
		}
	}

	/** Nothing here shares a buyer's show, so it is published all the same. */
	private void onShareSelected() {
		submitPublish();
	}

	/**
	 * 创建目录
	 * 
	 * @param path
	 *            目录路径
	 * @return 目录
	 */
	public File ensureDir(String path) {
		// mkdir creates only the last path level and its result is ignored, so the File is
		// returned whether or not the directory exists.
		File result = new File(path);

		result.mkdir();

		return result;
	}

	/**
	 * Deletes only the files directly in photoDir, without descending into subfolders; it returns
	 * early when listFiles yields null.
	 */
	public void clearPhotoDir() {

		ensureDir(photoDir);
		File photos = new File(photoDir);
		Object array[] = null;
		if (photos.listFiles() != null) {
			array = photos.listFiles();
		} else {
			array = null;
		}
		if (null == array) {
			return;
		}
		int len = array.length;
		for (int i = 0; i < len; i++) {
			File file = (File) array[i];
			file.delete();
		}
	}


	/**
	 * Only RESULT_OK is handled. Gallery picks try UriUtils first and fall back to the MediaStore
	 * query. They are kept only when ImageSaver classes the extension as "photo" and the file
	 * exists; otherwise they are skipped without a message. Camera captures are read from
	 * photoDir/photoFileName through the content resolver and then passed through compressBitmap.
	 * Any exception in either branch shows the device-failure toast.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				if (data != null) {
					try {
						LogUtil.logMessage3(this, "requestCode=========>0");

						Uri originalUri = data.getData();

						String path = UriUtils.getPathFromUri(originalUri);

						if (StringUtils2.isEmpty(path)) {
							selectedPath = PublishMyOrderActivity
									.getImagePath(originalUri, this);
						} else {

							selectedPath = path;
						}
						String ext = PublishMyOrderActivity
								.getFileExtension(selectedPath);

						String mediaType = ImageSaver.getMediaType(ext);
						if ("photo".equals(mediaType)) {
							File file = new File(selectedPath);

							if (file.exists()) {
								BitmapFactory.Options opts = new BitmapFactory.Options();
								opts.inSampleSize = computeSampleSize(file);
								Bitmap bm = BitmapFactory.decodeFile(selectedPath, opts);

								bitmaps.add(bm);
								photoPaths.add(selectedPath);
								refreshPhotos();
							}
						} else {
							showToast("请选择图片文件！");
							selectedPath = "";
						}
					} catch (Exception e) {
						showToast("设备原因未获取图片！");
					}
				}

			} else if (requestCode == 1) {
				try {

					if (photoFileName != null && !"".equals(photoFileName)) {
						File file = new File(photoDir, photoFileName);

						Uri uri = Uri.fromFile(file);

						Bitmap bitmap = null;

						if (uri != null) {
							ContentResolver contentResolver = this
									.getContentResolver();
							BitmapFactory.Options options = new BitmapFactory.Options();

							// inJustDecodeBounds is switched back to false before decoding, so the
							// decode returns pixels at the computed sample size.
							options.inJustDecodeBounds = true;
							options.inSampleSize = computeSampleSize(file);
							options.inJustDecodeBounds = false;
							bitmap = BitmapFactory.decodeStream(
									contentResolver.openInputStream(uri), null,
									options);
						}

						bitmap = compressBitmap(bitmap);
						bitmaps.add(bitmap);
						photoPaths.add(photoDir + photoFileName);
						refreshPhotos();
					}

				} catch (Exception e) {
					showToast("设备原因未获取图片！");
				}
			}
		}
	}


	/**
	 * The add button opens the gallery/camera context menu while bitmaps holds fewer than four;
	 * the three slot views pass their index to confirmDelete.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.publish_add_photo_button:
			int count = bitmaps.size();
			if (count < 4) {
				openContextMenu(addPhotoButton);
			} else {
				showToast("客户端最多只能上传3张图片！");
			}
			break;
		case R.id.evaluate_submit_button:
			if (validateInput()) {
				// The overlay goes up before either path; both end in submitPublish.
				showLoadingOverlay();
				// With sharing chosen, onShareSelected publishes it.
				if (shareCheckBox.isChecked()) {
					onShareSelected();
					return;
				}
				submitPublish();
			}
			break;

		case R.id.publishphotoView1:
			confirmDelete(0);
			break;
		case R.id.publishphotoView2:
			confirmDelete(1);
			break;
		case R.id.publishphotoView3:
			confirmDelete(2);
			break;
		default:
			break;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Item ids 1 and 2 come from onCreateContextMenu and map to request codes 0 and 1 in
	 * onActivityResult. The camera is only started when external storage is mounted, writing to a
	 * 14-digit timestamp plus ".jpg" in photoDir.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, 0);

			return true;

		case 2:
			try {
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMddHHmmss");

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					ensureDir(photoDir);
					photoFileName = dateFormat.format(new Date()) + ".jpg";

					Intent intentCamera = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(photoDir, photoFileName)));

					startActivityForResult(intentCamera, 1);

				} else {
					showToast("请插入SD卡!");
					return true;
				}
			} catch (Exception e) {
				LogUtil.logThrowable2(TAG, e);
				showToast("相机不可用！");
			}
			return true;
		default:
			return true;
		}
	}

	/**
	 * initViews must precede initData, which fills and wires the views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_myorder_evaluate);

		initViews();
		initData();
		initHeader(this);
	}

	/**
	 * The item ids added here must match the cases in onContextItemSelected.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("图片来源");
		menu.add(0, 1, 0, "我的相册");
		menu.add(0, 2, 0, "相机拍照");
	}

	/**
	 * Removes captured photos when the screen closes; every file in photoDir goes, not only those
	 * from this visit.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		clearPhotoDir();
	}

}
