/*
 * Models one connection-poll reply: the poll interval and connection status, plus nested
 * live-room, small-anchor and deprecated jzger info. The reply extends ServerMessage and
 * implements Serializable. Every nested class also implements Serializable, so the nested objects
 * meet the Serializable requirement along with the reply.
 */
package com.cyrolix.master.client.bean;

import com.brabenor.wpt.lib.httpx.service.ServerMessage;

import java.io.Serializable;

public class ConnectPollingBean extends ServerMessage implements Serializable {

    /**
     * interval : 5
     * connectStatus : 1
     */

    public int interval;
    public int connectStatus;
    public LiveRoomInfoBean liveRoomInfo;
    public AnchorInfoBean littleAnchorInfo;
    public JzgerInfoBean jzgerInfo;

    public static class LiveRoomInfoBean implements Serializable{
        /**
         * roomStatus : 1
         * isTencent : true
         * linkRoomStatus : 1
         */
        public String roomId;
        public String accPlayUrl;
        public String playUrlFlv;
        public String linkLiveDomain;
        public String pushUrl;
        public String timId;
        public String roomName;
        public int roomStatus;
        public String liveUniqTag;//本次直播标识ID
        public VideoConfigBean videoConfig;
        public boolean isTencent;
        public int linkRoomStatus; // 1为直播房间,2为普通的房间

        public static class VideoConfigBean implements Serializable{
            /**
             * fps : 5
             * isMainLand : 0
             * minBitRate : 200  //最小码率,mbps
             * maxBitRate : 600  //最大码率,mbps
             * resolution : 2
             * videoEncodeGop : 3
             */

            public int fps;
            public int isMainLand;
            public int minBitRate;
            /**
             * Together with minBitRate this forms a range, and nothing here checks that the
             * minimum stays at or below the maximum.
             */
            public int maxBitRate;
            public int resolution;
            public int videoEncodeGop;
        }
    }

    @Deprecated
    public static class JzgerInfoBean implements Serializable{
        /**
         * userName :
         * userinfoUri :
         * avatar :
         */

        public String userName = "";
        public String userinfoUri ="";
        public String avatar ="";
    }
    public static class AnchorInfoBean implements Serializable{

        public String nickname;
        public String userinfoUri;
        public String headimgurl;
    }
}
