package com.cyrolix.master.client.live.helper;

import com.blankj.utilcode.util.LogUtils;
import com.cyrolix.master.client.live.manager.LiveLogManager;
import com.cyrolix.master.client.live.roomutil.http.HttpRequests;
import com.cyrolix.master.client.live.roomutil.http.HttpResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.log.LogHelper;

    /**
     * First step of joining as an anchor: fetch a push URL, start pushing, then addAnchor. Each
     * step reports failure to val$callback and stops the chain.
     */
    public class MLVBLiveRoomImpl$17 implements HttpRequests.OnResponseCallback<HttpResponse.PushUrl> {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MLVBLiveRoomImpl room;
        final IMLVBLiveRoomListener.JoinAnchorCallback val$callback;

        MLVBLiveRoomImpl$17(MLVBLiveRoomImpl room, IMLVBLiveRoomListener.JoinAnchorCallback callback) {
            this.room = room;
            this.val$callback = callback;
        }

        @Override
        public void onResponse(int retCode, String retMsg, HttpResponse.PushUrl data) {
            // When a Robust patch handles this method, isSupported is true and the body below is
            // skipped.
            if (PatchProxy.proxy(new Object[]{new Integer(retCode), retMsg, data}, this, changeQuickRedirect, false, 191, new Class[]{Integer.TYPE, String.class, HttpResponse.PushUrl.class}, Void.TYPE).isSupported) {
                return;
            }

            // All three conditions must hold. A null data or null pushURL is treated as a failed
            // request even when retCode is CODE_OK.
            if (retCode == HttpResponse.CODE_OK && data != null && data.pushURL != null) {
                // The URLs are stored before pushing starts, so they stay set even if
                // startPushStream later fails. accelerateURL is not checked and may be null.
                this.room.mSelfPushUrl = data.pushURL;
                this.room.mSelfAccelerateURL = data.accelerateURL;
                LogUtils.i("lianmai", "请求到推流地址，开始推流");
                LogHelper.writeLog("jb-lianmai", "DEBUG -> 请求到推流地址，开始推流 selfPushUrl:" + room.mSelfPushUrl);
                this.room.startPushStream(data.pushURL, 3, new MLVBLiveRoomImpl$17$1(this, data));
            } else {
                LogUtils.i("lianmai", "获取推流地址失败");
                LogHelper.writeLog("jb-lianmai", "ERROR -> [LiveRoom] 获取推流地址失败[" + retMsg + ":" + retCode + "]");
                // For example, retMsg "busy" with retCode 5 gives "[LiveRoom] 获取推流地址失败[busy:5]".
                MLVBLiveRoomImpl.access$000(this.room, this.val$callback, "onError", new Object[]{retCode, "[LiveRoom] 获取推流地址失败[" + retMsg + ":" + retCode + "]"});
                LiveLogManager.INSTANCE.logError("PUSH", "[LiveRoom] 获取推流地址失败：code：" + retCode + "，info：" + retMsg);
            }

        }
    }
