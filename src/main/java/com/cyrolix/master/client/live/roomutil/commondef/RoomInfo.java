/*
 * Two-field data holder; both strings start null, and toString prints a null one as the word null
 * inside its quotes.
 */
package com.cyrolix.master.client.live.roomutil.commondef;

/**
 * A live room: its ID and the free-text room info (the room name).
 */
public class RoomInfo {

    public String roomID;

    public String roomInfo;

    @Override
    public String toString() {
        return "RoomInfo{roomID='" + roomID + "', roomInfo='" + roomInfo + "'}";
    }
}
