/*
 * Sends every room-service command through the private post, which turns the command name into a
 * URL, adds the stored userID and token as query parameters, and posts the JSON body with OkHttp.
 * login has to succeed first, and the caller then passes the returned token and user to setToken
 * and setUserID; until then both are sent as empty strings. Each reply is parsed with Gson into
 * the class the command names, and the callback gets the reply's code and message. Failures raised
 * on this side reach the callback as code -1 with null data.
 */
package com.cyrolix.master.client.live.roomutil.http;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the mic-link room service at the login domain (liveRoomInfo.linkLiveDomain). Each
 * command is a JSON POST to domain/command, signed with the userID and the token from login; the
 * JSON reply is parsed into the HttpResponse class the command returns. Callbacks run on OkHttp's
 * thread.
 */
public class HttpRequests {

    /**
     * retCode and retMsg come from the reply when it parses; otherwise retCode is -1 and data is
     * null.
     */
    public interface OnResponseCallback<T> {
        void onResponse(int retCode, String retMsg, T data);
    }

    /**
     * Receives the code and message of every heartbeat reply.
     */
    public interface OnHeartBeatListener {
        void onHeartBeatResponse(int code, String msg);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String domain;
    private final OkHttpClient okHttpClient;
    private final Gson gson = new Gson();
    private String userID = "";
    private String token = "";

    public HttpRequests(String serverDomain) {
        String d = serverDomain == null ? "" : serverDomain.trim();
        if (!d.startsWith("http://") && !d.startsWith("https://")) {
            d = "https://" + d;
        }
        while (d.endsWith("/")) {
            d = d.substring(0, d.length() - 1);
        }
        this.domain = d;
        // All three timeouts are 5 seconds, and every command shares this client and its
        // dispatcher.
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Sent as the userID query parameter of every later command, so it should be set from the
     * login reply before any other command.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Sent as the token query parameter of every later command; a command sent before this is set
     * carries an empty token.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void cancelAllRequests() {
        // Cancels both queued and running calls; a cancelled call still reaches its callback
        // through onFailure, with code -1.
        okHttpClient.dispatcher().cancelAll();
    }

    /**
     * login itself goes out with whatever userID and token are stored at that moment, usually
     * empty; the token it returns signs the commands that follow.
     */
    public void login(int sdkAppID, String userID, String userSig, String platform, OnResponseCallback<HttpResponse.LoginResponse> callback) {
        JSONObject body = new JSONObject();
        put(body, "sdkAppID", sdkAppID);
        put(body, "userID", userID);
        put(body, "userSig", userSig);
        put(body, "platform", platform);
        post("login", body, HttpResponse.LoginResponse.class, callback);
    }

    public void logout(OnResponseCallback<HttpResponse> callback) {
        post("logout", new JSONObject(), HttpResponse.class, callback);
    }

    public void getPushUrl(String userID, String roomID, OnResponseCallback<HttpResponse.PushUrl> callback) {
        JSONObject body = new JSONObject();
        put(body, "userID", userID);
        put(body, "roomID", roomID);
        post("get_push_url", body, HttpResponse.PushUrl.class, callback);
    }

    public void createRoom(String roomID, String userID, String roomInfo, OnResponseCallback<HttpResponse.CreateRoom> callback) {
        JSONObject body = new JSONObject();
        put(body, "roomID", roomID);
        put(body, "userID", userID);
        put(body, "roomInfo", roomInfo);
        post("create_room", body, HttpResponse.CreateRoom.class, callback);
    }

    public void destroyRoom(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        JSONObject body = new JSONObject();
        put(body, "roomID", roomID);
        put(body, "userID", userID);
        post("destroy_room", body, HttpResponse.class, callback);
    }

    public void addPusher(String roomID, String userID, String userName, String userAvatar, String pushURL, OnResponseCallback<HttpResponse> callback) {
        JSONObject body = new JSONObject();
        put(body, "roomID", roomID);
        put(body, "userID", userID);
        put(body, "userName", userName);
        put(body, "userAvatar", userAvatar);
        put(body, "pushURL", pushURL);
        post("add_pusher", body, HttpResponse.class, callback);
    }

    public void delPusher(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        JSONObject body = new JSONObject();
        put(body, "roomID", roomID);
        put(body, "userID", userID);
        post("delete_pusher", body, HttpResponse.class, callback);
    }

    public void getPushers(String roomID, OnResponseCallback<HttpResponse.PusherList> callback) {
        JSONObject body = new JSONObject();
        put(body, "roomID", roomID);
        post("get_pushers", body, HttpResponse.PusherList.class, callback);
    }

    public void heartBeat(String roomID, String userID, OnResponseCallback<HttpResponse> callback) {
        JSONObject body = new JSONObject();
        put(body, "roomID", roomID);
        put(body, "userID", userID);
        post("pusher_heartbeat", body, HttpResponse.class, callback);
    }

    /**
     * Asks the service to mix subStreamIDs over mainStreamID into the room's mixed stream; an empty
     * list leaves only the main stream.
     */
    public void mergeStream(String roomID, String userID, String mainStreamID, List<String> subStreamIDs, OnResponseCallback<HttpResponse> callback) {
        JSONObject body = new JSONObject();
        put(body, "roomID", roomID);
        put(body, "userID", userID);
        put(body, "mainStreamID", mainStreamID);
        // Each ID becomes one element of a JSON array, so an empty list sends [].
        put(body, "subStreamIDs", new JSONArray(subStreamIDs));
        post("merge_stream", body, HttpResponse.class, callback);
    }

    /**
     * On Android's org.json, putting a null value removes the key, so null arguments are left out
     * of the body instead of being sent as null.
     */
    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    private <T> void post(String command, JSONObject body, final Class<T> type, final OnResponseCallback<T> callback) {
        // The command is the last path segment; for example, login posts to domain/login.
        HttpUrl url = HttpUrl.parse(domain + "/" + command);
        // HttpUrl.parse returns null when the text is not a valid http or https URL; the callback
        // then runs on the calling thread, before any network work.
        if (url == null) {
            if (callback != null) {
                callback.onResponse(-1, "invalid room service domain: " + domain, null);
            }
            return;
        }
        // Null userID or token are sent as empty strings so both parameters are always present.
        HttpUrl signed = url.newBuilder()
                .addQueryParameter("userID", userID == null ? "" : userID)
                .addQueryParameter("token", token == null ? "" : token)
                .build();
        Request request = new Request.Builder()
                .url(signed)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback != null) {
                    // String.valueOf turns a missing exception message into the text null.
                    callback.onResponse(-1, String.valueOf(e.getMessage()), null);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // With no callback the reply is only closed, which releases the connection.
                if (callback == null) {
                    response.close();
                    return;
                }
                // A non-2xx status is reported as -1 with the status in the message, for example
                // HTTP 404, without the body being parsed.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.onResponse(-1, "HTTP " + response.code(), null);
                    response.close();
                    return;
                }
                String text = response.body().string();
                T data;
                try {
                    // Gson returns null for an empty body, which falls through to the empty reply
                    // branch below.
                    data = gson.fromJson(text, type);
                } catch (RuntimeException e) {
                    callback.onResponse(-1, "bad reply: " + e.getMessage(), null);
                    return;
                }
                // Every reply class extends HttpResponse, so a parsed reply always takes this
                // branch; the service's own code, including non-zero error codes, is passed
                // through together with the data.
                if (data instanceof HttpResponse) {
                    HttpResponse r = (HttpResponse) data;
                    callback.onResponse(r.code, r.message, data);
                } else {
                    callback.onResponse(-1, "empty reply", null);
                }
            }
        });
    }
}
