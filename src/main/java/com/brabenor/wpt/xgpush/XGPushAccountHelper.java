/*
 * Static entry points that register this device with the XG push service: binding an account,
 * removing an account, and setting a tag set. Each method first offers the call to a Robust hot
 * patch. Otherwise it passes the request to XGPushManager with an anonymous XGIOperateCallback.
 * The callbacks only write to the TPush log, so callers get no result back, and success or failure
 * shows only in logcat. No state is kept between calls apart from the patch hook fields.
 */
package com.brabenor.wpt.xgpush;

import android.content.Context;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.brabenor.wpt.lib.base.app.BaseApp;

import java.util.Set;

public class XGPushAccountHelper extends BaseApp {
    /**
     * Robust patch hook for the static methods. While it is null, the PatchProxy guards report
     * unsupported and the normal bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void bindAccount(Context context, String account) {
        // If a loaded patch covers this method, it has already run with these arguments, so the
        // original body is skipped.
        if (PatchProxy.proxy(new Object[]{context, account}, null, changeQuickRedirect, true, 4764, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The account is logged before the request so that the later success or failure line can
        // be matched to it.
        Log.d("TPush", "account = " + account);
        XGPushManager.bindAccount(context, account, new XGIOperateCallback() {
            // Each anonymous callback carries its own hook field, so its methods can be patched
            // separately from the enclosing class.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object data, int flag) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(flag)}, this, changeQuickRedirect, false, 4770, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The token is read at callback time through the captured context, so the log
                // shows which device token the account is now tied to. The flag value is printed
                // under the error-code label.
                Log.d("TPush", "信鸽推送 绑定账号成功，：" + data + ", 直接拿token = " + XGPushConfig.getToken(context) + ", 错误码 = " + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(errCode), msg}, this, changeQuickRedirect, false, 4771, new Class[]{Object.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("TPush", "信鸽推送 绑定账号失败 ，错误码：" + errCode +",错误信息："+msg);
            }
        });

    }

    public static void unbindAccount(Context context, String account) {
        if (PatchProxy.proxy(new Object[]{context, account}, null, changeQuickRedirect, true, 4765, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the binding for the given account. Unlike bindAccount, this method does not log
        // the account itself.
        XGPushManager.delAccount(context, account, new XGIOperateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object data, int flag) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(flag)}, this, changeQuickRedirect, false, 4772, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("TPush", "信鸽推送 解除 绑定成功，：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(errCode), msg}, this, changeQuickRedirect, false, 4773, new Class[]{Object.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("TPush", "信鸽推送 解除 账号失败 ，错误码：" + errCode +",错误信息："+msg);
            }
        });
    }

    public static void setTags(Context context, Set<String> tagList) {
        if (PatchProxy.proxy(new Object[]{context, tagList}, null, changeQuickRedirect, true, 4766, new Class[]{Context.class, Set.class}, Void.TYPE).isSupported) {
            return;
        }
        // The operation name is "setTags:" plus the current time in milliseconds, so each call
        // gets its own label unless two calls fall in the same millisecond.
        XGPushManager.setTags(context, "setTags:" + System.currentTimeMillis(), tagList, new XGIOperateCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object data, int flag) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(flag)}, this, changeQuickRedirect, false, 4774, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("TPush", "信鸽推送 设置tag成功，：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                if (PatchProxy.proxy(new Object[]{data, new Integer(errCode), msg}, this, changeQuickRedirect, false, 4775, new Class[]{Object.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.d("TPush", "信鸽推送 设置tag失败 ，错误码：" + errCode +",错误信息："+msg);
            }
        });

    }
}
