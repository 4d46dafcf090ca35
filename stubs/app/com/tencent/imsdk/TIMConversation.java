// Stand-in for com.tencent.imsdk.TIMConversation of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

/**
 * A conversation with a user (C2C) or a group. A message sent to a group the logged-in user has
 * joined is delivered to the registered TIMMessageListeners; a C2C message reaches them when it is
 * addressed to the logged-in user (nobody else is in this process).
 */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    protected TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        String user = manager.getLoginUser();
        if (user == null || user.isEmpty()) {
            manager.fail(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (msg == null || msg.getElementCount() == 0) {
            manager.fail(callback, TIMManager.ERR_INVALID_PARAMETERS, "message is empty");
            return;
        }
        if (type == TIMConversationType.Group && !TIMGroupManager.getInstance().isMember(peer)) {
            manager.fail(callback, TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of group " + peer);
            return;
        }
        msg.stamp(user);
        // A C2C message to another user is dropped, yet it is still reported as sent, whereas the
        // SDK delivers it through Tencent's servers.
        if (type == TIMConversationType.Group || (type == TIMConversationType.C2C && user.equals(peer))) {
            manager.deliver(msg);
        }
        manager.succeed(callback, msg);
    }
}
