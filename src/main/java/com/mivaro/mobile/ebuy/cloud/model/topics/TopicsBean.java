/*
 * Describes one activity area: its ID, name, position, template type, background color, index
 * picture URL, expand flag and a list of GoodsBean entries, and passes it across Parcels.
 * writeToParcel emits the seven strings in a fixed order and then the list, and createFromParcel
 * reads them back in that same order. Defaults for the expand flag and background color are
 * applied only by their getters, so a Parcel carries the raw values, which may be null.
 */
package com.mivaro.mobile.ebuy.cloud.model.topics;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TopicsBean implements Parcelable{
	
	String 				areaId; //活动专区ID
	
	String  			 areaName;//活动专区名字
	
	String 			 areaDisPosition;//活动专区位置
	
	String				areaStyleType;//活动专区模板类型
	
	String				areaBgColor; //背景颜色
	
	String				indexPicUrl;
	
	List<GoodsBean>		actList;
	
	String				areaAddRow;//是否展开，0：收起，1：展开
	
	public List<GoodsBean> getActList() {
		return actList;
	}

	public void setActList(List<GoodsBean> shxx) {
		this.actList = shxx;
	}

	public String getAreaAddRow() {
		// Null and empty both yield "0". Any other stored text, including values other than 0 or
		// 1, is returned as is.
		if (areaAddRow == null 			//默认返回0
				|| "".equals(areaAddRow)) {
			return "0";
		}
		return areaAddRow;
	}

	public void setAreaAddRow(String areaAddRow) {
		this.areaAddRow = areaAddRow;
	}

	public String getAreaBgColor() {
		// Null or empty falls back to "1", and a non-empty value is passed through untouched.
		if (areaBgColor == null 			//默认设为1
				|| "".equals(areaBgColor)) {
			return "1";
		}
		return areaBgColor;
	}

	public void setAreaBgColor(String areaBgColor) {
		this.areaBgColor = areaBgColor;
	}

	public String getAreaDisPosition() {
		return areaDisPosition;
	}

	public void setAreaDisPosition(String areaDisPosition) {
		this.areaDisPosition = areaDisPosition;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaStyleType() {
		return areaStyleType;
	}

	public void setAreaStyleType(String areaStyleType) {
		this.areaStyleType = areaStyleType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.areaId);
		dest.writeString(this.areaName);
		dest.writeString(this.areaDisPosition);
		dest.writeString(this.areaStyleType);
		dest.writeString(this.areaBgColor);
		dest.writeString(this.indexPicUrl);
		dest.writeString(this.areaAddRow);
		// Written last so that the list follows the seven strings, and the readArrayList call in
		// the reader must stay last too. A null list is written and read back as null.
		dest.writeList(this.actList);
		
	}
	
	public static final Parcelable.Creator<TopicsBean> CREATOR = new Parcelable.Creator<TopicsBean>() {
        public TopicsBean createFromParcel(Parcel source) {
        	TopicsBean topicsBean = new TopicsBean();
        	topicsBean.areaId = source.readString();
        	topicsBean.areaName = source.readString();
        	topicsBean.areaDisPosition = source.readString();
        	topicsBean.areaStyleType = source.readString();
        	topicsBean.areaBgColor = source.readString();
        	topicsBean.indexPicUrl = source.readString();
        	topicsBean.areaAddRow = source.readString();
        	// 列表元素为GoodsBean，需用应用的类加载器读取
        	topicsBean.actList = source.readArrayList(GoodsBean.class.getClassLoader());
        	
            return topicsBean;
        }

        public TopicsBean[] newArray(int size) {
            return null;
        }
    };

	public String getIndexPicUrl() {
		return indexPicUrl;
	}

	public void setIndexPicUrl(String indexPicUrl) {
		this.indexPicUrl = indexPicUrl;
	}
	

}
