/*
 * Two mutable string fields with plain accessors. Both stay null until set, so code that shows the
 * avatar or name must allow for null.
 */
package com.brabenor.wpt.userinfo.model;

/**
 * The logged-in appraiser's profile as sent inside the login response.
 */
public class UserInfoBean {
    private String avatar;
    private String userName;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
