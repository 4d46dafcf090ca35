/*
 * Builds the activity's web view as a transparent PreloadWebView wired with the pool's JavaScript
 * interface, and routes the page's bridge events to helpers inherited from BaseWebViewActivity.
 * createWebView attaches webViewCallback to the new view. From then on, each page event arrives in
 * that object, which either forwards it to a helper such as setTopTitle, syncLoginCookie,
 * preloadPage or the upload handlers, or does nothing. initData syncs cookies with the view.
 * Nearly every method first asks PatchProxy whether a patch takes over, using the shared
 * changeQuickRedirect slot, and returns early when one does. findCachedView memoizes findViewById
 * lookups in a lazily created map.
 */
package com.cyrolix.master.client.webview

import android.graphics.Color
import android.util.Log
import android.view.View
import app.annotation.Label
import app.config.DebugFlags
import app.webview.WebViewHelper
import com.cyrolix.master.client.utils.LogoutHelper
import com.cyrolix.master.client.webview.cache.PreloadWebView
import com.cyrolix.master.client.webview.cache.PreloadWebViewContextWrapper
import com.cyrolix.master.client.webview.cache.WebViewCallback
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.cyrolix.master.client.webview.cache.WebViewPool
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.tencent.smtt.sdk.WebView
import java.util.HashMap

@Label("jzg://app/webview/common")
class CommonWebViewActivity : BaseWebViewActivity() {

    /**
     * Every non-empty override starts with the same PatchProxy guard. Inside this object `this` is
     * the callback, not the activity, so activity methods are reached through the enclosing
     * instance.
     */
    private val webViewCallback = object : WebViewCallback {
        override fun onPlayVideo(videoUrl: String?) {
            // When a patch is installed for this method, isSupported is true, so the return skips
            // the body and the patch's behaviour stands instead.
            if (PatchProxy.proxy(arrayOf(videoUrl), this, changeQuickRedirect, false, 1691, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            Log.e(className, "videoUrl:$videoUrl")
            playLocalVideo(videoUrl)
        }

        override fun onTitle(title: String?) {
            if (PatchProxy.proxy(arrayOf(title), this, changeQuickRedirect, false, 1693, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            setTopTitle(title)
        }

        override fun onPreviewImage(post: String?, post1: String?) {
            if (PatchProxy.proxy(arrayOf(post, post1), this, changeQuickRedirect, false, 1692, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            // post is logged as the current image and post1 as the image list, and both go to
            // previewImages in that order.
            Log.e(className, "curImage:$post  images:$post1")
            previewImages(post, post1)
        }

        override fun onLogin() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1681, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            syncLoginCookie()
        }

        override fun onLogout() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1684, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            // The activity is passed explicitly with this@CommonWebViewActivity, because a bare
            // `this` here would be the callback object.
            LogoutHelper.instance.logout(this@CommonWebViewActivity)
        }

        override fun openPreloadedPage(data: String?) {
            if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 1683, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // A null payload is ignored and nothing is preloaded.
            data?.let { preloadPage(it) }
        }

        override fun onPageChange() {
        }

        override fun onCloseBtn(data: String?) {
        }

        override fun onToWXAppContract(data: String?) {
        }

        override fun onCheckShare(data: String?) {
        }

        override fun onCheckShareScreen(data: String?) {
        }

        override fun onCheckBankInstall() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1685, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            notifyBankAppsInstalled()
        }

        override fun onDownloadImage(data: String?) {
            if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 1686, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // The payload goes to copyToClipboard unchanged.
            copyToClipboard(data)
        }

        override fun onJumpToAppStore() {
            if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1687, arrayOf(), Void.TYPE).isSupported) {
                return
            }
            openAppMarket()
        }

        override fun onShare(post: String?, post1: String?) {
        }

        override fun onOpenAddress() {
        }

        override fun onAboutView() {
        }

        override fun onStopRefresh(stopped: Boolean) {
            // The primitive boolean class is used so the signature matches the non-null Boolean
            // parameter.
            if (PatchProxy.proxy(arrayOf(stopped), this, changeQuickRedirect, false, 1688, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
                return
            }
            stopRefreshing(stopped)
        }

        override fun onScanQRCode() {
        }

        override fun onQRShare(post: String?) {
        }

        override fun onImageShare(post: String?, post1: String?) {
        }

        override fun onGetQRShareObj(post: String?, post1: String?) {
        }

        override fun onChooseAliPay(data: String?) {
        }

        override fun onChooseWXPay(post: String?, post1: String?, post2: String?, post3: String?, post4: String?, post5: String?) {
        }

        override fun onChooseQQPay(post: String?, post1: String?, post2: String?) {
        }

        override fun onBridgeJsCallBack(backByJS: String?) {
        }

        override fun onJumpNativeWithUrl(post: String?, post1: String?) {
        }

        override fun onUploadVideo(post: String?, post1: String?) {
            if (PatchProxy.proxy(arrayOf(post, post1), this, changeQuickRedirect, false, 1690, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            doOnWPTUploadVideo(post, post1)
        }

        override fun onUploadImgMulti(post: String?, post1: String?) {
            if (PatchProxy.proxy(arrayOf(post, post1), this, changeQuickRedirect, false, 1689, arrayOf(String::class.java, String::class.java), Void.TYPE).isSupported) {
                return
            }
            doOnWPTUploadImgMulti(post, post1)
        }

        override fun onBridgeJsCallNative(data: String?) {
            if (PatchProxy.proxy(arrayOf(data), this, changeQuickRedirect, false, 1682, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            // The raw payload is logged before any handling, including when it is null.
            WebViewLogger.logError("==========", "====>$data")
            data?.let {
                // runCatching discards any exception from doOnWPTBridgeJsCallNative without
                // logging it, so a malformed message from the page ends here instead of
                // propagating.
                runCatching {
                    doOnWPTBridgeJsCallNative(it)
                }
            }
        }
    }

    override fun createWebView(): WebView {
        // For a method with a return value, the patch's result is cast to WebView and returned in
        // place of building a new view.
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1677, arrayOf(), WebView::class.java)
        if (result.isSupported) {
            return result.result as WebView
        }
        val preloadContext = PreloadWebViewContextWrapper(this)
        val target = PreloadWebView(preloadContext).apply {
            // Both a transparent colour and a zero alpha on the background drawable make the view
            // show what lies behind it until content draws.
            setBackgroundColor(Color.TRANSPARENT)
            background.alpha = 0
        }
        // The pool's JavaScript interface is registered on this fresh view, so page scripts can
        // reach native code the same way they do in pooled views.
        WebViewPool.getInstance().injectJavascriptInterface(target)
        target.callback = webViewCallback
        // x5WebViewExtension can be null, and the safe call then skips the scrollbar setting.
        target.x5WebViewExtension?.setScrollBarFadingEnabled(false)
        // This call is static, so the DebugFlags.debug setting applies to web content debugging
        // process-wide, not only to this view.
        WebView.setWebContentsDebuggingEnabled(DebugFlags.debug)
        return target
    }

    override fun initData() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 1678, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        WebViewHelper.syncCookies(this, webView)
    }

    companion object {
        /**
         * JvmField exposes the slot as a plain static field, which is how PatchProxy reads it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The map stays null until the first findCachedView call.
     */
    private var viewCache: HashMap<Int?, View?>? = null

    fun findCachedView(id: Int): View? {
        val result = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, 1679, arrayOf(Int::class.javaPrimitiveType!!), View::class.java)
        if (result.isSupported) {
            return result.result as View?
        }
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        // A stored null counts as a miss. For example, an id with no view stores null and is
        // looked up with findViewById again on every call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
