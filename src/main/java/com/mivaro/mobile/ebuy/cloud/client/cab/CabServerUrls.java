/*
 * Holds the request URLs for the server as process-wide static strings that start as null.
 * initServerUrls fills most of them from a ServerInfo's IP and port and from the base URL returned
 * by EndpointRegistry.getBlhEndpoint(). It must run before those getters are used. The reserve
 * URLs behind the emotion getters are filled only through their own setters. Every setter simply
 * overwrites one field, so a later call replaces whatever initServerUrls or an earlier setter
 * stored.
 */
package com.mivaro.mobile.ebuy.cloud.client.cab;

import com.mivaro.mobile.ebuy.cloud.client.EndpointRegistry;
import com.mivaro.mobile.ebuy.cloud.client.passport.LoginInfo.ServerInfo;

/**
 * 功能描述：CAB服务器请求地址
 */
public class CabServerUrls {
    
    /**
     * All fields are static, so every caller in the process reads and replaces the same single set
     * of URLs.
     */
    private static String userProfileUrl = null;
    private static String profileVersionUrl = null;
    private static String changeFriendUrl = null;
    private static String uploadContactsUrl = null;
    private static String mutilUserProfileUrl = null;
    private static String addFriendUrl = null;
    private static String noAttentionFriendUrl = null;
    private static String queryUserInfoUrl = null;
    private static String searchUserInfoUrl = null;
    private static String setUserLocationUrl = null;
    
    private static String removeUserLocationUrl = null;
    private static String searchNearbyUrl = null;
    
    /**
     * reserveUrlA to reserveUrlD back the emotion getters below; initServerUrls never sets them,
     * so those getters return null until the matching setReserveUrl method is called.
     */
    private static String reserveUrlH = null;
    private static String reserveUrlI = null;
    private static String reserveUrlA = null;
    private static String reserveUrlB = null;
    private static String reserveUrlC = null;
    private static String reserveUrlD = null;
    private static String reserveUrlE = null;
    private static String reserveUrlF = null;
    private static String reserveUrlG = null;
    
    public static String getUserProfileUrl() {
        // Null until initServerUrls or setUserProfileUrl has run.
        return userProfileUrl;
    }

    /**
     * 初始化服务器地址
     */
    public static void initServerUrls(ServerInfo serverInfo) {
        setProfileVersionUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/getUserProfileVersion");
        setUploadContactsUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/uploadUserContacts");
        setAddFriendUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/addFriendFromContacts");
        setQueryUserInfoUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/queryUserInfo");
        setSearchUserInfoUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/searchUserInfo");
        setNoAttentionFriendUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/getNoAttentionFriend");
        setChangeFriendUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/getChangeFriend");
        setSetUserLocationUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/setUserLocation");
        
        setRemoveUserLocationUrl("http://" + serverInfo.getIp() + ":" + serverInfo.getPort() + "/CAB/servlet/removeUserLocation");
        // These three paths are appended to the endpoint's base URL with no separator, so that
        // base must end in a slash for a well-formed address; the endpoint is looked up again for
        // each one.
        setMutilUserProfileUrl(EndpointRegistry.getBlhEndpoint().getUrl() + "suning-web-mobile/cab/getMutilUserProfile.do");
        setUserProfileUrl(EndpointRegistry.getBlhEndpoint().getUrl() + "suning-web-mobile/cab/getUserProfileServlet.do");
        setSearchNearbyUrl(EndpointRegistry.getBlhEndpoint().getUrl() + "suning-web-mobile/cab/searchUserPeopleNearby.do");
    }

    /**
     * 设置用户详情地址
     * @param userProfileUrl
     */
    public static void setUserProfileUrl(String userProfileUrl) {
        CabServerUrls.userProfileUrl = userProfileUrl;
    }

    public static String getChangeFriendUrl() {
        // Null until initServerUrls or setChangeFriendUrl has run.
        return changeFriendUrl;
    }
    public static void setProfileVersionUrl(String profileVersionUrl) {
        CabServerUrls.profileVersionUrl = profileVersionUrl;
    }
    public static String getUploadContactsUrl() {
        return uploadContactsUrl;
    }
    public static void setChangeFriendUrl(String changeFriendUrl) {
        CabServerUrls.changeFriendUrl = changeFriendUrl;
    }
    public static String getMutilUserProfileUrl() {
        return mutilUserProfileUrl;
    }
    public static void setUploadContactsUrl(String uploadContactsUrl) {
        CabServerUrls.uploadContactsUrl = uploadContactsUrl;
    }
    public static String getAddFriendUrl() {
        return addFriendUrl;
    }
    public static void setMutilUserProfileUrl(String mutilUserProfileUrl) {
        CabServerUrls.mutilUserProfileUrl = mutilUserProfileUrl;
    }
    public static String getSetUserLocationUrl() {
        return setUserLocationUrl;
    }
    public static void setAddFriendUrl(String addFriendUrl) {
        CabServerUrls.addFriendUrl = addFriendUrl;
    }

    public static String getSearchNearbyUrl() {
        return searchNearbyUrl;
    }
    /**
     * The getNoAttentionFriend servlet: which of the uploaded contacts are no longer friends.
     */
    public static String getMatchContactsUrl() {
        return noAttentionFriendUrl;
    }
    public static void setNoAttentionFriendUrl(String noAttentionFriendUrl) {
        CabServerUrls.noAttentionFriendUrl = noAttentionFriendUrl;
    }
    public static String getEmotionShopListUrl() {
        // Reads reserveUrlA, which only setReserveUrlA fills; null otherwise.
        return reserveUrlA;
    }
    public static void setQueryUserInfoUrl(String queryUserInfoUrl) {
        CabServerUrls.queryUserInfoUrl = queryUserInfoUrl;
    }
    public static String getUserExpressionListUrl() {
        // Reads reserveUrlB, which only setReserveUrlB fills; null otherwise.
        return reserveUrlB;
    }
    public static void setSearchUserInfoUrl(String searchUserInfoUrl) {
        CabServerUrls.searchUserInfoUrl = searchUserInfoUrl;
    }
    public static String getEmotionPackageDetailUrl() {
        // Reads reserveUrlC, which only setReserveUrlC fills; null otherwise.
        return reserveUrlC;
    }
    public static void setSetUserLocationUrl(String setUserLocationUrl) {
        CabServerUrls.setUserLocationUrl = setUserLocationUrl;
    }
    public static String getEmotionOrderUrl() {
        // Reads reserveUrlD, which only setReserveUrlD fills; null otherwise.
        return reserveUrlD;
    }
    public static void setRemoveUserLocationUrl(String removeUserLocationUrl) {
        CabServerUrls.removeUserLocationUrl = removeUserLocationUrl;
    }
    
    public static void setSearchNearbyUrl(String searchNearbyUrl) {
        CabServerUrls.searchNearbyUrl = searchNearbyUrl;
    }
    
    /**
     * Changing this also changes what getEmotionShopListUrl returns.
     */
    public static void setReserveUrlA(String reserveUrlA) {
        CabServerUrls.reserveUrlA = reserveUrlA;
    }
    public static void setReserveUrlB(String reserveUrlB) {
        CabServerUrls.reserveUrlB = reserveUrlB;
    }
    public static void setReserveUrlC(String reserveUrlC) {
        CabServerUrls.reserveUrlC = reserveUrlC;
    }
    public static void setReserveUrlD(String reserveUrlD) {
        CabServerUrls.reserveUrlD = reserveUrlD;
    }
    public static void setReserveUrlE(String reserveUrlE) {
        CabServerUrls.reserveUrlE = reserveUrlE;
    }
    public static void setReserveUrlF(String reserveUrlF) {
        CabServerUrls.reserveUrlF = reserveUrlF;
    }
    public static void setReserveUrlG(String reserveUrlG) {
        CabServerUrls.reserveUrlG = reserveUrlG;
    }
}
