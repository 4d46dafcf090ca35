/*
 * Runs a viewer's mic-link session in a live room through the shared MLVBLiveRoom instance.
 * Callers configure URLs, views, IDs and the callback with chained setters, then call loginIM. A
 * successful IM login calls enterRoom, and a successful entry sends the join request to the
 * anchor. When the anchor accepts, the local camera preview starts and joinAnchor is called.
 * Failures are reported as toasts, through mCallback, or as EventBus models. The class also keeps
 * a pool of RoomVideoView slots bound to user IDs, plays the mixed stream, and handles pause,
 * resume, mute and teardown.
 */
package com.cyrolix.master.client.live.manager.jds

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean
import com.cyrolix.master.client.live.helper.IMLVBLiveRoomListener.EnterRoomCallback
import com.cyrolix.master.client.live.helper.IMLVBLiveRoomListener.ExitRoomCallback
import com.cyrolix.master.client.live.helper.IMLVBLiveRoomListener.JoinAnchorCallback
import com.cyrolix.master.client.live.helper.IMLVBLiveRoomListener.LoginCallback
import com.cyrolix.master.client.live.helper.IMLVBLiveRoomListener.RequestJoinAnchorCallback
import com.cyrolix.master.client.live.helper.MLVBLiveRoom
import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo
import com.cyrolix.master.client.live.roomutil.commondef.LoginInfo
import com.cyrolix.master.client.live.roomutil.widget.RoomVideoView
import com.cyrolix.master.client.live.roomutil.widget.RoundedCornerFragmentLayout
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView
import com.brabenor.wpt.eventbus.config.EventBusModel
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.CommonUtils
import com.brabenor.wpt.util.DebugLogger
import org.greenrobot.eventbus.EventBus

/**
 * Stores the given Activity and the process-wide MLVBLiveRoom from sharedInstance. destroy()
 * releases that shared instance, so the manager is not used again after destroy().
 */
class JDSMicLinkManager(activity: Activity?) {
    /**
     * Filled only by setPlayerViews, in call order. applyVideoView lends slots out and
     * recycleVideoView returns them. startPlayMixedStream reads index 0, so at least one view must
     * be added before it runs.
     */
    var mPlayerViews: ArrayList<RoomVideoView> = ArrayList() // 多路预览view

    /**
     * Entries are removed by onAnchorExit, which matches userID ignoring case. Nothing in this
     * class adds entries.
     */
    var mPusherList: ArrayList<AnchorInfo> = ArrayList()// 已经连麦的pusher list

    var txCloudPushView:TXCloudVideoView? =null // 推流View
    var pullView: FrameLayout? = null // 将拉流渲染为TXCloudVideoView
    var pushView: RoundedCornerFragmentLayout? = null // 推流View

    /**
     * Read by enterRoom and by startPlayMixedStream as the mixed-stream source.
     */
    var playUrlFlv: String? = null // 播放rtmp地址
    var accPlayUrl: String? = null // 辅助播放地址
    var liveUniqTag: String = ""
    /**
     * Used as the anchor ID in the join request sent after entering the room. loginIM also passes
     * it to JDSIMManager before logging in.
     */
    var userinfoUri: String = "" // 主播的uri
    var mVideoConfig = VideoConfigBean()
    var mTimId: String? = null
    var activity: Activity? = null
    var mCallback: RequestJoinAnchorCallback?=null

    /**
     * Bound to the main looper, so login retries and the login-failure toast run on the UI thread.
     * destroy() clears every pending post.
     */
    var handler: Handler = Handler(Looper.getMainLooper()) // 重连的handler
    var liveRoom: MLVBLiveRoom? = null
    /**
     * The only write in this class is in stopLinkMicMsg, which sets it to false.
     */
    var isInLink: Boolean = false

    var createRoomSuccess: Boolean = false

    /**
     * Login retries left. Each IM login error takes one, and success resets it to 3. Counting the
     * first try, up to four attempts run before the final error toast.
     */
    var retryCount: Int = 3
    /**
     * Retry delay in milliseconds: 1 * 1000 = 1000.
     */
    var RETRY_TIME = 1 * 1000

    init {
        this.activity = activity
        this.liveRoom = MLVBLiveRoom.sharedInstance(activity)
    }
    //进入直播间
    fun enterRoom() {
        // Reads playUrlFlv, accPlayUrl, mTimId and txCloudPushView when called, so the matching
        // setters must have run. It is normally reached from a successful loginIM.
        liveRoom!!.enterRoom(
            playUrlFlv,
            accPlayUrl,
            mTimId,
            txCloudPushView,
            object : EnterRoomCallback {
                override fun onSuccess() {
                    // Entering the room leads straight to the join request, using the anchor URI
                    // and TIM id as they are set at this moment.
                    sendLinkMicMsg(userinfoUri, mTimId);/*连麦*/
                }

                override fun onError(code: Int, errInfo: String) {
                    // A failed room entry is not retried. It is only posted as an EventBusModel
                    // with code 81 and the error text.
                    val model = EventBusModel(
                        81,
                        "进入直播间群组失败,code:${code}info:$errInfo"
                    )
                    EventBus.getDefault().post(model)
                }
            })
    }

    /**
     * 连麦
     * @param uri 主播的userId
     **/
    fun sendLinkMicMsg(uri: String?, timId: String?) {
        // The third argument is always an empty string.
        liveRoom!!.requestJoinAnchor(uri, timId, "", object : RequestJoinAnchorCallback {
            override fun onAccept() {
                if (activity != null) {
                    Toast.makeText(activity, "示例工作室接受了您的连麦请求，开始连麦", Toast.LENGTH_SHORT)
                        .show()
                }
                // mCallback hears about the acceptance before the push view is shown and before
                // the preview starts.
                mCallback?.onAccept()
                pushView?.run {
                    visibility = View.VISIBLE
                }
                // The decoded bitmap becomes the camera mute image set just below.
                val bitmap: Bitmap? = BitmapFactory.decodeResource(
                    activity!!.getResources(),
                    R.mipmap.icon_jb_live_error
                );
                // The local preview starts and the mute image is set before joinAnchor is called.
                liveRoom!!.startLocalPreview(true, mVideoConfig, txCloudPushView)
                liveRoom!!.setCameraMuteImage(bitmap);//连麦过程中切后台，替换为暂停画面
                liveRoom!!.joinAnchor(object :
                    JoinAnchorCallback {
                    override fun onSuccess() {
                        LogUtils.d("连麦成功");
                        DebugLogger.log("@@MIC", "joinAnchor success")
                    }

                    override fun onError(code: Int, errInfo: String?) {
                        LogUtils.d("连麦失败：code:$code  errInfo:$errInfo");
                        DebugLogger.log(
                            "@@MIC",
                            "joinAnchor onError,code:$code,info:$errInfo"
                        );
                        // A join failure is posted with code 98 and "join_fail". The timeout
                        // handler also uses code 98, with "time_out", so subscribers tell the two
                        // apart by the message.
                        EventBus.getDefault().post(EventBusModel(98, "join_fail"))
                    }
                })
            }

            override fun onTimeOut() {
                if (activity != null) {
                    Toast.makeText(activity, "示例工作室请求超时，主播没有做出回应", Toast.LENGTH_SHORT)
                        .show()
                    // This timeout event is posted only when activity is non-null. mCallback is
                    // notified either way.
                    EventBus.getDefault().post(EventBusModel(98, "time_out"))
                }
                mCallback?.onTimeOut()
            }

            override fun onReject(reason: String?) {
                if (activity != null) {
                    Toast.makeText(activity, "示例工作室不同意现在连麦", Toast.LENGTH_SHORT)
                        .show()
                }
                mCallback?.onReject(reason)
            }

            override fun onError(code: Int, errInfo: String?) {
                if (activity != null) {
                    Toast.makeText(activity, errInfo, Toast.LENGTH_SHORT).show()
                }
                mCallback?.onError(code, errInfo)
            }
        })
    }

    /**
     * A null URI only clears isInLink. Otherwise the first matching pusher entry goes through
     * onAnchorExit, and kickoutJoinAnchor is called for the URI even when no entry matched.
     */
    fun stopLinkMicMsg(userinfoUri: String?) {
        isInLink = false
        if (userinfoUri != null) {
            for (item in mPusherList) {
                if (userinfoUri.equals(item.userID, ignoreCase = true)) {
                    onAnchorExit(item)
                    break
                }
            }
            liveRoom!!.kickoutJoinAnchor(userinfoUri)
        }
    }
    fun hangUp(userinfoUri: String?) {
        liveRoom!!.HangUpJoinAnchor(userinfoUri)
    }

    /**
     * When liveRoom is null this does nothing and the listener is never called.
     */
    fun getScreenShot(listener: (bitmap: Bitmap) -> Unit) {
        liveRoom?.let {
            it.snapshot(object : TXLivePusher.ITXSnapshotListener {
                override fun onSnapshot(bitmap: Bitmap?) {
                    // A null snapshot bitmap is not passed to the listener.
                    bitmap?.let { listener(it) }
                }
            })
        }
    }


    /**
     * 连麦中，主动下麦
     * @param anchorInfo 主播信息
     **/
    open fun onAnchorExit(anchorInfo: AnchorInfo) {
        // Removes at most one entry, the first whose userID matches ignoring case.
        val tmpList: MutableIterator<AnchorInfo> = mPusherList.iterator()
        while (tmpList.hasNext()) {
            val tmp = tmpList.next()
            if (StringUtils.equalsIgnoreCase(anchorInfo.userID, tmp.userID)) {
                tmpList.remove()
                break
            }
        }
        // Resets the push view to fill its parent, aligned left, with zero right and top margins.
        val layoutParamsPusher = (pushView?.layoutParams as RelativeLayout.LayoutParams)
        layoutParamsPusher.width = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParamsPusher.height = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParamsPusher.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParamsPusher.rightMargin = 0
        layoutParamsPusher.topMargin = 0
        CommonUtils.dpToPx(activity, 0f)
        // 将小画面置为不可见
        pullView?.visibility = View.GONE
        // 停止拉流
        liveRoom!!.stopRemoteView(anchorInfo)

        val userID: String = anchorInfo.userID

        // Frees every slot bound to this user ID so applyVideoView can reuse it.
        recycleVideoView(userID)
    }


    /**
     * Pauses the view, then the push, then the player. txCloudPushView must already be set.
     */
    open fun onPauseLiveRoom() {
        txCloudPushView!!.onPause()
        liveRoom!!.pausePush()
        liveRoom?.playerPause()
    }

    /**
     * Mirrors onPauseLiveRoom in the same order. It also needs txCloudPushView to be set.
     */
    fun onResumeLiveRoom() {
        txCloudPushView!!.onResume()
        liveRoom!!.onResumePush()
        liveRoom?.playerResume()
    }

    /**
     * Walks the pool in order and returns the first unused slot, binding it to userId. If an
     * already-used slot comes earlier and holds the same userId, that slot is returned instead.
     * For example, with slots [used by "a", free], a request for "a" gets slot 0 and a request for
     * "b" gets slot 1. It returns null when every slot is used by other IDs or userId is null.
     */
    @Synchronized
    fun applyVideoView(userId: String?): RoomVideoView? {

        if (userId == null) {
            return null
        }
        for (playerView in mPlayerViews) {
            if (!playerView.isUsed) {
                playerView.setIsUsed(true)
                playerView.userID = userId
                return playerView
            } else {
                if (playerView.userID != null && playerView.userID == userId) {
                    playerView.setIsUsed(true)
                    return playerView
                }
            }
        }
        return null
    }

    @Synchronized
    fun recycleVideoView() {
        for (playerView in mPlayerViews) {
            playerView.userID = null
            playerView.setIsUsed(false)
        }
    }

    @Synchronized
    fun recycleVideoView(id: String) {
        for (playerView in mPlayerViews) {
            if (playerView.userID != null && playerView.userID == id) {
                playerView.userID = null
                playerView.setIsUsed(false)
            }
        }
    }
    fun muteRemoteAudio(
        userinfoUri: String,
        isMute: Boolean
    ) {
        // Each mute helper does nothing when liveRoom is null.
        if (liveRoom != null) {
            liveRoom!!.muteRemoteAudio(userinfoUri, isMute)
        }
    }

    fun muteAllAudio(isMute: Boolean) {
        if (liveRoom != null) {
            liveRoom!!.muteAllRemoteAudio(isMute)
        }
    }

    fun setMuteFlag(muteFlag : Boolean){
        if (liveRoom != null) {
            liveRoom!!.muteLocalAudio(muteFlag)
        }
    }

    fun startPlayMixedStream(ivLiveOffLine: ImageView) {
        liveRoom?.let {
            // Renders into the video view of the first pooled slot. The listener drives the
            // offline image: begin-play and first-I-frame events hide it, while loading,
            // disconnect and the listed codes show it.
            it.startPlayMixedStream(playUrlFlv, mPlayerViews.get(0).videoView,
                object : ITXLivePlayListener {
                    override fun onPlayEvent(event: Int, bundle: Bundle?) {
                        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                            ivLiveOffLine.visibility = View.GONE
                        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
                            ivLiveOffLine.visibility = View.VISIBLE
                        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT
                            || event == 3005
                            || event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED
                            || event == 2301
                        ) {
//                                直主播可能暂时离开一会
                            ivLiveOffLine.visibility = View.VISIBLE

                        } else if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
//                                主播又回来了
                            ivLiveOffLine.visibility = View.GONE
                        } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION) {
//                                更新视频的分辨率信息
                            val videoWidth = bundle!!.getInt(TXLiveConstants.EVT_PARAM1, 0)
                            val videoHeight = bundle.getInt(TXLiveConstants.EVT_PARAM2, 0)
                            if (videoWidth > 0 && videoHeight > 0) {
                                // Height over width picks the render mode. For 720x1280, 1280/720
                                // ≈ 1.78 > 1.3, so the picture fills the screen. For 1280x720, the
                                // ratio is 0.56, so the resolution is adjusted instead. A zero
                                // dimension leaves the mode unchanged.
                                if (videoHeight.toFloat() / videoWidth.toFloat() > 1.3f) {
                                    liveRoom?.let {
                                        it.txLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
                                    }

                                } else {
                                    liveRoom?.let {
                                        it.txLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
                                    }
                                }
                            }
                        }

                    }

                    override fun onNetStatus(bundle: Bundle?) {

                    }

                })
        }
        // The unique tag is set after playback starts.
        liveRoom!!.setLiveUniqTag(liveUniqTag)
    }

    fun loginIM(loginInfo: LoginInfo) {
        if (liveRoom != null) {
            val callback: LoginCallback = object : LoginCallback {
                override fun onSuccess() {
                    // Success restores the retry budget and continues the chain into enterRoom.
                    retryCount = 3
                    enterRoom();
                }

                override fun onError(code: Int, errInfo: String) {
                    if (retryCount > 0) {
                        retryCount--
                        handler.postDelayed({
                            loginIM(loginInfo)
                        }, RETRY_TIME.toLong())
                    } else {
                        ToastUtils.toaster.show("登录直播间IM失败,请退出重试")
                        LogUtils.e("lianmai", "登录直播间IM失败,code:${code}info:$errInfo")
                        DebugLogger.log(
                            "@@MIC",
                            "loginIM onError,code:${code}info:$errInfo"
                        )
                    }
                }
            };
            // The shared JDSIMManager gets the anchor URI before it is handed to liveRoom for the
            // IM login.
            val imManager: JDSIMManager = JDSIMManager.instance;
            imManager.setAnchorUri(userinfoUri);
            liveRoom!!.loginIM(
                loginInfo,
                callback,
                imManager
            )
        }

    }

    /**
     * 登录直播间
     * @param loginInfo 登录信息
     */
    fun loginRoomService(loginInfo: LoginInfo) {
        // Success is ignored here. The failure toast is posted to the main handler.
        var loginCallback = object : LoginCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, errInfo: String?) {
                handler.post(Runnable {
                    ToastUtils.toaster.show("登录直播间失败，请退出重试")
                })

            }
        }
        liveRoom?.loginRoomService(loginInfo, loginCallback)
    }

    /**
     * 释放资源
     */
    fun destroy() {
        // exitRoom completes asynchronously, and logout runs only after it succeeds.
        liveRoom!!.exitRoom(object : ExitRoomCallback {
            override fun onSuccess() {
                Log.i("LiveRoom", "exitRoom Success")
                liveRoom!!.logout()
            }

            override fun onError(errorCode: Int, errMessage: String) {
                Log.e("LiveRoom",
                    "exitRoom failed, errorCode = $errorCode errMessage = $errMessage"
                )
            }
        })
        // These steps run right away without waiting for exitRoom's callback. Slots are freed, the
        // listener is cleared, pending retries are dropped, and the shared instance is destroyed
        // last.
        recycleVideoView()
        liveRoom!!.setListener(null);
        handler.removeCallbacksAndMessages(null)
        MLVBLiveRoom.destroySharedInstance()

    }

/**Setter方法**************************/
    fun setPlayerViews(
        view: TXCloudVideoView,
        loadingBkg: FrameLayout,
        loadingImg: ImageView
    ): JDSMicLinkManager {
        // Each call appends one slot. The first call's view becomes the mixed-stream target.
        mPlayerViews.add(
            RoomVideoView(
                view,
                loadingBkg,
                loadingImg
            )
        )
        return this
    }
    /**
     * Like the other setters, it stores the value and returns this so calls can be chained before
     * loginIM.
     */
    fun setAccPlayUrl(accPlayUrl: String): JDSMicLinkManager {
        this.accPlayUrl = accPlayUrl
        return this
    }
    fun setUri(uri: String): JDSMicLinkManager {
        this.userinfoUri = uri
        return this
    }
    fun setVideoView(videoView: TXCloudVideoView): JDSMicLinkManager {
        this.txCloudPushView =  videoView
        return this
    }
    fun setPullView(pullView: FrameLayout): JDSMicLinkManager {
        this.pullView =  pullView
        return this
    }
    fun setPushView(pushView: RoundedCornerFragmentLayout): JDSMicLinkManager {
        this.pushView =  pushView
        return this
    }
    fun setLiveUniqTag(tag: String): JDSMicLinkManager {
        this.liveUniqTag = tag
        return this
    }

    fun setCallback(callBack: RequestJoinAnchorCallback): JDSMicLinkManager {
        this.mCallback = callBack
        return this
    }
    fun setPlayUrlFlv(playUrlFlv: String): JDSMicLinkManager {
        this.playUrlFlv = playUrlFlv
        return this
    }
    fun setTimId(timId: String): JDSMicLinkManager {
        this.mTimId = timId
        return this
    }
    fun setVideoConfig(videoConfig: VideoConfigBean): JDSMicLinkManager {
        this.mVideoConfig = videoConfig
        return this
    }
}
