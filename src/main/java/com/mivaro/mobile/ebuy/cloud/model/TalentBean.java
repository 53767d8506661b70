/*
 * Stores four strings for one user, userType, headPicNum, headPicFlag and custno, through plain
 * accessors; none has a default, so each reads null until its setter is called.
 */
package com.mivaro.mobile.ebuy.cloud.model;

public class TalentBean {

    private String userType;

    private String headPicNum;

    private String headPicFlag;

    private String custno;

    public String getUserType(){
        return userType;
    }

    public void setUserType(String userType){
        this.userType = userType;
    }

    public String getHeadPicNum(){
        return headPicNum;
    }

    public void setHeadPicNum(String headPicNum){
        this.headPicNum = headPicNum;
    }

    public String getHeadPicFlag(){
        return headPicFlag;
    }

    public void setHeadPicFlag(String headPicFlag){
        this.headPicFlag = headPicFlag;
    }

    public String getCustno(){
        return custno;
    }

    public void setCustno(String custno){
        this.custno = custno;
    }
}
