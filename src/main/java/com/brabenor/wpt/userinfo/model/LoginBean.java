/*
 * A mutable bean: cookie and uri are public fields and the profile sits behind accessors. All
 * three stay null until set.
 */
package com.brabenor.wpt.userinfo.model;

/**
 * The login response (data of /user/login), also stored as JSON by SessionManager. cookie is the
 * session sent as userinfo_cookie, uri identifies the user (__uuri), and identUserinfo holds the
 * appraiser's profile.
 */
public class LoginBean {
    public String cookie;
    public String uri;
    private UserInfoBean identUserinfo;

    public UserInfoBean getIdentUserinfo() {
        return identUserinfo;
    }

    public void setIdentUserinfo(UserInfoBean identUserinfo) {
        this.identUserinfo = identUserinfo;
    }
}
