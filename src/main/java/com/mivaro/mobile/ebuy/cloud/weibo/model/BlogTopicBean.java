/*
 * Describes one topic as strings: its id, delete flag, topic flag, title, creation time, category
 * id and name, order number and color. The getters and setters are plain field access.
 * writeToParcel and CREATOR move the nine strings across a Parcel in a single fixed order.
 */
package com.mivaro.mobile.ebuy.cloud.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微博话题
 */
public class BlogTopicBean implements Parcelable {
	/**
	 * Every field stays null until set, and nothing in this class checks or converts the values.
	 */
	private String  id;
	private String deleteFlg;
	private String topicFlag;
	private String topicTitle;
	private String createTime;
	private String topicCategoryId;
	private String orderNum;
	private String color;
	private String topicCategoryName;
	
	
	public String getColor() {
		return color;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDeleteFlg() {
		return deleteFlg;
	}
	public String getId() {
		return id;
	}
	public String getOrderNum() {
		return orderNum;
	}
	public String getTopicCategoryId() {
		return topicCategoryId;
	}
	public String getTopicCategoryName() {
		return topicCategoryName;
	}
	public String getTopicFlag() {
		return topicFlag;
	}
	public String getTopicTitle() {
		return topicTitle;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDeleteFlg(String deleteFlg) {
		this.deleteFlg = deleteFlg;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}
	public void setTopicCategoryId(String topicCategoryId) {
		this.topicCategoryId = topicCategoryId;
	}
	public void setTopicCategoryName(String topicCategoryName) {
		this.topicCategoryName = topicCategoryName;
	}
	public void setTopicFlag(String topicFlag) {
		this.topicFlag = topicFlag;
	}
	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	@Override
    public int describeContents() {
        return 0;
    }
	
	/**
	 * Writes nine strings, starting with id and ending with topicCategoryName. createFromParcel
	 * relies only on position, so both methods must list the fields in the same sequence.
	 */
	@Override
    public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getId());
		dest.writeString(getDeleteFlg());
		dest.writeString(getTopicFlag());
		dest.writeString(getTopicTitle());
		dest.writeString(getCreateTime());
		dest.writeString(getTopicCategoryId());
		dest.writeString(getOrderNum());
		dest.writeString(getColor());
		dest.writeString(getTopicCategoryName());
    }
	
	 /**
	  * Creates a bean and assigns each string as it is read; for example, the fourth string goes
	  * to topicTitle and the ninth to topicCategoryName. Reading one field more or fewer than was
	  * written leaves every later field misaligned.
	  */
	 public static final Parcelable.Creator<BlogTopicBean> CREATOR = new Parcelable.Creator<BlogTopicBean>() {
	        @Override
	        public BlogTopicBean createFromParcel(Parcel source) {
	        	BlogTopicBean item = new BlogTopicBean();
	        	item.setId(source.readString());
	        	item.setDeleteFlg(source.readString());
	        	item.setTopicFlag(source.readString());
	        	item.setTopicTitle(source.readString());
	        	item.setCreateTime(source.readString());
	        	item.setTopicCategoryId(source.readString());
	        	item.setOrderNum(source.readString());
	        	item.setColor(source.readString());
	        	item.setTopicCategoryName(source.readString());
	            return item;
	        }

	        @Override
	        public BlogTopicBean[] newArray(int size) {
	            return new BlogTopicBean[size];
	        }
	    };

}
