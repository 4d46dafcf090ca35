// Stand-in for com.tencent.android.tpush.XGPushManager of Tencent's XG/TPNS push SDK, which is not served
// (no artifact in the registry) and needs Tencent's push servers. The stand-in registers a token per
// install, keeps bound accounts/tags locally and hands messages to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Registration, account binding and tags are kept in this install's SharedPreferences; callbacks run
 * on the main thread and each result is also broadcast to the app's XGPushBaseReceiver.
 */
public class XGPushManager {
    static final String KEY_ACCOUNTS = "accounts";
    static final String KEY_TAGS = "tags";

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    /**
     * Always succeeds with the local token and contacts no server, while the SDK registers with
     * Tencent's push servers and can fail.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.ensureToken(context);
        succeed(callback, token, 0);
        feedback(context, XGPushBaseReceiver.TYPE_REGISTER, 0, token);
    }

    /**
     * The account is only recorded in this install's preferences, while with the SDK it is bound
     * on the push servers so pushes to it reach the device.
     */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (TextUtils.isEmpty(account)) {
            fail(callback, account, -1, "account is empty");
            feedback(context, XGPushBaseReceiver.TYPE_SET_ACCOUNT, -1, account);
            return;
        }
        String token = XGPushConfig.ensureToken(context);
        Set<String> accounts = readSet(context, KEY_ACCOUNTS);
        accounts.add(account);
        writeSet(context, KEY_ACCOUNTS, accounts);
        succeed(callback, token, 0);
        feedback(context, XGPushBaseReceiver.TYPE_SET_ACCOUNT, 0, account);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        if (TextUtils.isEmpty(account)) {
            fail(callback, account, -1, "account is empty");
            feedback(context, XGPushBaseReceiver.TYPE_DELETE_ACCOUNT, -1, account);
            return;
        }
        Set<String> accounts = readSet(context, KEY_ACCOUNTS);
        accounts.remove(account);
        writeSet(context, KEY_ACCOUNTS, accounts);
        succeed(callback, XGPushConfig.getToken(context), 0);
        feedback(context, XGPushBaseReceiver.TYPE_DELETE_ACCOUNT, 0, account);
    }

    /** Replaces the device's tags with tags. */
    public static void setTags(Context context, String operateName, Set<String> tags, XGIOperateCallback callback) {
        Set<String> kept = tags != null ? new HashSet<>(tags) : new HashSet<>();
        writeSet(context, KEY_TAGS, kept);
        succeed(callback, operateName, 0);
        for (String tag : kept) {
            feedback(context, XGPushBaseReceiver.TYPE_SET_TAG, 0, tag);
        }
    }

    private static void feedback(Context context, int type, int errorCode, String name) {
        Intent intent = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, type)
                .putExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, errorCode)
                .putExtra(XGPushBaseReceiver.EXTRA_NAME, name);
        context.sendBroadcast(intent);
    }

    private static Set<String> readSet(Context context, String key) {
        return new HashSet<>(XGPushConfig.prefs(context).getStringSet(key, new HashSet<>()));
    }

    private static void writeSet(Context context, String key, Set<String> values) {
        SharedPreferences prefs = XGPushConfig.prefs(context);
        prefs.edit().putStringSet(key, values).apply();
    }

    private static void succeed(final XGIOperateCallback callback, final Object data, final int flag) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(data, flag));
        }
    }

    private static void fail(final XGIOperateCallback callback, final Object data, final int errCode, final String msg) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFail(data, errCode, msg));
        }
    }
}
