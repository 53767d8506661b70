/*
 * Shows one product's detail screen: three swipeable tab pages and a bottom action bar whose
 * buttons depend on a mode taken from the launching Intent (ordinary, group-buy when actId is
 * present, rush-buy when isRush is set). onCreate builds the views, then initData reads the Intent
 * extras and calls loadProductData, which asks ProductDetailLoader for the product; replies come
 * back through the shared handler. updateProductInfo copies the loaded product's codes into fields
 * and, on its first call, starts the tab activities in a LocalActivityManager and wires their
 * views into the WebViewPager. Button clicks lead to add-to-cart checks against the local shopping
 * cart table (50-row limit), a balance request, or AddShopCartActivity for picking variants.
 * onPause records the product in the browse history table, and onResume or a result from
 * AddShopCartActivity reloads the product when the stored city code has changed.
 */
package com.mivaro.mobile.ebuy.cloud.ui.goodsdetail;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.checkout.AddressSaveProcessor;
import com.mivaro.mobile.ebuy.cloud.checkout.BalanceInfoLoader;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.ProductDetailLoader;
import com.mivaro.mobile.ebuy.cloud.goodsdetail.RushPurchaseLoader;
import com.mivaro.mobile.ebuy.cloud.request.TraceIdLoader;
import com.mivaro.mobile.ebuy.cloud.model.AccessoryProduct;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.SmallProduct;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceShopInfo;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ClusterBean;
import com.mivaro.mobile.ebuy.cloud.model.gooddetail.ColorVersionBean;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.ui.component.CompButton;
import com.mivaro.mobile.ebuy.cloud.ui.frame.SuningTabActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.GoodsTransportAddressInfoActivity;
import com.mivaro.mobile.ebuy.cloud.utils.TabRefreshCallback;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;
import com.mivaro.mobile.ebuy.cloud.utils.ProductShareDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ShareDialog;
import com.mivaro.mobile.ebuy.cloud.utils.ShareUtils;
import com.mivaro.mobile.ebuy.cloud.utils.WebViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the share layout, the four bottom buttons, the back layout
 * and the retry button; the three tab titles use IndexClickListener instead.
 */
public class CargoDetailActivity extends SuningEBuyActivity implements View.OnClickListener {
	/**
	 * The loaded product; sharing, browse history, variant selection and group requests all read
	 * from it, so those paths need it to be set first.
	 */
	Product product;
	String productId;
	/**
	 * ProductDetailLoader实例
	 */
	public ProductDetailLoader productController;
	ImageView tabIndicator;
	private Button addCartButton;
	private Button buyButton;
	private Button groupBuyButton;

	private Button rushBuyButton;
	WebViewPager viewPager = null;
	private List<View> pageViews;
	private List<String> pageTags;
	private ViewListPagerAdapter pagerAdapter;
	private TextView titleText;
	/**
	 * 详情Tab页Layout
	 */
	private LinearLayout ordinarilyTabLayout;
	// Textview
	TextView baseInfoTab;
	TextView introTab;
	TextView evaluateTab;
	List<AccessoryProduct> accessoryList;
	List<SmallProduct> smallList;
	String primaryPrice;
	String savePrice;
	/**
	 * 加入到购物车请求类
	 */
	private AddressSaveProcessor addToCartRequest;
	/** 结算信息请求 */
	private BalanceInfoLoader balanceRequest;
	/** 重试按钮 */
	private CompButton retryButton;
	private RelativeLayout emptyLayout;
	private LinearLayout titleBackLayout;
	/** 分享按钮布局 */
	RelativeLayout shareLayout;
	/**
	 * Horizontal start of the tab indicator image; initTabIndicator sets it to (screenW / 3 -
	 * tabWidth) / 2, which is 0 because the line width equals tabWidth.
	 */
	int indicatorOffset = 0;
	/**
	 * Index of the tab page in view, 0 to 2; onPause and updateProductInfo use it to pick the tab
	 * activity from pageTags.
	 */
	int currentTabIndex = 0;
	int tabWidth;
	LocalActivityManager activityManager = null;
	/**
	 * Gates the browse-history write in onPause and the share button; both do nothing while it is
	 * false.
	 */
	boolean isLoaded = false;
	// 0, 普通详情页；1，团购详情页；2，抢购详情页
	int tabMode = 0;
	String wapViewType = "";
	/**
	 * Set by updateProductInfo to one of two codes depending on product.isABook(), and used in the
	 * share link and the browse history row.
	 */
	private String bookCode;
	private String shopCode;
	String cityCode;
	private String productCode;
	private String barCode;
	private String adTypeCode;
	private String rating;
	private String districtCode;
	String groupId;
	String pageType;
	/**
	 * Status text that updateButtonState picks and setGroupButtonText puts in front of the
	 * caller's text on the group or rush button.
	 */
	private String tabPrefix = "";
	/**
	 * Only read in handleBack, where it makes a rush screen return RESULT_OK.
	 */
	private boolean needResult = false;
	boolean isRush;
	private boolean comeFromSellerList;// 从商铺列表来到商品详情
	private boolean fromDetail = false;
	boolean turnByDm;
	/**
	 * A non-empty value selects group-buy mode in initData, ahead of isRush.
	 */
	private String actId;
	private boolean isShare;// 是否显示分享按钮
	private boolean forceDisableAddCart;
	private boolean firstLoad = true; // 是否第一次进入本页面
	/**
	 * True when adTypeCode is absent or equals "26"; onPause records barcode history only when it
	 * is true.
	 */
	private boolean isSupportedAdType = true;
	/**
	 * Static, so it holds the flag read by whichever instance ran onCreate last.
	 */
	public static boolean startFromYunxin = false; // 标识该页面是否是从云信跳转

	private List<ClusterBean> clusterList;
	private List<ClusterBean> versionList;
	private List<ColorVersionBean> colorVersionList;
    /**
     * Static, so every instance shares one rapid-click window through isRapidClick.
     */
    private static long lastClickTime;

	private ManagedDialog loginDialog;

	/**
	 * Builds the dialog before onCreate runs; both listeners keep a reference to this activity.
	 */
	public CargoDetailActivity() {
		View.OnClickListener callCallButtonClickListener = new CartNavClickListener(
				this);
		View.OnClickListener closeButtonClickListener = new RetryClickListener(
				this);
		loginDialog = DialogHelper.createButtonDialog(this,
				callCallButtonClickListener, closeButtonClickListener, null);
	}

	/**
	 * 初始化产品数据
	 */
	private void initData() {
		// 初始化LocalActivityManager
		activityManager = getLocalActivityManager();
		// Resuming the manager here means the activities it starts later in startTabActivity are
		// brought up to the resumed state.
		activityManager.dispatchResume();
		Intent intent = getIntent();
		groupId = intent.getStringExtra("xgrppu_id");
		isRush = intent.getBooleanExtra("isRush", false);
		wapViewType = intent.getStringExtra("wapViewType");
		actId = intent.getStringExtra("actId");
		barCode = intent.getStringExtra("barCode");
		adTypeCode = intent.getStringExtra("adTypeCode");
		productCode = intent.getStringExtra("productCode");
		productId = intent.getStringExtra("productId");
		shopCode = intent.getStringExtra("shopCode");
		rating = intent.getStringExtra("rating");
		pageType = intent.getStringExtra("pagetype");
		forceDisableAddCart = intent.getBooleanExtra("force_disable_add_cart",
				false);
		fromDetail = intent.getBooleanExtra("from_detail", false);
		comeFromSellerList = intent.getBooleanExtra("comeFromSellerList", false);
		// productController has to exist before loadProductData, checkAddCart and submitAddCart
		// use it.
		productController = new ProductDetailLoader(this, handler);

		if (adTypeCode == null || "26".equals(adTypeCode)) {
			isSupportedAdType = true;
		} else {
			isSupportedAdType = false;
		}
		if (actId != null && !"".equals(actId)) {
			tabMode = 1;
			titleText.setText(getResources().getString(R.string.goods_tuangou_title));
		} else if (isRush) {
			tabMode = 2;
			titleText.setText(getResources().getString(R.string.goods_qianggou_title));
		} else {
			tabMode = 0;
			titleText.setText("商品详情");
		}
		initListeners();
		loadProductData(true);
	}

	/**
	 * 初始化索引条
	 */
	private void initTabIndicator() {
		tabIndicator = (ImageView) findViewById(R.id.iv_cloud_detail_indicator);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		tabWidth = screenW / 3;
		int line_width = tabWidth;
		indicatorOffset = ((screenW / 3) - line_width) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(indicatorOffset, 0);
		tabIndicator.setImageMatrix(matrix);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				screenW / 3, FrameLayout.LayoutParams.MATCH_PARENT);
		tabIndicator.setLayoutParams(params);
	}

	/**
	 * 记录用户浏览商品操作
	 */
	final void recordUser() {
		// Sends only when the Intent carries a non-empty userId extra.
		Intent intent = getIntent();
		String userId = intent.getStringExtra("userId");
		if (!TextUtils.isEmpty(userId)) {
			TraceIdLoader request = new TraceIdLoader();
			request.onResult(userId);
		}
	}

	/**
	 * 加入购物车
	 */
	private void addToCart() {
		if (EnvConfig.checkLoginState(this)) {
			// Example: 49 rows still passes and 50 is refused.
			if (EditShoppingcartDao.getInstance().getProductRowNum(false) >= 50) {
				showToast("对不起，加入购物车中的商品行数不能超过50行！");
			} else {
				showLoadingOverlay();
				Product product = new Product();
				product.rushInfo.setId(groupId);
				product.setProductId(productId);
				product.setCityCode(cityCode);
				RushPurchaseLoader rushRequest = new RushPurchaseLoader(
						handler, product);
				rushRequest.onResult(wapViewType);
				parseWithParams(rushRequest);
			}
		} else {
			LogUtil.logMessage3(this, "--------start logon--------");
			AccountUtils.syncAccount(this, handler);
		}
	}

	/**
	 * 检查登录后团购
	 */
	private void checkLoginThenBuy() {
		if (EnvConfig.checkLoginState(this)) {
			checkBindPhoneAndGroupBuy();
		} else {
			LogUtil.logMessage3(this, "--------start logon--------");
			AccountUtils.syncAccount(this, handler);
		}
	}

	/**
	 * Requires the session's bind flag to equal "1". The same 50-row cart limit as addToCart then
	 * applies, and on success only the loading overlay is shown here.
	 */
	final void checkBindPhoneAndGroupBuy() {
		// 检查是否绑定了手机
		if ("1".equals(UserSessionManager.getInstance().getIsBindMobile())) {
			if (EditShoppingcartDao.getInstance().getProductRowNum(false) >= 50) {
				showToast("对不起，加入购物车中的商品行数不能超过50行！");
			} else {
				// 购物车检查完毕
				showLoadingOverlay();
			}
		} else {
			showToast("您还没有进行绑定手机，请绑定后购买团购商品");
		}
	}

	/**
	 * 检查加入购物车条件商品数量以及该网络
	 */
	private void checkAddCart() {
		NetworkInfo mNetworkInfo = CommonUtils.getActiveNetworkInfo(this);
		if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
			String packageType;
			// A type "1" package with no accessory ticked is looked up as a plain type "0"
			// product.
			if (productController.getProduct().getPackageType().equals("1")
					&& isAllAccessoryUnchecked()) {
				packageType = "0";
			} else {
				packageType = productController.getProduct().getPackageType();
			}

			// 详情页添加到购物车
			String productId = null;
			// Only accessory packages get a combined id string, for example main "P1" with
			// accessory "A2" ticked gives "P1&A2"; other types pass null.
			if (packageType.equals("1")) {
				productId = buildCheckedProductIds();
			}
			// 判断当前主商品是不是已经存在
			boolean productExit = EditShoppingcartDao.getInstance()
					.queryProductIsExit("table_product",
							productController.getProduct().getProductId(),
							productController.getProduct().getCityCode(),
							packageType, "0", productId, productController.getProduct().getSupplierCode()
							);
			// An existing row does not add a new line, so the row limit only matters when the
			// product is new to the cart.
			if (!productExit && isCartFull()) {
				showToast(getResources().getString(R.string.shopcart_productrowlimit));
			} else {
				boolean isCanAddNum = EditShoppingcartDao.getInstance()
						.isCanAddNum(productController.getProduct(), "0",
								packageType, productId, 1, productController.getProduct().getSupplierCode());
				if (isCanAddNum) {
					submitAddCart();
				} else {
					showToast(getResources().getString(R.string.shopcart_productnumlimit));
				}
			}
		} else {
			showInfoDialogRes(R.string.no_internet);
		}
	}

	/**
	 * 检测附件商品是不是全部没有被选中
	 */
	private boolean isAllAccessoryUnchecked() {
		boolean isAllUnChecked = true;
		if (accessoryList != null && accessoryList.size() > 0) {
			int length = accessoryList.size();
			for (int i = 0; i < length; i++) {
				if (Boolean.parseBoolean(accessoryList.get(i).getCheckedState())) {
					isAllUnChecked = false;
				}
			}
		}
		return isAllUnChecked;
	}

	/**
	 * 判断购物车是不是満了
	 */
	private boolean isCartFull() {
		int productRowNum = EditShoppingcartDao.getInstance().getProductRowNum(
				false);
		if (productRowNum < 50) {
			if (productController.getProduct().getPackageType().equals("0")) {
				if (productRowNum + 1 > 50) {
					return true;
				}
			} else if (productController.getProduct().getPackageType()
					.equals("1")) {
				// 选中的附件商品数目sum+1大于50的情况
				int checkedCount = 1;
				// For type "1" accessoryList must be non-null here, and for type "2" smallList
				// must be.
				for (int i = 0; i < accessoryList.size(); i++) {
					if (Boolean
							.parseBoolean(accessoryList.get(i).getCheckedState())) {
						checkedCount++;
					}
				}
				if (productRowNum + checkedCount > 50) {
					return true;
				}
			} else if (productController.getProduct().getPackageType()
					.equals("2")) {
				if ((smallList.size() + productRowNum) > 50) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 组合真实要加入购物车的商品Id
	 */
	private String buildCheckedProductIds() {
		StringBuffer productId = new StringBuffer();
		// 添加主商品的ID
		productId.append(productController.getProduct().getProductId());
		// 附件商品
		for (int i = 0; i < accessoryList.size(); i++) {
			if (Boolean.parseBoolean(accessoryList.get(i).getCheckedState())) {
				productId.append("&").append(
						accessoryList.get(i).getProductId());
			}
		}
		return productId.toString();
	}

	/**
	 * 提交添加购物车请求
	 */
	private void submitAddCart() {
		addToCartRequest = new AddressSaveProcessor(handler);
		if (productController.getProduct().getPackageType().equals("0")) {
			// 普通商品
			addToCartRequest.onResult("0", productController.getProduct()
					.getProductId(), productController.getProduct().getSupplierCode());
		} else if (productController.getProduct().getPackageType().equals("1")) {
			// 含附件商品
			if (accessoryList != null) {
				StringBuffer buffer = new StringBuffer();
				int length = accessoryList.size();
				for (int i = 0; i < length; i++) {
					if (Boolean
							.parseBoolean(accessoryList.get(i).getCheckedState())) {
						buffer.append(accessoryList.get(i).getMassocceceId());
						buffer.append("&");
					}
				}
				addToCartRequest.onResult("1",
						productController.getProduct()
								.getProductId(), buffer.toString(), productController.getProduct().getSupplierCode());
			}
		} else if (productController.getProduct().getPackageType().equals("2")) {
			addToCartRequest.onResult("2",
					productController.getProduct().getProductId(),
					productController.getProduct()
							.getProductCode(), productController.getProduct().getSupplierCode());
		}
		showLoadingOverlay();
	}

	/**
	 * 为tab活动启动activity
	 * 
	 * @param localId
	 *            活动局部ID
	 * @param intent
	 * @return
	 */
	private View startTabActivity(String localId, Intent intent) {
		Window window = activityManager.startActivity(localId, intent);
		return window.getDecorView();
	}

	/**
	 * 删除浏览历史相关记录
	 * 
	 * @param dbHelper
	 */
	private void deleteBrowserHistory(CloudDatabaseHelper dbHelper,
			int is_barcode) {
		dbHelper.execSQL(
				"delete from table_browser_history where productId="
						+ quote(productId) + " and is_BarCode=" + quote(is_barcode)
						+ " and shopCode=" + quote(product.getShopCode()));
	}

	/**
	 * 将值转换为SQL字符串字面量
	 */
	private static String quote(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/***
	 * 从浏览历史表读取数据
	 * 
	 * @param key
	 * @param is_barcode
	 */
	private void loadBrowserHistory(String key, int is_barcode) {
		Cursor mCursor = EnvConfig.getInstance().getDbHelper().query(key);
		boolean isExit;
		isExit = hasProductInHistory(mCursor);
		if (isExit) {
			deleteBrowserHistory(EnvConfig.getInstance().getDbHelper(),
					is_barcode);
		}
		insertBrowserHistory(EnvConfig.getInstance().getDbHelper(), is_barcode);
		mCursor.close();
	}

	/**
	 * 浏览列表中是不是存在，返回存在或者不存在
	 * 
	 * @param cursor
	 * @return
	 */
	private boolean hasProductInHistory(Cursor cursor) {
		cursor.moveToFirst();
		int count = cursor.getCount();
		for (int i = 0; i < count; i++) {
			String productIdString = cursor.getString(cursor
					.getColumnIndex("productId"));
			String shopCode = cursor.getString(cursor
					.getColumnIndex("shopCode"));
			if (productIdString.equals(productId)
					&& shopCode != null
					&& shopCode.equals(product.getShopCode())) {
				return true;
			}
			cursor.moveToNext();
		}
		return false;
	}

	/**
	 * 把商品具体信息，和其是否是barcode插入到数据库
	 * 
	 * @param dbHelper
	 * @param is_barcode
	 */
	private void insertBrowserHistory(CloudDatabaseHelper dbHelper,
			int is_barcode) {
		String productFeature = product.getProductFeature();
		productFeature = productFeature.replace("'", "");
		dbHelper.execSQL("insert into table_browser_history(cityCode,productCode,productId,price,rating,bookCode,productTitle,productPictureUrl,"
				+ "force_disable_add_cart"
				+ ",productCharactar"
				+ ",BarCode"
				+ ",is_BarCode"
				+ ",shopCode"
				+ ",shopName"
				+ ")values("
				+ quote(cityCode)
				+ ","
				+ quote(productCode)
				+ ","
				+ quote(productId)
				+ ","
				+ quote(product.getSuningPrice())
				+ ","
				+ quote(rating)
				+ ","
				+ quote(bookCode)
				+ ","
				+ quote(product.getProductName().replaceAll("'", "’"))
				+ ","
				+ quote(product.getGoodsPictureUrl())
				+ ","
				+ quote(forceDisableAddCart)
				+ ","
				+ quote(productFeature)
				+ ","
				+ quote(barCode)
				+ ","
				+ quote(is_barcode)
				+ ","
				+ quote(product.getShopCode()) + "," + quote(product.getShopName()) + ")");
	}

	/**
	 * 选择自提点和发货点
	 */
	void gotoTransportAddress(ArrayList<BalanceShopInfo> balanceShopInfo) {
		Intent addressIntent = new Intent();
		addressIntent.setClass(CargoDetailActivity.this,
				GoodsTransportAddressInfoActivity.class);
		Product newProduct = productController.getProduct();
		String userPayAllPrice = balanceRequest.userPayAllPrice;
		if (TextUtils.isEmpty(userPayAllPrice)) {
			addressIntent.putExtra("orderPrice", newProduct.getSuningPrice());
		} else {
			addressIntent.putExtra("totalShipPrice", CommonUtils.formatPrice(
					balanceRequest.totalShipPrice).replace(",", ""));
			addressIntent.putExtra("orderPrice",
					CommonUtils.formatPrice(userPayAllPrice).replace(",", ""));
		}
		addressIntent.putExtra("cityName", newProduct.getCityName());
		addressIntent.putExtra("cityCode", newProduct.getCityCode());
		// The extra is "false" only when the trimmed value is empty or exactly "false"; any other
		// text becomes "true". getPowerFlgOrAmt must not return null.
		String powerFlag = newProduct.getPowerFlgOrAmt().trim();
		if (!TextUtils.isEmpty(powerFlag)) {
			addressIntent.putExtra("powerFlag",
					powerFlag.equals("false") ? "false" : "true");
		} else {
			addressIntent.putExtra("powerFlag", "false");
		}
		addressIntent.putParcelableArrayListExtra("balanceShopInfo", balanceShopInfo);
		startActivity(addressIntent);
	}

	/**
	 * 刷新某个tab
	 * 
	 * @param tabIndex
	 */
	void refreshTab(int tabIndex) {
		LocalActivityManager localActivityManager = getLocalActivityManager();
		if (localActivityManager != null && pageTags != null
				&& pageTags.size() > tabIndex) {
			Activity selectedActivity = localActivityManager.getActivity(pageTags.get(tabIndex));
			if (selectedActivity instanceof TabRefreshCallback) {
				((TabRefreshCallback) selectedActivity).onFinish();
			}
		}
	}

	/**
	 * 唤醒某个tab
	 * 
	 * @param tabIndex
	 */
	void touchTabActivity(int tabIndex) {
		LocalActivityManager localActivityManager = getLocalActivityManager();
		if (localActivityManager != null && pageTags != null
				&& pageTags.size() > tabIndex) {
			localActivityManager.getActivity(pageTags.get(tabIndex));
		}
	}

	/**
	 * 打开加入购物车界面
	 * 
	 * @param title
	 *            购物车标题
	 */
	private void openAddShopCart(String title) {
		Intent intent = new Intent();
		//将详情界面的信息，传递给加入购物车的界面，并设置标题
		intent.putExtra("titleflag", title);
		if (product != null) {
			intent.putExtra("product", product);
		}
		if (clusterList != null && !clusterList.isEmpty()) {
			intent.putParcelableArrayListExtra("colorList",
					(ArrayList<ClusterBean>) clusterList);
		}
		if (versionList != null && !versionList.isEmpty()) {
			intent.putParcelableArrayListExtra("versionList",
					(ArrayList<ClusterBean>) versionList);
		}
		if (colorVersionList != null && !colorVersionList.isEmpty()) {
			intent.putParcelableArrayListExtra("colorVersionList",
					(ArrayList<ColorVersionBean>) colorVersionList);
		}

		if (smallList != null && !smallList.isEmpty()) {
			intent.putParcelableArrayListExtra("smallList",
					(ArrayList<SmallProduct>) smallList);
			// The prices travel only together with a bundle list.
			intent.putExtra("primaryPrice", primaryPrice);
			intent.putExtra("savePrice", savePrice);
		}
		if (accessoryList != null && !accessoryList.isEmpty()) {
			intent.putParcelableArrayListExtra("accessoryList",
					(ArrayList<AccessoryProduct>) accessoryList);
		}
		intent.setClass(CargoDetailActivity.this,
				AddShopCartActivity.class);
		// onActivityResult switches on the result code, so the reply is recognised by result code
		// 100 rather than by this request code.
		startActivityForResult(intent, 100);
	}

	/**
	 * 防快速点击
	 * @return
	 */
	public static boolean isRapidClick() {  
		long nowTime = System.currentTimeMillis();  
		long diffTime = nowTime - lastClickTime;  
		if (0 < diffTime && diffTime < 500) {  
			return true;  
		}
		lastClickTime = nowTime;  
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isDestroyed = false;
		startFromYunxin = getIntent().getBooleanExtra("startFromYunxin", false);
		LogUtil.logInfo("CargoDetailActivity", "isStartFromYunxin : " + startFromYunxin);
		isShare = getIntent().getBooleanExtra("isShare", true);
		initViews();
		setBottomTabVisible(false);
		initData();
	}

	@Override
	protected void onDestroy() {
		isDestroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 判断切换城市之后，当前城市和之前的城市是否不一样，如果不一样重新拉去数据
		String currentCityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
		LogUtil.logMessage2(this, "mCity = " + currentCityCode);
		if (!cityCode.equals(currentCityCode)) {
			refreshTabs();
			loadProductData(true);
		}
	}

	/**
	 * 返回键监听
	 */
	@Override
	public boolean handleBackKey() {
		handleBack();
		finish();
		return true;
	}

	/**
	 * Sends an add request with "6", the product id, rush group id, city code and supplier code;
	 * the reply goes to handler.
	 */
	void requestRushBuy(Product state) {
		AddressSaveProcessor addShoppingCartRequest = new AddressSaveProcessor(handler);
		parseWithParams(addShoppingCartRequest, "6", state.getProductId(),
				state.rushInfo.getId(), state.getCityCode(), state.getSupplierCode());
		showLoadingOverlay();
	}

	public String getWapViewType() {
		return wapViewType;
	}

	/**
	 * The same pattern with "5", the group id and the supplier code; product must already be
	 * loaded.
	 */
	void requestGroupInfo(String id) {
		// 请求团购商品
		AddressSaveProcessor process = new AddressSaveProcessor(handler);
		parseWithParams(process, "5", id, product.getSupplierCode());
		showLoadingOverlay();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
			case 100:
				// Result code 100 requires a non-null data Intent.
				String productId = data.getStringExtra("productId");
				String productCode = data.getStringExtra("productCode");
				String newCityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
				if (((productCode != null && !productCode.equals(product.getProductCode())) && (productId != null && !productId.equals(product.getProductId())))
						|| !cityCode.equals(newCityCode)) {
					if (!cityCode.equals(newCityCode)) {
						// A city change also sets needRefresh, so handleBack later tells a
						// mixsearch caller to refresh its list.
						markCityChanged();
					}
					cityCode = newCityCode;
					this.productCode = productCode;
    				this.productId = productId;
    				productController.cancel();
    				refreshTabs();
    				loadProductData(true);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Receives the replies from every loader and request started here; as a field initializer it
	 * exists before onCreate and initData hand it out.
	 */
	Handler handler = new CargoDetailHandler(this);

	boolean isDestroyed = false;

	private boolean needRefresh = false;

	/**
	 * Does not finish; both callers do that afterward. The branch is chosen by pageType and flags.
	 * A rush screen opened from a widget goes to the tab home with clear-top; mixsearch returns
	 * RESULT_OK, with isRefresh after a city change; barcode entry reopens the scanner when any
	 * network info exists; a rush screen with needResult returns RESULT_OK; turnByDm navigates
	 * back. A rush screen also posts message 29184 to handler one second later.
	 */
	public void handleBack() {
		if (isRush) {
			handler.sendEmptyMessageDelayed(29184, 1000);
		}
		Intent intent = new Intent();
		if (isRush && "isfromwidget".equals(pageType)) {
			intent.setAction("com.mivaro.mobile.ebuy.cloud.tabChanedHome");
			intent.setClass(CargoDetailActivity.this,
					SuningTabActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if ("mixsearch".equals(pageType)) {
			if (needRefresh) {
				// 刷新商品列表页面
				intent.putExtra("isRefresh", true);
			}
			setResult(RESULT_OK, intent);
		} else if ("isFromBarcode".equals(pageType)) {
			// Only a non-null network info is required here, not a connected one.
			if (CommonUtils.getActiveNetworkInfo(this) != null) {
				intent.setClassName(this, CaptureActivity.class.getName());
				startActivity(intent);
			} else {
				showInfoDialogRes(R.string.no_internet);
			}
		} else if (isRush && needResult) {
			setResult(RESULT_OK, intent);
		} else if (turnByDm) {
	        navigateBack((String) null);
	    }
	}

	/**
	 * Returning false from both menu callbacks keeps the options menu from showing.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	public void setClusterList(ArrayList<ClusterBean> clusterList) {
		this.clusterList = clusterList;
	}

	public void setVersionList(ArrayList<ClusterBean> versionList) {
		this.versionList = versionList;
	}

	public void setColorVersionList(ArrayList<ColorVersionBean> colorVersionList) {
		this.colorVersionList = colorVersionList;
	}

	/**
	 * Mode 0 ignores the call. Example: in mode 1 after updateButtonState(2) and text "10:00", the
	 * button reads "我要团  10:00".
	 */
	public void setGroupButtonText(String text) {
		if (tabMode == 1) {
			groupBuyButton.setText(tabPrefix + text);
		} else if (tabMode == 2) {
			rushBuyButton.setText(tabPrefix + text);
		}
	}

	/**
	 * State 1 disables and state 2 enables the buttons. In group and rush modes it also sets
	 * tabPrefix, with 3 or 5 (and 4 in group mode only) marking the end. Other values change
	 * nothing. In mode 0 the second setTextColor call wins, so the parsed colour is used. The new
	 * prefix appears only at the next setGroupButtonText call.
	 */
	public void updateButtonState(int state) {
		if (tabMode == 0) {
			if (state == 1) {
				addCartButton.setEnabled(false);
				buyButton.setEnabled(false);
				addCartButton.setTextColor(getResources().getColor(R.color.tab_pressed));
				addCartButton.setTextColor(Color.parseColor("#909090"));
			} else if (state == 2) {
				addCartButton.setEnabled(true);
				buyButton.setEnabled(true);
				addCartButton.setTextColor(getResources().getColor(R.color.color_white));
				addCartButton.setTextColor(Color.parseColor("#825201"));
			}
		} else if (tabMode == 1) {
			if (state == 1) {
				tabPrefix = "即将开始  ";
				groupBuyButton.setEnabled(false);
			} else if (state == 2) {
				tabPrefix = "我要团  ";
				groupBuyButton.setEnabled(true);
			} else if (state == 3
					|| state == 4) {
				tabPrefix = "已结束  ";
				groupBuyButton.setEnabled(false);
			} else if (state == 5) {
				tabPrefix = "团购已结束";
				groupBuyButton.setEnabled(false);
			}
		} else if (tabMode == 2) {
			if (state == 1) {
				tabPrefix = "即将开始  ";
				rushBuyButton.setEnabled(false);
			} else if (state == 2) {
				tabPrefix = "我要抢  ";
				rushBuyButton.setEnabled(true);
			} else if (state == 3) {
				tabPrefix = "已结束  ";
				rushBuyButton.setEnabled(false);
			} else if (state == 5) {
				tabPrefix = "抢购已结束  ";
				rushBuyButton.setEnabled(false);
			}
		}
	}

	/**
	 * The count is shown exactly as given, with no parsing.
	 */
	public void setEvaluateCount(String concatSize) {
		evaluateTab.setText("评价(" + concatSize + ")");
	}

	/**
	 * Re-reads the city and district codes from preferences, with defaults. When checkNetwork()
	 * returns false it requests by productId (mode 0 also passes district and shop codes, other
	 * modes pass empty strings), else by barCode, else it shows the off-shelf dialog. When
	 * checkNetwork() returns true only the empty layout with its retry button is shown.
	 * offShelfDialog comes from initListeners, which initData runs before its first call.
	 */
	public void loadProductData(boolean showProgressDialog) {
		cityCode = EnvConfig.getInstance().getStringPreference("cityCode", "9173");
		districtCode = EnvConfig.getInstance().getStringPreference("districtCode", "11365");
		if (!checkNetwork()) {
			if (productId != null && !"".equals(productId)) {
				if (showProgressDialog) {
					showLoadingOverlay();
				}
				if (tabMode == 0) {
					productController.requestCart(cityCode, productCode,
							productId, districtCode, shopCode);
				} else {
					productController.requestCart(cityCode, productCode,
							productId, "", "");
				}
			} else if (barCode != null && !"".equals(barCode)) {
				productController.requestProduct(barCode, cityCode);
				if (showProgressDialog) {
					showLoadingOverlay();
				}
			} else {
				DialogHelper.showDialogWithButtons(CargoDetailActivity.this,
						offShelfDialog, getResources().getString(
								R.string.prompt_info), "没有该商品或商品已下架！",
						getResources().getString(R.string.confirm_prompt), null);
			}
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	ManagedDialog sessionDialog;
	ManagedDialog offShelfDialog;

	/**
	 * The off-shelf dialog's confirm goes to BackBarcodeClickListener and the session dialog's to
	 * HomeBarcodeClickListener.
	 */
	public void initListeners() {
		View.OnClickListener cancelHomeOpt = new HomeBarcodeClickListener(this);
		View.OnClickListener confirmExitOpt = new BackBarcodeClickListener(this);
		sessionDialog = DialogHelper.createButtonDialog(
				CargoDetailActivity.this, cancelHomeOpt, null, null);
		offShelfDialog = DialogHelper.createButtonDialog(
				CargoDetailActivity.this, confirmExitOpt, null, null);
	}

	/**
	 * Must run first in onCreate. It reads turnByDm, sets the default tab titles with the first
	 * tab highlighted, disables the share layout, gives the three tab titles IndexClickListener
	 * with indexes 0 to 2, and sizes the indicator.
	 */
	public void initViews() {
		setContentView(R.layout.cloud_cargo_detail);
		titleBackLayout = (LinearLayout) findViewById(R.id.layout_cloud_detail_title_left);

		turnByDm = getIntent().getBooleanExtra("turnByDm", false);
		shareLayout = (RelativeLayout) findViewById(R.id.layout_cloud_detail_title_sell);
		titleText = (TextView) findViewById(R.id.tv_cloud_detail_title);
		baseInfoTab = (TextView) findViewById(R.id.tv_cloud_detail_tab1);
		introTab = (TextView) findViewById(R.id.tv_cloud_detail_tab2);
		evaluateTab = (TextView) findViewById(R.id.tv_cloud_detail_tab3);
		viewPager = (WebViewPager) findViewById(R.id.vp_cloud_detail_content);
		ordinarilyTabLayout = (LinearLayout) findViewById(R.id.layout_cloud_detail_bottom);
		addCartButton = (Button) findViewById(R.id.bt_cloud_detail_add_cart);
		buyButton = (Button) findViewById(R.id.bt_cloud_detail_buy);
		groupBuyButton = (Button) findViewById(R.id.cloud_detail_group_buy_btn);
		rushBuyButton = (Button) findViewById(R.id.cloud_detail_rush_buy_btn);
		retryButton = (CompButton) findViewById(R.id.bt_detail_empty_retry);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_detail_empty);
		shareLayout.setVisibility(isShare ? View.VISIBLE : View.GONE);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("商品详情");
		baseInfoTab.setText("基本信息");
		introTab.setText("商品介绍");
		evaluateTab.setText("评价（0）");
		baseInfoTab.setTextColor(getResources().getColor(R.color.tab_pressed));
		introTab.setTextColor(getResources().getColor(R.color.tab_not_pressed));
		evaluateTab.setTextColor(getResources()
				.getColor(R.color.tab_not_pressed));
		shareLayout.setEnabled(false);
		baseInfoTab.setOnClickListener(new IndexClickListener(this, 0));
		introTab.setOnClickListener(new IndexClickListener(this, 1));
		evaluateTab.setOnClickListener(new IndexClickListener(this, 2));
		shareLayout.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		groupBuyButton.setOnClickListener(this);
		rushBuyButton.setOnClickListener(this);
		titleBackLayout.setOnClickListener(this);
		retryButton.setOnClickListener(this);
		initTabIndicator();
	}

	public List<ColorVersionBean> getColorVersionList() {
		return colorVersionList;
	}

	public Product getProduct() {
		return product;
	}

	public boolean isFromDetail() {
		return fromDetail;
	}

	/**
	 * Hosts the tab pages' activities, made on first use (this screen is no ActivityGroup).
	 */
	LocalActivityManager getLocalActivityManager() {
		if (activityManager == null) {
			activityManager = new LocalActivityManager(this, true);
			activityManager.dispatchCreate(null);
		}
		return activityManager;
	}

	@Override
	protected void onPause() {
		super.onPause();
		LogUtil.logMessage2(this, " onPause ");
		if (isLoaded) {
			touchTabActivity(currentTabIndex);
			try {
				if (barCode != null && !"".equals(barCode) && isSupportedAdType) {
					String key = "select * from table_browser_history where is_BarCode='1' order by _id desc";
					loadBrowserHistory(key, 1);
				}
				String key = "select * from table_browser_history where is_BarCode='0' order by _id desc";
				loadBrowserHistory(key, 0);
			} catch (SQLException e) {
				LogUtil.logMessage2(this, "read DB ERROE");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_cloud_detail_add_cart:
			if (product.isSubProductCanAdd()) {
				checkAddCart();
			} else {
				openAddShopCart("加入购物车");
			}

			break;
		case R.id.bt_cloud_detail_buy:
			if (product.isSubProductCanAdd()) {
				NetworkInfo mNetworkInfo = CommonUtils
						.getActiveNetworkInfo(this);
				if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
					if (UserSessionManager.getInstance().getUserId() != null) {
						submitGroupBuy();
					} else {
						AccountUtils.syncAccount(this, handler);
					}
				} else {
					showInfoDialogRes(R.string.no_internet);
				}
			 } else {
			 	openAddShopCart("立即购买");
			 }
			break;
		case R.id.cloud_detail_group_buy_btn:
			checkLoginThenBuy();
			break;
		case R.id.cloud_detail_rush_buy_btn:
			addToCart();
			break;
		case R.id.layout_cloud_detail_title_left:
			// 返回键监听
			handleBack();
			finish();
			break;
		case R.id.layout_cloud_detail_title_sell:
			// Share ignores rapid repeat taps and does nothing before the product is loaded.
			if (isRapidClick()) {
				break;
			}
			if (product == null || !isLoaded) {
				break;
			}
			// The share image is built from the product code at size "400", and the link uses
			// bookCode, which updateProductInfo sets.
			String imageUrl = ImageUrlBuilder.buildSizedImageUrl(product
					.getProductCode(), 1, "400");
			ShareDialog dialog = ShareUtils.createShareDialog(this, 2);
			dialog.setShareContent(true, product.getProductName(), imageUrl);
			String linkUrl = "http://m.mall.example/emall/snmwprd_10052_"
					+ bookCode + "_" + product.getProductId() + "_.html";
			dialog.setLinkUrl(linkUrl);
			dialog.setShareTitle(product.getProductFeature());
			dialog.setProduct(product);
			// For a logged-in user, options 0 and 2 are hidden.
			if (ProductShareDialog.isLoggedIn()) {
				dialog.hideOption(0);
				dialog.hideOption(2);
			}
			break;
		case R.id.bt_detail_empty_retry:
			emptyLayout.setVisibility(View.GONE);
			loadProductData(true);
			break;
		default:
			break;
		}
	}

	/**
	 * 团购下单
	 */
	public void submitGroupBuy() {
		 // 先清除购物车中所有商品的选中状态
		 EditShoppingcartDao.getInstance().updateIsCheckedAll("0");
		 String packageType = "0";
		 if (productController.getProduct().getPackageType()
		 		.equals("1")) {
			 if (!isAllAccessoryUnchecked()) {
				 packageType = "1";
				 productController.getProduct().setmAccessoryList(accessoryList);
			 }
		 } else if (productController.getProduct().getPackageType()
		 		.equals("2")) {
			 packageType = "2";
			 productController.getProduct().setmSmallList(smallList);
		 }
		 balanceRequest = new BalanceInfoLoader(handler, true, 
				 productController.getProduct(), packageType);
		 if (!TextUtils.isEmpty(product.getSupplierCode())) {
			 balanceRequest.requestBalance("1");
		 } else {
			 balanceRequest.requestBalance("0");
		 }
		 showLoadingOverlay();
	}

	public String getActId() {
		return actId;
	}

	/**
	 * 刷新活动tab
	 */
	public void refreshTabs() {
		LocalActivityManager localActivityManager = getLocalActivityManager();
		((BaseInfoActivity) localActivityManager.getActivity(pageTags.get(0))).setNeedsRefresh(true);
		((DetailIntroductionsActivity) localActivityManager.getActivity(pageTags.get(1))).setNeedsLoad(true);
		((EvaluateActivity) localActivityManager.getActivity(pageTags.get(2))).setNeedsRefresh(true);
	}

	/**
	 * Only hides the loading overlay.
	 */
	public void refreshPages() {
		hideLoadingOverlay();
	}

	public void markCityChanged() {
		needRefresh = true;
	}

	public boolean isComeFromSellerList() {
		return comeFromSellerList;
	}

	/**
	 * 更新页面tab
	 */
	public void updateProductInfo() {
		cityCode = product.getCityCode();
		districtCode = product.getDistrictCode();
		productCode = product.getProductCode();
		productId = product.getProductId();
		shopCode = product.getShopCode();
		if (product.isABook()) {
			bookCode = "22001";
		} else {
			bookCode = "10051";
		}
		// The guard keeps a reload from starting the tab activities or rebuilding the pager a
		// second time.
		if (firstLoad) {
			firstLoad = false;
			pageViews = new ArrayList<View>();
			pageTags = new ArrayList<String>();
			Intent intent;
			if (tabMode == 0) {
				intent = new Intent(this, OrdinarilyInfoActivity.class);
				pageViews.add(startTabActivity("OrdinarilyInfoActivity", intent));
				pageTags.add("OrdinarilyInfoActivity");
				ordinarilyTabLayout.setVisibility(View.VISIBLE);
				groupBuyButton.setVisibility(View.GONE);
				rushBuyButton.setVisibility(View.GONE);
			} else if (tabMode == 1) {
				intent = new Intent(this, GroupInfoActivity.class);
				pageViews.add(startTabActivity("GroupInfoActivity", intent));
				pageTags.add("GroupInfoActivity");
				groupBuyButton.setVisibility(View.VISIBLE);
				ordinarilyTabLayout.setVisibility(View.GONE);
				rushBuyButton.setVisibility(View.GONE);
			} else if (tabMode == 2) {
				intent = new Intent(this, RushBuyInfoActivity.class);
				pageViews.add(startTabActivity("RushBuyInfoActivity", intent));
				pageTags.add("RushBuyInfoActivity");
				groupBuyButton.setVisibility(View.GONE);
				ordinarilyTabLayout.setVisibility(View.GONE);
				rushBuyButton.setVisibility(View.VISIBLE);
			}
			intent = new Intent(this, DetailIntroductionsActivity.class);
			pageViews.add(startTabActivity("DetailIntroductionsActivity", intent));
			pageTags.add("DetailIntroductionsActivity");

			intent = new Intent(this, EvaluateActivity.class);
			pageViews.add(startTabActivity("EvaluateActivity", intent));
			pageTags.add("EvaluateActivity");

			pagerAdapter = new ViewListPagerAdapter(pageViews);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(0);
			viewPager.setOnPageChangeListener(new CargoDetailPageListener(this));
		}
		LocalActivityManager localActivityManager = getLocalActivityManager();
		if (localActivityManager != null && pageTags != null
				&& pageTags.size() > currentTabIndex) {
			((BaseInfoActivity) localActivityManager.getActivity(pageTags
					.get(0))).setViewPager(viewPager);
			Activity selectedActivity = localActivityManager.getActivity(pageTags.get(currentTabIndex));
			if (selectedActivity instanceof TabRefreshCallback) {
				((TabRefreshCallback) selectedActivity).onFinish();
			}
			((EvaluateActivity) localActivityManager.getActivity(pageTags.get(2)))
					.fetchProduct();
		}
	}
}
