/*
 * Writes WebView bridge messages to the Android error log only when DebugFlags.debug is set.
 */
package com.cyrolix.master.client.webview.cache;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.config.DebugFlags;

public class WebViewLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * msg becomes the log tag and msg1 the text; both are ignored while the flag is off.
     */
    public static void logError(String msg, String msg1) {
        if (PatchProxy.proxy(new Object[]{msg, msg1}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (DebugFlags.debug) {
            Log.e(msg, msg1);
        }
    }
}
