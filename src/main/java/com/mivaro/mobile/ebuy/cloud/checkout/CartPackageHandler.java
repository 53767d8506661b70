/*
 * Turns a shopping-cart query response into a flat, ordered list of Product rows and mirrors them
 * into the local cart tables. onResult starts the query. onSuccess clears the tables and either
 * the local products list (first constructor) or the ShoppingCartData lists (second constructor).
 * It then feeds the itemList through parseCartItems, which sends each entry to the normal,
 * accessory-package or small-package builder, and feeds the cShopList through parseShopList. The
 * allChecked field is shared by those builders and is read and reset each time a group header is
 * built. Outcomes reach the caller only as empty messages on the Handler.
 */
package com.mivaro.mobile.ebuy.cloud.checkout;

import android.os.Handler;
import android.os.Looper;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.db.dao.shoppingcart.EditShoppingcartDao;
import com.mivaro.mobile.ebuy.cloud.model.Product;
import com.mivaro.mobile.ebuy.cloud.net.netutil.image.ImageUrlBuilder;
import com.mivaro.mobile.ebuy.cloud.net.checkout.ShoppingCartQueryRequest;
import com.mivaro.mobile.ebuy.cloud.net.handler.BaseResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.handler.JsonResponseHandler;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJsonListener;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.JsonStringsListener;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartActivity;
import com.mivaro.mobile.ebuy.cloud.ui.shoppingcart.ShoppingCartData;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartPackageHandler implements DefaultJsonListener, JsonStringsListener {

    /**
     * Receives the outcome codes. In view mode its Looper also decides which thread the view lists
     * are changed on.
     */
    private Handler handler;
    /**
     * True for the Handler-only constructor. Rows then go to the products field, and no view
     * lists, totals or group headers are touched.
     */
    private boolean localMode;
    /**
     * Filled only in local mode. It is null in view mode, since only the first constructor creates
     * it.
     */
    public List<Product> products;
    /**
     * View-mode target. It is null in local mode, where every use of it is guarded by localMode.
     */
    private ShoppingCartData cartView;
    /**
     * Response handler that holds this object as its listener; onResult passes it to each request
     * it builds.
     */
    private BaseResponseHandler requester = new JsonResponseHandler(this);
    /**
     * Whether every top-level row of the group being built has isChecked "1". Any row that does
     * not clears it. It is copied into the group header's checkAll and then set back to true, so
     * each group starts fresh. Child rows of packages never touch it.
     */
    private boolean allChecked = true;

    /**
     * Local mode: rows are collected in products only, with no cart view involved.
     */
    public CartPackageHandler(Handler handler) {
        this.handler = handler;
        localMode = true;
        products = new ArrayList<Product>();
    }

    /**
     * View mode: rows, groups, group headers and totals are written to the given ShoppingCartData.
     */
    public CartPackageHandler(Handler handler, ShoppingCartData view) {
        this.handler = handler;
        this.cartView = view;
        localMode = false;
    }

    /**
     * Reports failure with message 512 and clears the application-wide requesting flag. A 500
     * error while a user id is present also sets the cart flag to "0". Unlike onSuccess, it does
     * not switch to the handler's thread.
     */
    @Override
    public void onError(int errorFlag, String errorMsg) {
        LogUtil.logInfo(getClass().getSimpleName(), "errorCode===========>" + errorFlag);
        if (errorFlag == 500) {
            if (UserSessionManager.getInstance().getUserId() != null) {
                ShoppingCartActivity.setCartFlag("0");
            }
        }
        handler.sendEmptyMessage(512);
        StorePlusApplication.getInstance().requesting = false;
    }

    /**
     * Dispatches each itemList entry by its packageType, passing the index, which becomes the row
     * position. Entries whose type is empty or unknown add no row. In view mode it then adds one
     * header map for the whole list, with a fixed shop name and the collected checkAll. An
     * exception from any entry, such as a non-numeric quantity, ends the loop and skips the
     * header, while rows already added stay in place.
     */
    @SuppressWarnings("unchecked")
    public void parseCartItems(List<Map<String, DefaultJSONParser.JSONDataHolder>> cartlist) {
        try {

            int size = cartlist.size();

            for (int i = 0; i < size; i++) {
                String tempId = cartlist.get(i).get("packageType").getString();
                if (tempId != null && !"".equals(tempId)) {
                    if ("ACCESSORYPACKAGE".equals(tempId)) {
                        addAccessoryPackage(cartlist, i);
                    } else if ("SMALLPACKAGE".equals(tempId)) {
                        addSmallPackage(cartlist, i);
                    } else if ("NORMALPRODUCT".equals(tempId)) {
                        addNormalProduct(cartlist, i, false);
                    }
                }
            }
            if (!localMode) {
                Map<String, Object> tempMap = new HashMap<String, Object>();
                tempMap.put("shopName", "示例自营");
                tempMap.put("checkAll", allChecked);
                // Reset so the next group, the first shop from parseShopList, starts all-checked.
                allChecked = true;
                cartView.getGroupMaps().add(tempMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a main row (type "1", background "top"). For a non-null accessoryList it then adds
     * one "1_in" row per accessory and, after the last, a "1_add" summary row, so the three kinds
     * stay together in that order with the same position. The main row is stored in the cart table
     * only at the end, once its accessoryVerifyId is complete. An empty accessoryList yields the
     * main row alone, with no summary row.
     */
    public void addAccessoryPackage(List<Map<String, DefaultJSONParser.JSONDataHolder>> list, int i) {
        // Collects the package's verify id: the main catentryId, then "&" and each accessory
        // catentryId. For example, main 100 with accessories 201 and 202 gives "100&201&202".
        StringBuffer sb = new StringBuffer();
        Product product = new Product();
        product.setPackageType("1");
        product.setCityCode(list.get(i).get("cityId").getString());
        product.setProductCode(list.get(i).get("partNumber").getString());
        if (CommonUtils.shouldLoadImages()) {
            product.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(product.getProductCode(), 1, "160"));
        } else {
            product.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(product.getProductCode(), 1, "100"));
        }
        // A blank price becomes "0.00", so the Double.valueOf below never parses an empty string.
        product.setSuningPrice(list.get(i).get("itemPrice").getString().trim().equals("") ? "0.00" : list.get(i).get("itemPrice").getString().trim());
        product.setProductName(list.get(i).get("productName").getString());
        product.setCityName(list.get(i).get("cityName").getString());
        product.setOrderItemId(list.get(i).get("orderItemId").getString());
        product.setSupplierCode(list.get(i).containsKey("supplierCode") ? list.get(i).get("supplierCode").getString() : "");
        product.setShoppingGoodsNum(list.get(i).get("quantity").getString());
        // Running totals for the summary row start with the main item: price 10.00 and quantity 2
        // give goodsNum 2 and prodTotal 20.0. A quantity that is not an integer throws here and is
        // caught by parseCartItems.
        int goodsNum = 0 + Integer.valueOf(product.getShoppingGoodsNum());
        double prodTotal = 0.0d + (Double.valueOf(product.getSuningPrice()) * Integer.valueOf(product.getShoppingGoodsNum()));
        product.setProductTempNum(product.getShoppingGoodsNum());
        product.setProductId(list.get(i).get("catentryId").getString());
        sb.append(product.getProductId());
        product.setParentId(product.getProductId());
        product.setPowerFlag(list.get(i).containsKey("powerFlag") ? list.get(i).get("powerFlag").getString() : "");
        product.setSpecial(list.get(i).containsKey("special") ? (list.get(i).get("special").getString().equals("") ? "0" : list.get(i).get("special").getString()) : "0");
        // A missing isChecked counts as checked ("1"); any other value clears allChecked for this
        // group.
        product.setChooseFlag(list.get(i).containsKey("isChecked") ? list.get(i).get("isChecked").getString() : "1");
        if (!product.getChooseFlag().equals("1")) {
            allChecked = false;
        }
        product.setProductPosition(String.valueOf(i));
        product.setProductBg("top");
        product.setAccessoryList(list.get(i).get("accessoryList").getList());
        product.setErrorDesc(list.get(i).get("errorDesc").getString());
        if (localMode) {
            products.add(product);
        } else {
            cartView.getProducts().add(product);
        }
        if (list.get(i).containsKey("accessoryList") && list.get(i).get("accessoryList").getList() != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> accessoryList = list.get(i).get("accessoryList").getList();
            int accessLen = accessoryList.size();
            // This first pass completes the verify id before any accessory row is built, so every
            // accessory and the summary row store the full string rather than a prefix.
            for (int j = 0; j < accessLen; j++) {
                sb.append("&").append(accessoryList.get(j).get("catentryId").getString());
            }
            for (int k = 0; k < accessLen; k++) {
                Product accessory = new Product();
                accessory.setPackageType("1_in");
                accessory.setCityCode(accessoryList.get(k).get("cityId").getString());
                accessory.setProductCode(accessoryList.get(k).get("partNumber").getString());
                accessory.setSupplierCode(accessoryList.get(k).containsKey("supplierCode") ? accessoryList.get(k).get("supplierCode").getString() : "");
                if (CommonUtils.shouldLoadImages()) {
                    accessory.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(accessory.getProductCode(), 1, "160"));
                } else {
                    accessory.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(accessory.getProductCode(), 1, "100"));
                }
                accessory.setSuningPrice(accessoryList.get(k).get("itemPrice").getString().trim().equals("") ? "0.00" : accessoryList.get(k).get("itemPrice").getString().trim());
                accessory.setProductName(accessoryList.get(k).get("productName").getString());
                accessory.setCityName(accessoryList.get(k).get("cityName").getString());
                accessory.setOrderItemId(accessoryList.get(k).get("orderItemId").getString());
                accessory.setShoppingGoodsNum(accessoryList.get(k).get("quantity").getString());
                // Continuing the example, an accessory at 5.50 with quantity 1 makes goodsNum 3
                // and prodTotal 25.5.
                goodsNum += Integer.valueOf(accessory.getShoppingGoodsNum());
                prodTotal += (Double.valueOf(accessory.getSuningPrice()) * Integer.valueOf(accessory.getShoppingGoodsNum()));
                accessory.setProductTempNum(accessory.getShoppingGoodsNum());
                accessory.setProductId(accessoryList.get(k).get("catentryId").getString());
                accessory.setParentId(product.getProductId());
                accessory.setPowerFlag("");
                accessory.setSpecial("0");
                accessory.setChooseFlag("");
                accessory.setProductBg("middle");
                accessory.setErrorDesc(accessoryList.get(k).get("errorDesc").getString());
                accessory.setAccessoryVerifyId(sb.toString());
                accessory.setProductPosition(product.getProductPosition());
                // Accessory rows go to the package table, keyed by the full verify id and the main
                // row's position.
                EditShoppingcartDao.getInstance().insertCartOfPack(accessory, sb.toString(), accessory.getProductPosition());
                if (localMode) {
                    products.add(accessory);
                } else {
                    cartView.getProducts().add(accessory);
                }
                // after the last accessory, append a summary row with the package totals
                if (k == accessLen - 1) {
                    Product totalProd = new Product();
                    totalProd.setPackageType("1_add");
                    totalProd.setSupplierCode(product.getSupplierCode());
                    totalProd.setCityCode("");
                    totalProd.setProductCode("");
                    totalProd.setImageUrl("");
                    totalProd.setSuningPrice(String.valueOf(prodTotal));
                    // Double's string form switches to exponent notation from 10^7 up (for example
                    // "1.0E7"), so such a total is rewritten in plain digits.
                    if (totalProd.getSuningPrice().contains("E")) {
                        totalProd.setSuningPrice(CommonUtils.toPlainString(totalProd.getSuningPrice()));
                    }
                    totalProd.setProductName("");
                    totalProd.setCityName(product.getCityName());
                    totalProd.setOrderItemId("");
                    totalProd.setShoppingGoodsNum(String.valueOf(goodsNum));
                    totalProd.setProductTempNum(totalProd.getShoppingGoodsNum());
                    totalProd.setParentId(product.getProductId());
                    totalProd.setPowerFlag("");
                    totalProd.setSpecial("0");
                    totalProd.setChooseFlag("");
                    totalProd.setProductBg("bottom");
                    totalProd.setAccessoryVerifyId(sb.toString());
                    totalProd.setProductPosition(product.getProductPosition());
                    if (localMode) {
                        products.add(totalProd);
                    } else {
                        cartView.getProducts().add(totalProd);
                    }
                }

            }
        }
        // Set only now, after the accessory loop, so the main row carries the same full id as its
        // children before it is stored.
        product.setAccessoryVerifyId(sb.toString());
        LogUtil.logInfo(getClass().getSimpleName(), "accessoryVerifyId====query=====>" + sb);
        EditShoppingcartDao.getInstance().insertCart(product, "0", product.getPackageType(), product.getAccessoryVerifyId(), product.getProductPosition(), "");
    }

    /**
     * Builds one stand-alone row (type "0", background "normal") and stores it in the cart table
     * with its special value and no verify id. It goes to products in local mode, to the current
     * shop list when isFromShop is set, and otherwise to the view's main product list. In local
     * mode isFromShop has no effect.
     */
    public void addNormalProduct(List<Map<String, DefaultJSONParser.JSONDataHolder>> cartItems, int i, boolean isFromShop) {
        Product product = new Product();
        product.setPackageType("0");
        product.setCityCode(cartItems.get(i).get("cityId").getString());
        product.setProductCode(cartItems.get(i).get("partNumber").getString());
        if (CommonUtils.shouldLoadImages()) {
            product.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(product.getProductCode(), 1, "160"));
        } else {
            product.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(product.getProductCode(), 1, "100"));
        }
        product.setSuningPrice(cartItems.get(i).get("itemPrice").getString().trim().equals("") ? "0.00" : cartItems.get(i).get("itemPrice").getString().trim());
        product.setProductName(cartItems.get(i).get("productName").getString());
        product.setSupplierCode(cartItems.get(i).containsKey("supplierCode") ? cartItems.get(i).get("supplierCode").getString() : "");
        product.setCityName(cartItems.get(i).get("cityName").getString());
        product.setOrderItemId(cartItems.get(i).get("orderItemId").getString());
        product.setShoppingGoodsNum(cartItems.get(i).get("quantity").getString());
        product.setProductTempNum(product.getShoppingGoodsNum());
        product.setProductId(cartItems.get(i).get("catentryId").getString());
        product.setParentId(cartItems.get(i).get("catentryId").getString());
        product.setErrorDesc(cartItems.get(i).get("errorDesc").getString());
        product.setChooseFlag(cartItems.get(i).containsKey("isChecked") ? cartItems.get(i).get("isChecked").getString() : "1");
        if (!product.getChooseFlag().equals("1")) {
            allChecked = false;
        }
        product.setPowerFlag(cartItems.get(i).containsKey("powerFlag") ? cartItems.get(i).get("powerFlag").getString() : "");
        // An empty special value is stored as "0".
        product.setSpecial(cartItems.get(i).get("special").getString().equals("") ? "0" : cartItems.get(i).get("special").getString());
        // The position is the index within the list passed in, so shop items restart at 0 for each
        // shop.
        product.setProductPosition(String.valueOf(i));
        product.setProductBg("normal");
        EditShoppingcartDao.getInstance().insertCart(product, product.getSpecial(), product.getPackageType(), null, product.getProductPosition(), "");
        if (localMode) {
            products.add(product);
        } else if (isFromShop) {
            LogUtil.logError("", "-----------product.productName------------" + product.getProductName());
            cartView.getSelectedProducts().add(product);
        } else {
            cartView.getProducts().add(product);
        }
    }

    /**
     * In view mode, a call from another thread is re-posted and returns at once, so the body runs
     * a single time; in local mode it runs on the calling thread. On isSuccess "1" both cart
     * tables are emptied first, so the builders refill them from this response only.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(final Map<String, DefaultJSONParser.JSONDataHolder> result) {
        // The view's lists are the cart list's adapter's, so in view mode they change on the
        // handler's (the list's) thread, not on the request's.
        if (!localMode && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
            return;
        }
        // Any other isSuccess value reports 512 without touching tables or lists.
        if (result.get("isSuccess").getString().equals("1")) {
            EditShoppingcartDao.getInstance().delAllCartProduct("table_product");
            EditShoppingcartDao.getInstance().delAllCartProduct("table_package");
            List<Map<String, DefaultJSONParser.JSONDataHolder>> cartItemList = result.get("itemList").getList();
            List<Map<String, DefaultJSONParser.JSONDataHolder>> cartShopList = result.get("cShopList").getList();
            if (localMode) {
                products.clear();
            } else {
                cartView.setSavings(result.get("productAllPrice").getString());
                cartView.setTotalPrice(result.get("userPayAllPrice").getString());
                cartView.setTotal(result.get("totalDiscount").getString());
                // Only the pay total is converted out of exponent notation; the other two totals
                // are stored as received.
                if (cartView.getTotalPrice().contains("E")) {
                    cartView.setTotalPrice(CommonUtils.toPlainString(cartView.getTotalPrice()));
                }
                if (result.containsKey("promotionDesc")) {
                    cartView.setCouponCode(result.get("promotionDesc").getString());
                }
                // Cleared before parsing so that groups and groupMaps are rebuilt in step: index 0
                // for the cart's own items, then one per shop.
                cartView.getProducts().clear();
                cartView.getGroups().clear();
                cartView.getGroupMaps().clear();
            }

            if (cartItemList != null && cartItemList.size() > 0) {
                parseCartItems(cartItemList);
                if (!localMode) {
                    // The whole products list, including package child and summary rows, becomes
                    // the first group, matching the header parseCartItems added.
                    cartView.getGroups().add(cartView.getProducts());
                }
            }
            if (cartShopList != null && cartShopList.size() > 0) {
                parseShopList(cartShopList);
            }
            // Sends 258 when either list had entries, and 776 when both were empty or missing.
            if ((cartItemList != null && cartItemList.size() > 0) || (cartShopList != null && cartShopList.size() > 0)) {
                handler.sendEmptyMessage(258);
            } else {
                handler.sendEmptyMessage(776);
            }
        } else {
            handler.sendEmptyMessage(512);
        }
        // Reached only on the thread that did the work, so a re-posted call clears the flag when
        // it runs, not when it is queued.
        StorePlusApplication.getInstance().requesting = false;
    }

    /**
     * Starts an asynchronous cart query with the first two strings as its arguments; fewer than
     * two throws ArrayIndexOutOfBoundsException. Its response is handled by requester, which holds
     * this object as listener.
     */
    @Override
    public void onResult(String... params) {
        ShoppingCartQueryRequest request = new ShoppingCartQueryRequest(requester);
        request.setQueryArgs(params[0], params[1]);
        request.executeAsync();
    }

    /**
     * For each shop, collects its itemList as normal rows through addNormalProduct. In view mode
     * those rows go into a fresh selected-products list, and the method then adds a header map
     * with the shop's cShopName and checkAll and adds that list as the shop's group. In local mode
     * shop items are appended to products after the cart items.
     */
    public void parseShopList(List<Map<String, DefaultJSONParser.JSONDataHolder>> shopList) {
        int shopLen = shopList.size();
        for (int j = 0; j < shopLen; j++) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> shopItems = shopList.get(j).get("itemList").getList();
            if (!localMode) {
                // A new list per shop, so each group added below keeps only its own rows.
                cartView.setSelectedProducts(new ArrayList<Product>());
                cartView.getSelectedProducts().clear();
            }
            int len = shopItems.size();
            for (int k = 0; k < len; k++) {
                addNormalProduct(shopItems, k, true);
            }
            if (!localMode) {
                Map<String, Object> tempMap = new HashMap<String, Object>();
                tempMap.put("shopName", shopList.get(j).get("cShopName").getString());
                tempMap.put("checkAll", allChecked);
                allChecked = true;
                cartView.getGroupMaps().add(tempMap);
                cartView.getGroups().add(cartView.getSelectedProducts());
            }
        }

    }

    /**
     * Builds a main row (type "2", background "top", no image) and stores it in the cart table
     * before its children, unlike the accessory package. Each smallPackageList entry then becomes
     * a "2_in" row linked to the main product id. There is no summary row; the last child gets
     * background "bottom" instead of "middle", so a single child is "bottom".
     */
    public void addSmallPackage(List<Map<String, DefaultJSONParser.JSONDataHolder>> cartlist, int i) {
        Product product = new Product();
        product.setPackageType("2");
        product.setCityCode(cartlist.get(i).get("cityId").getString());
        product.setProductCode(cartlist.get(i).get("partNumber").getString());
        product.setImageUrl(null);
        product.setSuningPrice(cartlist.get(i).get("itemPrice").getString().trim().equals("") ? "0.00" : cartlist.get(i).get("itemPrice").getString().trim());
        product.setProductName(cartlist.get(i).get("productName").getString());
        product.setCityName(cartlist.get(i).get("cityName").getString());
        product.setOrderItemId(cartlist.get(i).get("orderItemId").getString());
        product.setSupplierCode(cartlist.get(i).containsKey("supplierCode") ? cartlist.get(i).get("supplierCode").getString() : "");
        product.setShoppingGoodsNum(cartlist.get(i).get("quantity").getString());
        product.setProductTempNum(product.getShoppingGoodsNum());
        product.setProductId(cartlist.get(i).get("catentryId").getString());
        product.setParentId(cartlist.get(i).get("catentryId").getString());
        product.setChooseFlag(cartlist.get(i).containsKey("isChecked") ? cartlist.get(i).get("isChecked").getString() : "1");
        if (!product.getChooseFlag().equals("1")) {
            allChecked = false;
        }
        product.setPowerFlag(cartlist.get(i).containsKey("powerFlag") ? cartlist.get(i).get("powerFlag").getString() : "");
        product.setSpecial(cartlist.get(i).containsKey("special") ? (cartlist.get(i).get("special").getString().equals("") ? "0" : cartlist.get(i).get("special").getString()) : "0");
        product.setProductPosition(String.valueOf(i));
        product.setProductBg("top");
        product.setSmallList(cartlist.get(i).get("smallPackageList").getList());
        product.setErrorDesc(cartlist.get(i).get("errorDesc").getString());
        EditShoppingcartDao.getInstance().insertCart(product, "0", product.getPackageType(), null, product.getProductPosition(), "");
        if (localMode) {
            products.add(product);
        } else {
            cartView.getProducts().add(product);
        }
        if (cartlist.get(i).containsKey("smallPackageList") && cartlist.get(i).get("smallPackageList").getList() != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> smallList = cartlist.get(i).get("smallPackageList").getList();
            int smalllen = smallList.size();
            for (int j = 0; j < smalllen; j++) {
                Product partProduct = new Product();
                partProduct.setPackageType("2_in");
                // Each child keeps the main entry's orderItemId, read from the main entry rather
                // than the child.
                partProduct.setsPackMainOrderItemId(cartlist.get(i).get("orderItemId").getString());
                partProduct.setCityCode(smallList.get(j).get("cityId").getString());
                partProduct.setProductCode(smallList.get(j).get("partNumber").getString());
                partProduct.setSupplierCode(smallList.get(j).containsKey("supplierCode") ? smallList.get(j).get("supplierCode").getString() : "");
                if (CommonUtils.shouldLoadImages()) {
                    partProduct.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(partProduct.getProductCode(), 1, "160"));
                } else {
                    partProduct.setImageUrl(ImageUrlBuilder.buildSizedImageUrl(partProduct.getProductCode(), 1, "100"));
                }
                partProduct.setSuningPrice(smallList.get(j).get("itemPrice").getString().trim().equals("") ? "0.00" : smallList.get(j).get("itemPrice").getString().trim());
                partProduct.setProductName(smallList.get(j).get("productName").getString());
                partProduct.setCityName(smallList.get(j).get("cityName").getString());
                partProduct.setOrderItemId(smallList.get(j).get("orderItemId").getString());
                partProduct.setShoppingGoodsNum(smallList.get(j).get("quantity").getString());
                partProduct.setProductTempNum(partProduct.getShoppingGoodsNum());
                partProduct.setProductId(smallList.get(j).get("catentryId").getString());
                partProduct.setParentId(product.getProductId());
                partProduct.setPowerFlag("");
                partProduct.setSpecial("0");
                partProduct.setChooseFlag("");
                partProduct.setProductPosition(product.getProductPosition());
                partProduct.setErrorDesc(smallList.get(j).get("errorDesc").getString());
                if (j == smalllen - 1) {
                    partProduct.setProductBg("bottom");
                } else {
                    partProduct.setProductBg("middle");
                }
                // Child rows go to the package table keyed by the main product id, not by a joined
                // id list.
                EditShoppingcartDao.getInstance().insertCartOfPack(partProduct, product.getProductId(), partProduct.getProductPosition());
                if (localMode) {
                    products.add(partProduct);
                } else {
                    cartView.getProducts().add(partProduct);
                }
            }
            return;
        }

    }


}
