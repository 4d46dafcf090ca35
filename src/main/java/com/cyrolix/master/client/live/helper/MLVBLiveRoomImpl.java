/*
 * A typical flow is both logins, startLocalPreview, then createRoom for the owner or enterRoom
 * followed by joinAnchor for a linked guest, and exitRoom to undo it. Each multi-step call is a
 * chain of small StandardCallback classes, where a failure ends the chain and reaches the caller
 * once. Room state lives in plain fields (mCurrRoomID, mCreateRoom, mJoinPusher, the push URLs)
 * that exitRoom resets, and the two flags decide whether exitRoom destroys the room or only
 * removes this pusher. mPushers mirrors the room service's pusher list and drives onAnchorEnter
 * and onAnchorExit, while mPlayers holds only the players started through startRemoteView. Most
 * room-service replies are posted to the main thread before they touch state, but IM messages and
 * player events are handled on the thread that delivers them.
 */
package com.cyrolix.master.client.live.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.cyrolix.master.client.bean.ConnectPollingBean;
import com.cyrolix.master.client.live.log.LogTracker;
import com.cyrolix.master.client.live.manager.LiveLogManager;
import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo;
import com.cyrolix.master.client.live.roomutil.commondef.LoginInfo;
import com.cyrolix.master.client.live.roomutil.http.HttpRequests;
import com.cyrolix.master.client.live.roomutil.http.HttpResponse;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.log.LogHelper;

/**
 * The mic-link live room. The room service (login, create room, pushers, heartbeat, stream
 * mixing) is reached over HTTP at the login domain; join requests, answers, kick-outs and pusher
 * change notices travel as IM custom messages ({"cmd", "data"}); IM group system messages go to the
 * IMCallBackListener given at loginIM. Streams are pushed with TXLivePusher and played with
 * TXLivePlayer. Callbacks and room events are delivered on the main thread.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom {
    private static final String TAG = "MLVBLiveRoomImpl";

    /** IM custom message commands */
    private static final String CMD_LINK_MIC = "linkmic";
    /**
     * Sent to the whole IM group. A receiver reloads its pusher list only when data.roomID equals
     * its own mCurrRoomID.
     */
    private static final String CMD_PUSHER_CHANGE = "notifyPusherChange";

    /** How long a join request waits for the anchor's answer */
    private static final int JOIN_ANCHOR_TIMEOUT = 10 * 1000;
    /**
     * Gap in ms between heartbeats; the first beat comes 1000 ms after startHeartbeat.
     */
    private static final int HEARTBEAT_INTERVAL = 5 * 1000;

    /**
     * One-step result used inside the room's call chains.
     */
    interface StandardCallback {
        /**
         * These are called directly, not through callbackOnThread, so they run on whatever thread
         * finished the step. That is the caller's thread for a failed startPusher, the main thread
         * for posted HTTP replies, and the IM callback's thread for a group join.
         */
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * Application context, so the long-lived shared instance holds no Activity; every TXLivePusher
     * and TXLivePlayer is built from it.
     */
    private final Context mAppContext;
    /**
     * Main-thread handler for public callbacks, most room-service replies and the join-request
     * timeout. exitRoom and destroy remove only the timeout task from it, so results already
     * posted still run.
     */
    private final Handler mListenerHandler = new Handler(Looper.getMainLooper());
    private IMLVBLiveRoomListener mListener;
    /**
     * Replaced on every loginRoomService and assigned before the login reply arrives. It is
     * therefore non-null even after a failed login, and null only before the first attempt.
     */
    private HttpRequests mHttpRequest;
    private HttpRequests.OnHeartBeatListener mHeartBeatListener;
    private IMCallBackListener mIMCallBackListener;
    /**
     * Never null, because setLiveUniqTag turns null into empty. It travels in every join request
     * and is what the anchor sees in onRequestJoinAnchor.
     */
    private String mLiveUniqTag = "";

    /**
     * Filled by either login from LoginInfo, with null turned into empty. It is this user's ID in
     * every room-service call and is filtered out of the pusher list.
     */
    private String mSelfUserID = "";
    private String mSelfUserName = "";
    private String mSelfAvatar = "";
    /**
     * Package-private so the chain classes can set it. createRoom and joinAnchor fill it;
     * quitJoinAnchor and exitRoom clear it.
     */
    String mSelfPushUrl;
    String mSelfAccelerateURL;
    /**
     * Empty means no room. enterRoom sets it before joining the IM group, and doCreateRoom sets it
     * from the server reply; most room calls read it instead of taking a room ID.
     */
    String mCurrRoomID = "";
    /** true once this client created mCurrRoomID (it then destroys the room on exit and mixes streams) */
    private boolean mCreateRoom = false;
    boolean mBackground = false;
    /**
     * True once this client is registered as a pusher. exitRoom sends delPusher for it unless
     * mCreateRoom makes it destroy the room instead. quitJoinAnchor contacts the room service only
     * when it is set.
     */
    boolean mJoinPusher = false;
    /**
     * One object for the instance's whole life; each startHeartbeat builds a new thread inside it.
     */
    final HeartBeatThread mHeartBeatThread = new HeartBeatThread();
    final StreamMixturer mStreamMixturer = new StreamMixturer();

    /**
     * Built once by ensurePusher and dropped only by destroy. Stopping a push or a preview keeps
     * it, so later pushes reuse its config, camera and mute state.
     */
    TXLivePusher mTXLivePusher;
    /**
     * The pending startPushStream result. The first begin event or handled error event takes and
     * clears it, so each start reports at most once.
     */
    private StandardCallback mPushCallback;
    private ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean mVideoConfig;
    /**
     * Remembered so a pusher built later starts with it; setCameraMuteImage also applies it to an
     * existing pusher.
     */
    private Bitmap mCameraMuteImage;
    /**
     * Remembered so a muteLocalAudio call made before any pusher exists still takes effect when
     * ensurePusher builds one.
     */
    private boolean mMuteLocalAudio = false;

    /** player of the room's mixed stream (audience side) */
    private TXLivePlayer mTXLivePlayer;
    /** players of the other pushers, by userID */
    private final Map<String, PlayerItem> mPlayers = new LinkedHashMap<>();
    /** the other pushers of mCurrRoomID as last listed by the room service, by userID */
    private final Map<String, AnchorInfo> mPushers = new LinkedHashMap<>();

    /**
     * The single outstanding join request. The answer, the timeout or a send error, whichever
     * comes first, clears it and is the only one to report. A newer request, exitRoom or destroy
     * clears it without any call.
     */
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback mRequestJoinAnchorCallback;
    private final Runnable mJoinAnchorTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Read and cleared before calling, so an answer that arrives after the timeout finds
            // null and is ignored.
            IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = mRequestJoinAnchorCallback;
            mRequestJoinAnchorCallback = null;
            if (callback != null) {
                callback.onTimeOut();
            }
        }
    };

    private final TIMMessageListener mMessageListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> list) {
            if (list != null) {
                for (TIMMessage message : list) {
                    handleIMMessage(message);
                }
            }
            return false;
        }
    };

    private final ITXLivePushListener mPushListener = new ITXLivePushListener() {
        @Override
        public void onPushEvent(int event, Bundle param) {
            // The first begin event completes the pending start; later begin events find
            // mPushCallback null and do nothing.
            if (event == TXLiveConstants.PUSH_EVT_PUSH_BEGIN) {
                StandardCallback callback = mPushCallback;
                mPushCallback = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            } else if (event == TXLiveConstants.PUSH_ERR_NET_DISCONNECT
                    || event == TXLiveConstants.PUSH_ERR_OPEN_CAMERA_FAIL
                    || event == TXLiveConstants.PUSH_ERR_OPEN_MIC_FAIL) {
                // Only these three errors are acted on, and all other push events are ignored.
                // param may be null, and then the description part is empty.
                String msg = "[LiveRoom] 推流失败[" + (param != null ? param.getString(TXLiveConstants.EVT_DESCRIPTION) : "") + "]";
                StandardCallback callback = mPushCallback;
                mPushCallback = null;
                // An error while a start is pending fails that start. Once the push is running, an
                // error goes to the room listener instead, never to both.
                if (callback != null) {
                    callback.onError(event, msg);
                } else if (mListener != null) {
                    mListener.onError(event, msg, param);
                }
            }
        }

        @Override
        public void onNetStatus(Bundle status) {
        }
    };

    MLVBLiveRoomImpl(Context context) {
        mAppContext = context.getApplicationContext();
    }

    /**
     * Calls methodName with args on callback, on the main thread. Nothing happens for a null
     * callback.
     */
    static void callbackOnThread(final MLVBLiveRoomImpl room, final Object callback, final String methodName, final Object... args) {
        if (callback == null) {
            return;
        }
        // Posted even when already on the main thread, so the callback always runs after the
        // current call has returned. For example, enterRoom with an empty roomID reports its error
        // after enterRoom returns.
        room.mListenerHandler.post(new Runnable() {
            @Override
            public void run() {
                // Matches on name and argument count against the callback's runtime class. No
                // match means nothing is called, and between overloads with the same count the
                // unspecified order of getMethods decides. Method.invoke unboxes the Integer codes
                // into int parameters.
                for (Method method : callback.getClass().getMethods()) {
                    if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                        try {
                            // Needed because anonymous callback classes are not public, and
                            // reflection would otherwise refuse to invoke their methods even when
                            // the method itself is public.
                            method.setAccessible(true);
                            method.invoke(callback, args);
                        } catch (Exception e) {
                            Log.e(TAG, "callback " + methodName + " failed", e);
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * Besides going to logcat, the line goes to onDebugLog of the listener set at this moment,
     * posted to the main thread. A later setListener does not redirect lines already queued.
     */
    void log(String msg) {
        Log.d(TAG, msg);
        final IMLVBLiveRoomListener listener = mListener;
        if (listener != null) {
            mListenerHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDebugLog(msg);
                }
            });
        }
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void setRoomServiceHeartBeatCallback(HttpRequests.OnHeartBeatListener listener) {
        mHeartBeatListener = listener;
    }

    @Override
    public void setLiveUniqTag(String liveUniqTag) {
        mLiveUniqTag = liveUniqTag == null ? "" : liveUniqTag;
    }

    @Override
    public void loginRoomService(final LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback) {
        // Self info is replaced before the request, so it changes even when login fails.
        setSelfInfo(loginInfo);
        // The new session replaces the old one at once. Calls made before the reply use a session
        // that has not yet had setToken called.
        final HttpRequests http = new HttpRequests(loginInfo.mServerDomain);
        mHttpRequest = http;
        http.login(loginInfo.sdkAppID, loginInfo.userID, loginInfo.userSig, "Android", new HttpRequests.OnResponseCallback<HttpResponse.LoginResponse>() {
            @Override
            public void onResponse(int retCode, String retMsg, HttpResponse.LoginResponse data) {
                // Success needs CODE_OK, a body and a non-empty token. The server may supply the
                // user ID: an empty data.userID keeps loginInfo.userID, and a non-empty one
                // replaces it.
                if (retCode == HttpResponse.CODE_OK && data != null && !TextUtils.isEmpty(data.token)) {
                    http.setUserID(TextUtils.isEmpty(data.userID) ? loginInfo.userID : data.userID);
                    http.setToken(data.token);
                    log("RoomService登录成功");
                    // The reply itself is not posted; callbackOnThread moves only the result to
                    // the main thread.
                    callbackOnThread(MLVBLiveRoomImpl.this, callback, "onSuccess");
                } else {
                    String msg = "[LiveRoom] RoomService登录失败[" + retMsg + ":" + retCode + "]";
                    log(msg);
                    LiveLogManager.INSTANCE.logError(LiveLogManager.ROOM, msg);
                    callbackOnThread(MLVBLiveRoomImpl.this, callback, "onError", retCode, msg);
                }
            }
        });
    }

    @Override
    public void loginIM(LoginInfo loginInfo, final IMLVBLiveRoomListener.LoginCallback callback, IMCallBackListener imCallBackListener) {
        setSelfInfo(loginInfo);
        mIMCallBackListener = imCallBackListener;
        // Removing before adding keeps repeated loginIM calls from registering the listener more
        // than once, which would handle each message several times.
        TIMManager.getInstance().removeMessageListener(mMessageListener);
        TIMManager.getInstance().addMessageListener(mMessageListener);
        // The listener is registered before the login result and stays even when login fails.
        TIMManager.getInstance().login(loginInfo.userID, loginInfo.userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String msg = "[IM] 登录失败[" + desc + ":" + code + "]";
                log(msg);
                LiveLogManager.INSTANCE.logError(LiveLogManager.IM, msg);
                callbackOnThread(MLVBLiveRoomImpl.this, callback, "onError", code, msg);
            }

            @Override
            public void onSuccess() {
                log("IM登录成功");
                callbackOnThread(MLVBLiveRoomImpl.this, callback, "onSuccess");
            }
        });
    }

    private void setSelfInfo(LoginInfo loginInfo) {
        mSelfUserID = loginInfo.userID == null ? "" : loginInfo.userID;
        mSelfUserName = loginInfo.userName == null ? "" : loginInfo.userName;
        mSelfAvatar = loginInfo.userAvatar == null ? "" : loginInfo.userAvatar;
    }

    @Override
    public void logout() {
        log("logout");
        if (mHttpRequest != null) {
            // No reply callback, and mHttpRequest is kept. Room state, players and the pusher are
            // left as they are; exitRoom handles those.
            mHttpRequest.logout(null);
        }
        // With the listener removed first, no link-mic message is handled during or after the IM
        // logout.
        TIMManager.getInstance().removeMessageListener(mMessageListener);
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                log("IM登出失败[" + desc + ":" + code + "]");
            }

            @Override
            public void onSuccess() {
                log("IM登出成功");
            }
        });
    }

    @Override
    public void createRoom(String pushUrl, String roomID, String roomInfo, IMLVBLiveRoomListener.CreateRoomCallback callback) {
        LogTracker.INSTANCE.logApi("createRoom", "[pushUrl:" + pushUrl + "],[roomID:" + roomID + "],[roomInfo:" + roomInfo + "]", "", false);
        // Stored before pushing so that exitRoom and quitJoinAnchor can clear it; the chain keeps
        // its own copy in CreateRoomPushCallback.
        mSelfPushUrl = pushUrl;
        // Every step after the push begins runs in the CreateRoomPushCallback chain. A startPusher
        // call that fails at once is reported through the same chain.
        startPushStream(pushUrl, TXLiveConstants.VIDEO_QUALITY_HIGH_DEFINITION, new CreateRoomPushCallback(this, callback, roomID, roomInfo, pushUrl));
    }

    @Override
    public void enterRoom(String playUrl, String accPlayUrl, final String roomID, TXCloudVideoView pushView, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        log("enterRoom [roomID:" + roomID + "],[playUrl:" + playUrl + "],[accPlayUrl:" + accPlayUrl + "]");
        // An empty roomID fails before mCurrRoomID changes.
        if (TextUtils.isEmpty(roomID)) {
            callbackOnThread(this, callback, "onError", -1, "[LiveRoom] 进房失败[roomID为空]");
            return;
        }
        // Set before the group join, so it stays set even when joining the IM group fails.
        mCurrRoomID = roomID;
        jionIMGroup(roomID, new StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                callbackOnThread(MLVBLiveRoomImpl.this, callback, "onError", errCode, String.valueOf(errInfo));
            }

            @Override
            public void onSuccess() {
                callbackOnThread(MLVBLiveRoomImpl.this, callback, "onSuccess");
                // The caller hears of success before the pusher list loads; the pushers then
                // arrive through onAnchorEnter.
                updatePushers();
            }
        });
    }

    @Override
    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Copied first, because mCurrRoomID is cleared below while destroyRoom, delPusher and
        // quitGroup still need it.
        final String roomID = mCurrRoomID;
        log("exitRoom [roomID:" + roomID + "]");
        // The heartbeat and the pending join request are stopped first, so no beat or timeout
        // fires for a room being left.
        mHeartBeatThread.stopHeartbeat();
        mListenerHandler.removeCallbacks(mJoinAnchorTimeoutTask);
        mRequestJoinAnchorCallback = null;
        // Also empties mPushers without calling onAnchorExit, so a later enterRoom reports every
        // pusher afresh through onAnchorEnter.
        stopAllPlayers();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
        }
        // stopPushStream drops any pending push callback. A createRoom or joinAnchor chain still
        // waiting for its push therefore never reports to its caller.
        stopPushStream();
        if (mTXLivePusher != null) {
            // Only the preview stops; the pusher object and the stopped mixed-stream player are
            // kept for reuse.
            mTXLivePusher.stopCameraPreview(true);
        }
        mStreamMixturer.resetMergeState();
        if (mHttpRequest != null && !TextUtils.isEmpty(roomID)) {
            // A creator destroys the room, a registered guest only removes itself, and a plain
            // viewer makes no room-service call. None of the replies is awaited.
            if (mCreateRoom) {
                mHttpRequest.destroyRoom(roomID, mSelfUserID, null);
            } else if (mJoinPusher) {
                mHttpRequest.delPusher(roomID, mSelfUserID, null);
            }
        }
        if (!TextUtils.isEmpty(roomID)) {
            TIMGroupManager.getInstance().quitGroup(roomID, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    log("退出群组失败[" + desc + ":" + code + "]");
                }

                @Override
                public void onSuccess() {
                }
            });
        }
        // State is reset and onSuccess is reported without waiting for the room service or IM, so
        // a quitGroup failure shows only in the log.
        mCurrRoomID = "";
        mCreateRoom = false;
        mJoinPusher = false;
        mBackground = false;
        mSelfPushUrl = null;
        mSelfAccelerateURL = null;
        callbackOnThread(this, callback, "onSuccess");
    }

    @Override
    public void requestJoinAnchor(String anchorID, String roomID, String reason, final IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        if (TextUtils.isEmpty(anchorID)) {
            callbackOnThread(this, callback, "onError", -1, "[LiveRoom] 连麦请求失败[主播ID为空]");
            return;
        }
        // Cancels the earlier request's timer; that request's callback is replaced and never hears
        // back.
        mListenerHandler.removeCallbacks(mJoinAnchorTimeoutTask);
        mRequestJoinAnchorCallback = callback;
        JsonObject data = new JsonObject();
        data.addProperty("type", "request");
        data.addProperty("roomID", roomID);
        data.addProperty("userID", mSelfUserID);
        data.addProperty("userName", mSelfUserName);
        data.addProperty("userAvatar", mSelfAvatar);
        data.addProperty("reason", reason);
        data.addProperty("liveUniqTag", mLiveUniqTag);
        // Sent C2C to the anchor. handleCustomMessage takes the next "response" linkmic message as
        // the answer.
        sendCustomMessage(TIMConversationType.C2C, anchorID, CMD_LINK_MIC, data, new StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // Reports only while this request is still pending, so a send error cannot follow
                // an answer, a timeout or a newer request.
                if (mRequestJoinAnchorCallback == callback) {
                    mRequestJoinAnchorCallback = null;
                    mListenerHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                    callbackOnThread(MLVBLiveRoomImpl.this, callback, "onError", errCode, "[LiveRoom] 连麦请求发送失败[" + errInfo + "]");
                }
            }

            @Override
            public void onSuccess() {
            }
        });
        // The timer starts when the send is issued, not when it is delivered. onTimeOut fires
        // 10000 ms from now unless something clears the request first.
        mListenerHandler.postDelayed(mJoinAnchorTimeoutTask, JOIN_ANCHOR_TIMEOUT);
    }

    @Override
    public void responseJoinAnchor(String userID, boolean agree, String reason) {
        // An empty userID is dropped silently. The answer goes out as "accept" or "reject" with
        // the current mCurrRoomID and no delivery callback.
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", "response");
        data.addProperty("roomID", mCurrRoomID);
        data.addProperty("result", agree ? "accept" : "reject");
        data.addProperty("reason", reason);
        sendCustomMessage(TIMConversationType.C2C, userID, CMD_LINK_MIC, data, null);
    }

    @Override
    public void joinAnchor(final IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        // Needs a room-service session and a room from enterRoom. When either is missing, nothing
        // is started and only onError is posted.
        if (mHttpRequest == null || TextUtils.isEmpty(mCurrRoomID)) {
            callbackOnThread(this, callback, "onError", -1, "[LiveRoom] 连麦失败[未进入房间]");
            return;
        }
        final JoinAnchorPushUrlCallback next = new JoinAnchorPushUrlCallback(this, callback);
        mHttpRequest.getPushUrl(mSelfUserID, mCurrRoomID, new HttpRequests.OnResponseCallback<HttpResponse.PushUrl>() {
            @Override
            public void onResponse(final int retCode, final String retMsg, final HttpResponse.PushUrl data) {
                // The reply moves to the main thread before the chain runs, so
                // JoinAnchorPushUrlCallback and startPushStream run there.
                mListenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        next.onResponse(retCode, retMsg, data);
                    }
                });
            }
        });
    }

    @Override
    public void quitJoinAnchor(final IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        // Push and heartbeat stop first and unconditionally, so even a failed delPusher leaves
        // this client not pushing.
        final String roomID = mCurrRoomID;
        mHeartBeatThread.stopHeartbeat();
        stopPushStream();
        mSelfPushUrl = null;
        mSelfAccelerateURL = null;
        // With no session, no room or no registration there is nothing to remove on the server, so
        // success is reported at once.
        if (mHttpRequest == null || TextUtils.isEmpty(roomID) || !mJoinPusher) {
            mJoinPusher = false;
            callbackOnThread(this, callback, "onSuccess");
            return;
        }
        // Cleared before the request, so after a failed delPusher, exitRoom does not try the
        // removal again.
        mJoinPusher = false;
        mHttpRequest.delPusher(roomID, mSelfUserID, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(final int retCode, final String retMsg, HttpResponse data) {
                mListenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Group members are told to reload pushers whatever the delPusher result
                        // was.
                        notifyPusherChange();
                        if (retCode == HttpResponse.CODE_OK) {
                            callbackOnThread(MLVBLiveRoomImpl.this, callback, "onSuccess");
                        } else {
                            callbackOnThread(MLVBLiveRoomImpl.this, callback, "onError", retCode, "[LiveRoom] 结束连麦失败[" + retMsg + ":" + retCode + "]");
                        }
                    }
                });
            }
        });
    }

    @Override
    public void kickoutJoinAnchor(String userID) {
        sendLinkMicCommand(userID, "kickout");
    }

    @Override
    public void HangUpJoinAnchor(String userID) {
        sendLinkMicCommand(userID, "hangup");
    }

    /**
     * Kickout and hangup differ only in type; a receiver handles both the same way, with
     * onKickoutJoinAnchor.
     */
    private void sendLinkMicCommand(String userID, String type) {
        if (TextUtils.isEmpty(userID)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("roomID", mCurrRoomID);
        sendCustomMessage(TIMConversationType.C2C, userID, CMD_LINK_MIC, data, null);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean videoConfig, TXCloudVideoView view) {
        // Stored before ensurePusher reads it. A pusher that already exists keeps its old
        // settings, but mVideoConfig still makes startPushStream skip setVideoQuality.
        mVideoConfig = videoConfig;
        ensurePusher(frontCamera);
        mTXLivePusher.startCameraPreview(view);
    }

    private void ensurePusher(boolean frontCamera) {
        if (mTXLivePusher != null) {
            return;
        }
        TXLivePushConfig config = new TXLivePushConfig();
        config.setFrontCamera(frontCamera);
        ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean videoConfig = mVideoConfig;
        if (videoConfig != null) {
            // Each server value applies only when it is positive; otherwise the pusher keeps its
            // own default.
            if (videoConfig.fps > 0) {
                config.setVideoFPS(videoConfig.fps);
            }
            if (videoConfig.maxBitRate > 0) {
                config.setMaxVideoBitrate(videoConfig.maxBitRate);
            }
            if (videoConfig.minBitRate > 0) {
                config.setMinVideoBitrate(videoConfig.minBitRate);
            }
            // Adaptive bitrate is used only for a real range: min 300 with max 800 turns it on,
            // while min 0, or min equal to max, turns it off.
            config.setAutoAdjustBitrate(videoConfig.minBitRate > 0 && videoConfig.minBitRate < videoConfig.maxBitRate);
            // Resolution is copied without any range check.
            config.setVideoResolution(videoConfig.resolution);
            if (videoConfig.videoEncodeGop > 0) {
                config.setVideoEncodeGop(videoConfig.videoEncodeGop);
            }
        }
        if (mCameraMuteImage != null) {
            config.setPauseImg(mCameraMuteImage);
        }
        mTXLivePusher = new TXLivePusher(mAppContext);
        mTXLivePusher.setConfig(config);
        mTXLivePusher.setPushListener(mPushListener);
        // Re-applies the remembered mute, so a muteLocalAudio call made before the pusher existed
        // still counts.
        mTXLivePusher.setMute(mMuteLocalAudio);
    }

    @Override
    public void stopLocalPreview() {
        if (mTXLivePusher != null) {
            mTXLivePusher.stopCameraPreview(true);
        }
    }

    /**
     * Starts pushing to url; callback gets the first push-begin or push-error event. The server's
     * video config, when one was given to startLocalPreview, wins over videoQuality.
     */
    void startPushStream(String url, int videoQuality, StandardCallback callback) {
        // Builds a pusher only when no preview did, and then with the front camera and
        // mVideoConfig's settings.
        ensurePusher(true);
        if (mVideoConfig == null) {
            mTXLivePusher.setVideoQuality(videoQuality, true, false);
        }
        // Set before startPusher so that an event raised while starting still finds it.
        mPushCallback = callback;
        int ret = mTXLivePusher.startPusher(url);
        // A non-zero return means the push never started: the callback is cleared and failed here,
        // on the caller's thread.
        if (ret != 0) {
            mPushCallback = null;
            LiveLogManager.INSTANCE.logError(LiveLogManager.PUSH, "startPusher:" + ret);
            callback.onError(ret, "[LiveRoom] 推流失败[startPusher:" + ret + "]");
        }
    }

    private void stopPushStream() {
        // Cleared first so that stopping can neither complete nor fail a pending start.
        mPushCallback = null;
        if (mTXLivePusher != null) {
            mTXLivePusher.stopPusher();
        }
    }

    void doCreateRoom(final String roomID, String roomInfo, final StandardCallback callback) {
        // Fails synchronously, on the caller's thread, when no login to the room service was ever
        // tried.
        if (mHttpRequest == null) {
            callback.onError(-1, "[LiveRoom] 创建房间失败[未登录RoomService]");
            return;
        }
        mHttpRequest.createRoom(roomID, mSelfUserID, roomInfo, new HttpRequests.OnResponseCallback<HttpResponse.CreateRoom>() {
            @Override
            public void onResponse(final int retCode, final String retMsg, final HttpResponse.CreateRoom data) {
                mListenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (retCode == HttpResponse.CODE_OK && data != null) {
                            // The server may assign its own ID. Asking for "r1" and getting "r9"
                            // back makes mCurrRoomID "r9", and every later step uses that.
                            mCurrRoomID = TextUtils.isEmpty(data.roomID) ? roomID : data.roomID;
                            // Set before addAnchor and the group join, so exitRoom destroys the
                            // room even if a later step fails.
                            mCreateRoom = true;
                            callback.onSuccess();
                        } else {
                            String msg = "[LiveRoom] 创建房间失败[" + retMsg + ":" + retCode + "]";
                            LiveLogManager.INSTANCE.logError(LiveLogManager.ROOM, msg);
                            callback.onError(retCode, msg);
                        }
                    }
                });
            }
        });
    }

    void addAnchor(String roomID, String pushURL, final StandardCallback callback) {
        if (mHttpRequest == null) {
            callback.onError(-1, "[LiveRoom] addAnchor失败[未登录RoomService]");
            return;
        }
        // Registers this user's name, avatar and push URL as a pusher of roomID; only retCode
        // decides the result.
        mHttpRequest.addPusher(roomID, mSelfUserID, mSelfUserName, mSelfAvatar, pushURL, new HttpRequests.OnResponseCallback<HttpResponse>() {
            @Override
            public void onResponse(final int retCode, final String retMsg, HttpResponse data) {
                mListenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (retCode == HttpResponse.CODE_OK) {
                            callback.onSuccess();
                        } else {
                            callback.onError(retCode, "[LiveRoom] addAnchor失败[" + retMsg + ":" + retCode + "]");
                        }
                    }
                });
            }
        });
    }

    void jionIMGroup(String roomID, final StandardCallback callback) {
        // The result is passed on without being posted to the main thread. A null desc becomes the
        // text "null" through String.valueOf.
        TIMGroupManager.getInstance().applyJoinGroup(roomID, "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callback.onError(code, String.valueOf(desc));
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }
        });
    }

    /**
     * Tells the room's IM group that the pusher list changed, so every member reloads it.
     */
    void notifyPusherChange() {
        if (TextUtils.isEmpty(mCurrRoomID)) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("roomID", mCurrRoomID);
        // Receivers compare data.roomID with their own mCurrRoomID, so a notice about another room
        // is ignored.
        sendCustomMessage(TIMConversationType.Group, mCurrRoomID, CMD_PUSHER_CHANGE, data, null);
    }

    /**
     * Reloads the pusher list of the current room and reports who entered and who left.
     */
    private void updatePushers() {
        // The room ID is captured now and compared when the reply arrives. The reply is discarded
        // if the room was left or changed in the meantime.
        final String roomID = mCurrRoomID;
        if (mHttpRequest == null || TextUtils.isEmpty(roomID)) {
            return;
        }
        mHttpRequest.getPushers(roomID, new HttpRequests.OnResponseCallback<HttpResponse.PusherList>() {
            @Override
            public void onResponse(final int retCode, final String retMsg, final HttpResponse.PusherList data) {
                mListenerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (retCode != HttpResponse.CODE_OK || data == null || !roomID.equals(mCurrRoomID)) {
                            log("获取pushers失败[" + retMsg + ":" + retCode + "]");
                            return;
                        }
                        Map<String, AnchorInfo> latest = new LinkedHashMap<>();
                        if (data.pushers != null) {
                            for (AnchorInfo pusher : data.pushers) {
                                // Entries without a userID and this user's own entry are skipped.
                                // A repeated userID keeps its first position but takes its last
                                // entry.
                                if (pusher != null && pusher.userID != null && !pusher.userID.equals(mSelfUserID)) {
                                    latest.put(pusher.userID, pusher);
                                }
                            }
                        }
                        // Exits are reported before entries, and the loop walks a copy because it
                        // removes from mPushers. With {A, B} known and {B, C} returned,
                        // onAnchorExit(A) fires, then onAnchorEnter(C).
                        for (AnchorInfo old : new ArrayList<>(mPushers.values())) {
                            if (!latest.containsKey(old.userID)) {
                                mPushers.remove(old.userID);
                                if (mListener != null) {
                                    mListener.onAnchorExit(old);
                                }
                            }
                        }
                        // Only new userIDs are reported. A known pusher keeps its old AnchorInfo
                        // in mPushers even if the new entry differs.
                        for (AnchorInfo pusher : latest.values()) {
                            if (!mPushers.containsKey(pusher.userID)) {
                                mPushers.put(pusher.userID, pusher);
                                if (mListener != null) {
                                    mListener.onAnchorEnter(pusher);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    private void sendCustomMessage(TIMConversationType type, String peer, String cmd, JsonObject data, final StandardCallback callback) {
        // The wire shape is {"cmd": cmd, "data": {...}} as UTF-8 bytes in one custom element, the
        // same shape handleCustomMessage parses.
        JsonObject json = new JsonObject();
        json.addProperty("cmd", cmd);
        json.add("data", data);
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        // With C2C the peer is a user ID; with Group it is the room ID used as the IM group ID.
        TIMConversation conversation = TIMManager.getInstance().getConversation(type, peer);
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Failures are always logged, whether or not there is a callback; neither result
                // is posted to the main thread.
                log("发送IM消息失败[" + cmd + "][" + desc + ":" + code + "]");
                if (callback != null) {
                    callback.onError(code, String.valueOf(desc));
                }
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void handleIMMessage(TIMMessage message) {
        // Every element is handled, so one message can carry group system notices and commands
        // together.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMGroupSystemElem) {
                if (mIMCallBackListener != null) {
                    mIMCallBackListener.handleGroupSystemMsg(elem);
                }
            } else if (elem instanceof TIMCustomElem) {
                byte[] bytes = ((TIMCustomElem) elem).getData();
                if (bytes != null) {
                    // The IM sender ID becomes the user ID of a join request.
                    handleCustomMessage(message.getSender(), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static String getString(JsonObject json, String key) {
        JsonElement element = json == null ? null : json.get(key);
        // A missing key, a JSON null or a null object gives null. Numbers and booleans come back
        // as text, and a nested object throws.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private void handleCustomMessage(final String sender, String text) {
        JsonObject json;
        try {
            // Text that is not a JSON object is ignored. A parse error and getAsJsonObject on a
            // non-object both throw RuntimeExceptions, which are caught here.
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        String cmd = getString(json, "cmd");
        // A missing or non-object data becomes an empty object, so the lookups below return null
        // instead of failing.
        JsonObject data = json.has("data") && json.get("data").isJsonObject() ? json.getAsJsonObject("data") : new JsonObject();
        if (CMD_PUSHER_CHANGE.equals(cmd)) {
            if (!TextUtils.isEmpty(mCurrRoomID) && mCurrRoomID.equals(getString(data, "roomID"))) {
                updatePushers();
            }
        } else if (CMD_LINK_MIC.equals(cmd)) {
            String type = getString(data, "type");
            if ("request".equals(type)) {
                log("收到连麦请求[" + sender + "]");
                if (mListener != null) {
                    // The request reaches the listener whatever roomID it carries; missing fields
                    // arrive as null.
                    mListener.onRequestJoinAnchor(getString(data, "liveUniqTag"),
                            new AnchorInfo(sender, getString(data, "userName"), getString(data, "userAvatar"), null),
                            getString(data, "reason"));
                }
            } else if ("response".equals(type)) {
                // A response with no pending request, such as one after the timeout or a
                // duplicate, is dropped.
                IMLVBLiveRoomListener.RequestJoinAnchorCallback callback = mRequestJoinAnchorCallback;
                if (callback == null) {
                    return;
                }
                mRequestJoinAnchorCallback = null;
                mListenerHandler.removeCallbacks(mJoinAnchorTimeoutTask);
                // Any result other than exactly "accept", including a missing one, counts as a
                // rejection.
                if ("accept".equals(getString(data, "result"))) {
                    callback.onAccept();
                } else {
                    callback.onReject(getString(data, "reason"));
                }
            } else if ("kickout".equals(type) || "hangup".equals(type)) {
                // The room's own push and mJoinPusher are left as they are here; only the listener
                // is told.
                log("连麦被结束[" + type + "]");
                if (mListener != null) {
                    mListener.onKickoutJoinAnchor();
                }
            }
        }
    }

    @Override
    public void startRemoteView(AnchorInfo anchorInfo, TXCloudVideoView view, final IMLVBLiveRoomListener.PlayCallback callback) {
        // Without a userID there is no key for mPlayers, so nothing happens and the callback is
        // never called.
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        // Starting the same user again stops and replaces the old player, so each user has at most
        // one.
        PlayerItem old = mPlayers.remove(anchorInfo.userID);
        if (old != null) {
            old.player.stopPlay(true);
        }
        TXLivePlayer player = new TXLivePlayer(mAppContext);
        player.setPlayerView(view);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // With a null callback, events are ignored, though the player still plays.
                if (callback == null) {
                    return;
                }
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onBegin();
                } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
                    callback.onError(event, "[LiveRoom] 播放失败[" + event + "]");
                } else {
                    callback.onEvent(event, param);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // Registered before startPlay. If the start fails the entry remains, and stopRemoteView or
        // exitRoom still removes it.
        mPlayers.put(anchorInfo.userID, new PlayerItem(anchorInfo, player));
        int ret = player.startPlay(anchorInfo.accelerateURL, TXLivePlayer.PLAY_TYPE_LIVE_RTMP_ACC);
        if (ret != 0) {
            if (callback != null) {
                callback.onError(ret, "[LiveRoom] 播放失败[startPlay:" + ret + "]");
            }
            return;
        }
        // Only the room creator asks for this stream to be mixed into its own, and only after play
        // has started. The mix is keyed by the stream ID parsed from accelerateURL.
        if (mCreateRoom) {
            mStreamMixturer.addSubVideoStream(anchorInfo.accelerateURL);
        }
    }

    @Override
    public void stopRemoteView(AnchorInfo anchorInfo) {
        if (anchorInfo == null || anchorInfo.userID == null) {
            return;
        }
        // Unknown users are ignored. The mix removal uses the AnchorInfo stored when play started,
        // not the one passed now.
        PlayerItem item = mPlayers.remove(anchorInfo.userID);
        if (item != null) {
            item.player.stopPlay(true);
            if (mCreateRoom) {
                mStreamMixturer.delSubVideoStream(item.anchorInfo.accelerateURL);
            }
        }
    }

    private void stopAllPlayers() {
        for (PlayerItem item : mPlayers.values()) {
            item.player.stopPlay(true);
        }
        mPlayers.clear();
        mPushers.clear();
    }

    @Override
    public void startPlayMixedStream(String playUrl, TXCloudVideoView view, ITXLivePlayListener listener) {
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
        }
        mTXLivePlayer = new TXLivePlayer(mAppContext);
        mTXLivePlayer.setPlayerView(view);
        mTXLivePlayer.setPlayListener(listener);
        int playType = playUrl != null && playUrl.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        int ret = mTXLivePlayer.startPlay(playUrl, playType);
        // A failed start is only logged; the listener hears nothing from this method.
        if (ret != 0) {
            log("播放混流失败[startPlay:" + ret + "]");
        }
    }

    @Override
    public TXLivePlayer getTxLivePlayer() {
        return mTXLivePlayer;
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        mMuteLocalAudio = mute;
        if (mTXLivePusher != null) {
            mTXLivePusher.setMute(mute);
        }
    }

    @Override
    public void muteRemoteAudio(String userID, boolean mute) {
        // Only players started with startRemoteView can be muted per user. The mixed stream is not
        // affected here, unlike in muteAllRemoteAudio.
        PlayerItem item = userID == null ? null : mPlayers.get(userID);
        if (item != null) {
            item.player.setMute(mute);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        for (PlayerItem item : mPlayers.values()) {
            item.player.setMute(mute);
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.setMute(mute);
        }
    }

    @Override
    public void pausePush() {
        mBackground = true;
        if (mTXLivePusher != null) {
            mTXLivePusher.pausePusher();
        }
    }

    @Override
    public void onResumePush() {
        mBackground = false;
        if (mTXLivePusher != null) {
            mTXLivePusher.resumePusher();
        }
    }

    @Override
    public void playerPause() {
        // Pauses every remote player and the mixed stream; players started afterwards are not
        // paused.
        for (PlayerItem item : mPlayers.values()) {
            item.player.pause();
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.pause();
        }
    }

    @Override
    public void playerResume() {
        for (PlayerItem item : mPlayers.values()) {
            item.player.resume();
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.resume();
        }
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
        mCameraMuteImage = bitmap;
        if (mTXLivePusher != null) {
            // The pusher's current config is edited and set back. A bitmap given before any pusher
            // exists is applied by ensurePusher instead.
            TXLivePushConfig config = mTXLivePusher.getConfig();
            config.setPauseImg(bitmap);
            mTXLivePusher.setConfig(config);
        }
    }

    @Override
    public void setZoom(int distance) {
        if (mTXLivePusher != null) {
            mTXLivePusher.setZoom(distance);
        }
    }

    @Override
    public void snapShotPullStream(TXLivePlayer.ITXSnapshotListener listener) {
        // The loop returns on its first entry, so only the earliest-started remote player still in
        // mPlayers is snapshotted. With no remote player the mixed stream is used, and with
        // neither the listener is never called.
        for (PlayerItem item : mPlayers.values()) {
            item.player.snapshot(listener);
            return;
        }
        if (mTXLivePlayer != null) {
            mTXLivePlayer.snapshot(listener);
        }
    }

    @Override
    public void snapshot(TXLivePusher.ITXSnapshotListener listener) {
        // With no pusher built, nothing happens and the listener is never called.
        if (mTXLivePusher != null) {
            mTXLivePusher.snapshot(listener);
        }
    }

    /**
     * Releases the pusher, the players and the IM listener. Callbacks already posted (such as an
     * exitRoom result) still run.
     */
    void destroy() {
        log("destroy");
        mHeartBeatThread.stopHeartbeat();
        mListenerHandler.removeCallbacks(mJoinAnchorTimeoutTask);
        mRequestJoinAnchorCallback = null;
        stopAllPlayers();
        if (mTXLivePlayer != null) {
            mTXLivePlayer.stopPlay(true);
            mTXLivePlayer = null;
        }
        stopPushStream();
        if (mTXLivePusher != null) {
            mTXLivePusher.stopCameraPreview(true);
            mTXLivePusher = null;
        }
        // Unlike exitRoom, this sends nothing to the room service or the IM group, and mCurrRoomID
        // and the room flags are left as they are.
        TIMManager.getInstance().removeMessageListener(mMessageListener);
        // Listeners are dropped last, so the destroy line logged above still reaches the old
        // listener's onDebugLog.
        mListener = null;
        mHeartBeatListener = null;
        mIMCallBackListener = null;
    }

    /**
     * Keeps the AnchorInfo given to startRemoteView beside its player, so stopRemoteView removes
     * the right stream from the mix.
     */
    private static class PlayerItem {
        final AnchorInfo anchorInfo;
        final TXLivePlayer player;

        PlayerItem(AnchorInfo anchorInfo, TXLivePlayer player) {
            this.anchorInfo = anchorInfo;
            this.player = player;
        }
    }

    /**
     * Keeps this pusher registered with the room service: a heartbeat every HEARTBEAT_INTERVAL ms
     * while pushing in mCurrRoomID. Every reply goes to the heartbeat listener.
     */
    class HeartBeatThread {
        /**
         * A fresh HandlerThread and Handler are made for each startHeartbeat; both fields are null
         * while stopped.
         */
        private HandlerThread thread;
        private Handler handler;

        private final Runnable heartBeat = new Runnable() {
            @Override
            public void run() {
                // Runs on the heartbeat thread. Without a session or a room no request goes out,
                // but the loop keeps rescheduling until it is stopped.
                HttpRequests http = mHttpRequest;
                if (http != null && !TextUtils.isEmpty(mCurrRoomID)) {
                    http.heartBeat(mCurrRoomID, mSelfUserID, new HttpRequests.OnResponseCallback<HttpResponse>() {
                        @Override
                        public void onResponse(final int retCode, final String retMsg, HttpResponse data) {
                            // Every reply reaches the listener, failed or not, and failures are
                            // also logged; errors never end the loop.
                            if (retCode != HttpResponse.CODE_OK) {
                                log("心跳失败[" + retMsg + ":" + retCode + "]");
                            }
                            final HttpRequests.OnHeartBeatListener listener = mHeartBeatListener;
                            if (listener != null) {
                                mListenerHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onHeartBeatResponse(retCode, String.valueOf(retMsg));
                                    }
                                });
                            }
                        }
                    });
                }
                // Read into a local because stopHeartbeat may clear the field from another thread.
                // Once stopped, the loop ends here.
                Handler h = handler;
                if (h != null) {
                    h.postDelayed(this, HEARTBEAT_INTERVAL);
                }
            }
        };

        /**
         * Synchronized with stopHeartbeat. Restarting stops the old thread first, so at most one
         * loop runs.
         */
        synchronized void startHeartbeat() {
            stopHeartbeat();
            thread = new HandlerThread("RoomHeartBeat");
            thread.start();
            handler = new Handler(thread.getLooper());
            // The first beat comes after 1000 ms, then one every HEARTBEAT_INTERVAL: at about 1 s,
            // 6 s and 11 s after start.
            handler.postDelayed(heartBeat, 1000);
        }

        synchronized void stopHeartbeat() {
            if (handler != null) {
                // Drops the pending beat; quitSafely then lets messages already due finish before
                // the looper ends.
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            if (thread != null) {
                thread.quitSafely();
                thread = null;
            }
        }
    }

    /**
     * Has the room service mix the other pushers' streams into this room owner's main stream, so
     * the audience's single mixed stream shows everyone.
     */
    class StreamMixturer {
        /**
         * Empty until room creation sets it. While it is empty no merge request goes out, though
         * sub-streams are still collected.
         */
        private String mMainStreamId = "";
        /**
         * Stream IDs, not URLs, in the order added and without duplicates.
         */
        private final List<String> mSubStreamIds = new ArrayList<>();

        void setMainVideoStream(String streamUrl) {
            mMainStreamId = getStreamIDByStreamUrl(streamUrl);
        }

        void addSubVideoStream(String streamUrl) {
            String streamId = getStreamIDByStreamUrl(streamUrl);
            // A URL that yields no ID, or an ID already present, changes nothing and sends no
            // request.
            if (streamId.isEmpty() || mSubStreamIds.contains(streamId)) {
                return;
            }
            mSubStreamIds.add(streamId);
            // Each change resends the full list, so the server always gets the whole current set
            // rather than a difference.
            sendStreamMergeRequest();
        }

        void delSubVideoStream(String streamUrl) {
            if (mSubStreamIds.remove(getStreamIDByStreamUrl(streamUrl))) {
                sendStreamMergeRequest();
            }
        }

        /**
         * Clears local state only; no request tells the room service to stop mixing.
         */
        void resetMergeState() {
            mSubStreamIds.clear();
            mMainStreamId = "";
        }

        private void sendStreamMergeRequest() {
            if (mHttpRequest == null || mMainStreamId.isEmpty()) {
                return;
            }
            // A copy is sent so that later add or remove calls cannot change the list handed to
            // the request; the result is only logged.
            mHttpRequest.mergeStream(mCurrRoomID, mSelfUserID, mMainStreamId, new ArrayList<>(mSubStreamIds), new HttpRequests.OnResponseCallback<HttpResponse>() {
                @Override
                public void onResponse(int retCode, String retMsg, HttpResponse data) {
                    if (retCode != HttpResponse.CODE_OK) {
                        log("混流失败[" + retMsg + ":" + retCode + "]");
                    }
                }
            });
        }

        /**
         * "rtmp://host/live/1234_abc?txSecret=..." gives "1234_abc".
         */
        private String getStreamIDByStreamUrl(String streamUrl) {
            if (streamUrl == null) {
                return "";
            }
            String path = streamUrl;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            String id = path.substring(path.lastIndexOf('/') + 1);
            int dot = id.lastIndexOf('.');
            return dot > 0 ? id.substring(0, dot) : id;
        }
    }

    /**
     * Starts the room-creation chain once startPushStream reports back. The order is doCreateRoom,
     * then addAnchor, then the IM group join, and any failure goes to val$callback and stops the
     * chain.
     */
    static class CreateRoomPushCallback implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Captured at createRoom; val$pushUrl later becomes the main stream for mixing.
         */
        final IMLVBLiveRoomListener.CreateRoomCallback val$callback;
        final String val$pushUrl;
        final MLVBLiveRoomImpl room;
        final String val$roomID;
        final String val$roomInfo;

        CreateRoomPushCallback(MLVBLiveRoomImpl room, IMLVBLiveRoomListener.CreateRoomCallback callback, String roomID, String roomInfo, String pushUrl) {
            this.room = room;
            this.val$callback = callback;
            this.val$roomID = roomID;
            this.val$roomInfo = roomInfo;
            this.val$pushUrl = pushUrl;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 239, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("startPushStream", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            // Reached both for a failed startPusher call and for a push error event; the caller
            // gets the push error unchanged.
            MLVBLiveRoomImpl.callbackOnThread(this.room, this.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 240, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("startPushStream", "onSuccess", "[mCurrRoomID:" + this.room.mCurrRoomID + "]", false);
            String mCurrRoomID = this.room.mCurrRoomID;
            // A non-empty mCurrRoomID means a room is already set, so creation is skipped. On this
            // path val$callback is never called.
            if (mCurrRoomID != null && mCurrRoomID.length() > 0) {
                return;
            }

            TXLivePusher mTXLivePusher = this.room.mTXLivePusher;
            // The GOP change applies only when a pusher exists. It edits the pusher's current
            // config and sets it back so the new value takes effect.
            if (mTXLivePusher != null) {
                TXLivePushConfig config = mTXLivePusher.getConfig();
                config.setVideoEncodeGop(2);
                this.room.mTXLivePusher.setConfig(config);
            }

            // mBackground is cleared before doCreateRoom runs.
            this.room.mBackground = false;
            // Runs on the thread that delivered the push-begin event. doCreateRoom posts its reply
            // to the main thread, so the later steps start there.
            this.room.doCreateRoom(this.val$roomID, this.val$roomInfo, new CreateRoomDoCreateCallback(this));
        }
    }

    /**
     * Handles the doCreateRoom result. On success it registers this client as anchor of the room,
     * using the push URL the chain started with.
     */
    static class CreateRoomDoCreateCallback implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CreateRoomPushCallback this$0;

        CreateRoomDoCreateCallback(CreateRoomPushCallback outer) {
            this.this$0 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("doCreateRoom", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            // mCreateRoom is still false here, so exitRoom will not destroy a room. The push
            // started for this room keeps running until exitRoom or quitJoinAnchor stops it.
            MLVBLiveRoomImpl.callbackOnThread(this.this$0.room, this.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 242, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("doCreateRoom", "onSuccess", "", false);
            // The room ID comes from mCurrRoomID here, not from the val$roomID that was passed to
            // doCreateRoom.
            this.this$0.room.addAnchor(this.this$0.room.mCurrRoomID, this.this$0.val$pushUrl, new CreateRoomAddAnchorCallback(this));
        }
    }

    /**
     * Handles the addAnchor result during room creation. On success it joins the IM group named by
     * mCurrRoomID.
     */
    static class CreateRoomAddAnchorCallback implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CreateRoomDoCreateCallback this$1;

        CreateRoomAddAnchorCallback(CreateRoomDoCreateCallback outer) {
            this.this$1 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 243, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            // mCreateRoom is already true at this point, so exitRoom still destroys the room.
            LogTracker.INSTANCE.logCallback("addAnchor", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            // An addAnchor failure stops the chain before the IM group join, and the caller gets
            // the addAnchor error.
            MLVBLiveRoomImpl.callbackOnThread(this.this$1.this$0.room, this.this$1.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 244, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("addAnchor", "onSuccess", "", false);
            this.this$1.this$0.room.jionIMGroup(this.this$1.this$0.room.mCurrRoomID, new CreateRoomJoinGroupCallback(this));
        }
    }

    /**
     * Last step of room creation. It handles the result of joining the IM group for mCurrRoomID.
     */
    static class CreateRoomJoinGroupCallback implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CreateRoomAddAnchorCallback this$2;

        CreateRoomJoinGroupCallback(CreateRoomAddAnchorCallback outer) {
            this.this$2 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 245, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("jionIMGroup", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            // 10025: the group ID is already in use and owned by this user, so it can be used as is
            if (errCode == 10025) {
                // This runs the same steps as onSuccess in the same order: set the pusher flag,
                // start the heartbeat, set the main mixed stream, then report mCurrRoomID. Keep
                // both branches in step.
                this.this$2.this$1.this$0.room.mJoinPusher = true;
                this.this$2.this$1.this$0.room.mHeartBeatThread.startHeartbeat();
                this.this$2.this$1.this$0.room.mStreamMixturer.setMainVideoStream(this.this$2.this$1.this$0.val$pushUrl);
                MLVBLiveRoomImpl.callbackOnThread(this.this$2.this$1.this$0.room, this.this$2.this$1.this$0.val$callback, "onSuccess", new Object[]{this.this$2.this$1.this$0.room.mCurrRoomID});
                this.this$2.this$1.this$0.room.log("群组 ID 已被使用，并且操作者为群主，可以直接使用：code：" + errCode + " ，info：" + errInfo);
            } else {
                // Any other code fails room creation. The pusher flag, heartbeat and mixed stream
                // stay unset, even though pushing and addAnchor already succeeded.
                MLVBLiveRoomImpl.callbackOnThread(this.this$2.this$1.this$0.room, this.this$2.this$1.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
                this.this$2.this$1.this$0.room.log("加入群组失败（jionIMGroup error）：code：" + errCode + " ，info：" + errInfo);
            }

        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 246, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("jionIMGroup", "onSuccess", "", false);
            // State is set before the caller's onSuccess, so the callback sees a joined pusher
            // with the heartbeat running.
            this.this$2.this$1.this$0.room.mJoinPusher = true;
            this.this$2.this$1.this$0.room.mHeartBeatThread.startHeartbeat();
            // setMainVideoStream sends nothing; the first merge request goes out when
            // startRemoteView adds a sub-stream.
            this.this$2.this$1.this$0.room.mStreamMixturer.setMainVideoStream(this.this$2.this$1.this$0.val$pushUrl);
            // The reported ID is mCurrRoomID, which may differ from the roomID given to
            // createRoom.
            MLVBLiveRoomImpl.callbackOnThread(this.this$2.this$1.this$0.room, this.this$2.this$1.this$0.val$callback, "onSuccess", new Object[]{this.this$2.this$1.this$0.room.mCurrRoomID});
        }
    }

    /**
     * First step of joining as an anchor: fetch a push URL, start pushing, then addAnchor. Each
     * step reports failure to val$callback and stops the chain.
     */
    static class JoinAnchorPushUrlCallback implements HttpRequests.OnResponseCallback<HttpResponse.PushUrl> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MLVBLiveRoomImpl room;
        final IMLVBLiveRoomListener.JoinAnchorCallback val$callback;

        JoinAnchorPushUrlCallback(MLVBLiveRoomImpl room, IMLVBLiveRoomListener.JoinAnchorCallback callback) {
            this.room = room;
            this.val$callback = callback;
        }

        @Override
        public void onResponse(int retCode, String retMsg, HttpResponse.PushUrl data) {
            // When a Robust patch handles this method, isSupported is true and the body below is
            // skipped.
            if (PatchProxy.proxy(new Object[]{new Integer(retCode), retMsg, data}, this, changeQuickRedirect, false, 191, new Class[]{Integer.TYPE, String.class, HttpResponse.PushUrl.class}, Void.TYPE).isSupported) {
                return;
            }

            // All three conditions must hold. A null data or null pushURL is treated as a failed
            // request even when retCode is CODE_OK.
            if (retCode == HttpResponse.CODE_OK && data != null && data.pushURL != null) {
                // The URLs are stored before pushing starts, so they stay set even if
                // startPushStream later fails. accelerateURL is not checked and may be null.
                this.room.mSelfPushUrl = data.pushURL;
                this.room.mSelfAccelerateURL = data.accelerateURL;
                LogUtils.i("lianmai", "请求到推流地址，开始推流");
                LogHelper.writeLog("jb-lianmai", "DEBUG -> 请求到推流地址，开始推流 selfPushUrl:" + room.mSelfPushUrl);
                // The 3 is passed as videoQuality, which startPushStream uses only when no server
                // video config was given.
                this.room.startPushStream(data.pushURL, 3, new JoinAnchorPushCallback(this, data));
            } else {
                LogUtils.i("lianmai", "获取推流地址失败");
                LogHelper.writeLog("jb-lianmai", "ERROR -> [LiveRoom] 获取推流地址失败[" + retMsg + ":" + retCode + "]");
                // For example, retMsg "busy" with retCode 5 gives "[LiveRoom] 获取推流地址失败[busy:5]".
                MLVBLiveRoomImpl.callbackOnThread(this.room, this.val$callback, "onError", new Object[]{retCode, "[LiveRoom] 获取推流地址失败[" + retMsg + ":" + retCode + "]"});
                LiveLogManager.INSTANCE.logError("PUSH", "[LiveRoom] 获取推流地址失败：code：" + retCode + "，info：" + retMsg);
            }

        }
    }

    /**
     * Handles the startPushStream result while joining as an anchor. On success it registers this
     * client as an anchor of mCurrRoomID with the push URL from the server response.
     */
    static class JoinAnchorPushCallback implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JoinAnchorPushUrlCallback this$0;
        /**
         * The PushUrl reply is carried along so that addAnchor registers the very URL that was
         * pushed.
         */
        final HttpResponse.PushUrl val$data;

        JoinAnchorPushCallback(JoinAnchorPushUrlCallback outer, HttpResponse.PushUrl data) {
            this.this$0 = outer;
            this.val$data = data;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 192, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogUtils.i("lianmai", "推流失败，code:" + errCode + "   " + errInfo);
            LogHelper.writeLog("jb-lianmai", "ERROR -> 推流失败，code:" + errCode + "   " + errInfo);
            // A push failure ends the chain here. addAnchor is never called, and the error goes
            // both to the caller and to LiveLogManager.
            MLVBLiveRoomImpl.callbackOnThread(this.this$0.room, this.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
            LiveLogManager.INSTANCE.logError("PUSH", "推流失败，code:" + errCode + ",info:" + errInfo);
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // mBackground is cleared once pushing succeeds, before addAnchor is sent.
            this.this$0.room.mBackground = false;
            LogUtils.i("lianmai", "推流成功，开始addAnchor");
            LogHelper.writeLog("jb-lianmai", "DEBUG -> 推流成功，开始addAnchor");
            LiveLogManager.INSTANCE.logSuccess("PUSH", "DEBUG -> 推流成功，开始addAnchor");
            MLVBLiveRoomImpl room = this.this$0.room;
            // val$data.pushURL was already checked non-null before startPushStream was called.
            room.addAnchor(room.mCurrRoomID, this.val$data.pushURL, new JoinAnchorAddAnchorCallback(this));
        }
    }

    /**
     * Final step of joining as an anchor. It receives the addAnchor result after the push stream
     * has already started.
     */
    static class JoinAnchorAddAnchorCallback implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final JoinAnchorPushCallback this$1;

        JoinAnchorAddAnchorCallback(JoinAnchorPushCallback outer) {
            this.this$1 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 194, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogUtils.i("lianmai", "addAnchor失败");
            // The push started by this chain keeps running; quitJoinAnchor or exitRoom stops it.
            LogHelper.writeLog("jb-lianmai", "ERROR -> addAnchor失败 code:" + errCode + " info:" + errInfo);
            // On failure mJoinPusher and the heartbeat are left untouched. The caller gets errCode
            // and errInfo unchanged.
            MLVBLiveRoomImpl.callbackOnThread(this.this$1.this$0.room, this.this$1.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogUtils.i("lianmai", "addAnchor成功");
            LogHelper.writeLog("jb-lianmai", "DEBUG -> addAnchor成功");
            // The pusher flag and heartbeat are set only after addAnchor succeeds. This happens
            // before the caller's onSuccess, so the callback already sees an active pusher.
            this.this$1.this$0.room.mJoinPusher = true;
            this.this$1.this$0.room.mHeartBeatThread.startHeartbeat();
            MLVBLiveRoomImpl.callbackOnThread(this.this$1.this$0.room, this.this$1.this$0.val$callback, "onSuccess", new Object[0]);
            // The pusher list is refreshed only after the caller has been told of success.
            this.this$1.this$0.room.notifyPusherChange();
        }
    }

}
