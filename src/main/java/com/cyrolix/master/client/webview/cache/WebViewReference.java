/*
 * Wraps one pooled PreloadWebView with a referenced flag and a preloading flag. Preloading starts
 * true and stays true until WebViewPool sees the preload page reach full progress; toString
 * reports both flags for logging.
 */
package com.cyrolix.master.client.webview.cache;

public class WebViewReference {

    private PreloadWebView webView;

    private boolean referenced = false;

    private boolean preloading = true;

    public WebViewReference(PreloadWebView webView) {
        this.webView = webView;
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    @Override
    public String toString() {
        return "WebViewReference referenced:" + referenced + " preloading:" + preloading + " isH5JSPrepared:"+ webView.isH5JSPrepared() + " progress:" + webView.getProgress();
    }
}
