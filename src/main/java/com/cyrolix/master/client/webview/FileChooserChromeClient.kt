/*
 * Funnels both WebChromeClient file-picking entry points into one openChooser hook. The newer
 * onShowFileChooser passes the multi-file callback with a null single-file callback. The older
 * openFileChooser passes the single-file callback with a null multi-file one. The base openChooser
 * does nothing, so subclasses supply the picker.
 */
package com.cyrolix.master.client.webview

import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

/**
 * 处理 H5 文件选择的 WebChromeClient
 */
open class FileChooserChromeClient : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        val result = PatchProxy.proxy(arrayOf(webView, filePathCallback, fileChooserParams), this, changeQuickRedirect, false, 1580, arrayOf(WebView::class.java, ValueCallback::class.java, FileChooserParams::class.java), Boolean::class.javaPrimitiveType!!)
        if (result.isSupported) {
            return result.result as Boolean
        }
        try {
            val acceptType = fileChooserParams?.acceptTypes?.getOrNull(0)
            openChooser(null, filePathCallback, acceptType)
        } catch (e: Exception) {
            // Exceptions from openChooser are printed and swallowed, so they never reach the web
            // view.
            e.printStackTrace()
        }
        // Returning true tells the web view that the result will come through filePathCallback,
        // even when openChooser threw.
        return true
    }

    override fun openFileChooser(
        valueCallback: ValueCallback<Uri>,
        acceptType: String,
        capture: String?
    ) {
        if (PatchProxy.proxy(arrayOf(valueCallback, acceptType, capture), this, changeQuickRedirect, false, 1579, arrayOf(ValueCallback::class.java, String::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // The capture hint is not passed on.
            openChooser(valueCallback, null, acceptType)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 子类在此处理文件选择
     * @param uploadFileSingle 单文件回调
     * @param filePathCallback 多文件回调
     * @param acceptType 文件类型过滤
     */
    open fun openChooser(
        uploadFileSingle: ValueCallback<Uri>?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        acceptType: String?
    ) {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
