/*
 * Models one blog post, either loaded from a list or composed on the device, and passes it between
 * components as a Parcelable. The constructor stamps a new post with the signed-in account's user
 * fields and the current formatted time and gives it five empty lists. CREATOR reuses that
 * constructor before overwriting fields from the parcel. writeToParcel and createFromParcel share
 * one positional layout of strings, a user parcelable and five lists. The fields state, type,
 * mUserBeans and mBlogTopicBeans are outside that layout, so a rebuilt copy keeps the values the
 * constructor and field initializers give them.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.ebuy.cloud.auth.UserSessionManager;
import com.mivaro.mobile.ebuy.cloud.utils.DeviceIdProvider;

import java.util.ArrayList;
import java.util.List;

public class BlogBean implements Parcelable {

    /**
     * 有声发送状态：发送成功；
     */
    public static final String WEIBO_SEND_SUCCESS = "0";

    /**
     * 有声发送状态：发送失败；
     */
    public static final String WEIBO_SEND_FAIL = "1";

    /**
     * 有声发送状态：发送中；
     */
    public static final String WEIBO_SENDING = "2";

    /**
     * 有声发送状态：发送失败，且发送失败加载列表没有找到其
     */
    public static final String WEIBO_SEND_FAIL_NO_IN_LIST = "3";
    /**
     * Weibo ID number
     */
    private String id;

    /**
     * 有声id，本地生成
     */
    private String mobileId;

    /**
     * user object
     */
    private UserBean user;

    /**
     * info Text Content
     */
    private String infoText = "";

    /**
     * 有声创建时间
     */
    private String createTime;

    /**
     * 评论的数量
     */
    private String bookCount = "0";

    /**
     * 晒单数量
     */
    private String evalCount = "0";

    /**
     * 赞的数量
     */
    private String favorCount = "0";

    /**
     * 是否赞过
     */
    private String favorFlag;

    /**
     * 评论标识flag
     */
    private String bookFlag;

    /**
     * 有无删除标示
     */
    private String deleteFlg;

    /**
     * 有声商品信息
     */
    private List<BlogProductBean> productList;

    /**
     * 有声图片信息
     */
    private List<BlogImageBean> imgList;

    /**
     * 有声活动信息
     */
    private List<BlogActivityBean> activityList;

    /**
     * 有声话题信息
     */
    private List<BlogTopicBean> topicList;

    /**
     * 赞过列表
     */
    private List<String> favorNickName;

    /**
     * 阅读数量
     */
    private String readCount;

    /**
     * 标题
     */
    private String infoTitle;

    /**
     * 有声发送状态：发送成功；发送失败；发送中；
     */
    private String state = WEIBO_SEND_SUCCESS;

    /**
     * Starts at "1". Unlike state, it is written to and read back from the parcel.
     */
    private String errorReson = "1";

    /**
     * 有声发送是否来源于分享流程
     */
    private String isFromShare = "0";

    /**
     * 有声发送次数
     */
    private String sendTimes = "0";

    /**
     * 有声来源 0:晒单，1:商圈，2：其他(默认)
     */
    private String genre = "2";

    /**
     * Starts at "-1" and is not parceled. A copy rebuilt by CREATOR therefore always shows "-1",
     * since CREATOR never calls setType.
     */
    private String type = "-1";
    /**
     * 该对象包含了昵称，id，方便跳转至个人主页
     */
    private List<UserBean> mUserBeans;

    /**
     * 该对象包含了话题id和名字，方便跳转至话题主页
     */
    private List<BlogTopicBean> mBlogTopicBeans;

    /**
     * Calls UserSessionManager.getInstance().getAccountInfo() four times and uses the result
     * directly, so a session account must be available whenever a BlogBean is constructed,
     * including inside CREATOR. The user fields and createTime set here are snapshots taken at
     * construction time.
     */
    public BlogBean() {
        super();
        /**
         * 用户信息
         */
        setUser(new UserBean());
        // Copies the account id, nickname and the two system head picture fields into the fresh
        // UserBean created just above.
        getUser().setUserId(UserSessionManager.getInstance().getAccountInfo().getId());
        getUser().setUserNickName(UserSessionManager.getInstance().getAccountInfo().getNickName());
        getUser().setSysHeadPicFlag(UserSessionManager.getInstance().getAccountInfo().getSysHeadPicFlag());
        getUser().setSysHeadPicNum(UserSessionManager.getInstance().getAccountInfo().getSysHeadPicNum());
        /**
         * 时间信息
         */
        setCreateTime(DeviceIdProvider.formatTime(System.currentTimeMillis()));
        // Starts every list empty rather than null so callers can add items directly. mUserBeans
        // and mBlogTopicBeans are not initialized here and stay null until their setters run.
        setProductList(new ArrayList<BlogProductBean>());
        setImgList(new ArrayList<BlogImageBean>());
        setActivityList(new ArrayList<BlogActivityBean>());
        setTopicList(new ArrayList<BlogTopicBean>());
        setFavorNickName(new ArrayList<String>());
    }

    /**
     * Field order read here must match writeToParcel one for one. The constructor call already
     * fills user and createTime from the session, and the reads below overwrite both with the
     * parceled values.
     */
    public static final Parcelable.Creator<BlogBean> CREATOR = new Parcelable.Creator<BlogBean>() {
        @Override
        public BlogBean createFromParcel(Parcel in) {
            BlogBean blogBean = new BlogBean();
            blogBean.setId(in.readString());
            blogBean.setMobileId(in.readString());
            // The class loader lets readParcelable locate the UserBean creator. A null user
            // written by writeParcelable comes back as null.
            blogBean.setUser((UserBean) in.readParcelable(blogBean.getClass().getClassLoader()));
            blogBean.setInfoText(in.readString());
            blogBean.setCreateTime(in.readString());
            blogBean.setBookCount(in.readString());
            blogBean.setEvalCount(in.readString());
            blogBean.setFavorCount(in.readString());
            blogBean.setFavorFlag(in.readString());
            blogBean.setBookFlag(in.readString());
            blogBean.setDeleteFlg(in.readString());
            // Fresh empty lists are set before reading because readList appends to the list it is
            // given. This keeps each list holding only the parceled elements.
            blogBean.setProductList(new ArrayList<BlogProductBean>());
            blogBean.setImgList(new ArrayList<BlogImageBean>());
            blogBean.setActivityList(new ArrayList<BlogActivityBean>());
            blogBean.setTopicList(new ArrayList<BlogTopicBean>());
            blogBean.setFavorNickName(new ArrayList<String>());
            // Lists are read in the write order: products, images, activities, topics, nicknames.
            // The class loader is used to resolve each element's CREATOR.
            in.readList(blogBean.getProductList(), blogBean.getClass().getClassLoader());
            in.readList(blogBean.getImgList(), blogBean.getClass().getClassLoader());
            in.readList(blogBean.getActivityList(), blogBean.getClass().getClassLoader());
            in.readList(blogBean.getTopicList(), blogBean.getClass().getClassLoader());
            in.readList(blogBean.getFavorNickName(), blogBean.getClass().getClassLoader());
            // The trailing strings follow the lists in the same order as writeToParcel. The parcel
            // holds no value for state, so a rebuilt copy has WEIBO_SEND_SUCCESS.
            blogBean.setReadCount(in.readString());
            blogBean.setInfoTitle(in.readString());
            blogBean.setErrorReson(in.readString());
            blogBean.setIsFromShare(in.readString());
            blogBean.setSendTimes(in.readString());
            blogBean.setGenre(in.readString());
            return blogBean;
        }

        @Override
        public BlogBean[] newArray(int size) {
            return new BlogBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobileId() {
        return mobileId;
    }

    public void setMobileId(String mobileId) {
        this.mobileId = mobileId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getInfoText() {
        return infoText;
    }

    public void setInfoText(String infoText) {
        this.infoText = infoText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }

    public String getEvalCount() {
        return evalCount;
    }

    public void setEvalCount(String evalCount) {
        this.evalCount = evalCount;
    }

    public String getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(String favorCount) {
        this.favorCount = favorCount;
    }

    public String getFavorFlag() {
        return favorFlag;
    }

    public void setFavorFlag(String favorFlag) {
        this.favorFlag = favorFlag;
    }

    public String getBookFlag() {
        return bookFlag;
    }

    public void setBookFlag(String bookFlag) {
        this.bookFlag = bookFlag;
    }

    public String getDeleteFlg() {
        return deleteFlg;
    }

    public void setDeleteFlg(String deleteFlg) {
        this.deleteFlg = deleteFlg;
    }

    public List<BlogProductBean> getProductList() {
        return productList;
    }

    public void setProductList(List<BlogProductBean> productList) {
        this.productList = productList;
    }

    public List<BlogImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<BlogImageBean> imgList) {
        this.imgList = imgList;
    }

    public List<BlogActivityBean> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<BlogActivityBean> activityList) {
        this.activityList = activityList;
    }

    public List<BlogTopicBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<BlogTopicBean> topicList) {
        this.topicList = topicList;
    }

    public List<String> getFavorNickName() {
        return favorNickName;
    }

    public void setFavorNickName(List<String> favorNickName) {
        this.favorNickName = favorNickName;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public void setInfoTitle(String infoTitle) {
        this.infoTitle = infoTitle;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getErrorReson() {
        return errorReson;
    }

    public void setErrorReson(String errorReson) {
        this.errorReson = errorReson;
    }

    public String getIsFromShare() {
        return isFromShare;
    }

    public void setIsFromShare(String isFromShare) {
        this.isFromShare = isFromShare;
    }

    public String getSendTimes() {
        return sendTimes;
    }

    public void setSendTimes(String sendTimes) {
        this.sendTimes = sendTimes;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 22 values in the order createFromParcel reads them: eleven strings around the user
     * parcelable, five lists, then six strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getMobileId());
        // Passes flags 0 for the nested user, so the user is written the same way whatever flags
        // this method receives.
        dest.writeParcelable(getUser(), 0);
        dest.writeString(getInfoText());
        dest.writeString(getCreateTime());
        dest.writeString(getBookCount());
        dest.writeString(getEvalCount());
        dest.writeString(getFavorCount());
        dest.writeString(getFavorFlag());
        dest.writeString(getBookFlag());
        dest.writeString(getDeleteFlg());
        // writeList records each element together with its type. Every element must therefore be a
        // value Parcel can write, such as the Parcelable beans and strings held here.
        dest.writeList(getProductList());
        dest.writeList(getImgList());
        dest.writeList(getActivityList());
        dest.writeList(getTopicList());
        dest.writeList(getFavorNickName());
        dest.writeString(getReadCount());
        dest.writeString(getInfoTitle());
        dest.writeString(getErrorReson());
        dest.writeString(getIsFromShare());
        dest.writeString(getSendTimes());
        dest.writeString(getGenre());
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null unless setmUserBeans was called, because neither the constructor nor CREATOR
     * assigns this list.
     */
    public List<UserBean> getmUserBeans() {
        return mUserBeans;
    }

    public void setmUserBeans(List<UserBean> mUserBeans) {
        this.mUserBeans = mUserBeans;
    }

    /**
     * Returns null unless setmBlogTopicBeans was called. This list is separate from topicList,
     * which the constructor initializes and the parcel carries.
     */
    public List<BlogTopicBean> getmBlogTopicBeans() {
        return mBlogTopicBeans;
    }

    public void setmBlogTopicBeans(List<BlogTopicBean> mBlogTopicBeans) {
        this.mBlogTopicBeans = mBlogTopicBeans;
    }
}
