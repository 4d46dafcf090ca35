package com.cyrolix.master.client.live.helper;

import com.cyrolix.master.client.live.log.LogTracker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

    /**
     * Starts the room-creation chain once startPushStream reports back. The order is doCreateRoom,
     * then addAnchor, then the IM group join, and any failure goes to val$callback and stops the
     * chain.
     */
    public class MLVBLiveRoomImpl$6 implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final IMLVBLiveRoomListener.CreateRoomCallback val$callback;
        final String val$pushUrl;
        final MLVBLiveRoomImpl room;
        final String val$roomID;
        final String val$roomInfo;

        MLVBLiveRoomImpl$6(MLVBLiveRoomImpl room, IMLVBLiveRoomListener.CreateRoomCallback callback, String roomID, String roomInfo, String pushUrl) {
            this.room = room;
            this.val$callback = callback;
            this.val$roomID = roomID;
            this.val$roomInfo = roomInfo;
            this.val$pushUrl = pushUrl;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 239, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("startPushStream", "onError", "[errCode:" + errCode + "],[errInfo:" + errInfo + "]", false);
            MLVBLiveRoomImpl.access$000(this.room, this.val$callback, "onError", new Object[]{errCode, errInfo});
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 240, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            LogTracker.INSTANCE.logCallback("startPushStream", "onSuccess", "[mCurrRoomID:" + this.room.mCurrRoomID + "]", false);
            String mCurrRoomID = this.room.mCurrRoomID;
            // A non-empty mCurrRoomID means a room is already set, so creation is skipped. On this
            // path val$callback is never called.
            if (mCurrRoomID != null && mCurrRoomID.length() > 0) {
                return;
            }

            TXLivePusher mTXLivePusher = this.room.mTXLivePusher;
            // The GOP change applies only when a pusher exists. It edits the pusher's current
            // config and sets it back so the new value takes effect.
            if (mTXLivePusher != null) {
                TXLivePushConfig config = mTXLivePusher.getConfig();
                config.setVideoEncodeGop(2);
                this.room.mTXLivePusher.setConfig(config);
            }

            // mBackground is cleared before doCreateRoom runs.
            this.room.mBackground = false;
            this.room.doCreateRoom(this.val$roomID, this.val$roomInfo, new MLVBLiveRoomImpl$6$1(this));
        }
    }
