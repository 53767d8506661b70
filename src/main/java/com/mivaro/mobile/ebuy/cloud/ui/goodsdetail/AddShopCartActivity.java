/*
 * Shows a confirm-purchase screen for one product and either puts it in the cart or sends it to
 * checkout. onCreate looks up the views, then reads the product, color and version lists,
 * color–version pairs, accessories and same-delivery items from the launching Intent and binds
 * them to the screen. Picking a color or version looks up the matching variant in the pair list
 * and asks ProductDetailLoader for its price; the replies to this and the other network requests
 * come back through the shared handler. checkAndAddToCart checks the network and the local cart
 * limits before sending an add request, while addToCart and addToLocalCart write rows through
 * EditShoppingcartDao.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.model.AccessoryProduct;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.SmallProduct;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceShopInfo;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ClusterBean;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ColorVersionBean;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.ProductDetailLoader;
import com.mivaro.mobile.ebuy.cloud.checkout.AddressSaveProcessor;
import com.mivaro.mobile.ebuy.cloud.checkout.BalanceInfoLoader;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.GoodsTransportAddressInfoActivity;
import com.mivaro.mobile.ebuy.cloud.utils.AutoLineTextView;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapCallback;
import com.mivaro.mobile.sdk.image.bitmap.BitmapUtils;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.MyGridView;
import com.mivaro.mobile.ebuy.cloud.utils.MyListView;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.BitmapLoader;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The handler, the result dialog and the click, image and grid listeners are each built with a
 * reference to this activity. The members left package-private or static here, such as
 * onAccessoryChecked, are the ones those helper classes can reach.
 */
public class AddShopCartActivity extends AuthedActivity {
    /**
     * 请求回调处理
     */
	Handler handler = new AddShopCartHandler(this);
	 
	  /**
	   * 商品卖家店铺名称
	   */
	  private TextView shopNameView;
	  /**
		 * 选择颜色布局
		 */
		private LinearLayout colorContainer;
		/**
		 * 选择版本布局
		 */
		private LinearLayout versionContainer;
	   /**
	     * 添加购物车按钮
	     */
	    private Button addButton;
	    /**
		 * 颜色Gridview
		 */
		private MyGridView colorGridView;
		/**
		 * 版本Gridview
		 */
		private MyGridView versionGridView;
		/**
		 * 颜色集合
		 */
		private ArrayList<ClusterBean> colorList;
		/**
		 * 当前颜色ID
		 */
		private String colorCur;
		
		/**
		 * 版本集合
		 */
		private ArrayList<ClusterBean> versionList;
		/**
		 * 当前版本ID
		 */
		private String  versionCur;
		
	    /**
	     * One adapter per grid. Both are created in readIntentExtras before bindProductInfo runs,
	     * so updateSelectionViews can bind them, and the selection handlers refresh them after a
	     * check mark moves.
	     */
	    private ClusterAdapter colorAdapter;
	    private ClusterAdapter versionAdapter;
	    /**
	     * 商品ID
	     */
	    private String productId;
	    /**
	     * 商品CODE
	     */
	    private String productCode;
	    /**
	     * 购物车中的的城市code
	     */
	    private String cityCode;
	    /**
	     * activity在点击购买进行数据加载的进度条
	     */
	    ProgressBar progressBar;
	    /**
	     * 商品价格请求
	     */
	    ProductDetailLoader priceRequest;

		/**
	     * 优惠前的价格
	     */
	    String primaryPrice;
	    /**
	     * 优惠合计
	     */
	    String salvePrice;
	    /**
	     * 有套餐或配送清单时显示的提示
	     */
	    private TextView versionDescLabel;
	    /**
	     * 版本描述标签
	     */
	    private TextView versionLabelTxt;
	    /**
	     * Set in onCreate with the home-as-up arrow enabled; onMenuItemSelected maps that arrow to
	     * onBackPressed.
	     */
	    private ActionBar actionBar;
	    
	    /**
	     * 提交购物车添加请求
	     */
	    private AddressSaveProcessor addRequest;
	    /**
	     * 提交详情页详情结算请求
	     */
	    private BalanceInfoLoader balanceRequest;
	    /**
	     * 颜色与版本对应关系集合
	     */
	    private ArrayList<ColorVersionBean> colorVersionList;
	    /**
	     * 附属品
	     */
	    ArrayList<AccessoryProduct> accessoryList;
	    /**
	     * 同一配送清单
	     */
	    ArrayList<SmallProduct> smallList;
	    /**
	     * 图片加载工具类
	     */
	    private BitmapLoader imageLoader;
	    /**
	     * 加入购物车提示弹出
	     */
	    private ManagedDialog dialogHelper;
	    /**
	     * 商品名称
	     */
	    private AutoLineTextView productNameView;
	    /**
	     * 商品特性
	     */
	    private AutoLineTextView featureView;
	    
	    /**
	     *  商品详情中当前Activity标题
	     */
	    String titleFlag;
	    /**
	     * 商品图片
	     */
	    ImageView productImageView;
	    /**
	     * 商品价格
	     */
	    private TextView priceView;
	    /**
	     * 优惠合计
	     */
	    private TextView savePriceView;
	    /**
	     * 原价合计
	     */
	    private TextView primaryPriceView;
	    /**
	     *  商品约束对象
	     */
	    Product product;
	    /**
	     * 同一配送清单容器
	     */
	    private LinearLayout accessoryContainer;
	    /**
	     * 附属品容器
	     */
	    private LinearLayout smallContainer;
	    /**
	     *  商品附属品显示ListView
	     */
	    private com.mivaro.mobile.ebuy.cloud.utils.MyListView accessoryListView;
	    /**
	     *  附属品显示适配器
	     */
	    private AccessoryListAdapter accessoryAdapter;
	    /**
	     * 商品同一配送清单显示ListView
	     */
	    private MyListView smallListView;
	    /**
	     * 同一配送清单显示适配器
	     */
	    private ProductListAdapter smallAdapter;
	    /**
	     * 商品数量
	     */
	    private TextView itemCountText;
	    /**
	     * 价格合计
	     */
	    private TextView totalPriceText;
	    
	    /**
	     * Seller shop code, copied from the product in bindProductInfo and sent with every price
	     * request.
	     */
	    private String shopCode;
	    
	    public AddShopCartActivity() {
	        // The add-to-cart result dialog is built once, at construction, with one listener for
	        // the go-to-cart button and one for the other button; showAddedToCartDialog only fills
	        // in its texts.
	        this.dialogHelper = DialogHelper.createButtonDialog(this, new GoToCartClickListener(this), new ShopCartEmptyClickListener(this), null);
	    }
	    
	    /**
	     * 按钮点击监听事件
	     */
		 private View.OnClickListener buyClickListener = new AddShopCartClickListener(this);
		  /**
		     * 对图片做缩放和圆角处理
		     * @param bitmap 未做圆角处理的bitmap
		     * @return 经圆角处理和scale后的bitmap
		     */
		    Bitmap roundBitmap(Bitmap bitmap) {
		    	// Scales to a fixed 160 by 160 pixels with filtering, regardless of the source
		    	// aspect ratio, then rounds the corners with a 10 pixel radius on both axes.
		    	Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 160, 160, true);
		    	float radius = 10f;
		    	Bitmap roundedBitmap = BitmapUtils.roundCorners(scaledBitmap, radius, radius);
		    	return roundedBitmap;
		    }

	    /**
	     * 图片加载监听器
	     */
	 private BitmapCallback imageCallback = new ShopCartImageCallback(this);
	    
	    /**
	     * 颜色点击监听
	     */
	 private AdapterView.OnItemClickListener colorItemClickListener = new ShopCartSpecClickListener(this);
	    
	    /**
	     * 版本点击监听
	     */
		private AdapterView.OnItemClickListener versionItemClickListener = new ShopCartItemClickListener(this);
		
		/**
		 * 显示加入购物车结果提示
		 * @param message
		 */
	    void showAddedToCartDialog(String message) {
	        // The title and the right button label come from resources, the left label is a fixed
	        // literal, and message is shown as passed.
	        final String rightButtonText = getResources().getString(R.string.exit_store_ok_text);
	        final String title = getResources().getString(R.string.addcart_success);
	        DialogHelper.showDialogWithButtons(this, dialogHelper, title, message, "去购物车", rightButtonText);
	    }
	    
	    /**
	     * 选中颜色
	     * @param checkedPosition
	     */
	    void onColorSelected(int checkedPosition) {
	    	// The clicked position indexes colorList directly, so it must follow the order the
	    	// adapter was given in bindGrid. The lookup pairs the new color with whatever version
	    	// is still selected.
	    	colorCur = colorList.get(checkedPosition).getId();
	    	
	    	//查找颜色与版本对应的商品
	    	final Map<String, String> map = findColorVersionProduct(colorCur, versionCur);
	    	// A null map means no color–version pair matches; in that case no price request is
	    	// sent and the grid check marks stay where they were.
	    	if(map != null){
	    		markChecked(colorCur, colorList);
	    		colorAdapter.notifyDataSetChanged();
	    		// The price is requested for the matched variant's own id and code, not for the
	    		// ids of the product passed in.
	    		requestPrice(map.get("productId"), map.get("productCode"));
	    	}else{
	    		//提示颜色与版本不匹配
	    		showErrorDialog("很抱歉，本商品在此地暂不销售，请重新选择!");
	    	}
	    }
		
		 /**
	     * 选中版本
	     * @param checkedPosition 
	     */
	    final void onVersionSelected(int checkedPosition) {
	    	// Same flow as onColorSelected, with the roles swapped: the new version is paired with
	    	// the color that is still selected.
	    	versionCur = versionList.get(checkedPosition).getId();
    		
    		//查找颜色与版本对应的商品
    		final Map<String, String> map = findColorVersionProduct(colorCur, versionCur);
    		if(map != null){
    			markChecked(versionCur, versionList);
    			versionAdapter.notifyDataSetChanged();
    			requestPrice(map.get("productId"), map.get("productCode"));
    		}else{
    			//提示颜色与版本不匹配
    			showErrorDialog("很抱歉，本商品在此地暂不销售，请重新选择!");
    		}
	    }

	    
	    /**
	     * 释放资源
	     */
	    final void clearLists() {
	        // Each list is emptied before its reference is dropped, so any other holder of the
	        // same list object also sees it empty. Both fields are null afterwards.
	        if (smallList != null) {
	            smallList.clear();
	            smallList = null;
	        }
	        
	        if (accessoryList != null) {
	            accessoryList.clear();
	            accessoryList = null;
	        }
	    }
	    /**
	     * 初始化界面控件
	     */
	    private void initViews() {
	    	// Only looks up views and wires the add button. It must run after setContentView and
	    	// before readIntentExtras, because bindProductInfo writes into these views.
	    	imageLoader = new BitmapLoader(this);
	    	productNameView = (AutoLineTextView) findViewById(R.id.product_name);
	        priceView = (TextView) findViewById(R.id.price);
	        productImageView = (ImageView) findViewById(R.id.product_image);
	    	
	    	accessoryContainer = (LinearLayout) findViewById(R.id.addcart_combox_layout);
	        smallContainer = (LinearLayout) findViewById(R.id.addcart_same_deliver_layout);
	        
	        accessoryListView = (MyListView) findViewById(R.id.accessory_list);
	        smallListView = (MyListView) findViewById(R.id.same_delivery_list);
	    	versionLabelTxt = (TextView)findViewById(R.id.color_text);
	    	colorContainer = (LinearLayout)findViewById(R.id.color_container);
	    	versionContainer = (LinearLayout)findViewById(R.id.style_container);
	    	addButton = (Button) findViewById(R.id.add_btn);
	    	addButton.setOnClickListener(buyClickListener);
	    	colorGridView = (MyGridView)findViewById(R.id.color_gridView);
	    	versionGridView = (MyGridView)findViewById(R.id.style_gridView);
	    	itemCountText = (TextView)findViewById(R.id.item_total);
	    	totalPriceText = (TextView)findViewById(R.id.price_total);
	    	savePriceView = (TextView) findViewById(R.id.save_price);
	    	primaryPriceView = (TextView) findViewById(R.id.primary_price); 	
	    	versionDescLabel = (TextView) findViewById(R.id.style_title);
	    	
	    	progressBar = (ProgressBar) findViewById(R.id.add_progress_bar);
	    	featureView = (AutoLineTextView) findViewById(R.id.product_feature);
	        shopNameView = (TextView) findViewById(R.id.product_shop);
	    }
	    /**
	     * 读取商品详情和各种参数列表
	     */
	    private void readIntentExtras() {
	    	// An absent list extra leaves its field null, and the null checks across the class
	    	// read a null list as no colors, versions, accessories or delivery items. The product
	    	// extra must be present, since bindProductInfo dereferences it directly.
	    	final Intent intent = getIntent();
	        product = (Product) intent.getSerializableExtra("product");
	        colorList = intent.getParcelableArrayListExtra("colorList");
	        versionList = intent.getParcelableArrayListExtra("versionList");
	        colorVersionList = intent.getParcelableArrayListExtra("colorVersionList");
	        accessoryList = intent.getParcelableArrayListExtra("accessoryList");
	        smallList = intent.getParcelableArrayListExtra("smallList");
	        titleFlag = intent.getStringExtra("titleflag");
	    	primaryPrice = intent.getStringExtra("primaryPrice");
	        salvePrice = intent.getStringExtra("savePrice");
	        // The adapters are created before bindProductInfo because updateSelectionViews binds
	        // them to the grids.
	        colorAdapter = new ClusterAdapter(this);
	        versionAdapter = new ClusterAdapter(this);
	        bindProductInfo();
	        // cityCode is read after binding, from stored preferences with a fixed fallback code;
	        // onResume compares against it to detect a city change.
	        cityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
	    	
	    }

	    /**
	     * Fills every view from product and the lists, then decides which sections are visible and
	     * whether the add button is enabled.
	     */
	    final void bindProductInfo() {
	        
	        final String description = product.getProductFeature();
	        final String price = product.getSuningPrice();
	        // The button is enabled in two cases: a product sold by the store itself (isCShop "0")
	        // whose storage detail flag is "Y", or a third-party listing ("1") whose price is
	        // anything but "0.00". For example, isCShop "1" with price "0.00" disables it.
	        if(("Y".equals(product.getHasStorageProductDetail()) && "0".equals(product.getIsCShop())) ||  ("1".equals(product.getIsCShop()) && !"0.00".equals(price))){
	        	addButton.setEnabled(true);
	        }else{
	        	addButton.setEnabled(false);
	        	// Emptying the bundle lists here makes the isEmpty checks below hide both bundle
	        	// sections for a product that cannot be bought.
	        	if (smallList != null) {
		            smallList.clear();
		        }
		        if (accessoryList != null) {
		            accessoryList.clear();
		        }
	        }
	        
	        // These fields feed the cart DAO calls, the price requests and the result returned on
	        // the back key.
	        productId = product.getProductId();
	        productCode = product.getProductCode();
	        shopCode = product.getShopCode();
	    	if (product.getProductName() != null) {
	            productNameView.setText(product.getProductName().trim());
	            productNameView.setTextColor(Color.BLACK);
	            productNameView.setTextSize(16);
	            productNameView.setMaxLines(4);
	        }
	        
	        // 加载商品价格
	        priceView.setText("￥" + product.getSuningPrice());
	        
	        // 加载商品特性
	        if (description != null) {
	            featureView.setText(product.getProductFeature());
	            featureView.setVisibility(View.GONE);
	        }else{
	        	featureView.setVisibility(View.GONE);
	        }
	    	
	        // 加载卖家名字
	        if("1".equals(product.getIsCShop())) {
	        	//第三方卖家
	               shopNameView.setText("由" + product.getShopName() + "直接销售和发货,并提供售后服务");
	        } else {
	        	// For the store's own products, a factory-send flag of "1" picks the wording that
	        	// says the maker ships the item directly.
	        	if("1".equals(product.getFactorySendFlag())){
	        		shopNameView.setText("由优选商城销售并提供售后服务,厂家直接发货");
	        	}else{
	        		shopNameView.setText("由优选商城直接销售和发货,并提供售后服务");
	        	}
	        	 
	        }

	        // 加载商品图片
	        loadProductImage();
	    	
	    	 // flag records whether any bundle section is shown; updateSelectionViews uses it to
	    	 // show or hide the version hint label.
	    	 Boolean flag = false;
		       if (smallList != null && !smallList.isEmpty()) {
		            // accessoryContainer is the same-delivery section (per its field comment) and
		            // is driven by smallList. The prices passed in with the Intent fill the
		            // original-total and saving labels.
		            accessoryContainer.setVisibility(View.VISIBLE);
		            smallAdapter = new ProductListAdapter(this, smallList,smallListView);
		            smallListView.setAdapter(smallAdapter, true);
		            updatePriceLabels(primaryPrice, salvePrice);
		            flag = true;
		        }else{
		            accessoryContainer.setVisibility(View.GONE);
		        }
		        
		        if (accessoryList != null && !accessoryList.isEmpty()) {
		            smallContainer.setVisibility(View.VISIBLE);
		            
		            // Passing 0 makes handleRequestCode show the main price alone with a count of
		            // 0, since accessory prices are only summed for a non-zero request code.
		            accessoryAdapter = new AccessoryListAdapter(this, this, accessoryListView);
		            accessoryListView.setAdapter(accessoryAdapter, true);
		            
		            handleRequestCode(0);
		            flag = true;
		        }else{
		            smallContainer.setVisibility(View.GONE);
		        }
	    	
	        updateSelectionViews(flag);
	        
	    }
	    
	    /**
	     * 加载商品图片
	     */
	    private void loadProductImage() {
	        
	        final String productCode =product.getProductCode();
	        // The image URL is built from the product code at size "400", and the soft-reference
	        // bitmap cache is looked up per product code.
	        final String productImgUrl = ImageUrlBuilder.buildSizedImageUrl(productCode,1,"400");
	        if (productImgUrl != null && !TextUtils.isEmpty(productImgUrl)) {
	        	Map<String, SoftReference<Bitmap>> imageKey = StorePlusApplication.getInstance().getImageCache(productCode);
	            // A non-null result is drawn right away, scaled and rounded; a null result shows
	            // the rounded error icon instead.
	            final Bitmap bitmap = imageLoader.loadBitmap(true,imageKey, productImgUrl, imageCallback);
	            if (bitmap != null) {
	                    // The old background is cleared before the new drawable is set, and
	                    // invalidate forces a redraw.
	                    productImageView.setBackgroundDrawable(null);
	                    final Bitmap roundedBmp = roundBitmap(bitmap);
	                    Drawable  drawable =  new BitmapDrawable(roundedBmp);
	                    productImageView.setBackgroundDrawable(drawable);
	                    productImageView.invalidate();
	            }else{
		            productImageView.setBackgroundDrawable(null);
		            Bitmap errorIconBitmap = CommonUtils.loadRawBitmap(R.drawable.error_icon, AddShopCartActivity.this);
		            final Bitmap roundedBmp = roundBitmap(errorIconBitmap);
                    Drawable  drawable =  new BitmapDrawable(roundedBmp);
                    productImageView.setBackgroundDrawable(drawable);
		            productImageView.invalidate();
	            }
	        }
	    }
	
	    /**
	     * 根据商品颜色、版本对应关系，将颜色和版本的名称与它们Id建立对应关系
	     */
	    private void linkNamesToColorVersions(){
	    	
	    	// Pairs with no matching color or version keep the name they already had. When an id
	    	// repeats in a list, the last matching entry's name wins, because the loops do not
	    	// stop early. getColorId and getVersionId must be non-null, since equals is called on
	    	// them.
	    	final int clength = colorVersionList == null ? 0 : colorVersionList.size();
	        for(int i = 0; i < clength; i++){
	        	ColorVersionBean cv = colorVersionList.get(i);
	        	String cid = cv.getColorId();
	        	String vid = cv.getVersionId();
	        	
	        	if(colorList != null && !colorList.isEmpty()){
	        		for(int j = 0, leng = colorList.size(); j < leng; j++){
	        			ClusterBean currentColor = colorList.get(j);
	        			if(cid.equals(currentColor.getId())){
	        				cv.setColorName(currentColor.getName());
	        			}
	        		}
	        	}
	        	
	        	if(versionList != null && !versionList.isEmpty()){
	        		for(int j = 0, leng = versionList.size(); j < leng; j++){
	        			ClusterBean currentVersion = versionList.get(j);
	        			if(vid.equals(currentVersion.getId())){
	        				cv.setVersionName(currentVersion.getName());
	        			}
	        		}
	        	}
	        	
	        }
	    	
	    }
	    
	    /**
	     * Static pass-through so an accessory row can have the total recomputed.
	     */
	    static void onAccessoryChecked(AddShopCartActivity activity, int requestCode) {
	        // Any non-zero requestCode makes the total include the checked accessories.
	        activity.handleRequestCode(requestCode);
	    }

	    /**
	     * Recomputes the count and total lines. Example: main price "1,299.00" parses to 1299.0
	     * once the comma is removed. With requestCode 1 and one checked accessory at "99.00", the
	     * total is 1398.0, formatted "1398.00", and the count is 1. Each checked package price
	     * must parse as a double as is.
	     */
	    private void handleRequestCode(int requestCode) {
	        String packPrice;
	        String mainPrice = product.getSuningPrice();
	        /**
	         * 添加附属品价格
	         */
	        double allPrice = Double.parseDouble(mainPrice.replace(",", ""));
	        int checkNum = 0;
	        DecimalFormat decimalFormat = new DecimalFormat("###.00");
	        if (accessoryList != null ){
	        	if(requestCode != 0){
	        		for (int i = 0, leng = accessoryList.size(); i < leng; i++) {
		                AccessoryProduct subProduct = accessoryList.get(i);
		                if (Boolean.parseBoolean(subProduct.getCheckedState())) {
		                    packPrice =subProduct.getPackagePrice();
		                    double unitPrice = Double.parseDouble(packPrice);
		                    allPrice = allPrice + unitPrice;
		                    checkNum++;
		                }

		            }
	        	}
	        	
	            
	        }
	        StringBuffer strBuffer = new StringBuffer();
	        strBuffer.append(getResources().getString(R.string.addshopcart_sum));
	        strBuffer.append(checkNum);
	        strBuffer.append("),");
	        strBuffer.append(getResources().getString(R.string.addshopcart_details));
	        // Zero is written out explicitly because the "###.00" pattern has no required integer
	        // digit and would render zero as ".00".
	        if(allPrice == 0.0){
	        	strBuffer.append("0.00");
	        }else{
	        	strBuffer.append(decimalFormat.format(allPrice));
	        }
	        // The count and the price line are joined by "),", so splitting on commas puts the
	        // count text at index 0 and the price line at index 1. This relies on neither resource
	        // string containing a comma; the "###.00" pattern never adds one.
	        String[] strArray = strBuffer.toString().split(",");
	        
	        SpannableStringBuilder priceDetailsText = new SpannableStringBuilder(strArray[1]);
	        ForegroundColorSpan spanRed = new ForegroundColorSpan(Color.RED);
	        // Red starts at character 4 of the price line, so its first four characters keep the
	        // default color; the line must be at least four characters long.
	        priceDetailsText.setSpan(spanRed, 4, strArray[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        itemCountText.setText(strArray[0]);
	        totalPriceText.setText(priceDetailsText);
	    	
	    }
	    
	    /**
	     * 商品规格是否可选对当前选中商品的校验与处理
	     * @param flag 是否有套餐或配送清单
	     */
	    private void updateSelectionViews(Boolean flag) {
	    	// Only runs the selection setup when at least one of the color and version lists
	    	// exists; with neither, both containers are hidden.
	    	if(colorList != null || versionList != null){
	    		if(flag){
	    			versionDescLabel.setVisibility(View.VISIBLE);
	    		}else{
	    			versionDescLabel.setVisibility(View.GONE);
	    		}
	    		linkNamesToColorVersions();//更新颜色和版本id对应的名称
	    		// The initial selections come from the product, so the grids start checked on the
	    		// variant the Intent described. Names are linked just before this so the pair list
	    		// carries readable names.
	    		colorCur = product.getColorCur();
	    		versionCur = product.getVersionCur();
	    		
	    		// Three exclusive cases: both lists show both grids, a color list alone shows only
	    		// colors, and a version list alone shows only versions. A grid's click listener is
	    		// attached only when that grid is shown.
	    		if(colorList != null && versionList != null){
	    			colorContainer.setVisibility(View.VISIBLE);
		    		versionContainer.setVisibility(View.VISIBLE);
		    		
		    		markChecked(colorCur, colorList);
		    		markChecked(versionCur, versionList);
		    		
		    		bindGrid(colorGridView, colorList, colorAdapter);
		    		bindGrid(versionGridView, versionList, versionAdapter);
		    		colorGridView.setOnItemClickListener(colorItemClickListener);
		    		versionGridView.setOnItemClickListener(versionItemClickListener);
	    		}
	    		if(colorList != null && versionList == null){
	    			colorContainer.setVisibility(View.VISIBLE);
	    			versionContainer.setVisibility(View.GONE);
	    			markChecked(colorCur, colorList);
	    			bindGrid(colorGridView, colorList, colorAdapter);
	    			colorGridView.setOnItemClickListener(colorItemClickListener);
	    		}
	    		if(colorList == null && versionList != null){
	    			colorContainer.setVisibility(View.GONE);
	    			versionContainer.setVisibility(View.VISIBLE);
	    			markChecked(versionCur, versionList);
	    			bindGrid(versionGridView, versionList, versionAdapter);
	    			versionGridView.setOnItemClickListener(versionItemClickListener);
	    		}
	    		
	    		colorCur = product.getColorCur();
	    		String desc = product.getVersionDesc();
	    		// When the product has a version description, it becomes the version label with a
	    		// trailing colon; otherwise the layout's own text stays.
	    		if(desc != null){
	    			versionLabelTxt.setText(desc+":");
	        	}
	    		
			}else{
	    		colorContainer.setVisibility(View.GONE);
	    		versionContainer.setVisibility(View.GONE);
			}
	    	
	    }
	    
	    /**
	     * 绑定一个表格视图
	     * @param gridView
	     * @param clusterList
	     * @param clusterAdapter
	     */
	    private void bindGrid(GridView gridView, ArrayList<ClusterBean> clusterList, ClusterAdapter clusterAdapter){
	    	clusterAdapter.clearClusters();
	    	clusterAdapter.setClusters(clusterList);
	    	gridView.setAdapter(clusterAdapter);
	    }
	    
	    /**
	     * Writes PriceType followed by newString, but appends newString only when primaryString is
	     * non-null. Red covers everything from index 2 on, so the built text must be at least two
	     * characters long or setSpan will throw.
	     */
	    private void setHighlightedText(String primaryString,
	            String newString, TextView newPriceView, String PriceType) {
	        StringBuffer strBuffer = new StringBuffer();
	        strBuffer.append(PriceType);
	        if(primaryString != null){
	            strBuffer.append(newString);
	        }
	        String strPrice = strBuffer.toString();
	        final SpannableStringBuilder builder = new SpannableStringBuilder(strPrice);
	        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
	        builder.setSpan(span, 2, strPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        newPriceView.setText(builder);
	    }

	    final void updatePriceLabels(String primaryPrice, String savePrice) {

	        // Each label is gated on the price field stored from the Intent, while its text comes
	        // from the argument, so a null Intent price leaves that label showing only its
	        // caption.
	        setHighlightedText(this.primaryPrice, primaryPrice, primaryPriceView, getResources()
	            .getString(R.string.total_aritals));
	        setHighlightedText(salvePrice, savePrice, savePriceView, getResources()
	            .getString(R.string.save_total));
	        
	    }

	    /**
	     * Checks the entry whose id equals id and unchecks all others, so an unmatched id clears
	     * every check mark. A null id changes nothing, and null entries are skipped.
	     */
	    private void markChecked(String id, ArrayList<ClusterBean> list){
	    	int length = list.size();
	    	for (int i = 0; i < length; i ++) {
				ClusterBean cb = list.get(i);
				if(cb != null && id != null){
					String cid = cb.getId();
					if(cid != null && id.equals(cid)){
						cb.setChecked(true);
					}else{
						cb.setChecked(false);
					}
				}
			}
	    }

	    /**
	     * 返回商品与颜色、版本的对应关系
	     * @local productId
	     * @local productCode
	     * @param colorCur
	     * @param versionCur
	     */
	    private Map<String,String> findColorVersionProduct(String colorCur,String versionCur){
	    	
	    	// The match rule depends on which selections are set, and both null and "" count as
	    	// unset. Only a version set: match on versionId. Only a color set: match on colorId.
	    	// Both set: both must match. Neither set: nothing matches. Example: colorCur "" and
	    	// versionCur "v2" picks a pair with versionId "v2", whatever its color. The loop does
	    	// not stop at a hit, so the last match wins.
	    	int length = colorVersionList == null ? 0 : colorVersionList.size();
	    	ColorVersionBean versionBean = null;
	    	for(int i = 0; i < length; i++){
	    		ColorVersionBean vBean = colorVersionList.get(i);
	    		String colorId = vBean.getColorId();
	    		String versionId = vBean.getVersionId();
	    		
	    		boolean onlyOneCV = TextUtils.isEmpty(colorCur) && !TextUtils.isEmpty(versionCur);
	    		boolean anotherOCV = !TextUtils.isEmpty(colorCur) && TextUtils.isEmpty(versionCur);
	    		if((onlyOneCV ? versionId.equals(versionCur):(anotherOCV ? colorId.equals(colorCur):(!(TextUtils.isEmpty(colorCur) || TextUtils.isEmpty(versionCur)) && colorId.equals(colorCur) && versionId.equals(versionCur))) )){
	    			versionBean = vBean;
	    		}
	    	}
	    	
	    	// Returns null when nothing matches; otherwise a map with the keys productId and
	    	// productCode, which the selection handlers read back.
	    	Map<String,String> map = null;
	    	if(versionBean != null){
	    		map = new HashMap<String, String>();
	    		map.put("productId", versionBean.getProductId());
        		map.put("productCode", versionBean.getProductCode());
	    	}
	    	
	    	return map;
	    }
	    
	    /**
	     * 本地添加商品至购物车 
	     * @param packagetype 包类型
	     */
	    void addToCart(String packagetype){
	    	
	    	// Writes the product into the local cart table. Package type "1" uses a combination
	    	// key from getKeyId; every other value takes the same-delivery path keyed by
	    	// productId. The DAO matches rows on product, city, package type, key and supplier
	    	// code.
	    	String key_id = null;
	    	if(packagetype.equals("1")){
	    		key_id = getKeyId();
	    	}
	    	//购物车中是否存在该商品
	    	boolean isExist = EditShoppingcartDao.getInstance().queryProductIsExit("table_product",productId,cityCode,packagetype,"0",key_id,product.getSupplierCode());

	    	if(isExist){
	    		//查询商品存在的位置
	    		String position = EditShoppingcartDao.getInstance().getProductPosition("table_product",productId,cityCode,packagetype,"0",key_id,product.getSupplierCode());
	    		EditShoppingcartDao.getInstance().updateCartChecked(product,"1","0",packagetype,position,product.getSupplierCode());
	    		
	    		//查询主商品的数量
	        	int newNumber = EditShoppingcartDao.getInstance().getProductNum("table_product",product,"0",packagetype,key_id,position,product.getSupplierCode());
	        	
	        	String productNum = String.valueOf(newNumber + 1);
	        	EditShoppingcartDao.getInstance().updateProductNum("table_product",product,productNum,"0",packagetype,key_id,position,false,product.getSupplierCode());
	        	
	        	//更新附属品或配送清单商品数量
	        	if(packagetype.equals("1")){
	        		EditShoppingcartDao.getInstance().addUpdateAccessoryPackNum(key_id,cityCode,position);
	        	}else{
	        		EditShoppingcartDao.getInstance().updateSmallPackNum(productId,productNum,cityCode,position);
	        	}
	        		
	    	}else{
	    		//插入主商品信息
	    		EditShoppingcartDao.getInstance().insertCart(product,"0",packagetype,key_id,"-1","" + new Date());
	    		//插入附属品或配送清单商品信息
	    		if(packagetype.equals("1")){
	    			for(int i = 0; i < accessoryList.size(); i++){
	            		boolean selectedAccessory = Boolean.parseBoolean(accessoryList.get(i).getCheckedState());
	            		if(selectedAccessory){
	            			EditShoppingcartDao.getInstance().insertCartOfPackDetail(accessoryList.get(i).getProductId(),"1",cityCode,"1_in","-1",key_id,"");
	            		}
	            	}
	    		}else{
	    			for(int i = 0; i < smallList.size(); i++){
	            		EditShoppingcartDao.getInstance().insertCartOfPackDetail(smallList.get(i).getProductId(),"1",cityCode,"2_in","-1",productId,"");
	                }
	    		}
	    	}
	    	
	    }
	    /**
	     * 请求商品直接购买价格
	     * @param productId
	     * @param productCode
	     */
	    private void requestPrice(String productId, String productCode) {
	    	// The progress bar is shown while the price request runs. When no district preference
	    	// is stored, fixed default city and district codes are used even if a cityCode
	    	// preference exists; otherwise both come from preferences, with the same defaults.
	    	progressBar.setVisibility(View.VISIBLE);
	        priceRequest = new ProductDetailLoader(this, handler);
	        String cityCode;
	        String districtCode;
			if("".equals(EnvConfig.getInstance().getStringPreference("district", "")))
			{
				cityCode = "9173";
				districtCode = "11365";
			}else{
				cityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
				districtCode = EnvConfig.getInstance().getStringPreference(
		            	"districtCode", "11365");
			}
		  // The chosen city code is kept in the field, so later cart lookups and onResume's change
		  // check use the city this price was requested for.
		  this.cityCode = cityCode;
		  priceRequest.requestCart(cityCode ,productCode,productId,districtCode,this.shopCode);
	    }
	    
	    /**
	     * 跳转到配送地址信息页面
	     * @param list 结算店铺信息
	     */
	    private void startTransportAddressActivity(ArrayList<BalanceShopInfo> list) {
	    	// Needs balanceRequest from an earlier submitToBalance, because its payable and
	    	// shipping totals are read here.
	    	Intent intent = new Intent();
	    	intent.setClass(this, GoodsTransportAddressInfoActivity.class);
	    	Product product = this.product;
	    	String orderPrice = balanceRequest.userPayAllPrice;
	    	// Without a payable total from the balance reply, the product's own price is sent and
	    	// no shipping total is added. Otherwise both totals are formatted and have their
	    	// commas removed.
	    	if(TextUtils.isEmpty(orderPrice)){
	    		intent.putExtra("orderPrice", product.getSuningPrice());
	    	}else{
	    		intent.putExtra("totalShipPrice", CommonUtils.formatPrice(balanceRequest.totalShipPrice).replace(",", ""));
	    		intent.putExtra("orderPrice", CommonUtils.formatPrice(orderPrice).replace(",", ""));
	    	}
	    	intent.putExtra("cityName", product.getCityName());
	    	intent.putExtra("cityCode", product.getCityCode());
	    	// powerFlag becomes "false" when blank or exactly "false", and "true" for any other
	    	// text. getPowerFlgOrAmt must not return null, since trim is called on it.
	    	String powerFlag = product.getPowerFlgOrAmt().trim();
	    	if(!TextUtils.isEmpty(powerFlag)){
	    		intent.putExtra("powerFlag", powerFlag.equals("false") ? "false" : "true");
	    	}else{
	    		intent.putExtra("powerFlag", "false");
	    	}
	    	intent.putParcelableArrayListExtra("balanceShopInfo", list);
	    	startActivity(intent);
	    }
	    
	    /**
	     * 检查网络和购物车容量后提交加入购物车请求
	     */
	    final void checkAndAddToCart() {
	    	// Without an active, connected network, only an info dialog is shown.
	    	NetworkInfo info = CommonUtils.getActiveNetworkInfo(this);
	    	if(info != null && info.isConnected()){
	    		String packagetype;
	    		// A package-type "1" product with no accessory checked is treated as a single item
	    		// ("0") for the existence and capacity checks.
	    		if(product.getPackageType().equals("1") && allAccessoriesUnchecked()){
	    			packagetype = "0";
	    		}else{
	    			packagetype = product.getPackageType();
	    		}
	    		String key_id = null;
	    		if(packagetype.equals("1")){
	    			key_id = getKeyId();
	    		}
	    		// The fullness check applies only to a product not already in the cart, since an
	    		// existing row only gets its count raised. After that, isCanAddNum decides whether
	    		// one more unit may be added before the request is sent.
	    		if(!EditShoppingcartDao.getInstance().queryProductIsExit("table_product",productId,cityCode,packagetype,"0",key_id,product.getSupplierCode()) && isCartFull()){
	    			showErrorDialog(getResources().getString(2131362291));
	    		}else if(EditShoppingcartDao.getInstance().isCanAddNum(product,"0",packagetype,key_id,1,product.getSupplierCode())){
	    			submitAddRequest();
	    		}else{
	    			showErrorDialog(getResources().getString(2131362292));
	    		}
	    	}else{
	    		showInfoDialogRes(2131362705);
	    	}
	    }
	    
	    /**
	     * 提交加入购物车请求
	     */
	    private void submitAddRequest(){
	    	
	    	// The request shape follows the product's own package type, not the downgraded type
	    	// used in checkAndAddToCart. Type "1" sends the checked accessories' association ids,
	    	// each followed by "&" (for example "M1&M2&"). Type "2" sends the product code.
	    	addRequest = new AddressSaveProcessor(handler);
	    	
	    	if(product.getPackageType().equals("0")){
	    		addRequest.onResult("0",productId,product.getSupplierCode());
	    	}else if(product.getPackageType().equals("1")){
	    		if(accessoryList != null){
	        		StringBuffer sbf = new StringBuffer();
	        		for(int i=0,length=accessoryList.size();i<length;i++){
	        			final boolean data = Boolean.parseBoolean(accessoryList.get(i).getCheckedState());
	            		if(data){
	            			sbf.append(accessoryList.get(i).getMassocceceId());
		            		sbf.append("&");
		            	}
	        		}
	        		
	        		addRequest.onResult("1", productId, sbf.toString(),product.getSupplierCode());
	            	
	        	}
	    	}else if(product.getPackageType().equals("2")){
	    		addRequest.onResult("2",productId,productCode,product.getSupplierCode());
	    	}
	    	progressBar.setVisibility(View.VISIBLE);
	    	
	    }
	    /**
	     * 获取套餐组合id（主商品id与选中附属品id以&连接）
	     * @return
	     */
	    private String getKeyId(){
	    	// Example: productId "P1" with accessories "A3" and "A7" checked gives "P1&A3&A7";
	    	// with none checked, it is just "P1". accessoryList must be non-null.
	    	StringBuffer sbf = new StringBuffer();
	    	sbf.append(productId);
	    	for(int i = 0; i < accessoryList.size(); i++){
	    		final boolean data = Boolean.parseBoolean(accessoryList.get(i).getCheckedState());
	    		if(data){
	    			sbf.append("&").append(accessoryList.get(i).getProductId());
	    		}
	    	}
	        return sbf.toString();
	    }
	    
	    
	    /**
	     * 提交详情页详情结算请求
	     */
	    public void submitToBalance() {
	    	// The accessory flag is "1" only when at least one accessory is checked, and then the
	    	// list is attached to product. Package type "2" always attaches the same-delivery list
	    	// with flag "2". Anything else sends "0".
	    	EditShoppingcartDao.getInstance().updateIsCheckedAll("0");
	    	String accessoryFlag = "0";
	    	if(product.getPackageType().equals("1")){
	    		if(!allAccessoriesUnchecked()){
	    			accessoryFlag = "1";
	    			product.setmAccessoryList(accessoryList);
	    		}
	    	}else if(product.getPackageType().equals("2")){
	    		accessoryFlag = "2";
	    		product.setmSmallList(smallList);
	    	}
	    	balanceRequest = new BalanceInfoLoader(handler, true,product,accessoryFlag);
	    	// The supplier flag is "1" when the product carries a non-empty supplier code, else
	    	// "0".
	    	if(!TextUtils.isEmpty(product.getSupplierCode())){
	    		String commoditySupplierFlag = "1";
		    	balanceRequest.requestBalance(commoditySupplierFlag);
	    	}else{
	    		String commoditySupplierFlag = "0";
		    	balanceRequest.requestBalance(commoditySupplierFlag);
	    	}
	        progressBar.setVisibility(View.VISIBLE);
	    }
	 
	 		/**
	         * 判断附属品是否全部未选中
	         */
	         final boolean allAccessoriesUnchecked() {
	    	   // A null or empty list counts as all unchecked. Checked states are strings, and
	    	   // only a case-insensitive "true" counts as checked under Boolean.parseBoolean.
	    	   boolean flag = true;
	            if (accessoryList!= null && accessoryList.size() > 0) {
	                for (int i = 0, leng = accessoryList.size(); i < leng; i++) {
	                    boolean isChecked = Boolean.parseBoolean(accessoryList.get(i).getCheckedState());
	                    if (isChecked) {
	                        flag = false;
	                    }
	                }
	            } 
	            return flag;
	        }
	 		/**
	          * 判断本地商品数量是否已满
	          * @return
	          */
	 		boolean isCartFull(){
	     		// A row count of 50 or more is always full. Below that, the rows this add needs
	     		// are compared with 50: one for type "0", one plus each checked accessory for type
	     		// "1", and the same-delivery list size for type "2"; other types never count as
	     		// full. Example: 48 rows plus a type-"1" product with two checked accessories
	     		// needs 3, and 51 exceeds 50, so it is full.
	     		boolean isFull = true;
	     		int count = EditShoppingcartDao.getInstance().getProductRowNum(false);
	         	if(count < 50){
	             	if(product.getPackageType().equals("0")){
	                 	if(count + 1 > 50){
	                     	isFull = true;
	                 	}else{
	                     	isFull = false;
	                 	}
	             	}else if(product.getPackageType().equals("1")){

	                 	int number = 1;
	                 	for(int j = 0; j < accessoryList.size(); j++){
	                 		boolean isAccessoryChecked = Boolean.parseBoolean(accessoryList.get(j).getCheckedState());
	                 		if(isAccessoryChecked){
	                 			number = number + 1;
	                 		}
	                 	}
	                 	if(count + number > 50){
	                     	isFull = true;
	                 	}else{
	                     	isFull = false;
	                 	}

	                 
	             	}else if(product.getPackageType().equals("2")){

	                 	if(count + smallList.size() > 50){
	                     	isFull = true;
	                 	}else{
	                     	isFull = false;
	                 	}
	             	}else{
	             		isFull = false;
	             	}
	         	}
	         	return isFull;
	        }

	    /**
	     * 添加单品至本地购物车 
	     */
	    final void addToLocalCart() {
	    	//购物车中该商品是否存在
	    	boolean isExist = EditShoppingcartDao.getInstance().queryProductIsExit("table_product",productId,cityCode,"0","0",null,product.getSupplierCode());
	    	// Same as addToCart's existing-row path, but always as a single item: package type "0"
	    	// and no combination key.
	    	if(isExist){
	    		String productNum = "";
	    		String key_id = null;
	    		//查询存在该数据的位置
	    		String position = EditShoppingcartDao.getInstance().getProductPosition("table_product",productId,cityCode,"0","0",key_id,product.getSupplierCode());
	    		EditShoppingcartDao.getInstance().updateCartChecked(product,"1","0","0",position,product.getSupplierCode());
	    		int newNumber = EditShoppingcartDao.getInstance().getProductNum("table_product",product,"0","0",key_id,position,product.getSupplierCode());
	    		productNum = String.valueOf(newNumber + 1);
	            EditShoppingcartDao.getInstance().updateProductNum("table_product",product,productNum,"0","0",key_id,position,false,product.getSupplierCode());
	    	}else{
	    		// New rows get "-1" and the current Date's text, matching the inserts in
	    		// addToCart.
	    		EditShoppingcartDao.getInstance().insertCart(product,"0","0",null,"-1", "" + new Date());
	    	}
	    }
	
	    /**
	     * 加入购物车成功后再次访问购物车数量
	     */
	    final void refreshCartCount() {
	    	EditShoppingcartDao.getInstance().queryProductNum();
	    }
	    
	    @Override
	    public boolean onMenuItemSelected(int featureId, MenuItem item) {
	        // Up navigation goes through onBackPressed, which does not pass through onKeyDown, so
	        // the id and code result is not set on this path. Every item is reported as handled.
	        switch (item.getItemId()) {
	            case android.R.id.home:
	                onBackPressed();
	                return true;
	            default:
	                break;
	        }
	        return true;
	    }
     public void setColorList(ArrayList<ClusterBean> colorlist) {
		// The old list is emptied before the field takes the new one, so other holders of the old
		// list object see it empty.
		if (colorList != null) {
			colorList.clear();
			colorList = null;
		}
		colorList = colorlist;	
	}
 /**
  * Same replace rule as setColorList.
  */
 public void setVersionList(ArrayList<ClusterBean> versionlist) {
		if (versionList != null) {
			versionList.clear();
			versionList = null;
		}
		versionList = versionlist;
	}
 /**
  * Same replace rule as setColorList.
  */
 public void setColorVersionList(ArrayList<ColorVersionBean> colorversionlist) {
		if (colorVersionList != null) {
			colorVersionList.clear();
			colorVersionList = null;
		}
		colorVersionList = colorversionlist;
	}
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The layout must be set before initViews looks up views, and initViews must run before
    // readIntentExtras binds data into them.
    setContentView(R.layout.add_shopcart);
    setTitle("确定购买");
    actionBar = getSupportActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    initViews();
    
    readIntentExtras();
}
	 @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // The adapters exist only when their lists were non-empty at bind time, hence the null
	        // checks.
	        if (accessoryAdapter != null) {
	            accessoryAdapter.recycleCache();
	        }

	        if (smallAdapter != null) {
	            smallAdapter.recycleCache();
	        }
	    }
	 @Override
	    protected void onResume() {
	        super.onResume();
	        // Re-requests the price only when the stored city code differs from the one last used.
	        // The ids come from product, not from a variant chosen on the grids.
	        String tempCityCode = EnvConfig.getInstance().getStringPreference("cityCode","9173");
	        if (cityCode != null && !cityCode.equals(tempCityCode)) {
	            String productId = product.getProductId();
	            String productCode = product.getProductCode();
	            requestPrice(productId,productCode);
	        }

	    }
	 
	 /**
	     * 返回键时回传商品ID和编码并关闭页面
	     */
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        boolean flag = false;
	        // Only the first back press (repeat count 0) sets result code 100 with the current
	        // productId and productCode and closes the screen. Every other key returns false here
	        // without reaching the superclass.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
	            Intent intent = new Intent();
	            intent.putExtra("productId", productId);
	            intent.putExtra("productCode", productCode);
	            setResult(100, intent);
	            finish();
	            flag = true;
	        }
	        return flag;
	    }
}
