package com.cyrolix.master.client.live.helper;

import com.blankj.utilcode.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.log.LogHelper;

    /**
     * Final step of joining as an anchor. It receives the addAnchor result after the push stream
     * has already started.
     */
    public class MLVBLiveRoomImpl$17$1$1 implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final com.cyrolix.master.client.live.helper.MLVBLiveRoomImpl$17$1 this$1;

        MLVBLiveRoomImpl$17$1$1(com.cyrolix.master.client.live.helper.MLVBLiveRoomImpl$17$1 outer) {
            this.this$1 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 194, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogUtils.i("lianmai", "addAnchor失败");
            LogHelper.writeLog("jb-lianmai", "ERROR -> addAnchor失败 code:" + errCode + " info:" + errInfo);
            // On failure mJoinPusher and the heartbeat are left untouched. The caller gets errCode
            // and errInfo unchanged.
            MLVBLiveRoomImpl.access$000(this.this$1.this$0.room, this.this$1.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 195, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogUtils.i("lianmai", "addAnchor成功");
            LogHelper.writeLog("jb-lianmai", "DEBUG -> addAnchor成功");
            // The pusher flag and heartbeat are set only after addAnchor succeeds. This happens
            // before the caller's onSuccess, so the callback already sees an active pusher.
            this.this$1.this$0.room.mJoinPusher = true;
            this.this$1.this$0.room.mHeartBeatThread.startHeartbeat();
            MLVBLiveRoomImpl.access$000(this.this$1.this$0.room, this.this$1.this$0.val$callback, "onSuccess", new Object[0]);
            // The pusher list is refreshed only after the caller has been told of success.
            this.this$1.this$0.room.notifyPusherChange();
        }
    }
