// Stand-in for com.tencent.imsdk.TIMGroupManager of the Tencent IM SDK (imsdk 5.1, v4 API). The real SDK runs
// in Android-only native code against Tencent's IM cloud, which cannot run here; these stand-ins
// form a small in-process IM (see TIMManager). Names and values follow the served 5.1.62 aar.
package com.tencent.imsdk;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Groups of the in-process IM: creating or joining one makes the logged-in user a member. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Set<String> groups = new HashSet<>();
    private final Set<String> joined = new HashSet<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    public static class CreateGroupParam {
        private String groupType;
        private String groupName;
        private String groupId;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public CreateGroupParam setGroupType(String groupType) {
            this.groupType = groupType;
            return this;
        }

        public CreateGroupParam setGroupName(String groupName) {
            this.groupName = groupName;
            return this;
        }

        public CreateGroupParam setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public String getGroupType() {
            return groupType;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGroupId() {
            return groupId;
        }
    }

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** Calls back with the new group's id (the requested one, or a generated "@TGS#..." id). */
    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (TextUtils.isEmpty(manager.getLoginUser())) {
            manager.fail(callback, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        String id;
        synchronized (this) {
            id = param != null && !TextUtils.isEmpty(param.getGroupId())
                    ? param.getGroupId() : "@TGS#" + nextId.getAndIncrement();
            if (groups.contains(id)) {
                manager.fail(callback, 10021, "group id " + id + " is in use");
                return;
            }
            groups.add(id);
            joined.add(id);
        }
        manager.succeed(callback, id);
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
        synchronized (this) {
            groups.add(groupId);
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

    public void deleteGroup(String groupId, TIMCallBack callback) {
        synchronized (this) {
            groups.remove(groupId);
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
