/*
 * Opens web addresses in the common WebView route, passing them as originalUrl, and openPage turns
 * relative paths into full ones.
 */
package com.cyrolix.master.client.utils

import android.app.Activity
import app.config.UrlConfig
import app.router.Router

object WebViewOpener {
    fun openUrl(activity: Activity, url: String?, newTask: Boolean = false) {
        // Null or non-http values are ignored silently, while https passes because it also starts
        // with "http".
        if (url != null && url.startsWith("http"))
            if (newTask) {
                Router.with(activity)
                        .withString("originalUrl", url)
                        .openNewTask("jzg://app/webview/common")
            } else {
                Router.with(activity)
                        .withString("originalUrl", url)
                        .open("jzg://app/webview/common")
            }
    }

    /**
     * A path such as "/news" becomes UrlConfig.baseUrl + "/news", and it always opens without a
     * new task.
     */
    fun openPage(activity: Activity, url: String) {
        openUrl(
                activity,
                if (url.startsWith("http")) url else UrlConfig.baseUrl + url,
        )
    }
}
