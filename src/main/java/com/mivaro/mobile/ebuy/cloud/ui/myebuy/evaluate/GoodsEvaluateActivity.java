/*
 * Screen where a buyer rates an ordered item and writes a review. onCreate binds views and
 * check-box listeners in initViews, then loadIntentData reads the order and product extras and
 * fills those views. Tapping send runs validateInput, which checks the text and stores the star
 * scores in fields. submitEvaluate then passes those scores, the encoded text and the anonymous
 * flag to ReviewSubmitter. GoodsEvaluateHandler receives the replies on the shared handler, hides
 * the loading overlay, and after success sets published so later taps only show a done toast.
 */
package com.mivaro.mobile.ebuy.cloud.ui.myebuy.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.review.ReviewSubmitter;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.utils.AutoLineTextView;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 评价
 */
public class GoodsEvaluateActivity extends SuningEBuyActivity implements View.OnClickListener {

	private AutoLineTextView productNameText;
	private ImageView goodsImage;
	private RatingBar goodsRatingBar;
	private EditText contentEdit;
	private Button submitButton;
	
	private RelativeLayout shopEvaluateLayout;
	/**
	 * These three bars are only read when isShopEvaluate is true; otherwise their layout is
	 * hidden.
	 */
	private RatingBar serviceRatingBar,deliveryRatingBar,logisticsRatingBar;
	
	/**
	 * 是否匿名评价
	 */
	CheckBox anonymousCheckBox;
	/**
	 * Package-private so AnonymousCheckListener can read it when the anonymous box changes.
	 */
	CheckBox shareCheckBox;
	
	private String orderId,orderItemId;
	private String productName,productCode;
	private String productId;
	private boolean isShopEvaluate = false;
	
	/**
	 * Set by GoodsEvaluateHandler after a successful submit; onClick checks it before validating
	 * again.
	 */
	boolean published;

	/**
	 * Written by validateInput; the three shop scores stay 0 when isShopEvaluate is false and are
	 * then sent as "0".
	 */
	private int serviceScore,deliveryScore,logisticsScore,goodsScore;

	/**
	 * Created with this activity and handed to ReviewSubmitter, so submit replies arrive in
	 * GoodsEvaluateHandler.
	 */
	Handler handler = new GoodsEvaluateHandler(this);

	/**
	 * Forces a 160x160 size whatever the aspect ratio, then rounds the corners with a radius of
	 * 10.
	 */
	private Bitmap toRoundedThumbnail(Bitmap bitmap) {
		bitmap = Bitmap.createScaledBitmap(bitmap,160,160,true);
		bitmap = BitmapUtils.roundCorners(bitmap,10.0F,10.0F);
		return bitmap;
	}
	

	/**
	 * 提交评价
	 */
	final void submitEvaluate() {
		// Relies on validateInput having run first, because the score fields are only filled
		// there.
		ReviewSubmitter submiter = new ReviewSubmitter(handler);
		// The server receives the anonymous choice as "1" for ticked and "0" otherwise.
		String anonymous = anonymousCheckBox.isChecked() ? "1" : "0";
		submiter.submitReview(String.valueOf(goodsScore),encodeContent(), orderItemId,
				anonymous, orderId, String.valueOf(serviceScore), String.valueOf(deliveryScore), String.valueOf(logisticsScore), productCode);
	}

	/** 内容-编码处理 */
	private String encodeContent() {
		// Trims the text, Base64-encodes its UTF-8 bytes with flag 2 (no line breaks), then
		// URL-encodes the result because Base64 can contain '+', '/' and '='. For example, "ab?"
		// becomes "YWI/" and then "YWI%2F". If the encoding is unsupported, it logs the error and
		// returns null, and that null is what gets submitted.
		String characters = contentEdit.getText().toString().trim();
		try {
			byte[] bs = characters.getBytes("UTF-8");
			bs = Base64.encode(bs, 2);
			characters = new String(bs, "UTF-8");
			return URLEncoder.encode(characters, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.logMessage2(this, e.getMessage().toString());
			return null;
		}
	}

	private void loadIntentData() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		orderItemId = intent.getStringExtra("orderItemId");
		productName = intent.getStringExtra("productName");
		productCode = intent.getStringExtra("productCode");
		productId = intent.getStringExtra("productId");
		// The extra defaults to false, so the service, delivery and logistics ratings appear only
		// when a caller sets it.
		isShopEvaluate = intent.getBooleanExtra("isShopEvaluate",false); //服务、发货、物流评分是否显示
		
		if(isShopEvaluate){
			shopEvaluateLayout.setVisibility(View.VISIBLE);
		}else{
			shopEvaluateLayout.setVisibility(View.GONE);
		}
		
		if (productCode != null) {
			StringBuffer url = new StringBuffer();
			// Asks for a 160 image on high-density screens and a 100 image otherwise;
			// toRoundedThumbnail scales either to 160x160.
			if (CommonUtils.isHighDensityScreen()) {
				url.append(ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "160"));
			} else {
				url.append(ImageUrlBuilder.buildSizedImageUrl(productCode, 1, "100"));
			}
			Bitmap bitmap = CommonUtils.loadBitmapFromUrl(url.toString());
			if (bitmap != null) {
				goodsImage.setImageBitmap(toRoundedThumbnail(bitmap));
			} else {
				// If the product image can't be loaded, the default background is rounded and
				// shown instead.
				Bitmap data = BitmapFactory.decodeResource(getResources(), R.drawable.default_background);
				goodsImage.setImageBitmap(toRoundedThumbnail(data));
				goodsImage.invalidate();
			}
		}
		
		if(productName != null){
			productNameText.setText(productName);
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. Trimmed content must be 5 to
	 * 500 characters, and empty content gets its own message.
	 */
	private boolean validateInput() {
		String content = contentEdit.getText().toString().trim();
		int contentLen = content.length();
		if (!"".equals(content)) { // 内容

			if (contentLen < 5 || contentLen > 500) {
				contentEdit.setFocusable(true);
				showToastRes(R.string.shopping_evaluate_content);
				return false;
			}
		} else {
			contentEdit.setFocusable(true);
			showToastRes(R.string.shopping_evaluate_content1);
			return false;
		}
		
		// The cast truncates, so a half star becomes 0 and is rejected, and 4.5 is sent as 4.
		goodsScore = (int) goodsRatingBar.getRating();
		if(goodsScore == 0) {
			showToast("请选择商品满意度");
			return false;
		}
		
		if(isShopEvaluate){
			serviceScore = (int) serviceRatingBar.getRating();
			deliveryScore = (int) deliveryRatingBar.getRating();
			logisticsScore = (int) logisticsRatingBar.getRating();
			if(serviceScore == 0) {
				showToast("请选择服务满意度");
				return false;
			}else if(deliveryScore == 0) {
				showToast("请选择发货及时性");
				return false;
			}else if(logisticsScore == 0) {
				showToast("请选择物流满意度 ");
				return false;
			}
		}
		
		return true;
	}


	/**
	 * 初始化视图
	 */
	public void initViews() {
		// Must run before loadIntentData, which writes into the views looked up here.
		setPageTitle("评价");

		setPageName("会员-我的易购-评价");

		submitButton = (Button) findViewById(R.id.evaluate_submit_button);
		goodsImage = (ImageView) findViewById(R.id.goods_image);
		goodsRatingBar = (RatingBar) findViewById(R.id.goods_rating_bar);
		contentEdit = (EditText) findViewById(R.id.write_evaluate_content_edit);
		anonymousCheckBox = (CheckBox) findViewById(R.id.evaluate_anonymous_checkBox);
		shareCheckBox = (CheckBox) findViewById(R.id.evaluate_share_checkBox);
		shopEvaluateLayout = (RelativeLayout) findViewById(R.id.shop_evaluate_layout);
		serviceRatingBar = (RatingBar) findViewById(R.id.service_rating_bar);
		deliveryRatingBar = (RatingBar) findViewById(R.id.delivery_rating_bar);
		logisticsRatingBar = (RatingBar) findViewById(R.id.logistics_rating_bar);
		productNameText = (AutoLineTextView) findViewById(R.id.evaluate_product_name);

		productNameText.setTextColor(Color.BLACK);
	
		initHeader(this);
		submitButton.setText(" 发送 ");
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setOnClickListener(this);
		
		anonymousCheckBox.setOnCheckedChangeListener(new AnonymousCheckListener(this));
		shareCheckBox.setOnCheckedChangeListener(new ShareCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_submit_button:
			// Once published is set, a tap only shows the done message and nothing is validated or
			// sent.
			if (published) {
				showToastRes(R.string.shopping_evaluate_done);
				break;
			} else if (validateInput()) {
				// The loading indicator is shown before the share check; the submit's reply hides it
				// through the handler.
				showLoadingOverlay();
				// 非匿名且选择分享时: nothing here shares a review, so it is submitted at once all the same
				if (!anonymousCheckBox.isChecked() && shareCheckBox.isChecked()) {
					submitEvaluate();
					break;
				}
				submitEvaluate();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_goods);
		
		// initViews runs first because loadIntentData sets visibility, image and text on views it
		// finds.
		initViews();
		loadIntentData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

}
