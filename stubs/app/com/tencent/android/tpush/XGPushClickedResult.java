// Stand-in for com.tencent.android.tpush.XGPushClickedResult of Tencent's XG/TPNS push SDK, which is not served
// (no artifact in the registry) and needs Tencent's push servers. The stand-in registers a token per
// install, keeps bound accounts/tags locally and hands messages to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

/** A notification the user opened or cleared, handed to XGPushBaseReceiver.onNotificationClickedResult. */
public class XGPushClickedResult {
    /**
     * Title and content are kept but only toString shows them, while the SDK's class has getters
     * for both.
     */
    private final long actionType;
    private final String title;
    private final String content;
    private final String customContent;

    XGPushClickedResult(long actionType, String title, String content, String customContent) {
        this.actionType = actionType;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public long getActionType() {
        return actionType;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [actionType=" + actionType + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
