package com.cyrolix.master.client.live.helper;

import com.blankj.utilcode.util.LogUtils;
import com.cyrolix.master.client.live.manager.LiveLogManager;
import com.cyrolix.master.client.live.roomutil.http.HttpResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.log.LogHelper;

    /**
     * Handles the startPushStream result while joining as an anchor. On success it registers this
     * client as an anchor of mCurrRoomID with the push URL from the server response.
     */
    public class MLVBLiveRoomImpl$17$1 implements MLVBLiveRoomImpl.StandardCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        final com.cyrolix.master.client.live.helper.MLVBLiveRoomImpl$17 this$0;
        final HttpResponse.PushUrl val$data;

        MLVBLiveRoomImpl$17$1(com.cyrolix.master.client.live.helper.MLVBLiveRoomImpl$17 outer, HttpResponse.PushUrl data) {
            this.this$0 = outer;
            this.val$data = data;
        }

        @Override
        public void onError(int errCode, String errInfo) {
            if (PatchProxy.proxy(new Object[]{new Integer(errCode), errInfo}, this, changeQuickRedirect, false, 192, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                return;
            }

            LogUtils.i("lianmai", "推流失败，code:" + errCode + "   " + errInfo);
            LogHelper.writeLog("jb-lianmai", "ERROR -> 推流失败，code:" + errCode + "   " + errInfo);
            // A push failure ends the chain here. addAnchor is never called, and the error goes
            // both to the caller and to LiveLogManager.
            MLVBLiveRoomImpl.access$000(this.this$0.room, this.this$0.val$callback, "onError", new Object[]{errCode, errInfo});
            LiveLogManager.INSTANCE.logError("PUSH", "推流失败，code:" + errCode + ",info:" + errInfo);
        }

        @Override
        public void onSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // mBackground is cleared once pushing succeeds, before addAnchor is sent.
            this.this$0.room.mBackground = false;
            LogUtils.i("lianmai", "推流成功，开始addAnchor");
            LogHelper.writeLog("jb-lianmai", "DEBUG -> 推流成功，开始addAnchor");
            LiveLogManager.INSTANCE.logSuccess("PUSH", "DEBUG -> 推流成功，开始addAnchor");
            MLVBLiveRoomImpl room = this.this$0.room;
            // val$data.pushURL was already checked non-null before startPushStream was called.
            room.addAnchor(room.mCurrRoomID, this.val$data.pushURL, new MLVBLiveRoomImpl$17$1$1(this));
        }
    }
