/*
 * Declares the HTTP calls the client makes to one backend for the microblog feed, comments,
 * labels, user profiles, stores, coupons, sign-in and offline messages, as a Retrofit 1 interface.
 * Retrofit turns the interface into a working object. Each method maps to one relative path and
 * sends its arguments as URL query parameters, except sendBlog, which posts a multipart body.
 * Methods that return a value block the calling thread and return the converted body. Void methods
 * take a Callback as their last argument, return at once and report the result or the error to
 * that callback later. Several endpoints are declared in both styles, so callers can choose
 * blocking or asynchronous use.
 */
package com.mivaro.mobile.ebuy.cloud.client.blh;

import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlhResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogColListResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogCommentRespone;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogListResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.BlogTopicRespone;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.ExpressionList;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetMultiUserProfileResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetNewBlogCountResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetTicketInfoResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetUserNameCardResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.GetUserProfileResponse;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflineMsgOfSession;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.OfflinePackets;
import com.mivaro.mobile.ebuy.cloud.client.blh.response.SearchTicketResponse;
import com.mivaro.mobile.ebuy.cloud.im.model.DynamicLable;
import com.mivaro.mobile.ebuy.cloud.model.MemberInfoBean;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.CancelAppointment;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.QueryStoreAppointment;
import com.mivaro.mobile.ebuy.cloud.ui.frame.model.SignCalendarBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.CouponsListBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.GetMsmCodeBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.KeepExpertiseBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.MyLifeActiveBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.MySpreadBean;
import com.mivaro.mobile.ebuy.cloud.ui.me.model.VipCardBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.CityListBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreClerkBean;
import com.mivaro.mobile.ebuy.cloud.ui.store.model.StoreDetailBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogActivityBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogProductBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.BlogTopicBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperAtMeBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperCommnetBean;
import com.mivaro.mobile.ebuy.cloud.weibo.model.HelperPraiseBean;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;

/**
 * Retrofit builds the implementation of this interface at runtime, so no class implements it.
 * Every path starts with a slash and is appended to the endpoint the adapter was configured with.
 * Overloads that share a name and path differ only in whether they block or take a Callback. A
 * method must not both return a value and take a Callback, which is why the asynchronous variants
 * are void.
 */
public interface BlhService {
    /**
     * Uses the same path as getColBlogList but sends all ten filters as strings. It returns the
     * raw Response without conversion, so the caller must read and parse the body stream itself.
     * Paging is driven by currentPage and pageSize together with timestamp and direction, all
     * passed through as text.
     */
    @GET("/suning-web-mobile/microblog/squareIndex.do")
    Response microblog(@Query("token") String token,
                                 @Query("typeCode") String typeCode,
                                 @Query("longitude") String longitude,
                                 @Query("latitude") String latitude,
                                 @Query("topicName") String topicName,
                                 @Query("keyword") String keyword,
                                 @Query("timestamp") String timestamp,
                                 @Query("pageSize") String pageSize,
                                 @Query("currentPage") String currentPage,
                                 @Query("direction") String direction);

    /**
     * 微博列表接口-（登录前）
     */
    @GET("/suning-web-mobile/microblog/squareIndex.do")
    BlogColListResponse getColBlogList(@Query("typeCode") String typeCode,
                                       @Query("pageSize") int pageSize);

    /**
     * 微博列表接口-（登录前）
     */
    @GET("/suning-web-mobile/microblog/squareIndex.do")
    void getColBlogList(@Query("typeCode") String typeCode,
                        @Query("pageSize") int pageSize,
                        Callback<BlogColListResponse> callback);


    /**
     * 微博发送接口-（登录后）
     */
    @Multipart
    @POST("/suning-web-mobile/microblog/addAmoyGang.do")
    BlhResponse sendBlog(@Part("mobileId") String mobileId,
                         @Part("content") String content,
                         @Part("imgList") MultipartTypedOutput imgList,
                         @Part("productList") List<BlogProductBean> productList,
                         @Part("activityList")List<BlogActivityBean> activityList,
                         @Part("topicList")List<BlogTopicBean> topicList);

    /**
     * 加入收藏接口-（登录后）
     */
    @GET("/suning-web-mobile/mobile/collectInfo.do")
    void addOrDelCollectInfo(@Query("microblogId") String microblogId,
                             @Query("operationCode") String operationCode,
                              Callback<BlhResponse> callback);


    /**
     * 喜欢接口-（登录后）
     */
    @GET("/suning-web-mobile/mobile/addOrDelFavorite.do")
    void addOrDelFavorite(@Query("microblogId") String microblogId,
                          @Query("operationCode") String operationCode,
                          Callback<BlhResponse> callback);

    /**
     * 删除博文接口-（登录后）
     */
    @GET("/suning-web-mobile/microblog/removeAmoyGang.do")
    void delBlog( @Query("microblogId") String microblogId,
                  Callback<BlhResponse> callback);

    /**
     * 获取好友圈博文接口
     */
    @GET("/suning-web-mobile/microblog/getFriendCircleWeibo.do")
    void getFriendBlogList(@Query("timeStamp") String timeStamp,
                           @Query("pageSize") int pageSize,
                           Callback<BlogListResponse> callback);

    /**
     * 获取指定博文接口-（登录前）
     */
    @GET("/suning-web-mobile/microblog/searchAmoyGang.do")
    void getBlogById( @Query("microblogId") String microblogId,
                      Callback<BlogResponse> callback);

    /**
     * 获取用户博文接口-（登录）
     */
    @GET("/suning-web-mobile/microblog/getMyAmoyGang.do")
    void getTopicByUserId(@Query("currentUserId") String currentUserId,
                          @Query("timeStamp") String timeStamp,
                          @Query("pageSize") int pageSize,
                          Callback<BlogListResponse> callback);

    /**
     * 获取精品博文接口-（登录前）
     */
    @GET("/suning-web-mobile/microblog/queryBoutiqueInfos.do")
    void getChoiceBlogList(@Query("timeStamp") String timeStamp,
                           @Query("pageSize") int pageSize,
                           Callback<BlogListResponse> callback);

    /**
     * 查看Lable接口-（登录前）
     */
    @GET("/suning-web-mobile/microblog/searchLabelsByRandom.do")
    void searchRanLabels( Callback<BlogTopicRespone> callback);



    /**
     * 搜索Lable接口-（登录前）
     */
    @GET("/suning-web-mobile/microblog/searchLabels.do")
    void searchLabels(@Query("topicTitle") String topicTitle,
                      @Query("topicCategoryIds") String topicCategoryIds,
                      Callback<BlogTopicRespone> callback);

    /**
     * 搜索Lable接口-（登录前）
     */
    @GET("/suning-web-mobile/microblog/searchLabels.do")
    BlogTopicRespone searchLabels(@Query("topicTitle") String topicTitle,
                                  @Query("topicCategoryIds") String topicCategoryIds);

    /**
     * 获取Label精品接口-(登录前)
     */
    @GET("/suning-web-mobile/microblog/getHotLabels.do")
    void getHotLabels(Callback<BlogTopicRespone> callback);

    /**
     * 按照话题ID查询微博列表
     */
    @GET("/suning-web-mobile/microblog/searchAmoyGangByTopicIds.do")
    void getBlogListByTopicId(@Query("topicIds") String topicIds,
                              @Query("timeStamp") String timeStamp,
                              @Query("pageSize") int pageSize,
                              Callback<BlogListResponse> callback);


    /**
     * 通过话题名查询微博列表
     */
    @GET("/suning-web-mobile/microblog/getAmoyGangListByTopicTitle.do")
    void getBlogListByTopicTitle( @Query("topicTitle") String topicTitle,
                              @Query("timeStamp") String timeStamp,
                              @Query("pageSize") int pageSize,
                              Callback<BlogListResponse> callback);

    /**
     * 获取评论接口-（登录后）
     */
    @GET("/suning-web-mobile/mobile/commentList.do")
    void getCommentList(@Query("microblogId") String microblogId,
                              @Query("commtPageSize") String commtPageSize,
                              @Query("lastTime") String lastTime,
                              Callback<BlogCommentRespone> callback);

    /**
     * 删除评论接口-（登录后）
     */
    @GET("/suning-web-mobile/mobile/deleteComment.do")
    void deleteComment(    @Query("cmmtId") String cmmtId,
                           Callback<BlhResponse> callback);

    /**
     * 添加评论接口-（登录后）
     */
    @GET("/suning-web-mobile/microblog/addComment.do")
    void addComment(@Query("microblogId") String microblogId,
                           @Query("cmmtContent") String cmmtContent,
                           @Query("parentEvaluteId") String parentEvaluteId,
                           Callback<BlhResponse> callback);
    /**
     * 获取新博文数量接口
     */
    @GET("/suning-web-mobile/microblog/getNewAmoyGangCount.do")
    void getNewBlogCount( @Query("timeStamp") String timeStamp,
                              Callback<GetNewBlogCountResponse> callback);
    /**
     * Blocking twin of the callback version above. It hits the same path with the same timeStamp
     * query and returns the parsed count directly, so it must run off the UI thread.
     */
    @GET("/suning-web-mobile/microblog/getNewAmoyGangCount.do")
    GetNewBlogCountResponse getNewBlogCount(@Query("timeStamp") String timeStamp);

    /**
     * 详情页获取兑换券信息
     */
    @GET("/suning-web-mobile/sp/coming/store/sendcoupon.htm")
    GetTicketInfoResponse getTicketInfo(@Query("custNo") String custNo);

    /**
     * 微助手@我的消息接口-（登录后）
     */
    @GET("/suning-web-mobile/microblog/getAtUserlist.do")
    HelperAtMeBean getWeiBoHelperAtMe(@Query("pageSize") String pageSize,
                                      @Query("previousCheckTime") String previousCheckTime);
    /**
     * 微助手评论消息接口-（登录后）
     */
    @GET("/suning-web-mobile/microblog/getCommentUserlist.do")
    HelperCommnetBean getCommentList(@Query("pageSize") String pageSize,
                                     @Query("previousCheckTime") String previousCheckTime);

    /**
     * 微助手喜欢消息接口-（登录后）
     */
    @GET("/suning-web-mobile/microblog/getPraiseUserList.do")
    HelperPraiseBean getPraiseList(@Query("pageSize") String pageSize,
                                   @Query("previousCheckTime") String pageNum);

    /**
     * 获取用户基本信息接口-（登录后）
     */
    @GET("/suning-web-mobile/user/getUserProfile.do")
    GetUserProfileResponse getUserProfile(@Query("userId") String userId);

    /**
     * 获取用户名片接口-（登录后）
     */
    @GET("/suning-web-mobile/attentionSys/getUserNameCard.do")
    GetUserNameCardResponse getUserNameCard(@Query("userId") String userId,
                                            @Query("nickName") String nickName);

    /**
     * 批量获取用户基本信息接口-（登录后）
     */
    @GET("/suning-web-mobile/user/getMutilUserProfile.do")
    GetMultiUserProfileResponse getMultiUserProfile(@Query("userIds") String userIds);

    /**
     * 确认已读-（登录后）
     */
    @GET("/suning-web-mobile/hs/confirmRead.htm")
    BlhResponse confirmRead(@Query("userId") String userId,
                             @Query("deviceId") String deviceId,
                             @Query("isFirst") String isFirst);

    /**
     * 推送错误日志-（登录后）
     */
    @POST("/suning-web-mobile/error/reportError.do")
    BlhResponse reportError( @Query("from") String from,
                             @Query("version") String version,
                             @Query("deviceId") String deviceId,
                             @Query("errorCode") String errorCode,
                             @Query("content") String content);

    /**
     * 查询标签
     * 功能说明  查询用户标签列表
     */
    @GET("/suning-web-mobile/user/queryUserLabels.do")
    DynamicLable requestDynamic(@Query("userId")String userId, @Query("nickname") String keyWord);

    /*查询表情接口 startIndex 开始索引maxLength 最大/个数*/

    @GET("/suning-web-mobile/va/queryExpressionList")
    ExpressionList queryExpressionList(@Query("startIndex") int startIndex, @Query("maxLength") int maxLength);

    /**
     * Asynchronous twin of the blocking queryExpressionList above. The int arguments are written
     * as decimal text, so startIndex 0 and maxLength 20 produce ?startIndex=0&maxLength=20. The
     * converted ExpressionList, or the failure, arrives through the callback.
     */
    @GET("/suning-web-mobile/va/queryExpressionList")
    void queryExpressionList(@Query("startIndex") int startIndex, @Query("maxLength") int maxLength,Callback<ExpressionList> callback);

    /**
     * Takes no arguments, so the request goes out with no query string at all. The parsed
     * CityListBean is returned on the calling thread.
     */
    @GET("/suning-web-mobile/sp/precharge/getActCityReq.do")
    CityListBean searchActiveCityList();

    /**
     * Sends entityId, entityType and cityType as three query parameters in declaration order, and
     * blocks until the MyLifeActiveBean is parsed.
     */
    @GET("/suning-web-mobile/sp/precharge/getEntityAct.do")
    MyLifeActiveBean searchActiveList(@Query("entityId") String entityId, @Query("entityType") String entityType,@Query("cityType") String cityType);

    /**
     * Issues a GET to the sign-in path. userId and queryFlag ride in the query string, and the
     * reply is converted into a MemberInfoBean.
     */
    @GET("/suning-web-mobile/customer/signIn.do")
    MemberInfoBean searchMemberSign(@Query("userId") String userId, @Query("queryFlag") String queryFlag);

    /**
     * Blocking form of the income-info request. The overload below hits the same path with the
     * same userId.
     */
    @GET("/suning-web-mobile/union/getIncomeInfo.do")
    MySpreadBean searchSpreadInfo(@Query("userId") String userId);

    /**
     * Callback form of searchSpreadInfo. It sends the identical request but returns immediately
     * and hands the MySpreadBean or error to the callback.
     */
    @GET("/suning-web-mobile/union/getIncomeInfo.do")
    void  searchSpreadInfo(@Query("userId") String userId,Callback<MySpreadBean> callback);

    /**
     * Has no parameters, so any user context must come from the adapter's shared configuration
     * rather than from this call.
     */
    @GET("/suning-web-mobile/sp/coming/store/querycoupon204.htm")
    SearchTicketResponse searchTicket();

    /**
     * Sends userId and storeCardNo as query parameters and blocks until the CouponsListBean is
     * built from the response.
     */
    @GET("/suning-web-mobile/card/totalAmountList.do")
    CouponsListBean searchTotalAmountList(@Query("userId") String userId,@Query("storeCardNo")String storeCardNo);

    /**
     * The Java parameter is named custNo, but the query key is custNum. The annotation, not the
     * parameter name, decides what the server receives.
     */
    @GET("/suning-web-mobile/account/get.do")
    VipCardBean searchVipCard(@Query("custNum")String custNo);

    /**
     * Returns the raw Response unconverted, so the caller parses the account list itself. pageSize
     * 20 and currentPage 2 are sent as pageSize=20&currentPage=2.
     */
    @GET("/suning-web-mobile/user/getAccountList.do")
    Response searchNewFriends(@Query("keyword") String keyword,@Query("pageSize") int pageSize,@Query("currentPage") int currentPage);

    /**
     * Same shape as searchNewFriends but against the store staff path. keyword plus the int paging
     * pair go out as query text, and the body is left unparsed in the returned Response.
     */
    @GET("/suning-web-mobile/user/queryStoreMans.do")
    Response searchDianYuans(@Query("keyword") String keyword,@Query("pageSize") int pageSize,@Query("currentPage") int currentPage);

    /**
     * Sends storeId and userId together and returns the parsed StoreDetailBean on the calling
     * thread.
     */
    @GET("/suning-web-mobile/store/getStoreInfo.do")
    StoreDetailBean searchStoreDetail(@Query("storeId") String storeId,@Query("userId") String userId);

    /**
     * The speciality list travels as one query value. The caller must join it into a single string
     * beforehand, and Retrofit URL-encodes it.
     */
    @GET("/suning-web-mobile/user/saveStoreManSpecialty.do")
    KeepExpertiseBean saveSpecialty(@Query("specialityList") String specialityList);

    /**
     * Asynchronous. The parameter custNo is sent under the key custNum and month as plain text,
     * and the SignCalendarBean is delivered to the callback.
     */
    @GET("/suning-web-mobile/signAndPoint/getSignHistoryV203.do")
    void searchSignCalendar(@Query("custNum") String custNo,@Query("month") String month,Callback<SignCalendarBean> callback);

    /**
     * The Java parameter is called userId but is sent as storeCode. Callers must pass a store code
     * here.
     */
    @GET("/suning-web-mobile/user/queryStoreClerks.do")
    StoreClerkBean queryStoreClerk(@Query("storeCode") String userId);

    /**
     * The Java parameter userId is sent under the key workerNo. The result is parsed into a
     * GetMsmCodeBean.
     */
    @GET("/suning-web-mobile/store/sendSmsCode.do")
    GetMsmCodeBean getMsmCode(@Query("workerNo") String userId);

    /**
     * pageNum is an int while pageSize is a String. Both end up as plain query text, so pageNum 1
     * with pageSize "10" gives pageNum=1&pageSize=10.
     */
    @GET("/suning-web-mobile/store/queryStoreAppointment.do")
    void searchAppointList(@Query("pageNum") int pageNum, @Query("pageSize") String pageSize, Callback<QueryStoreAppointment> callback);

    /**
     * Asynchronous. It passes userCategoryId as the only query value and reports the
     * CancelAppointment result to the callback.
     */
    @GET("/suning-web-mobile/store/cancelAppointment.do")
    void cancelAppointment(@Query("userCategoryId") String userCategoryId,Callback<CancelAppointment> callback);
    //---------------------------------------------离线消息
    /**
     * 获取离线组消息
     */
    @GET("/suning-web-mobile/hs/getGroupMessages.htm")
    OfflineMsgOfSession getGroupMessages(@Query("senderId") String senderId, @Query("userId") String userId, @Query("type") String type,@Query("deviceId") String deviceId);

    /**
     * Declared to return String, so the adapter's converter must turn the body into a String. It
     * takes the same four keys as getGroupMessages above.
     */
    @GET("/suning-web-mobile/hs/removeGroups.htm")
    String removeGroups(@Query("senderId")String senderId,@Query("userId")String userId,@Query("type")String type,@Query("deviceId")String deviceId);

    /**
     * Sends only userId. Unlike the two group calls above, no device or sender filter is sent, and
     * the reply is parsed into OfflinePackets.
     */
    @GET("/suning-web-mobile/hs/groupMessages.htm")
    OfflinePackets groupMessages(@Query("userId")String userId);


}
