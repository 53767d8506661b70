/*
 * Screen that lists the products of a promotion. When started with an actId extra, it installs a
 * ProductListModel, which builds the header itself once the first page's data arrives. Otherwise
 * it reads a GoodsBean from the template_key extra, builds the header at once and picks an adapter
 * by the bean's template id. The header holds a collapsible description and an optional coupon
 * image, and the coupon URLs come from EnvConfig preferences. The chosen adapter is kept as a
 * Releasable so onDestroy can free its image cache.
 */
package com.mivaro.mobile.ebuy.cloud.ui.topics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.topics.GoodsBean;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.promotions.Releasable;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil.FileType;
import com.mivaro.mobile.ebuy.cloud.utils.TextAutoView;
import com.mivaro.mobile.sdk.network.AsyncImageLoader;

public class GoodsListActivity extends SuningEBuyActivity {

	/**
	 * cityCode
	 */
	private String cityCode;
	/**
	 * Template id parsed from the GoodsBean. It selects the adapter in initAdapter and stays 0 on
	 * the actId path.
	 */
	private int templateType;
	TextAutoView descText;
	/**
	 * 动态拼装的lineCount
	 */
	int lineCount=0;
	Button expandButton;
	/**
	 * Adapter in use, kept so onDestroy can release its image cache. It stays null when the
	 * template id matches no adapter.
	 */
	private Releasable adapter;
	private String actId;
	private ListView listView;
	private AsyncImageLoader imageLoader;
	
	/**
	 * Shows the coupon image only if the ON_COUPON_IMAGE_URL preference is set. A bitmap returned
	 * straight away is fitted to the full display width and shown at once; otherwise
	 * CouponImageCallback fills it in later. The click handler is attached whenever the URL
	 * exists, even before any bitmap is shown.
	 */
	private void initCouponImage(View header) {
        final ImageView couponImg = (ImageView) header.findViewById(R.id.img_promo_coupon);
        final String path = EnvConfig.getInstance().getStringPreference("ON_COUPON_IMAGE_URL", "");
        if (TextUtils.isEmpty(path)) {
            couponImg.setVisibility(View.GONE);
        } else {
            couponImg.setVisibility(View.VISIBLE);
            Bitmap bitmap = imageLoader.loadImage(true, path, new CouponImageCallback(this, couponImg));
            if (bitmap != null) {
                final Display display = getWindowManager().getDefaultDisplay();
                int width = display.getWidth();
            	bitmap = BitmapUtils.fitToWidth(bitmap, width);
                couponImg.setImageBitmap(bitmap);
                couponImg.setVisibility(View.VISIBLE);
            }
        	couponImg.setOnClickListener(new CouponClickListener(this));
        }
	}
	
    /**
     * Maps the template id to an adapter: 3 gives a grid, 2 a paired-row adapter, and 0 or 1 a
     * list adapter that also receives the id. Any other value shows an error dialog and leaves
     * adapter null. Each adapter serves as both list adapter and scroll listener, and its first
     * page is requested right away.
     */
    private void initAdapter(String actId) {
    	switch (templateType) {
			case 3:
				final ProductGridAdapter productGridAdapter = new ProductGridAdapter(listView, actId, this);
				listView.setAdapter(productGridAdapter);
				listView.setOnScrollListener(productGridAdapter);
				productGridAdapter.loadPage(false);//loadfirstsPage
				adapter = productGridAdapter;
				break;				
			case 2:
				final PairProductAdapter productPairAdapter = new PairProductAdapter(listView, actId, this);
				listView.setAdapter(productPairAdapter);
				listView.setOnScrollListener(productPairAdapter);
				productPairAdapter.loadPage(false);//loadfirstsPage
				adapter = productPairAdapter;
				break;	
			case 0:
			case 1:
				final ProductListAdapter productListAdapter = new ProductListAdapter(listView, actId, this.templateType, this);
				listView.setAdapter(productListAdapter);
				listView.setOnScrollListener(productListAdapter);
				productListAdapter.loadNextPage(false);//loadfirstsPage
				adapter = productListAdapter;
				break;
			default:
				showErrorDialogRes(R.string.act_topics_template_error);
				break;
		}
    }

	/**
	 * Runs from onCreate after imageLoader is set, because header setup reaches initCouponImage,
	 * which uses it. The layout is set and initHeader called before listView is looked up.
	 */
	private void initContent() {
		final Intent intent = getIntent();
		actId = intent.getStringExtra("actId");
		setContentView(R.layout.goods_list);
		initHeader(this);
		listView = (ListView)this.findViewById(R.id.product_list);
		
		//加载城市
		final String cityCode = (String) SharedPreferencesUtil.getValue(FileType.SYSTEM_SETTINGS, "cityCode", "9173");
		setCityCode(cityCode);
		
		// On this path header setup is left to ProductListModel, which calls setupHeader when it
		// builds its first row.
		if(actId != null){
			final ProductListModel productListModel = new ProductListModel(listView, actId, this);
			listView.setAdapter(productListModel);
			listView.setOnScrollListener(productListModel);
			productListModel.loadPage(false);//loadfirstsPage;
			adapter = productListModel;
		} else {
	    	// Requires the template_key extra to hold a GoodsBean; its template id must be
	    	// numeric, or Integer.parseInt throws NumberFormatException.
	    	final GoodsBean goodsBean = (GoodsBean) intent.getParcelableExtra("template_key");
	    	final String actId = goodsBean.getActivityId();
	    	String title=goodsBean.getActivityName();
	    	String desc=goodsBean.getActRule();
			templateType = Integer.parseInt(goodsBean.getActivityTemplateId());
			// setupHeader runs before initAdapter, so the header is added to the list before the
			// adapter is set.
			setupHeader(title, desc);			
	    	initAdapter(actId);
	    	
		}
	}

	/**
	 * 描述超过两行时折叠并显示展开按钮
	 */
	final void updateExpandState() {
		// Runs after layout through LineCountListener, so the count reflects the rendered text.
		// With 2 or fewer lines the button is hidden; with 5 lines the text is cut to 2, both tags
		// are set to "open" and the down arrow is shown.
		lineCount = descText.getLineCount();
		LogUtil.logMessage(this, "---------mLineCount-----------:"+lineCount);
		if (lineCount <= 2) {
			expandButton.setVisibility(View.GONE);
		} else {
			descText.setMaxLines(2);
			expandButton.setTag("open");
			descText.setTag("open");
			expandButton.setBackgroundResource(R.drawable.cc01_icon_arrow_down_normal);
			expandButton.setVisibility(View.VISIBLE);
		}
		// The click listener is attached even when the button is hidden.
		expandButton.setOnClickListener(new ExpandClickListener(this));
	}
	

	/**
	 * Builds the list header. It shows the title as a toast, picks the page name prefix from the
	 * mDmClick extra and fills the description. It then registers a one-shot LineCountListener,
	 * sets up the coupon image and adds the header to the list. Called from initContent and from
	 * ProductListModel.
	 */
	public void setupHeader(String title, String desc) {
    	showToast(title);
    	// Requires the starting intent to carry extras.
    	Bundle bundle = getIntent().getExtras();
    	boolean isDmClick = bundle.getBoolean("mDmClick", false);
    	if(isDmClick){
    		setPageName("促销-DM-"+title);
    	}else {
    		setPageName("促销-促销专题-"+title);
		}
    	View template = getLayoutInflater().inflate(R.layout.template_header, null);
    	descText = (TextAutoView)template.findViewById(R.id.descText);
    	descText.setTextColor(Color.BLACK);
    	descText.setBackgroundColor(Color.WHITE);
    	expandButton = (Button)template.findViewById(R.id.expandButton);
    	LinearLayout header = (LinearLayout) template.findViewById(R.id.multi_incontent_Info);
    	// A null or empty description hides the info section, but the header view is still added
    	// to the list.
    	if (desc !=null && !"".equals(desc)){
    		template.setVisibility(View.VISIBLE);
    		descText.setText(desc.trim());
    		header.setVisibility(View.VISIBLE);
    	}else{
        	header.setVisibility(View.GONE);
    	}
		// The line count is only known after layout, so collapsing is deferred to
		// LineCountListener.
		descText.getViewTreeObserver().addOnGlobalLayoutListener(new LineCountListener(this));
    	initCouponImage(template);
    	
        listView.addHeaderView(template);
	}

	void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	@Override
	protected boolean handleBackKey() {
		// Only the actId entry switches to the home tab and consumes the key; in every other case
		// the default back handling follows.
		if (actId != null) {
			changeTab("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
			return true;
		}
		return false;
	}
	
	String getCityCode() {
		return cityCode;
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader must exist before initContent, since header setup loads the coupon image
		// through it.
		this.imageLoader = AsyncImageLoader.getInstance(this);
		this.imageLoader.setCompressFormat(Bitmap.CompressFormat.PNG);
		initContent();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adapter is null when the template id was unsupported.
		if (adapter != null) {
			adapter.releaseImageCache();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press, with no key repeat, is offered to handleBackKey. A
		// false result falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
				&& handleBackKey()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
