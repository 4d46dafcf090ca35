package com.cyrolix.master.client.live.helper;

import com.cyrolix.master.client.live.log.LogTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

    /**
     * Handles the doCreateRoom result. On success it registers this client as anchor of the room,
     * using the push URL the chain started with.
     */
    public class MLVBLiveRoomImpl$6$1 implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MLVBLiveRoomImpl$6 this$0;

        MLVBLiveRoomImpl$6$1(MLVBLiveRoomImpl$6 outer) {
            this.this$0 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 241, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("doCreateRoom", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            MLVBLiveRoomImpl.access$000(this.this$0.room, this.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 242, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("doCreateRoom", "onSuccess", "", false);
            // The room ID comes from mCurrRoomID here, not from the val$roomID that was passed to
            // doCreateRoom.
            this.this$0.room.addAnchor(this.this$0.room.mCurrRoomID, this.this$0.val$pushUrl, new MLVBLiveRoomImpl$6$1$1(this));
        }
    }
