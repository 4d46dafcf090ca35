/*
 * A Tencent SDK WebView that acts as a plain WebView unless setPreloadable(true) is called. In
 * preload mode, loadPreloadUrl loads a placeholder page, and each later loadUrl either loads the
 * url directly or hands it to the callback's openPreloadedPage. The handoff happens at most once,
 * and only when the url passes TrustedUrlUtils, a callback is set, setH5JSPrepared has been called
 * and progress is 100. setPreloadable and setCallback must come before loadUrl for the handoff to
 * be possible. Some direct loads clear history and turn off back navigation for good.
 */
package com.cyrolix.master.client.webview.cache;

import android.annotation.SuppressLint;

import com.tencent.smtt.sdk.WebView;

import app.config.UrlConfig;

@SuppressLint("ViewConstructor")
public class PreloadWebView extends WebView {

    /**
     * Defaults to false; while false, each override defers to the base WebView and loadPreloadUrl
     * does nothing.
     */
    private boolean preloadable;

    public PreloadWebView(PreloadWebViewContextWrapper context) {
        super(context);
    }

    private WebViewCallback callback;

    private boolean h5JSPrepared = false;
    private boolean historyAvailable = true;
    /**
     * Set when the page is handed a url and never cleared, so every later loadUrl loads directly.
     */
    private boolean preloadPageJumpCalled = false;

    /**
     * Once this runs, historyAvailable stays false for the life of the view, so canGoBack returns
     * false and goBack does nothing even after new pages load.
     */
    private void resetHistory() {
        if (!preloadable) return;
        WebViewLogger.logError("PreloadWebView", "resetHistory");
        clearHistory();
        historyAvailable = false;
    }

    @Override
    public final boolean canGoBack() {
        if (!preloadable) return super.canGoBack();
        if (!historyAvailable) {
            return false;
        }
        return super.canGoBack();
    }

    public WebViewCallback getCallback() {
        return callback;
    }

    @Override
    public final void goBack() {
        if (!preloadable) {
            super.goBack();
            return;
        }
        if (historyAvailable) {
            super.goBack();
        }
    }

    public boolean isH5JSPrepared() {
        return h5JSPrepared;
    }

    public void loadPreloadUrl() {
        if (preloadable) {
            super.loadUrl(UrlConfig.placeholderUrl);
        }
    }

    public void setH5JSPrepared() {
        WebViewLogger.logError("PreloadWebView", "setH5JSPrepared:true progress:" + getProgress());
        h5JSPrepared = true;
    }

    @Override
    public void loadUrl(String url) {
        WebViewLogger.logError("PreloadWebView", "loadUrl:" + url);
        if (!preloadable) {
            WebViewLogger.logError("PreloadWebView", "preloadable == false 直接加载:" + url);
            super.loadUrl(url);
            return;
        }
        if (preloadPageJumpCalled) {
            WebViewLogger.logError("PreloadWebView", "preloadPageJumpCalled == true 直接加载:" + url);
            super.loadUrl(url);
            return;
        }
        if (!TrustedUrlUtils.isTrustedUrl(url)) {
            WebViewLogger.logError("PreloadWebView", "isPreloadUrl == false 直接加载:" + url);
            super.loadUrl(url);
            return;
        }
        if (callback == null) {
            WebViewLogger.logError("PreloadWebView", "callback == null 直接加载:" + url);
            super.loadUrl(url);
            return;
        }
        // The page script is not ready, so the view is reported released to the pool, loses its
        // history and loads the url itself.
        if(!h5JSPrepared) {
            WebViewLogger.logError("PreloadWebView", "h5JSPrepared == false 直接加载:" + url);
            WebViewPool.getInstance().onViewReleased();
            resetHistory();
            super.loadUrl(url);
            return;
        }

        WebViewPool.getInstance().resetClearCounter();

        // The script is ready but the page is still loading, for example at progress 80, so the
        // url loads directly and history is dropped.
        if (getProgress() < 100) {
            WebViewLogger.logError("PreloadWebView", "progress:" + getProgress() + " 直接加载 url:" + url);
            resetHistory();
            super.loadUrl(url);
            return;
        }
        // The preloaded page is ready: hand the url to the page instead of loading it again
        WebViewLogger.logError("PreloadWebView", "progress:" + getProgress() + " 调用预加载:" + url);
        // Set before the callback so that any loadUrl made during or after it takes the direct
        // path.
        preloadPageJumpCalled = true;
        callback.openPreloadedPage(url);
    }

    public void setCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public void setPreloadable(boolean preloadable) {
        this.preloadable = preloadable;
    }
}
