/*
 * Downloads an image from a URL into FileDirUtils.imageDir under a time-stamped .png name and
 * reports the result with toasts. saveImage passes a null message, so the default success text is
 * used, and saveImageWithMessage does the work. The request goes to OkHttpUtils with a
 * FileCallBack, and that callback's onError or onResponse reports the outcome. On success the
 * saved file is announced to the media scanner. Each method, the callbacks included, first hands
 * its arguments to PatchProxy and skips its own body when the result is marked supported.
 */
package com.cyrolix.master.client.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.ObjectUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brabenor.wpt.lib.widgets.ToastUtils;
import com.brabenor.wpt.util.FileDirUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

public class ImageSaver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void saveImage(final Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 1273, new Class[]{Context.class, String.class}, Void.TYPE);
        if (!proxy.isSupported) {
            saveImageWithMessage(context, str, null);
        }
    }

    public static void saveImageWithMessage(final Context context, String str, final String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, str2}, null, changeQuickRedirect, true, 1274, new Class[]{Context.class, String.class, String.class}, Void.TYPE);
        if (!proxy.isSupported) {
            try {
                // A null or empty URL stops here with a toast, before any request is built.
                if (ObjectUtils.isEmpty(str)) {
                    ToastUtils.show("图片地址为空");
                    return;
                }
                GetBuilder builder = OkHttpUtils.get();
                // The file name comes from the millisecond clock, e.g. wpt_save_img + 1234 + .png,
                // so saves started in different milliseconds never overwrite each other.
                builder.url(str);
                ((OkHttpRequestBuilder) builder).build().execute(new FileCallBack(FileDirUtils.imageDir, "wpt_save_img" + System.currentTimeMillis() + ".png") {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onError(okhttp3.Call call, Exception exc, int i) {
                        if (!PatchProxy.proxy(new Object[]{call, exc, new Integer(i)}, this, changeQuickRedirect, false, 1279, new Class[]{okhttp3.Call.class, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            ToastUtils.show("图片保存失败");
                        }
                    }

                    @Override
                    public void onResponse(File file, int i) {
                        if (!PatchProxy.proxy(new Object[]{file, new Integer(i)}, this, changeQuickRedirect, false, 1280, new Class[]{File.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            // A non-empty str2 replaces the default success toast; saveImage
                            // always passes null and so gets the default.
                            if (ObjectUtils.isNotEmpty(str2)) {
                                ToastUtils.show(str2);
                            } else {
                                ToastUtils.show("图片保存成功");
                            }
                            // The broadcast carries the saved file's Uri so the media scanner
                            // indexes it; it uses the context captured from the outer call, after
                            // the download has finished.
                            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        }
                    }
                });
            } catch (Exception e) {
                // Only exceptions thrown while building or starting the request are caught here,
                // and they are just printed; failures during the download arrive in onError
                // instead.
                e.printStackTrace();
            }
        }
    }
}
