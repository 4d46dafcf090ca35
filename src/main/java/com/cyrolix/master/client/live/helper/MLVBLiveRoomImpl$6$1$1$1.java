package com.cyrolix.master.client.live.helper;

import com.cyrolix.master.client.live.log.LogTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

    /**
     * Last step of room creation. It handles the result of joining the IM group for mCurrRoomID.
     */
    public class MLVBLiveRoomImpl$6$1$1$1 implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MLVBLiveRoomImpl$6$1$1 this$2;

        MLVBLiveRoomImpl$6$1$1$1(MLVBLiveRoomImpl$6$1$1 outer) {
            this.this$2 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 245, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("jionIMGroup", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            // 10025: the group ID is already in use and owned by this user, so it can be used as is
            if (errCode == 10025) {
                // This runs the same steps as onSuccess in the same order: set the pusher flag,
                // start the heartbeat, set the main mixed stream, then report mCurrRoomID. Keep
                // both branches in step.
                this.this$2.this$1.this$0.room.mJoinPusher = true;
                this.this$2.this$1.this$0.room.mHeartBeatThread.startHeartbeat();
                this.this$2.this$1.this$0.room.mStreamMixturer.setMainVideoStream(this.this$2.this$1.this$0.val$pushUrl);
                MLVBLiveRoomImpl.access$000(this.this$2.this$1.this$0.room, this.this$2.this$1.this$0.val$callback, "onSuccess", new Object[]{this.this$2.this$1.this$0.room.mCurrRoomID});
                this.this$2.this$1.this$0.room.log("群组 ID 已被使用，并且操作者为群主，可以直接使用：code：" + errCode + " ，info：" + errInfo);
            } else {
                // Any other code fails room creation. The pusher flag, heartbeat and mixed stream
                // stay unset, even though pushing and addAnchor already succeeded.
                MLVBLiveRoomImpl.access$000(this.this$2.this$1.this$0.room, this.this$2.this$1.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
                this.this$2.this$1.this$0.room.log("加入群组失败（jionIMGroup error）：code：" + errCode + " ，info：" + errInfo);
            }

        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 246, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("jionIMGroup", "onSuccess", "", false);
            // State is set before the caller's onSuccess, so the callback sees a joined pusher
            // with the heartbeat running.
            this.this$2.this$1.this$0.room.mJoinPusher = true;
            this.this$2.this$1.this$0.room.mHeartBeatThread.startHeartbeat();
            this.this$2.this$1.this$0.room.mStreamMixturer.setMainVideoStream(this.this$2.this$1.this$0.val$pushUrl);
            MLVBLiveRoomImpl.access$000(this.this$2.this$1.this$0.room, this.this$2.this$1.this$0.val$callback, "onSuccess", new Object[]{this.this$2.this$1.this$0.room.mCurrRoomID});
        }
    }
