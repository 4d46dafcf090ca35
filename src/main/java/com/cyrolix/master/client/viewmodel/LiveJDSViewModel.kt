/*
 * Runs the viewer side of a live room where the user links up with a host. Calls must come in
 * order: `setActivity`, then `setupViews` once `startLive` and `liveInfo` are set, then
 * `sigEnterRoomLoginIMJoinAnchor`. `setupViews` registers the IM callbacks and builds
 * `micLinkManager`, and every other room call passes through that manager. IM callbacks feed the
 * LiveData fields, and each new task triggers a lookup of whether the appraisal form is filled in.
 */
package com.cyrolix.master.client.viewmodel

import android.Manifest
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import app.session.SessionManager as JZGUserInfoManager
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.api.LiveApiService
import com.cyrolix.master.client.bean.AssessmentBean
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.bean.LiveSigBean
import com.cyrolix.master.client.bean.im.IdentInfo
import com.cyrolix.master.client.live.helper.JDSBusinessCallBackListener
import com.cyrolix.master.client.live.manager.jds.JDSIMManager
import com.cyrolix.master.client.live.manager.jds.JDSMicLinkManager
import com.cyrolix.master.client.live.roomutil.commondef.LoginInfo
import com.cyrolix.master.client.live.roomutil.other.UserSigEncryptUtils
import com.cyrolix.master.client.live.roomutil.widget.RoundedCornerFragmentLayout
import com.tencent.rtmp.ui.TXCloudVideoView
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.permission.PermissionRationale
import com.evrenor.im.ImConfig
import com.evrenor.lib.common.base.BaseDslViewModel
import com.evrenor.lib.common.base.request
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.RequestExecutor
import retrofit2.await

class LiveJDSViewModel : BaseDslViewModel() {

    //连麦管理器
    var micLinkManager: JDSMicLinkManager? = null
        /**
         * Only `setupViews` assigns this, so until then every call that goes through it is
         * silently skipped.
         */
        private set
    private var hostActivity: Activity? = null

    var startLive: ConnectPollingBean? = null
    var liveInfo: ConnectPollingBean.LiveRoomInfoBean? = null
    /**
     * Set from the latest `currentTaskInfo` callback and empty until one arrives.
     */
    var identUri= ""//服务uri
    var taskUri= ""//任务uri

    /**
     * Holds `"kickOut"` or `"anchorOffline"`, written only by the IM callbacks below.
     */
    val liveStatus: MutableLiveData<String?> =
        MutableLiveData<String?>() //直播状态("anchorOffline"-直播异常(主播不在直播间) ,"kickOut"-被踢出直播间)
    val identInfo = MutableLiveData<IdentInfo>() //当前聊天所指定的鉴定点信息
    val uniqTagLiveData = MutableLiveData<String>()
    val assessmentState= MutableLiveData<Boolean>() //是否已填写鉴定单 状态

    /**
     * Registers on the shared `JDSIMManager` instance, so a later registration replaces this one.
     * Callbacks write LiveData through `value`, which must happen on the main thread.
     */
    private fun initImManager() {
        // An empty tag is sent when `liveInfo` is still null.
        JDSIMManager.instance.setUniqTag(liveInfo?.liveUniqTag ?: "")
        JDSIMManager.instance.setBusinessImCallback(object : JDSBusinessCallBackListener {
            override fun kickOut() {
                liveStatus.value = "kickOut"
            }

            override fun anchorOffline() {
                liveStatus.value = "anchorOffline"
            }

            // Updates `liveInfo` as well, so later reads of `liveUniqTag` see the new tag.
            override fun updateUniqTag(uniqTag: String) {
                liveInfo?.liveUniqTag=uniqTag
                uniqTagLiveData.value=uniqTag
            }

            // Both URIs are stored before `getAssessment` runs, so callers reading `identUri` see
            // the current task.
            override fun currentTaskInfo(info: IdentInfo) {
                taskUri=info.taskUri
                identUri=info.identUri
                this@LiveJDSViewModel.identInfo.value = info
                //查询当前用户当前服务是否填写鉴定单
                getAssessment(info.identUri)
            }

        })
    }

    fun pauseLiveRoom() {
        micLinkManager?.onPauseLiveRoom()
    }

    fun resumeLiveRoom() {
        micLinkManager?.onResumeLiveRoom()
    }

    /**
     * Requires `startLive.jzgerInfo.userinfoUri` to be non-null; otherwise the `!!` throws inside
     * the request. A null signature result does nothing. On success, the one `LoginInfo` is handed
     * to both the room-service login and the IM login.
     */
    fun sigEnterRoomLoginIMJoinAnchor() {
        request<LiveSigBean> {
            dataRequest = {
                LiveApiService.getInstance().getUserSig(JZGUserInfoManager.getInstance().userUri,startLive!!.jzgerInfo!!.userinfoUri!!, UserSigEncryptUtils.getEncrypt())
            }
            onSuccess={
                if (it != null) {
                    val loginInfo = LoginInfo()
                    loginInfo.sdkAppID = ImConfig.SDK_APP_ID
                    loginInfo.userID = JZGUserInfoManager.getInstance().userUri
                    loginInfo.userSig = it.userSig
                    loginInfo.userName = it.headimgurl
                    loginInfo.mServerDomain = liveInfo?.linkLiveDomain
                    micLinkManager?.loginRoomService(loginInfo)
                    micLinkManager?.loginIM(loginInfo)
                }
            }
        }
    }

    fun playMixedStream(ivLiveOffLine: ImageView) {
        micLinkManager?.startPlayMixedStream(ivLiveOffLine)
    }

    /**
     * Asks for microphone and camera together. `block` runs only once both are granted, and a
     * denial goes to `PermissionRequestCallback`.
     */
    fun requestPermission(mActivity: Activity, block: () -> Unit) {
        val permissionGroup = arrayOf(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
        )
        AndPermission.with(mActivity).runtime().permission(permissionGroup)
            .onDenied(
                PermissionRequestCallback(
                    this@LiveJDSViewModel,
                    mActivity,
                    block
                )
            )
            .onGranted(PermissionGrantedCallback(block)).start()
    }

    //禁言设置
    fun setAudioMuted(muted: Boolean) {
        micLinkManager?.muteAllAudio(muted?:false)
    }

    fun destroyLiveRoom() {
        micLinkManager?.destroy()
    }

    /**
     * A null bean leaves `assessmentState` unchanged. Otherwise it is true only when `identDetail`
     * is non-null and non-empty; for example, an empty `identDetail` gives false.
     */
    fun getAssessment( identUri:String){
        request<AssessmentBean?>(false) {
            responseRequest={JZGApiService.getInstance().getAssessment(identUri).await()}
            onSuccess={bean->
                if (bean != null) this@LiveJDSViewModel.assessmentState.value=if(bean?.identDetail!=null && bean?.identDetail!!.isNotEmpty()) true else false
            }
        }
    }



    /**
     * Keeps the view model, activity and `block` so the rationale dialog can repeat the same
     * request.
     */
    internal class PermissionRequestCallback(
        private val model: LiveJDSViewModel,
        private val activity: Activity,
        private val block: () -> Unit
    ) : Action<List<String>> {
        override fun onAction(data: List<String>) {
            // Shows the denied permission list with a rationale, and the user's choice goes to
            // `PermissionSettingsCallback`.
            PermissionRationale().show(
                activity,
                data,
                PermissionSettingsCallback(this)
            )
        }

        internal class PermissionSettingsCallback(private val requestCallback: PermissionRequestCallback) :
            RequestExecutor {
            /**
             * Re-runs the whole request. A user who keeps refusing can therefore loop through the
             * rationale any number of times.
             */
            override fun execute() {
                requestCallback.model.requestPermission(
                    requestCallback.activity,
                        requestCallback.block
                )
            }

            /**
             * Declining closes the host activity, then shows a toast pointing the user to
             * settings.
             */
            override fun cancel() {
                requestCallback.activity.finish()
                ToastUtils.Toaster.show("请前往设置开启权限")
            }
        }
    }

    internal class PermissionGrantedCallback(private val block: () -> Unit) :
        Action<List<String?>> {
        /**
         * Ignores the granted list, since the request only completes once all asked permissions
         * are granted.
         */
        override fun onAction(data: List<String?>) {
            block.invoke()
        }
    }

    /**
     * Must be called before `setupViews`, because the manager is constructed with this activity.
     */
    fun setActivity(activity: Activity){
        hostActivity=activity
    }

    fun setupViews(
        txCloudPushView: TXCloudVideoView,//JDS推流播放器
        frame_layout_push: RoundedCornerFragmentLayout,
        frame_layout_pull:FrameLayout,
        video_player: TXCloudVideoView,//聊天室流播放器
        loading_background1: FrameLayout,
        loading_imageview1: ImageView,
        ivLiveOffLine:ImageView
    ){
        // Runs before the manager is built, so IM events are routed into this view model from the
        // start.
        initImManager()
        // Requires non-null `liveInfo` and `startLive.jzgerInfo`; any null here throws. The
        // builder copies the room's IM id, play URLs, video config and tag into the manager.
        micLinkManager = JDSMicLinkManager(hostActivity)
            .setVideoView(txCloudPushView)
            .setTimId(liveInfo!!.timId)
            .setAccPlayUrl(liveInfo!!.accPlayUrl)
            .setPlayUrlFlv(liveInfo!!.playUrlFlv)
            .setVideoConfig(liveInfo!!.videoConfig)
            .setLiveUniqTag(liveInfo!!.liveUniqTag)
            .setUri(startLive!!.jzgerInfo!!.userinfoUri)
            .setPushView(frame_layout_push)//推流时的播放view
            .setPullView(frame_layout_pull)
            .setPlayerViews(
                video_player,
                loading_background1,
                loading_imageview1
            )
        //直播间在图片上面播放
        playMixedStream(ivLiveOffLine)
    }


}
