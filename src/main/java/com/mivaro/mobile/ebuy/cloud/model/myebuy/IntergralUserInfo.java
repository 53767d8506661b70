package com.mivaro.mobile.ebuy.cloud.model.myebuy;

/**
 * Holds the user details listed below, all as unchecked strings. The fixed card type 02 and gender
 * 0/1 from the table are not enforced, and every field stays null until set.
 */
public class IntergralUserInfo {
    /*
     * name				String	是	姓名
     * idCode			String	否	证件号码
     * validateCode		String	否	（固定电话验证码）
     * cardType			String	是	证件类型	固定值02
     * cityCode			String	否	收货人所在城市的 code
     * detAdd			String	否	详细地址
     * districtCode		String	否	收货人所在城区的 code
     * gender			String	否	性别	0女 1男
     * mobile			String	否	手机号码
     * provinceCode	String	是	省的 code	0-1
     * streetCode		String	否	街道
     */
    private String cardType;
    private String cityCode;
    private String detAdd;
    private String districtCode;
    private String gender;
    private String idCode;
    private String mobile;
    private String name;
    private String provinceCode;
    private String streetCode;
    private String validateCode;

    public String getCardType() {
        return cardType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDetAdd() {
        return detAdd;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getGender() {
        return gender;
    }

    public String getIdCode() {
        return idCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public String getValidateCode() {
        return validateCode;
    }

    /**
     * Any value is accepted, and the fixed 02 from the table is not filled in here.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDetAdd(String detAdd) {
        this.detAdd = detAdd;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    /**
     * Gender is stored as text, 0 for female and 1 for male per the table, and is not validated.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}
