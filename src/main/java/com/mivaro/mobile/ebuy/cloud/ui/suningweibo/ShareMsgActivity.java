/*
 * Lets the user edit a text and share it together with a QR image, either to an app chosen among
 * the send targets or through BlogSendLoader. onCreate reads the share type, text and image source
 * from the Intent, sets the title and length limit, and binds views in addLoadingOverlay. It then
 * either loads the image from imgUrl or encodes imgUrl into a QR bitmap on a background task. The
 * emoji panel and the topic and contact pickers edit the text field. The save item, re-enabled
 * when the image is ready or a send reports failure, starts the share for the chosen type and
 * closes the screen.
 */
package com.mivaro.mobile.ebuy.cloud.ui.suningweibo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mivaro.mobile.ebuy.cloud.BaseActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.request.BlogSendLoader;
import com.mivaro.mobile.ebuy.cloud.im.ui.contact.SelectContactActivity;
import com.mivaro.mobile.ebuy.cloud.utils.EmojiPagerSetup;
import com.mivaro.mobile.ebuy.cloud.utils.ListUtils;
import com.mivaro.mobile.ebuy.cloud.utils.PagerControl;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogImageBean;
import com.mivaro.mobile.sdk.image.ImageCacheConfig;
import com.mivaro.mobile.sdk.image.CachedImageLoader;
import com.mivaro.mobile.sdk.image.view.ImageProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class ShareMsgActivity extends BaseActivity implements OnClickListener {
	/**
	 * One of the SHARETO_* codes or 100, read from the "shareIndex" extra; it is -1 when the extra
	 * is absent, which sets no title and leaves maxLength at 0.
	 */
	private int shareType;
	EditText contentEdit;
	private LinearLayout hintLayout;
	private ImageView emojiButton;
	private ImageView keyboardButton;
	TextView counter;
	/**
	 * Current text to share; ContentTextWatcher keeps it in step with the field, and it is checked
	 * for emptiness before sharing.
	 */
	String content;
	ImageView qrImage;
	/**
	 * Holds the bitmap from QrGenerateTask, or, before a share to an app with isUrl set, the
	 * bitmap taken from qrImage; it is recycled in onDestroy.
	 */
	Bitmap qrBitmap;
	/**
	 * True when imgUrl is an image address to load; false when imgUrl is the text to encode as a
	 * QR code.
	 */
	private boolean isUrl;
	private String imgUrl;
	private LayoutInflater layoutInflater;
	View emojiPanel = null;
	private ViewPager emojiPager = null;
	private ImageView atButton;
	private ImageView topicButton;
	/**
	 * No code in this class changes it, so a back press while the panel is open always just closes
	 * the panel.
	 */
	private boolean backPressClosesPanel=true;
	TranslateAnimation slideAnimation;
	private PagerControl pagerControl = null;
	private CachedImageLoader imageLoader;
	private InputMethodManager inputMethodManager;
	/**
	 * Length cap for the text: 140 or 200 depending on the share type, and 0 for an unknown type.
	 * It is applied once in addLoadingOverlay and on every edit by ContentTextWatcher.
	 */
	int maxLength;
	
	/**
	 * Converts density-independent pixels to device pixels, dropping the fraction; at density 2.0,
	 * 250 dp becomes 500 px.
	 */
	private int dpToPx(int dp){
		Resources r = getResources();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());  
		return px;
	}
	
	/**
	 * Switches between the emoji panel and the soft keyboard. Showing the panel hides the keyboard
	 * first and makes the panel visible only after ShareDelayRunnable's 150 ms wait and DELAY
	 * message. Hiding removes the panel at once and leaves the keyboard alone.
	 */
	private void setEmojiPanelVisible(boolean visible) {
		if(visible) {
			keyboardButton.setVisibility(View.VISIBLE);
			emojiButton.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			new Thread(new ShareDelayRunnable(this)).start();
		} else {
			keyboardButton.setVisibility(View.GONE);
			emojiButton.setVisibility(View.VISIBLE);
			emojiPanel.setVisibility(View.GONE);
		}
	}
	
	/**
	 * A back press while the emoji panel is open only hides the panel; otherwise it falls
	 * through to onBackPressed.
	 */
	private void handleBack() {
		if(emojiPanel.getVisibility() == View.VISIBLE &&
				backPressClosesPanel) {
			setEmojiPanelVisible(false);
		} else {
			onBackPressed();
		}
	}
	
	private MenuItem saveMenuItem;
	/**
	 * Created during construction on the main thread, so messages sent from ShareDelayRunnable's
	 * thread, or by the BlogSendLoader it is given to, are handled on the main thread.
	 */
	Handler handler=new ShareHandler(this);
	
	/**
	 * Does nothing until onCreateOptionsMenu has stored the save item.
	 */
	void setSaveEnabled(boolean enabled) {
		if(saveMenuItem != null) {
			saveMenuItem.setEnabled(enabled);
		}
	}
	
	/**
	 * Sends the bitmap and text to the first ACTION_SEND image target whose lowercased package or
	 * activity name contains packName. The bitmap is written to the shared temp file and attached
	 * as a file Uri, and the intent is pinned to that package and shown through a chooser. When no
	 * target matches, nothing starts and no file is written.
	 */
	private void shareImageToApp(String packName,Bitmap qrBmp,String shareText){

		 Intent shareIntent = new Intent(Intent.ACTION_SEND);
         shareIntent.setType("image/*");
         List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent,0);   
         boolean shared=false;
         if (!resInfo.isEmpty()){   

              
              for (ResolveInfo resolveInfo : resInfo){ 
                   
    		      if (resolveInfo.activityInfo.packageName.toLowerCase().contains(packName) ||
    		                      resolveInfo.activityInfo.name.toLowerCase().contains(packName) ) { 
    		             shareIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");   
    		             shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);   
    		             shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saveBitmapToFile(qrBmp)));
    		               
    		             shareIntent.setPackage(resolveInfo.activityInfo.packageName);   
    		                    
    		             shared=true;   
    		             break;   
    		      }
    		  }
         }
         if(shared){
         	startActivity(Intent.createChooser(shareIntent, "Select"));
         }
	}

	/**
	 * 二维码create
	 * @param qrText
	 */
	public Bitmap createQrCode(String qrText) {
		try {
			// Null or empty text yields null, as does a WriterException below; QrGenerateTask
			// stores and shows that null.
			if(TextUtils.isEmpty(qrText)){
				return null;
			}
			// The matrix is encoded directly at display size, for example 500 x 500 px at density
			// 2.0, so it maps one to one onto the bitmap.
			int widthPix = dpToPx(250);
			int heightPix = dpToPx(250);

			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			// The UTF-8 hint lets non-ASCII text be encoded.
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			
			BitMatrix matrix = new QRCodeWriter().encode(qrText,
					BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			// Row-major ARGB buffer: the module at (x, y) goes to index y * width + x and is
			// opaque black when set, opaque white otherwise.
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					if (matrix.get(x, y)) {
						pixels[y * widthPix + x] = 0xff000000;
					} else {
						pixels[y * widthPix + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap
					.createBitmap(widthPix, heightPix, Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Writes the bitmap as a PNG to one fixed file in the image cache directory, overwriting it on
	 * each call, so only the latest image is kept there. PNG is lossless, so Android ignores the
	 * quality value 40. The File is returned even after an exception has been caught.
	 */
	public File saveBitmapToFile(Bitmap bitmapImg) {
	    File file = new File(ImageCacheConfig.CACHE_PATH+"/",
	            "bitmap2file_tmp"+".png");
	    FileOutputStream fos = null;
	 
	    try {
	        // createNewFile leaves an existing file in place; the stream below truncates it before
	        // writing.
	        file.createNewFile();
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        bitmapImg.compress(Bitmap.CompressFormat.PNG, 40, baos);
	        byte[] bitmapdata = baos.toByteArray();
	        
	        fos = new FileOutputStream(file);
	        fos.write(bitmapdata);
	        fos.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	        try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException closeException) {
				closeException.printStackTrace();
			}
	    }
	    return file;
	}

	/**
	 * Binds views and helpers from the layout and installs click listeners, the spannable factory,
	 * the text watcher and the emoji pager. It also puts the intent text, cut to maxLength, into
	 * the field. content must be non-null and shareType and maxLength already set, and imageLoader
	 * and qrImage are only usable after this runs, which is the order onCreate follows.
	 */
	void addLoadingOverlay()
	{
		layoutInflater = LayoutInflater.from(this);
		inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		qrImage = (ImageView)findViewById(R.id.iv_qr_image);
		hintLayout = (LinearLayout) findViewById(R.id.rl_new_blog_tishi);
		counter = (TextView) findViewById(R.id.tv_shared_count);
		contentEdit = (EditText)findViewById(R.id.et_shared_content);
		topicButton = (ImageView)findViewById(R.id.iv_shared_insert_topic);
		atButton = (ImageView)findViewById(R.id.iv_shared_insert_at);
		topicButton.setOnClickListener(this);
		atButton.setOnClickListener(this);
		emojiPanel = findViewById(R.id.ll_emotion_panel);
		pagerControl = (PagerControl) findViewById(R.id.pagecontrol);
		emojiPager = (ViewPager)findViewById(R.id.vp_emoji);
		emojiButton = (ImageView) findViewById(R.id.iv_emoji);
		keyboardButton = (ImageView) findViewById(R.id.iv_keyboard);
		emojiButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		
		if(shareType==ShareMsgActivity.SHARETO_SUNINGWEIBO)
		{
			// The counter is hidden for this type but still updated.
			counter.setVisibility(View.INVISIBLE);
		}
		if (content.length() > maxLength) {
			content = content.substring(0, maxLength);
		}	
		// The text is set before addTextChangedListener is called below, so this initial fill does
		// not reach ContentTextWatcher.
		contentEdit.setText(content);
		counter.setText("" + content.length());
		
		// Slides the panel up from one full screen height below its place to its place over 500
		// ms.
		slideAnimation = new TranslateAnimation(
				0f,0f,
				getResources().getDisplayMetrics().heightPixels,0f);
		slideAnimation.setDuration(500);
		imageLoader = new CachedImageLoader(this);
		imageLoader.setDefaultImage(R.drawable.bg_default);
		contentEdit.setSpannableFactory(new ContentSpannableFactory(this));
		contentEdit.requestFocus();
		contentEdit.setLongClickable(true);
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		EmojiPagerSetup.setupEmojiPager(
				this,layoutInflater,emojiPager,pagerControl,contentEdit);
	}
	
	static final int SHARETO_SINA = 110;

	static final int SHARETO_TENCENT = 120;

	static final int SHARETO_163 = 130;

	static final int SHARETO_KAIXIN = 140;
	
	public static final int SHARETO_SUNINGWEIBO = 150;


	/**
	 * With isUrl set, the bitmap shown in qrImage becomes qrBitmap, which is then sent with the
	 * text to a target matching the package prefix.
	 */
	public void shareToSina(String content,Bitmap qrBitmap,String url){
		if(isUrl){
			this.qrBitmap = ((BitmapDrawable)qrImage.getDrawable()).getBitmap();
		}
		
		shareImageToApp("com.sina.weibo",this.qrBitmap,content);

	}
	
	
	/**
	 * Same flow as shareToSina with a different package prefix.
	 */
	public void shareToTencent(String content,Bitmap qrBitmap,String url){
		if(isUrl){
			this.qrBitmap = ((BitmapDrawable)qrImage.getDrawable()).getBitmap();
		}
		
		shareImageToApp("com.tencent.wblog",this.qrBitmap,content);

	}

	/**
	 * What-code posted by ShareDelayRunnable and handled by ShareHandler to show the emoji panel.
	 */
	static final int DELAY = 100;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK)
		{
			if(requestCode == 8 && data != null)
			{
				String topicName = data.getStringExtra("topicName");
				int selectionAt = contentEdit.getSelectionStart();

				Editable editable = contentEdit.getEditableText();
				String inputString = "#" + topicName + "# ";
				// An insert that adds more than one character does not meet ContentTextWatcher's
				// one-character test, so no picker opens again.
				editable.insert(selectionAt,inputString);
				contentEdit.setSelection(selectionAt + inputString.length());
				inputMethodManager.showSoftInput(contentEdit, 0);
			}
			else if(requestCode == 7 && data != null)
			{
				String addFriend = data.getStringExtra("friendName");
				int selectionAt = contentEdit.getSelectionStart();

				Editable editable = contentEdit.getEditableText();
				String inputString = "@" + addFriend + " ";
				editable.insert(selectionAt,inputString);
				contentEdit.setSelection(selectionAt+inputString.length());
				inputMethodManager.showSoftInput(contentEdit, 0);
			}
			else if(requestCode == 10 && data != null)
			{
				String topicName = data.getStringExtra("topicName");
				int selectionAt = contentEdit.getSelectionStart();

				Editable editable = contentEdit.getEditableText();
				String inputString = topicName +"# ";
				editable.insert(selectionAt,inputString);
				contentEdit.setSelection(selectionAt+inputString.length());
				inputMethodManager.showSoftInput(contentEdit, 0);
			}
			else if(requestCode == 9 && data != null)
			{
				String addFriend = data.getStringExtra("friendName");
				int selectionAt = contentEdit.getSelectionStart();

				Editable editable = contentEdit.getEditableText();
				String inputString = addFriend + " ";
				editable.insert(selectionAt,inputString);
				contentEdit.setSelection(selectionAt+inputString.length());
				inputMethodManager.showSoftInput(contentEdit, 0);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * The topic and contact buttons use request codes 8 and 7, so onActivityResult adds the full
	 * marker. The keyboard button hides the panel and shows the soft keyboard.
	 */
	@Override
	public void onClick(View v) {
		
		Intent intent;
		switch(v.getId())
		{
		case R.id.iv_shared_insert_topic:
			intent = new Intent(this,InsertTopicActivity.class);
			startActivityForResult(intent,8);
			break;
		case R.id.iv_shared_insert_at:
			intent = new Intent(this,SelectContactActivity.class);
			intent.putExtra("IsFromNewBlog", "2");
			startActivityForResult(intent, 7);
			
			break;
		case R.id.iv_emoji:
			setEmojiPanelVisible(true);
			break;
		case R.id.iv_keyboard:
			setEmojiPanelVisible(false);
			inputMethodManager.showSoftInput(contentEdit, 0);
			contentEdit.invalidate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shared_layout);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		Intent intent = getIntent();
		shareType = intent.getIntExtra("shareIndex", -1);
		content = intent.getStringExtra("content");
		isUrl = intent.getBooleanExtra("isUrl", false);
		imgUrl = intent.getStringExtra("imgUrl");
		
		// Each type sets its title and maxLength: 200 for type 100, 140 for the named types, and 0
		// for anything else.
		if(shareType==SHARETO_SUNINGWEIBO)
		{
			setTitle("分享到晒单");
			maxLength = 140;
		}
		else if(shareType==SHARETO_KAIXIN)
		{
			setTitle("分享到开心网");
			maxLength = 140;
		}
		else if(shareType==100)
		{
			setTitle("分享到人人网");
			maxLength = 200;
		}
		else if(shareType==SHARETO_SINA)
		{
			setTitle("分享到新浪微博");
			maxLength = 140;
		}
		else if(shareType==SHARETO_TENCENT)
		{
			setTitle("分享到腾讯微博");
			maxLength = 140;
		}
		else if(shareType==SHARETO_163)
		{
			setTitle("分享到易信朋友圈");
			maxLength = 140;
		}
		
		// Must come before the image step below, which uses the qrImage and imageLoader created
		// there.
		addLoadingOverlay();

		// A remote image is loaded into qrImage, and saving is re-enabled when it arrives.
		// Otherwise imgUrl is the text to encode: a progress dialog stays up until QrGenerateTask
		// finishes, and the default image fills the view meanwhile.
		if(isUrl){
			ImageProgressListener listener = new ImageProgressListener();
			listener.active = true;
			listener.imageView = qrImage;
			listener.setCallback(new QrImageLoadCallback(this));
			imageLoader.displayImage(listener, imgUrl, false);
		}else{
			showInfoDialog("正在生成二维码图片...");
			new QrGenerateTask(this).execute(imgUrl);
			qrImage.setImageResource(R.drawable.bg_default);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.suningweibo_save, menu);
		// Kept so setSaveEnabled can toggle it later.
		saveMenuItem = menu.findItem(R.id.action_save);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the pixels of the generated or captured bitmap once the screen is gone.
		if(qrBitmap != null) {
			qrBitmap.recycle();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event, with repeat count 0, goes through handleBack and is consumed;
		// key repeats and other keys get the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
		{
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Up closes the keyboard if one was showing and otherwise acts like back. Save checks the
	 * network and the text, disables the item, dispatches on shareType and then finishes the
	 * activity whenever the text was non-empty.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch(item.getItemId())
		{
			case android.R.id.home:
				InputMethodManager imManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				// hideSoftInputFromWindow returns true only when a keyboard was actually hidden,
				// and in that case handleBack is not called.
				if(imManager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0))
				{
					imManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
			               InputMethodManager.HIDE_NOT_ALWAYS);
				}
				else handleBack();
				break;
		case R.id.action_save:
			// When checkNetwork returns true, an error toast is shown and nothing is shared.
			if(checkNetwork())
			{
				showToast(getResources().getString(R.string.alert_network_error));
			}
			else
			{	
				if(content == null || content.equals("")){
					showToast("请输入文本内容");;
				}else{
					// Disabled so repeated taps cannot start a second share; ShareHandler
					// re-enables it on message 36871.
					setSaveEnabled(false);
					if(shareType==SHARETO_SINA)
					{
						shareToSina(content,qrBitmap,imgUrl);
					}
					else if(shareType==SHARETO_TENCENT)
					{
						shareToTencent(content,qrBitmap,imgUrl);
					}
					else if(shareType==SHARETO_163)
					{
					
					}
					else if(shareType==SHARETO_SUNINGWEIBO)
					{
						// Given the activity's handler, which acts on 36870 and 36871 as
						// ShareHandler defines.
						BlogSendLoader loader = new BlogSendLoader(handler);
	
						BlogBean blog = new BlogBean();
						if(content.equals("")) content = "分享我的二维码图片:";
						blog.setInfoText(content);
						BlogImageBean imgBean = new BlogImageBean();
						// A remote image is the one shown (qrBitmap holds only a generated code).
						File imgFile = saveBitmapToFile(isUrl
								? ((BitmapDrawable)qrImage.getDrawable()).getBitmap() : qrBitmap);
						// The image is passed as the local path of the fixed temp PNG.
						imgBean.setImgUrl(imgFile.getPath());
	
						if(ListUtils.isEmpty(blog.getImgList()))
							blog.setImgList(new ArrayList<BlogImageBean>());
						blog.getImgList().add(imgBean);
						// Each post gets a fresh random UUID as its id.
						blog.setId(UUID.randomUUID().toString());
						loader.send(blog);
					}
					// Runs after every dispatch, so the screen closes right after the share has
					// been started.
					finish();
				}
			}
		}
		
		return true;
	}
}
