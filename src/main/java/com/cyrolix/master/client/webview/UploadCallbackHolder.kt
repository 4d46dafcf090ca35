/*
 * Keeps at most one pending single-file callback and one multi-file callback in a process-wide
 * object, so a picker result that arrives later can still reach the page. The setters store
 * callbacks, onFileChosen and onFilesChosen deliver a result and clear what they used, and
 * clearCallbacks drops both without notifying either.
 */
package com.cyrolix.master.client.webview

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.smtt.sdk.ValueCallback

/**
 * H5 文件上传回调管理器
 */
object UploadCallbackHolder {

    private var fileCallback: ValueCallback<Uri>? = null
    private var filesCallback: ValueCallback<Array<Uri>>? = null

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * True while either callback is still waiting for a result.
     */
    val hasCallback: Boolean
        get() = fileCallback != null || filesCallback != null

    fun setFileCallback(cb: ValueCallback<Uri>?) {
        fileCallback = cb
    }

    fun setFilesCallback(cb: ValueCallback<Array<Uri>>?) {
        filesCallback = cb
    }

    fun clearCallbacks() {
        fileCallback = null
        filesCallback = null
    }

    fun onFileChosen(uri: Uri?) {
        if (PatchProxy.proxy(arrayOf(uri), this, changeQuickRedirect, false, 1694, arrayOf(Uri::class.java), Void.TYPE).isSupported) {
            return
        }
        // A null uri means no file: both callbacks receive null and are cleared, so neither stays
        // pending.
        if (uri == null) {
            filesCallback?.onReceiveValue(null)
            filesCallback = null
            fileCallback?.onReceiveValue(null)
            fileCallback = null
            return
        }
        // The multi-file callback wins when both are set, and the uri is wrapped in a one-element
        // array. In that case fileCallback is left in place.
        if (filesCallback != null) {
            onFilesChosen(arrayOf(uri))
        } else if (fileCallback != null) {
            fileCallback?.onReceiveValue(uri)
            fileCallback = null
        }
    }

    fun onFilesChosen(uris: Array<Uri>) {
        if (PatchProxy.proxy(arrayOf(uris), this, changeQuickRedirect, false, 1695, arrayOf(Array<Uri>::class.java), Void.TYPE).isSupported) {
            return
        }
        val callback = filesCallback
        // Without a multi-file callback the uris are dropped, and fileCallback is never consulted
        // here.
        if (callback != null) {
            callback.onReceiveValue(uris)
            filesCallback = null
        }
    }

}
