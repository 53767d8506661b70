/*
 * Carries a logged-in account's record, such as its ids, names, type, sex, status flags, phone and
 * balance text, together with a list of addresses, and converts it to and from JSON. create reads
 * fifteen scalar keys with optString, while toJSONObject writes those same keys plus an address
 * array, so addresses written out are not read back by create. The nested Address class repeats
 * this pattern for one address, with its own create, toJSONObject and toJsonString. Parse failures
 * in create are caught and turned into a null result, and toJsonString on the outer class goes
 * through the application's Gson rather than toJSONObject.
 */
package com.mivaro.mobile.ebuy.cloud.auth;

import com.mivaro.mobile.ebuy.cloud.StorePlusApplication;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户信息
 * 
 */
public class B2cInfo implements Serializable {

	/**
	 * Fixes the serialized form's version; changing it makes instances serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 6094644380399898717L;

	public static final String DEFAULT_EPP_STATUS = "0";// eppStatus

	/**
	 * 唯一标识
	 */
	private String userId = "";

	/**
	 * 会员卡号
	 */
	private String memberCardNo;

	/**
	 * 客户编码
	 */
	private String custNum = "";

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 真实姓名
	 */
	private String name;

	/**
	 * 用户类型
	 */
	private String userType = "";

	/**
	 * 会员账号
	 */
	private String accountNo;

	/**
	 * 会员性别 M = 男
	 */
	private String sex;

	/**
	 * 易付宝状态
	 */
	private String eppStatus;

	/**
	 * 是否绑定手机
	 */
	private String isBindMobile = "";

	/**
	 * 绑定手机号码
	 */

	private String phoneNo = "";

	/**
	 * 邮箱认证状态
	 */
	private String emailStatus;

	/**
	 * 当前登录的用户ID
	 */
	private String logonId = "";

	/*
	 * 易付宝余额
	 */
	private String yifubaoBalance = "";

	/**
	 * Starts as an empty list so toJSONObject can loop over it and toString can print it without a
	 * null check; it is public, so callers add addresses to it directly, and create never fills
	 * it.
	 */
	public ArrayList<Address> address = new ArrayList<Address>();

	/**
	 * Has no initial value, unlike userId or phoneNo, so it is null until set; create sets it to
	 * an empty string when the key is absent.
	 */
	private String internalNum;

	/**
	 * 出生日期
	 */
	private String birthDate;

	/**
	 * Leaves the field initializers in place: empty strings for userId, custNum, userType,
	 * isBindMobile, phoneNo, logonId and yifubaoBalance, null for the other strings, and an empty
	 * address list.
	 */
	public B2cInfo() {
	}

	public static B2cInfo create(String jsonText) {
		B2cInfo information = null;
		try {
			// Malformed text throws JSONException here, before any object is made, and the method
			// then returns null, so callers must check the result.
			JSONObject jo = new JSONObject(jsonText);
			information = new B2cInfo();
			// optString gives an empty string for a missing key and the text form for non-string
			// values, so {"userId":"u1","userType":2} yields userType "2" and sex "", and that
			// empty sex later maps to the second gender code in AccountInfo.
			information.setAccountNo(jo.optString("accountNo"));
			information.setUserId(jo.optString("userId"));
			information.setMemberCardNo(jo.optString("memberCardNo"));
			information.setCustNum(jo.optString("custNum"));
			information.setNickName(jo.optString("nickName"));
			information.setName(jo.optString("name"));
			information.setUserType(jo.optString("userType"));
			information.setSex(jo.optString("sex"));
			information.setEppStatus(jo.optString("eppStatus"));
			information.setIsBindMobile(jo.optString("isBindMobile"));
			information.setLogonId(jo.optString("logonId"));
			information.setEmailStatus(jo.optString("emailStatus"));
			information.setPhoneNo(jo.optString("phoneNo"));
			information.setYifubaoBalance(jo.optString("yifubaoBalance"));
			// The address list and birthDate are not read, so the returned object always has an
			// empty address list and a null birthDate.
			information.setInternalNum(jo.optString("internalNum"));
		} catch (JSONException e) {
			information = null;
			e.printStackTrace();
		}
		return information;
	}

	/**
	 * @return the birthDate
	 */
	private String getBirthDate() {
		return birthDate;
	}

	/**
	 * @return the accountNo
	 */
	public String getAccountNo() {
		return accountNo;
	}

	/**
	 * @return the custNum
	 */
	public String getCustNum() {
		return custNum;
	}

	/**
	 * @return the emailStatus
	 */
	public String getEmailStatus() {
		return emailStatus;
	}

	/**
	 * @return the eppStatus
	 */
	public String getEppStatus() {
		return eppStatus;
	}

	public String getInternalNum() {
		return internalNum;
	}

	/**
	 * @return the isBindMobile
	 */
	public String getIsBindMobile() {
		return isBindMobile;
	}

	/**
	 * @return the logonId
	 */
	public String getLogonId() {
		return logonId;
	}

	/**
	 * @return the memberCardNo
	 */
	public String getMemberCardNo() {
		return memberCardNo;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return nickName;
	}

	/**
	 * @return the phoneNo
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the userType
	 */
	public String getUserType() {
		return userType;
	}

	/**
	 * Returned as the text read from JSON, not as a number; it is an empty string until set.
	 */
	public String getYifubaoBalance() {
		return yifubaoBalance;
	}

	/**
	 * @param accountNo
	 *            the accountNo to set
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	/**
	 * @param custNum
	 *            the custNum to set
	 */
	public void setCustNum(String custNum) {
		this.custNum = custNum;
	}

	/**
	 * @param emailStatus
	 *            the emailStatus to set
	 */
	public void setEmailStatus(String emailStatus) {
		this.emailStatus = emailStatus;
	}

	/**
	 * @param eppStatus
	 *            the eppStatus to set
	 */
	public void setEppStatus(String eppStatus) {
		this.eppStatus = eppStatus;
	}

	public void setInternalNum(String internalNum) {
		this.internalNum = internalNum;
	}

	/**
	 * @param isBindMobile
	 *            the isBindMobile to set
	 */
	public void setIsBindMobile(String isBindMobile) {
		this.isBindMobile = isBindMobile;
	}

	/**
	 * @param logonId
	 *            the logonId to set
	 */
	public void setLogonId(String logonId) {
		this.logonId = logonId;
	}

	/**
	 * @param memberCardNo
	 *            the memberCardNo to set
	 */
	public void setMemberCardNo(String memberCardNo) {
		this.memberCardNo = memberCardNo;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @param phoneNo
	 *            the phoneNo to set
	 */
	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	/**
	 * @param sex
	 *            the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @param userType
	 *            the userType to set
	 */
	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setYifubaoBalance(String yifubaoBalance) {
		this.yifubaoBalance = yifubaoBalance;
	}

	/**
	 * Writes the fifteen keys that create reads plus an "address" array; putting a null value
	 * removes that key, so a null memberCardNo, for example, is absent from the object rather than
	 * written as null.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("userId", getUserId());
			json.put("memberCardNo", getMemberCardNo());
			json.put("custNum", getCustNum());
			json.put("nickName", getNickName());
			json.put("name", getName());
			json.put("userType", getUserType());
			json.put("accountNo", getAccountNo());
			json.put("sex", getSex());
			json.put("eppStatus", getEppStatus());
			json.put("isBindMobile", getIsBindMobile());
			json.put("logonId", getLogonId());
			json.put("emailStatus", getEmailStatus());
			json.put("phoneNo", getPhoneNo());
			json.put("yifubaoBalance", getYifubaoBalance());
			json.put("internalNum", getInternalNum());

			JSONArray array = new JSONArray();
			// Each address adds its own toJSONObject result, so the array keeps the list's order,
			// and an empty list gives [].
			for (Address a : address) {
				array.put(a.toJSONObject());
			}
			json.put("address", array);
		} catch (JSONException e) {
			// The partly built object is dropped, so callers receive null rather than an
			// incomplete object.
			json = null;
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Goes through the application's Gson instead of toJSONObject, so field names become the keys
	 * and Gson's default settings leave out null fields; StorePlusApplication.getInstance() must
	 * be available.
	 */
	public String toJsonString() {
		return StorePlusApplication.getInstance().getGson().toJson(this);
	}

	@Override
	public String toString() {
		// Prints birthDate, which neither create nor toJSONObject handles, and prints the address
		// list through each Address.toString, since ArrayList.toString calls it for every element.
		StringBuilder builder = new StringBuilder();
		builder.append("B2cInfo [userId=");
		builder.append(getUserId());
		builder.append(", memberCardNo=");
		builder.append(getMemberCardNo());
		builder.append(", custNum=");
		builder.append(getCustNum());
		builder.append(", nickName=");
		builder.append(getNickName());
		builder.append(", name=");
		builder.append(getName());
		builder.append(", userType=");
		builder.append(getUserType());
		builder.append(", accountNo=");
		builder.append(getAccountNo());
		builder.append(", sex=");
		builder.append(getSex());
		builder.append(", eppStatus=");
		builder.append(getEppStatus());
		builder.append(", isBindMobile=");
		builder.append(getIsBindMobile());
		builder.append(", logonId=");
		builder.append(getLogonId());
		builder.append(", emailStatus=");
		builder.append(getEmailStatus());
		builder.append(", phoneNo=");
		builder.append(getPhoneNo());
		builder.append(", yifubaoBalance=");
		builder.append(getYifubaoBalance());
		builder.append(", internalNum=");
		builder.append(getInternalNum());
		builder.append(", birthDate=");
		builder.append(getBirthDate());
		builder.append(", address=");
		builder.append(address);
		builder.append("]");
		return builder.toString();
	}

	/**
	 * 详细地址类
	 * 
	 */
	public static final class Address implements Serializable {
		/**
		 * Versions the serialized form of a single address; it is separate from the outer class's
		 * value.
		 */
		private static final long serialVersionUID = -8262640062164371098L;
		// 详细地址
		private String addressContent;
		// 街道详细地址
		private String addressDetail;
		// 地址编码
		private String addressNo;
		// 市ID
		private String city;
		// 市名称
		private String cityName;
		// 县ID
		private String district;
		// 县名称
		private String districtName;
		// 省ID
		private String province;
		// 省名称
		private String provinceName;
		// 收货人名称
		private String recipient;
		// 联系电话
		private String tel;
		// 街道ID
		private String town;
		// 街道名称
		private String townName;

		/**
		 * Mirrors B2cInfo.create for one address: malformed text returns null, and each of the
		 * thirteen keys missing from the object becomes an empty string.
		 */
		public static Address create(String jsonText) {

			Address address;
			try {
				JSONObject jo = new JSONObject(jsonText);
				address = new Address();
				address.setAddressContent(jo.optString("addressContent"));
				address.setAddressDetail(jo.optString("addressDetail"));
				address.setAddressNo(jo.optString("addressNo"));
				address.setProvince(jo.optString("province"));
				address.setProvinceName(jo.optString("provinceName"));
				address.setCity(jo.optString("city"));
				address.setCityName(jo.optString("cityName"));
				address.setDistrict(jo.optString("district"));
				address.setDistrictName(jo.optString("districtName"));
				address.setTown(jo.optString("town"));
				address.setTownName(jo.optString("townName"));
				address.setRecipient(jo.optString("recipient"));
				address.setTel(jo.optString("tel"));
			} catch (JSONException e) {
				address = null;
				e.printStackTrace();
			}

			return address;

		}

		public String getAddressContent() {
			return addressContent;
		}

		public String getAddressDetail() {
			return addressDetail;
		}

		/**
		 * @return the addressNo
		 */
		public String getAddressNo() {
			return addressNo;
		}

		/**
		 * @return the city
		 */
		public String getCity() {
			return city;
		}

		/**
		 * @return the cityName
		 */
		public String getCityName() {
			return cityName;
		}

		/**
		 * @return the district
		 */
		public String getDistrict() {
			return district;
		}

		/**
		 * @return the districtName
		 */
		public String getDistrictName() {
			return districtName;
		}

		/**
		 * @return the province
		 */
		public String getProvince() {
			return province;
		}

		/**
		 * @return the provinceName
		 */
		public String getProvinceName() {
			return provinceName;
		}

		/**
		 * @return the recipient
		 */
		public String getRecipient() {
			return recipient;
		}

		/**
		 * @return the tel
		 */
		public String getTel() {
			return tel;
		}

		/**
		 * @return the town
		 */
		public String getTown() {
			return town;
		}

		/**
		 * @return the townName
		 */
		public String getTownName() {
			return townName;
		}

		public void setAddressContent(String addressContent) {
			this.addressContent = addressContent;
		}

		public void setAddressDetail(String addressDetail) {
			this.addressDetail = addressDetail;
		}

		/**
		 * @param addressNo
		 *          the addressNo to set
		 */
		public void setAddressNo(String addressNo) {
			this.addressNo = addressNo;
		}

		/**
		 * @param city
		 *          the city to set
		 */
		public void setCity(String city) {
			this.city = city;
		}

		/**
		 * @param cityName
		 *          the cityName to set
		 */
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}

		/**
		 * @param district
		 *          the district to set
		 */
		public void setDistrict(String district) {
			this.district = district;
		}

		/**
		 * @param districtName
		 *          the districtName to set
		 */
		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		/**
		 * @param province
		 *          the province to set
		 */
		public void setProvince(String province) {
			this.province = province;
		}

		/**
		 * @param provinceName
		 *          the provinceName to set
		 */
		public void setProvinceName(String provinceName) {
			this.provinceName = provinceName;
		}

		/**
		 * @param recipient
		 *          the recipient to set
		 */
		public void setRecipient(String recipient) {
			this.recipient = recipient;
		}

		/**
		 * @param tel
		 *          the tel to set
		 */
		public void setTel(String tel) {
			this.tel = tel;
		}

		/**
		 * @param town
		 *          the town to set
		 */
		public void setTown(String town) {
			this.town = town;
		}

		/**
		 * @param townName
		 *          the townName to set
		 */
		public void setTownName(String townName) {
			this.townName = townName;
		}

		/**
		 * Writes the same thirteen keys that create reads, so create(toJsonString()) rebuilds the
		 * fields, except that null fields come back as empty strings, because a null value is
		 * dropped here and optString then fills the missing key with "".
		 */
		public JSONObject toJSONObject() {
			JSONObject json = null;
			try {
				json = new JSONObject();
				json.put("addressContent", getAddressContent());
				json.put("addressDetail", getAddressDetail());
				json.put("addressNo", getAddressNo());
				json.put("province", getProvince());
				json.put("provinceName", getProvinceName());
				json.put("city", getCity());
				json.put("cityName", getCityName());
				json.put("district", getDistrict());
				json.put("districtName", getDistrictName());
				json.put("town", getTown());
				json.put("townName", getTownName());
				json.put("recipient", getRecipient());
				json.put("tel", getTel());
			} catch (JSONException e) {
				json = null;
				e.printStackTrace();
			}
			return json;
		}

		/**
		 * Returns an empty string instead of null when toJSONObject fails, so callers can store or
		 * join the result without a null check; an address whose fields are all null gives "{}".
		 */
		public String toJsonString() {
			JSONObject json = toJSONObject();
			return json != null ? json.toString() : "";
		}

		@Override
		public String toString() {
			// Lists the thirteen fields in the same order that toJSONObject writes them.
			StringBuilder builder = new StringBuilder();
			builder.append("Address [addressContent=");
			builder.append(getAddressContent());
			builder.append(", addressDetail=");
			builder.append(getAddressDetail());
			builder.append(", addressNo=");
			builder.append(getAddressNo());
			builder.append(", province=");
			builder.append(getProvince());
			builder.append(", provinceName=");
			builder.append(getProvinceName());
			builder.append(", city=");
			builder.append(getCity());
			builder.append(", cityName=");
			builder.append(getCityName());
			builder.append(", district=");
			builder.append(getDistrict());
			builder.append(", districtName=");
			builder.append(getDistrictName());
			builder.append(", town=");
			builder.append(getTown());
			builder.append(", townName=");
			builder.append(getTownName());
			builder.append(", recipient=");
			builder.append(getRecipient());
			builder.append(", tel=");
			builder.append(getTel());
			builder.append("]");
			return builder.toString();
		}
	}

}
