/*
 * Forwards upload callbacks to the page in the activity's WebView through the JavaScript functions
 * mySuccessVideo, myProgressVideo and myFailVideo. Each callback switches to the UI thread first
 * and sends nothing when the WebView is null. The caller-owned IntRef keeps the last percent sent
 * and is shared by every progress callback.
 */
package com.cyrolix.master.client.webview

import com.brabenor.wpt.lib.mediacenter.UploadListener
import com.brabenor.wpt.lib.mediacenter.UploadMedia
import kotlin.jvm.internal.Ref

class MediaUploadListener(
    private val activity: BaseWebViewActivity,
    private val progressRef: Ref.IntRef,
) : UploadListener {
    override fun onSuccess(list: MutableList<UploadMedia>) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                // Only the first item's remote file name is reported.
                val fileName = list[0].remoteFileName
                val webView = activity.webView
                webView?.loadUrl("javascript:mySuccessVideo('${escapeJs(fileName)}')")
            }

        })
    }

    override fun onProgress(index: Int, count: Int, attempt: Int, state: Int, progress: Double) {
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                // Multiplying by 100 and truncating turns 0.456 into 45, and a later 0.459 also
                // gives 45, so the page is told only once.
                val percent = (progress * 100).toInt()
                // 仅在百分比变化时通知页面
                if (percent != progressRef.element) {
                    val webView = activity.webView
                    webView?.loadUrl("javascript:myProgressVideo('$percent')")
                    progressRef.element = percent
                }
            }

        })
    }

    override fun onFail(message: String) {
        val msg = message
        activity.runOnUiThread(object : Runnable {
            override fun run() {
                val webView = activity.webView
                webView?.loadUrl("javascript:myFailVideo('" + escapeJs(msg) + "')")
            }

        })
    }

    // 转义后可安全放入单引号 JS 字符串
    private fun escapeJs(value: String?): String =
        value.toString().replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
}
