/*
 * Holds the values a login needs in public fields. sdkAppID, userID and userSig match the
 * arguments HttpRequests.login sends, and mServerDomain is the value an HttpRequests is built
 * from.
 */
package com.cyrolix.master.client.live.roomutil.commondef;

/**
 * Credentials for the room service and IM logins. mServerDomain is the room service address
 * (liveRoomInfo.linkLiveDomain).
 */
public class LoginInfo {

    public int sdkAppID;

    public String userID;

    public String userSig;

    public String userName;

    public String userAvatar;

    public String mServerDomain;

    @Override
    public String toString() {
        // Every field is printed as it is, with sdkAppID the only one left unquoted.
        return "LoginInfo{sdkAppID=" + sdkAppID + ", userID='" + userID + "', userSig='" + userSig
                + "', userName='" + userName + "', userAvatar='" + userAvatar + "', mServerDomain='" + mServerDomain + "'}";
    }
}
