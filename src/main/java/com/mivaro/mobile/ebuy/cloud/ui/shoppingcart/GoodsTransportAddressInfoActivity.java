/*
 * Runs the checkout settlement screen: it shows the order and shipping totals, lets the user
 * choose home delivery or store pickup, collects the recipient and invoice title, and offers
 * coupons, cash cards and referrer binding. onCreate binds the views, reads the cart's intent
 * extras and asks ShipAddressLoader for the last delivery address. Loaders and processors are
 * built with requestHandler or couponHandler, and the public setters and refreshCouponList move
 * their data into this activity's fields. Address and shop pickers and barcode scans come back
 * through onActivityResult, which updates both the form and cached fields such as addressCityCode.
 * validateOrderInfo and putCouponExtras read that shared state to check an order and fill its
 * intent.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.checkout.BindProcessor;
import com.mivaro.mobile.ebuy.cloud.checkout.CouponListLoader;
import com.mivaro.mobile.ebuy.cloud.checkout.OrderSubmitCallback;
import com.mivaro.mobile.ebuy.cloud.checkout.ShipAddressLoader;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.model.CouponModel;
import com.mivaro.mobile.ebuy.cloud.model.balance.BalanceShopInfo;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.order.processor.IntegralRequestProcessor;
import com.mivaro.mobile.ebuy.cloud.order.processor.IntegralUserInfoProcessor;
import com.mivaro.mobile.ebuy.cloud.prefs.CloudDatabaseHelper;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.ui.myebuy.myyfb.YfbBalanceActivity;
import com.mivaro.mobile.ebuy.cloud.ui.search.barcode.zxing.CaptureActivity;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.MyRadioButton;
import com.mivaro.mobile.ebuy.cloud.verification.SmsCodeCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most state sits in package-private fields that the helper listener and handler classes can
 * reach, since each of them is built with a reference to this activity. The two static call
 * methods give such code a route to two private methods.
 */
public class GoodsTransportAddressInfoActivity extends AuthedActivity implements View.OnClickListener {
    /**
     * The area fields are written together by setAreaInfo, and only when all five of its inputs
     * are non-empty.
     */
    String areaCityCode;
    String areaCityName;
    String areaDistrictCode;
    String deliveryRemark;
    String supplierFlag;
    String supplierCode;
    LinearLayout addressLayout;
    LinearLayout pickupLayout;
    private TextView orderPriceText;
    private TextView shipPriceText;
    TextView pickupNameText;
    TextView pickupPhoneText;
    TextView pickupShopText;
    Spinner deliverySpinner;
    ArrayAdapter<String> deliveryAdapter;
    private ShipAddressLoader shipAddressLoader;
    ScrollView scrollView;
    LinearLayout contentLayout;
    private LinearLayout pickShopLayout;
    EditText invoiceTitleEdit;
    EditText couponPasswordEdit;
    private ImageView scanCouponButton;
    RelativeLayout unboundMobileLayout;
    RelativeLayout couponHeaderLayout;
    LinearLayout couponBodyLayout;
    ImageView couponArrowImage;
    RelativeLayout recommendHeaderLayout;
    LinearLayout recommendBodyLayout;
    LinearLayout recommendResultLayout;
    ImageView recommendArrowImage;
    TextView recommendNameText;
    TextView recommendPhoneText;
    EditText recommendPhoneEdit;
    private ImageView scanRecommendButton;
    private Button submitRecommendButton;
    /**
     * Compared with the static loginFlag of the two integral processors in requestIntegralData.
     * Any other value makes that method send no request.
     */
    int integralProcessorType;
    private UIOrdersListView ordersListView;
    private TextView deliveryTypeText;
    private LinearLayout deliveryTypeLayout;
    private TextView supplierHintText;
    /**
     * True only after the last setAreaInfo call received five non-empty values. A failed call
     * clears it but leaves the old area fields in place.
     */
    boolean areaInfoComplete;
    LinearLayout shopSelectedLayout;
    CloudDatabaseHelper dbHelper;
    /**
     * The cart's city code from the launching intent. When it is null, validateOrderInfo skips
     * both of its city match checks.
     */
    String cartCityCode;
    /**
     * A value of "0" makes validateOrderInfo refuse store pickup. Null or any other value lets
     * pickup through to the field checks.
     */
    String pickupSupportFlag;
    String deliveryTime;
    String payType;
    String invoiceType;
    String invoiceContent;
    private String orderPrice;
    private TextView powerHintText;
    private String powerFlag;
    String pickupCityCode;
    CouponListLoader couponLoader;
    List<CouponModel> couponList;
    private LinearLayout couponContainer;
    LinearLayout cashCardVerifyLayout;
    LinearLayout boundMobileLayout;
    TextView maskedMobileText;
    Button getSmsCodeButton;
    private Button bindCouponButton;
    private EditText smsCodeEdit;
    EditText couponCodeEdit;
    private ActionBar actionBar;
    private Button customButton;
    private Button submitOrderButton;
    private String[] deliveryModeLabels;
    private String shopName;
    private String shopCode;
    String userName;
    String addressId;
    /** The area picker starts from the product's city when the checkout was given one. */
    boolean useProductCityCode;
    String pickupDate;
    String pickupTime;
    String remark;
    String pickupDistrictCode;
    String pickupDistrict;
    String provinceCode;
    String provinceName;
    private String recipientName = "";
    private String recipientPhone = "";
    /**
     * City of the latest pick from an address or shop screen, and an empty string until one
     * returns. onPause fills it from addressHolder while it is still empty.
     */
    private String addressCityCode = "";
    private String recipientAddress = "";
    String deliveryMode = "-1";
    String pickupShopName = "";
    String pickupShopCode = "";
    /** What the submit last sent: the invoice title and the receiver's name and phone. */
    String taxTitle;
    String receiveName;
    String cellphone;
    /**
     * Address number of what the form shows. Each path that fills the form with a real address
     * sets it, and a cleared form leaves it as it was.
     */
    String selectedAddressNo = "";
    /**
     * Chooses the half of validateOrderInfo that runs: the pickup fields and shop when true, the
     * delivery address form when false.
     */
    boolean isSelfPickup = false;
    /**
     * While false, setLastShipInfo and the address pick results copy the recipient's name into the
     * invoice title.
     */
    boolean invoiceTitleEdited = false;
    boolean addressEmpty = false;
    boolean couponExpanded = false;
    /**
     * Set once an address screen returns a choice. From then on validateOrderInfo compares the
     * cart city with addressCityCode instead of the holder's city code.
     */
    private boolean addressChanged = false;
    /**
     * Set by a shop pick from request 50. Once true, the pickup city check uses addressCityCode
     * instead of pickupCityCode.
     */
    boolean shopChanged = false;
    String sessionId = "";
    /**
     * Values are indexes into couponList and are read that way by putCouponExtras.
     * refreshCouponList restores check boxes by testing the keys against list indexes, so entries
     * must stay in step with couponList's order.
     */
    HashMap<Integer, Integer> selectedCoupons = new HashMap<>();
    /**
     * Only its size is read here: when it is non-empty, refreshCouponList shows the cash card SMS
     * verification panel.
     */
    HashMap<Integer, Integer> selectedCashCards = new HashMap<>();
    /**
     * Index in couponList of the chosen exclusive coupon, or -1 for none. putCouponExtras sends it
     * as gcoupon_1, and refreshCouponList re-checks its radio button.
     */
    int selectedVoucherIndex = -1;
    int smsCountdown = 120;
    private int retryCount = 0;
    /**
     * Freight parsed from the shop list in initViews. It stays 0 when the first shop has a
     * supplier code or when no shop gives a freight.
     */
    private float freight = 0.0F;
    /**
     * Passed to the integral processors, ShipAddressLoader and OrderSubmitCallback when they are
     * built.
     */
    Handler requestHandler = new CheckoutRequestHandler(this);
    private View.OnClickListener pickupClickListener = new PickupShopClickListener(this);
    private AdapterView.OnItemSelectedListener deliveryModeSelectedListener = new DeliveryModeSelectedListener(this);
    /**
     * Kept as one instance so setInvoiceText can detach and reattach the same watcher. Removing a
     * new watcher object would leave this one attached.
     */
    TextWatcher invoiceTitleWatcher = new AddressTextWatcher(this);
    /**
     * Passed to the bind and SMS requests. refreshCouponList also sends it message 72 when no
     * coupons remain.
     */
    Handler couponHandler = new CouponHandler(this);
    Handler defaultHandler = new Handler();
    Runnable delayedRunnable = new CountdownRunnable(this);
    /**
     * Built with the activity before onCreate. Its text views exist only after
     * addressHolder.initViews runs in onCreate, so its getters must not be used earlier.
     */
    AddressInfoHolder addressHolder = new AddressInfoHolder(this);
    ShoppingCartData shippingInfo = new ShoppingCartData();
    /**
     * Field initializers run in declaration order, so requestHandler and shippingInfo above are
     * already set when this is built. Moving this line above them would pass null.
     */
    OrderSubmitCallback orderSubmitter = new OrderSubmitCallback(requestHandler, shippingInfo, this);

    /**
     * Opens the balance screen only when both the EPP status and the bind-mobile flag from the
     * session are "0" or "1". Any other value, including null, shows a resource toast instead.
     * With message.obj present, it must be a map whose name, cardType and idCode entries are
     * JSONDataHolder values. With obj null, all three extras go out as empty strings.
     */
    private void openYfbBalance(Message message) {
        String eppStatus = UserSessionManager.getInstance().getEppStatus();
        String isBindMobile = UserSessionManager.getInstance().getIsBindMobile();
        LogUtil.logDebug("MyEBuyActivity", "eppStatus =" + eppStatus + "\nisBindMobile = " + isBindMobile);
        if (!"0".equals(eppStatus) && !"1".equals(eppStatus) || !"0".equals(isBindMobile) && !"1".equals(isBindMobile)) {
            showToastRes(2131362445);
        } else {
            String name = "";
            String cardType = "";
            String idCode = "";
            if (message.obj != null) {
                Map obj = (Map) message.obj;
                name = ((JSONDataHolder) obj.get("name")).getString();
                cardType = ((JSONDataHolder) obj.get("cardType")).getString();
                idCode = ((JSONDataHolder) obj.get("idCode")).getString();
            }
            Intent intent = new Intent();
            intent.setClass(this, YfbBalanceActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("cardType", cardType);
            intent.putExtra("idCode", idCode);
            startActivity(intent);
        }
    }

    /**
     * Posting to a new Handler on the calling thread's looper runs the scroll as a later message
     * instead of inline.
     */
    private void scrollToChild(ScrollView view, View child) {
        new Handler().post(new ScrollToInnerLayoutRunnable(this, view, child));
    }

    /**
     * Package-level static route to the private openYfbBalance, for code that holds a reference to
     * the activity.
     */
    static void callOpenYfbBalance(GoodsTransportAddressInfoActivity activity, Message message) {
        activity.openYfbBalance(message);
    }

    static void callScrollToChild(GoodsTransportAddressInfoActivity activity, ScrollView view, View child) {
        activity.scrollToChild(view, child);
    }

    /**
     * Returns false at the first null or empty value and true otherwise, so a call with no values
     * yields true. Example: ("Li", "", "x") stops at the second value and returns false.
     */
    private boolean allNotEmpty(String... values) {
        boolean result = false;
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Uses find, so one banned character anywhere in the text is enough. The set holds the space,
     * ASCII marks such as ~ ` ! @ # $ % ^ & + \ < > { } [ ] ( ), and a group of CJK punctuation
     * marks. A title like "ABC Ltd" therefore fails because of its space.
     */
    private Boolean containsSpecialChars(CharSequence sequence) {
        return Pattern.compile("[\u00b7~`!@#$%^&{}\\\\\\<\\>+\\[\\]\\(\\) \u00b7\u300e\u300f\u300a\u300b\u3010\u3011\u3017\u3016  \u300d\u300c]")
                .matcher(sequence).find() ? Boolean.valueOf(true) : Boolean.valueOf(false);
    }

    // Sets the invoice title without triggering the watcher
    final void setInvoiceText(String text) {
        // Called by the address loading paths with the recipient's name or with a string resource.
        invoiceTitleEdit.removeTextChangedListener(invoiceTitleWatcher);
        invoiceTitleEdit.setText(text);
        invoiceTitleEdit.addTextChangedListener(invoiceTitleWatcher);
    }

    // Returns true when the full-width opening and closing brackets do not pair up
    private Boolean bracketsUnbalanced(String text) {
        // Each count is the number of pieces left after splitting on one bracket, so a title with
        // no brackets gives 1 and 1, and the result is false. "A（B）C" gives 2 and 2 and counts as
        // balanced, while "A（B" gives 2 and 1 and counts as unbalanced. The start and end tests
        // add one to a count when that bracket sits at an edge of the text.
        int openCount = text.split("[\\\uff08]").length;
        int closeCount = text.split("[\\\uff09]").length;
        if (text.startsWith("\uff08")) {
            openCount++;
        }
        if (text.endsWith("\uff08")) {
            openCount++;
        }
        if (text.startsWith("\uff09")) {
            closeCount++;
        }
        return openCount == (text.endsWith("\uff09") ? closeCount + 1 : closeCount) ? Boolean.valueOf(false) : Boolean.valueOf(true);
    }

    /**
     * Fills the form from the address list in the stored userBean. It first looks for the entry
     * whose addressNo equals the saved addressId preference. That entry is used only when
     * recipient, tel, addressDetail, addressNo and city are all non-empty. With a null bean
     * nothing changes. A null or empty list clears the form, puts a string resource in the invoice
     * title and sets addressEmpty.
     */
    final void loadDefaultAddress() {
        UserBean bean = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        if (bean != null) {
            List<Map<String, JSONDataHolder>> address = bean.address;
            if (address != null && address.size() > 0) {
                // An empty saved id matches no entry, so the loop only falls through to the
                // fallback below.
                String savedAddressId = EnvConfig.getInstance().getStringPreference("addressId", "");
                for (int index = 0; index < address.size(); index++) {
                    if (!TextUtils.isEmpty(savedAddressId) && savedAddressId.equals(address.get(index).get("addressNo").getString().trim())) {
                        Map<String, JSONDataHolder> map = address.get(index);
                        String recipient;
                        if (map.containsKey("recipient")) {
                            recipient = map.get("recipient").getString().trim();
                        } else {
                            recipient = "";
                        }
                        String tel;
                        if (map.containsKey("tel")) {
                            tel = map.get("tel").getString().trim();
                        } else {
                            tel = "";
                        }
                        String addressDetail;
                        if (map.containsKey("addressDetail")) {
                            addressDetail = map.get("addressDetail").getString().trim();
                        } else {
                            addressDetail = "";
                        }
                        String addressNo;
                        if (map.containsKey("addressNo")) {
                            addressNo = map.get("addressNo").getString().trim();
                        } else {
                            addressNo = "";
                        }
                        String city;
                        if (map.containsKey("city")) {
                            city = map.get("city").getString().trim();
                        } else {
                            city = "";
                        }
                        if (allNotEmpty(new String[]{recipient, tel, addressDetail, addressNo, city})) {
                            setInvoiceText(recipient);
                            addressHolder.getFirstTextView().setText(recipient);
                            addressHolder.getSecondTextView().setText(tel);
                            addressHolder.getThirdTextView().setText(addressDetail);
                            addressHolder.setAddressNo(addressNo);
                            selectedAddressNo = addressHolder.getAddressNo();
                            addressHolder.setCityCode(city);
                            return;
                        }
                    }
                }
                // With no complete matching entry, the entry at index 1 is tried, and only when
                // the list has two or more entries. With exactly one entry the method returns and
                // leaves the form and addressEmpty unchanged.
                if (address.size() > 1) {
                    Map<String, JSONDataHolder> map = address.get(1);
                    String recipient;
                    if (map.containsKey("recipient")) {
                        recipient = map.get("recipient").getString().trim();
                    } else {
                        recipient = "";
                    }
                    String tel;
                    if (map.containsKey("tel")) {
                        tel = map.get("tel").getString().trim();
                    } else {
                        tel = "";
                    }
                    String addressDetail;
                    if (map.containsKey("addressDetail")) {
                        addressDetail = map.get("addressDetail").getString().trim();
                    } else {
                        addressDetail = "";
                    }
                    String addressNo;
                    if (map.containsKey("addressNo")) {
                        addressNo = map.get("addressNo").getString().trim();
                    } else {
                        addressNo = "";
                    }
                    String city;
                    if (map.containsKey("city")) {
                        city = map.get("city").getString().trim();
                    } else {
                        city = "";
                    }
                    if (allNotEmpty(new String[]{recipient, tel, addressDetail, addressNo, city})) {
                        setInvoiceText(recipient);
                        addressHolder.getFirstTextView().setText(recipient);
                        addressHolder.getSecondTextView().setText(tel);
                        addressHolder.getThirdTextView().setText(addressDetail);
                        addressHolder.setAddressNo(addressNo);
                        selectedAddressNo = addressHolder.getAddressNo();
                        addressHolder.setCityCode(city);
                        return;
                    }
                    // The entry at index 1 is incomplete, so the form is cleared the same way as
                    // for an empty list.
                    setInvoiceText(getResources().getString(2131362272));
                    addressHolder.getFirstTextView().setText("");
                    addressHolder.getSecondTextView().setText("");
                    addressHolder.getThirdTextView().setText("");
                    addressEmpty = true;
                }
                return;
            }
            setInvoiceText(getResources().getString(2131362272));
            addressHolder.getFirstTextView().setText("");
            addressHolder.getSecondTextView().setText("");
            addressHolder.getThirdTextView().setText("");
            addressEmpty = true;
        }
    }

    /**
     * The submit button goes into the action bar's custom view at the right, centered vertically.
     * Its dp margins are turned into pixels: 12 on the right and 6 above and below.
     */
    private void setupActionBarButton() {
        // customButton and submitOrderButton end up holding the same button instance.
        customButton = createSubmitButton();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, smallSpacing, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        params.rightMargin = CommonUtils.dpToPx(this, 12.0F);
        params.topMargin = CommonUtils.dpToPx(this, 6.0F);
        params.bottomMargin = CommonUtils.dpToPx(this, 6.0F);
        getSupportActionBar().setCustomView(customButton, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * Inflates the button from a layout resource with no parent, gives it a fixed label, and
     * passes clicks to SubmitClickListener, which is built with this activity.
     */
    private Button createSubmitButton() {
        submitOrderButton = (Button) LayoutInflater.from(this).inflate(2130903555, null);
        submitOrderButton.setText("\u63d0\u4ea4\u8ba2\u5355");
        submitOrderButton.setOnClickListener(new SubmitClickListener(this));
        return submitOrderButton;
    }

    /**
     * Shows the hint and empties the invoice title when powerFlag is "true" after trimming. Any
     * other value, including null or empty, hides the hint and leaves the title alone.
     */
    final void updatePowerHint() {
        if (!TextUtils.isEmpty(powerFlag) && powerFlag.trim().equals("true")) {
            powerHintText.setVisibility(View.VISIBLE);
            // Uses plain setText rather than setInvoiceText, so an attached title watcher sees the
            // change. In onCreate the watcher is added only after this runs.
            invoiceTitleEdit.setText("");
        } else {
            powerHintText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the checkout views by resource id and attaches their listeners, then fills the price
     * lines from the intent extras and the shop list. The balanceShopInfo extra must be present
     * and non-empty, because its first entry decides between supplier delivery and the delivery
     * type choice.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(2131493226);
        contentLayout = (LinearLayout) findViewById(2131493227);
        orderPriceText = (TextView) findViewById(2131493229);
        shipPriceText = (TextView) findViewById(2131493230);
        deliverySpinner = (Spinner) findViewById(2131493233);
        // Two labels from string resources, which the spinner reports as positions 0 and 1.
        deliveryModeLabels = new String[]{getResources().getString(2131362566), getResources().getString(2131362567)};
        deliveryAdapter = new ArrayAdapter<>(this, 2130903488, deliveryModeLabels);
        deliverySpinner.setAdapter(deliveryAdapter);
        addressLayout = (LinearLayout) findViewById(2131493241);
        pickupLayout = (LinearLayout) findViewById(2131493234);
        ordersListView = (UIOrdersListView) findViewById(2131493283);
        invoiceTitleEdit = (EditText) findViewById(2131493248);
        pickupNameText = (TextView) findViewById(2131493243);
        pickupPhoneText = (TextView) findViewById(2131493244);
        pickupShopText = (TextView) findViewById(2131493246);
        shopSelectedLayout = (LinearLayout) findViewById(2131493245);
        powerHintText = (TextView) findViewById(2131493249);
        pickShopLayout = (LinearLayout) findViewById(2131493235);
        pickShopLayout.setOnClickListener(pickupClickListener);
        shopSelectedLayout.setOnClickListener(pickupClickListener);
        deliverySpinner.setOnItemSelectedListener(deliveryModeSelectedListener);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Commas are stripped before parsing, so an extra of "1,299.00" becomes "1299.00". A
            // missing key gives "0.00".
            orderPrice = extras.containsKey("orderPrice") ? extras.getString("orderPrice").replace(",", "") : "0.00";
            String shipPrice = extras.containsKey("totalShipPrice") ? extras.getString("totalShipPrice").replace(",", "")
                    : "0.00";
            // This reads this.freight before the supplier loop below sets it. That loop shows the
            // shipping total again with the freight added.
            float freight = this.freight;
            float shipTotal = Float.parseFloat(shipPrice) + freight;
            orderPriceText.setText(new StringBuilder(String.valueOf(getResources().getString(2131362629)))
                    .append(CommonUtils.formatPrice(orderPrice)).toString());
            shipPriceText.setText("\u542b\u8fd0\u8d39" + getResources().getString(2131362629)
                    + CommonUtils.formatPrice(String.valueOf(shipTotal)));
            powerFlag = extras.containsKey("powerFlag") ? extras.getString("powerFlag") : "";
        }
        couponBodyLayout = (LinearLayout) findViewById(2131493255);
        couponHeaderLayout = (RelativeLayout) findViewById(2131493252);
        couponContainer = (LinearLayout) findViewById(2131493269);
        cashCardVerifyLayout = (LinearLayout) findViewById(2131493262);
        boundMobileLayout = (LinearLayout) findViewById(2131493263);
        maskedMobileText = (TextView) findViewById(2131493264);
        getSmsCodeButton = (Button) findViewById(2131493266);
        smsCodeEdit = (EditText) findViewById(2131493265);
        unboundMobileLayout = (RelativeLayout) findViewById(2131493267);
        bindCouponButton = (Button) findViewById(2131493261);
        couponCodeEdit = (EditText) findViewById(2131493258);
        couponPasswordEdit = (EditText) findViewById(2131493260);
        couponArrowImage = (ImageView) findViewById(2131493254);
        scanCouponButton = (ImageView) findViewById(2131493259);
        couponCodeEdit.setBackgroundDrawable(null);
        recommendHeaderLayout = (RelativeLayout) findViewById(2131493271);
        recommendBodyLayout = (LinearLayout) findViewById(2131493274);
        recommendResultLayout = (LinearLayout) findViewById(2131493276);
        recommendArrowImage = (ImageView) findViewById(2131493273);
        recommendNameText = (TextView) findViewById(2131493277);
        recommendPhoneText = (TextView) findViewById(2131493278);
        recommendPhoneEdit = (EditText) findViewById(2131493280);
        scanRecommendButton = (ImageView) findViewById(2131493281);
        submitRecommendButton = (Button) findViewById(2131493282);
        submitRecommendButton.setOnClickListener(this);
        scanRecommendButton.setOnClickListener(this);
        recommendHeaderLayout.setOnClickListener(new TogglePanelClickListener(this));
        couponCodeEdit.setOnKeyListener(new GoodsTransportAddressKeyListener(this));
        couponHeaderLayout.setOnClickListener(new AddressPanelToggleListener(this));
        getSmsCodeButton.setOnClickListener(this);
        bindCouponButton.setOnClickListener(this);
        unboundMobileLayout.setOnClickListener(this);
        scanCouponButton.setOnClickListener(this);
        // Read as a raw List and cast at each use, so every entry is treated as a BalanceShopInfo.
        List shopInfoList = getIntent().getParcelableArrayListExtra("balanceShopInfo");
        LogUtil.logDebug("balanceShopInfo", "-------------->" + shopInfoList);
        BalanceShopInfo info = (BalanceShopInfo) shopInfoList.get(0);
        supplierHintText = (TextView) findViewById(2131493250);
        deliveryTypeText = (TextView) findViewById(2131493231);
        deliveryTypeLayout = (LinearLayout) findViewById(2131493232);
        // A non-empty supplier code on the first shop marks a supplier order. supplierFlag becomes
        // "1", and the supplier hint and a fixed delivery label are shown. The delivery type
        // layout keeps the visibility the layout gave it.
        if (!"".equals(info.getSupplierCode())) {
            supplierFlag = "1";
            supplierCode = info.getSupplierCode();
            supplierHintText.setVisibility(View.VISIBLE);
            deliveryTypeText.setText("\u9001\u8d27\u4e0a\u95e8");
            deliveryTypeText.setVisibility(View.VISIBLE);
        } else {
            supplierFlag = "0";
            supplierCode = "";
            supplierHintText.setVisibility(View.GONE);
            deliveryTypeLayout.setVisibility(View.VISIBLE);
            // Each shop with a non-empty freight overwrites this.freight, so the last one wins.
            // Freights of "5", "" and "8" leave 8.
            for (BalanceShopInfo shopInfo : (List<BalanceShopInfo>) shopInfoList) {
                if (!TextUtils.isEmpty(shopInfo.getFreight())) {
                    this.freight = Float.parseFloat(shopInfo.getFreight());
                }
            }
            // The ship line is written again with the parsed freight. For example, a
            // totalShipPrice of "10.00" with a freight of 8 formats the float sum 18.0.
            if (extras != null) {
                String shipPrice = extras.containsKey("totalShipPrice") ? extras.getString("totalShipPrice").replace(",", "")
                        : "0.00";
                shipPriceText.setText("\u542b\u8fd0\u8d39" + getResources().getString(2131362629)
                        + CommonUtils.formatPrice(String.valueOf(Float.parseFloat(shipPrice) + this.freight)));
            }
        }
        // The shop list is handed to the orders view first, so addShopTables runs with the list
        // already in place.
        ordersListView.setShopInfoList(shopInfoList);
        ordersListView.addShopTables();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast or dialog and returns
     * false. True comes only when every check of the active branch passes. The delivery branch
     * checks the address form, the pickup branch checks the pickup fields and the shop, and both
     * check the invoice title the same way.
     */
    final boolean validateOrderInfo() {
        boolean result = false;
        // Pickup names must be two to six characters in the range U+4E00 to U+9FA5, and matches()
        // applies this to the whole text.
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5]{2,6}");
        if (!isSelfPickup) {
            if (TextUtils.isEmpty(addressHolder.getFirstTextView().getText().toString())) {
                Toast.makeText(this, "\u8bf7\u786e\u8ba4\u59d3\u540d\u662f\u5426\u586b\u5199\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            if (TextUtils.isEmpty(addressHolder.getSecondTextView().getText().toString())) {
                Toast.makeText(this, "\u8bf7\u786e\u8ba4\u624b\u673a\u53f7\u662f\u5426\u586b\u5199\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            // Phone numbers must be exactly 11 digits starting with 13x, 15x, 147, or 18 followed
            // by any digit except 4. "13812345678" passes; "18412345678" and "1381234567" fail.
            if (!Pattern.compile("(1(([35][0-9])|(47)|[8][012356789]))\\d{8}$").matcher(addressHolder.getSecondTextView().getText().toString())
                    .matches()) {
                showToast((CharSequence) "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff01");
                return result;
            }
            if (TextUtils.isEmpty(addressHolder.getThirdTextView().getText().toString())) {
                Toast.makeText(this, "\u914d\u9001\u5730\u5740\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            // Rejects any address text that contains the lowercase letters null in any position.
            if (addressHolder.getThirdTextView().getText().toString().contains("null")) {
                Toast.makeText(this,
                        "\u914d\u9001\u5730\u5740\u5185\u5bb9\u542b\u6709\u975e\u6cd5\u5b57\u7b26\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u5730\u5740\uff01",
                        Toast.LENGTH_SHORT).show();
                return result;
            }
            if (TextUtils.isEmpty(invoiceTitleEdit.getText().toString())) {
                Toast.makeText(this, "\u8bf7\u786e\u8ba4\u53d1\u7968\u5934\u662f\u5426\u586b\u5199\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            String invoiceTitle = invoiceTitleEdit.getText().toString();
            // The title must be 2 to 32 characters long, contain no banned character and have its
            // full-width brackets paired. "AB" passes the length test, while a single character or
            // 33 characters fail.
            if (containsSpecialChars((CharSequence) invoiceTitle) || invoiceTitle.length() < 2 || invoiceTitle.length() > 32 || bracketsUnbalanced(invoiceTitle)) {
                showToast((CharSequence) "\u53d1\u7968\u62ac\u5934\u4e0d\u6b63\u786e\uff0c\u8bf7\u8f93\u51652\u523032\u4f4d\u5408\u6cd5\u5b57\u7b26\uff01");
                return result;
            }
            // The city check runs only when both cartCityCode and addressCityCode are non-null.
            // With no address pick on this screen and a holder city code present, that code is
            // compared. After a pick, addressCityCode is compared. With no pick and no holder
            // city, nothing is compared.
            if (cartCityCode != null && addressCityCode != null) {
                if (!addressChanged && addressHolder.getCityCode() != null) {
                    if (!cartCityCode.equals(addressHolder.getCityCode())) {
                        showMessageDialog("\u63d0\u793a",
                                "\u60a8\u597d\uff01\u8d2d\u7269\u8f66\u4e2d\u5546\u54c1\u9001\u8d27\u57ce\u5e02\u548c\u6240\u9009\u914d\u9001\u57ce\u5e02\u4e0d\u4e00\u81f4\uff0c\u8bf7\u4fee\u6539\u914d\u9001\u57ce\u5e02\uff01");
                        return result;
                    }
                } else if (!cartCityCode.equals(addressCityCode) && addressChanged) {
                    showMessageDialog("\u63d0\u793a",
                            "\u60a8\u597d\uff01\u8d2d\u7269\u8f66\u4e2d\u5546\u54c1\u9001\u8d27\u57ce\u5e02\u548c\u6240\u9009\u914d\u9001\u57ce\u5e02\u4e0d\u4e00\u81f4\uff0c\u8bf7\u4fee\u6539\u914d\u9001\u57ce\u5e02\uff01");
                    return result;
                }
            }
        } else {
            // Store pickup is refused at once when pickupSupportFlag is "0".
            if (pickupSupportFlag != null && pickupSupportFlag.equals("0")) {
                showToast((CharSequence) "\u672c\u6b21\u8d2d\u4e70\u53ea\u652f\u6301\u661f\u6cb3\u914d\u9001\uff0c\u4e0d\u652f\u6301\u7528\u6237\u81ea\u63d0\uff01");
                return result;
            }
            if (TextUtils.isEmpty(pickupNameText.getText().toString())) {
                Toast.makeText(this, "\u8bf7\u786e\u8ba4\u59d3\u540d\u662f\u5426\u586b\u5199\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            if (!pattern.matcher(pickupNameText.getText().toString()).matches()) {
                showToast((CharSequence) "\u59d3\u540d\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u8f93\u51652\u52306\u4f4d\u7684\u6c49\u5b57\uff01");
                return result;
            }
            if (TextUtils.isEmpty(pickupPhoneText.getText().toString())) {
                Toast.makeText(this, "\u8bf7\u786e\u8ba4\u624b\u673a\u53f7\u662f\u5426\u586b\u5199\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            if (!Pattern.compile("(1(([35][0-9])|(47)|[8][012356789]))\\d{8}$").matcher(pickupPhoneText.getText().toString())
                    .matches()) {
                showToast((CharSequence) "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u6b63\u786e\uff01");
                return result;
            }
            if (TextUtils.isEmpty(pickupShopText.getText().toString())) {
                Toast.makeText(this, "\u8bf7\u9009\u62e9\u81ea\u63d0\u95e8\u5e97\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            if (TextUtils.isEmpty(invoiceTitleEdit.getText().toString())) {
                Toast.makeText(this, "\u8bf7\u786e\u8ba4\u53d1\u7968\u5934\u662f\u5426\u586b\u5199\uff01", Toast.LENGTH_SHORT).show();
                return result;
            }
            String invoiceTitle = invoiceTitleEdit.getText().toString();
            if (containsSpecialChars((CharSequence) invoiceTitle) || invoiceTitle.length() < 2 || invoiceTitle.length() > 32 || bracketsUnbalanced(invoiceTitle)) {
                showToast((CharSequence) "\u53d1\u7968\u62ac\u5934\u4e0d\u6b63\u786e\uff0c\u8bf7\u8f93\u51652\u523032\u4f4d\u5408\u6cd5\u5b57\u7b26\uff01");
                return result;
            }
            // Same gate as the delivery branch. With no shop pick on this screen and a known
            // pickup city, the city from setPickupShopInfo is compared. Otherwise addressCityCode
            // is compared; a shop pick sets it to the shop's city, or to "" when the result has
            // none.
            if (cartCityCode != null && addressCityCode != null) {
                if (!shopChanged && pickupCityCode != null) {
                    if (!cartCityCode.equals(pickupCityCode)) {
                        showMessageDialog("\u63d0\u793a",
                                "\u60a8\u597d\uff01\u8d2d\u7269\u8f66\u4e2d\u5546\u54c1\u9001\u8d27\u57ce\u5e02\u548c\u6240\u9009\u81ea\u63d0\u95e8\u5e97\u7684\u57ce\u5e02\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u81ea\u63d0\u95e8\u5e97\uff01");
                        return result;
                    }
                } else if (!cartCityCode.equals(addressCityCode)) {
                    showMessageDialog("\u63d0\u793a",
                            "\u60a8\u597d\uff01\u8d2d\u7269\u8f66\u4e2d\u5546\u54c1\u9001\u8d27\u57ce\u5e02\u548c\u6240\u9009\u81ea\u63d0\u95e8\u5e97\u7684\u57ce\u5e02\u4e0d\u4e00\u81f4\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9\u81ea\u63d0\u95e8\u5e97\uff01");
                    return result;
                }
            }
        }
        return true;
    }

    /**
     * Runs, through parseWithParams, the processor whose static loginFlag equals
     * integralProcessorType, and builds it with requestHandler. If neither flag matches, nothing
     * is sent. If the two flags were equal, the first processor would win.
     */
    final void requestIntegralData() {
        if (integralProcessorType == IntegralRequestProcessor.loginFlag) {
            parseWithParams(new IntegralRequestProcessor(requestHandler));
        } else if (integralProcessorType == IntegralUserInfoProcessor.loginFlag) {
            parseWithParams(new IntegralUserInfoProcessor(requestHandler));
        }
    }

    /**
     * All five values must be non-empty to be stored. If any is null or empty, only
     * areaInfoComplete is cleared and the earlier area values stay, so callers must check the flag
     * rather than the fields.
     */
    public void setAreaInfo(String provinceCode, String provinceName, String cityCode, String cityName, String districtCode) {
        if (!TextUtils.isEmpty(provinceCode) && !TextUtils.isEmpty(provinceName) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)
                && !TextUtils.isEmpty(districtCode)) {
            this.provinceCode = provinceCode;
            this.provinceName = provinceName;
            areaCityCode = cityCode;
            areaCityName = cityName;
            areaDistrictCode = districtCode;
            areaInfoComplete = true;
        } else {
            areaInfoComplete = false;
        }
    }

    // Puts the selected coupons, cash cards and VIP cards into the order intent
    public boolean putCouponExtras(Intent intent) {
        // Returns false only when a selected cash card has no SMS code typed, and the intent may
        // already hold extras added before that point. With no coupons, or with nothing selected,
        // it sends useCoupon "0" and no counts.
        boolean result = true;
        if (couponList != null && couponList.size() != 0) {
            if (selectedCoupons.size() == 0 && selectedVoucherIndex == -1) {
                intent.putExtra("useCoupon", "0");
            } else {
                intent.putExtra("useCoupon", "1");
                int giftCouponCount;
                // The chosen exclusive coupon always takes gcoupon slot 1, so gift coupons from
                // the loop number on from 2. One voucher and two gift coupons give gcoupon_1 to
                // gcoupon_3 and a gcouponNum of 3.
                if (selectedVoucherIndex != -1) {
                    intent.putExtra("gcoupon_1", couponList.get(selectedVoucherIndex).getId().trim());
                    intent.putExtra("gcouponAmount_1",
                            CommonUtils.formatPrice(couponList.get(selectedVoucherIndex).getBalance().trim()).replace(",", ""));
                    giftCouponCount = 1;
                } else {
                    giftCouponCount = 0;
                }
                int vipCardCount;
                int cashCardCount;
                int pointCouponCount;
                if (selectedCoupons.size() > 0) {
                    vipCardCount = 0;
                    cashCardCount = 0;
                    pointCouponCount = 0;
                    // Iteration follows HashMap order, not list order, so the numbering among
                    // cards of one type can differ from their order on screen. Types other than
                    // POINT, CASHCARD, VIPCARD and GIFTCOUPON add nothing.
                    for (Integer key : selectedCoupons.keySet()) {
                        int intValue = key;
                        // A POINT coupon sets ecoupon and a count of 1. A second POINT entry would
                        // overwrite the amount rather than add a slot.
                        if (couponList.get(selectedCoupons.get(intValue).intValue()).getType().equals("POINT")) {
                            intent.putExtra("ecoupon",
                                    CommonUtils.formatPrice(couponList.get(selectedCoupons.get(Integer.valueOf(intValue))
                                    .intValue()).getBalance()).replace(",", ""));
                            pointCouponCount = 1;
                            continue;
                        }
                        if (couponList.get(selectedCoupons.get(intValue).intValue()).getType().equals("CASHCARD")) {
                            // Any selected cash card needs the code typed in smsCodeEdit, and that
                            // code is sent once as validateCode.
                            if (smsCodeEdit.getText().toString().trim().equals("")) {
                                showToast((CharSequence) "\u8bf7\u8f93\u5165\u624b\u673a\u9a8c\u8bc1\u7801\uff0c\u518d\u63d0\u4ea4\u8ba2\u5355");
                                return false;
                            }
                            if (cashCardCount == 0) {
                                intent.putExtra("validateCode", smsCodeEdit.getText().toString().trim());
                            }
                            cashCardCount++;
                            // Each cash card goes out as name_id, so a name of "0" and an id of
                            // "123" give "0_123". Its amount goes under the same number.
                            String cashCard = new StringBuilder(String.valueOf(couponList.get(selectedCoupons.get(Integer.valueOf(intValue))
                                    .intValue()).getName().trim())).append("_")
                                    .append(couponList.get(selectedCoupons.get(Integer.valueOf(intValue)).intValue()).getId().trim())
                                    .toString();
                            intent.putExtra("cashCard_" + cashCardCount, cashCard);
                            intent.putExtra("cashCardAmount_" + cashCardCount,
                                    CommonUtils.formatPrice(couponList.get(selectedCoupons.get(Integer.valueOf(intValue))
                                    .intValue()).getBalance().trim()).replace(",", ""));
                        } else {
                            if (couponList.get(selectedCoupons.get(intValue).intValue()).getType().equals("VIPCARD")) {
                                vipCardCount++;
                                intent.putExtra("vipCard_" + vipCardCount,
                                        couponList.get(selectedCoupons.get(Integer.valueOf(intValue)).intValue()).getId().trim());
                                intent.putExtra("vipCardAmount_" + vipCardCount,
                                        CommonUtils.formatPrice(couponList.get(selectedCoupons.get(Integer.valueOf(intValue))
                                        .intValue()).getBalance().trim()).replace(",", ""));
                                continue;
                            }
                            if (couponList.get(selectedCoupons.get(intValue).intValue()).getType().equals("GIFTCOUPON")) {
                                giftCouponCount++;
                                intent.putExtra("gcoupon_" + giftCouponCount,
                                        couponList.get(selectedCoupons.get(Integer.valueOf(intValue)).intValue()).getId().trim());
                                intent.putExtra("gcouponAmount_" + giftCouponCount,
                                        CommonUtils.formatPrice(couponList.get(selectedCoupons.get(Integer.valueOf(intValue))
                                        .intValue()).getBalance().trim()).replace(",", ""));
                            }
                        }
                    }
                } else {
                    vipCardCount = 0;
                    cashCardCount = 0;
                    pointCouponCount = 0;
                }
                // The counts go out even when they are zero. The cash card count travels under the
                // key cachscade.
                intent.putExtra("gcouponNum", giftCouponCount);
                intent.putExtra("ecouponNum", pointCouponCount);
                intent.putExtra("cachscade", cashCardCount);
                intent.putExtra("vipcard", vipCardCount);
            }
        } else {
            intent.putExtra("useCoupon", "0");
        }
        return result;
    }

    /**
     * Stores the shop only, with no view changes, and leaves shopChanged as it was. Until a shop
     * is picked on screen, validateOrderInfo compares the cart city with the pickupCityCode set
     * here.
     */
    public void setPickupShopInfo(String shopName, String shopCode, String district, String districtCode, String pickupCityCode) {
        pickupShopName = shopName;
        pickupShopCode = shopCode;
        pickupDistrict = district;
        pickupDistrictCode = districtCode;
        this.pickupCityCode = pickupCityCode;
    }

    /**
     * The last delivery address the server knows fills the address form, and the invoice title
     * while the user has not typed one.
     */
    public void setLastShipInfo(String addressId, String name, String tel, String address, String cityId) {
        if (!invoiceTitleEdited) {
            setInvoiceText(name);
        }
        addressHolder.getFirstTextView().setText(name);
        addressHolder.getSecondTextView().setText(tel);
        addressHolder.getThirdTextView().setText(address);
        // Sets the holder's address number and city but not addressChanged, so city validation
        // uses this cityId until the user picks another address.
        addressHolder.setAddressNo(addressId);
        addressHolder.setCityCode(cityId);
        selectedAddressNo = addressId;
        addressEmpty = false;
    }

    public void setPickUpName(String name) {
        pickupNameText.setText(name);
    }

    public void setPickUpPhone(String phone) {
        pickupPhoneText.setText(phone);
    }

    /**
     * Also shows the selected shop layout, which opens the shop picker through pickupClickListener
     * when tapped.
     */
    public void setPickUpAddress(String address) {
        pickupShopText.setText(address);
        shopSelectedLayout.setVisibility(View.VISIBLE);
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setPickupSupportFlag(String pickupSupportFlag) {
        this.pickupSupportFlag = pickupSupportFlag;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    /**
     * Merges the loader's latest coupons into couponList and rebuilds the coupon panel. With a
     * list already present, each new entry replaces the first old entry that is also POINT or that
     * has the same name and id. New entries that match nothing are dropped, so positions and the
     * indexes held in selectedCoupons keep their meaning. With no list yet, the loader's list is
     * used as it is.
     */
    public void refreshCouponList() {
        if (couponList != null && couponList.size() != 0) {
            List<CouponModel> list = couponLoader.getCouponList();
            for (int newIndex = 0; newIndex < list.size(); newIndex++) {
                for (int oldIndex = 0; oldIndex < couponList.size(); oldIndex++) {
                    if (list.get(newIndex).getType().equals("POINT") && couponList.get(oldIndex).getType().equals("POINT")) {
                        couponList.set(oldIndex, list.get(newIndex));
                        break;
                    }
                    if (list.get(newIndex).getName().equals(couponList.get(oldIndex).getName())
                            && list.get(newIndex).getId().equals(couponList.get(oldIndex).getId())) {
                        couponList.set(oldIndex, list.get(newIndex));
                        break;
                    }
                }
            }
        } else {
            couponList = couponLoader.getCouponList();
        }
        if (couponList != null && couponList.size() != 0) {
            // The panel is emptied first, so each refresh draws every row once.
            couponContainer.removeAllViews();
            LogUtil.logDebug("mdata", "mdata-->" + couponList.size());
            RadioGroup group = new RadioGroup(this);
            group.setOrientation(LinearLayout.VERTICAL);
            for (int index = 0; index < couponList.size(); index++) {
                // First pass: VOUCHERCODE entries with a positive used amount become read-only
                // rows. Every VOUCHERCODE entry is skipped by the second pass.
                if ("VOUCHERCODE".equals(couponList.get(index).getType().trim())) {
                    String amount = CommonUtils.formatPrice(couponList.get(index).getUsedAmount().trim())
                            .replace(",", "");
                    if (Double.parseDouble(amount) > 0.0) {
                        LinearLayout layout = new LinearLayout(this);
                        layout.setHorizontalGravity(Gravity.NO_GRAVITY);
                        CheckBox box = new CheckBox(this);
                        box.setButtonDrawable(2130838975);
                        // INVISIBLE rather than GONE keeps the check box's width, so the text
                        // lines up with the selectable rows.
                        box.setVisibility(View.INVISIBLE);
                        layout.addView(box);
                        TextView view = new TextView(this);
                        view.setTextColor(Color.BLACK);
                        view.setTextSize(16.0F);
                        // Adds two spaces per step while the counter is at most 8, and the counter
                        // starts from the original length. "5.00" gets five steps and ten spaces,
                        // while "100.00" gets three steps and six spaces.
                        for (int length = amount.length(); length <= 8; length++) {
                            amount = new StringBuilder(String.valueOf(amount)).append("  ").toString();
                        }
                        view.setText(new StringBuilder(String.valueOf(amount)).append(couponList.get(index).getName().trim()).toString());
                        layout.addView(view);
                        couponContainer.addView(layout);
                    }
                }
            }
            for (int index = 0; index < couponList.size(); index++) {
                if (!"VOUCHERCODE".equals(couponList.get(index).getType().trim())) {
                    // Exclusive coupons are offered as radio buttons, the rest as check boxes
                    if (!"VOUCHERCODE".equals(couponList.get(index).getType().trim())
                            && couponList.get(index).getExclusive().trim().equals("1")) {
                        // Exclusive coupons go into the shared RadioGroup, so at most one can be
                        // checked. The tag keeps the couponList index.
                        MyRadioButton button = new MyRadioButton(this);
                        button.setButtonDrawable(2130838123);
                        button.setTextColor(Color.BLACK);
                        String amount = CommonUtils.formatPrice(couponList.get(index).getBalance().trim())
                                .replace(",", "");
                        for (int length = amount.length(); length <= 8; length++) {
                            amount = new StringBuilder(String.valueOf(amount)).append("  ").toString();
                        }
                        button.setSingleLine();
                        button.setTag(Integer.valueOf(index));
                        button.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                        button.setText(new StringBuilder(String.valueOf(amount)).append(couponList.get(index).getName().trim())
                                .toString());
                        // Checked before the button joins the group and before the group's
                        // listener is set, so restoring selectedVoucherIndex does not fire that
                        // listener.
                        if (selectedVoucherIndex == index) {
                            button.setChecked(true);
                        }
                        group.addView(button);
                        continue;
                    }
                    CheckBox box = new CheckBox(this);
                    box.setTextColor(Color.BLACK);
                    box.setButtonDrawable(2130838975);
                    String amount = CommonUtils.formatPrice(couponList.get(index).getBalance().trim()).replace(",", "");
                    for (int length = amount.length(); length <= 8; length++) {
                        amount = new StringBuilder(String.valueOf(amount)).append("  ").toString();
                    }
                    box.setSingleLine();
                    box.setTag(Integer.valueOf(index));
                    box.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    String couponName = couponList.get(index).getName().trim();
                    // The label depends on the type. CASHCARD shows one of two fixed labels
                    // depending on whether the name is "0", POINT and VIPCARD each show a fixed
                    // label, and any other type shows its own name.
                    String label = "CASHCARD".equals(couponList.get(index).getType().trim())
                            ? couponName.equals("0") ? "\u793c\u54c1\u5361" : "\u56fe\u4e66\u793c\u54c1\u5361"
                            : "POINT".equals(couponList.get(index).getType().trim()) ? "\u79ef\u5206\u5151\u6362\u5238"
                            : "VIPCARD".equals(couponList.get(index).getType().trim()) ? "\u8d35\u5bbe\u5361" : couponName;
                    // setChecked runs before the listener is attached, so restoring a selection
                    // does not reach CouponCheckedChangeListener.
                    if (selectedCoupons.containsKey(index)) {
                        box.setChecked(true);
                    }
                    box.setText(new StringBuilder(String.valueOf(amount)).append(label).toString());
                    box.setOnCheckedChangeListener(new CouponCheckedChangeListener(this));
                    couponContainer.addView(box);
                }
            }
            group.setOnCheckedChangeListener(new DeliveryModeCheckedChangeListener(this));
            // The verify panel is only ever made visible here, never hidden. The masked number
            // keeps the first three and last four digits, so "13812345678" shows "138****5678". A
            // bind flag other than "1", or a phone that is not 11 characters long, shows the
            // unbound layout instead.
            if (selectedCashCards.size() > 0) {
                cashCardVerifyLayout.setVisibility(View.VISIBLE);
                if (UserSessionManager.getInstance().getIsBindMobile().equals("1")
                        && UserSessionManager.getInstance().getProfilePhone().length() == 11) {
                    boundMobileLayout.setVisibility(View.VISIBLE);
                    unboundMobileLayout.setVisibility(View.GONE);
                    String maskedMobile = new StringBuilder(String.valueOf(UserSessionManager.getInstance().getProfilePhone()
                            .substring(0, 3))).append("****")
                            .append(UserSessionManager.getInstance().getProfilePhone().substring(7, 11)).toString();
                    maskedMobileText.setText(maskedMobile);
                } else {
                    boundMobileLayout.setVisibility(View.GONE);
                    unboundMobileLayout.setVisibility(View.VISIBLE);
                }
            }
            // The group is added after all the check boxes, so exclusive coupons are listed below
            // them.
            couponContainer.addView(group);
            return;
        }
        // Reached only when couponList is null or empty after the merge. The panel keeps whatever
        // rows it already had.
        couponHandler.sendEmptyMessage(72);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK is handled. The request codes are 30 and 60 for address screens, 50
        // for the pickup shop, and 200 and 201 for barcode scans of a coupon code and a referrer
        // phone.
        switch (resultCode) {
            case RESULT_OK:
                {
                    // The extras are read first for every request code, so an OK result must carry
                    // an intent. Only requests 30 and 50 use them.
                    Bundle extras = intent.getExtras();
                    if (30 == requestCode) {
                        recipientName = extras.getString("name");
                        recipientPhone = extras.getString("phonenumber");
                        recipientAddress = extras.getString("address");
                        addressHolder.getFirstTextView().setText(recipientName);
                        addressHolder.getSecondTextView().setText(recipientPhone);
                        addressHolder.getThirdTextView().setText(recipientAddress);
                        if (!invoiceTitleEdited) {
                            setInvoiceText(recipientName);
                        }
                        // If all three values are empty, the address is flagged empty and the
                        // switch ends. addressId, addressCityCode and addressChanged stay as they
                        // were.
                        if (recipientName.equals("") && recipientPhone.equals("") && recipientAddress.equals("")) {
                            addressEmpty = true;
                            break;
                        }
                        addressId = extras.getString("addressId");
                        addressCityCode = extras.getString("cityCode");
                        selectedAddressNo = addressId;
                        addressChanged = true;
                    }
                    if (50 == requestCode) {
                        // A shop pick stores the shop's city in addressCityCode, or "" when the
                        // result has none. validateOrderInfo compares that value with cartCityCode
                        // once shopChanged is set.
                        shopCode = extras.getString("shopCode");
                        shopName = extras.getString("shop");
                        addressCityCode = extras.containsKey("cityCode") ? extras.getString("cityCode") : "";
                        pickupDistrictCode = extras.getString("districtCode");
                        pickupDistrict = extras.getString("district");
                        shopSelectedLayout.setVisibility(View.VISIBLE);
                        pickupShopText.setText(shopName);
                        shopChanged = true;
                        pickupShopCode = shopCode;
                        pickupShopName = shopName;
                    }
                    if (60 == requestCode) {
                        // Request 60 reads the same values as request 30 straight from the intent,
                        // with the id under addressNo. It clears addressEmpty without any
                        // all-empty check.
                        recipientName = intent.getStringExtra("name");
                        addressHolder.getFirstTextView().setText(recipientName);
                        recipientPhone = intent.getStringExtra("phonenumber");
                        addressHolder.getSecondTextView().setText(recipientPhone);
                        recipientAddress = intent.getStringExtra("address");
                        addressHolder.getThirdTextView().setText(recipientAddress);
                        addressId = intent.getStringExtra("addressNo");
                        addressCityCode = intent.getStringExtra("cityCode");
                        selectedAddressNo = addressId;
                        addressEmpty = false;
                        addressChanged = true;
                        if (!invoiceTitleEdited) {
                            setInvoiceText(recipientName);
                        }
                    }
                    // Scan results only fill the edit fields. Nothing is bound until the user taps
                    // the bind or submit button.
                    if (200 == requestCode) {
                        couponCodeEdit.setText(intent.getStringExtra("barCode"));
                    }
                    if (201 == requestCode) {
                        recommendPhoneEdit.setText(intent.getStringExtra("barCode"));
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Nothing runs without an active network, and a resource toast is shown instead. In order,
        // the case ids match the coupon scan image, the bind button, the SMS button, the unbound
        // mobile layout, the referrer scan image and the referrer submit button bound in
        // initViews.
        if (CommonUtils.getActiveNetworkInfo(this) != null) {
            switch (view.getId()) {
                case 2131493259:
                    {
                        Intent intent = new Intent();
                        // An existing scanner on top is reused.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setClassName(this, CaptureActivity.class.getName());
                        intent.putExtra("isFromShoppingCartCoppon", true);
                        startActivityForResult(intent, 200);
                        break;
                    }
                case 2131493261:
                    {
                        // The bind flag is false here and true for a referrer phone. Both requests
                        // are built with couponHandler.
                        BindProcessor bindProcessor = new BindProcessor(couponHandler, false);
                        // An empty coupon code focuses the field and shows a toast. The password
                        // may be left empty.
                        if (couponCodeEdit.getText().toString().trim().equals("")) {
                            couponCodeEdit.requestFocus();
                            showToast((CharSequence) "\u8bf7\u586b\u5199\u4f18\u60e0\u5238\u5238\u53f7");
                            break;
                        }
                        bindProcessor.requestBind(couponCodeEdit.getText().toString().trim(), couponPasswordEdit.getText().toString().trim(), sessionId);
                        ((InputMethodManager) getSystemService("input_method"))
                                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2);
                        showLoadingOverlay();
                        break;
                    }
                case 2131493266:
                    {
                        ((InputMethodManager) getSystemService("input_method"))
                                .hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2);
                        // The code is sent to the session's profile phone under a fixed purpose
                        // key. The button is still disabled when this method returns.
                        new SmsCodeCallback(couponHandler)
                                .sendCode(UserSessionManager.getInstance().getProfilePhone(), "useCashCardBind");
                        showLoadingOverlay();
                        getSmsCodeButton.setEnabled(false);
                        break;
                    }
                case 2131493267:
                    // Tapping the unbound mobile layout starts the integral request processor,
                    // built with requestHandler.
                    parseWithParams(new IntegralRequestProcessor(requestHandler));
                    showLoadingOverlay();
                    break;
                case 2131493281:
                    {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.setClassName(this, CaptureActivity.class.getName());
                        intent.putExtra("isFromShoppingCartCoppon", true);
                        startActivityForResult(intent, 201);
                        break;
                    }
                case 2131493282:
                    {
                        String phone = recommendPhoneEdit.getText().toString().trim();
                        Matcher matcher = Pattern.compile("(1(([35][0-9])|(47)|[8][012356789]))\\d{8}$").matcher(phone);
                        if (phone.equals("")) {
                            showToast((CharSequence) "\u63a8\u8350\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u6838\u5bf9\u540e\u8f93\u5165");
                            break;
                        }
                        // A valid phone is bound with an empty password, and the field is cleared
                        // as soon as the request starts, before any reply.
                        if (matcher.matches() && phone.length() >= 11) {
                            new BindProcessor(couponHandler, true).requestBind(phone, "", sessionId);
                            LogUtil.logInfo("mylog==========>", "mylog==========>");
                            showLoadingOverlay();
                            recommendPhoneEdit.setText("");
                            break;
                        }
                        showToast((CharSequence) "\u60a8\u8f93\u5165\u7684\u624b\u673a\u53f7\u7801\u6709\u8bef\uff0c\u8bf7\u6838\u5bf9\u540e\u91cd\u65b0\u8f93\u5165\uff01");
                        break;
                    }
                default:
                    break;
            }
        } else {
            showToastRes(2131362705);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before any view lookup. addressHolder.initViews runs before the
        // address content view gets its click listener and before initViews.
        super.onCreate(bundle);
        setContentView(2130903104);
        setTitle("\u7ed3\u7b97\u4fe1\u606f");
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        setupActionBarButton();
        dbHelper = EnvConfig.getInstance().getDbHelper();
        addressHolder.initViews();
        findViewById(com.mivaro.mobile.ebuy.cloud.R.id.edittext_addressinfo_content).setOnClickListener(new AddressClickListener(this));
        // Clears the lists in shippingInfo, the same object that was passed to
        // OrderSubmitCallback.
        shippingInfo.clearLists();
        initViews();
        cartCityCode = getIntent().getStringExtra("cityCode");
        useProductCityCode = !TextUtils.isEmpty(cartCityCode);
        updatePowerHint();
        // The title watcher is attached after updatePowerHint, so the clear done there does not
        // reach it.
        invoiceTitleEdit.addTextChangedListener(invoiceTitleWatcher);
        shipAddressLoader = new ShipAddressLoader(requestHandler, addressHolder, this);
        // Asks for the last delivery address through a loader built with requestHandler,
        // addressHolder and this activity. The loading overlay is shown right after the request is
        // sent.
        shipAddressLoader.requestLastShipInfo();
        showLoadingOverlay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Only the first press of BACK, not an auto-repeat, finishes the screen. Every other key
        // returns false without going to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Up hides the keyboard from recommendPhoneEdit, then FinishHandler gets a message 200 ms
        // later. Every item, handled or not, returns true.
        switch (item.getItemId()) {
            case android.R.id.home:
                {
                    hideInputMethod(recommendPhoneEdit);
                    new FinishHandler(this).sendEmptyMessageDelayed(0, 200L);
                    break;
                }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        // Each cached recipient field that is still empty is filled from the form. This keeps
        // values that setLastShipInfo or loadDefaultAddress wrote only into the views, and never
        // overwrites values from an address pick.
        super.onPause();
        if (TextUtils.isEmpty(recipientName)) {
            recipientName = addressHolder.getFirstTextView().getText().toString();
        }
        if (TextUtils.isEmpty(recipientPhone)) {
            recipientPhone = addressHolder.getSecondTextView().getText().toString();
        }
        if (TextUtils.isEmpty(recipientAddress)) {
            recipientAddress = addressHolder.getThirdTextView().getText().toString();
        }
        if (TextUtils.isEmpty(addressCityCode)) {
            addressCityCode = addressHolder.getCityCode();
        }
    }
}
