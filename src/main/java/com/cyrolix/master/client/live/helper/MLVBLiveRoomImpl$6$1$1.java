package com.cyrolix.master.client.live.helper;

import com.cyrolix.master.client.live.log.LogTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

    /**
     * Handles the addAnchor result during room creation. On success it joins the IM group named by
     * mCurrRoomID.
     */
    public class MLVBLiveRoomImpl$6$1$1 implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MLVBLiveRoomImpl$6$1 this$1;

        MLVBLiveRoomImpl$6$1$1(MLVBLiveRoomImpl$6$1 outer) {
            this.this$1 = outer;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 243, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("addAnchor", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            // An addAnchor failure stops the chain before the IM group join, and the caller gets
            // the addAnchor error.
            MLVBLiveRoomImpl.access$000(this.this$1.this$0.room, this.this$1.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 244, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("addAnchor", "onSuccess", "", false);
            this.this$1.this$0.room.jionIMGroup(this.this$1.this$0.room.mCurrRoomID, new MLVBLiveRoomImpl$6$1$1$1(this));
        }
    }
