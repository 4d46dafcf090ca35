package com.cyrolix.master.client.live.manager

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import app.log.LogHelper
import com.blankj.utilcode.util.StringUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.live.helper.IMLVBLiveRoomListener
import com.cyrolix.master.client.live.helper.MLVBLiveRoom
import com.cyrolix.master.client.live.log.LogTracker
import com.cyrolix.master.client.live.roomutil.commondef.AnchorInfo
import com.cyrolix.master.client.live.roomutil.commondef.AudienceInfo
import com.cyrolix.master.client.live.roomutil.commondef.LoginInfo
import com.cyrolix.master.client.live.roomutil.commondef.RoomInfo
import com.cyrolix.master.client.live.roomutil.http.HttpRequests
import com.cyrolix.master.client.live.roomutil.widget.RoomVideoView
import com.cyrolix.master.client.live.roomutil.widget.RoundedCornerFragmentLayout
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.tencent.rtmp.TXLivePlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.CommonUtils

class JZGMicLinkManager(var activity: Activity?) : IJZGLinkManager {
    /**
     * Only logs the event; no state changes.
     */
    override fun audienceHangup() {
        LogTracker.logNode("观众挂断", null,true)
    }

    override fun callPhone(sendUserInfoUri: String?) {
        LogTracker.logApi("callPhone", "[sendUserInfoUri:${sendUserInfoUri}]")
        // Kept only for the join-request log line in onRequestJoinAnchor.
        this.sendUserInfoUri = sendUserInfoUri
    }

    companion object {
        const val TAG = "JZGMicLinkManager"
    }


    /**
     * Cleared in kickoutJoinAnchor; this class never sets it to true.
     */
    var isInLink = false

    /**
     * Set to true when onAnchorEnterDeal leaves mPusherList non-empty, and cleared by stopLinkMic.
     */
    private var mIsBeingLinkMic = false
    var micLinkManagerListener: JZGMicLinkManagerListener? = null
    var roomName: String? = null
    var roomHeadImage: String? = null
    var pushUrl: String? = null
    /**
     * Once cancelMicLink sets this, every later join request is refused. Nothing in this class
     * resets it.
     */
    private var isCancelMicLink = false
    private var isSendDelayMsg = false
    var sendUserInfoUri: String? = null
    var liveRoom: MLVBLiveRoom? = null
    /**
     * Users whose remote stream has been started, at most one entry per userID. Entries are
     * removed in onAnchorExit.
     */
    var mPusherList = ArrayList<AnchorInfo>()
    /**
     * Pool of remote views filled by setPlayerViews. Its size limits how many remote streams can
     * be bound at once.
     */
    var mPlayerViews = ArrayList<RoomVideoView>()


    /**
     * Runs on the main looper and carries the IM login retries. quiteLiveRoom clears it, which
     * cancels any pending retry.
     */
    var handler = Handler(Looper.getMainLooper())

    var mDialog: CommonAlertDialog? = null
    var mTimId: String? = null
    var createRoomSuccess = false

    /**
     * 是否登录RoomService
     */
    var loginRoomServiceStatus = 0
    /**
     * Both this and loginRoomServiceStatus use 0 for pending, 1 for success and -1 for failure.
     * createRoom runs only when both are 1.
     */
    var loginImStatus = 0

    /**
     * IM login retries left, spaced RETRY_TIME (1000 ms) apart. With 3 retries, a run that keeps
     * failing makes four attempts in total, and any success resets the count to 3.
     */
    var retryCount = 3
    var RETRY_TIME = 1000

    /**
     * Shows the session-ended dialog when run; it is created lazily on first access.
     */
    private val mBadNetTask: Runnable by lazy { BadNetTask() }
    var mVideoConfig = ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean()
        set(value) {
            field = value
        }
    var userinfoUri = ""
        set(value) {
            field = value
        }
    var liveUniqTag = ""
        set(value) {
            field = value
        }

    //退出房间，删除dialog
    fun quiteLiveRoom() {
        if (liveRoom != null) {
            // exitRoom is asynchronous, so logout happens only in its success callback. The
            // cleanup below runs right away, without waiting for it.
            liveRoom!!.exitRoom(object : IMLVBLiveRoomListener.ExitRoomCallback {
                override fun onSuccess() {
                    Log.i("LiveRoom", "exitRoom Success")
                    liveRoom?.logout()
                }

                override fun onError(errorCode: Int, e: String) {
                    Log.e("LiveRoom", "exitRoom failed, errorCode = $errorCode errMessage = $e")
                }
            })
        }
        // Frees every pooled view at once, whatever userID it was bound to.
        recycleVideoView()
        // Detaching the listener stops late room callbacks from touching this manager after
        // teardown.
        liveRoom?.setListener(null)
        handler.removeCallbacksAndMessages(null)
        mDialog?.dismiss()
        isSendDelayMsg = false
        // The liveRoom field keeps pointing at the destroyed shared instance, so any later call
        // needs a new manager.
        MLVBLiveRoom.destroySharedInstance()
    }


    fun onResumeLiveRoom() {
        // mVideoView must be set through setPushTXCloundVideoView before this; otherwise !!
        // throws.
        mVideoView!!.onResume()

        if (liveRoom != null) {
            liveRoom!!.playerResume()
            liveRoom!!.muteAllRemoteAudio(false)
            liveRoom!!.onResumePush()
        }
    }

    fun onPauseLiveRoom() {
        // Pauses the preview view and playback, mutes remote audio and pauses pushing;
        // onResumeLiveRoom reverses each step.
        mVideoView!!.onPause()

        if (liveRoom != null) {
            liveRoom!!.playerPause()
            liveRoom!!.muteAllRemoteAudio(true)
            liveRoom!!.pausePush()
        }
    }

    private inner class BadNetTask : Runnable {
        override fun run() {
            // Shows the dialog only while the activity is alive and no dialog from this manager is
            // already showing, so two dialogs never stack.
            val activityNotNull = activity != null && !activity!!.isDestroyed
            val dialogNotShow = mDialog == null || !mDialog!!.isShowing
            if (activityNotNull && dialogNotShow) {
                mDialog = CommonAlertDialog.Builder(activity!!).setMessageText("本次鉴定已结束，继续鉴定请重新发起连线")
                        .setNatureButton("确定") { _, dialog -> dialog.dismiss() }
                        .create()
                mDialog?.show()
            }
        }
    }

    fun withLiveUniqTag(tag: String): JZGMicLinkManager {
        liveUniqTag = tag
        return this
    }

    init {
        // The room is a shared instance, so setting the listener here replaces any listener an
        // earlier manager registered.
        val instance = MLVBLiveRoom.sharedInstance(activity)
        liveRoom = instance
        if (liveRoom != null) liveRoom!!.setListener(object : IMLVBLiveRoomListener {

            override fun onDebugLog(log: String?) {

            }

            override fun onRoomDestroy(roomID: String?) {

            }

            override fun onAnchorEnter(info: AnchorInfo?) {
                LogTracker.logCallback("onAnchorEnter",null,"[anchorInfo:${info}]")
                onAnchorEnterDeal(info)
                if (micLinkManagerListener != null) {
                    // info!! throws if the SDK passes null, although onAnchorEnterDeal above
                    // returns quietly on null.
                    micLinkManagerListener!!.onStartLinkMic(info!!)
                }
            }

            override fun onAnchorExit(anchorInfo: AnchorInfo) {
                LogTracker.logCallback("onAnchorExit",null,"[anchorInfo:${anchorInfo}]")
                this@JZGMicLinkManager.onAnchorExit(anchorInfo)
                if (micLinkManagerListener != null) {
                    micLinkManagerListener!!.onEndLinkMic(anchorInfo, true, "用户退出了连麦")
                }
            }

            override fun onAudienceEnter(info: AudienceInfo?) {

            }

            override fun onAudienceExit(info: AudienceInfo?) {

            }

            // Checks run in this order: a request from another session is rejected and kicked, a
            // request after cancellation is rejected, and anything else is accepted.
            override fun onRequestJoinAnchor(requestLiveUniqueID: String?, info: AnchorInfo?, reason: String?) {
                LogTracker.logCallback("onRequestJoinAnchor",null,"[requestLiveUniqueID:$requestLiveUniqueID],[anchorInfo:$info],[reason:$reason]")
                LogTracker.logNode("判断是否为鉴定师呼叫用户","[anchorInfo?.userID:${info?.userID}],[sendUserInfoUri:${sendUserInfoUri}]")
                LogTracker.logNode("判断是否为同一场次","[requestLiveUniqueID:$requestLiveUniqueID],[liveUniqTag:${liveUniqTag}]")
                // An empty or null request tag skips the session check. Example: with liveUniqTag
                // "A", tag "B" is rejected with the busy message, while "" falls through to the
                // next checks.
                if (!TextUtils.isEmpty(requestLiveUniqueID) && requestLiveUniqueID != liveUniqTag) {
                    if (liveRoom != null) {
                        liveRoom!!.responseJoinAnchor(info?.userID
                                ?: null, false, "鉴定师正在鉴定其他人,请稍后")
                    }
                    info?.let {
                        if (it.userID != null) {
                            // Also clears any remote view and pusher entry this user already
                            // holds.
                            kickoutJoinAnchor(it.userID!!)
                        }
                    }
                    return
                }
                if (isCancelMicLink) {
                    LogTracker.logNode("鉴定师已挂断",null,true)
                    if (liveRoom != null) {
                        liveRoom!!.responseJoinAnchor(info?.userID
                                ?: null, false, "")
                    }
                } else {
                    LogTracker.logNode("鉴定同意连麦","[用户:$info]",true)
                    if (liveRoom != null) {
                        liveRoom!!.responseJoinAnchor(info?.userID
                                ?: null, true, "")
                    }
                    // 处理同意连麦
                    if (micLinkManagerListener != null) {
                        micLinkManagerListener!!.onAcceptMicLink(info)
                    }
                }
            }

            override fun onRequestRoomPK(info: AnchorInfo?) {

            }

            override fun onQuitRoomPK(info: AnchorInfo?) {

            }

            override fun onRecvRoomTextMsg(roomID: String?, userID: String?, userName: String?, userAvatar: String?, message: String?) {

            }

            override fun onRecvRoomCustomMsg(roomID: String?, userID: String?, userName: String?, userAvatar: String?, cmd: String?, message: String?) {

            }

            override fun onKickoutJoinAnchor() {
                // A kick-out stops the local preview and quits the joined anchor session.
                stopLinkMic()
            }

            override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {

            }

            override fun onError(errorCode: Int, errorMsg: String?, extraInfo: Bundle?) {
                // Every room error shows this toast with its code, whatever operation failed.
                Toast.makeText(activity, "${errorCode}创建直播间错误 ", Toast.LENGTH_SHORT).show()
                LogHelper.writeLog("lianmai", "onError创建直播间错误:$errorMsg")
            }
        })
    }

    /**
     * 连接房间
     */
    override fun loginRoomService(loginInfo: LoginInfo) {
        LogTracker.logApi("loginRoomService", arrayOf(Pair("loginInfo", loginInfo.toString())), "1")
        if (liveRoom != null) {
            liveRoom!!.setRoomServiceHeartBeatCallback(HttpRequests.OnHeartBeatListener { code, msg ->
                if (code == 202001) {
                    if (micLinkManagerListener != null) {
                        micLinkManagerListener!!.onRoomServiceError(false, msg)
                    }
                } else if (code == 203010) {
                    if (micLinkManagerListener != null) {
                        micLinkManagerListener!!.onRoomServiceError(false, msg)
                    }
                }
            })
        }

        //登陆房间
        if (liveRoom != null) {
            liveRoom!!.loginRoomService(loginInfo, object : IMLVBLiveRoomListener.LoginCallback {
                override fun onError(errorCode: Int, errInfo: String) {
                    LogTracker.logApi("loginRoomService", arrayOf(Pair("loginInfo", loginInfo.toString())), "onError", true)
                    if (micLinkManagerListener != null) {
                        // A login failure is reported through onCreateRoomResult, while a login
                        // success is reported through onRoomServiceError(true, "").
                        micLinkManagerListener!!.onCreateRoomResult(false, errInfo)
                    }
                    loginRoomServiceStatus = -1
                }

                override fun onSuccess() {
                    LogTracker.logApi("loginRoomService", arrayOf(Pair("loginInfo", loginInfo.toString())), "onSuccess", true)
                    if (micLinkManagerListener != null) {
                        micLinkManagerListener!!.onRoomServiceError(true, "")
                    }

                    loginRoomServiceStatus = 1
                    // The room is created here only if the IM login has already finished;
                    // otherwise the IM success callback creates it.
                    if (loginImStatus == 1) {
                        createRoom()
                    }
                }
            })
        }
    }

    override fun loginIM(loginInfo: LoginInfo) {
        LogTracker.logApi("loginIM", arrayOf(Pair("loginInfo", loginInfo.toString())))
        if (liveRoom != null) {
            val loginCallback = object : IMLVBLiveRoomListener.LoginCallback {
                override fun onSuccess() {
                    retryCount = 3

                    loginImStatus = 1
                    if (loginRoomServiceStatus == 1) {
                        createRoom()
                    }
                }

                override fun onError(errorCode: Int, errInfo: String) {
                    // Example: starting at 3, the first three failures schedule retries, leaving
                    // 2, 1 and then 0. The fourth failure shows the toast and sets loginImStatus
                    // to -1.
                    if (retryCount > 0) {
                        retryCount--

                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                loginIM(loginInfo)
                            }
                        }, RETRY_TIME.toLong())
                    } else {
                        ToastUtils.Toaster.show("登录直播间IM失败,请退出重试")
                        loginImStatus = -1
                    }
                }
            }
            val jzgimManager = JZGIMManager.instance
            // The IM manager singleton receives userinfoUri before login, so setUri has to be
            // called before loginIM.
            jzgimManager.setAnchorUri(userinfoUri)
            liveRoom!!.loginIM(loginInfo, loginCallback, jzgimManager)
        }
    }

    override fun startLocalPreview() {
        // Needs activity, liveRoom and mVideoView to be non-null. mVideoConfig and liveUniqTag are
        // read here, so they must be set before this call.
        val logo = BitmapFactory.decodeResource(activity!!.resources, R.mipmap.icon_jb_live_error)
        liveRoom!!.muteLocalAudio(false)
        liveRoom!!.startLocalPreview(true, mVideoConfig, mVideoView)
        // This image is what the stream shows while the camera is muted.
        liveRoom!!.setCameraMuteImage(logo)
        liveRoom!!.setLiveUniqTag(liveUniqTag)
    }

    override fun destroyManager() {
        // The cancel flag is set first, so join requests that arrive while exitRoom is pending are
        // refused. Unlike quiteLiveRoom, this does not log out or destroy the shared instance.
        cancelMicLink()
        if (liveRoom != null) {
            liveRoom!!.exitRoom(object : IMLVBLiveRoomListener.ExitRoomCallback {
                override fun onError(errorCode: Int, errorInfo: String?) {

                }

                override fun onSuccess() {

                }
            })
        }
    }

    private fun createRoom() {
        // Both login callbacks can reach this method, so only the first successful creation
        // counts. A failed creation leaves the flag false, so a later call can try again.
        if (createRoomSuccess) {
            return
        }
        val roomInfo = RoomInfo()
        // mTimId is the requested room ID. The ID returned in onSuccess is written only into this
        // local roomInfo.
        roomInfo.roomID = mTimId
        roomInfo.roomInfo = roomName
        LogTracker.logApi("createRoom", arrayOf(Pair("roomInfo", roomInfo.toString())), "")
        val createRoomCallback = object : IMLVBLiveRoomListener.CreateRoomCallback {
            override fun onSuccess(roomID: String?) {
                roomInfo.roomID = roomID
                createRoomSuccess = true
                if (micLinkManagerListener != null) {
                    micLinkManagerListener!!.onCreateRoomResult(true, "")
                }
            }

            override fun onError(errorCode: Int, errInfo: String) {
                if (micLinkManagerListener != null) {
                    micLinkManagerListener!!.onCreateRoomResult(false, errInfo)
                }
            }
        }

        if (liveRoom != null) {
            liveRoom!!.createRoom(pushUrl, roomInfo.roomID, roomInfo.roomInfo, createRoomCallback)
        }
    }

    override fun cancelMicLink() {
        LogTracker.logApi("cancelMicLink", emptyArray<Pair<String, String>>())
        isCancelMicLink = true
    }

    //观众同意连麦，开始连麦
    fun onAnchorEnterDeal(anchorInfo: AnchorInfo?) {
        LogTracker.logApi("onAnchorEnterDeal","[anchorInfo:${anchorInfo}]","")
        // A null info or userID starts nothing.
        if (anchorInfo?.userID == null) return
        // Returns null when every pooled view belongs to another user. In that case the user is
        // neither added to mPusherList nor played.
        val wrapperVideoView = applyVideoView(anchorInfo.userID)
        if (wrapperVideoView != null) {
            var bExist = false
            for (i in mPusherList.indices) {
                // Duplicates are found by exact userID match, while removal in onAnchorExit
                // ignores case.
                if (anchorInfo.userID == mPusherList[i].userID) {
                    bExist = true
                    break
                }
            }
            if (!bExist) {
                mPusherList.add(anchorInfo)
            }
            // The loading state stays up until onBegin reports the first frame.
            wrapperVideoView.startLoading()
            if (liveRoom != null) {
                liveRoom!!.startRemoteView(anchorInfo, wrapperVideoView.videoView, object : IMLVBLiveRoomListener.PlayCallback {
                    override fun onBegin() {
                        LogTracker.logCallback("播放器","onBegin","")
                        // The remote container is shown only once playback actually begins;
                        // onAnchorExit hides it again.
                        pullView?.visibility = View.VISIBLE
                        wrapperVideoView.stopLoading()
                        if (micLinkManagerListener != null) {
                            micLinkManagerListener!!.onBeginRemote(anchorInfo)
                        }
                    }

                    override fun onError(errCode: Int, errInfo: String?) {
                        LogTracker.logCallback("播放器","onError","[errCode:${errCode}],[errInfo:${errInfo}]")
                        // A playback error is handled as an exit: the list entry, layout, remote
                        // view and pooled view are all reset. The listener then gets onEndLinkMic
                        // with false.
                        onAnchorExit(anchorInfo)
                        if (micLinkManagerListener != null) {
                            micLinkManagerListener!!.onEndLinkMic(anchorInfo, false, StringUtils.getString(R.string.jzg_appraisal_play_sdk_error))
                        }
                    }

                    override fun onEvent(event: Int, param: Bundle?) {
                        LogTracker.logCallback("播放器","onEvent","[event:${event}],[param:${param}]")
                    }
                })
            }

            // mPusherList can be non-empty here because of an earlier entry, even if this user was
            // already in it.
            if (mPusherList.size > 0) {
                mIsBeingLinkMic = true
            }
        }
    }

    @Synchronized
    fun applyVideoView(userID: String?): RoomVideoView? {
        if (userID == null) {
            return null
        }
        for (wrapperVideoView in mPlayerViews) {
            if (!wrapperVideoView.isUsed) {
                wrapperVideoView.setIsUsed(true)
                wrapperVideoView.userID = userID
                return wrapperVideoView
            } else {
                if (wrapperVideoView.userID != null) {
                    if (wrapperVideoView.userID == userID) {
                        wrapperVideoView.setIsUsed(true)
                        return wrapperVideoView
                    }
                }
            }
        }
        return null
    }

    @Synchronized
    fun recycleVideoView(id: String) {
        for (wrapperVideoView in mPlayerViews) {
            if (wrapperVideoView.userID != null) {
                if (wrapperVideoView.userID == id) {
                    wrapperVideoView.userID = null
                    wrapperVideoView.setIsUsed(false)
                }
            }
        }
    }

    @Synchronized
    fun recycleVideoView() {
        for (wrapperVideoView in mPlayerViews) {
            wrapperVideoView.userID = null
            wrapperVideoView.setIsUsed(false)

        }
    }

    fun onAnchorExit(anchorInfo: AnchorInfo) {
        LogTracker.logApi("onAnchorExit","[anchorInfo=$anchorInfo]")
        // Removes only the first entry whose userID matches, ignoring case.
        for (i in mPusherList.indices) {
            if (StringUtils.equalsIgnoreCase(anchorInfo.userID, mPusherList[i].userID)) {
                mPusherList.removeAt(i)
                break
            }
        }

        // pushView must be set and sit in a RelativeLayout; a null or different kind of layout
        // makes this cast throw. The rest of the block resets the local preview to fill its
        // parent.
        val layoutParams = pushView?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        layoutParams.rightMargin = 0
        layoutParams.topMargin = 0
        CommonUtils.dpToPx(activity, 0f)

        // Hides the remote container that onBegin made visible.
        pullView?.visibility = View.GONE

        /*
      停止远端view的视频播放
     * @param info: 主播或连麦用户的信息(对应MLVBLiveRoomDelegate中的onAnchorEnter回调的参数)
     */
        if (liveRoom != null) {
            liveRoom!!.stopRemoteView(anchorInfo)
        }

        // Returns this user's view to the pool.
        recycleVideoView(anchorInfo.userID)

    }

    private fun stopLinkMic() {
        mIsBeingLinkMic = false

        if (liveRoom != null) {
            // Stops the camera preview first. The result of quitJoinAnchor below is ignored.
            liveRoom!!.stopLocalPreview()
        }

        if (liveRoom != null) {
            liveRoom!!.quitJoinAnchor(object : IMLVBLiveRoomListener.QuitAnchorCallback {
                override fun onError(errorCode: Int, errorStr: String?) {

                }

                override fun onSuccess() {

                }
            })
        }
    }

    fun withPushUrl(pushUrl: String): JZGMicLinkManager {
        this.pushUrl = pushUrl
        return this
    }

    fun withRoomName(roomName: String): JZGMicLinkManager {
        this.roomName = roomName
        return this
    }

    /**
     * 主播直播间
     */
    fun hangUp(roomId: String?) {
        // Passes roomId straight to the room; liveRoom must not be null here.
        liveRoom!!.HangUpJoinAnchor(roomId)
    }
    fun kickoutJoinAnchor(userId: String){
        isInLink=false
        for (i in mPusherList.indices) {
            // The loop breaks right after onAnchorExit because that call removes the entry from
            // the list being indexed.
            if (userId.equals(mPusherList[i].userID, ignoreCase = true)) {
                    onAnchorExit(mPusherList[i])
                    break
            }
        }
        if (liveRoom != null) {
            // The kick-out is sent to the room even when the user was never in mPusherList.
            liveRoom!!.kickoutJoinAnchor(userId)
        }
    }

    fun changeZoom(num: Int) {
        if (liveRoom != null) {
            liveRoom!!.setZoom(num)
        }
    }

    var mVideoView: TXCloudVideoView? = null
    var pushView: RoundedCornerFragmentLayout? = null
    /**
     * pushView's layout params are rewritten in onAnchorExit, so it must be the parent that holds
     * videoView.
     */
    fun setPushTXCloundVideoView(pushView: RoundedCornerFragmentLayout, videoView: TXCloudVideoView): JZGMicLinkManager {
        mVideoView = videoView
        this.pushView = pushView
        return this
    }

    fun setTimId(timId: String): JZGMicLinkManager {
        this.mTimId = timId
        return this
    }

    var pullView: FrameLayout? = null
    fun withPullView(pullView: FrameLayout): JZGMicLinkManager {
        this.pullView = pullView
        return this
    }

    fun getScreenShot(listener: (bitmap: Bitmap) -> Unit) {
        // If the snapshot returns a null bitmap, the listener is not called.
        liveRoom?.snapShotPullStream(TXLivePlayer.ITXSnapshotListener { bitmap -> bitmap?.let { listener(it) } })
    }

    fun setMuteFlag(mute: Boolean) {
        // Mutes or unmutes only the local microphone; remote audio is left unchanged.
        liveRoom?.muteLocalAudio(mute)
    }

    fun setUri(uri: String): JZGMicLinkManager {
        this.userinfoUri = uri
        return this
    }

    fun setVideoConfig(videoConfig: ConnectPollingBean.LiveRoomInfoBean.VideoConfigBean): JZGMicLinkManager {
        this.mVideoConfig = videoConfig
        return this
    }

    fun setPlayerViews(view: TXCloudVideoView, loadingBkg: FrameLayout, loadingImg: ImageView): JZGMicLinkManager {
        // Each call adds one view to the pool, and the order of these calls decides which view
        // applyVideoView tries first.
        mPlayerViews.add(RoomVideoView(view, loadingBkg, loadingImg))
        return this
    }

    fun setMicLinkCallback(micLinkCallback: (String) -> Unit): JZGMicLinkManager {
        return this
    }

}
