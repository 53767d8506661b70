/*
 * Plain holder of a logged-in user's state, with public fields set and read directly: logon flag
 * and time, ids, profile, balances and addresses; only isLogon has a default.
 */
package com.mivaro.mobile.ebuy.cloud.model.persistent;

import com.mivaro.mobile.ebuy.cloud.net.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.List;
import java.util.Map;

/**
 * 登陆用户JavaBean
 *
 */
public class UserBean extends Bean {
    /** 是否登录 */
    public boolean isLogon = false;

    public String userFlag;
    public long logonTime;
    public String logonId;
    public String accountNo;
    public String name;
    public String sex;

    public String memberCardNo;
    public String userId;
    public String phoneNo;
    public String birthDate;

    /** 易付宝金额 */
    public String yifubaoBalance;
    /** 易购券金额  */
    public String yigouquanBalance;
    /** 口碑值 */
    public String achive;

    public String nickName;
    public String userImageURL;

    public String userLevel;

    /**
     * Each address is a map from field name to a JSONDataHolder, the parser's type, so values stay
     * in parsed form.
     */
    public List<Map<String, JSONDataHolder>> address;


}
