/*
 * Holds one activity entry (ID, template type, name, picture URL, position and rule) as six
 * strings and moves it across Android Parcels. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order, because a Parcel carries values by position only. TopicsBean nests a
 * list of these entries.
 */
package com.mivaro.mobile.ebuy.cloud.model.topics;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsBean implements Parcelable {
	
	String activityId; //活动ID
	
	String prdSortType; //活动模板类型
	
	String actName; //活动名称
	
	String actPictureUrl; //活动URL
	
	String actPosition;  //活动位置
	
	String actRule; //活动规则
	
	
	
	
	public String getActRule() {
		return actRule;
	}

	public void setActRule(String actRule) {
		this.actRule = actRule;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityName() {
		return actName;
	}

	public void setActivityName(String activityName) {
		this.actName = activityName;
	}

	/**
	 * getActivityTemplateId and setActivityTemplateId read and write prdSortType. The URL and
	 * position accessors below map to actPictureUrl and actPosition in the same way.
	 */
	public String getActivityTemplateId() {
		return prdSortType;
	}

	public void setActivityTemplateId(String activityTemplateId) {
		this.prdSortType = activityTemplateId;
	}

	public String getActivityUrl() {
		return actPictureUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.actPictureUrl = activityUrl;
	}

	public String getPosition() {
		return actPosition;
	}

	public void setPosition(String position) {
		this.actPosition = position;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here is the wire format: adding a field means appending the same write here
		// and the same read in createFromParcel, or every later value shifts by one.
		dest.writeString(this.activityId);
		dest.writeString(this.prdSortType);
		dest.writeString(this.actName);
		dest.writeString(this.actPictureUrl);
		dest.writeString(this.actPosition);
		dest.writeString(this.actRule);
		
	}
	
	public static final Parcelable.Creator<GoodsBean> CREATOR = new Parcelable.Creator<GoodsBean>() {
        public GoodsBean createFromParcel(Parcel source) {
        	GoodsBean goodsBean = new GoodsBean();
        	goodsBean.activityId = source.readString();
        	goodsBean.prdSortType = source.readString();
        	goodsBean.actName = source.readString();
        	goodsBean.actPictureUrl = source.readString();
        	goodsBean.actPosition = source.readString();
        	goodsBean.actRule = source.readString();
            return goodsBean;
        }

        public GoodsBean[] newArray(int size) {
            return null;
        }
    }; 

}
