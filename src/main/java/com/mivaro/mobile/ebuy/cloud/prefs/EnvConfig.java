/*
 * Holds the server addresses for the running environment, plus shared services and a preferences
 * file, in one instance built when the class is first loaded. The static block creates that
 * instance. Its constructor reads the environment from the application object and lets
 * configureEnvironment copy the sit, pre or prd set of fixed URLs into the active fields. It then
 * picks the preferences file, creates the HTTP manager, thread pool and stores, and opens the
 * database with its two DAOs. Callers reach the instance through getInstance() and read active
 * values through getters; the preference helpers wrap SharedPreferences with synchronous commits,
 * and the proxy methods reroute the shared HTTP manager on WAP networks.
 */
package com.mivaro.mobile.ebuy.cloud.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;
import com.mivaro.mobile.ebuy.cloud.auth.AccountUtils;
import com.mivaro.mobile.ebuy.cloud.common.log.LogUtil;
import com.mivaro.mobile.ebuy.cloud.logic.area.AreaDbWriter;
import com.mivaro.mobile.ebuy.cloud.logic.area.CityDao;
import com.mivaro.mobile.ebuy.cloud.model.persistent.BeansStore;
import com.mivaro.mobile.ebuy.cloud.model.persistent.IBeanStore;
import com.mivaro.mobile.ebuy.cloud.utils.Base64Encoder;
import com.mivaro.mobile.ebuy.cloud.utils.CommonUtils;
import com.mivaro.mobile.ebuy.cloud.utils.SharedPreferencesUtil;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.sdk.config.BaseConfig;
import com.mivaro.mobile.sdk.network.HttpClientManager;
import com.mivaro.mobile.sdk.network.SuningHttpClient;
import com.mivaro.mobile.sdk.persistent.DefaultPersistentStore;
import com.mivaro.mobile.sdk.persistent.IPersistentStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpHost;

/**
 * 按运行环境(sit/dev/pre/prd)配置各服务地址，并提供偏好设置读写
 */
public final class EnvConfig extends BaseConfig {

    private static String localStoreHost = "10.22.11.203/webapp/wcs/stores/servlet/";
    private static String preStoreHost = "b2cpre.mall-test.example/webapp/wcs/stores/servlet/";
    private static String altSitStoreHost = "b2c2sit.mall-test.example/webapp/wcs/stores/servlet/";
    private static String sitStoreHost = "b2csit.mall-test.example/webapp/wcs/stores/servlet/";
    private static String sit1StoreHost = "b2csit1.mall-test.example/webapp/wcs/stores/servlet/";
    private static String sit2StoreHost = "b2csit2.mall-test.example/webapp/wcs/stores/servlet/";
    private static String sit3StoreHost = "b2csit3.mall-test.example/webapp/wcs/stores/servlet/";
    private static String sit4StoreHost = "b2csit4.mall-test.example/webapp/wcs/stores/servlet/";
    private static String sit5StoreHost = "b2csit5.mall-test.example/webapp/wcs/stores/servlet/";
    private static String prdStoreHost = "www.mall.example/webapp/wcs/stores/servlet/";
    /**
     * These image hosts and the APN URI are null until the static block assigns them, which
     * happens only after the instance has been built, so the constructor must not read them. Of
     * the three image hosts only imageHost carries a scheme.
     */
    private static String imageHost;
    private static String imageHostPre;
    private static String imageHostSsl;
    private static Uri preferredApnUri;
    /**
     * Stays null until setEmotionServerUrl is called; no environment branch assigns it.
     */
    private static String emotionUri;

    /**
     * Active-environment fields with no initializer stay null until configureEnvironment sets
     * them. Which value each gets depends on the branch taken for sit, pre or prd.
     */
    private String primaryFlightUrl;

    private String secondaryFlightUrl;

    private String payTradeUrlPrimary;

    private String msgServiceUrl;

    private String searchHostUrl;

    private String publicKey;

    private String mobileMsgPathUrl;

    /**
     * Proxy last handed to the HTTP manager: connectProxy sets it and clearProxy resets it to
     * null.
     */
    private HttpHost httpProxy;

    private String msgRootUrl;

    private String mobileWebUrl;

    private String statPhoneUrl;

    private String statRegisterUrl;

    private String statOrderUrl;

    private String zhishiUrlSelected;

    private String httpHostName;

    private String httpsHostName;

    private String priceHostUrl;

    /**
     * Fixed per-environment values sit in sets (sit, pre, prod), and configureEnvironment copies
     * one of each set into an active field. For example, zhishiUrlSelected gets zhishiSitUrl for
     * sit and pre and zhishiUrl for prd.
     */
    private String zhishiUrl = "http://zhishi.mall.example/zhishitang/terminal/";

    private String zhishiSitUrl = "http://zhishitangsit.mall-test.example/zhishitang/terminal/";

    /**
     * The two catalog image URLs are the same in every environment and no branch changes them.
     */
    private String catalogImageUrl = "http://image3.mallcdn.example/content/catentries/";

    private String catalogImageBackupUrl = "http://image.mallcdn.example/b2c/catentries/";

    /**
     * The active priceHostUrl becomes sitPriceUrl for sit, prePriceUrl for pre and priceUrl for
     * prd.
     */
    private String sitPriceUrl = "http://sitprice1.mallcdn.example/webapp/wcs/stores/prdprice/";

    private String prePriceUrl = "http://preprice1.mallcdn.example/webapp/wcs/stores/prdprice/";

    private String priceUrl = "http://price1.mallcdn.example/webapp/wcs/stores/prdprice/";

    /**
     * Every branch gives primaryFlightUrl and secondaryFlightUrl the same one of these three.
     */
    private String flightSitUrl = "http://10.19.250.122:9080/vgs-web/mobile/oct/";

    private String flightPreUrl = "http://prejipiao.mall-test.example/vgs-web/mobile/oct/";

    private String flightUrl = "http://jipiao.mall.example/vgs-web/mobile/oct/";

    /**
     * Each pay-trade URL ends with an empty out_order_no query parameter, so the order number has
     * to be appended to the chosen string. sit uses payTradeUrlSit, pre payTradeUrlPre, prd
     * payTradeUrl.
     */
    private String payTradeUrlSit = "http://192.168.157.100/epp-portal/td/trade/pay-trade.action?out_order_no=";

    private String payTradeUrlPre = "http://192.168.121.82/epp-portal/td/trade/pay-trade.action?out_order_no=";

    private String payTradeUrl = "https://pay.mall.example/epp-portal/td/trade/pay-trade.action?out_order_no=";

    private String msgSitUrl = "http://mobimsgsit.mall-test.example/web-mobile/";

    /**
     * Becomes msgServiceUrl in pre; sit uses msgSitUrl instead.
     */
    private String msgPort8080Url = "http://10.23.12.10:8080/web-mobile/";

    /**
     * Public, so other code can read or replace it directly; prd copies it into msgServiceUrl.
     */
    public String mobTsUrl = "http://mobts.mall.example/web-mobile/";

    private String searchSitUrl = "http://searchsit.mall-test.example/";

    private String searchPreUrl = "http://searchpre.mall-test.example/";

    private String searchUrl = "http://search.mall.example/";

    private String ebuyDevUrl = "http://10.19.112.126:7001/";

    /**
     * Passed to setPublicKey: encryptionKeyA for sit and pre, encryptionKeyB for prd.
     */
    private String encryptionKeyA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSh6+KnrtF37KHrGbWnfr9qlOsdtxER3CezagsRHbdBD9CLo3aCbRQMjG9f11Dyp0USB7eX0tc/naBvX4qXuKjeu8oPwnqyARRmUkiBHLwCRolSYJgzmSM6wpvd5R95uA/SfPTQgWulHV6b0c5AAT6Ei8klHGtUHOXgXsnLihGWwIDAQAB";

    private String encryptionKeyB = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE2aunhLVwLp0rsXhRhpkoaKHIt2kaFoaiwVzn98BApxEs3wmyf9w1YrZBFlm9L4JNjzT+X1KFbAEbnHuqZArys06KedkwlhsdSXjFDJgSi7PyN/bmnbXptvL0BNJKatwGRo9I/hVAP42i/HdecWhrlUcmT/TJk2cznKXhoNq2WQIDAQAB";

    /**
     * Every branch replaces this initial value. sit and pre point at an internal address, prd at
     * the tuan host.
     */
    private String groupBuyUrl = "http://hotel.mall-test.example/hoteltuan-web/groupbuy/mobileclient/";

    private String captchaSitUrl = "https://b2csit.mall-test.example/webapp/wcs/stores/jcaptcha";

    private String captchaUrl = "https://member.mall.example/webapp/wcs/stores/jcaptcha";

    /**
     * Java runs field initializers in declaration order, so getCaptchaUrl() here reads captchaUrl
     * from just above. Moved above that field, it would return null. The constructor body runs
     * after all initializers, so configureEnvironment overwrites this default: sit and pre use
     * captchaSitUrl.
     */
    private String currentCaptchaUrl = getCaptchaUrl();

    private String vcsSitUrl = "http://vcspre.mall-test.example/vcs/imageCode.htm?";

    private String vcsUrl = "https://vcs.mall.example/vcs/imageCode.htm?";

    /** The store-in-store orders' server (GetOrderListByTokenRequest). */
    private String avUrl = "http://av.store.example/av-web/mobile/";

    /**
     * Same initializer-order rule as the captcha default. sit and pre switch to vcsSitUrl, and prd
     * sets vcsUrl again.
     */
    private String currentVcsUrl = getVcsUrl();

    private String mmsSitUrl = "http://10.21.135.48:8080/mms/";

    private String mmsPreUrl = "http://10.19.95.196:9080/mms/";

    private String mmsIpUrl = "http://203.0.113.63/mms/";

    /**
     * The default is mmsSitUrl, but every branch replaces it: sit and pre with mmsPreUrl, prd with
     * mmsIpUrl.
     */
    private String currentMmsUrl = getMmsSitUrl();

    private String localIp = "10.21.132.4";

    private String subookHost = "subooksit.mall-test.example";

    private String snbookHost = "snbook.mall.example";

    /**
     * sit and pre set subookHost again and dev sets localIp. The prd branch makes no setBookHost
     * call, so this default stays in place there.
     */
    private String bookHost = getSubookHost();

    private String testCookieDomain = ".mall-test.example";

    private String prdCookieDomain = ".mall.example";

    /**
     * Empty until configureEnvironment sets testCookieDomain for sit and pre or prdCookieDomain
     * for prd. The leading dot in both makes a cookie match every subdomain.
     */
    private String cookieDomain = "";

    private String chargeSitUrl = "http://mpaysit.mall-test.example/epp-m/rechargeGateway/showCharge.htm";

    private String chargePreUrl = "http://mpaypre.mall-test.example/epp-m/rechargeGateway/showCharge.htm";

    private String chargeUrl = "https://mpay.mall.example/epp-m/rechargeGateway/showCharge.htm";

    /**
     * Replaced by chargeSitUrl, chargePreUrl or chargeUrl according to the environment.
     */
    private String currentChargeUrl = getChargePreUrl();

    private String userPaySitUrl = "http://mpaysit.mall-test.example/epp-m/show/userPay.htm";

    private String userPayPreUrl = "http://mpaypre.mall-test.example/epp-m/show/userPay.htm";

    private String userPayUrl = "https://mpay.mall.example/epp-m/show/userPay.htm";

    /**
     * Replaced by userPaySitUrl, userPayPreUrl or userPayUrl according to the environment.
     */
    private String currentUserPayUrl = getUserPayPreUrl();

    private String reviewSitUrl = "http://zonesit.mall-test.example/review/mobile/";

    private String reviewPreUrl = "http://zonepre.mall-test.example/review/mobile/";

    private String reviewBaseUrl = "http://zone.mall.example/review/mobile/";

    /**
     * pre and prd replace this with reviewPreUrl and reviewBaseUrl; sit sets reviewSitUrl again.
     */
    private String currentReviewUrl = getReviewSitUrl();

    /**
     * currentPayCode becomes rechargeCode ("01") in sit and dev and successCode ("00") in pre and
     * prd.
     */
    private String rechargeCode = "01";

    private String successCode = "00";

    private String currentPayCode = getSuccessCode();

    /**
     * Set to mmsDevBaseUrl in sit and pre and to mobileMsgBaseUrl in prd.
     */
    private String mmsBaseUrl = "";

    private String dealWithDmPath = "/mms/dealWithDm.do";

    /**
     * Set to mmsDevUrl in sit and dev and to mobileMsgMmsUrl in prd. The pre branch never calls
     * setMobileMsgUrl, so in pre this stays the empty string.
     */
    private String mobileMsgUrl = "";

    private String mmsDevUrl = "http://10.19.95.196:9080/mms/";

    private String mobileMsgMmsUrl = "http://mobilemsg.mall.example/mms/";

    /**
     * msgHttpUrl and msgSslUrl start empty and each branch fills both from its own sit, pre or prd
     * constant.
     */
    private String msgHttpUrl = "";

    private String msgSslUrl = "";

    private String msgSitSslUrl = "https://mobimsgsit.mall-test.example/web-mobile/";

    private String msgPreSslUrl = "https://mobimsgpre.mall-test.example/web-mobile/";

    private String mobTsSslUrl = "https://mobts.mall.example/web-mobile/";

    private String msgSitHttpUrl = "http://mobimsgsit.mall-test.example/web-mobile/";

    private String msgPreHttpUrl = "http://mobimsgpre.mall-test.example/web-mobile/";

    private String mobTsHttpUrl = "http://mobts.mall.example/web-mobile/";

    private String msgSitHttpUrl2 = "http://mobimsgsit.mall-test.example/web-mobile/";

    private String msgPreHttpUrl2 = "http://mobimsgpre.mall-test.example/web-mobile/";

    private String mobileMsgSslUrl = "https://mobilemsg.mall.example/web-mobile/";

    private String mobTsHttpUrl2 = "http://mobts.mall.example/web-mobile/";

    /**
     * Null until the constructor calls setEnvName right after configureEnvironment; afterwards it
     * holds "sit", "pre" or "prd".
     */
    private String envName = null;

    private String msgMobileUrl = "http://mobimsgsit.mall-test.example/web-mobile/mobile/";

    private String msgPreMobileMsgPathUrl = "http://mobimsgpre.mall-test.example/web-mobile/";

    private String mobileMsgMobileUrl = "http://mobilemsg.mall.example/web-mobile/mobile/";

    private String mobTsMobileUrl = "http://mobts.mall.example/web-mobile/mobile/";

    /**
     * Empty until a branch sets it: sit and pre use an internal image server, prd the SSL image
     * host.
     */
    private String barcodeUrl = "";

    private String qrCodeUrl = "http://mapp.mall.example/a.php?s=qrcode/offline&f=snwxweibo&pack=com.mivaro.mobile.ebuy";

    private String packageName = "com.mivaro.mobile.ebuy.cloud";

    private String blankUrl = "";

    private String headPicUrl = "https://\u56fe\u7247\u670d\u52a1\u5668url/CMF/cust_headpic/";

    private String mmsDevBaseUrl = "http://10.19.95.196:9080";

    private String mobileMsgBaseUrl = "http://mobimsg.mall.example";

    private String msgSitRootUrl = "http://mobimsgsit.mall-test.example/";

    private String msgPreRootUrl = "http://mobimsgpre.mall-test.example/";

    private String mobTsRootUrl = "http://mobts.mall.example/";

    /**
     * shareImageUrl is filled with shareImageSitUrl, shareImagePreUrl or shareImageProdUrl. The
     * sit and pre values are identical.
     */
    private String shareImageUrl = "";

    private String shareImageSitUrl = "http://10.19.218.78/prmpage/android_share_03.png";

    private String shareImagePreUrl = "http://10.19.218.78/prmpage/android_share_03.png";

    private String shareImageProdUrl = "http://yxspimg1.mallcdn.example/prmpage/android_share_03.png";

    /**
     * msgWebUrl and b2cRootUrl start empty and receive the matching sit, pre or prod constant
     * below.
     */
    private String msgWebUrl = "";

    private String msgSitWebUrl = "http://mobimsgsit.mall-test.example/web-mobile/";

    private String msgPreWebUrl = "http://mobimsgpre.mall-test.example/web-mobile/";

    private String mobTsWebUrl = "http://mobts.mall.example/web-mobile/";

    private String b2cRootUrl = "";

    private String b2cSitRootUrl = "http://b2csit.mall-test.example/";

    private String b2cPreRootUrl = "http://b2cpre.mall-test.example/";

    private String b2cProdRootUrl = "http://www.mall.example/";

    /**
     * msgSslBaseUrl and jumpUrl start empty and are filled per environment from the constants that
     * follow each.
     */
    private String msgSslBaseUrl = "";

    private String msgSitSslBase = "https://mobimsgsit.mall-test.example/web-mobile/";

    private String msgPreSslBase = "https://mobimsgpre.mall-test.example/web-mobile/";

    private String mobTsSslBase = "https://mobts.mall.example/web-mobile/";

    private String jumpUrl = "";

    private String msgSitJumpUrl = "http://mobimsgsit.mall-test.example/web-mobile/";

    private String msgPreJumpUrl = "http://mobimsgpre.mall-test.example/web-mobile/";

    private String mobTsJumpUrl = "http://mobts.mall.example/web-mobile/";

    /**
     * Each of the three groups below keeps its active field empty until configureEnvironment
     * copies in the final sit, pre or prod constant: passport, pay gateway and SSL store base.
     */
    private String passportBaseUrl = "";

    private final String passportSitUrl = "https://passportsit.mall-test.example";

    private final String passportPreUrl = "https://passportpre.mall-test.example";

    private final String passportProdUrl = "https://passport.mall.example";

    private String payGatewayUrl = "";

    private final String payGatewaySitUrl = "https://mpaysit.mall-test.example/epp-paycore/payGateWay/show.htm?eppwappay";

    private final String payGatewayPreUrl = "https://mpaypre.mall-test.example/epp-paycore/payGateWay/show.htm?eppwappay";

    private final String payGatewayProdUrl = "https://mpay.mall.example/epp-paycore/payGateWay/show.htm?eppwappay";

    private String sslBaseUrl = "";

    private final String sslSitUrl = "https://sslsit.mall-test.example/webapp/wcs/stores/servlet/";

    private final String sslPreUrl = "https://sslpre.mall-test.example/webapp/wcs/stores/servlet/";

    private final String sslProdUrl = "https://ssl.mall.example/webapp/wcs/stores/servlet/";

    private String mobTsBaseUrl = "http://mobts.mall.example/web-mobile";

    private String msgSitExpressionBaseUrl = "http://mobimsgsit.mall-test.example/web-mobile";

    private String msgPreExpressionBaseUrl = "http://mobimsgpre.mall-test.example/web-mobile";

    /**
     * These four expression URLs and the three message URLs below start with prod values; each
     * branch rebuilds all seven from its own base.
     */
    private String expressionListUrl = "http://mobts.mall.example/web-mobile/va/queryExpressionList.do";

    private String userExpressionListUrl = "http://mobts.mall.example/web-mobile/va/queryUserExpressionList.do";

    private String expressionDetailUrl = "http://mobts.mall.example/web-mobile/va/queryExpressionDetail.do";

    private String expressionSyncUrl = "http://mobts.mall.example/web-mobile/va/expressionStatusSyn.do";

    private String mobTsMessagesBaseUrl = "http://mobts.mall.example/web-mobile";

    private String msgSitMessagesBaseUrl = "http://mobimsgsit.mall-test.example/web-mobile";

    private String msgPreMessagesBaseUrl = "http://mobimsgpre.mall-test.example/web-mobile";

    private String messagesUrl = "http://mobts.mall.example/web-mobile/mobile/getMessages.do";

    private String unreadMessagesUrl = "http://mobts.mall.example/web-mobile/hs/getUnreadMessages.do";

    private String confirmReadUrl = "http://mobts.mall.example/web-mobile/hs/confirmRead.do";

    private String msgSitMobileWebUrl = "http://mobimsgsit.mall-test.example/web-mobile/";

    /**
     * Shared services built once in the constructor and handed out through getters. The HTTP
     * manager, executor, stores, database helper and both DAOs live as long as the instance.
     */
    private Context appContext;
    private HttpClientManager httpStack;
    private ExecutorService executorService;
    private IBeanStore beanStore;
    private IPersistentStore persistentStore;
    private CloudDatabaseHelper dbHelper;
    private CityDao cacheDao;
    private AreaDbWriter messageDao;
    /**
     * Points at the member's own file or at "EbuyPreferences". If appContext was null during
     * construction it stays null, and every get/put preference method then throws
     * NullPointerException.
     */
    private SharedPreferences prefs;

    static {
        // Building the instance here makes the first use of the class run the constructor. The
        // static assignments below happen only after it returns. If the constructor throws, class
        // initialization fails with ExceptionInInitializerError and later uses of the class fail
        // as well.
        new EnvConfig();
        imageHost = "http://vayximg2.mallcdn.example";
        imageHostPre = "uimgpre.mall-test.example";
        imageHostSsl = "imgssl.mall.example";
        // Content URI for the preferred APN entry, parsed once and kept in a static field.
        preferredApnUri = Uri
                .parse("content://telephony/carriers/preferapn");
    }

    /**
     * Private, so the static block is the only place an instance is created. Instance field
     * initializers have already run when this body starts, so every value set here replaces its
     * declared default.
     */
    private EnvConfig() {
        appContext = StorePlusApplication.getInstance();
        // Only sit, pre and prd are accepted; any other Env value throws. The statistics argument
        // only matters to the prd branch.
        if (StorePlusApplication.Env.sit == StorePlusApplication.getInstance().getEnv()) {
            configureEnvironment("sit", "sit_statistics");
            setEnvName("sit");
        } else if (StorePlusApplication.Env.pre == StorePlusApplication.getInstance().getEnv()) {
            configureEnvironment("pre", "prd_statistics");
            setEnvName("pre");
        } else if (StorePlusApplication.Env.prd == StorePlusApplication.getInstance().getEnv()) {
            configureEnvironment("prd", "prd_statistics");
            setEnvName("prd");
        } else {
            throw new IllegalStateException(
                    "不支持当前环境,请选择SIT或PRD");
        }

        // 有当前会员号时使用该会员自己的偏好文件
        if (appContext != null) {
            // Member number saved in the system settings file; an empty result means no member is
            // current.
            String tag = (String) SharedPreferencesUtil.getValue(SharedPreferencesUtil.FileType.SYSTEM_SETTINGS, "CURRENT_CUST_NUM", "");
            if (!TextUtils.isEmpty(tag)) {
                // With a member number, that number becomes the preference file name, so each
                // member gets separate preference values.
                setPreferenceName(tag);
            } else {
                prefs = appContext.getSharedPreferences("EbuyPreferences",
                        Context.MODE_PRIVATE);
            }
        }

        // Built after the environment is configured; the HTTP manager starts without a proxy until
        // checkNetworkMode or connectProxy sets one.
        httpStack = new HttpClientManager();
        // A cached pool grows without a fixed limit and reuses idle threads. Tasks submitted
        // through getExecutorService() are never queued behind a thread cap.
        executorService = Executors.newCachedThreadPool();
        beanStore = new BeansStore();
        persistentStore = new DefaultPersistentStore();

        dbHelper = new CloudDatabaseHelper(appContext);
        // Opens (and, if needed, creates or upgrades) the database now rather than on first DAO
        // use. This happens on whichever thread first loads the class.
        dbHelper.getWritableDatabase();
        // Both DAOs share the one helper, so they work on the same database.
        cacheDao = new CityDao(dbHelper);
        messageDao = new AreaDbWriter(dbHelper);

        // Stored only after all setup above has finished, so getInstance() returns this object
        // only once construction is complete.
        instance = this;
    }

    /**
     * Static, so the new host affects every reader of getImageHost() from then on.
     */
    public static void setImageHost(String imageHost) {
        EnvConfig.imageHost = imageHost;
    }

    /**
     * The login state comes from AccountUtils.hasAccount().
     */
    public static boolean checkLoginState(Context context) {
        return AccountUtils.hasAccount();
    }

    public static String getImageHost() {
        return imageHost;
    }

    public static String getImageHostPre() {
        return imageHostPre;
    }

    public static String getImageHostSsl() {
        return imageHostSsl;
    }

    private String getMmsDevUrl() {
        return mmsDevUrl;
    }

    private String getMmsUrl() {
        return mobileMsgMmsUrl;
    }

    /**
     * The first call triggers class initialization, which builds the instance in the static block.
     * The cast relies on the constructor having stored this object in the inherited field.
     */
    public static EnvConfig getInstance() {
        return (EnvConfig) instance;
    }

    /**
     * Selects one branch by exact, case-sensitive string match: "sit" and "dev" share the first
     * branch, then "pre" and "prd". Any other string matches no branch, and every field keeps its
     * declared default.
     */
    private void configureEnvironment(String env, String statistics) {
        if (env.equals("sit") || env.equals("dev")) {
            // The cashier module gets "sit" for both sit and dev.
            ConfigCashier.getInstance().setEnvironment("sit");
            setExpressionListUrl(msgSitExpressionBaseUrl + "/va/queryExpressionList.do");
            setUserExpressionListUrl(msgSitExpressionBaseUrl + "/va/queryUserExpressionList.do");
            setExpressionDetailUrl(msgSitExpressionBaseUrl + "/va/queryExpressionDetail.do");
            setExpressionSyncUrl(msgSitExpressionBaseUrl + "/va/expressionStatusSyn.do");
            setMessagesUrl(msgSitMessagesBaseUrl + "/mobile/getMessages.do");
            setUnreadMessagesUrl(msgSitMessagesBaseUrl + "/hs/getUnreadMessages.do");
            setConfirmReadUrl(msgSitMessagesBaseUrl + "/hs/confirmRead.do");
            setGroupBuyUrl("http://10.19.250.122/hoteltuan-web/groupbuy/mobileclient/");
            setPrimaryFlightUrl(getFlightSitUrl());
            setSecondaryFlightUrl(getFlightSitUrl());
            setPayTradeUrlPrimary(getPayTradeUrlSit());
            setSearchHostUrl(getSearchSitUrl());
            setPublicKey(getEncryptionKeyA());
            setMsgServiceUrl(getMsgSitUrl());
            setMsgRootUrl(msgSitRootUrl);
            setZhishiUrlSelected(getZhishiSitUrl());
            setCurrentCaptchaUrl(getCaptchaSitUrl());
            setCurrentMmsUrl(getMmsPreUrl());
            // The same store host serves both schemes; dev replaces both values with the local
            // store host a few lines below.
            setHttpHostName("http://" + getSitStoreHost());
            setHttpsHostName("https://" + getSitStoreHost());
            setMmsBaseUrl(mmsDevBaseUrl);
            setCurrentChargeUrl(getChargeSitUrl());
            setCurrentUserPayUrl(getUserPaySitUrl());
            setCurrentPayCode(getRechargeCode());
            setMsgHttpUrl(msgSitHttpUrl);
            setMsgSslBaseUrl(msgSitSslBase);
            setJumpUrl(msgSitJumpUrl);
            setPayGatewayUrl(payGatewaySitUrl);
            setPassportBaseUrl(passportSitUrl);
            setSslBaseUrl(sslSitUrl);
            setMobileWebUrl(getMsgSitMobileWebUrl());
            setMobileMsgPathUrl(getMsgMobileUrl());
            setMobileMsgUrl(getMmsDevUrl());
            // Only plain sit keeps the sit store host and also sets the sit review URL. dev keeps
            // the currentReviewUrl default, which is also reviewSitUrl.
            if (env.equals("sit")) {
                setBookHost(getSubookHost());
                setCurrentReviewUrl(getReviewSitUrl());
            } else {
                // dev 环境改用内网商城地址
                setHttpHostName("http://" + getLocalStoreHost());
                setHttpsHostName("https://" + getLocalStoreHost());
                setBookHost(getLocalIp());
            }
            // sit and pre both report statistics to the clicksit host.
            setStatPhoneUrl("http://clicksit.mallcdn.example/sa/phone.gif?");
            setStatRegisterUrl("http://clicksit.mallcdn.example/sa/phoneRegister.gif?");
            setStatOrderUrl("http://clicksit.mallcdn.example/sa/phoneOrder.gif?");
            setPriceHostUrl(getSitPriceUrl());
            setCurrentVcsUrl(getVcsSitUrl());
            setBarcodeUrl("http://10.19.95.100/uimg/cmf/cust_barcode1D/");
            setMsgSslUrl(msgSitSslUrl);
            setShareImageUrl(shareImageSitUrl);
            setCookieDomain(getTestCookieDomain());
            setMsgWebUrl(msgSitWebUrl);
            setB2cRootUrl(b2cSitRootUrl);
        } else if (env.equals("pre")) {
            // The cashier module's own environment switches to "pre" along with these URLs.
            ConfigCashier.getInstance().setEnvironment("pre");
            setExpressionListUrl(msgPreExpressionBaseUrl + "/va/queryExpressionList.do");
            setUserExpressionListUrl(msgPreExpressionBaseUrl + "/va/queryUserExpressionList.do");
            setExpressionDetailUrl(msgPreExpressionBaseUrl + "/va/queryExpressionDetail.do");
            setExpressionSyncUrl(msgPreExpressionBaseUrl + "/va/expressionStatusSyn.do");
            setMessagesUrl(msgPreMessagesBaseUrl + "/mobile/getMessages.do");
            setUnreadMessagesUrl(msgPreMessagesBaseUrl + "/hs/getUnreadMessages.do");
            setConfirmReadUrl(msgPreMessagesBaseUrl + "/hs/confirmRead.do");
            setGroupBuyUrl("http://10.19.250.122/hoteltuan-web/groupbuy/mobileclient/");
            setPrimaryFlightUrl(getFlightPreUrl());
            setSecondaryFlightUrl(getFlightPreUrl());
            setPayTradeUrlPrimary(getPayTradeUrlPre());
            setSearchHostUrl(getSearchPreUrl());
            // pre takes msgServiceUrl from the fixed 8080 address rather than from a mobimsgpre
            // host.
            setMsgServiceUrl(getMsgPort8080Url());
            setPublicKey(getEncryptionKeyA());
            setMsgRootUrl(msgPreRootUrl);
            // pre reuses the sit zhishi and captcha URLs and the pre MMS URL.
            setZhishiUrlSelected(getZhishiSitUrl());
            setCurrentCaptchaUrl(getCaptchaSitUrl());
            setCurrentMmsUrl(getMmsPreUrl());
            setHttpHostName("http://" + getPreStoreHost());
            setHttpsHostName("https://" + getPreStoreHost());
            setMmsBaseUrl(mmsDevBaseUrl);
            setCurrentChargeUrl(getChargePreUrl());
            setCurrentUserPayUrl(getUserPayPreUrl());
            setCurrentReviewUrl(getReviewPreUrl());
            setBookHost(getSubookHost());
            // pre uses successCode, like prd; only sit and dev use rechargeCode.
            setCurrentPayCode(getSuccessCode());
            // Overwritten further down by setMobileMsgPathUrl(msgPreMobileMsgPathUrl), so
            // msgPreMobileMsgPathUrl is the value that remains.
            setMobileMsgPathUrl(getMsgMobileUrl());
            setStatPhoneUrl("http://clicksit.mallcdn.example/sa/phone.gif?");
            setStatRegisterUrl("http://clicksit.mallcdn.example/sa/phoneRegister.gif?");
            setStatOrderUrl("http://clicksit.mallcdn.example/sa/phoneOrder.gif?");
            setPriceHostUrl(getPrePriceUrl());
            // pre has no VCS URL of its own and shares vcsSitUrl.
            setCurrentVcsUrl(getVcsSitUrl());
            setMsgSslBaseUrl(msgPreSslBase);
            setJumpUrl(msgPreJumpUrl);
            setPayGatewayUrl(payGatewayPreUrl);
            setPassportBaseUrl(passportPreUrl);
            setSslBaseUrl(sslPreUrl);
            setMsgHttpUrl(msgPreHttpUrl);
            setMsgSslUrl(msgPreSslUrl);
            setMobileMsgPathUrl(msgPreMobileMsgPathUrl);
            setBarcodeUrl("http://10.19.95.100/uimg/cmf/cust_barcode1D/");
            setMsgSslUrl(msgPreSslUrl);
            setShareImageUrl(shareImagePreUrl);
            setCookieDomain(getTestCookieDomain());
            setMsgWebUrl(msgPreWebUrl);
            // pre sets mobileWebUrl to the same value as msgWebUrl.
            setMobileWebUrl(msgPreWebUrl);
            setB2cRootUrl(b2cPreRootUrl);
        } else if (env.equals("prd")) {
            // Production branch: every active field gets its prod constant, and the cashier module
            // is told "prd".
            ConfigCashier.getInstance().setEnvironment("prd");
            setExpressionListUrl(mobTsBaseUrl + "/va/queryExpressionList.do");
            setUserExpressionListUrl(mobTsBaseUrl + "/va/queryUserExpressionList.do");
            setExpressionDetailUrl(mobTsBaseUrl + "/va/queryExpressionDetail.do");
            setExpressionSyncUrl(mobTsBaseUrl + "/va/expressionStatusSyn.do");
            setMessagesUrl(mobTsMessagesBaseUrl + "/mobile/getMessages.do");
            setUnreadMessagesUrl(mobTsMessagesBaseUrl + "/hs/getUnreadMessages.do");
            setConfirmReadUrl(mobTsMessagesBaseUrl + "/hs/confirmRead.do");
            setGroupBuyUrl("http://tuan.mall.example/hoteltuan-web/groupbuy/mobileclient/");
            setPrimaryFlightUrl(getFlightUrl());
            setSecondaryFlightUrl(getFlightUrl());
            setPayTradeUrlPrimary(getPayTradeUrl());
            setSearchHostUrl(getSearchUrl());
            // Only prd uses encryptionKeyB.
            setPublicKey(getEncryptionKeyB());
            setMsgServiceUrl(mobTsUrl);
            setMsgRootUrl(mobTsRootUrl);
            setZhishiUrlSelected(getZhishiUrl());
            setCurrentCaptchaUrl(getCaptchaUrl());
            setCurrentMmsUrl(getMmsIpUrl());
            setHttpHostName("http://" + getProdStoreHost());
            setHttpsHostName("https://" + getProdStoreHost());
            setMmsBaseUrl(mobileMsgBaseUrl);
            setPriceHostUrl(getPriceUrl());
            setCurrentChargeUrl(getChargeUrl());
            setCurrentUserPayUrl(getUserPayUrl());
            setCurrentPayCode(getSuccessCode());
            setMobileMsgPathUrl(getMobTsMobileUrl());
            setMobileMsgUrl(getMmsUrl());
            setCurrentReviewUrl(getReviewBaseUrl());
            setMobileWebUrl(mobTsWebUrl);
            // The constructor always passes "prd_statistics" together with "prd"; any other
            // statistics string would send prd statistics to the clicksit host.
            if (statistics.equals("prd_statistics")) {
                setStatPhoneUrl("http://click.mallcdn.example/sa/phone.gif?");
                setStatRegisterUrl("http://click.mallcdn.example/sa/phoneRegister.gif?");
                setStatOrderUrl("http://click.mallcdn.example/sa/phoneOrder.gif?");
            } else {
                setStatPhoneUrl("http://clicksit.mallcdn.example/sa/phone.gif?");
                setStatRegisterUrl("http://clicksit.mallcdn.example/sa/phoneRegister.gif?");
                setStatOrderUrl("http://clicksit.mallcdn.example/sa/phoneOrder.gif?");
            }
            setCurrentVcsUrl(getVcsUrl());
            setMsgSslBaseUrl(mobTsSslBase);
            setJumpUrl(mobTsJumpUrl);
            setPayGatewayUrl(payGatewayProdUrl);
            setPassportBaseUrl(passportProdUrl);
            setSslBaseUrl(sslProdUrl);
            setMsgHttpUrl(mobTsHttpUrl);
            // prd barcode images come from the SSL image host path.
            setBarcodeUrl("http://imgssl.mall.example/uimg/cmf/cust_barcode1D/");
            setMsgSslUrl(mobTsSslUrl);
            setShareImageUrl(shareImageProdUrl);
            setCookieDomain(getPrdCookieDomain());
            setMsgWebUrl(mobTsWebUrl);
            setB2cRootUrl(b2cProdRootUrl);
        }
    }

    /**
     * Built on every call from the current external storage root plus a fixed subfolder; nothing
     * here creates the directory.
     */
    public static String getCloudDirectory() {
        return Environment.getExternalStorageDirectory().getPath()
                + "/Suning/cloud";
    }

    public static String getLocalStoreHost() {
        return localStoreHost;
    }

    public static String getPreStoreHost() {
        return preStoreHost;
    }

    public static String getSitStoreHost() {
        return sitStoreHost;
    }

    public static String getProdStoreHost() {
        return prdStoreHost;
    }

    public String getFlightPreUrl() {
        return flightPreUrl;
    }

    public void setMmsBaseUrl(String mmsBaseUrl) {
        this.mmsBaseUrl = mmsBaseUrl;
    }

    public String getFlightUrl() {
        return flightUrl;
    }

    public void setMobileMsgUrl(String mobileMsgUrl) {
        this.mobileMsgUrl = mobileMsgUrl;
    }

    public String getPayTradeUrlSit() {
        return payTradeUrlSit;
    }

    public void setMsgHttpUrl(String msgHttpUrl) {
        this.msgHttpUrl = msgHttpUrl;
    }

    public String getPayTradeUrlPre() {
        return payTradeUrlPre;
    }

    public void setMsgSslUrl(String msgSslUrl) {
        this.msgSslUrl = msgSslUrl;
    }

    public String getPayTradeUrl() {
        return payTradeUrl;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public String getMsgServiceUrl() {
        return msgServiceUrl;
    }

    public void setMobileMsgPathUrl(String mobileMsgPathUrl) {
        this.mobileMsgPathUrl = mobileMsgPathUrl;
    }

    public String getMsgSitUrl() {
        return msgSitUrl;
    }

    public void setBarcodeUrl(String barcodeUrl) {
        this.barcodeUrl = barcodeUrl;
    }

    public String getMsgPort8080Url() {
        return msgPort8080Url;
    }

    public void setMsgRootUrl(String msgRootUrl) {
        this.msgRootUrl = msgRootUrl;
    }

    public String getSearchSitUrl() {
        return searchSitUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public String getSearchPreUrl() {
        return searchPreUrl;
    }

    public void setMsgWebUrl(String msgWebUrl) {
        this.msgWebUrl = msgWebUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setB2cRootUrl(String b2cRootUrl) {
        this.b2cRootUrl = b2cRootUrl;
    }

    public String getSearchHostUrl() {
        return searchHostUrl;
    }

    public void setMsgSslBaseUrl(String msgSslBaseUrl) {
        this.msgSslBaseUrl = msgSslBaseUrl;
    }

    public String getEncryptionKeyA() {
        return encryptionKeyA;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getEncryptionKeyB() {
        return encryptionKeyB;
    }

    public void setPassportBaseUrl(String passportBaseUrl) {
        this.passportBaseUrl = passportBaseUrl;
    }

    public String getCaptchaSitUrl() {
        return captchaSitUrl;
    }

    public void setPayGatewayUrl(String payGatewayUrl) {
        this.payGatewayUrl = payGatewayUrl;
    }

    public String getCaptchaUrl() {
        return captchaUrl;
    }

    public void setSslBaseUrl(String sslBaseUrl) {
        this.sslBaseUrl = sslBaseUrl;
    }

    public String getVcsSitUrl() {
        return vcsSitUrl;
    }

    public void setExpressionListUrl(String expressionListUrl) {
        this.expressionListUrl = expressionListUrl;
    }

    public String getVcsUrl() {
        return vcsUrl;
    }

    public String getAvUrl() {
        return avUrl;
    }

    public void setUserExpressionListUrl(String userExpressionListUrl) {
        this.userExpressionListUrl = userExpressionListUrl;
    }

    public String getCurrentVcsUrl() {
        return currentVcsUrl;
    }

    public void setExpressionDetailUrl(String expressionDetailUrl) {
        this.expressionDetailUrl = expressionDetailUrl;
    }

    public String getMmsSitUrl() {
        return mmsSitUrl;
    }

    public void setExpressionSyncUrl(String expressionSyncUrl) {
        this.expressionSyncUrl = expressionSyncUrl;
    }

    public String getMmsPreUrl() {
        return mmsPreUrl;
    }

    public void setMessagesUrl(String messagesUrl) {
        this.messagesUrl = messagesUrl;
    }

    public String getMmsIpUrl() {
        return mmsIpUrl;
    }

    public void setUnreadMessagesUrl(String unreadMessagesUrl) {
        this.unreadMessagesUrl = unreadMessagesUrl;
    }

    public String getCurrentMmsUrl() {
        return currentMmsUrl;
    }

    public void setConfirmReadUrl(String confirmReadUrl) {
        this.confirmReadUrl = confirmReadUrl;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setMobileWebUrl(String mobileWebUrl) {
        this.mobileWebUrl = mobileWebUrl;
    }

    public String getMobileWebUrl() {
        return mobileWebUrl;
    }

    /** The emotion (nginx) server picked at login, "http://ip[:port]". */
    public static void setEmotionServerUrl(String url) {
        emotionUri = url;
    }

    public static String getEmotionUri() {
        return emotionUri;
    }

    public String getSubookHost() {
        return subookHost;
    }

    public String getTestCookieDomain() {
        return testCookieDomain;
    }

    /**
     * Throws ClassCastException if the key exists with a non-long type, and NullPointerException
     * if prefs was never set.
     */
    public long getLongPreference(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Shuts down only when the manager and its underlying client both exist.
     */
    public void closeConnection() {
        if (httpStack != null && httpStack.getClient() != null) {
            httpStack.shutdown();
        }
    }

    /**
     * Switches every later preference read and write to the file with this name. Values in the
     * previous file are neither copied nor removed. appContext must be non-null.
     */
    public void setPreferenceName(String name) {
        this.prefs = appContext.getSharedPreferences(name,
                Context.MODE_PRIVATE);
    }

    /**
     * Replaces any earlier proxy; later requests through the shared manager use host:port.
     */
    public void connectProxy(String host, int port) {
        httpProxy = new HttpHost(host, port);
        httpStack.setProxy(httpProxy);
    }

    // 对象序列化后以 Base64 字符串存入偏好设置
    public void putObject(String preferenceName, Object obj) {
        // A null obj writes nothing and leaves any stored value untouched. The object graph must
        // be serializable: a NotSerializableException is an IOException, so the store is skipped
        // without notice.
        if (obj != null) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            ObjectOutputStream objectOutputStream = null;
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(
                        byteArrayOutputStream);
                objectOutputStream.writeObject(obj);
                // The serialized bytes are turned into text with Base64Encoder, so the result fits
                // in a string preference.
                String preferanceString = new String(
                        Base64Encoder.encode(byteArrayOutputStream
                                .toByteArray()));
                // Writes through the singleton's prefs, which is this same object once
                // construction has finished.
                EnvConfig.getInstance().putStringPreference(preferenceName,
                        preferanceString);
            } catch (IOException e) {
                // 序列化失败时不保存
            } finally {
                // Closing happens whether or not serialization succeeded; a failure to close is
                // only printed.
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (objectOutputStream != null) {
                    try {
                        objectOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * The key is the account id plus "_user_name": accountId "12345" gives "12345_user_name". A
     * null id becomes "null_user_name" through String.valueOf.
     */
    public void putUserName(String accountId, String userName) {
        putStringPreference(new StringBuilder(String.valueOf(accountId))
                .append("_").append("user_name").toString(), userName);
    }

    /**
     * Same type rules as the other getters: a key stored with a different type throws
     * ClassCastException.
     */
    public boolean getBooleanPreference(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public String getB2cRootUrl() {
        return b2cRootUrl;
    }

    public String getMsgSslBaseUrl() {
        return msgSslBaseUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPassportBaseUrl() {
        return passportBaseUrl;
    }

    public String getPayGatewayUrl() {
        return payGatewayUrl;
    }

    public String getSslBaseUrl() {
        return sslBaseUrl;
    }

    public String getExpressionListUrl() {
        return expressionListUrl;
    }

    public String getUserExpressionListUrl() {
        return userExpressionListUrl;
    }

    public String getExpressionDetailUrl() {
        return expressionDetailUrl;
    }

    public String getExpressionSyncUrl() {
        return expressionSyncUrl;
    }

    public String getMessagesUrl() {
        return messagesUrl;
    }

    public String getUnreadMessagesUrl() {
        return unreadMessagesUrl;
    }

    public String getConfirmReadUrl() {
        return confirmReadUrl;
    }

    public String getMsgSitMobileWebUrl() {
        return msgSitMobileWebUrl;
    }

    public String getPrdCookieDomain() {
        return prdCookieDomain;
    }

    public String getChargeSitUrl() {
        return chargeSitUrl;
    }

    public String getChargePreUrl() {
        return chargePreUrl;
    }

    public String getChargeUrl() {
        return chargeUrl;
    }

    public String getCurrentChargeUrl() {
        return currentChargeUrl;
    }

    public String getUserPaySitUrl() {
        return userPaySitUrl;
    }

    public String getUserPayPreUrl() {
        return userPayPreUrl;
    }

    public String getUserPayUrl() {
        return userPayUrl;
    }

    public String getCurrentUserPayUrl() {
        return currentUserPayUrl;
    }

    public String getReviewSitUrl() {
        return reviewSitUrl;
    }

    public String getReviewPreUrl() {
        return reviewPreUrl;
    }

    public String getReviewBaseUrl() {
        return reviewBaseUrl;
    }

    public String getCurrentReviewUrl() {
        return currentReviewUrl;
    }

    public String getRechargeCode() {
        return rechargeCode;
    }

    public String getSuccessCode() {
        return successCode;
    }

    public String getCurrentPayCode() {
        return currentPayCode;
    }

    public String getMsgHttpUrl() {
        return msgHttpUrl;
    }

    public String getMsgSslUrl() {
        return msgSslUrl;
    }

    public String getEnvName() {
        return envName;
    }

    public String getMsgMobileUrl() {
        return msgMobileUrl;
    }

    public String getMobTsMobileUrl() {
        return mobTsMobileUrl;
    }

    public String getMobileMsgPathUrl() {
        return mobileMsgPathUrl;
    }

    public String getBarcodeUrl() {
        return barcodeUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMsgRootUrl() {
        return msgRootUrl;
    }

    public String getMsgWebUrl() {
        return msgWebUrl;
    }

    /**
     * Same type rules: a key stored as a different type throws ClassCastException.
     */
    public int getIntPreference(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Drops the stored proxy and tells the manager to connect directly.
     */
    public void clearProxy() {
        this.httpProxy = null;
        httpStack.setProxy(null);
    }

    /**
     * Stored under the fixed key "http_token" in whichever preference file is current.
     */
    public void setHttpToken(String token) {
        putStringPreference("http_token", token);
    }

    /**
     * commit() writes to disk synchronously and blocks the caller; its success flag is ignored.
     * The put methods all follow this pattern.
     */
    public void putLongPreference(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * The key is userId plus "_user_introduce", e.g. "42_user_introduce".
     */
    public void putUserIntroduce(String userId, String introduce) {
        putStringPreference(new StringBuilder(String.valueOf(userId))
                .append("_").append("user_introduce").toString(), introduce);
    }

    public void putBooleanPreference(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Reverses putObject: read the string, Base64-decode it, deserialize it. Returns null for a
     * missing or empty value and for any read failure, so callers must handle null and cast the
     * result.
     */
    public Object getObject(String preferenceName) {
        Object object = null;
        // An empty default makes a missing key take the same path as an empty stored string and
        // return null.
        Object strArray = getInstance().getStringPreference(preferenceName, "");
        if (!TextUtils.isEmpty((String) strArray)) {
            byte[] strBytes = Base64Encoder.decode((String) strArray);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                    strBytes);
            ObjectInputStream objectInputStream;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                try {
                    // An unknown class is printed and leaves object null, but the streams are
                    // still closed.
                    object = objectInputStream.readObject();
                } catch (ClassNotFoundException cl) {
                    cl.printStackTrace();
                }
                objectInputStream.close();
                byteArrayInputStream.close();
            } catch (StreamCorruptedException stream) {
                // Data not in serialization format ends here; the error is logged and null is
                // returned.
                LogUtil.logThrowable2(this, stream);
            } catch (IOException ioe) {
                LogUtil.logThrowable2(this, ioe);
            }

        }

        return object;
    }

    /**
     * Returns defValue only when the key is absent in the current file.
     */
    public String getStringPreference(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putIntPreference(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public HttpClientManager getHttpStack() {
        return httpStack;
    }

    public void setStatPhoneUrl(String statPhoneUrl) {
        this.statPhoneUrl = statPhoneUrl;
    }

    /**
     * Passing null as the value removes the key, as SharedPreferences.Editor defines.
     */
    public void putStringPreference(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public CloudDatabaseHelper getDbHelper() {
        return dbHelper;
    }

    public void setStatRegisterUrl(String statRegisterUrl) {
        this.statRegisterUrl = statRegisterUrl;
    }

    public IBeanStore getBeanStore() {
        return beanStore;
    }

    public void setStatOrderUrl(String statOrderUrl) {
        this.statOrderUrl = statOrderUrl;
    }

    public CityDao getCacheDao() {
        return cacheDao;
    }

    public void setZhishiUrlSelected(String zhishiUrlSelected) {
        this.zhishiUrlSelected = zhishiUrlSelected;
    }

    /**
     * One shared pool for the whole app; shutting it down would break every later submit.
     */
    public ExecutorService getExecutorService() {
        return executorService;
    }

    public void setHttpHostName(String httpHostName) {
        this.httpHostName = httpHostName;
    }

    // WAP 接入点需经运营商代理访问网络
    public synchronized void checkNetworkMode() {
        // Synchronized so concurrent checks cannot interleave proxy set and clear. A null network
        // type counts as non-WAP, and lowercasing makes "WAP" and "wap" match alike.
        String mobliNetType;
        if (null != (mobliNetType = CommonUtils.getNetworkType(StorePlusApplication.getInstance().getBaseContext()))
                && "wap".equals(mobliNetType.toLowerCase())) {
            // Routes the shared HTTP manager through this fixed proxy address on port 80.
            connectProxy("10.0.0.172", 80);
        } else {
            // The proxy is cleared only when SuningHttpClient.useProxy is set; otherwise the client's
            // current proxy is left unchanged.
            if (SuningHttpClient.useProxy)
                clearProxy();
        }
    }

    public void setHttpsHostName(String httpsHostName) {
        this.httpsHostName = httpsHostName;
    }

    public void setPriceHostUrl(String priceHostUrl) {
        this.priceHostUrl = priceHostUrl;
    }

    public void setPrimaryFlightUrl(String primaryFlightUrl) {
        this.primaryFlightUrl = primaryFlightUrl;
    }

    public void setSecondaryFlightUrl(String secondaryFlightUrl) {
        this.secondaryFlightUrl = secondaryFlightUrl;
    }

    public void setPayTradeUrlPrimary(String payTradeUrlPrimary) {
        this.payTradeUrlPrimary = payTradeUrlPrimary;
    }

    public void setMsgServiceUrl(String msgServiceUrl) {
        this.msgServiceUrl = msgServiceUrl;
    }

    public String getZhishiUrl() {
        return zhishiUrl;
    }

    public void setSearchHostUrl(String searchHostUrl) {
        this.searchHostUrl = searchHostUrl;
    }

    public String getZhishiSitUrl() {
        return zhishiSitUrl;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getZhishiUrlSelected() {
        return zhishiUrlSelected;
    }

    public void setGroupBuyUrl(String groupBuyUrl) {
        this.groupBuyUrl = groupBuyUrl;
    }

    public String getHttpHostName() {
        return httpHostName;
    }

    public void setCurrentCaptchaUrl(String currentCaptchaUrl) {
        this.currentCaptchaUrl = currentCaptchaUrl;
    }

    public String getHttpsHostName() {
        return httpsHostName;
    }

    public void setCurrentVcsUrl(String currentVcsUrl) {
        this.currentVcsUrl = currentVcsUrl;
    }

    public String getCatalogImageUrl() {
        return catalogImageUrl;
    }

    public void setCurrentMmsUrl(String currentMmsUrl) {
        this.currentMmsUrl = currentMmsUrl;
    }

    public String getCatalogImageBackupUrl() {
        return catalogImageBackupUrl;
    }

    /**
     * Stores host or IP only, without a scheme: subookHost or localIp.
     */
    public void setBookHost(String bookHost) {
        this.bookHost = bookHost;
    }

    public String getSitPriceUrl() {
        return sitPriceUrl;
    }

    public void setCookieDomain(String cookieDomain) {
        this.cookieDomain = cookieDomain;
    }

    public String getPrePriceUrl() {
        return prePriceUrl;
    }

    /**
     * Overwrites the environment's charge URL for the rest of the process; nothing restores the
     * configured value.
     */
    public void setCurrentChargeUrl(String currentChargeUrl) {
        this.currentChargeUrl = currentChargeUrl;
    }

    public String getPriceUrl() {
        return priceUrl;
    }

    public void setCurrentUserPayUrl(String currentUserPayUrl) {
        this.currentUserPayUrl = currentUserPayUrl;
    }

    public String getPriceHostUrl() {
        return priceHostUrl;
    }

    public void setCurrentReviewUrl(String currentReviewUrl) {
        this.currentReviewUrl = currentReviewUrl;
    }

    public String getFlightSitUrl() {
        return flightSitUrl;
    }

    /**
     * Overrides the code chosen by configureEnvironment ("01" or "00") for later
     * getCurrentPayCode() calls.
     */
    public void setCurrentPayCode(String currentPayCode) {
        this.currentPayCode = currentPayCode;
    }

}
