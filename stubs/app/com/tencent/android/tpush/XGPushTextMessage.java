// Stand-in for com.tencent.android.tpush.XGPushTextMessage of Tencent's XG/TPNS push SDK, which is not served
// (no artifact in the registry) and needs Tencent's push servers. The stand-in registers a token per
// install, keeps bound accounts/tags locally and hands messages to the app's XGPushBaseReceiver.
package com.tencent.android.tpush;

/** A pass-through ("text") message handed to XGPushBaseReceiver.onTextMessage. */
public class XGPushTextMessage {
    /**
     * No getters exist for title and content here, while the SDK's class has both.
     */
    private final String title;
    private final String content;
    private final String customContent;

    XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
