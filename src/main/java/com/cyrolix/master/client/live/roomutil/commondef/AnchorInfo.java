/*
 * Plain data holder for one pusher. It is filled either by the four-argument constructor or field
 * by field when Gson parses a get_pushers reply, and toString prints all four fields on one line.
 */
package com.cyrolix.master.client.live.roomutil.commondef;

/**
 * A pusher (anchor or mic-link user) of a live room, as the room service lists it and as a join
 * request names it. accelerateURL is the low-latency stream other members play.
 */
public class AnchorInfo {

    public String userID;

    public String userName;

    public String userAvatar;

    public String accelerateURL;

    /**
     * Gson calls this constructor when it builds each entry of a PusherList; any field missing
     * from the reply stays null.
     */
    public AnchorInfo() {
    }

    public AnchorInfo(String userID, String userName, String userAvatar, String accelerateURL) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.accelerateURL = accelerateURL;
    }

    @Override
    public String toString() {
        return "AnchorInfo{userID='" + userID + "', userName='" + userName + "', userAvatar='" + userAvatar
                + "', accelerateURL='" + accelerateURL + "'}";
    }
}
