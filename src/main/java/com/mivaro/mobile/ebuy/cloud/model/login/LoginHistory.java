/*
 * Holds one remembered login as user name and password strings plus a timestamp. The timestamp is
 * fixed when the object is built and has no setter.
 */
package com.mivaro.mobile.ebuy.cloud.model.login;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 一条登录历史: 用户名、密码和登录时间
 */
public class LoginHistory {

    private String userName;

    private String password;

    /**
     * The time the entry was made, in the form SQLite's datetime uses, so the history sorts by it.
     */
    private String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the device-local construction time; Locale.US keeps the digits ASCII under any
     * device locale.
     */
    public String getDate() {
        return date;
    }
}
