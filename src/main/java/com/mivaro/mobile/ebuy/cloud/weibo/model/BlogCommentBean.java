/*
 * Holds one comment on a blog post, together with its author's display fields and the parent
 * comment's id, text and delete flag, and passes it between components as a Parcelable. All
 * seventeen fields are strings, and the no-arg constructor leaves each one null until it is set.
 * CREATOR reads and writeToParcel writes them in one fixed sequence that follows the field
 * declaration order. Adding a field means adding it at the same position in both methods.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 有声评论
 * 
 */
public class BlogCommentBean implements Parcelable {
	/**
     *一级评论id 
     */
    private String commentId;
    
    /**
     * 用户ID
     */
    private String suningUserId;

    /**
     * 用户昵称
     */
    private String userNickName;
    
    /**
     *备注名 
     */
    private String userRemarkName;
    
    /**
     *默认头像标识 Y  
     */
    private String sysHeadPicFlag;
    
    /**
     *默认头像编号 
     */
    private String sysHeadPicNum;
    
    /**
     *置顶的标识
     */
    private String topFlag;
    
    /**
     * 评论内容 
     */
    private String comtContent;
    
    /**
     * 评论时间
     */
    private String commentDttm;
    
    /**
     *评论时间格式化后
     */
    private  String dateString;
    
    /**
     * 判断用户的标识（UserId）
     */
    private String userFlag;
    
    /**
     * 父评论id
     */
    private String parentEvaluteId;
    
    /**
     * 用户名
     */
    private String infoUserName;
    
    /**
     *发起者发起评论的有声内容 
     */
    private String infoText;
    
    /**
     * 有声id
     */
    private String infoId;
    
    /**
     * 父评论内容
     */
    private String parentComtContent;
    /**
     * 父评论删除标识
     */
    private String parentDeletFlg;
    
    /**
     * Leaves every field null. CREATOR relies on this constructor and then assigns each field from
     * the parcel.
     */
    public BlogCommentBean(){
    	
    }

	/**
	 * Reads seventeen strings by position. A null written by writeString reads back as null, so
	 * unset fields survive the round trip as null.
	 */
	public static final Parcelable.Creator<BlogCommentBean> CREATOR = new Parcelable.Creator<BlogCommentBean>() {
		@Override
		public BlogCommentBean createFromParcel(Parcel in) {
			BlogCommentBean blogCommentBean = new BlogCommentBean();
			blogCommentBean.setCommentId(in.readString());
			blogCommentBean.setSuningUserId(in.readString());
			blogCommentBean.setUserNickName(in.readString());
			blogCommentBean.setUserRemarkName(in.readString());
			blogCommentBean.setSysHeadPicFlag(in.readString());
			blogCommentBean.setSysHeadPicNum(in.readString());
			blogCommentBean.setTopFlag(in.readString());
			blogCommentBean.setComtContent(in.readString());
			// commentDttm and dateString are parceled separately, so the formatted text is carried
			// as written rather than rebuilt from the raw time on the receiving side.
			blogCommentBean.setCommentDttm(in.readString());
			blogCommentBean.setDateString(in.readString());
			blogCommentBean.setUserFlag(in.readString());
			// The parent fields are read like any other. A comment whose parent values were never
			// set comes back with them null.
			blogCommentBean.setParentEvaluteId(in.readString());
			blogCommentBean.setInfoUserName(in.readString());
			blogCommentBean.setInfoText(in.readString());
			blogCommentBean.setInfoId(in.readString());
			blogCommentBean.setParentComtContent(in.readString());
			blogCommentBean.setParentDeletFlg(in.readString());
			return blogCommentBean;
		}

		@Override
		public BlogCommentBean[] newArray(int size) {
			return new BlogCommentBean[size];
		}
	};
    

	public String getCommentId() {
		return commentId;
	}

	public String getSuningUserId() {
		return suningUserId;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public String getUserRemarkName() {
		return userRemarkName;
	}

	public String getSysHeadPicFlag() {
		return sysHeadPicFlag;
	}

	public String getSysHeadPicNum() {
		return sysHeadPicNum;
	}

	public String getTopFlag() {
		return topFlag;
	}

	public String getComtContent() {
		return comtContent;
	}

	public String getCommentDttm() {
		return commentDttm;
	}

	public String getDateString() {
		return dateString;
	}

	public String getUserFlag() {
		return userFlag;
	}

	public String getParentEvaluteId() {
		return parentEvaluteId;
	}

	public String getInfoUserName() {
		return infoUserName;
	}

	public String getInfoText() {
		return infoText;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getParentComtContent() {
		return parentComtContent;
	}

	public String getParentDeletFlg() {
		return parentDeletFlg;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setSuningUserId(String suningUserId) {
		this.suningUserId = suningUserId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public void setUserRemarkName(String userRemarkName) {
		this.userRemarkName = userRemarkName;
	}

	public void setSysHeadPicFlag(String sysHeadPicFlag) {
		this.sysHeadPicFlag = sysHeadPicFlag;
	}

	public void setSysHeadPicNum(String sysHeadPicNum) {
		this.sysHeadPicNum = sysHeadPicNum;
	}

	public void setTopFlag(String topFlag) {
		this.topFlag = topFlag;
	}

	public void setComtContent(String comtContent) {
		this.comtContent = comtContent;
	}

	public void setCommentDttm(String commentDttm) {
		this.commentDttm = commentDttm;
	}

	public void setDateString(String dateString) {
		this.dateString = dateString;
	}

	public void setUserFlag(String userFlag) {
		this.userFlag = userFlag;
	}

	public void setParentEvaluteId(String parentEvaluteId) {
		this.parentEvaluteId = parentEvaluteId;
	}

	public void setInfoUserName(String infoUserName) {
		this.infoUserName = infoUserName;
	}

	public void setInfoText(String infoText) {
		this.infoText = infoText;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setParentComtContent(String parentComtContent) {
		this.parentComtContent = parentComtContent;
	}

	public void setParentDeletFlg(String parentDeletFlg) {
		this.parentDeletFlg = parentDeletFlg;
	}

	/**
	 * Returns 0 because the parcel holds only strings.
	 */
	@Override
	public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order, matching createFromParcel. Every entry is a string,
     * so swapping two writes would silently swap those two values on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(getCommentId());
        dest.writeString(getSuningUserId());
        dest.writeString(getUserNickName());
        dest.writeString(getUserRemarkName());
        dest.writeString(getSysHeadPicFlag());
        dest.writeString(getSysHeadPicNum());
        dest.writeString(getTopFlag());
        dest.writeString(getComtContent());
        dest.writeString(getCommentDttm());
        dest.writeString(getDateString());
        dest.writeString(getUserFlag());
        dest.writeString(getParentEvaluteId());
        dest.writeString(getInfoUserName());
        dest.writeString(getInfoText());
        dest.writeString(getInfoId());
        dest.writeString(getParentComtContent());
        dest.writeString(getParentDeletFlg());
    }

}
