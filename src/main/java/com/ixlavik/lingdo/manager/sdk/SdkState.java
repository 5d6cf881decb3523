/*
 * Login state of the SDK: whether a user is logged in, the user that the platform's server
 * verified, and the other values of that server's answer (getExtendValue).
 */
package com.ixlavik.lingdo.manager.sdk;

import com.ixlavik.lingdo.common.bean.UserInfo;

import org.json.JSONObject;

public class SdkState {

    private static final SdkState sInstance = new SdkState();
    private volatile boolean loggedIn = false;
    private UserInfo userInfo;
    private JSONObject answer;

    public static SdkState getInstance() {
        return sInstance;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setUserInfo(UserInfo userInfo, JSONObject answer) {
        this.userInfo = userInfo;
        this.answer = answer;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Object getExtendValue(String key) {
        return answer == null ? null : answer.opt(key);
    }
}
