// Stand-in for com.tencent.android.tpush.XGPushShowedResult of Tencent's XG/TPNS push SDK, which is not served
// (no artifact in the registry) and needs Tencent's push servers. The stand-in registers a token per
// install, keeps bound accounts/tags locally and hands messages to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

/** A notification that was shown, handed to XGPushBaseReceiver.onNotificationShowedResult. */
public class XGPushShowedResult {
}
