/*
 * Shows a dialog of seven share options and, on a tap, sends the configured content, title, link
 * and thumbnail through an in-app screen, a system share chooser, or the Weixin and Yixin SDKs.
 * Callers construct it with a share type, then use the setters for content, title, link,
 * thumbnail, product and intent before the user taps. onClick checks for a network, lets
 * buildShareText rewrite content for the chosen target, starts the share and always dismisses.
 * When isUrl is true, a helper thread first downloads imgUrl into the thumbnail and posts a
 * message code to ShareHandler, which finishes the share.
 */
package com.mivaro.mobile.ebuy.cloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectMultiContactsActivity;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.ui.suningweibo.ShareMsgActivity;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.sdk.image.ImageCacheConfig;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXWebPageMessageData;
import im.yixin.sdk.api.IYXAPI;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.YXAPIFactory;
import im.yixin.sdk.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private static final String YUNXIN_DOWNLOAD_URL = "http://url.cn/LtWiHU";
	
    private static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_ID";
    
    private static final String YIXIN_APP_SECRET = "YOUR_YIXIN_APP_ID";
    
	/**
	 * Prefix for the text encoded into the QR-code thumbnail; the user's profile id is appended to
	 * it.
	 */
	private static final String YUNYIXIN_MAPP_URL = "http://mapp.store.example/a.php?s=qrcode/offline&f=yunxin&SNEbuyUserId=";
	
	/**
	 * Codes posted by the download threads; ShareHandler switches on the same literal numbers, so
	 * both sides must change together.
	 */
	private static final int MSG_SHARE_WX = 327;
	private static final int MSG_SHARE_DIRECT = 328;
	private static final int MSG_SHARE_TENCENT_WEIBO = 329;
	private static final int MSG_SHARE_SINA_WEIBO = 336;
	
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that
	 * constructs the dialog, and the delayed shares run there.
	 */
	Handler handler = new ShareHandler(this);
	
	Context context;
	/**
	 * Option rows in the order filled by bindClickListeners; hideOption and configureButtons use
	 * these indexes.
	 */
	private RelativeLayout options[];
	private Intent intent;
	/**
	 * Share type from the constructor, 0 to 3 as in its doc; it chooses the visible options and
	 * the text templates.
	 */
	private int shareType;
	private boolean isUrl;
	/**
	 * Package-visible so the helper threads and ShareHandler can read them; buildShareText
	 * rewrites content and may shorten shareTitle.
	 */
	String content;
	String shareTitle;
	String imgUrl;
	private String linkUrl;
	private Bitmap thumbnail;
	private Product product;
	
    private IWXAPI wxApi;
    private IYXAPI yxApi;
	
	
	/**
	 * @param type 0: 默认分享(分享你好品味)
	 * 				1: 分享链接
	 * 				2: 分享商品
	 * 				3: 分享晒单
	 * */
	public ShareDialog(Context context, int style, int type) {
		super(context, style);
		this.context = context;
		shareType = type;
		// The layout must be set first because bindClickListeners looks up the option views in it,
		// and configureButtons then hides entries from the filled array.
		setContentView(2130903293);
		bindClickListeners();
		configureButtons();
	}
	

	/**
	 * Cuts a string to a byte budget, counting chars above U+00FF as 2 and others as 1. The string
	 * comes back unchanged when length times 2 is below the limit or the count never reaches it.
	 * An exact hit also drops the char at that index, e.g. "ab中文" with limit 4 hits 4 at index 2
	 * and gives "ab"; an overshoot drops two chars, so limit 3 gives "a". A null target throws.
	 */
	public static String truncateByBytes(String target, int byteLimit) {
        int byteCount = 0;
        String result = target;
        if (target.length() * 2 < byteLimit) {
            return target;
        } else {
            char[] chs = target.toCharArray();
            for (int index = 0; index < chs.length; index++) {
                byteCount += (chs[index] > '\u00FF') ? 2 : 1;
                if (byteCount >= byteLimit) {
                    if (byteCount == byteLimit) {
                        result = target.substring(0, index);
                    } else {
                        result = target.substring(0, Math.max(0, index - 1));
                    }
                    break;
                }
            }
            return result;
        }
    }
	
	
	void shareImageToApp(String pkg, Bitmap image, String share_text){

		Intent mIntent = new Intent(Intent.ACTION_SEND);
		mIntent.setType("image/*");
		PackageManager mPackage = context.getPackageManager();
		List<ResolveInfo> resolveinfo = mPackage.queryIntentActivities(mIntent,0);
		// With no receiver, or none that matches pkg, the method returns without telling the user.
		if(resolveinfo.isEmpty()){

			return;
		}else{
			final int N = resolveinfo.size();
			boolean matched = false;
			ResolveInfo info;
			for (int i = 0; i < N; i++) {
				info = resolveinfo.get(i);
				if (info.activityInfo.packageName.toLowerCase().contains(pkg) ||
						info.activityInfo.name.toLowerCase().contains(pkg)) {
					mIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
					mIntent.putExtra(Intent.EXTRA_TEXT,share_text);
					// The image is written to a fixed cache file first; a null image leaves
					// EXTRA_STREAM unset, so only the text is sent.
					File file = saveBitmapToFile(image);
					if ( file != null){
						mIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
					}
					mIntent.setPackage(info.activityInfo.packageName);
					matched = true;
					break;
				}
			}
			if(!matched){
				return;
			}
			context.startActivity(Intent.createChooser(mIntent, "Select"));
		}
	}
	
	/**
	 * 绑定点击事件
	 */
	private void bindClickListeners() {
		// The index order here defines the numbering that hideOption and configureButtons use,
		// e.g. index 1 is rl_yunxin.
		options = new RelativeLayout[7];
		options[0] = (RelativeLayout) findViewById(R.id.rl_yinxiang);
		options[1] = (RelativeLayout) findViewById(R.id.rl_yunxin);
		options[2] = (RelativeLayout) findViewById(R.id.rl_sina);
		options[3] = (RelativeLayout) findViewById(R.id.rl_gengduo);
		options[4] = (RelativeLayout) findViewById(R.id.rl_tengxun);
		options[5] = (RelativeLayout) findViewById(R.id.rl_wxhy);
        options[6] = (RelativeLayout) findViewById(R.id.rl_wxpyq);
		for(int i = 0; i < 7; i++){
			options[i].setOnClickListener(this);
		}
	}
	
	/**
	 * Builds a transaction id from base plus the current milliseconds; a null base yields only the
	 * digits.
	 */
	private String appendTimestamp(String base) {
        if (base == null) {
            return String.valueOf(System.currentTimeMillis());
        }
        return base + System.currentTimeMillis();
    }
	
	/**
	 * 配置选项
	 */
	private void configureButtons() {
		setCanceledOnTouchOutside(true);
		// Type 0 hides option 1, type 3 hides options 0 and 1, and every other type keeps all
		// seven.
		if(shareType == 0){
			options[1].setVisibility(View.GONE);  //分享到云信
		} else if(shareType == 1){
		} else if(shareType == 2){
		} else if(shareType == 3){
			options[0].setVisibility(View.GONE);  //分享到印象
			options[1].setVisibility(View.GONE);  //分享到云信
		}
	}
	
	private void shareToTencentWeibo() {
		// With isUrl, TencentWeiboShareThread downloads the image and ShareHandler finishes the
		// share; otherwise the current thumbnail goes straight to com.tencent.wblog.
		if(isUrl){
			new TencentWeiboShareThread(this).start();
		} else {
			shareImageToApp("com.tencent.wblog",getThumbnail(),content);
		}	
	}

	private void shareToSinaWeibo() {
		// With isUrl, the share continues on ImageSaveThread; otherwise the current thumbnail goes
		// straight to com.sina.weibo.
		if(isUrl){
			new ImageSaveThread(this).start();
		} else {
			shareImageToApp("com.sina.weibo",getThumbnail(),content);
		}
	}

    public File saveBitmapToFile(Bitmap bitmap){  

        File file = null;
        if ( bitmap != null ){
            // The file name is always the same, so each call overwrites the previous image.
            file = new File(ImageCacheConfig.CACHE_PATH+"/","bitmap2file_tmp.png");    

            FileOutputStream fos = null;    
            try {    
                file.createNewFile();    
                ByteArrayOutputStream stream = new ByteArrayOutputStream();                        
                bitmap.compress(Bitmap.CompressFormat.PNG, 40, stream);
                byte[] bitmapdata = stream.toByteArray();    
                fos = new FileOutputStream(file);    
                fos.write(bitmapdata);    
                fos.close();    
            } catch (Exception e) {    
                e.printStackTrace();  
                try {
                    fos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
          
        // A null bitmap gives null; otherwise the File is returned whether or not the write
        // succeeded.
        return file;  
    } 
    

	public void shareToYixin() {
                // yxApi is created here, and shareYixinWebpage, also reached later through
                // ShareHandler, relies on this method having run first.
                yxApi = YXAPIFactory.createYXAPI(context, YIXIN_APP_SECRET); 
                yxApi.registerApp();
                if (yxApi.isAppInstalled()) {
                    if (CommonUtils.getActiveNetworkInfo(context) == null) {
                        Toast.makeText(context, 2131362264, Toast.LENGTH_SHORT).show();
                    } else {
                        if (TextUtils.isEmpty(shareTitle)) {
                            shareTitle = "";
                        }
                        if (isUrl) {
                            new YixinShareThread(this).start();
                        } else {
                            // content is passed as the message title and shareTitle as its
                            // description.
                            shareYixinWebpage(getThumbnail(), content, shareTitle);
                        }
                    }
                } else {
                    showToast("您未安装易信客户端,请选择其他分享方式!");
                }
	}
	
	public void hideOption(int index) {
		options[index].setVisibility(View.GONE);
	}
	
	public void setIntent(Intent intent) {
		this.intent = intent;
		// The bean is stored under its simple class name; when its default text is empty, a
		// default is set and the bean is written back under that key. A null intent throws here.
		BlogActivityBean activityBean = (BlogActivityBean) intent.getParcelableExtra(BlogActivityBean.class.getSimpleName());
		if (activityBean != null && TextUtils.isEmpty(activityBean.getActivityDefaultText())) {
			activityBean.setActivityDefaultText("品味，从分享开始");
			this.intent.putExtra(BlogActivityBean.class.getSimpleName(), activityBean);
		}
	}
	
	/**
	 * 用网页的方式分享链接到易信
	 * 
	 */
	public void shareYixinWebpage(Bitmap bitmap, String title, String description) {
	    
        if (bitmap == null) {
            // Without a thumbnail, a QR code of the prefix plus the user's profile id becomes the
            // image.
            bitmap = ShareUtils.createQrCode(YUNYIXIN_MAPP_URL + UserSessionManager.getInstance().getProfileId(), context);
        }
        // An empty linkUrl is replaced by the fallback link and kept in the field, so later texts
        // include it.
        if(TextUtils.isEmpty(linkUrl)){
            linkUrl = YUNXIN_DOWNLOAD_URL;
        }
        YXWebPageMessageData webPage = new YXWebPageMessageData(linkUrl);
        
        YXMessage msg = new YXMessage();
        msg.messageData = webPage;
        msg.title = title;
        msg.description = description;
        msg.thumbData = BitmapUtil.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 200, 200, true), true);
        
        SendMessageToYX.Req req = new SendMessageToYX.Req();
        req.transaction = appendTimestamp("webpage");
        req.message = msg;
        req.scene = 1;
        yxApi.sendRequest(req);
    }
	
	/**
	 * 用网页的方式分享链接到微信好友或朋友圈
	 */
    public void shareWeixinWebpage(Bitmap bitmap, String title, String description, boolean inPyq) {
        if (bitmap == null) {
            bitmap = ShareUtils.createQrCode(YUNYIXIN_MAPP_URL + UserSessionManager.getInstance().getProfileId(), context);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        if(TextUtils.isEmpty(linkUrl)){
            linkUrl = YUNXIN_DOWNLOAD_URL;
        }
        webpage.webpageUrl = linkUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, 200, 200, true));
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = inPyq ? 1 : 0;
        // wxApi must already exist from shareToWeixin, which runs before this either directly or
        // through WeixinShareThread and ShareHandler.
        wxApi.sendReq(req);
    }
    
    public void setProduct(Product product) {
        this.product = product;
    }
	
	public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
	
    public void shareToWeixin(boolean inPyq) {
        wxApi = WXAPIFactory.createWXAPI(context, WEIXIN_APP_SECRET, true);
        wxApi.registerApp(WEIXIN_APP_SECRET);
        // Both checks also apply to friend shares where inPyq is false, so a client without
        // timeline support can't share at all.
        if (wxApi.isAppInstalled() && wxApi.isTimelineSupported()) {
            if (CommonUtils.getActiveNetworkInfo(context) == null) {
                Toast.makeText(context, 2131362264, Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = "";
                }
                if (isUrl) {
                    new WeixinShareThread(this, inPyq).start();
                } else {
                    shareWeixinWebpage(getThumbnail(), content, shareTitle, inPyq);
                }
            }
        } else if (!wxApi.isAppInstalled()) {
            showToast("您未安装微信客户端,请选择其他分享方式!");
        } else if (!wxApi.isTimelineSupported()) {
            showToast("您安装的微信版本不支持分享到朋友圈");
        }
    }

	/**@param isUrl true 时先从 imgUrl 下载图片再分享
	 * @param content 分享的文字
	 * @param imgUrl  图片的url 
	 * 
	 * */
	public void setShareContent(boolean isUrl, String content, String imgUrl) {
		this.isUrl = isUrl; 
		this.content = content;
		this.imgUrl = imgUrl;
	}

	/**
	 * 判断当前手机是否安装了包名中含有 packageName 的应用
	 * */
	public boolean isAppInstalled(Context context, String packageName) {
		boolean isInstalled = false;
		List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
			    // Matches by substring on lowercased installed package names, so any package
			    // containing packageName counts.
			    if(pinfo.get(i).packageName.toLowerCase().contains(packageName)){
                    isInstalled = true;
                    break;
                }
			}
		}
		return isInstalled;
	}


	public Bitmap getThumbnail() {
		return thumbnail;
	}


	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}


	/**
	 * Rewrites content in place from the current content, shareTitle and linkUrl using the
	 * shareType template; weibo texts also add the download link. A second call wraps the already
	 * built text again, and a type outside 0 to 3 leaves content as it was.
	 */
	public void buildShareText(boolean isWeibo) {
		if(isWeibo){
			if(shareType ==  2){ //产品
				content = "星河易购卖的\"" + content +  "\"不错哦（来自星河云信客户端）。"
						+ "星河云信下载地址：" + YUNXIN_DOWNLOAD_URL;
			} else if(shareType == 0){ //客户端
				content = "我正在手机上用#星河云信#，可以购物、晒单、聊天，挺好玩的。"
						+ "扫一扫下面的二维码图案就能和我打招呼了。"
						+ "星河云信下载地址：" + YUNXIN_DOWNLOAD_URL;
			} else if(shareType == 1){ //链接
				content = "我在手机上用#星河云信#分享了一链接: " + content +
						" " + linkUrl + "。星河云信下载地址：" + YUNXIN_DOWNLOAD_URL;
			} else if(shareType == 3){ //晒单 微博
				content = "我在手机上用#星河云信#分享了一条晒单：\"" + shareTitle + "(" 
						+ linkUrl + ")\"," + "星河云信下载地址：" + YUNXIN_DOWNLOAD_URL;
				// With a 320-byte text, length is 160 - 140 = 20, so a 100-byte title is cut by
				// truncateByBytes to 100 - 40 - 3 = 57 and gets "..." before the text is rebuilt.
				int length = content.getBytes().length / 2 - 140;
				if(length > 0 && shareTitle != null && (shareTitle.getBytes().length > length * 2)) {
					String s = truncateByBytes(shareTitle,
							shareTitle.getBytes().length - length * 2 - 3) + "...";
					shareTitle = s;
					content = "我在手机上用#星河云信#分享了一条晒单：\"" + shareTitle + "(" 
							+ linkUrl + ")\"," + "星河云信下载地址：" + YUNXIN_DOWNLOAD_URL;
				}  		
			} 
		} else {
			if(shareType == 2){
				content = "星河易购卖的\"" + content +  "\"不错哦（来自星河云信客户端）。";
			} else if(shareType == 0){ 
				content = "我正在手机上用云信，可以购物、晒单、聊天，挺好玩的。"
						+ "扫一扫下面的二维码图案就能和我打招呼了。";
			} else if(shareType == 1){
				content = "我在手机上用云信分享了一链接: " + content +
						" " + linkUrl + "。";
			} else if(shareType == 3){ //晒单
				// A 15-char title keeps its first 10 chars plus "...", so it becomes 13 chars.
				if(shareTitle != null && shareTitle.length() > 10){
					shareTitle = shareTitle.substring(0, 10) + "...";
				}
				content = "我在手机上用云信分享了一条晒单：\"" + shareTitle + "\"。";
			} 
		}

	}


	public void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Sends the current content, so buildShareText has to run before this call.
	 */
	public void startShareMsgActivity(int idx){
		Intent intent = new Intent(context,ShareMsgActivity.class);
		intent.putExtra("shareIndex",idx);
		intent.putExtra("content",content);
		intent.putExtra("isUrl", isUrl);
		intent.putExtra("imgUrl", imgUrl);

		context.startActivity(intent);
	}


	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View view) {
		// With no active network, every option only shows a toast and closes the dialog.
		if (CommonUtils.getActiveNetworkInfo(context) == null) {
		    this.showToast(context.getResources().getString(2131361961));
		    dismiss();
		    return;
		}
		switch(view.getId()){
		case R.id.rl_yinxiang:
			// Type 1 starts the intent from setIntent, type 0 opens ShareMsgActivity, type 2 hands
			// the product to ShareUtils, and type 3 sends nothing.
			buildShareText(false);
			if(shareType == 1){
				context.startActivity(intent);
			} else if(shareType == 0){
				startShareMsgActivity(150);
			} else if(shareType ==  2){
				ShareUtils.shareToWeibo(context,product,"3");
			}
			break;
		case R.id.rl_yunxin:
			buildShareText(false);
			// This changes the intent object passed to setIntent, adding infoKind and retargeting
			// it to SelectMultiContactsActivity.
			if(shareType == 1){
				intent.putExtra("infoKind", "0");
				intent.setClass(context, SelectMultiContactsActivity.class);
				context.startActivity(intent);
			} else if(shareType == 2) {
				ShareUtils.shareToYunXinFriends(context, product);
			}
			break;
		case R.id.rl_wxhy:
			shareToWeixin(false);
            break;
		case R.id.rl_sina:
			buildShareText(true);
			if(isAppInstalled(context, "com.sina.weibo")){
				shareToSinaWeibo();
			}else{
				showToast("您未安装新浪微博客户端,请选择其他分享方式!");
			}
			break;
		case R.id.rl_tengxun:
			buildShareText(true);
			if(isAppInstalled(context, "com.tencent.wblog")){
				shareToTencentWeibo();
			}else{
				showToast("您未安装腾讯微博客户端,请选择其他分享方式!");
			}
			break;
		case R.id.rl_wxpyq:
		    shareToWeixin(true);
            break;
        case R.id.rl_gengduo:
            shareToYixin();
            break;
		}
		// The dialog closes after every click, even while a helper thread is still downloading.
		dismiss();
	}

}
