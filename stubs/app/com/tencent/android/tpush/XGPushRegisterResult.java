// Stand-in for com.tencent.android.tpush.XGPushRegisterResult of Tencent's XG/TPNS push SDK, which is not served
// (no artifact in the registry) and needs Tencent's push servers. The stand-in registers a token per
// install, keeps bound accounts/tags locally and hands messages to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

/** The outcome of registerPush, handed to XGPushBaseReceiver.onRegisterResult. */
public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult [token=" + token + "]";
    }
}
