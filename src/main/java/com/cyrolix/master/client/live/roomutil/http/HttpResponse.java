/*
 * Gson target for room-service replies: post in HttpRequests parses the reply text into one of
 * these classes and hands code and message to the callback. Because each nested class extends
 * HttpResponse, the instanceof check in post accepts all of them.
 */
package com.cyrolix.master.client.live.roomutil.http;

import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo;

import java.util.List;

/**
 * Reply envelope of the room service: every reply carries code (CODE_OK on success) and message;
 * the nested classes add the fields of the replies that return data.
 */
public class HttpResponse {

    /**
     * post passes code through unchanged, so callers compare it with CODE_OK; a reply without a
     * code field parses as 0.
     */
    public static final int CODE_OK = 0;

    public int code;

    public String message;

    /**
     * Reply of login: the token that signs every later request.
     */
    public static class LoginResponse extends HttpResponse {
        public String userID;
        public String token;
    }

    /**
     * Reply of get_push_url: the URL to push to and its low-latency play URL.
     */
    public static class PushUrl extends HttpResponse {
        public String pushURL;
        public String accelerateURL;
    }

    /**
     * Reply of create_room: the ID the service gave the room.
     */
    public static class CreateRoom extends HttpResponse {
        public String roomID;
    }

    /**
     * Reply of get_pushers: the room and everyone pushing in it.
     */
    public static class PusherList extends HttpResponse {
        public String roomID;
        public String roomInfo;
        public String roomCreator;
        public String mixedPlayURL;
        /**
         * Null when the reply has no pushers field; Gson builds each entry with AnchorInfo's
         * no-argument constructor.
         */
        public List<AnchorInfo> pushers;
    }
}
