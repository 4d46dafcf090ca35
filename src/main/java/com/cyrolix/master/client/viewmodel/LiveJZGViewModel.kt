/*
 * Runs one live video call session: it starts a session on the server, rings for up to 60 seconds,
 * and relays IM and mic-link callbacks to the screen as LiveData codes. It can also capture a
 * snapshot of the stream, upload it, and attach it to the session with a simulated progress bar.
 * Calls must come in order. startLive fills liveRoomInfo, which initMicLinkManager then reads to
 * build the manager and set up IM. After that, startPreviewAndSigAndIMAndRoomService logs in.
 * hangup, offline and releaseLiveRoom end the session, and isStopped is shared between the upload
 * timeout and the server result.
 */
package com.cyrolix.master.client.viewmodel

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.session.SessionManager as JZGUserInfoManager
import app.upload.UploadManager
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.api.LiveApiService
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.bean.IMEvent
import com.cyrolix.master.client.bean.LiveRoomStatus
import com.cyrolix.master.client.live.helper.JZGBusinessCallBackListener
import com.cyrolix.master.client.live.manager.JZGIMManager
import com.cyrolix.master.client.live.manager.JZGMicLinkManager
import com.cyrolix.master.client.live.manager.JZGMicLinkManagerListener
import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo
import com.cyrolix.master.client.live.roomutil.commondef.LoginInfo
import com.cyrolix.master.client.live.roomutil.other.UserSigEncryptUtils
import com.cyrolix.master.client.live.roomutil.widget.RoundedCornerFragmentLayout
import com.cyrolix.master.client.utils.login.HttpErrorHandler2
import com.cyrolix.master.client.utils.ScreenshotSaver
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.tencent.rtmp.ui.TXCloudVideoView
import com.brabenor.wpt.extensions.SpUtils
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.retrofit.WPTServerException
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.evrenor.im.ImConfig
import com.evrenor.lib.common.base.BaseDslViewModel
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LiveJZGViewModel : BaseDslViewModel() {

    /**
     * Assigned only in initMicLinkManager and cleared by releaseLiveRoom; every use is a safe
     * call, so while it is null those calls do nothing.
     */
    var micLinkManager: JZGMicLinkManager? = null
        private set

    /**
     * 连麦模块:小主播开启直播数据结果
     */
    val startLiveResult = MutableLiveData<AsyncResult<ConnectPollingBean>>()

    /**
     * Filled together with liveRoomInfo only when startLive succeeds with data; kickOutLinkMic
     * reads the little anchor uri from it.
     */
    var connectPollingBean: ConnectPollingBean? = null

    /**
     * Read when building the mic-link manager and IM manager, so they get empty strings if
     * startLive has not succeeded first; updateUniqTag overwrites its liveUniqTag.
     */
    var liveRoomInfo: ConnectPollingBean.LiveRoomInfoBean? = null


    var isPending: Boolean = false

    /**
     * Used as the session key by addLiveNode and by onBeginRemote, which skips the server accept
     * call while it is null.
     */
    var identUri: String? = null
    var cacheKey: String? = null

    var isRoomReady: Boolean = false

    /**
     * 鉴定结果已提交,结束时打开结束页
     */
    var isSubmitted: Boolean = false

    /**
     * 用户结束鉴定的提示已处理(房间状态2002与IM 1708只提示一次)
     */
    var isEndHandled: Boolean = false

    /**
     * Receives type 1702 on accept, 1703 with the refusal reason, and 1708 when the anchor goes
     * offline.
     */
    val imEvent = MutableLiveData<IMEvent>()

    /**
     * Receives 2000 when room creation or the room service fails, 2001 on an abnormal link end and
     * 2002 on a normal one, each carrying the error or stop text.
     */
    val roomStatus = MutableLiveData<LiveRoomStatus>()

    /**
     * 详评上传已超时结束时为true,之后的结果不再处理
     */
    var isStopped = false

    val offlineResult = MutableLiveData<Boolean>()

    /**
     * 挂断请求结果
     */
    val hangupResult = MutableLiveData<Boolean>()

    //等待直播间连接读秒
    private var countDownJob: Job? = null

    private var uploadProgressJob: Job? = null

    /**
     * Mic-link callbacks go through this handler via postToMain before setting LiveData values.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Sixty one-second delays give roughly a 60-second ring; if acceptConnect or hangup has not
     * cancelled it by then, it shows a toast and hangs up.
     */
    private fun startCountDown() {
        countDownJob = viewModelScope.launch {
            for (i in 0 until 60) {
                delay(1000)
            }
            ToastUtils.Toaster.showToast("暂无人接听，请稍后重试")
            hangup()
        }
    }

    /**
     * Holds 0 to 94 while the upload is simulated, 100 on success and -1 on any failure or
     * timeout.
     */
    val progress = MutableLiveData<Int>()

    // 模拟上传进度,超时仍未完成则视为失败
    private fun startUploadProgress() {
        // Cancels any earlier run so only one simulation updates progress for the current
        // snapshot.
        uploadProgressJob?.cancel()
        uploadProgressJob = viewModelScope.launch {
            // 95 steps of 20 ms reach 94 after about 1.9 s; the further 3.1 s wait makes the
            // timeout fire about 5 s after the start.
            for (i in 0 until 95) {
                delay(20)
                progress.value = i
            }

            delay(3100)
            // Set before the failure toast so that an addLiveNode result arriving later is
            // ignored.
            isStopped = true
            ToastUtils.Toaster.showToastWithIcon("插入详评失败", SpUtils.spToPx(104f))
            progress.value = -1
        }
    }


    /**
     * Uploads the single saved file, with its path mapped to false. Only the first result's
     * serverId counts, and a missing list, entry or id is treated as failure.
     */
    private fun uploadSnapshot(file: File, activity: Activity) {
        val map = HashMap<String, Boolean>()
        map[file.absolutePath] = false

        UploadManager.getInstance().uploadMedia("jzg", "tupian", activity, arrayListOf(file.absolutePath), map, object : UploadManager.ResultCallback {
            override fun onResult(list: List<HashMap<String, String>>?) {
                val serverId = list?.getOrNull(0)?.get("serverId")
                if (serverId == null) {
                    ToastUtils.Toaster.showToastWithIcon("插入详评失败", SpUtils.spToPx(104f))
                    uploadProgressJob?.cancel()
                    progress.value = -1
                } else {
                    addLiveNode(serverId)
                }
            }
        }, false)
    }

    /**
     * Attaches the uploaded image to the session, passing liveType "2" by default and empty
     * strings when identUri or the uniq tag is null.
     */
    private fun addLiveNode(serverId: String, liveType: String = "2") {
        requestWithCallback({
            JZGApiService.getInstance().addLiveNode(liveType, identUri ?: "", serverId, liveRoomInfo?.liveUniqTag ?: "")
        }, {
            // This check runs before the cancel, so a result that comes after the timeout neither
            // changes progress nor shows a second toast.
            if (isStopped) return@requestWithCallback

            // Stopping the simulation here keeps the timeout toast from firing after a real
            // result.
            uploadProgressJob?.cancel()
            if (it.isSuccess) {
                progress.value = 100
                ToastUtils.Toaster.showToastWithIcon("添加详评成功", SpUtils.spToPx(104f))
            } else {
                progress.value = -1
            }
        })
    }

    /**
     * 初始化IMManager
     */
    fun initIMManager() {
        // Copies the current uniq tag, so liveRoomInfo should already be set when this is called.
        JZGIMManager.instance.setUniqTag(liveRoomInfo?.liveUniqTag ?: "")
        JZGIMManager.instance.setBusinessCallBack(object : JZGBusinessCallBackListener {
            override fun acceptConnect() {
                // 通话接通,取消等待接听倒计时
                cancelCountDown()
                imEvent.value = IMEvent().apply {
                    type = 1702
                }
            }

            override fun refuseConnect(reason: String?) {
                imEvent.value = IMEvent().apply {
                    type = 1703
                    this.reason = reason
                }
            }

            // Keeps the room info and the mic-link manager on the same tag, so later addLiveNode
            // calls send the new one.
            override fun updateUniqTag(uniqTag: String) {
                liveRoomInfo?.liveUniqTag = uniqTag
                micLinkManager?.liveUniqTag = uniqTag
            }

            override fun anchorOffline() {
                WebViewLogger.logError("LiveJZGViewModel", "anchorOffline")
                imEvent.value = IMEvent().apply {
                    type = 1708
                }
                // Besides posting the event, hangs up the audience side of the link.
                micLinkManager?.audienceHangup()
            }
        })
    }

    //主动挂断
    fun hangup() {
        // 取消等待接听倒计时
        cancelCountDown()
        // Posts the success flag whatever the outcome, but shows a toast only for a
        // WPTServerException, using its message.
        requestWithCallback({
            LiveApiService.getInstance().hangup()
        }, {
            hangupResult.value = it.isSuccess
            val error = it.throwable
            if (error is WPTServerException) {
                ToastUtils.Toaster.showToast(error.msg)
            }
        })
    }

    /**
     * Called once room creation succeeds; a failure is only printed and does not reach the UI.
     */
    fun initLiveCache() {
        requestWithCallback({
            LiveApiService.getInstance().initLiveCache(cacheKey ?: "")
        }, {
            if (!it.isSuccess) {
                it.throwable?.printStackTrace()
            }
        })
    }

    /**
     * Sets up IM first, then builds the manager from liveRoomInfo, falling back to empty strings
     * and a default VideoConfigBean for missing fields.
     */
    fun initMicLinkManager(
        activity: Activity,
        txSurfaceView: TXCloudVideoView,
        frame_layout_push: RoundedCornerFragmentLayout,
        frame_layout_pull: FrameLayout,
        video_player: TXCloudVideoView,
        loading_background1: FrameLayout,
        loading_imageview1: ImageView
    ) {
        initIMManager()
        micLinkManager =
            JZGMicLinkManager(activity).setPushTXCloundVideoView(frame_layout_push, txSurfaceView)
                .setTimId(liveRoomInfo?.timId ?: "")
                .withPushUrl(liveRoomInfo?.pushUrl ?: "")
                .withRoomName(liveRoomInfo?.roomName ?: "")
                .setVideoConfig(liveRoomInfo?.videoConfig ?: ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean())
                .withLiveUniqTag(liveRoomInfo?.liveUniqTag ?: "").setUri(JZGUserInfoManager.getInstance().userUri)
                .withPullView(frame_layout_pull).setPlayerViews(video_player, loading_background1, loading_imageview1)
        micLinkManager?.micLinkManagerListener = object : JZGMicLinkManagerListener {
            override fun onAcceptMicLink(anchorInfo: AnchorInfo?) {
            }

            override fun onStartLinkMic(anchorInfo: AnchorInfo) {
            }

            override fun onBeginRemote(anchorInfo: AnchorInfo) {
                identUri?.let { acceptLinkMac(it) }
            }

            // normalStop picks the code: false gives 2001 and true gives 2002, both carrying
            // stopCause.
            override fun onEndLinkMic(anchorInfo: AnchorInfo, normalStop: Boolean, stopCause: String) {
                WebViewLogger.logError("LiveJZGViewModel", "onEndLinkMic,[normalStop:$normalStop],[stopCause:$stopCause]")
                postToMain {
                    if (!normalStop) {
                        roomStatus.value = LiveRoomStatus(2001, stopCause)
                    } else {
                        roomStatus.value = LiveRoomStatus(2002, stopCause)
                    }
                }
            }

            // Success starts initLiveCache instead of posting a status; failure posts 2000 with
            // the error text.
            override fun onCreateRoomResult(result: Boolean, errorInfo: String) {
                WebViewLogger.logError("LiveJZGViewModel", "onCreateRoomResult,[result:$result],[errorInfo:$errorInfo]")
                postToMain {
                    if (!result) {
                        roomStatus.value = LiveRoomStatus(2000, errorInfo)
                    } else {
                        initLiveCache()
                    }
                }
            }

            // Only failures are reported; a true result is ignored.
            override fun onRoomServiceError(result: Boolean, errorInfo: String) {
                postToMain {
                    if (!result) {
                        roomStatus.value = LiveRoomStatus(2000, errorInfo)
                    }
                }
            }
        }
    }

    /**
     * successCallback runs whether or not the request succeeded; callers see the outcome only
     * through offlineResult.
     */
    fun offline(successCallback: () -> Unit) {
        // 通知服务器下线
        requestWithCallback({
            LiveApiService.getInstance().goOffline("2")
        }, {
            offlineResult.value = it.isSuccess
            successCallback()
        })
    }


    fun pauseLiveRoom() {
        micLinkManager?.onPauseLiveRoom()
    }

    /**
     * Once it is null, the pause, resume, callPhone, snapshot and kick calls become no-ops until
     * initMicLinkManager runs again.
     */
    fun releaseLiveRoom() {
        micLinkManager?.quiteLiveRoom()
        micLinkManager = null
    }

    fun resumeLiveRoom() {
        micLinkManager?.onResumeLiveRoom()
    }

    fun postToMain(block: () -> Unit) {
        // runCatching covers only the post call itself; exceptions thrown by block run later on
        // the main thread and are not caught here.
        kotlin.runCatching { mainHandler.post(block) }
    }

    /**
     * Resets the timeout flag and starts the simulated progress before capturing. If the capture
     * cannot be saved to a file, it takes the same failure path as a failed upload.
     */
    fun snapshot(activity: Activity) {
        isStopped = false
        startUploadProgress()
        micLinkManager?.getScreenShot { bitmap ->
            Log.e("UploadImageUtil", "截图：$bitmap")
            val file = ScreenshotSaver.saveScreenshot(bitmap)
            if (file != null) {
                uploadSnapshot(file, activity)
            } else {
                ToastUtils.Toaster.showToastWithIcon("插入详评失败", SpUtils.spToPx(104f))
                uploadProgressJob?.cancel()
                progress.value = -1
            }
        }
    }

    /**
     * 零售小主播开启直播
     * [littleAnchorUid]
     * [identUri]
     */
    fun startLive(littleAnchorUid: String, identUri: String) {
        // Uses HttpErrorHandler2(false) for errors. Success stores the room data and starts the
        // ring countdown, and any other result calls callPhone(""). startLiveResult is posted in
        // both cases, after that state is set.
        requestServiceWithCallback(
            {
                JZGApiService.getInstance().startLive(littleAnchorUid, identUri)
            },
            HttpErrorHandler2(false),
            {
                if (it.isSuccess && it.data != null) {
                    connectPollingBean = it.data
                    liveRoomInfo = connectPollingBean?.liveRoomInfo
                    startCountDown()
                } else {
                    callPhone("")
                }
                startLiveResult.value = it
            })
    }

    /**
     * Starts the local preview, then fetches a user sig for the current user. One LoginInfo built
     * from it logs in to both the room service, at the room's link domain, and IM; when no data
     * comes back, neither login happens.
     */
    fun startPreviewAndSigAndIMAndRoomService() {
        //开始本地的视频预览
        micLinkManager?.startLocalPreview()
        //获取userSig
        requestWithCallback({
            LiveApiService.getSigService().getUserSig(JZGUserInfoManager.getInstance().userUri, JZGUserInfoManager.getInstance().userUri, UserSigEncryptUtils.getEncrypt())
        }, {
            if (it.data != null) {
                val info = LoginInfo()
                info.sdkAppID = ImConfig.SDK_APP_ID
                info.userID = JZGUserInfoManager.getInstance().userUri
                info.userSig = it.data?.userSig
                info.userName = it.data?.headimgurl
                info.mServerDomain = liveRoomInfo?.linkLiveDomain
                micLinkManager?.loginRoomService(info)
                micLinkManager?.loginIM(info)
            }
        })
    }

    /**
     * 接听后通知服务端连麦成功
     */
    fun acceptLinkMac(identUri: String) {
        requestWithCallback(
            { JZGApiService.getInstance().acceptCallBack(identUri) },
            { }
        )
    }

    fun callPhone(phone: String?) {
        micLinkManager?.callPhone(phone)
    }

    fun cancelCountDown() {
        countDownJob?.cancel()
    }

    /**
     * 踢出连麦的小主播
     */
    fun kickOutLinkMic() {
        // Passes an empty uri when the polling data or little anchor info is missing.
        val uri = connectPollingBean?.littleAnchorInfo?.userinfoUri ?: ""
        micLinkManager?.kickoutJoinAnchor(uri)
    }
}
