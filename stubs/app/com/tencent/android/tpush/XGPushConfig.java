// Stand-in for com.tencent.android.tpush.XGPushConfig of Tencent's XG/TPNS push SDK, which is not served
// (no artifact in the registry) and needs Tencent's push servers. The stand-in registers a token per
// install, keeps bound accounts/tags locally and hands messages to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {
    static final String PREFS = "tpush_standin";
    static final String KEY_TOKEN = "token";

    /** The device token made at registration, or "" before the app has registered. */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /** Makes the token once per install and keeps it. */
    static synchronized String ensureToken(Context context) {
        SharedPreferences prefs = prefs(context);
        String token = prefs.getString(KEY_TOKEN, "");
        if (token.isEmpty()) {
            // A random value made on the device, while the SDK's token is issued by Tencent's push
            // servers, which can push to it.
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
