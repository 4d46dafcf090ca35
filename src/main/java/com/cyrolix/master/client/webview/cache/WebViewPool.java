/*
 * Keeps a process-wide pool of preloaded QbSdk web views so pages can open in an already warmed-up
 * view. initX5Core starts the X5 core and, once its view setup finishes, calls preload. preload
 * builds a configured PreloadWebView, records it in references as still preloading and loads its
 * preload page, and the page-finished callback clears that flag at full progress. setApplication
 * must run before preload, because view creation reads the stored application. Release counting in
 * onViewReleased sets a flag that makes the next preload clear the web cache.
 */
package com.cyrolix.master.client.webview.cache;

import android.app.Application;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import app.webview.WebViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WebViewPool {

    /**
     * Written once under the class lock in getInstance; volatile so other threads see the fully
     * constructed pool without taking the lock.
     */
    private static volatile WebViewPool instance;

    private Application application;

    private int referenceCount = 0;

    /**
     * Counts releases toward the next forced cache clear; it goes back to zero when onViewReleased
     * reaches two or when resetClearCounter is called.
     */
    private int clearCounter = 0;

    /**
     * Set by onViewReleased and consumed by the next preload, which resets it and clears that new
     * view's cache.
     */
    private boolean needClearCache = false;

    /**
     * Each preload appends one entry; the synchronized wrapper makes single calls such as add or
     * size atomic, but iterating it still needs external locking.
     */
    private List<WebViewReference> references = Collections.synchronizedList(new ArrayList<>());

    private WebViewPool() {
    }

    /**
     * Double-checked locking: the outer check keeps the common path lock-free, and the inner check
     * stops two racing threads from each creating a pool.
     */
    public static WebViewPool getInstance() {
        if (instance == null) {
            synchronized (WebViewPool.class) {
                if (instance == null) {
                    instance = new WebViewPool();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps the application in PreloadWebViewContextWrapper, applies cache, user-agent and cookie
     * settings through WebViewHelper, then installs the JS bridge. All of this finishes before
     * preload loads any URL.
     */
    private PreloadWebView createPreloadWebView(Application application, boolean isX5Core) {
        PreloadWebView webView = new PreloadWebView(new PreloadWebViewContextWrapper(application));
        webView.setPreloadable(isX5Core);
        WebViewHelper.applyCacheSettings(application, webView);
        WebViewHelper.applyUserAgent(application, webView);
        WebViewHelper.syncCookies(application, webView);
        injectJavascriptInterface(webView);
        return webView;
    }

    /**
     * Removing "wxx" first makes the call repeatable on the same view, so the name ends up bound
     * to a fresh WXXJavascriptInterface tied to that view.
     */
    public void injectJavascriptInterface(PreloadWebView webView) {
        //注入js接口
        webView.removeJavascriptInterface("wxx");
        WXXJavascriptInterface wxxInterface = new WXXJavascriptInterface();
        wxxInterface.setWebView(webView);
        webView.addJavascriptInterface(wxxInterface, "wxx");
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The TBS options and the permission to download over mobile data are set before
     * initX5Environment so they apply to this initialization.
     */
    public void initX5Core(Application application) {
        WebViewLogger.logError("WebViewPool", "开始加载X5内核");
        final long startTime = System.currentTimeMillis();
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                long timecost = System.currentTimeMillis() - startTime;
                // A view is preloaded in both branches: the log reports a fallback to the system
                // core when X5 fails, and preload(false) still runs.
                if (isX5) {
                    WebViewLogger.logError("WebViewPool", "X5内核加载成功 耗时:" + timecost + "ms");
                } else {
                    WebViewLogger.logError("WebViewPool", "X5内核加载失败,自动切换为系统内核 耗时:" + timecost + "ms");
                }
                WebViewPool.getInstance().preload(false);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(application, preInitCallback);
    }


    /**
     * synchronized so concurrent callers each add one fully set-up reference and read and reset
     * needClearCache without racing.
     */
    public synchronized void preload(boolean clearCache) {
        WebViewLogger.logError("WebViewPool", "开始预加载");
        final long startTime = System.currentTimeMillis();
        //创建新的PreloadWebView
        final PreloadWebView preloadWebView = createPreloadWebView(application, true);
        //清理缓存
        if (clearCache || needClearCache) {
            WebViewLogger.logError("WebViewPool", "webView clearCache");
            needClearCache = false;
            preloadWebView.clearCache(true);
        }
        //加入引用缓存
        final WebViewReference reference = new WebViewReference(preloadWebView);
        reference.setPreloading(true);
        references.add(reference);
        preloadWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(preloadWebView, newProgress);
                WebViewLogger.logError("WebViewPool", "onProgressChanged progress:" + newProgress);
            }
        });
        preloadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int progress = preloadWebView.getProgress();
                WebViewLogger.logError("WebViewPool", "onPageFinished progress:" + progress);
                // onPageFinished can fire more than once per load, so only full progress counts as
                // done. Detaching both clients afterwards stops these callbacks once the view is
                // ready.
                if (progress == 100) {
                    reference.setPreloading(false);
                    preloadWebView.setWebChromeClient(null);
                    preloadWebView.setWebViewClient(null);
                    long cost = System.currentTimeMillis() - startTime;
                    WebViewLogger.logError("WebViewPool", "预加载完成: time cost:" + cost + "ms" + " isH5JSPrepared:"+preloadWebView.isH5JSPrepared() + " referenceCount:"+referenceCount + " cache size:" + references.size() + " url:"+ url);
                }
            }
        });
        // Loading starts only after both clients are attached, so no progress or finish event is
        // missed.
        preloadWebView.loadPreloadUrl();
    }

    // every second release marks the cache to be cleared on the next preload
    void onViewReleased() {
        clearCounter++;
        if (clearCounter >= 2) {
            clearCounter = 0;
            needClearCache = true;
        }
    }

    void resetClearCounter() {
        clearCounter = 0;
    }
}
