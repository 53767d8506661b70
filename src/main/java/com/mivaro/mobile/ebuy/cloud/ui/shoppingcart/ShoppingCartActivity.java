/*
 * Shopping cart screen: it shows the locally stored cart as an expandable list of product groups
 * and lets the user check, merge or delete items and start checkout. Each edit writes through the
 * EditShoppingcartDao singleton and then calls refreshCart. refreshCart raises the busy overlay
 * and asks CartPackageHandler to reload into the ShoppingCartData instance, which is shared with
 * the adapter; the activity's Handler is passed to that loader, to BalanceInfoLoader and to the
 * adapter. Checkout runs through onSettleClick, which checks login, checked items, seller mix and
 * row and quantity limits before BalanceInfoLoader requests the balance. The isBusy flag is set by
 * showLoadingOverlay and cleared by hideLoadingOverlay, and while it is set, refreshes and check
 * changes are dropped.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import com.actionbarsherlock.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.SuningEBuyActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.ui.component.CompTabBottomActivity;
import com.mivaro.mobile.ebuy.cloud.checkout.BalanceInfoLoader;
import com.mivaro.mobile.ebuy.cloud.checkout.CartPackageHandler;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceShopInfo;
import com.mivaro.mobile.ebuy.cloud.ui.component.LoadingView;
import com.mivaro.mobile.ebuy.cloud.ui.goodsdetail.CargoDetailActivity;
import com.mivaro.mobile.ebuy.cloud.ui.logon.LoginPanel;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 购物车主Activity
 */
public class ShoppingCartActivity extends SuningEBuyActivity {

    /**
     * Static, so it is shared by every instance of this screen; initViews and onResume store the
     * button of the current one here.
     */
    private static Button checkoutButton;
    /**
     * Shared by every instance because it is static; getCartFlag hands it to the cart loader as
     * the first request argument, and it stays "0" until setCartFlag changes it.
     */
    private static String cartFlag = "0";
    /**
     * Rows are List<Product> groups taken from cartData, and it carries headerView as a list
     * header.
     */
    ExpandableListView cartListView;
    /**
     * 用户登录页面
     */
    LinearLayout loginLayout;
    /**
     * 除去登录界面外内容
     */
    LinearLayout cartContentLayout;
    /**
     * refreshCart resets the layout to a bare content view whenever resumed is false, and onPause
     * sets it back to false.
     */
    boolean resumed, cartLoaded, hasErrorProducts, hasWarnProducts;
    /**
     * Holds the same-city tip and the promotion row, so those views are found through it rather
     * than through the activity layout.
     */
    private View headerView;
    /**
     * Read from the "activity_from" extra in onResume; the value "storehome" makes the back key
     * finish this screen.
     */
    private String fromActivity;
    /**
     * Set by setProblemLists and read by checkoutAndSettle; null or empty means there is nothing
     * to warn about.
     */
    List<Product> errorProducts, warnProducts;
    LinearLayout emptyLayout, promotionLayout, checkoutLayout;
    Button settleButton;
    private LoadingView loadingView;
    private TextView deleteText, collectText, promotionText;
    TextView totalPriceText, shipPriceText, tipText, sameCityTip, priceText;
    /**
     * Set only by showLoadingOverlay and cleared only by hideLoadingOverlay; while true,
     * refreshCart, updateItemChecked and updateGroupChecked return without doing anything.
     */
    boolean isBusy = false;
    /**
     * 消息Handler， 处理跟UI交互的消息
     */
    Handler handler = new CartMessageHandler(this);
    /**
     * 单击事件
     */
    private View.OnClickListener clickListener = new CartClickListener(this);
    /**
     * A single instance shared with cartAdapter and cartRequest, so reloads that fill it are what
     * the list displays.
     */
    ShoppingCartData cartData = new ShoppingCartData();
    /**
     * 购物车内容适配器
     */
    ShoppingCartAdapter cartAdapter;
    /**
     * Field initializers run in declaration order, so handler and cartData are already set here;
     * moving this line above them would pass nulls to the loader.
     */
    private CartPackageHandler cartRequest = new CartPackageHandler(handler, cartData);
    /**
     * Also read directly in openTransportAddress for userPayAllPrice, totalShipPrice and powerFlag
     * after a balance request.
     */
    private BalanceInfoLoader settleHelper = new BalanceInfoLoader(this, handler);
    private LoginPanel loginView;
    Button screenCheckoutButton;

    /**
     * Writes the static slot, which onResume and initViews fill with this screen's button and
     * onDestroy clears.
     */
    public static void setCheckoutButton(Button checkoutButton) {
        ShoppingCartActivity.checkoutButton = checkoutButton;
    }

    /**
     * Replaced on every delete or checkout prompt, so only the dialog built last is referenced
     * here.
     */
    private ManagedDialog confirmDialog;

    /**
     * 更新商品的各种状态 商品选中、已选中、
     */
    void updateItemChecked(List<Object> cartList, int groupPos, int childPos, String chooseFlag) {
        // An out-of-range group or child position raises IndexOutOfBoundsException, which is
        // caught and ignored, so the tap has no effect.
        try {
            // A tap that arrives while a load is in progress is dropped rather than queued.
            if (!isBusy) {
                Product item = (Product) ((List) cartList.get(groupPos)).get(childPos);
                // Shows the item's error text as a toast whenever it has one, and still goes on to
                // update the flag.
                if (!TextUtils.isEmpty(item.getErrorDesc()) && "1".equalsIgnoreCase("1")) {
                    Toast.makeText(this, item.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }
                // The row is matched by its special flag, package type, position and supplier
                // code, so all of these must come from the same cart row.
                EditShoppingcartDao.getInstance().updateCartChecked(item, chooseFlag, item.getSpecial(),
                        item.getPackageType(), item.getProductPosition(), item.getSupplierCode());
                // Every change is followed by a full reload so that totals and grouping come from
                // the stored cart.
                refreshCart("false");
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * 更新整组商品的选中状态
     */
    void updateGroupChecked(List<Object> cartList, int groupPos, String chooseFlag) {
        // A bad group index is swallowed in the same way as in updateItemChecked.
        try {
            if (!isBusy) {
                List<Product> group = (List<Product>) cartList.get(groupPos);
                int size = group.size();
                // Every product in the group gets the same flag, and only one reload follows,
                // after the loop.
                for (int i = 0; i < size; i++) {
                    EditShoppingcartDao.getInstance().updateCartChecked(group.get(i), chooseFlag,
                            group.get(i).getSpecial(), group.get(i).getPackageType(),
                            group.get(i).getProductPosition(), group.get(i).getSupplierCode());
                }
                refreshCart("false");
            }
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * 将未勾选的同一商品数量合并到已勾选的商品中
     *
     * @param cartList 购物车
     */
    void mergeCartProducts(List<Product> cartList, String isChecked) {
        // A null or empty list skips the merge, but the cart is still refreshed at the end.
        if (cartList != null && cartList.size() > 0) {
            int size = cartList.size();
            for (int i = 0; i < size; i++) {
                // Only products that already have a row in the given checked state are merged; the
                // match uses product id, city, package type, accessory id and supplier code.
                if (EditShoppingcartDao.getInstance().queryProductIsExit(
                        "table_product", cartList.get(i).getProductId(),
                        cartList.get(i).getCityCode(), cartList.get(i).getPackageType(),
                        isChecked, cartList.get(i).getAccessoryVerifyId(),
                        cartList.get(i).getSupplierCode())) {
                    // Stays 0 when there is no unchecked twin, so the checked row keeps the
                    // product's own quantity.
                    int unChecked = 0;
                    String productPosition = EditShoppingcartDao.getInstance().getProductPosition(
                            "table_product", cartList.get(i).getProductId(),
                            cartList.get(i).getCityCode(), cartList.get(i).getPackageType(),
                            isChecked, cartList.get(i).getAccessoryVerifyId(), cartList.get(i).getSupplierCode());
                    // Looks for an unchecked ("0") row of the same product; this existence check
                    // passes an empty supplier code, while the lookups that follow pass the
                    // product's own.
                    if (EditShoppingcartDao.getInstance().queryProductIsExit(
                            "table_product", cartList.get(i).getProductId(),

                            cartList.get(i).getCityCode(), cartList.get(i).getPackageType(), "0",
                            cartList.get(i).getAccessoryVerifyId(), "")) {

                        String unproductPosition = EditShoppingcartDao.getInstance()
                                .getProductPosition("table_product",
                                        cartList.get(i).getProductId(), cartList.get(i).getCityCode(),
                                        cartList.get(i).getPackageType(), "0",
                                        cartList.get(i).getAccessoryVerifyId(),
                                        cartList.get(i).getSupplierCode());
                        // Reads the twin's quantity before deleting it, because the row is gone
                        // after the delete.
                        unChecked = EditShoppingcartDao.getInstance().getProductNum(
                                "table_product", cartList.get(i), "0",
                                cartList.get(i).getPackageType(), cartList.get(i).getAccessoryVerifyId(),
                                unproductPosition, cartList.get(i).getSupplierCode());

                        EditShoppingcartDao.getInstance().delProduct(
                                "table_product", cartList.get(i).getProductId(),
                                cartList.get(i).getCityCode(), "0", cartList.get(i).getPackageType(),
                                null, unproductPosition, cartList.get(i).getSupplierCode());
                    }
                    // The product's goods number must parse as a decimal integer; for example "3"
                    // with an unchecked twin of 2 gives mergeNum "5".
                    String mergeNum = String.valueOf(Integer.valueOf(cartList.get(i).getShoppingGoodsNum())
                            + unChecked);
                    LogUtil.logMessage(this, "mergeNum==============>" + mergeNum);
                    // Writes the summed quantity back to the checked row found earlier at
                    // productPosition.
                    EditShoppingcartDao.getInstance().updateProductNum(
                            "table_product", cartList.get(i), mergeNum, isChecked,
                            cartList.get(i).getPackageType(), null, productPosition, true,
                            cartList.get(i).getSupplierCode());
                }
            }
        }
        refreshCart("false");
    }

    /**
     * 选择收货地址打开页面
     */
    void openTransportAddress(List<BalanceShopInfo> balanceList, List<Object> checkList) {
        // Both city values stay empty when there are no checked groups, and they are then left out
        // of the intent.
        String cityName = "";
        String cityCode = "";
        Intent intent = new Intent();
        if (checkList != null && checkList.size() > 0) {
            // An empty userPayAllPrice means no balance has been computed, so the cart total is
            // sent as the order price; otherwise the computed prices are formatted and any commas
            // are stripped before being sent.
            if (TextUtils.isEmpty(settleHelper.userPayAllPrice)) {
                intent.putExtra("orderPrice", cartData.getTotalPrice());
            } else {
                intent.putExtra("totalShipPrice", CommonUtils.formatPrice(settleHelper.totalShipPrice)
                        .replace(",", ""));
                intent.putExtra("orderPrice", CommonUtils.formatPrice(settleHelper.userPayAllPrice)
                        .replace(",", ""));
            }

            int size2 = checkList.size();
            if (size2 > 0) {
                // Seeded from the first product of the first group, which must exist; the loop
                // below overwrites it with each checked product, so the last checked product in
                // iteration order decides the city.
                cityName = ((Product) ((List) checkList.get(0)).get(0)).getCityName();
                cityCode = ((Product) ((List) checkList.get(0)).get(0)).getCityCode();
                for (int x = 0; x < size2; x++) {
                    List<Product> eachList = (List<Product>) checkList.get(x);
                    int tsize = eachList.size();
                    for (int y = 0; y < tsize; y++) {
                        if (eachList.get(y).getChooseFlag().equals("1")) {
                            cityName = eachList.get(y).getCityName();
                            cityCode = eachList.get(y).getCityCode();
                        }
                    }
                }
                intent.putExtra("cityName", cityName);
                intent.putExtra("cityCode", cityCode);
            }
        }
        // powerFlag and the balance list are always sent, even when checkList is null or empty.
        intent.putExtra("powerFlag", settleHelper.powerFlag);
        intent.setClass(this, GoodsTransportAddressInfoActivity.class);
        // The cast requires the caller to pass an ArrayList; any other List type throws
        // ClassCastException.
        intent.putParcelableArrayListExtra("balanceShopInfo", (ArrayList<BalanceShopInfo>) balanceList);
        startActivity(intent);
    }

    /**
     * 更新页面状态
     *
     * @param attrList 购物车商品列表
     */
    boolean updateEmptyState(List<Map<String, Object>> attrList) {
        // Returns true only when the list is null or empty, despite the variable's name.
        boolean isLoggedIn = false;
        if (attrList != null && attrList.size() > 0) {
            checkoutLayout.setVisibility(View.VISIBLE);
            // Whether the promotion row appears then depends on cartData's coupon code.
            updatePromotion();
            cartListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
        } else {
            checkoutLayout.setVisibility(View.INVISIBLE);
            promotionLayout.setVisibility(View.GONE);
            cartListView.setVisibility(View.GONE);
            // A logged-out user who is looking at the login panel does not get the empty-cart view
            // shown over it.
            if (UserSessionManager.getInstance().getUserId() == null && loginLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.INVISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            isLoggedIn = true;
        }
        return isLoggedIn;
    }

    /**
     * 按产品ID、产品属性ID删除商品
     */
    final void deleteProduct(List<Product> eachProductList, int position) {
        // The package type decides which tables are touched: "0" removes one product row, "1" and
        // "2" also remove the package's member rows, "1_in" removes a row from table_package, and
        // "2_in" breaks up the parent package; any other value deletes nothing.
        if (eachProductList.get(position).getPackageType().equals("0")) {
            EditShoppingcartDao.getInstance().delProduct("table_product",
                    eachProductList.get(position).getProductId(), eachProductList.get(position).getCityCode(),
                    eachProductList.get(position).getSpecial(), eachProductList.get(position).getPackageType(),
                    null, eachProductList.get(position).getProductPosition(),
                    eachProductList.get(position).getSupplierCode());
        }
        if (eachProductList.get(position).getPackageType().equals("1")) {
            // For type "1" the member rows are keyed by the accessory id, whereas type "2" below
            // keys them by the product id.
            EditShoppingcartDao.getInstance().delProduct("table_product",
                    eachProductList.get(position).getProductId(), eachProductList.get(position).getCityCode(),
                    eachProductList.get(position).getSpecial(), eachProductList.get(position).getPackageType(),
                    eachProductList.get(position).getAccessoryVerifyId(),
                    eachProductList.get(position).getProductPosition(),
                    eachProductList.get(position).getSupplierCode());
            EditShoppingcartDao.getInstance().delProductOfPack(
                    eachProductList.get(position).getAccessoryVerifyId(),
                    eachProductList.get(position).getCityCode(),
                    eachProductList.get(position).getProductPosition());
        }
        if (eachProductList.get(position).getPackageType().equals("2")) {
            EditShoppingcartDao.getInstance().delProduct("table_product",
                    eachProductList.get(position).getProductId(), eachProductList.get(position).getCityCode(),
                    eachProductList.get(position).getSpecial(), eachProductList.get(position).getPackageType(),
                    null, eachProductList.get(position).getProductPosition(),
                    eachProductList.get(position).getSupplierCode());
            EditShoppingcartDao.getInstance().delProductOfPack(
                    eachProductList.get(position).getProductId(),
                    eachProductList.get(position).getCityCode(),
                    eachProductList.get(position).getProductPosition());
        }
        if (eachProductList.get(position).getPackageType().equals("1_in")) {
            EditShoppingcartDao.getInstance().delProduct("table_package",
                    eachProductList.get(position).getProductId(), eachProductList.get(position).getCityCode(),
                    eachProductList.get(position).getSpecial(), eachProductList.get(position).getPackageType(),
                    eachProductList.get(position).getAccessoryVerifyId(),
                    eachProductList.get(position).getProductPosition(),
                    eachProductList.get(position).getSupplierCode());
        }
        if (eachProductList.get(position).getPackageType().equals("2_in")) {
            String parentId = eachProductList.get(position).getParentId();
            // Without a parent id nothing is deleted for a "2_in" item.
            if (null != parentId && !"".equals(parentId)) {
                // Fetches all members of the parent package at the same city and position,
                // including the one being removed.
                List<Product> ProductList = EditShoppingcartDao.getInstance()
                        .queryAllSmallPack(parentId, eachProductList.get(position).getCityCode(),
                                eachProductList.get(position).getProductPosition());
                int len = ProductList.size();
                for (int i = 0; i < len; i++) {
                    // Each remaining member is re-inserted into the cart on its own with flag "0",
                    // so only the chosen member disappears when the package is split.
                    if (!ProductList.get(i).getProductId()
                            .equals(eachProductList.get(position).getProductId())) {
                        EditShoppingcartDao.getInstance().insertCart(ProductList.get(i), "0",
                                ProductList.get(i).getPackageType(), null, null, "");
                    }
                }
                // Removes the parent as a type "2" row and then its member rows, in the same way
                // as deleting a whole "2" package.
                EditShoppingcartDao.getInstance().delProduct("table_product", parentId,
                        eachProductList.get(position).getCityCode(),
                        eachProductList.get(position).getSpecial(), "2", null,
                        eachProductList.get(position).getProductPosition(),
                        eachProductList.get(position).getSupplierCode());
                EditShoppingcartDao.getInstance().delProductOfPack(parentId,
                        eachProductList.get(position).getCityCode(),
                        eachProductList.get(position).getProductPosition());
            }
        }
    }

    public static void setCartFlag(String cartFlag) {
        ShoppingCartActivity.cartFlag = cartFlag;
    }

    /**
     * 结算按钮
     */
    final void checkoutAndSettle(String alertStatus) {
        // The confirm button runs BatchActionClickListener and the cancel button runs
        // EmptyClickListener; the dialog is built before the checks and is only shown if problem
        // items exist.
        final BatchActionClickListener batchListener = new BatchActionClickListener(this);
        confirmDialog = DialogHelper.createButtonDialog(ShoppingCartActivity.this, batchListener, new EmptyClickListener(ShoppingCartActivity.this), null);
        // Error products take precedence: when both lists are non-empty, only the error list is
        // shown and the method returns.
        if (null != errorProducts && errorProducts.size() > 0) {
            hasErrorProducts = true;
            String statusmsg = "";
            int statusSize = errorProducts.size();
            // Each named item adds "name:reason" and a newline; unnamed items are skipped. For
            // example, error items A ("out of stock") and one without a name give "A:out of
            // stock\n" followed by the continue-at-original-price question.
            for (int statusIndex = 0; statusIndex < statusSize; statusIndex++) {
                if (!TextUtils.isEmpty(errorProducts.get(statusIndex).getProductName())) {
                    statusmsg += errorProducts.get(statusIndex).getProductName() + ":"
                            + errorProducts.get(statusIndex).getErrorDesc() + "\n";
                }
            }
            DialogHelper.showDialogWithButtons(ShoppingCartActivity.this, confirmDialog, getResources().getString(R.string.warning),
                    statusmsg + "是否原价继续购买？", "确定", "取消");
            return;
        }
        if (null != warnProducts && warnProducts.size() > 0) {
            hasWarnProducts = true;
            String statusmsg = "";
            int statusSize = warnProducts.size();
            for (int statusIndex = 0; statusIndex < statusSize; statusIndex++) {
                if (!TextUtils.isEmpty(warnProducts.get(statusIndex).getProductName())) {
                    statusmsg += warnProducts.get(statusIndex).getProductName() + ":"
                            + warnProducts.get(statusIndex).getErrorDesc() + "\n";
                }
            }
            DialogHelper.showDialogWithButtons(ShoppingCartActivity.this, confirmDialog, getResources().getString(R.string.warning),
                    statusmsg + "是否原价继续购买？", "确定", "取消");
            return;
        }

        // Reached only when neither problem list has entries; a non-empty alertStatus clears both
        // problem flags and is shown as a toast, and otherwise a generic stock or order-check
        // warning is shown.
        if (alertStatus != null && alertStatus.length() > 0) {
            hasErrorProducts = false;
            hasWarnProducts = false;
            showToast(alertStatus);
        } else {
            showToast("商品中有库存不足或订单行检查失败等异常情况，请核对后再提交！");
        }

    }

    /**
     * 刷新购物车
     */
    final void refreshCart(String isMenu) {
        // Ignored while busy; showLoadingOverlay below sets isBusy, so a second call made before
        // hideLoadingOverlay does nothing.
        if (!isBusy) {
            // When the screen is not marked resumed, the login, promotion, empty view and both
            // buttons are hidden so the reload starts from a bare content layout.
            if (!resumed) {
                loginLayout.setVisibility(View.INVISIBLE);
                cartContentLayout.setVisibility(View.VISIBLE);
                promotionLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.INVISIBLE);
                settleButton.setVisibility(View.GONE);
                screenCheckoutButton.setVisibility(View.GONE);
            }
            sameCityTip.setVisibility(View.GONE);
            showLoadingOverlay();
            // The loader gets the shared cart flag and the caller's isMenu string; every caller in
            // this class passes "false".
            cartRequest.onResult(new String[]{getCartFlag(), isMenu});
        }
    }

    public static String getCartFlag() {
        return cartFlag;
    }

    public static Button getCheckoutButton() {
        return checkoutButton;
    }

    /**
     * 提示优惠券
     */
    final void updatePromotion() {
        // A non-empty coupon code is shown in the list header with an animation; otherwise the
        // promotion row is collapsed.
        if (!TextUtils.isEmpty(cartData.getCouponCode())) {
            promotionLayout.setVisibility(View.VISIBLE);
            promotionText.setText(cartData.getCouponCode());
            promotionText.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rehone_coupon));
        } else {
            promotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after setContentView, because every lookup here assumes the cart layout is
     * inflated.
     */
    private void initViews() {
        loadingView = (LoadingView) findViewById(R.id.load_view);
        settleButton = (Button) findViewById(R.id.btn_menu);
        screenCheckoutButton = (Button) findViewById(R.id.btn_checkout);
        // Publishes this screen's checkout button through the static slot, so code outside the
        // activity can reach it.
        setCheckoutButton(screenCheckoutButton);
        settleButton.setOnClickListener(clickListener);
        screenCheckoutButton.setOnClickListener(clickListener);

        loginLayout = (LinearLayout) findViewById(R.id.cart_login_layout);
        loginLayout.setVisibility(View.GONE);
        loginView = new LoginPanel(this);
        loginLayout.addView(loginView.getContentView());

        cartContentLayout = (LinearLayout) findViewById(R.id.cart_content_layout);
        totalPriceText = (TextView) findViewById(R.id.txt_total);
        priceText = (TextView) findViewById(R.id.txt_price);
        shipPriceText = (TextView) findViewById(R.id.txt_ship);
        tipText = (TextView) findViewById(R.id.txt_tip);
        checkoutLayout = (LinearLayout) findViewById(R.id.layout_checkout);
        checkoutLayout.setVisibility(View.GONE);
        // Tapping the checkout bar runs ExpandToggleClickListener, which is separate from the
        // shared clickListener.
        checkoutLayout.setOnClickListener(new ExpandToggleClickListener(this));
        cartListView = (ExpandableListView) findViewById(R.id.exlv_goods);
        // Inflated without a parent, and the tip and promotion views are found inside it before it
        // is attached as the list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.divide_tip_list_head, null);
        sameCityTip = (TextView) headerView.findViewById(R.id.txt_warn);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_empty);
        promotionLayout = (LinearLayout) headerView.findViewById(R.id.layout_promotion);
        promotionText = (TextView) headerView.findViewById(R.id.txt_promotion);
        cartListView.addHeaderView(headerView);
        deleteText = (TextView) findViewById(R.id.txt_delete);
        collectText = (TextView) findViewById(R.id.txt_collect);
        deleteText.setOnClickListener(clickListener);
        collectText.setOnClickListener(clickListener);
        // The adapter shares cartData and handler with the loader, which is how reloads reach the
        // list.
        cartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, cartData, handler);
        cartListView.setAdapter(cartAdapter);
    }

    /**
     * 结算按钮事件
     */
    final void onSettleClick() {
        // No user id means the login panel replaces the cart, and no balance request is made.
        if (TextUtils.isEmpty(UserSessionManager.getInstance().getUserId())) {
            loginLayout.setVisibility(View.VISIBLE);
            cartContentLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.INVISIBLE);
            checkoutLayout.setVisibility(View.INVISIBLE);
            promotionLayout.setVisibility(View.GONE);
            Toast.makeText(this, "请登录后填写结算信息！", Toast.LENGTH_SHORT).show();
            showLoginView();
        } else {
            int supplierNum = 0;
            int supplierCodeNum = 0;
            int supplierNullNum = 0;
            String isSupplier = "0";
            // The size check uses getGroupMaps but the loop walks getGroups, so both must describe
            // the same groups.
            if (cartData.getGroupMaps() != null && cartData.getGroupMaps().size() > 0) {
                int size1 = cartData.getGroups().size();
                for (int i = 0; i < size1; i++) {
                    List<Product> eachList = (List<Product>) cartData.getGroups().get(i);
                    int size2 = eachList.size();
                    for (int j = 0; j < size2; j++) {
                        // Only checked items are counted: supplierNum counts every checked item,
                        // supplierCodeNum those with a non-empty supplier code, and
                        // supplierNullNum those whose code is exactly "". A null code is counted
                        // in neither of the last two.
                        if (eachList.get(j).getChooseFlag().equals("1")) {
                            if (!TextUtils.isEmpty(eachList.get(j).getSupplierCode())) {
                                supplierCodeNum++;
                                isSupplier = "1";
                            }
                            if ("".equals(eachList.get(j).getSupplierCode())) {
                                supplierNullNum++;
                            }
                            supplierNum++;
                        }
                    }
                }
            }

            if (supplierNum == 0) {
                showLongToast("请勾选购物车中的商品后再去结算！");
            } else {
                // Mixing the two kinds is refused; for example two checked items with code "S1"
                // and one with "" give supplierCodeNum 2 and supplierNullNum 1, and the toast is
                // shown.
                if (supplierCodeNum != 0 && supplierNullNum != 0) {
                    showLongToast("抱歉，星河商品和第三方商家商品需要分开结算");
                } else {
                    // A row count of 50 is allowed and 51 is refused; the limit is checked before
                    // the per-item quantity limit.
                    int rowNum = EditShoppingcartDao.getInstance().getProductRowNum(true);
                    if (rowNum > 50) {
                        showToast("对不起，加入购物车中的商品行数不能超过50行！");
                        return;
                    }
                    boolean only = EditShoppingcartDao.getInstance().getProductOnlyNum();
                    if (only) {
                        showToast("对不起，已勾选的单个商品的数量不能超过99件！");
                    } else {
                        // isSupplier is "1" when any checked item has a supplier code; the overlay
                        // is raised after the request is sent, so later refreshes are blocked
                        // until it is hidden.
                        settleHelper.requestBalance(isSupplier);
                        showLoadingOverlay();
                    }
                }
            }
        }
    }

    final void updateCartBadge() {
        // A positive count is shown on the tab badge and zero hides it; a negative value leaves
        // the badge unchanged.
        int cartGoodsNums = EditShoppingcartDao.getInstance().queryProductNum();
        if (cartGoodsNums > 0) {
            CompTabBottomActivity.getTabActivity().getCartCountView().setVisibility(View.VISIBLE);
            CompTabBottomActivity.getTabActivity().getCartCountView().setText(String.valueOf(cartGoodsNums));
        } else if (cartGoodsNums == 0) {
            CompTabBottomActivity.getTabActivity().getCartCountView().setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the login panel and attaches cancel and done callbacks; it does not change any
     * layout visibility itself.
     */
    final void showLoginView() {
        loginView.refreshOnResume();
        loginView.setCancelListener(new ShoppingCartLogonHideCallback(this));
        loginView.setDoneListener(new ShoppingCartLogonSuccessCallback(this));
    }

    public void updateSameCityState(List<Object> checkList) {
        String cityName = "";
        // An empty list leaves the button and the tip unchanged.
        int size2 = checkList.size();
        if (size2 > 0) {
            for (int x = 0; x < size2; x++) {
                List<Product> eachList = (List<Product>) checkList.get(x);
                int tsize = eachList.size();
                for (int y = 0; y < tsize; y++) {
                    // break only leaves the inner loop, so cityName ends up taken from the first
                    // checked item of the last group that has one.
                    if (eachList.get(y).getChooseFlag().equals("1")) {
                        cityName = eachList.get(y).getCityName();
                        break;
                    }
                }
            }
            boolean isSameCity = true;
            for (int x = 0; x < size2; x++) {
                List<Product> eachList = (List<Product>) checkList.get(x);
                int tsize = eachList.size();
                for (int y = 0; y < tsize; y++) {
                    // Any checked item whose city differs from cityName disables the checkout
                    // button and shows the tip. For example, group 1 with a checked item in city X
                    // and group 2 with one in city Y give cityName Y, X mismatches, and checkout
                    // is disabled.
                    if (!cityName.equals(eachList.get(y).getCityName())
                            && eachList.get(y).getChooseFlag().equals("1")) {
                        screenCheckoutButton.setClickable(false);
                        screenCheckoutButton.setBackgroundResource(R.drawable.btn_gray);
                        sameCityTip.setVisibility(View.VISIBLE);
                        isSameCity = false;
                        break;
                    }
                }
            }
            // The button is re-enabled only when no mismatch was found, so a previous disabled
            // state is cleared here.
            if (isSameCity) {
                LogUtil.logMessage3(this, "isSameCity=======>" + isSameCity);
                screenCheckoutButton.setClickable(true);
                screenCheckoutButton.setBackgroundResource(R.drawable.selector_button_towhite);
                sameCityTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 打开商品详情
     */
    public void openProductDetail(List<Product> cartList, int groupNumber) {
        try {
            Intent intent = new Intent();
            intent.setClass(this, CargoDetailActivity.class);
            // groupNumber indexes the flat product list; an out-of-range value is logged and a
            // failure dialog is shown instead.
            intent.putExtra("productCode", cartList.get(groupNumber).getProductCode());
            intent.putExtra("cityCode", cartList.get(groupNumber).getCityCode());
            intent.putExtra("productId", cartList.get(groupNumber).getProductId());
            intent.putExtra("shopCode", cartList.get(groupNumber).getSupplierCode());
            intent.putExtra("finished", true);
            // Starts the detail page in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.logMessage2(this, e.getMessage());
            showInfoDialogRes(R.string.get_product_info_fail);
        }
    }

    /**
     * Stores the caller's lists as they are; checkoutAndSettle reads them later.
     */
    public void setProblemLists(List<Product> errorProducts, List<Product> warnProducts) {
        this.errorProducts = errorProducts;
        this.warnProducts = warnProducts;
    }

    @Override
    public void showLoadingOverlay() {
        // Pairs with hideLoadingOverlay; isBusy blocks refreshes until that call.
        isBusy = true;
        showInfoDialog("玩命加载中....");
    }

    /**
     * 删除确认框
     */
    void confirmDeleteProduct(List<Product> cartList, int groupNumber) {
        // A delete confirmation is only offered when the device reports a connected network;
        // otherwise a no-network dialog is shown.
        NetworkInfo networkInfo = CommonUtils.getActiveNetworkInfo(ShoppingCartActivity.this);
        if (null != networkInfo && networkInfo.isConnected()) {
            // The click listener captures the list and the index, so they must still be valid when
            // the user confirms.
            final ShoppingCartItemClickListener itemClick = new ShoppingCartItemClickListener(this, cartList, groupNumber);
            confirmDialog = DialogHelper.createButtonDialog(ShoppingCartActivity.this, itemClick, new ShoppingCartNoOpClickListener(this), null);
            // Package types "1" and "2" get the delete-package prompt and all other types get the
            // delete-item prompt.
            if (cartList.get(groupNumber).getPackageType().equals("1")
                    || cartList.get(groupNumber).getPackageType().equals("2")) {
                DialogHelper.showDialogWithButtons(ShoppingCartActivity.this, confirmDialog, getResources().getString(R.string.warning),
                        "确认删除该套餐？", "确定", "取消");
            } else {
                DialogHelper.showDialogWithButtons(ShoppingCartActivity.this, confirmDialog, getResources().getString(R.string.warning),
                        "确认删除该商品？", "确定", "取消");
            }
        } else {
            showInfoDialogRes(R.string.no_net_hint);
        }
    }

    @Override
    public void hideLoadingOverlay() {
        // Clearing isBusy here lets refreshes and check changes run again, so each
        // showLoadingOverlay needs a matching call.
        isBusy = false;
        dismissInfoDialog();
    }


    /**
     * Only disables the checkout button; re-enabling is done in updateSameCityState.
     */
    public void refreshCheckoutState() {
        if (EditShoppingcartDao.getInstance().doHasCheckedProduct()) {
            screenCheckoutButton.setClickable(false);
            screenCheckoutButton.setBackgroundResource(R.drawable.btn_gray);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are also forwarded to the login panel after the base class has handled them.
        loginView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_cart_activity);
        // Empties the shared cart data before the adapter is bound to it in initViews.
        cartData.clearLists();
        initViews();
        // Records the page name for this screen through the base activity.
        setPageName("购物流程-购物-购物车");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        if (cartAdapter != null) {
            // Releases the adapter's image cache when the screen is destroyed.
            cartAdapter.clearImageCache();
        }
        // The static slot is cleared only if it still holds this screen's button, so a newer
        // instance that registered its own button keeps it.
        if (getCheckoutButton() == screenCheckoutButton) {
            setCheckoutButton(null);
        }
        super.onDestroy();
    }

    /**
     * 从店铺首页进入时，按返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only on the first back press, without repeats, and only when the screen was
        // opened from "storehome"; the method returns false for every key and does not call the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)
                && fromActivity != null && fromActivity.equals("storehome")
                ) {
            finish();
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the screen as not resumed and clears the busy state, so the next refreshCart
        // resets the layout and is not blocked.
        resumed = false;
        hideLoadingOverlay();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Removes the menu item with this id before each display; returning true keeps the menu
        // shown.
        menu.removeItem(-1007);
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Shows the list again that onStop hid.
        cartListView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.logError("onResumeonResume", "onResumeonResume");
        // Re-registers this screen's button in the static slot, since another instance may have
        // replaced or cleared it.
        setCheckoutButton(screenCheckoutButton);
        sameCityTip.setVisibility(View.GONE);
        // Hides the list when the group map exists but is empty; a null map leaves the list as it
        // is.
        if (cartData.getGroupMaps() != null && cartData.getGroupMaps().size() == 0) {
            cartListView.setVisibility(View.GONE);
        }
        // A null user id, unlike an empty one, triggers the login panel here.
        if (UserSessionManager.getInstance().getUserId() == null) {
            showLoginView();
        }
        fromActivity = getIntent().getStringExtra("activity_from");
        // Either application flag suppresses the reload on this resume, so the screen keeps
        // showing its previous data.
        if (StorePlusApplication.getInstance().skipCartRefresh || StorePlusApplication.getInstance().skipCartReload) {
        } else {
            refreshCart("false");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the list while the screen is not visible; onRestart shows it again.
        cartListView.setVisibility(View.GONE);
    }
}
