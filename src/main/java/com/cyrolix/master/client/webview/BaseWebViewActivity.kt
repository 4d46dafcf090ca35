/*
 * Hosts a WebView page that native code drives and that talks back to its H5 JavaScript. onCreate
 * builds the layout, asks the subclass for a WebView, wires its chrome and page clients, the
 * pull-to-refresh layout and a login-cookie observer, then loads the "originalUrl" intent extra.
 * Bridge calls come in through doOnWPTBridgeJsCallNative and the public doOnWPT* and helper
 * methods. These start pickers, uploads, previews or routed screens. Results go back to the page
 * by loading "javascript:" URLs that call functions such as wptBridgeNativeCallBack or
 * wptBridgeNativeCallJs. The webView and loadingDialog fields are shared by every upload path, and
 * onDestroy sets webView to null so that late callbacks do nothing.
 */
package com.cyrolix.master.client.webview

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ObjectUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.base.MyApp
import com.cyrolix.master.client.bean.SkyLakeImage
import com.cyrolix.master.client.bean.SkyLakeImageList
import com.cyrolix.master.client.bean.VideoUploadCallJsModel
import com.cyrolix.master.client.utils.ImageSaver
import com.cyrolix.master.client.utils.LogoutHelper
import com.cyrolix.master.client.utils.PermissionHelper
import com.cyrolix.master.client.viewmodel.LoginViewModel
import com.cyrolix.master.client.webview.bridge.JsCallResponseObject
import com.cyrolix.master.client.webview.bridge.NativeCallRequestObject
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.cyrolix.master.client.widgets.zoomviewpager.MediaPagerNewActivity
import com.cyrolix.master.client.widgets.zoomviewpager.VpZoomActivity
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.brabenor.wpt.lib.mediacenter.MediaUploader
import com.brabenor.wpt.lib.mediacenter.UploadConfig
import com.brabenor.wpt.lib.mediacenter.UploadListener
import com.brabenor.wpt.lib.mediacenter.UploadMedia
import com.brabenor.wpt.lib.uikit.dialog.LoadingDialog
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout
import com.brabenor.wpt.messenger.Messenger
import com.brabenor.wpt.util.CommonUtils
import com.brabenor.wpt.util.json.GsonUtil
import com.brabenor.wpt.videoplayer.LocalVideoNewActivity
import app.router.ActivityResultListener
import app.router.Router
import app.upload.UploadManager
import app.session.SessionManager as JZGUserInfoManager
import app.webview.WebViewConfig
import app.webview.WebViewHelper
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import me.iwf.photopicker.PhotoPicker
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Subclasses supply the WebView through createWebView and the page-specific setup through
 * initData; the base class owns the layout, the navigation bar and all bridge handling.
 */
abstract class BaseWebViewActivity : BaseActivity() {

    companion object {
        /**
         * Request code passed to Router.openForResult for the live-authentication screen; the
         * result listener ignores results that do not carry this code.
         */
        private const val CAMERA_AUDIO_REQUEST_CODE = 1001
    }

    /**
     * Null until createWebView runs in onCreate and again after onDestroy, so every use goes
     * through a safe call and becomes a no-op once the page is torn down.
     */
    var webView: WebView? = null
        private set

    // 1 marks a failed page load; tapping the WebView then retries
    private var pageErrorState = 0
    /**
     * URL read from the "originalUrl" intent extra and loaded once when the activity is created.
     */
    private var originalUrl: String? = null
    /**
     * One of the two conditions for fullscreen mode; the preload switch in WebViewConfig is the
     * other.
     */
    private var canUseWebConfig = false
    /**
     * Obtained in onCreate; uploadImagesToSkyLake shows a toast and stops if it is still null.
     */
    private var mediaUploader: MediaUploader? = null
    /**
     * Created lazily by the SkyLake and media-center uploads and reused, so one dialog shows
     * progress for whichever upload is running.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Scoped to this activity; its checkCookieResult drives either a data refresh or a logout in
     * initEvent.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * Called once in onCreate before any listener is attached; returning null leaves the page
     * without a WebView and turns every WebView call into a no-op.
     */
    abstract fun createWebView(): WebView?
    abstract fun initData()

    /**
     * Prepares window styling for fullscreen or regular modes.
     */
    private fun setupWindowStyle() {
        // The window can be absent before attachment, in which case no styling is applied.
        val window = window ?: return
        if (isFullscreenMode()) {
            val decorView = window.decorView
            val uiOptions = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            decorView.systemUiVisibility = uiOptions
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        }
        // Applied in both modes, after the fullscreen flags have been set.
        window.setFormat(PixelFormat.TRANSLUCENT)
        // The flag change is wrapped so that a failure here only prints a stack trace and does not
        // stop onCreate.
        try {
            window.setFlags(0x01000000,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fullscreen mode needs both the global H5 preload switch and this activity's canUseWebConfig
     * flag to be true; it decides the window styling, the WebView settings and whether
     * pull-to-refresh stays enabled.
     */
    fun isFullscreenMode(): Boolean {
        val config = WebViewConfig.getInstance()
        return config.isH5PreloadEnabled() && canUseWebConfig
    }

    /**
     * Order matters here: the layout must exist before findViewById, the WebView must exist before
     * initEvent attaches clients to it, and the first URL loads only after those clients are in
     * place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_web_view)
        originalUrl = intent.getStringExtra("originalUrl")
        mediaUploader = MediaUploader.getInstance(this)
        setupWindowStyle()
        // The new WebView is placed inside the refresh layout; -1 is passed for both of the size
        // arguments.
        webView = createWebView()
        if (webView != null) {
            findViewById<WPTRefreshLayout>(R.id.refreshLayout).setRefreshContent(webView!!, -1, -1)
        }
        // initEvent also calls the subclass initData, so subclass data is set up before the first
        // page load.
        initEvent()
        // Loads originalUrl as given; if the extra was missing, null is passed to loadUrl.
        loadOriginalUrl()
    }

    /**
     * Pickers and the upload manager are released first, then the WebView is stopped, cleared and
     * destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        VideoPicker.release()
        PhotoPickerHelper.release()
        UploadManager.getInstance().release()
        // JavaScript is turned off before destroy, so a late script cannot run during teardown.
        webView?.apply {
            stopLoading()
            settings?.javaScriptEnabled = false
            clearHistory()
            clearView()
            removeAllViews()
            destroy()
        }
        // Clearing the field makes pending upload callbacks that call webView?.loadUrl skip the
        // page.
        webView = null
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        handleBack()
    }

    /**
     * Goes back in the WebView history, or closes the page when there is none.
     */
    private fun handleBack() {
        // After going back, the close button is updated, because the history it depends on has
        // changed.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            updateCloseVisibility()
        } else {
            closePage()
        }
    }

    /**
     * Wires the bar buttons, refresh, retry on error, the WebView clients, the Messenger reload
     * and the login-cookie result; initData runs in the middle of this, after the user agent is
     * reset.
     */
    private fun initEvent() {
        findViewById<LinearLayout>(R.id.llTopBack).setOnClickListener {
            handleBack()
        }
        findViewById<TextView>(R.id.tvTopClose).setOnClickListener {
            closePage()
        }

        findViewById<WPTRefreshLayout>(R.id.refreshLayout).apply {
            setEnableLoadMore(false)
            setOnRefreshListener { reloadWebView() }
        }

        // A tap on the WebView reloads only after a load error has set pageErrorState to 1, and
        // resets it to 0 first, so one tap gives one retry.
        webView?.setOnClickListener {
            if (pageErrorState == 1) {
                pageErrorState = 0
                reloadWebView()
            }
        }

        // Apply WebView settings based on mode
        if (isFullscreenMode()) {
            // Fullscreen mode: disable pull-to-refresh
            findViewById<ViewGroup>(R.id.refreshLayout).apply { isEnabled = false }
            WebViewHelper.applyCacheSettings(this, webView)
        } else {
            WebViewHelper.applyDefaultSettings(this, webView)
        }

        // File inputs in the page open the native pickers; the chosen file goes to uploadJsImage
        // for images or uploadVideo for videos.
        webView?.webChromeClient = object : FileChooserChromeClient() {
            override fun openChooser(
                fileCallback: ValueCallback<Uri>?,
                filesCallback: ValueCallback<Array<Uri>>?,
                acceptType: String?
            ) {
                super.openChooser(fileCallback, filesCallback, acceptType)
                // The callbacks are stored before a picker opens, so the chosen file can be handed
                // back to the page later.
                UploadCallbackHolder.setFileCallback(fileCallback)
                UploadCallbackHolder.setFilesCallback(filesCallback)
                // Only "image" and "video" open a picker; any other accept type, including null,
                // opens nothing after the callbacks are stored.
                when (acceptType) {
                    "image" -> PhotoPickerHelper.showPickerDialog(this@BaseWebViewActivity) { path: String -> uploadJsImage(path) }
                    "video" -> VideoPicker.showChooser(this@BaseWebViewActivity) { path: String -> uploadVideo(path) }
                }
            }

            // The progress bar hides at 100; for any lower value it becomes visible again and
            // shows that value, so a new load redisplays it.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                Log.e("BaseWebChromeClient", "==progress==>$newProgress")
                if (newProgress == 100) {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                } else {
                    findViewById<ProgressBar>(R.id.progressBar).apply {
                        if (visibility == View.GONE) visibility = View.VISIBLE
                        progress = newProgress
                    }
                }
            }
        }

        // Handles page completion, SSL and load errors, and link routing.
        webView?.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Ends any pull-to-refresh, updates the title and rechecks the close button.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                findViewById<WPTRefreshLayout>(R.id.refreshLayout).finishRefresh()
                // Falls back to a fixed default title when the page has none.
                findViewById<TextView>(R.id.tvTopTitle).text =
                    if (TextUtils.isEmpty(view?.title)) "鉴真阁" else view?.title
                // The close button is checked 200 ms after the page finishes loading, using
                // canGoBack.
                view?.postDelayed({ updateCloseVisibility() }, 200)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Cancelling the handler stops any load that has an SSL error; such pages are
                // never shown.
                handler?.cancel()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                pageErrorState = 1
            }

            // This overload reduces the request and error to the older signature, so both paths
            // set pageErrorState to 1. Missing values become 0 or null.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                onReceivedError(view, error?.errorCode ?: 0, error?.description?.toString(), request?.url?.toString())
            }

            // Returns true in every case, so the WebView never handles navigation by itself.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                Log.e(className, "==url==>$url")
                return when {
                    // mailto:, geo: and tel: links go to another app through ACTION_VIEW, and the
                    // page stays where it is.
                    url?.startsWith("mailto:") == true || url?.startsWith("geo:") == true || url?.startsWith("tel:") == true -> {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        true
                    }
                    else -> {
                        // All other URLs, http and https included, load in the same WebView.
                        view?.loadUrl(url)
                        true
                    }
                }
            }
        }

        // A Messenger message with id 20001 reloads the page while this activity is alive.
        Messenger.instance.observe(this, Lifecycle.Event.ON_ANY, 20001) {
            WebViewLogger.logError("Messenger", "20001")
            reloadWebView()
        }
        // The user agent is reset before initData, so a subclass that changes it in initData does
        // so after the reset.
        WebViewHelper.resetUserAgent(webView)
        initData()

        // Results come from syncLoginCookie. A success with isMatch == 1 reruns initData and
        // reloads the page.
        loginViewModel.checkCookieResult.observe(this) {
            if (it != null && it.isSuccess && it.data?.isMatch == 1) {
                initData()
                reloadWebView()
            } else {
                // Any other outcome, including a null result or data, shows the server's reason
                // (possibly null) and logs the user out.
                val ret = it?.data
                val reason = ret?.reason
                ToastUtils.showMessage(reason)
                LogoutHelper.instance.logout(this)
            }
        }
    }

    /**
     * Sends the stored login cookie to the view model; the outcome arrives through the
     * checkCookieResult observer set up in initEvent.
     */
    fun syncLoginCookie() {
        val cookie = JZGUserInfoManager.getInstance().loginCookie
        loginViewModel.checkCookie(cookie)
    }

    /**
     * The close button shows only when there is WebView history to go back through. On the first
     * page it is hidden, because back already closes the page there.
     */
    private fun updateCloseVisibility() {
        findViewById<TextView>(R.id.tvTopClose).visibility =
            if (webView == null || !(webView!!.canGoBack())) View.GONE else View.VISIBLE
    }

    /**
     * Called once from onCreate; later loads come from reloads, the page's own navigation or the
     * bridge.
     */
    private fun loadOriginalUrl() {
        webView?.loadUrl(originalUrl)
    }

    /**
     * Used by pull-to-refresh, the retry tap, Messenger message 20001 and a matching login cookie.
     */
    private fun reloadWebView() {
        webView?.reload()
    }

    private fun closePage() {
        finish()
    }

    /**
     * 选择图片后上传到 SkyLake
     */
    fun selectImagesForSkyLake(params: JSONObject?, eventId: String) {
        // With null params nothing happens and the page gets no callback.
        if (params != null) {
            try {
                val businessName = params.optString("businessName")
                val sceneName = params.optString("sceneName")
                // Falls back to 9 photos when "count" is missing or not a number.
                val count = params.optInt("count", 9)
                // The picker result is read from the "SELECTED_PHOTOS" string list; a cancelled
                // pick or an empty selection uploads nothing and sends no reply to the page.
                PhotoPicker.builder()
                    .setPhotoCount(count)
                    .setShowCamera(true)
                    .setShowGif(false)
                    .setPreviewEnabled(true)
                    .startAndCallBack(this) { requestCode, resultCode, data ->
                        if (resultCode == RESULT_OK) {
                            val paths: MutableList<String> = ArrayList()
                            try {
                                val selected = data.getStringArrayListExtra("SELECTED_PHOTOS")
                                if (selected != null) {
                                    paths.addAll(selected)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (paths.size > 0) {
                                uploadImagesToSkyLake(eventId, businessName, sceneName, paths)
                            }
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 上传多张图片到 SkyLake
     */
    private fun uploadImagesToSkyLake(eventId: String, businessName: String, sceneName: String, paths: List<String>) {
        // 确保初始化
        if (mediaUploader == null) {
            // Without an uploader the page gets no reply for this eventId, only a native toast.
            ToastUtils.showMessage("图片上传初始化失败")
            return
        }

        // 准备 loading
        if (loadingDialog == null) loadingDialog = LoadingDialog(this)
        // An old dialog is dismissed here; it shows again on the first progress callback.
        if (loadingDialog?.isShowing() == true) loadingDialog?.dismiss()

        // All selected paths go into one upload job, tagged as images with the page's business and
        // scene names.
        val uploadConfig = UploadConfig.UploadConfigBuilder()
            .setBusinessName(businessName)
            .setSceneName(sceneName)
            .setMediaType("image")
            .setFiles(paths)
            .apply { setHighQuality(true) }
            .build()

        // Listener calls are posted to the main looper before they touch the WebView or the
        // dialog.
        mediaUploader?.startUpload(uploadConfig, object : UploadListener {
            // Each uploaded item becomes a SkyLakeImage from its remote file name and path, with
            // remoteUrl stored as pipelineResult; the list is sent back under the caller's eventId
            // with code 0 and "success".
            override fun onSuccess(mediaList: MutableList<UploadMedia>) {
                val skyLakeImage: ArrayList<SkyLakeImage> = ArrayList<SkyLakeImage>()
                for (media in mediaList) {
                    val skyLakeImageInfo = SkyLakeImage(media.remoteFileName, media.remotePath)
                    skyLakeImageInfo.pipelineResult = media.remoteUrl
                    skyLakeImage.add(skyLakeImageInfo)
                }
                val skyLakeImageList = SkyLakeImageList()
                skyLakeImageList.imageInfo = skyLakeImage

                val callResult = JsCallResponseObject<SkyLakeImageList>()
                callResult.setEventId(eventId)
                callResult.`object` = JsCallResponseObject.Result(0, "success", skyLakeImageList)
                // The Gson JSON is placed directly as the argument of wptBridgeNativeCallBack.
                val result = "javascript:wptBridgeNativeCallBack(" + GsonUtil.gsonToString(callResult) + ")"
                Log.e("uploadImageToSkyLake", result)
                Handler(Looper.getMainLooper()).post {
                    webView?.loadUrl(result)
                    loadingDialog?.dismiss()
                }
            }

            override fun onProgress(index: Int, total: Int, width: Int, height: Int, value: Double) {
                Handler(Looper.getMainLooper()).post {
                    // index is zero-based, so index 0 of total 3 shows "上传1/3".
                    val dlg = loadingDialog ?: return@post
                    if (!dlg.isShowing()) dlg.show()
                    dlg.setLoadingText("上传${index + 1}/$total")
                }
            }

            // On failure the error text is shown natively, and the page gets no callback for its
            // eventId.
            override fun onFail(error: String) {
                Handler(Looper.getMainLooper()).post {
                    loadingDialog?.dismiss()
                    ToastUtils.showMessage(error)
                }
            }
        })
    }

    /**
     * 把图片结果回传给 H5
     */
    fun uploadJsImage(url: String) {
        // The path or URL is placed inside single quotes in the script, so it is passed to
        // mySuccessMultiImg as it stands.
        webView?.loadUrl("javascript:mySuccessMultiImg('$url')")
    }

    /**
     * Uploads with fixed business and scene names. It sends nothing back to the page when it
     * finishes, only dismissing the dialog or showing the error.
     */
    fun uploadVideo(videoPath: String) {
        // Last percentage shown; starting at -1 lets the first callback, even at 0%, through.
        var uploadProgress = -1
        VideoPicker.uploadVideo(videoPath, "jzg", "shipin", object : UploadListener {
            override fun onSuccess(mediaList: MutableList<UploadMedia>) {
                runOnUiThread {
                    loadingDialog?.dismiss()
                }
            }

            override fun onProgress(index: Int, total: Int, width: Int, height: Int, value: Double) {
                // value is a fraction, so 0.456 becomes 45. Repeats of the same whole percent are
                // skipped, so the dialog only changes when the number changes.
                val current = (value * 100).toInt()
                if (current == uploadProgress) return
                uploadProgress = current
                Handler(Looper.getMainLooper()).post {
                    // This path never creates the dialog, so progress shows only if another upload
                    // created one earlier.
                    val dlg = loadingDialog ?: return@post
                    if (!dlg.isShowing()) dlg.show()
                    dlg.setLoadingText("正在上传$current%")
                }
            }

            override fun onFail(error: String) {
                runOnUiThread {
                    loadingDialog?.dismiss()
                    ToastUtils.showMessage(error)
                }
            }
        })
    }

    /**
     * 打开应用市场
     */
    fun openAppMarket() {
        // Opens this app's own listing through a market: URI.
        val uri = Uri.parse("market://details?id=com.cyrolix.master.client")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The flags start the market without a history entry, as a separate document and task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showMessage("没有找到应用市场")
        }
    }

    /**
     * 验证相机 / 录音权限
     *
     * @param callback Function()
     */
    fun requestCameraAndAudioPermission(callback: () -> Unit) {
        val permissions = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )
        // The callback runs whether the permissions are granted or denied, so the caller continues
        // either way.
        AndPermission.with(activity)
            .runtime()
            .permission(permissions)
            .onDenied { callback() }
            .onGranted { callback() }
            .start()
    }

    /**
     * 播放视频
     *
     * @param videoUrl
     */
    @SuppressLint("MissingPermission")
    fun playLocalVideo(videoUrl: String?) {
        // Runs on the UI thread, so bridge threads can call it. With an empty URL or no network it
        // does nothing and gives no feedback.
        runOnUiThread {
            if (videoUrl.isNullOrEmpty()) {
                return@runOnUiThread
            }
            if (!NetworkUtils.isConnected()) {
                return@runOnUiThread
            }
            // Playback still starts on mobile data, after a warning toast.
            if (!NetworkUtils.isWifiConnected()) {
                ToastUtils.showMessage("当前非WIFI播放，注意流量消耗")
            }
            LocalVideoNewActivity.jump2(this, videoUrl)
        }
    }

    /**
     * 通知 H5 跳转预加载页面
     */
    fun preloadPage(url: String) {
        // The payload sent to the page holds "url" and, when the session has one, "userinfoUri".
        val params: MutableMap<String, String> = HashMap()
        try {
            // Decoding the bytes of the string as UTF-8 gives the same text back, so str equals
            // url.
            val str = String(url.toByteArray(), StandardCharsets.UTF_8)
            val userInfoUri = JZGUserInfoManager.getInstance().uri
            // The form encoding turns "a b/c" into "a+b%2Fc".
            val encode = URLEncoder.encode(str, "UTF-8")
            params["url"] = encode
            // An empty session URI leaves the key out rather than sending an empty value.
            if (!TextUtils.isEmpty(userInfoUri)) params["userinfoUri"] = userInfoUri
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        val result: NativeCallRequestObject<MutableMap<String, String>> = NativeCallRequestObject<MutableMap<String, String>>()
        result.setName("preloadPageJump")
        result.setParams(params)
        // Sent as a preloadPageJump request through wptBridgeNativeCallJs, on the UI thread.
        val callJsFunc = "javascript:wptBridgeNativeCallJs(" + GsonUtil.gsonToString(result) + ")"
        runOnUiThread {
            webView?.loadUrl(callJsFunc)
        }
    }

    /**
     * stopFlag 是否停止刷新
     *
     * @param stopFlag
     */
    fun stopRefreshing(stopFlag: Boolean) {
        // true turns pull-to-refresh off and false turns it back on; the value is the inverse of
        // setEnableRefresh.
        Log.e("doOnStopRefresh", stopFlag.toString())
        runOnUiThread {
            val refreshLayout: WPTRefreshLayout? = findViewById<WPTRefreshLayout>(R.id.refreshLayout)
            if (refreshLayout != null) {
                // The null check covers a layout without the refresh view.
                refreshLayout.setEnableRefresh(!stopFlag)
            }
        }
    }

    /**
     * 设置标题栏名称
     *
     * @param title
     */
    fun setTopTitle(title: String?) {
        // Uses the same fallback title as onPageFinished when the given title is empty.
        findViewById<TextView>(R.id.tvTopTitle).text = if (TextUtils.isEmpty(title)) "鉴真阁" else title
    }

    /**
     * 分发Js函数调用
     *
     * @param json
     */
    fun doOnWPTBridgeJsCallNative(json: String) {
        // The payload must be valid JSON, since the JSONObject constructor throws on anything
        // else; missing fields read as empty strings or a null params object.
        val tmpJson = JSONObject(json)
        val name = tmpJson.optString("name")
        val eventId = tmpJson.optString("eventId")
        val version = tmpJson.optString("version")
        val global = tmpJson.optString("global")
        val params = tmpJson.optJSONObject("params")
        // Names not listed below are ignored.
        when (name) {
            "uploadVideo" -> {
                // Reads business and scene names with empty defaults when params or a field is
                // missing.
                var businessName: String = params?.optString("businessName").orEmpty()
                var sceneName: String = params?.optString("sceneName").orEmpty()
                // An empty business name replaces both names, even if a scene name was given.
                if (ObjectUtils.isEmpty(businessName)) {
                    businessName = "jzg"
                    sceneName = "shipin"
                }

                // The eventId is captured, so the upload reply goes back through
                // wptBridgeNativeCallBack to the matching caller.
                VideoPicker.showChooser(this) { videoPath ->  uploadVideoToMediaCenter(videoPath, businessName, sceneName, eventId) }
            }
            "wptPreviewImage" -> {
                // Preview opens only when both current and urls are non-empty, as checked in
                // previewImages.
                val current = params?.optString("current")
                val urls = params?.optString("urls")
                previewImages(current, urls)
            }
            "wptUploadImageToSkyLake" -> {
                // Storage permission must be granted before the picker opens; on denial the empty
                // lambda runs and the page gets no reply.
                val perms = Permission.Group.STORAGE
                PermissionHelper.requestPermissions(this, { selectImagesForSkyLake(params, eventId) }, { }, *perms)
            }
            "wptProductPreview" -> try {
                // Reads "params" again as a string and parses it, so a params value that is not a
                // JSON object lands in the catch.
                val mediaData = JSONObject(tmpJson.optString("params", ""))
                val images = mediaData.optJSONObject("images")
                val video = mediaData.optJSONObject("video")
                // Images take priority: when both are present the whole params string goes to the
                // pager and the video is ignored. A video alone plays its "src".
                if (images != null) {
                    val intent = Intent(this, MediaPagerNewActivity::class.java)
                    intent.putExtra("mediaData", tmpJson.optString("params", ""))
                    startActivity(intent)
                } else if (video != null) {
                    val videoUrl = video.optString("src")
                    playLocalVideo(videoUrl)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            "jzgIdentConnect" -> {
                // Both ids are required. With either one missing, a toast names the values
                // received and no permission or route is requested.
                val littleAnchorUid = params?.optString("littleAnchorUid")
                val identUri = params?.optString("identUri")
                // TextUtils.isEmpty is true for null, so a missing params object also stops here.
                if (TextUtils.isEmpty(littleAnchorUid) || TextUtils.isEmpty(identUri)) {
                    ToastUtils.showMessage("开播参数littleAnchorUid:${littleAnchorUid} 和identUri:${identUri} 不可为空")
                    return
                }
                val identerData = params?.optJSONObject("identerData")
                val headImg = identerData?.optString("headImg")
                val nickName = identerData?.optString("nickName")
                // Head image and nickname may be null; they are passed on as they are.
                requestCameraAndAudioPermission {
                    // Routes to the live-authentication screen after the permission prompt,
                    // whatever its answer, and waits for its result.
                    Router.with(this@BaseWebViewActivity)
                        .withString("identUri", identUri)
                        .withString("littleAnchorUid", littleAnchorUid)
                        .withString("headImg", headImg)
                        .withString("nickName", nickName)
                        .openForResult("jzg://app/jzg/liveAuthenticat", CAMERA_AUDIO_REQUEST_CODE, object: ActivityResultListener {
                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                // Only a RESULT_OK carrying this activity's request code reaches
                                // the page; other results are dropped.
                                if (resultCode == RESULT_OK && requestCode == CAMERA_AUDIO_REQUEST_CODE) {
                                    val hint = data?.getStringExtra("reason")
                                    val obj: NativeCallRequestObject<MutableMap<String, String>> = NativeCallRequestObject<MutableMap<String, String>>()
                                    obj.setName("cancleConnectModal")
                                    val paramsMap: MutableMap<String, String> = HashMap()
                                    // A missing "reason" is sent as an empty message in
                                    // cancleConnectModal.
                                    paramsMap["message"] = hint ?: ""
                                    obj.setParams(paramsMap)
                                    val callJsFunc = "javascript:wptBridgeNativeCallJs(" + GsonUtil.gsonToString(obj) + ")"
                                    runOnUiThread {
                                        webView?.loadUrl(callJsFunc)
                                    }
                                }
                            }
                        })
                }
            }
            "playIdentVideo" -> {
                // Replay needs both identUri and liveUniqUri. Without them a toast names the
                // received values and nothing is opened.
                val liveUniqUri = params?.optString("liveUniqUri")
                val identUri = params?.optString("identUri")
                if (TextUtils.isEmpty(identUri) || TextUtils.isEmpty(liveUniqUri)) {
                    ToastUtils.showMessage("回播参数identUri:${identUri} 和liveUniqUri:${liveUniqUri} 不可为空")
                    return
                }
                Router.with(this)
                    .withString("identUri", identUri)
                    .withString("liveUniqUri", liveUniqUri)
                    .open("jzg://app/master/video/identify")
            }
            else -> {
            }
        }
    }

    /**
     * 回传已安装的银行APP列表
     */
    fun notifyBankAppsInstalled() {
        // Looks up the installed bank apps on the UI thread and hands the list to the page.
        runOnUiThread {
            val list = CommonUtils.getInstalledBankList(MyApp.getContext())
            // An empty or null list is sent as "[]"; otherwise the Gson array goes inside single
            // quotes to mySuccessCheckBankInstall.
            val array = if (ObjectUtils.isNotEmpty(list)) GsonUtil.gsonToString(list) else "[]"
            webView?.loadUrl("javascript:mySuccessCheckBankInstall('$array')")
        }
    }

    fun copyToClipboard(text: String?) {
        runOnUiThread {
            ImageSaver.saveImage(appContext, text + "")
        }
    }

    /**
     * 预览图片，支持当前图片
     * @param current String
     * @param urls String
     */
    open fun previewImages(current: String?, urls: String?) {
        // Posted to the UI thread, so the bridge may call it from any thread; subclasses may
        // override it.
        runOnUiThread {
            // "0" is always the share flag from this path.
            if (!TextUtils.isEmpty(urls) && !TextUtils.isEmpty(current)) {
                openImageViewer(current, urls, "0")
            }
        }
    }

    /*********************************** 上传图片 ****************************************/
    /**
     * 多图上传
     *
     * @param count
     * @param bQr
     */
    fun doOnWPTUploadImgMulti(count: String?, bQr: String?) {
        // Any count that is null or not a number falls back to 9, so "abc" gives 9 and "3" gives
        // 3.
        Log.e(className, "count：$count  qr：$bQr")
        val num: Int = try {
            count?.toInt() ?: 9
        } catch (e: Exception) {
            9
        }
        PhotoPickerHelper.showPickerDialog(this, num) { url: String -> uploadJsImage(url) }
    }

    /**
     * @param videoLimit
     * @param bType
     */
    fun doOnWPTUploadVideo(videoLimit: String?, bType: String?) {
        Log.e(className, "videoLimit：$videoLimit  bType：$bType")
        // The limit is parsed as an integer; null or a non-numeric value sets -1, so "30" sets 30
        // and "abc" sets -1.
        VideoPicker.setMaxDuration(if (videoLimit == null) -1 else try { videoLimit.toInt() } catch (e: Exception) { -1 })
        // A video path is set only for a non-empty value that is not the literal "undefined".
        if (ObjectUtils.isNotEmpty(bType) && bType != "undefined") VideoPicker.setVideoPath(bType!!)
        // The chosen video goes through uploadVideo, which sends no result back to the page.
        VideoPicker.showChooser(this) { data: String -> uploadVideo(data) }
    }

    /**
     * 上传视频到媒体中心
     */
    private fun uploadVideoToMediaCenter(videoPath: String, businessName: String, sceneName: String, eventId: String) {
        // One response object per call, carrying the caller's eventId, is filled in by whichever
        // callback fires.
        val response = JsCallResponseObject<VideoUploadCallJsModel>()
        response.setEventId(eventId)
        // The dialog is created here but not shown; the first progress callback shows it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        VideoPicker.uploadVideo(videoPath, businessName, sceneName, object : UploadListener {
            // The first item of the list is used for the reply; code 0 with the filled model on
            // success.
            override fun onSuccess(mediaList: MutableList<UploadMedia>) {
                // If the first item or its remote path is empty, the reply is code -1 with
                // "failed" and an empty payload.
                if (ObjectUtils.isNotEmpty(mediaList[0]) && ObjectUtils.isNotEmpty(mediaList[0].remotePath)) {
                    val uploadCallJsModel = VideoUploadCallJsModel()
                    uploadCallJsModel.videoKey = mediaList[0].remoteFileName
                    uploadCallJsModel.cover = mediaList[0].mediaType
                    uploadCallJsModel.videoUrl = mediaList[0].remotePath
                    uploadCallJsModel.videoSize = mediaList[0].localPath
                    uploadCallJsModel.videoHasCompressed = 1
                    response.`object` = JsCallResponseObject.Result(0, "success", uploadCallJsModel)
                } else {
                    response.`object` = JsCallResponseObject.Result(-1, "failed", "")
                }
                runOnUiThread {
                    webView?.loadUrl("javascript:wptBridgeNativeCallBack(" + GsonUtil.gsonToString(response) + ")")
                    loadingDialog?.dismiss()
                }
            }

            override fun onFail(error: String) {
                // A failed upload sends the same -1 "failed" reply, so the page always gets an
                // answer for its eventId.
                response.`object` = JsCallResponseObject.Result(-1, "failed", "")
                runOnUiThread {
                    webView?.loadUrl("javascript:wptBridgeNativeCallBack(" + GsonUtil.gsonToString(response) + ")")
                    loadingDialog?.dismiss()
                }
            }

            // value is a fraction, so 0.5 shows "正在上传50%"; every callback is posted, even when the
            // percentage has not changed.
            override fun onProgress(index: Int, total: Int, width: Int, height: Int, value: Double) {
                Handler(Looper.getMainLooper()).post {
                    loadingDialog?.apply {
                        if (!isShowing()) show()
                        val progressValue = (value * 100).toInt()
                        val uploadTip = "$progressValue%"
                        setLoadingText("正在上传$uploadTip")
                    }
                }
            }
        })
    }

    /**
     * 图片浏览器，支持当前图片
     * @param curImage
     * @param images
     */
    fun openImageViewer(curImage: String?, images: String?, isOpen: String?) {
        Log.i(className, "curImage:$curImage  images:$images  isOpen:$isOpen")
        // The image URL string and the share flag are passed to VpZoomActivity unchanged.
        val intent = Intent(this, VpZoomActivity::class.java)
        intent.putExtra("image_urls", images)
        // The start index comes from CommonUtils.indexInList, using the current image and the URL
        // string.
        intent.putExtra("image_index", CommonUtils.indexInList(curImage, images))
        intent.putExtra("share_flag", isOpen)
        startActivity(intent)
    }

    /**
     * Only logs after the superclass call; the live-authentication result is handled by the Router
     * listener instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(className, "resultCode:$resultCode  requestCode:$requestCode")
    }
}
