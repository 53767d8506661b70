/*
 * Static helpers for sharing products and text: dp sizing and QR-code bitmaps, a bottom-anchored
 * share dialog, SMS intents, Sina and Tencent Weibo intents aimed at whichever matching client is
 * installed, a stored WeChat API handle, and in-app sharing to contacts or the weibo editor. The
 * two account-gated methods first check for an account id; without one they send message 269 to a
 * handler that syncs the account and, on message 285, calls the same method again. Weibo image
 * sharing first writes the bitmap to external storage and sends its file URI.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectMultiContactsActivity;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.ProductBean;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.weibo.acivity.EditWeiboAcitivity;
import com.mivaro.mobile.sdk.image.StorageUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.List;

public class ShareUtils {

	/**
	 * Scales by the display density and truncates toward zero: 120 dp at density 1.5 gives 180 px.
	 */
	public static int dpToPx(int dp, Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				displayMetrics);
	}

	public static Bitmap createQrCode(String url, Context context) {
		// Returns null for a null or empty URL and also when encoding fails, so callers must
		// handle null.
		if (TextUtils.isEmpty(url)) {
			return null;
		}

		Bitmap bitmap = null;
		try {
			int imgWidth = dpToPx(120, context);
			int imgHeight = dpToPx(120, context);
			// The UTF-8 hint lets non-ASCII characters in the URL be encoded.
			Hashtable<EncodeHintType, String> hst = new Hashtable<>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix bitMatrix = writer
					.encode(url, BarcodeFormat.QR_CODE, imgWidth, imgHeight, hst);
			// Pixels are row-major at index y * width + x, so module (x=3, y=2) at width 180 lands
			// at 363.
			int[] pixels = new int[imgWidth * imgHeight];
			for (int y = 0; y < imgHeight; y++) {
				for (int x = 0; x < imgWidth; x++) {
					if (bitMatrix.get(x, y)) {
						// Set modules become opaque black and all others opaque white.
						pixels[y * imgWidth + x] = 0xff000000;
					} else {
						pixels[y * imgWidth + x] = 0xffffffff;
					}
				}
			}
			bitmap = Bitmap
					.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
			// A stride equal to the width matches the row-major layout of the pixels array.
			bitmap.setPixels(pixels, 0, imgWidth, 0, 0, imgWidth, imgHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/** 从屏幕底部弹出分享对话框 */
	public static ShareDialog createShareDialog(Context context, int type) {
		// The window layout is applied after show(), placing the dialog at the bottom with the
		// full display width and wrap-content height.
		ShareDialog dialog = new ShareDialog(context, 2131427527, type);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(2131427529);
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		window.setGravity(Gravity.BOTTOM);
		attributes.width = window.getWindowManager().getDefaultDisplay().getWidth();
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		return dialog;
	}

	/** 短信分享 */
	public static void sendSmsMessage(Context context, String shareText) {
		// Opens a view intent for the SMS/MMS content type with the text in sms_body and no
		// recipient set.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body", shareText);
		context.startActivity(intent);
	}

	/** 短信分享 */
	public static void shareBySms(Context context, String shareText) {
		// Builds the same intent as sendSmsMessage.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body", shareText);
		context.startActivity(intent);
	}

	/** 使用新浪微博分享图文 */
	public static void shareToSinaWeibo(Context context, String shareStr,
			Bitmap img) {
		// Only a Sina Weibo client found on the device is targeted; when none is found, context
		// must be the activity type cast below so the toast can be shown.
		String weiboPkg = findSinaWeiboPackage(context);
		if (weiboPkg != null) {
			// An empty path, from a null bitmap or a failed write, makes the intent fall back to
			// text/plain with no stream.
			String imgPath = saveShareBitmap(img, "share.png");
			// The intent is explicit, sent to EditActivity inside the found package.
			ComponentName c = new ComponentName(weiboPkg, weiboPkg
					+ ".EditActivity");
			Intent intent = new Intent(Intent.ACTION_SEND);
			if (TextUtils.isEmpty(imgPath)) {
				intent.setType("text/plain");
			} else {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
			}
			intent.putExtra(Intent.EXTRA_TEXT, shareStr);
			intent.setComponent(c);
			context.startActivity(intent);
		} else {
			SuningEBuyActivity activity = (SuningEBuyActivity) context;
			activity.showLongToast("您未安装新浪微博客户端,无法分享");
		}
	}

	/** 使用新浪微博分享文字 */
	public static void shareTextToSinaWeibo(Context context, String shareStr) {

		// Text-only variant: no bitmap is written and the type is always text/plain.
		String weiboPkg = findSinaWeiboPackage(context);
		if (weiboPkg != null) {
			ComponentName c = new ComponentName(weiboPkg, weiboPkg
					+ ".EditActivity");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareStr);
			intent.setComponent(c);
			context.startActivity(intent);
		} else {
			SuningEBuyActivity activity = (SuningEBuyActivity) context;
			activity.showLongToast("您未安装新浪微博客户端,无法分享");
		}
	}

	/*
	 * 将图片保存到SD卡，返回其文件路径，失败时返回空串
	 */
	private static String saveShareBitmap(Bitmap bitMap, String fileName) {
		// Writes the bitmap into StorageUtil.imageDir as fileName (share.png when null or empty)
		// as JPEG at quality 100, and returns a file URI made of a fixed prefix plus fileName; a
		// null bitmap or any exception gives the empty string.
		if (bitMap == null) {
			return "";
		}
		if (fileName == null || fileName.length() == 0) {
			fileName = "share.png";
		}
		String imgPath = "";
		Bitmap image = Bitmap.createBitmap(bitMap);
		File dir = new File(StorageUtil.imageDir);
		// If the directory can't be created, the FileOutputStream constructor throws and the
		// method returns the empty string.
		if (!dir.exists()) {
			dir.mkdirs();
		}

		try {
			FileOutputStream outputStream = new FileOutputStream(
					dir.getPath() + "/" + fileName);
			image.compress(Bitmap.CompressFormat.JPEG, 100,
					outputStream);
			outputStream.close();
			// The path is set only after a successful close, so an exception anywhere above leaves
			// it empty.
			imgPath = "file:////sdcard//Suning//cloud//" + fileName;
		} catch (Exception e) {
			return imgPath;

		}
		return imgPath;
	}

	/**
	 * 查找出来新浪微博的包名
	 * 
	 * @return包名
	 */
	public static String findSinaWeiboPackage(Context context) {
		// Scans installed packages in list order and returns the first name that starts with
		// com.sina and ends with weibo, or null when none matches.
		PackageManager packageManager = context.getPackageManager();
		List<PackageInfo> list = packageManager.getInstalledPackages(0);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				PackageInfo packageInfo = list.get(i);
				String pkgName = packageInfo.packageName;
				if (pkgName.startsWith("com.sina")
						&& pkgName.endsWith("weibo")) {
					return pkgName;
				}
			}
		}
		return null;
	}

	/** 查找出来腾讯微博的包名 */
	public static String findTencentWeiboPackage(Context context) {
		// Same scan as findSinaWeiboPackage, matching names that start with com.tencent and end
		// with WBlog.
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		if (packages != null) {
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo pInfo = packages.get(i);
				String pkgName = pInfo.packageName;
				if (pkgName.startsWith("com.tencent")
						&& pkgName.endsWith("WBlog")) {
					return pkgName;
				}
			}
		}
		return null;
	}

	/** 使用腾讯微博分享图文 */
	public static void shareToTencentWeibo(Context context, String shareStr,
			Bitmap img) {
		// Same flow as shareToSinaWeibo, except the explicit target is the client's
		// intentproxy.TencentWeiboIntent and the toast names Tencent Weibo.
		String weiboPkg = findTencentWeiboPackage(context);
		if (weiboPkg != null) {
			String imgPath = saveShareBitmap(img, "share.png");
			ComponentName c = new ComponentName(weiboPkg, weiboPkg
					+ ".intentproxy.TencentWeiboIntent");
			Intent intent = new Intent(Intent.ACTION_SEND);
			if (TextUtils.isEmpty(imgPath)) {
				intent.setType("text/plain");
			} else {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
			}
			intent.putExtra(Intent.EXTRA_TEXT, shareStr);
			intent.setComponent(c);
			context.startActivity(intent);
		} else {
			SuningEBuyActivity activity = (SuningEBuyActivity) context;
			activity.showLongToast("您未安装腾讯微博客户端,无法分享");
		}
	}

	/** 使用腾讯微博分享文字 */
	public static void shareTextToTencentWeibo(Context context, String shareStr) {
		String weiboPkg = findTencentWeiboPackage(context);
		if (weiboPkg != null) {
			ComponentName c = new ComponentName(weiboPkg, weiboPkg
					+ ".intentproxy.TencentWeiboIntent");
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, shareStr);
			intent.setComponent(c);
			context.startActivity(intent);
		} else {
			SuningEBuyActivity activity = (SuningEBuyActivity) context;
			activity.showLongToast("您未安装腾讯微博客户端,无法分享");
		}

	}

	/** 默认分享内容信息 */
	public static String getShareSlogan() {
		return "分享个示例商城的宝贝给你";
	}

	/** 商品分享内容 */
	public static String buildShareText(Product productBean) {
		// productBean must be non-null, since isABook is called on it before anything else.
		if (productBean.isABook()) {
		}
		String content = "示例商城卖的" + "\"" + productBean.getProductName() + "\""
				+ "不错哦，（来自示例聊天客户端）";
		return CommonUtils.stripHtml(content).toString();
	}

	/** 注册微信 */
	public static void registerWeixin(Context context) {
		// The API is stored through setWxApi before registration, so getWxApi returns it from this
		// call on.
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		setWxApi(api);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Process-wide WeChat handle; null until registerWeixin or setWxApi runs.
	 */
	private static IWXAPI wxApi;

	public static void setWxApi(IWXAPI wxApi) {
		ShareUtils.wxApi = wxApi;
	}

	public static IWXAPI getWxApi() {
		return wxApi;
	}

	/**
	 * 私信分享给好友
	 * 
	 * @see 如果用户未注册 则需要注册后才可以进行分享
	 */
	public static void shareToYunXinFriends(Context context, Product product) {
		// With no account id, sharing is deferred: the handler gets 269, syncs the account with
		// itself as the target, and on 285 calls this method again.
		if (TextUtils.isEmpty(UserSessionManager.getInstance().getAccountId())) {
			YunXinShareHandler handler = new YunXinShareHandler(context, product);
			handler.sendEmptyMessage(269);
		} else {
			// The product's picture URL uses size 160 when CommonUtils.shouldLoadImages() is true
			// and 100 otherwise.
			product.setGoodsPictureUrl(CommonUtils.shouldLoadImages() ? ImageUrlBuilder.buildSizedImageUrl(
                    						product.getProductCode(), 1,
                    						"160")
                    						: ImageUrlBuilder.buildSizedImageUrl(
                    					    product.getProductCode(), 1, "100"));
			// The URL is priceUrl + productId + "_" + the cityCode preference (default 9173) + a
			// fixed suffix, so id 42 gives priceUrl + "42_9173_10000_10-1.png".
			String priceImageUrl =  EnvConfig.getInstance().getPriceUrl()
					+ product.getProductId() + "_"
					+ EnvConfig.getInstance().getStringPreference("cityCode", "9173")
					+ "_10000_10-1.png";
			LogUtil.logWithContext(context, "imgPriceUrl=======shareToYunXinFriends=========>" + priceImageUrl);
			product.setPriceImageUrl(priceImageUrl);
			Intent infoIntent = new Intent();
			infoIntent.setClass(context, SelectMultiContactsActivity.class);
			// The product goes to the contact picker as an intent extra, with isFromProduct
			// marking where the request came from.
			infoIntent.putExtra("product", product);
			infoIntent.putExtra("isFromProduct", true);
			context.startActivity(infoIntent);
		}
	}
	
	/**
	 * 图片分享到微信好友
	 */
	public static void shareToWeixinImage(Context context, Product product, Bitmap ThumbBmp, String text, int sharePosition) {
		ProductShareDialog dialog = new ProductShareDialog();
		dialog.show(context, product, ThumbBmp, text, sharePosition);
	}
	
	/**
	 * 分享到微博
	 * 
	 * @see 如果用户未注册 则需要注册后才可以进行分享
	 */
	public static void shareToWeibo(Context context, Product product, String text) {
		// Same account gate as shareToYunXinFriends; the share text is kept in the handler for the
		// retry.
		if (TextUtils.isEmpty(UserSessionManager.getInstance().getAccountId())) {
			SinaShareHandler handler = new SinaShareHandler(context, product, text);
			handler.sendEmptyMessage(269);
		} else {
			Intent intent;
			// Copies the product into a ProductBean for the weibo editor, storing the product
			// feature as productHot and adding the price URL and a size-160 image URL.
			ProductBean productBean = new ProductBean();
			productBean.setProductCode(product.getProductCode());
			productBean.setProductId(product.getProductId());
			productBean.setProductName(product.getProductName());
			productBean.setProductHot(product.getProductFeature());
			String productPriceUrl =  EnvConfig.getInstance().getPriceUrl()
					+ product.getProductId() + "_"
					+ EnvConfig.getInstance().getStringPreference("cityCode", "9173")
					+ "_10000_10-1.png";
			productBean.setProductPriceUrl(productPriceUrl);
			String goodsPictureUrl = ImageUrlBuilder.buildSizedImageUrl(product.getProductCode(), 1, "160");
			productBean.setProductImgUrl(goodsPictureUrl);
			intent = EditWeiboAcitivity.createShareIntent(context, true, productBean, null);
			context.startActivity(intent);
		}
	}
}
