/*
 * Chooses the passport, SDK service and respay addresses and the public key for one environment
 * code, and keeps them in public fields of a single instance. The instance is built when the class
 * first loads, using ConfigCashier's environment at that moment. Later calls to setUrl overwrite
 * all four fields together. The timeouts and retry count are static constants that can be used
 * without the instance.
 */
package com.mivaro.mobile.paysdk.config;

import com.mivaro.mobile.paysdk.common.Strs;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * 网络配置：超时时间（毫秒）及各环境的服务地址
 */
public final class ConfigNetwork {

    /* 最大连接超时时间 */
    public static final int CONNECT_TIME_OUT = 120000;

    /* 超时时间 */
    public static final int SO_TIME_OUT = 120000;

    /* 最大连接重试次数 */
    public static final Integer MAX_RETRIES = 0;

    /*编码*/
    public static final String ENCODE = "UTF-8";


    /**
     * Static fields are set in text order, but the URL fields below are constant expressions, so
     * setUrl already sees their values when this runs. If they were computed at run time instead,
     * they would still be null here.
     */
    private static ConfigNetwork instance = new ConfigNetwork();

    /**
     * Dev and SIT share one passport address and one respay address; only the SDK service address
     * differs between them.
     */
    private static final String ebuyPassDev = "https://passportsit.acmetest.example/ids/trustLogin";  //开发环境下URL
    private static final String ebuyPassSit = "https://passportsit.acmetest.example/ids/trustLogin";  //测试环境URL
    private static final String ebuyPassPre = "https://passportpre.acmetest.example/ids/trustLogin";  //预生产
    private static final String ebuyPassPrd = "https://passport.acme.example/ids/trustLogin";       //生产环境URL

    private static final String sdkServiceDev = "http://10.23.18.43/sdkservice-web/";  //开发环境下URL
    private static final String sdkServiceSit = "http://paysdkappsit.acmetest.example/sdkservice-web/";  //测试环境URL
    private static final String sdkServicePre = "http://paysdkapppre.acmetest.example/sdkservice-web/";  //预生产
    private static final String sdkServicePrd = "http://paysdkapp.acme.example/sdkservice-web/";       //生产环境URL

    private static final String respayDev = "http://respaysit.acme.example/";  //开发环境下URL
    private static final String respaySit = "http://respaysit.acme.example/";   //测试环境URL
    private static final String respayPre = "http://respaypre.acme.example/";   //预生产
    private static final String respayPrd = "http://respay.acme.example/";      //生产环境URL

    /**
     * sso统一身份认证URL
     */
    public String ebuyPassortUrl;

    /**
     * SDK服务URL
     */
    public String sdkServiceUrl;

    /**
     * 单点登录URL
     */
    public String respayUrl;

    /**
     * 公钥
     */
    public String publicKey;

    private ConfigNetwork() {
        // Reads the environment only once. ConfigCashier is initialised first if needed, so its
        // PRE default applies when no caller has set the environment earlier.
        setUrl(ConfigCashier.getInstance().getEnvironment());
    }

    public static ConfigNetwork getInstance() {

        return instance;
    }

    /**
     * Selects the set by exact, case-sensitive match on prd, pre or sit; null or any other value
     * falls through to the development set. After the branch runs, the paysdk.publicKey system
     * property replaces the chosen key when it is set, and the branch's key stays when it is
     * absent.
     */
    public void setUrl(String url) {
        LogUtils.d("SDK-----use--- " + url + "environment");
        if (Strs.PRD.equals(url)) {
            ebuyPassortUrl = ebuyPassPrd;
            sdkServiceUrl = sdkServicePrd;
            respayUrl = respayPrd;
            // Production uses its own key; the pre, sit and development branches all assign the
            // same key text.
            publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4a2yQwtEGxWEOps3RcqODzI0IlBXFgqCTkR5m4UoAzvSKEsZ9/z1Lo6aWvJa9H3f9+ts0JfEgCD4LlG2QKmsk2y2F9Pq8se3+VTLsVZWoPX+kN2wNNjGfrbytEIiVFxdiG3v3uFUu3gJLuFgdET6Lw3OGwLwIuyXXCkEURFaBYvbp7A7MbBePcVlBvhRxgXPbcpjRYEsVIdEKDQ3tW0xt0Mx+PC8ZA1fyNmsUVu0dpdORXSpGyz3EMfz/j9VohZ3DJu02Zu401yDTfrpWC/4oLjnKaJyl2QXOW1IEB7UAqv0bafQ+L75KiMbcu7bd3XR6V1BRRrPHhLXNN3xbYIG3wIDAQAB";
        } else if (Strs.PRE.equals(url)) {
            ebuyPassortUrl = ebuyPassPre;
            sdkServiceUrl = sdkServicePre;
            respayUrl = respayPre;
            publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
        } else if (Strs.SIT.equals(url)) {
            ebuyPassortUrl = ebuyPassSit;
            sdkServiceUrl = sdkServiceSit;
            respayUrl = respaySit;
            publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
        } else {
            // Unknown codes also reach this branch, so a value such as PRD in capitals quietly
            // points at the development servers.
            LogUtils.d("environment  check it");
            ebuyPassortUrl = ebuyPassDev;
            sdkServiceUrl = sdkServiceDev;
            respayUrl = respayDev;
            publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
        }
        // The setting paysdk.publicKey, when given, is the key of the pay server the app is pointed at.
        publicKey = System.getProperty("paysdk.publicKey", publicKey);
    }

}
