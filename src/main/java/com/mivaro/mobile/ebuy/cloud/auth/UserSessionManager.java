/*
 * Process-wide session holder that caches user data kept in the system account for the app's
 * account type. B2cInfo is read from the account's B2CINFO user data on first use and written back
 * as JSON by the update methods. AccountInfo is parsed with Gson from the PROFILE user data and
 * written by saveAccountInfo. The login id, account id and auth token come from the same account.
 * Cached values stay until a set or reload call, so account changes made elsewhere are seen only
 * after reloadB2cInfo or setCurrentCustNum.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.B2cInfo.Address;
import com.mivaro.mobile.ebuy.cloud.prefs.EnvConfig;
import com.mivaro.mobile.ebuy.cloud.model.persistent.UserBean;
import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;

/**
 * 用户会话(单实例)
 */
public class UserSessionManager {

    /**
     * Null until getAccountInfo loads it from PROFILE or setAccountInfo replaces it.
     */
    private transient AccountInfo accountInfo = null;

    private static UserSessionManager instance;

    /**
     * synchronized ensures concurrent first calls create only one instance.
     */
    public synchronized static UserSessionManager getInstance() {
        if (instance == null) {
            instance = new UserSessionManager();
        }
        return instance;
    }

    /**
     * Lazy cache of B2CINFO; if no account or no data exists it stays null, and getB2cInfo tries
     * the load again on the next call.
     */
    private B2cInfo b2cInfo;
    private List<Cookie> cookies;
    /**
     * The session's cart list; logging out clears it.
     */
    private List cartList;
    /**
     * Cached ACCOUNT_ID; once non-null it is not read from the account again.
     */
    private String accountId = null;

    /**
     * Writes the whole object as JSON under B2CINFO, replacing the previous value; an account must
     * exist, since setUserData rejects a null account.
     */
    private void saveB2cInfo(B2cInfo b2cInfo) {
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
        String json = b2cInfo.toJsonString();
        am.setUserData(account, "B2CINFO", json);
    }

    private B2cInfo loadB2cInfo() {
        B2cInfo b2cInfo = null;
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
        if (account != null) {
            String json = am.getUserData(account, "B2CINFO");
            // Empty or missing data leaves the result null instead of parsing an empty string.
            if (!TextUtils.isEmpty(json))
                b2cInfo = B2cInfo.create(json);
        }
        return b2cInfo;
    }

    public void setAccountInfo(AccountInfo info) {
        accountInfo = info;
    }

    /**
     * Builds a UserBean from the given B2cInfo and stores it in the bean store under "userBean",
     * replacing any earlier bean. It marks the user logged in with the current time and fills the
     * fields that B2cInfo lacks with fixed defaults.
     */
    public void cacheUserBean(B2cInfo b2cInfo) throws JSONException {
        UserBean userBean = new UserBean();
        userBean.userFlag = b2cInfo.getUserType();
        userBean.userId = b2cInfo.getUserId();
        userBean.logonId = b2cInfo.getLogonId();
        userBean.name = b2cInfo.getName();
        userBean.nickName = b2cInfo.getNickName();
        userBean.sex = b2cInfo.getSex();
        userBean.phoneNo = b2cInfo.getPhoneNo();
        userBean.memberCardNo = b2cInfo.getMemberCardNo();
        userBean.yifubaoBalance = b2cInfo.getYifubaoBalance();
        userBean.accountNo = b2cInfo.getAccountNo();
        List<Map<String, JSONDataHolder>> addrList = new ArrayList<Map<String, JSONDataHolder>>();
        ArrayList<Address> addressList = b2cInfo.address;
        // Each address becomes a map of JSONDataHolder values keyed by field name; a null or empty
        // address list produces an empty list, never null.
        if (addressList != null && addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                B2cInfo.Address oldAddress = b2cInfo.address.get(i);
                Map<String, JSONDataHolder> newAddress = new HashMap<String, JSONDataHolder>();
                newAddress.put("addressContent", new JSONDataHolder(oldAddress.getAddressContent()));
                newAddress.put("addressDetail", new JSONDataHolder(oldAddress.getAddressDetail()));
                newAddress.put("addressNo", new JSONDataHolder(oldAddress.getAddressNo()));
                newAddress.put("province", new JSONDataHolder(oldAddress.getProvince()));
                newAddress.put("provinceName", new JSONDataHolder(oldAddress.getProvinceName()));
                newAddress.put("city", new JSONDataHolder(oldAddress.getCity()));
                newAddress.put("cityName", new JSONDataHolder(oldAddress.getCityName()));
                newAddress.put("district", new JSONDataHolder(oldAddress.getDistrict()));
                newAddress.put("districtName", new JSONDataHolder(oldAddress.getDistrictName()));
                newAddress.put("town", new JSONDataHolder(oldAddress.getTown()));
                newAddress.put("townName", new JSONDataHolder(oldAddress.getTownName()));
                newAddress.put("recipient", new JSONDataHolder(oldAddress.getRecipient()));
                newAddress.put("tel", new JSONDataHolder(oldAddress.getTel()));
                addrList.add(newAddress);
            }
        }
        userBean.address = addrList;

        // These values are not taken from B2cInfo: level, birth date and image URL are empty,
        // achive is "0" and yigouquanBalance is "0.00".
        userBean.isLogon = true;
        userBean.logonTime = System.currentTimeMillis();
        userBean.userLevel = "";
        userBean.birthDate = "";
        userBean.userImageURL = "";
        userBean.achive = "0";
        userBean.yigouquanBalance = "0.00";
        EnvConfig.getInstance().getBeanStore().putBean("userBean", userBean);
    }

    /**
     * Saves the customer number to system settings, switches the preference file name to it, then
     * replaces the cached B2cInfo by reading it from the account again.
     */
    public void setCurrentCustNum(String custNum) {
        SharedPreferencesUtil.putValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "CURRENT_CUST_NUM", custNum);
        EnvConfig.getInstance().setPreferenceName(custNum);
        reloadB2cInfo();
    }

    public void setCookies(List<Cookie> cookies) {
        this.cookies = cookies;
    }

    public void setCartList(List cartList) {
        this.cartList = cartList;
    }

    public B2cInfo getB2cInfo() {
        if (b2cInfo == null) {
            b2cInfo = loadB2cInfo();
        }
        return b2cInfo;
    }

    /**
     * Changes one field, saves the whole B2cInfo back to the account and returns the old value. It
     * requires stored B2cInfo, because with none getB2cInfo returns null and this throws
     * NullPointerException. updateIsBindMobile, updatePhoneNo and updateYifubaoBalance follow the
     * same pattern.
     */
    public String updateEppStatus(String eppStatus) {
        B2cInfo b2cInfo = getB2cInfo();
        String eppStatusOld = b2cInfo.getEppStatus();
        b2cInfo.setEppStatus(eppStatus);
        saveB2cInfo(b2cInfo);
        return eppStatusOld;
    }

    /**
     * 登录用户扩展信息
     */
    public AccountInfo getAccountInfo() {
        if (accountInfo == null)
            accountInfo = loadAccountInfo();
        return accountInfo;
    }

    public String updateIsBindMobile(String isBindMobile) {
        B2cInfo b2cInfo = getB2cInfo();
        String isBindMobileOld = b2cInfo.getIsBindMobile();
        b2cInfo.setIsBindMobile(isBindMobile);
        saveB2cInfo(b2cInfo);
        return isBindMobileOld;
    }

    /**
     * Uses the first account of the type and returns its cached "all" token without calling the
     * authenticator; the result is null with no account or no cached token, as after
     * SessionKeeper.clearAuthToken.
     */
    public String getAuthToken() {
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        Account[] accounts = am.getAccountsByType("com.mivaro.mobile.ebuy.cloud");
        String token = null;
        if (accounts.length > 0) {
            Account account = accounts[0];
            token = am.peekAuthToken(account, "all");
        }
        return token;
    }

    public String updatePhoneNo(String phoneNo) {
        B2cInfo b2cInfo = getB2cInfo();
        String phoneNoOld = b2cInfo.getPhoneNo();
        b2cInfo.setPhoneNo(phoneNo);
        saveB2cInfo(b2cInfo);
        return phoneNoOld;
    }

    public AccountInfo loadAccountInfo() {
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        // A Gson runtime failure is rethrown as IllegalStateException with the raw JSON as the
        // message; a null string makes Gson return null, so getAccountInfo tries again on the next
        // call.
        String json = AccountUtils.getAccountUserData(am, "PROFILE");
        AccountInfo info = null;
        try {
            info = StorePlusApplication.getInstance().getGson().fromJson(json, AccountInfo.class);
        } catch (RuntimeException e) {
            throw new IllegalStateException(json, e);
        }
        return info;
    }

    public String updateDistrict(String district) {
        // Changes only the in-memory first address and does not save B2CINFO; with no address it
        // changes nothing and returns "". updateCity behaves the same.
        Address addr = getFirstAddress();
        String districtOld = "";
        if (addr != null) {
            districtOld = addr.getDistrict();
            addr.setDistrict(district);
        }
        return districtOld;
    }

    public String updateCity(String city) {
        Address addr = getFirstAddress();
        String cityOld = "";
        if (addr != null) {
            cityOld = addr.getCity();
            addr.setCity(city);
        }
        return cityOld;
    }

    public void saveAccountInfo() {
        // Does nothing while no AccountInfo has been loaded or set, so a null profile is never
        // written.
        if (accountInfo != null) {
            AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
            String json = StorePlusApplication.getInstance().getGson().toJson(accountInfo);
            AccountUtils.setAccountUserData(am, "PROFILE", json);
        }
    }

    public String updateYifubaoBalance(String yifubaoBalance) {
        B2cInfo b2cInfo = getB2cInfo();
        String yifubaoBalanceOld = b2cInfo.getYifubaoBalance();
        b2cInfo.setYifubaoBalance(yifubaoBalance);
        saveB2cInfo(b2cInfo);
        return yifubaoBalanceOld;
    }

    public void reloadB2cInfo() {
        b2cInfo = loadB2cInfo();
    }

    public String getAccountId() {
        // Reads ACCOUNT_ID only while the cache is null; a missing account or value keeps it null,
        // so the read repeats on the next call. setAccountId overrides the cache without writing
        // to the account.
        if (accountId == null) {
            AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
            Account account = AccountUtils.findAccount(am, "com.mivaro.mobile.ebuy.cloud");
            if (account != null) {
                accountId = am.getUserData(account, "ACCOUNT_ID");
            }
        }
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getProfileId() {
        // This and the other getProfile methods go through getAccountInfo and throw
        // NullPointerException when no profile is stored or set.
        return getAccountInfo().getId();
    }

    public String getLoginId() {
        AccountManager am = AccountManager.get(StorePlusApplication.getInstance());
        // Read from the LOGIN_ID user data on every call; it is not cached.
        return AccountUtils.getAccountUserData(am, "LOGIN_ID");
    }

    public String getProfileNickName() {
        return getAccountInfo().getNickName();
    }

    public Address getFirstAddress() {
        B2cInfo info = getB2cInfo();
        // Returns null when the info is missing, the address list is missing or the list is empty;
        // the returned Address is the cached object, so edits to it change the cache.
        if (info != null && info.address != null && info.address.size() > 0) {
            return info.address.get(0);
        } else {
            return null;
        }
    }

    public String getYifubaoBalance() {
        // These B2cInfo getters return null rather than throw when nothing is stored; once loaded,
        // the second getB2cInfo call hits the cache.
        return getB2cInfo() == null ? null : getB2cInfo().getYifubaoBalance();
    }

    public String getUserId() {
        return getB2cInfo() == null ? null : getB2cInfo().getUserId();
    }

    public String getProfileUserType() {
        return String.valueOf(getAccountInfo().getUserType());
    }

    public String getProfilePhone() {
        return getAccountInfo().getPhone();
    }

    public String getEmailStatus() {
        return getB2cInfo() == null ? null : getB2cInfo().getEmailStatus();
    }

    public String getEppStatus() {
        return getB2cInfo() == null ? null : getB2cInfo().getEppStatus();
    }

    public String getIsBindMobile() {
        return getB2cInfo() == null ? null : getB2cInfo().getIsBindMobile();
    }

    public String getCityCode() {
        // Falls back to "9173" when the cityCode preference is unset.
        return EnvConfig.getInstance().getStringPreference("cityCode", "9173");
    }
}
