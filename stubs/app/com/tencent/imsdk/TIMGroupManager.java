// Stand-in for com.tencent.imsdk.TIMGroupManager of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/** Groups of the in-process IM: joining one makes the logged-in user a member. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Set<String> joined = new HashSet<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        TIMManager manager = TIMManager.getInstance();
        if (TextUtils.isEmpty(manager.getLoginUser())) {
            manager.fail(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            manager.fail(callback, TIMManager.ERR_INVALID_PARAMETERS, "group id is empty");
            return;
        }
        // Any non-empty id is joined at once, whereas the SDK asks the server, which can refuse
        // unknown groups.
        synchronized (this) {
            joined.add(groupId);
        }
        manager.succeed(callback);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        synchronized (this) {
            joined.remove(groupId);
        }
        TIMManager.getInstance().succeed(callback);
    }

    synchronized boolean isMember(String groupId) {
        return joined.contains(groupId);
    }

    synchronized void leaveAll() {
        joined.clear();
    }
}
