/*
 * Lets the user pick, add, edit or delete delivery addresses, and keeps two lists in step. The
 * first is addressData, which feeds the on-screen list and is filled by addressQueryProcessor from
 * onCreate. The second is the address list of the cached user bean in EnvConfig's bean store.
 * Results from other screens come back through onActivityResult with request codes 10 and 60, and
 * each result patches addressData and then the cached bean through updateAddressFromIntent or
 * addAddressFromIntent. Clicks are routed to listener objects built around this activity.
 * buildResultIntent packages the checked address and also stores its city and district globally,
 * and handleBack decides what the caller receives on leaving.
 */
package com.mivaro.mobile.ebuy.cloud.ui.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.mivaro.mobile.ebuy.cloud.AuthedActivity;
import com.mivaro.mobile.ebuy.cloud.R;
import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.checkout.AddressDetailProcessor;
import com.mivaro.mobile.ebuy.cloud.checkout.AddressQueryProcessor;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.utils.ManagedDialog;
import com.mivaro.mobile.ebuy.cloud.utils.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class ChangeReceivingAddressActivity extends AuthedActivity {

    private ActionBar actionBar;
    
    private TextView addButton, editButton, deleteButton,selectButton;

    ListView addressList;

    StorePlusApplication app;

    AddressListAdapter adapter;
    
    LinearLayout defaultLayout;

    LinearLayout addLayout;

    TextView emptyHint;

    /**
     * Reset to 0 in onCreate and again after each added address, which is inserted at the head of
     * the list.
     */
    int listPosition = 0;

    /**
     * Written by getSelectedIndex as a side effect of every call.
     */
    int selectedPosition;

    /**
     * Address id passed in by the caller. An edit that returns the same addressNo sets
     * addressChanged.
     */
    String addressId;

    /**
     * When true, leaving the screen returns an address to the caller instead of just finishing.
     */
    boolean selectMode = false;

    /**
     * Once set, handleBack refuses to leave while the list has entries and shows a toast asking
     * the user to reselect.
     */
    private boolean addressChanged = false;

    /**
     * onActivityResult appends each newly added addressNo here, so this list must be non-null by
     * then.
     */
    List<String> addressIds;

    String productCityCode;

    ManagedDialog loadingDialog;

    /**
     * Field initializers run in order, so handler already exists when the two processors below
     * capture it.
     */
    Handler handler = new ChangeAddressHandler(this);

    AddressDetailProcessor addressQuery = new AddressDetailProcessor(handler);

    /**
     * Holds the address maps shown in the list. addressQueryProcessor fills it, and the other
     * methods read or patch its getAddresses() list by index.
     */
    AddressDataHolder addressData = new AddressDataHolder();

    AddressQueryProcessor addressQueryProcessor = new AddressQueryProcessor(handler, addressData, this);

    private View.OnClickListener clickListener = new ChangeAddressClickListener(this);

    /**
     * 用于索引被修改地址
     */
    int editPosition;

    ManagedDialog locationPicker = DialogHelper.createButtonDialog(this, new ChangeAddressAddListener(this),
            new ChangeAddressBackListener(this), null);

    /**
     * 更新地址Bean中的一部分数据字段
     */
    private void updateAddressFromIntent(Intent intent) {
        // Finds the entry in the cached user bean by addressNo, comparing against the trimmed
        // stored value. A null or empty addressNo matches nothing, and only the first match is
        // changed. Nothing happens if no user bean is stored or its list is empty.
        UserBean user = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        if (user != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> tempAddress = user.address;
            if (tempAddress != null && tempAddress.size() > 0) {
                String addressNo = intent.getStringExtra("addressNo");
                for (int i = 0; i < tempAddress.size(); i++) {
                    if (!TextUtils.isEmpty(addressNo)
                            && addressNo.equals(tempAddress.get(i).get("addressNo").getString().trim())) {
                        // Each value is read and trimmed from the intent, so every extra must be
                        // present or the trim throws.
                        {
                            // Intent keys are renamed for the bean: phonenumber becomes tel, name
                            // becomes recipient, cityCode becomes city, and address becomes
                            // addressDetail. addressData, by contrast, keeps the detail under
                            // address.
                            tempAddress.get(i).put("districtName",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("districtName").trim()));
                            tempAddress.get(i).put("townName",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("townName").trim()));
                            tempAddress.get(i).put("tel",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("phonenumber").trim()));
                            tempAddress.get(i).put("cityName",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("cityName").trim()));
                            tempAddress.get(i).put("province",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("province").trim()));
                            tempAddress.get(i).put("provinceName",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("provinceName").trim()));
                            tempAddress.get(i).put("town",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("town").trim()));
                            tempAddress.get(i).put("addressContent",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("addressContent").trim()));
                            tempAddress.get(i).put("district",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("district").trim()));
                            tempAddress.get(i).put("addressDetail",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("address").trim()));
                            tempAddress.get(i).put("recipient",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("name").trim()));
                            tempAddress.get(i).put("city",
                                    new DefaultJSONParser.JSONDataHolder(intent.getStringExtra("cityCode").trim()));
                            // tempAddress is the same list object as user.address, so the puts
                            // above already reach the bean.
                            user.address = tempAddress;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 添加地址，同时修改地址Bean的字段
     */
    private void addAddressFromIntent(Intent data) {
        // Builds a new map from the result extras, using the same key renaming as
        // updateAddressFromIntent plus addressNo, and appends it to the cached bean's list.
        // Nothing is added if no user bean is stored or its list is null.
        UserBean user = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        if (user != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> tempAddress = user.address;
            if (tempAddress != null && tempAddress.size() >= 0) {
                Map<String, DefaultJSONParser.JSONDataHolder> newAddress = new HashMap<String, DefaultJSONParser.JSONDataHolder>();
                {
                    // Every extra, addressNo included, is trimmed, so any missing extra throws
                    // before anything is appended.
                    newAddress.put("addressNo",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("addressNo").trim()));
                    newAddress.put("districtName",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("districtName").trim()));
                    newAddress.put("townName",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("townName").trim()));
                    newAddress.put("tel",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("phonenumber").trim()));
                    newAddress.put("cityName",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("cityName").trim()));
                    newAddress.put("province",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("province").trim()));
                    newAddress.put("provinceName",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("provinceName").trim()));
                    newAddress.put("town", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("town").trim()));
                    newAddress.put("addressContent",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("addressContent").trim()));
                    newAddress.put("district",
                            new DefaultJSONParser.JSONDataHolder(data.getStringExtra("district").trim()));
                    newAddress.put("addressDetail", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("address")
                            .trim()));
                    newAddress.put("recipient", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("name").trim()));
                    newAddress
                            .put("city", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("cityCode").trim()));
                    // The bean gets the address at the end, while onActivityResult puts the same
                    // address at index 0 of addressData, so the two lists can differ in order.
                    tempAddress.add(newAddress);
                }
            }
        }
    }

    void removeAddress(String addressNo) {
        // Removes the first cached entry whose trimmed addressNo equals the argument and then
        // stops, so later duplicates remain. A null or empty id removes nothing. Only the bean's
        // list changes; addressData is left as it is.
        UserBean user = (UserBean) EnvConfig.getInstance().getBeanStore().getBean("userBean");
        if (user != null) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> tempAddress = user.address;
            if (tempAddress != null && tempAddress.size() > 0) {
                for (int i = 0; i < tempAddress.size(); i++) {
                    if (!TextUtils.isEmpty(addressNo)
                            && addressNo.equals(tempAddress.get(i).get("addressNo").getString().trim())) {
                        tempAddress.remove(i);
                        user.address = tempAddress;
                        break;
                    }
                }
            }
        }
    }

    final int getSelectedIndex() {
        // Scans the adapter's checked states for every row and keeps the last checked index,
        // defaulting to 0. For example, states false, true, true give 2, and no checked row gives
        // 0, the first address.
        selectedPosition = 0;
        int size = addressData.getAddresses().size();
        for (int i = 0; i < size; i++) {
            if (AddressListAdapter.getCheckedStates().get(i)) {
                selectedPosition = i;
            }
        }
        return selectedPosition;
    }

    public void initViews() {
        editButton = (TextView) findViewById(R.id.tv_address_bot_edit);
        defaultLayout = (LinearLayout) findViewById(R.id.rl_address_default);
        addLayout = (LinearLayout) findViewById(R.id.rl_address_add);
        emptyHint = (TextView) findViewById(R.id.tv_address_add_empty);
        app = (StorePlusApplication) getApplication();
        addressList = (ListView) findViewById(R.id.list_address);
        addButton = (TextView) findViewById(R.id.tv_address_add);
        selectButton = (TextView) findViewById(R.id.tv_address_select);
        deleteButton = (TextView) findViewById(R.id.tv_address_delete);
        // The four buttons share the one clickListener; taps on list rows go to a separate item
        // listener.
        deleteButton.setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        editButton.setOnClickListener(clickListener);
        addressList.setOnItemClickListener(new ChangeAddressItemClickListener(this));
    }

    public Intent buildResultIntent() {
        // Each extra calls getSelectedIndex again, which rescans the checked states. Nothing here
        // changes those states, so every extra comes from the same address.
        Intent intent = new Intent();
        intent.putExtra("name", addressData.getAddresses().get(getSelectedIndex()).get("recipient").getString());
        intent.putExtra("phonenumber", addressData.getAddresses().get(getSelectedIndex()).get("tel").getString());
        intent.putExtra("address", addressData.getAddresses().get(getSelectedIndex()).get("address").getString());
        intent.putExtra("addressContent", addressData.getAddresses().get(getSelectedIndex()).get("addressContent")
                .getString());
        // The map's addressNo leaves as addressId and its city as cityCode, the same keys
        // handleBack uses.
        intent.putExtra("addressId", addressData.getAddresses().get(getSelectedIndex()).get("addressNo").getString());
        intent.putExtra("cityCode", addressData.getAddresses().get(getSelectedIndex()).get("city").getString());
        intent.putExtra("province", addressData.getAddresses().get(getSelectedIndex()).get("province").getString());
        intent.putExtra("district", addressData.getAddresses().get(getSelectedIndex()).get("district").getString());
        intent.putExtra("town", addressData.getAddresses().get(getSelectedIndex()).get("town").getString());
        intent.putExtra("provinceName", addressData.getAddresses().get(getSelectedIndex()).get("provinceName")
                .getString());
        intent.putExtra("cityName", addressData.getAddresses().get(getSelectedIndex()).get("cityName").getString());
        intent.putExtra("districtName", addressData.getAddresses().get(getSelectedIndex()).get("districtName")
                .getString());
        intent.putExtra("townName", addressData.getAddresses().get(getSelectedIndex()).get("townName").getString());
        // 更新全局用户的城市和区县信息
        UserSessionManager.getInstance().updateCity(addressData.getAddresses().get(getSelectedIndex()).get("city").getString());
        UserSessionManager.getInstance().updateDistrict(addressData.getAddresses().get(getSelectedIndex()).get("district").getString());
        // 更新全局的城市和区县信息
        EnvConfig.getInstance().putStringPreference("cityCode",addressData.getAddresses().get(getSelectedIndex()).get("city").getString());
        EnvConfig.getInstance().putStringPreference("districtCode", addressData.getAddresses().get(getSelectedIndex()).get("district").getString());
        EnvConfig.getInstance().putStringPreference("city", addressData.getAddresses().get(getSelectedIndex()).get("cityName").getString());
        EnvConfig.getInstance().putStringPreference("district", addressData.getAddresses().get(getSelectedIndex()).get("districtName").getString());
        // Results built here carry from "1"; the results built in handleBack do not.
        intent.putExtra("from", "1");
        return intent;
    }

    protected boolean handleBack() {    
    	// In select mode with addresses, the result is the first address (index 0), not the
    	// checked one. With no addresses, the result carries only empty name, phone and address
    	// extras, still with RESULT_OK.
    	if(selectMode){
    		if (addressData.getAddresses() != null && addressData.getAddresses().size() > 0) {
                Intent data = new Intent();
                data.putExtra("name", addressData.getAddresses().get(0).get("recipient").getString());
                data.putExtra("phonenumber", addressData.getAddresses().get(0).get("tel").getString());
                data.putExtra("address", addressData.getAddresses().get(0).get("address").getString());
                data.putExtra("addressContent", addressData.getAddresses().get(0).get("addressContent").getString());
                data.putExtra("addressId", addressData.getAddresses().get(0).get("addressNo").getString());
                data.putExtra("cityCode", addressData.getAddresses().get(0).get("city").getString());
                data.putExtra("province", addressData.getAddresses().get(0).get("province").getString());
                data.putExtra("district", addressData.getAddresses().get(0).get("district").getString());
                data.putExtra("town", addressData.getAddresses().get(0).get("town").getString());
                data.putExtra("provinceName", addressData.getAddresses().get(0).get("provinceName").getString());
                data.putExtra("cityName", addressData.getAddresses().get(0).get("cityName").getString());
                data.putExtra("districtName", addressData.getAddresses().get(0).get("districtName").getString());
                data.putExtra("townName", addressData.getAddresses().get(0).get("townName").getString());
                setResult(RESULT_OK, data);
                finish();
            } else {
                Intent data = new Intent();
                data.putExtra("name", "");
                data.putExtra("phonenumber", "");
                data.putExtra("address", "");
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (addressChanged && (addressData.getAddresses() != null && addressData.getAddresses().size() > 0)) {
            showToast("原地址已修改，请重新选择地址！");
        } else {
            finish();
        }
        // Returns true on every path.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled result leaves both lists untouched. Request
        // code 10 patches the entry at editPosition, and 60 adds a new address.
        switch (resultCode) {
            case RESULT_OK:
                // 修改地址返回
                if (requestCode == 10) {
                    {
                        // Values are stored here untrimmed, while updateAddressFromIntent trims
                        // the copies it writes into the bean.
                        addressData.getAddresses().get(editPosition)
                                .put("recipient", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("name")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("tel", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("phonenumber")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("address",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("address")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("addressContent",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("addressContent")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("addressNo",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("addressNo")));
                        // When addressId is set, the result must carry addressNo, or equals
                        // throws. A match means the address the caller passed in was edited, and
                        // handleBack will later ask the user to reselect.
                        if(addressId != null && data.getStringExtra("addressNo").equals(addressId)){
                        	addressChanged = true;
                        }                        
                        // Syncs the cached bean between the two halves of this patch. It trims
                        // every extra it reads, so each must be present, or this entry stays half
                        // patched.
                        updateAddressFromIntent(data);
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("province",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("province")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("city",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("cityCode")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("district",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("district")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("town", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("town")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("provinceName",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("provinceName")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("cityName",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("cityName")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("districtName",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("districtName")));
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("townName",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("townName")));
                        // usedByEasilyBuy is copied from the result as sent, whereas a newly added
                        // address gets "0".
                        addressData
                                .getAddresses()
                                .get(editPosition)
                                .put("usedByEasilyBuy",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("usedByEasilyBuy")));
                    }
                    // The edit changes the existing maps in place, so notifying the current
                    // adapter is enough to redraw the row.
                    adapter.notifyDataSetChanged();
                }
                // 新增地址返回
                if (requestCode == 60) {
                    {
                        Map<String, DefaultJSONParser.JSONDataHolder> newAddress = new HashMap<String, DefaultJSONParser.JSONDataHolder>();
                        newAddress.put("recipient", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("name")));
                        newAddress.put("tel", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("phonenumber")));
                        newAddress.put("address", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("address")));
                        newAddress
                                .put("addressContent",
                                        new DefaultJSONParser.JSONDataHolder(data.getStringExtra("addressContent")));
                        newAddress.put("addressNo",
                                new DefaultJSONParser.JSONDataHolder(data.getStringExtra("addressNo")));
                        newAddress.put("province",
                                new DefaultJSONParser.JSONDataHolder(data.getStringExtra("province")));
                        newAddress.put("city", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("cityCode")));
                        newAddress.put("district",
                                new DefaultJSONParser.JSONDataHolder(data.getStringExtra("district")));
                        newAddress.put("town", new DefaultJSONParser.JSONDataHolder(data.getStringExtra("town")));
                        newAddress.put("provinceName",
                                new DefaultJSONParser.JSONDataHolder(data.getStringExtra("provinceName")));
                        newAddress.put("cityName",
                                new DefaultJSONParser.JSONDataHolder(data.getStringExtra("cityName")));
                        newAddress.put("districtName",
                                new DefaultJSONParser.JSONDataHolder(data.getStringExtra("districtName")));
                        newAddress.put("townName",
                                new DefaultJSONParser.JSONDataHolder(data.getStringExtra("townName")));
                        newAddress.put("usedByEasilyBuy", new DefaultJSONParser.JSONDataHolder("0"));
                        // Runs before the insert into addressData, so a missing extra throws
                        // before the screen list changes.
                        addAddressFromIntent(data);
                        listPosition = 0;
                        // The new address goes at the head of the screen list, and listPosition
                        // returns to 0 to match.
                        addressData.getAddresses().add(0, newAddress);
                        addressIds.add(data.getStringExtra("addressNo"));
                    }
                    // After each add, a fresh adapter with false as its third argument is bound
                    // over the same address list.
                    adapter = new AddressListAdapter(this, addressData.getAddresses(), false);                    
                    addressList.setAdapter(adapter);                    
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fromActivity extra equal to this literal selects the address-management layout and
        // title. Any other value, or no extra at all, selects the shopping-cart change-address
        // layout.
        if("myEBuy".equals(getIntent().getStringExtra("fromActivity"))){
        	setContentView(R.layout.com_mivaro_ebuy_cloud_ui_myebuy_addressmanagement);
        	setTitle(R.string.my_ebuy_address_management_title);
        }else{
        	setContentView(R.layout.com_mivaro_ebuy_cloud_shoppingcart_changeaddress);
            setTitle(R.string.title_generalactivity_changeaddress);
        }       
        // 打开ActionBar回退键
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        productCityCode = getIntent().getStringExtra("productCityCode");
        // The holder is reset before the views are bound and before requestAddress runs, so the
        // query starts from a reset holder. The loading overlay is shown right after the query
        // starts.
        addressData.reset();
        this.initViews();
        LogUtil.logMessage(ChangeReceivingAddressActivity.this, "======================productCityCode==>" + productCityCode);
        addressId = getIntent().getStringExtra("addressId");
        listPosition = 0;
        addressQueryProcessor.requestAddress();
        showLoadingOverlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the application's appState to 1 whenever this screen is destroyed.
        StorePlusApplication.getInstance().appState = 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press reaches handleBack; repeats from a held key are
        // ignored. Every key returns false, and super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.handleBack();
        }
        return false;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Returns true for every item, whether or not it is the home item.
        switch (item.getItemId()) {
            case android.R.id.home:
            	// The action bar up arrow goes through handleBack, like the back key.
            	handleBack();
                break;
        }
        return true;
    }

}
