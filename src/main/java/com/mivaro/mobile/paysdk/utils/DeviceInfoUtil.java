/*
 * Static helpers that report device, display, network and telephony properties. Most of them read
 * from the CashierApplication instance or from a passed Context; the telephony getters that take
 * no Context share one TelephonyManager fetched when the class loads. The display helpers convert
 * between pixel units with round-to-nearest and report the screen's long and short sides
 * regardless of orientation. The network helpers classify the active connection and map known WAP
 * APN names to "wap" and to proxy hosts. getCurrentCityName sends the current GSM cell to an HTTP
 * location service and returns region plus city.
 */
package com.mivaro.mobile.paysdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *设备属性信息
 */
public class DeviceInfoUtil {

    /**
     * Cache of the last density read by getScreenDensity; nothing in this class reads it back.
     */
    private static float mDensity;
    /**
     * getScreenHight and getScreenWidth each recompute and overwrite both of these fields on every
     * call.
     */
    private static int mScreenHight;
    private static int mScreenWidth;
    /**
     * Initialized during class loading, so CashierApplication.getInstance() must already return
     * the application when this class is first touched.
     */
    private static TelephonyManager tm = (TelephonyManager) CashierApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

    public static int px2dip(float pxValue) {
        final float scale = CashierApplication.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 46 px at density 3.0
        // gives 15.33 + 0.5 = 15.83, which casts to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        float scale = CashierApplication.getInstance().getResources().getDisplayMetrics().density;
        LogUtils.d("device Info", "density="+scale);
        // At density 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, which truncates to 21 px.
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * 获取当前机器的系统版本号
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getVerCode(Context context) {
        int verCode = 0;
        try {
            // Looks up a fixed package name rather than the context's own, so if that package is
            // not installed the lookup throws and 0 is returned; getVerName does the same with "".
            verCode = context.getPackageManager().getPackageInfo(
                    "com.mivaro.mobile.paysdk", 0).versionCode;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return verCode;
    }

    public static String getVerName(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    "com.mivaro.mobile.paysdk", 0).versionName;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return verName;
    }

    public static int getVersionSDKINT() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getVersionSDK() {
        return android.os.Build.VERSION.SDK;
    }

    public static String getVersionRELEASE() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取当前机器的机器型号
     */
    public static String getPhoneType() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取当前机器的串号
     */
    public static String getSerialNum() {
        String serial;
        // Build.SERIAL is read only from API 9 (GINGERBREAD) up; older releases get "".
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) {
            serial = android.os.Build.SERIAL;
        } else {
            serial = "";
        }
        return serial;
    }

    /**
     * 判断是否有SDcard
     *
     * @return
     */
    public static boolean isCanUseSdCard() {
        boolean sdCardExist = false;
        try {
            // Only MEDIA_MOUNTED counts, so read-only, removed or shared storage all return false.
            sdCardExist = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            LogUtils.e(DeviceInfoUtil.class, e);
        }
        return sdCardExist;
    }

    /**
     * 哪种网络方式
     *
     * @param context
     * @return 返回当前网络是 wifi/wap/net
     */
    public static String getNetType(Context context) {

        // Returns "wifi" for Wi-Fi. For mobile it returns the lower-cased APN, with cmwap, 3gwap,
        // uniwap and ctwap collapsed to "wap", so "cmnet" stays "cmnet". Any other connection
        // type, no active network or no ConnectivityManager gives null.
        String currnetNetType = null;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            currnetNetType = null;
        } else {
            NetworkInfo netinfo = connectivity.getActiveNetworkInfo();
            currnetNetType = null;
            if (netinfo == null) {
                currnetNetType = null;
            } else {

                String name = netinfo.getTypeName();
                name = name.toLowerCase();
                if (name.equals("wifi")) {
                    currnetNetType = name;
                } else if (name.equals("mobile")) {
                    String apn = netinfo.getExtraInfo();
                    // getExtraInfo() can be null on a mobile network, and then the result is null.
                    apn = apn == null ? null : apn.toLowerCase();
                    if ("cmwap".equals(apn)) {
                        apn = "wap";
                    } else if ("3gwap".equals(apn)) {
                        apn = "wap";
                    } else if ("uniwap".equals(apn)) {
                        apn = "wap";
                    } else if ("ctwap".equals(apn)) {
                        apn = "wap";
                    }
                    currnetNetType = apn;
                }
            }
        }

        return currnetNetType;
    }
    // -------------phone information-------------

    /**
     * cm net apn的 proxy
     */
    private final static String CM_PROXY = "10.0.0.172";
    /**
     * Proxy host for the ctwap APN; the other three WAP APN names use CM_PROXY.
     */
    private final static String CT_PROXY = "10.0.0.200";

    /**
     * @param context
     * @return apn 为 cmwap 时需要用到代理 apn 为 cmnet 时则不需要用代理
     */
    public static String getApnProxy(Context context) {
        // Null unless the active network is mobile and its lower-cased APN is one of the four WAP
        // names. Wi-Fi, no network and a null APN (read as "") all give null.
        String proxy = null;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {

        } else {
            NetworkInfo ni = connectivity.getActiveNetworkInfo();
            if (ni == null || !"mobile".equals(ni.getTypeName().toLowerCase())) {

            } else {
                String apn = ni.getExtraInfo() == null ? "" : ni.getExtraInfo().toLowerCase();
                LogUtils.d("apn", apn);
                if ("cmwap".equals(apn)) {
                    proxy = CM_PROXY;
                } else if ("3gwap".equals(apn)) {
                    proxy = CM_PROXY;
                } else if ("uniwap".equals(apn)) {
                    proxy = CM_PROXY;
                } else if ("ctwap".equals(apn)) {
                    proxy = CT_PROXY;
                }
            }
        }
        return proxy;
    }

    public static String getPhoneIMEI(Context context) {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the passed Context's TelephonyManager rather than the shared static one, and maps a
        // null device id to "".
        String imei = tm.getDeviceId();
        if (imei == null) {
            imei = "";
        }
        return imei;

    }

    /**
     * 宿主机IP
     *
     * @return
     */
    public static String getHostIp() {
        try {
            // Walks the interfaces and their addresses in enumeration order and returns the first
            // non-loopback address whose text is IPv4. Returns null if none is found or the
            // enumeration fails.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtils.e("WifiPreference IpAddress---error-" + ex.toString());
        }
        return null;

    }

    /**
     * 设备ID
     *
     * @return
     */
    public static String getDeviceId() {
        String deviceId = tm.getDeviceId();
        // The literal text "null" is treated like a missing id, and all three cases fall back to
        // getAndroidID, which never returns null or empty.
        if (deviceId == null || "".equals(deviceId) || "null".equals(deviceId)) {
            deviceId = getAndroidID();
        }
        return deviceId;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * sim卡序列号
     *
     * @return
     */
    public static String getSimSerialNumber() {

        // Uses the shared static TelephonyManager, as getIMSI and getTelNum do, and passes through
        // whatever the platform reports, null included.
        return tm.getSimSerialNumber();

    }

    /**
     * 获取本地IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface nif = en.nextElement();
                for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements(); ) {
                    InetAddress ip = inet.nextElement();
                    // Unlike getHostIp, any address family is accepted, so the first non-loopback
                    // address may be IPv6.
                    if (!ip.isLoopbackAddress()) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            LogUtils.e(ex);
        }
        return null;
    }

    public static String getIMSI() {
        return tm.getSubscriberId();
    }
    //-------------------------phone information------------

    public static String getTelNum() {

        return tm.getLine1Number(); // 手机号码，有的可得，有的不可得

    }

    /**
     * 手机电话功能是否可用
     *
     * @return
     */
    public static boolean isPhoneEnabled(Context context) {
        boolean bRet = false;
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phoneManager != null) {
            // A null device id shows a toast and returns false. A device id with a SIM that is not
            // ready still returns true and only shows a different toast.
            String phoneIMEI = phoneManager.getDeviceId();

            int nSIMState = TelephonyManager.SIM_STATE_UNKNOWN;
            nSIMState = phoneManager.getSimState();

            if (phoneIMEI == null) {
                //没插入SIM卡，已影响电话功能
                ToastUtil.showMessage(R.string.sdk_phone_null_function);
            } else {
                bRet = true;

                if (nSIMState != TelephonyManager.SIM_STATE_READY) {
                    //没插入SIM卡
                    ToastUtil.showMessage(R.string.sdk_phone_sim_disabled);
                }

            }
            return bRet;

        } else {
            return false;
        }

    }

    /**
     * @return 获取当前城市名称
     */
    @SuppressWarnings({"unchecked", "unused"})
    public static String getCurrentCityName(Context context) {

        BufferedReader reader = null;

        String city_name = "";
        TelephonyManager mTelephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Only GSM cell locations carry a cid and lac; any other location type, or none, skips the
        // lookup and returns "".
        GsmCellLocation location = mTelephonyManager.getCellLocation() instanceof GsmCellLocation ? (GsmCellLocation) mTelephonyManager
                .getCellLocation() : null;
        if (location != null) {
            int cid = location.getCid();
            int lac = location.getLac();
            String operator = mTelephonyManager.getNetworkOperator();
            // The operator string begins with a 3-digit MCC and a 2-digit MNC; "46000" gives mcc
            // 460 and mnc 0. A shorter string returns "".
            if (operator == null || operator.length() < 5) {
                return city_name;
            }
            int mcc = Integer.valueOf(operator.substring(0, 3));
            int mnc = Integer.valueOf(operator.substring(3, 5));
            String str = "";
            str += "cid:" + cid + "\n";
            str += "cid:" + lac + "\n";
            str += "cid:" + mcc + "\n";
            str += "cid:" + mnc + "\n";
            String urlStr = "";
            urlStr = "http://www.google.com/loc/json";
            // 构造一个POST请求
            DefaultHttpClient client = new DefaultHttpClient();
            HttpConnectionParams.setSoTimeout(new BasicHttpParams(), 120 * 1000);
            HttpPost post = new HttpPost(urlStr);
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("version", "1.1.0");
                jsonObject.put("host", "maps.google.com");
                jsonObject.put("request_address", true);
                // Country code 460 asks for zh_CN addresses; any other country code asks for
                // en_US.
                if (mcc == 460) {
                    jsonObject.put("address_language", "zh_CN");
                } else {
                    jsonObject.put("address_language", "en_US");
                }
                // The request carries a single cell tower entry holding the four values read
                // above.
                JSONArray jsonArray = new JSONArray();
                JSONObject cellObject = new JSONObject();
                cellObject.put("cell_id", cid);
                cellObject.put("location_area_code", lac);
                cellObject.put("mobile_country_code", mcc);
                cellObject.put("mobile_network_code", mnc);
                jsonArray.put(cellObject);

                jsonObject.put("cell_towers", jsonArray);
                StringEntity entity = new StringEntity(jsonObject.toString());
                post.setEntity(entity);
                // Executes synchronously on the calling thread. Any status other than 200 skips
                // parsing and falls through to return "".
                HttpResponse response = client.execute(post);// Post发送Http请求
                // 从HttpResponse的getEntity()方法中获取一个输入流,该输入流
                // 包含了服务器返回的数据
                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    reader = new BufferedReader(new InputStreamReader(response
                            .getEntity().getContent()));
                    // BufferedReader对象读取服务器返回的数据
                    StringBuffer buffer = new StringBuffer();
                    String str_line = reader.readLine();
                    // The response lines are preceded once by the cid/lac text built above. The
                    // substring at the first "{" below drops that leading text before parsing.
                    buffer.append(str);
                    while (str_line != null) {
                        buffer.append(str_line);
                        str_line = reader.readLine();
                    }
                    String str_json = buffer.toString();
                    // 从第一个"{"开始截取,使其成为一个标准的JSON字符串

                    String str_json2 = str_json.substring(str_json.indexOf("{"));
                    JSONObject json_city2 = new JSONObject(str_json2);
                    // The response must hold location.address with both region and city; a missing
                    // key throws JSONException, which is caught and leaves city_name as "".
                    json_city2 = json_city2.getJSONObject("location")
                            .getJSONObject("address");
                    // Region and city are joined with no separator.
                    city_name = json_city2.getString("region") + json_city2.getString("city");

                    return city_name;

                }

            } catch (JSONException ex) {
                LogUtils.e(DeviceInfoUtil.class, ex);
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(DeviceInfoUtil.class, e);
            } catch (ClientProtocolException e) {
                LogUtils.e(DeviceInfoUtil.class, e);
            } catch (IOException e) {
                LogUtils.e(DeviceInfoUtil.class, e);
            } catch (Exception e) {
                LogUtils.e(DeviceInfoUtil.class, e);
            } finally {
                // Runs on every path, including the return after a successful parse; it aborts the
                // request and closes the reader if one was opened.
                post.abort();
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        LogUtils.e(DeviceInfoUtil.class, e);
                    }
                }
            }

        }
        return city_name;
    }

    public static int getScreenHight() {
        DisplayMetrics dm = CashierApplication.getInstance().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // 高取较大的一边，宽取较小的一边
        mScreenHight = height > width ? height : width;
        mScreenWidth = width > height ? height : width;
        LogUtils.d("device Info", "width=" + mScreenWidth + "hight=" + mScreenHight);
        return mScreenHight;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = CashierApplication.getInstance().getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // 高取较大的一边，宽取较小的一边
        mScreenHight = height > width ? height : width;
        mScreenWidth = width > height ? height : width;
        LogUtils.d("device Info", "width=" + mScreenWidth + "hight=" + mScreenHight);
        return mScreenWidth;
    }

    public static float getScreenDensity() {
        // Reads the density afresh on each call rather than returning the cached field.
        mDensity = CashierApplication.getInstance().getResources().getDisplayMetrics().density;
        LogUtils.d("device Info","density="+mDensity);
        return mDensity;
    }

    public static int px2sp(float pxValue) {
        // scaledDensity includes the user's font size setting, so the same pixel size maps to
        // fewer sp when larger fonts are chosen.
        final float scale = CashierApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static NetworkInfo getActiveNetwork(Context context) {
        // A null context or a missing ConnectivityManager returns null here instead of throwing.
        if (context == null) {
            return null;
        }
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null)
            return null;

        return mgr.getActiveNetworkInfo();
    }

    public static boolean isHaveInternet(Context context) {
        boolean retVal = false;
        try {
            ConnectivityManager conn = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net = conn.getActiveNetworkInfo();
            // A network that is still connecting counts as available; any exception, such as one
            // from a null context, is logged and gives false.
            if (net != null && net.isConnectedOrConnecting()) {
                retVal = true;
            }
        } catch (Exception e) {
            retVal = false;
            LogUtils.e(e);
        }
        return retVal;
    }

    public static String getAndroidID() {
        String androidID = android.provider.Settings.Secure.getString(CashierApplication.getInstance().
                getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        if (androidID == null || "".equals(androidID) || "null".equals(androidID)) {
            // A fixed fallback id is returned when the secure setting is null, empty or the text
            // "null".
            androidID = "9774d56d682e549c";
        }
        return androidID;
    }

    /**
     * 获取设备Mac地址
     *
     * @return
     */
    public static String getMacAddress() {
        WifiManager wm = (WifiManager) CashierApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        String mac;
        int nApiLevel = android.os.Build.VERSION.SDK_INT;
        // Below API 9 the MAC is never read, and a null or empty address from WifiInfo also
        // becomes "".
        if (nApiLevel < android.os.Build.VERSION_CODES.GINGERBREAD) {
            mac = "";
        } else {
            mac = info.getMacAddress();
        }
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        return mac;
    }

}
