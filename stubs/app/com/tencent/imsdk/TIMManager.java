// Stand-in for com.tencent.imsdk.TIMManager of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The in-process IM: login/logout succeed for any non-empty identifier and signature, messages go
 * to the registered listeners on the main thread, and {@link #postGroupSystemMessage} (a group system
 * message) or {@link #postC2CMessage} (a C2C message) lets a test or the app's start act as the other
 * party (the anchor or its server). As in the SDK, a login before {@link #init} fails (6013).
 */
public class TIMManager {
    /**
     * Only these two statuses occur, since login here completes at once, so the SDK's
     * TIM_STATUS_LOGINING (2) is never reported.
     */
    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGOUT = 3;

    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final String SYSTEM_SENDER = "@TIM#SYSTEM";
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private TIMSdkConfig sdkConfig;
    private volatile String loginUser;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        // The context and the config's contents are ignored and true is always returned, unlike
        // the SDK; a non-null config is all that login later checks for.
        sdkConfig = config;
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkConfig == null) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
            return;
        }
        loginUser = identifier;
        succeed(callback);
    }

    public void logout(TIMCallBack callback) {
        // Membership lives only in TIMGroupManager's set, which is cleared here, so groups must be
        // joined again after the next login before group messages can be sent.
        loginUser = null;
        TIMGroupManager.getInstance().leaveAll();
        succeed(callback);
    }

    public int getLoginStatus() {
        return loginUser != null ? TIM_STATUS_LOGINED : TIM_STATUS_LOGOUT;
    }

    /** The logged-in identifier, or "" when nobody is logged in. */
    public String getLoginUser() {
        String user = loginUser;
        return user != null ? user : "";
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type.name() + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /**
     * Plays the other party: posts a group system message of the given subtype, carrying userData
     * (e.g. the JSON of TIM_GROUP_SYSTEM_CUSTOM_INFO) as UTF-8, to the message listeners.
     */
    public static void postGroupSystemMessage(TIMGroupSystemElemType subtype, String userData) {
        TIMManager manager = getInstance();
        TIMMessage msg = new TIMMessage();
        byte[] data = userData != null ? userData.getBytes(StandardCharsets.UTF_8) : new byte[0];
        msg.addElement(new TIMGroupSystemElem(subtype, data));
        msg.stamp(SYSTEM_SENDER);
        manager.deliver(msg);
    }

    /**
     * Plays another user (e.g. the anchor answering a link-mic request): delivers a C2C message from
     * sender, carrying one custom element with data as UTF-8, to the message listeners.
     */
    public static void postC2CMessage(String sender, String data) {
        TIMManager manager = getInstance();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(data.getBytes(StandardCharsets.UTF_8));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.stamp(sender);
        manager.deliver(msg);
    }

    void deliver(final TIMMessage msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<TIMMessage> msgs = Collections.singletonList(msg);
            for (TIMMessageListener listener : listeners) {
                if (listener.onNewMessages(msgs)) {
                    break;
                }
            }
        });
    }

    void succeed(final TIMCallBack callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(callback::onSuccess);
        }
    }

    <T> void succeed(final TIMValueCallBack<T> callback, final T value) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(value));
        }
    }

    void fail(final TIMCallBack callback, final int code, final String desc) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(code, desc));
        }
    }

    <T> void fail(final TIMValueCallBack<T> callback, final int code, final String desc) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(code, desc));
        }
    }
}
