/*
 * Mutable data holder for one audience member: all three fields start null, and toString prints
 * them on one line for logging.
 */
package com.cyrolix.master.client.live.roomutil.commondef;

/**
 * A viewer of a live room who is not pushing a stream.
 */
public class AudienceInfo {

    public String userID;

    public String userName;

    public String userAvatar;

    @Override
    public String toString() {
        return "AudienceInfo{userID='" + userID + "', userName='" + userName + "', userAvatar='" + userAvatar + "'}";
    }
}
