/*
 * User profile answered by login and user/info: session token, user code, VIP flag with its expiry
 * time, nickname and phone, exposed through getters only.
 */
package com.camera.pinhole.ui.login.bean;

public class UserInfoBean {
    public String loginToken;
    public String userUniqueCode;
    public boolean vip;
    public String nickName;
    public String phone;
    public long vipExpireTime;

    public String getLoginToken() {
        return loginToken;
    }

    public String getUserUniqueCode() {
        return userUniqueCode;
    }

    public boolean isVip() {
        return vip;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public long getVipExpireTime() {
        return vipExpireTime;
    }
}
