/*
 * Sets up process-wide state in onCreate in a fixed order. First come the static instance, the
 * context holder, the stored huiduStatus and DebugFlags.debug, then BaseApplication's own
 * start-up, then the HTTP stacks, the patch reload, the refresh-header default and a background
 * observer. The static init* methods all reach the app through the static instance, so they only
 * work once onCreate has run. huiduStatus is held in memory and mirrored to the wpt_file_common
 * preferences file, which onCreate reads back on the next start.
 */
package com.cyrolix.master.client.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.blankj.utilcode.util.SPUtils;
import com.brabenor.wpt.lib.http.HttpHelper;
import com.brabenor.wpt.lib.http.RetrofitManager;
import com.brabenor.wpt.lib.httpx.service.ServiceCreator;
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout;
import com.cyrolix.master.client.utils.login.HeaderInterceptor;
import com.cyrolix.master.client.utils.login.HttpErrorHandler;
import com.cyrolix.master.client.utils.login.HttpErrorHandler2;
import com.cyrolix.master.client.utils.login.LoginRedirectHandler;
import com.cyrolix.master.client.utils.login.PathRewriteInterceptor;
import com.cyrolix.master.client.utils.login.SecretUriInterceptor;
import com.cyrolix.master.client.webview.cache.WebViewPool;
import com.brabenor.wpt.lib.base.app.BaseApplication;
import com.brabenor.wpt.util.AppBackgroundObserver;
import com.brabenor.wpt.util.ApplicationContextHolder;
import com.evrenor.im.ImConfig;
import com.evrenor.lib.hotfix.PatchManager;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import app.config.ConfigApplication;
import app.config.DebugFlags;
import app.config.UrlConfig;
import app.init.MainApplication;
import app.log.LogApplication;
import app.router.RouterApplication;
import net.landevex.ServerTimeInterceptor;
import okhttp3.Interceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's Application: registers the BaseApp modules and holds the SDK start-up that
 * AppInitializer runs once the user has agreed to the privacy terms.
 */
public class MyApp extends BaseApplication {

    /**
     * Set at the start of onCreate and never cleared. Until then getContext returns null and
     * getAppContext throws a NullPointerException.
     */
    private static MyApp instance;

    /** Gray-release level (0 normal, 1 to 3 gray), kept by ChangeEDlg under HUIDU_STATUS. */
    private int huiduStatus;

    public static MyApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        instance = this;
        ApplicationContextHolder.init(this);
        // Defaults to 0 when nothing was stored; otherwise it is the value setHuiduStatus last
        // wrote.
        huiduStatus = SPUtils.getInstance("wpt_file_common").getInt("HUIDU_STATUS", 0);
        // Android marks a debug build's application debuggable (README: the app.debuggable build switch).
        DebugFlags.debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Everything above is set before super.onCreate(), so code that runs inside it can already
        // use getInstance(), ApplicationContextHolder, DebugFlags.debug and huiduStatus.
        super.onCreate();
        initHttp();
        PatchManager.INSTANCE.reloadPatches();
        WPTRefreshLayout.initDefaultHeader();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppBackgroundObserver());
    }

    /**
     * Points the three HTTP stacks (Retrofit+Rx, coroutines, the DSL) at the configured API host,
     * with the app's request decoration and the handlers for a failed or expired login.
     */
    private void initHttp() {
        // One list, in this order, is shared by all three stacks. Arrays.asList makes it
        // fixed-size, so adding to it later throws UnsupportedOperationException.
        List<Interceptor> interceptors = Arrays.asList(new HeaderInterceptor(), new SecretUriInterceptor(),
                new PathRewriteInterceptor(), new ServerTimeInterceptor());
        // Empty and mutable, and the same instance goes to every stack.
        List<Interceptor> networkInterceptors = new ArrayList<>();
        RetrofitManager.INSTANCE.init(UrlConfig.apiUrl, interceptors, networkInterceptors, DebugFlags.debug);
        RetrofitManager.INSTANCE.setCommonErrorHandler(new LoginRedirectHandler());
        // Only ServiceCreator also gets taskCenterUrl as a second host.
        ServiceCreator.configure(UrlConfig.apiUrl, UrlConfig.taskCenterUrl, interceptors, networkInterceptors);
        ServiceCreator.Companion.setService(new HttpErrorHandler2(true));
        HttpHelper.initRetrofit(UrlConfig.apiUrl, interceptors, networkInterceptors);
        HttpHelper.setErrorListener(new HttpErrorHandler());
    }

    @Override
    public void registerModules() {
        registerModule(ConfigApplication.class);
        registerModule(LogApplication.class);
        registerModule(RouterApplication.class);
        registerModule(MainApplication.class);
    }

    public int getHuiduStatus() {
        return huiduStatus;
    }

    public void setHuiduStatus(int huiduStatus) {
        this.huiduStatus = huiduStatus;
        // The stored value is what onCreate restores on the next start.
        SPUtils.getInstance("wpt_file_common").put("HUIDU_STATUS", huiduStatus);
    }

    /** No analytics SDK is part of this build. */
    public static void initAnalytics() {
    }

    /** No crash-report SDK is part of this build. */
    public static void initBugly() {
    }

    public static void initImSdk() {
        // getContext() is the application object, so this needs onCreate to have run.
        TIMManager.getInstance().init(getContext(), new TIMSdkConfig(ImConfig.SDK_APP_ID));
    }

    public static void initXgPush() {
        XGPushManager.registerPush(getContext());
    }

    public static void initVideoPlayer() {
    }

    public static void initWebViewCache() {
        // Both calls read getInstance(), so they also need onCreate first. The pool gets the
        // application before initX5Core runs on it.
        WebViewPool.getInstance().setApplication(getInstance());
        WebViewPool.getInstance().initX5Core(getInstance());
    }
}
