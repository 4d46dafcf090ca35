package com.cyrolix.master.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 *
 * @description 延迟重新启动应用的服务
 */
public class RestartService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String packageName;
    private Handler handler = new Handler();
    // 延迟1秒
    private static long delayMillis = 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, flags, startId}, this, changeQuickRedirect, false, 605, new Class[]{Intent.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The intent normally carries a "packageName" extra; a sticky restart delivers a null intent,
        // and then this app's own package is relaunched. An unknown package yields a null launch
        // intent, which then fails in startActivity.
        packageName = intent != null ? intent.getStringExtra("packageName") : getPackageName();
        // 在延迟时间后执行的操作
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 606, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(packageName);
                startActivity(launchIntent);
                // Stops the service only after the launch, so it ends whether or not the launch
                // succeeded only if startActivity returns normally.
                stopSelf();// 结束服务
            }
        }, delayMillis);

        return super.onStartCommand(intent, flags, startId);
    }
}
