/*
 * Carries the sign-in preparation data: string status, rule, count and advertising fields, plus
 * six string arrays of points and coupon totals for the previous, current and next month. It is
 * Parcelable so it can travel in an Android Parcel; writeToParcel and the Parcel constructor
 * handle all 24 fields in one fixed order, nine strings, then six arrays, then nine strings. The
 * array setters copy their input, while the getters hand back the stored array itself.
 */
package com.mivaro.mobile.ebuy.cloud.model.signin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到(准备)实体类
 */
public class PrepareSigninBean implements Parcelable {
	/** 正常积分签到1，点赞功能1，转发功能1 */
	private String checkType;
	/** 积分标题 */
	private String checkTitle;
	/** 是否签到 "0"未签到，"1"已签到，"2"已过期 */
	private String isCheck;
	/** 签到规则 */
	private String checkRuleDesc;
	/** 累计签到次数 */
	private String checkCount;
	/** checkType=1：0积分；1红包 */
	private String largessType;
	/** checkType=1：签到天数 */
	private String dayNum;
	/** checkType=1：剩余天数 */
	private String residueDay;
	/** 签到当月的签到详情 */
	private String checkInfoList;
	/** 用户本月上个月获的的积分累计情况 */
	private String[] prePointsList;
	/** 用户当月获的的积分累计情况 */
	private String[] curPointsList;
	/** 用户下个月获的的积分累计情况 */
	private String[] nextPointsList;
	/** 用户本月上个月获的的优惠券累计情况 */
	private String[] preCouponList;
	/** 用户当月获的的优惠券累计情况 */
	private String[] curCouponList;
	/** 用户下个月获的的优惠券累计情况 */
	private String[] nextCouponList;
	/** 当前时间,格式为yyyy-MM-dd */
	private String currentDate;
	/** 结果码 */
	private String errorCode;
	/** 接口提示信息 */
	private String errorMessage;
	/** 签到当月的月份 */
	private String curMonth;
	/** 签到上一个月的月份 */
	private String preMonth;
	/** 活动ID */
	private String adId;
	/** 广告类型 */
	private String adTypeCode;
	/** 是否参与签到活动 1参与 */
	private String isCheckin;
	/** 签到活动开始日期 格式yyyy-MM-dd (若签到日期小于活动开始日期，隐藏签到活动入口) */
	private String activeStartDate;

	/** 签到类型 */
	public String getCheckType() {
		return checkType;
	}

	/** 积分标题  */
	public String getCheckTitle() {
		return checkTitle;
	}

	/** 是否签到  */
	public String getIsCheck() {
		return isCheck;
	}

	/** 签到规则  */
	public String getCheckRuleDesc() {
		return checkRuleDesc;
	}

	/** 累计签到次数  */
	public String getCheckCount() {
		return checkCount;
	}

	/** checkType=1  */
	public String getLargessType() {
		return largessType;
	}

	/** checkType=1  */
	public String getDayNum() {
		return dayNum;
	}

	/** checkType=1  */
	public String getResidueDay() {
		return residueDay;
	}

	/** 签到当月的签到详情  */
	public String getCheckInfoList() {
		return checkInfoList;
	}

	/** 用户本月上个月获的的积分累计情况   */
	public String[] getPrePointsList() {
		// Returns the stored array itself, not a copy, so a caller that writes into it changes
		// this bean; the same holds for the other five array getters.
		return prePointsList;
	}

	/** 用户当月获的的积分累计情况  */
	public String[] getCurPointsList() {
		return curPointsList;
	}

	/** 用户下个月获的的积分累计情况  */
	public String[] getNextPointsList() {
		return nextPointsList;
	}

	/** 用户本月上个月获的的优惠券累计情况  */
	public String[] getPreCouponList() {
		return preCouponList;
	}

	/** 用户当月获的的优惠券累计情况  */
	public String[] getCurCouponList() {
		return curCouponList;
	}

	/** 用户下个月获的的优惠券累计情况  */
	public String[] getNextCouponList() {
		return nextCouponList;
	}

	/** 当前时间,格式为yyyy-MM-dd  */
	public String getCurrentDate() {
		return currentDate;
	}
	
	/** 签到当月的月份 */
	public String getCurMonth() {
		return curMonth;
	}

	/**  签到上一个月的月份 */
	public String getPreMonth() {
		return preMonth;
	}
	
	/** 0为成功，1或其他为失败  */
	public String getErrorCode() {
		return errorCode;
	}

	/** 失败时有意义  */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * 广告ID
	 */
	public String getAdId() {
		return adId;
	}

	/**
	 * 广告类型
	 */
	public String getAdTypeCode() {
		return adTypeCode;
	}
	/**
	 * Returns the raw activity flag string; nothing here converts it or checks it against the
	 * documented value 1.
	 */
	public String getIsCheckin() {
		return isCheckin;
	}
	/**
	 * Returned exactly as stored; this class does no date parsing or comparison.
	 */
	public String getActiveStartDate() {
		return activeStartDate;
	}

	/** 签到操作类型 */
	public void setCheckType(String checkType) {
		this.checkType = checkType;
	}

	/** 积分标题  */
	public void setCheckTitle(String checkTitle) {
		this.checkTitle = checkTitle;
	}

	/** 0未签到，1已签到  */
	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	/** 签到规则  */
	public void setCheckRuleDesc(String checkRuleDesc) {
		this.checkRuleDesc = checkRuleDesc;
	}

	/** 累计签到次数  */
	public void setCheckCount(String checkCount) {
		this.checkCount = checkCount;
	}

	/**  checkType=1：0积分；1红包 */
	public void setLargessType(String largessType) {
		this.largessType = largessType;
	}

	/** checkType=1：签到天数  */
	public void setDayNum(String dayNum) {
		this.dayNum = dayNum;
	}

	/** checkType=1：剩余天数  */
	public void setResidueDay(String residueDay) {
		this.residueDay = residueDay;
	}

	/** 签到当月的签到详情  */
	public void setCheckInfoList(String checkInfoList) {
		this.checkInfoList = checkInfoList;
	}

	/** 用户本月上个月获的的积分累计情况   */
	public void setPrePointsList(String[] prePointsList) {
		// A null argument is ignored, so the previous array stays in place; otherwise a shallow
		// clone is kept, so later writes to the caller's array do not reach this bean. The five
		// other array setters behave the same way.
		if (prePointsList != null) {
			this.prePointsList = prePointsList.clone();
		}
	}

	/** 用户当月获的的积分累计情况  */
	public void setCurPointsList(String[] curPointsList) {
		if (curPointsList != null) {
			this.curPointsList = curPointsList.clone();
		}
	}

	/** 用户下个月获的的积分累计情况  */
	public void setNextPointsList(String[] nextPointsList) {
		if (nextPointsList != null) {
			this.nextPointsList = nextPointsList.clone();
		}
	}

	/** 用户本月上个月获的的优惠券累计情况  */
	public void setPreCouponList(String[] preCouponList) {
		if (preCouponList != null) {
			this.preCouponList = preCouponList.clone();
		}
	}

	/** 用户当月获的的优惠券累计情况  */
	public void setCurCouponList(String[] curCouponList) {
		if (curCouponList != null) {
			this.curCouponList = curCouponList.clone();
		}
	}

	/** 用户下个月获的的优惠券累计情况  */
	public void setNextCouponList(String[] nextCouponList) {
		if (nextCouponList != null) {
			this.nextCouponList = nextCouponList.clone();
		}
	}

	/** 当前时间 */
	public void setCurrentDate(String currentDate) {
		this.currentDate = currentDate;
	}

	/**  0为成功，1或其他为失败 */
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	/** 失败时有意义  */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	/** 签到当月的月份 */
	public void setCurMonth(String curMonth) {
		this.curMonth = curMonth;
	}

	/**  签到上一个月的月份 */
	public void setPreMonth(String preMonth) {
		this.preMonth = preMonth;
	}
	/**
	 * 广告ID
	 */
	public void setAdId(String adId) {
		this.adId = adId;
	}

	/**
	 * 广告类型
	 */
	public void setAdTypeCode(String adTypeCode) {
		this.adTypeCode = adTypeCode;
	}

	public void setIsCheckin(String isCheckin) {
		this.isCheckin = isCheckin;
	}

	public void setActiveStartDate(String activeStartDate) {
		this.activeStartDate = activeStartDate;
	}

	/**
	 * Leaves every field null, and a partly filled bean still parcels because writeString and
	 * writeStringArray accept null.
	 */
	public PrepareSigninBean() {

	}

	/**
	 * Rebuilds a bean by reading values in exactly the order writeToParcel writes them; Parcel
	 * data carries no field names, so adding, removing or reordering a field in one place but not
	 * the other shifts every later value into the wrong field.
	 */
	public PrepareSigninBean(Parcel source) {
		checkType = source.readString();
		checkTitle = source.readString();
		isCheck = source.readString();
		checkRuleDesc = source.readString();
		checkCount = source.readString();
		largessType = source.readString();
		dayNum = source.readString();
		residueDay = source.readString();
		checkInfoList = source.readString();
		// createStringArray returns a new array, or null when a null array was written, so these
		// fields are assigned directly without the clone the setters make.
		prePointsList = source.createStringArray();
		curPointsList = source.createStringArray();
		nextPointsList = source.createStringArray();
		preCouponList = source.createStringArray();
		curCouponList = source.createStringArray();
		nextCouponList = source.createStringArray();
		// After the six arrays the remaining nine strings follow, starting with currentDate,
		// matching the write side.
		currentDate = source.readString();
		errorCode = source.readString();
		errorMessage = source.readString();
		curMonth = source.readString();
		preMonth = source.readString();
		adId = source.readString();
		adTypeCode = source.readString();
		isCheckin = source.readString();
		activeStartDate = source.readString();
	}

	/**
	 * Android looks up this static CREATOR field to unmarshal the bean; createFromParcel delegates
	 * to the Parcel constructor.
	 */
	public static final Creator<PrepareSigninBean> CREATOR = new Creator<PrepareSigninBean>() {

		@Override
		public PrepareSigninBean createFromParcel(Parcel source) {
			return new PrepareSigninBean(source);
		}

		@Override
		public PrepareSigninBean[] newArray(int size) {
			// Only allocates the typed array, with every slot null, for Parcel code that reads
			// arrays of this type.
			return new PrepareSigninBean[size];
		}
	};

	/**
	 * Returns 0 because the bean holds only strings and string arrays, no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is unused because no nested Parcelable is written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(checkType);
		dest.writeString(checkTitle);
		dest.writeString(isCheck);
		dest.writeString(checkRuleDesc);
		dest.writeString(checkCount);
		dest.writeString(largessType);
		dest.writeString(dayNum);
		dest.writeString(residueDay);
		dest.writeString(checkInfoList);
		// Each array is written as a length followed by its elements; a null array is written as a
		// marker that the reader turns back into null.
		dest.writeStringArray(prePointsList);
		dest.writeStringArray(curPointsList);
		dest.writeStringArray(nextPointsList);
		dest.writeStringArray(preCouponList);
		dest.writeStringArray(curCouponList);
		dest.writeStringArray(nextCouponList);
		dest.writeString(currentDate);
		dest.writeString(errorCode);
		dest.writeString(errorMessage);
		dest.writeString(curMonth);
		dest.writeString(preMonth);
		dest.writeString(adId);
		dest.writeString(adTypeCode);
		dest.writeString(isCheckin);
		dest.writeString(activeStartDate);
	}

}
