/*
 * A full-width dialog fragment that shows a screenshot, lets the user record up to three voice
 * clips by pressing and holding, and on commit uploads the screenshot and every clip, then sends
 * their server keys to the view model. The caller supplies snapFile, identUri and taskUri through
 * the setters before the view is created. The press view's start, touch and release callbacks
 * drive a RecordWidgetDialog, and addVoiceItem and removeVoice keep the clip views and voiceList
 * in step. On commit, every upload shares one pending counter and the last success calls
 * submitScreenShotAndMsg. The result observed in onCreate either closes the dialog or leaves it
 * open with the button enabled again.
 */
package com.cyrolix.master.client.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.upload.UploadManager
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.body.ScreenShotAndMsgBody
import com.cyrolix.master.client.record.FileDescription
import com.cyrolix.master.client.record.RecordManager
import com.cyrolix.master.client.record.RecordWidgetDialog
import com.cyrolix.master.client.ui.activity.LiveJDSActivity
import com.cyrolix.master.client.utils.fileupload.FileUploadHandler
import com.cyrolix.master.client.viewmodel.LiveJDSViewModel
import com.cyrolix.master.client.viewmodel.LiveRoomViewModel
import com.cyrolix.master.client.widgets.RecordPressView
import com.cyrolix.master.client.widgets.VoiceMsgItemView
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.dialog.BaseDialogFragmentSupport
import com.brabenor.wpt.lib.widgets.dialog.LoadingDialog
import com.brabenor.wpt.util.CommonUtils
import com.brabenor.wpt.util.DebugLogger
import image.loader.ImageLoaders
import java.io.File
import java.util.TreeMap
import kotlin.jvm.internal.Ref

class ScreenShotAndRecordDialog : BaseDialogFragmentSupport() {
    private lateinit var viewModel: LiveRoomViewModel
    private var contentView: View? = null

    //录音
    private var recordDialog: RecordWidgetDialog? = null

    //截图文件
    private var snapFile: File? = null
    /**
     * Sent in the submit body, and used to reload the assessment after a successful save; it stays
     * empty unless setIdentUri is called.
     */
    private var identUri: String = ""
    private var taskUri: String = ""

    //最大录音数
    private val maxRecordCount = 3 //最多3条语音消息
    //录音消息列表
    private val voiceList = ArrayList<FileDescription>()


    fun setIdentUri(identUri: String) {
        this.identUri = identUri
    }

    /**
     * Set before showing: onViewCreated loads this file into the preview, and commit does nothing
     * while it is null.
     */
    fun setSnapFile(file: File?) {
        this.snapFile = file
    }

    fun setTaskUri(taskUri: String) {
        this.taskUri = taskUri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //创建VM
        viewModel = ViewModelProvider(this).get(LiveRoomViewModel::class.java)
        //增加结果监听
        viewModel.getScreenShotResultLiveData().observe(this, Observer {
            // Code 1 means saved and 8001 means the order is already appraised; any other code
            // leaves the dialog open.
            DebugLogger.log("@@XX", "细节提交结果:$it")
            //恢复按钮状态
            contentView?.findViewById<TextView>(R.id.tv_commit)?.also {
                // The commit button is re-enabled for every result code, ending the disabled state
                // set in CommitClickListener.
                it.isEnabled = true
            }
            when (it) {
                1 -> {
                    //关闭自己
                    dismissDialog()
                    // The refresh runs only when the host is LiveJDSActivity, through that
                    // activity's own LiveJDSViewModel.
                    if (activity is LiveJDSActivity) {
                        // 直播间重新读取鉴定单，有详评时显示结果按钮
                        ViewModelProvider(activity as LiveJDSActivity).get(LiveJDSViewModel::class.java).run { getAssessment(identUri) }
                    }
                }
                8001 -> {
                    dismissDialog()
                    ToastUtils.toaster.show("当前订单已鉴定完成")
                }
            }
        })
    }

    /**
     * Keeps the content view for the result observer, which may run when requireView would throw.
     */
    override fun setupView(contentView: View?) {
        this.contentView = contentView
    }

    override fun getWidthRatio(): Float {
        return 1f
    }

    override fun getAnimationRes(): Int {
        return R.style.common_dialogAnimation
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_screenshot_and_record
    }

    /**
     * Clearing voiceList keeps its size matched with the clip container, which the limit checks
     * count.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //重置列表
        voiceList.clear()
        //更新下按钮
        updateCommitVisibility()
        //加载图片
        snapFile?.let { ImageLoaders.withContext(context).loadFile(it).into(requireView().findViewById(R.id.iv_screen_shot)) }
        //关闭按钮
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismissDialog()
        }
        //录音按钮
        requireView().findViewById<RecordPressView>(R.id.tv_record_view).setCallbacks({
            // The first callback is the press start; it releases any earlier recorder before
            // deciding whether a new one may start.
            RecordManager.release()
            //录制数量没有超出上限
            val ll = requireView().findViewById<LinearLayout>(R.id.ll_record_msg)
            // The limit is read from the container's child count rather than voiceList; the two
            // agree because every add and remove changes both.
            if (ll.childCount >= maxRecordCount) {
                ToastUtils.toaster.show("最多录制:${maxRecordCount} 条语音")
            } else {
                //更新录制按钮状态
                updateRecordButton(true)
                // A new recorder is created on each press and shown as a child fragment tagged
                // "recorder".
                recordDialog = RecordWidgetDialog()
                recordDialog?.also { _rd ->
                    _rd.startRecording(RecordWidgetDialog.buildRecordPath(context),childFragmentManager, "recorder")
                }
                // A finished clip can arrive through this callback as well as through the release
                // handler below; both paths go through addVoiceItem.
                recordDialog?.also { _rd ->
                    _rd.setRecordCallback { fd ->
                        DebugLogger.log("@@XX", "已录制好语音:${fd}")
                        addVoiceItem(fd)
                    }
                }
            }
        }
        , { count ->
            //录制数量没有超出上限
            val ll = requireView().findViewById<LinearLayout>(R.id.ll_record_msg)
            // The touch callback forwards the count to the recorder only while under the limit; at
            // the limit nothing was started.
            if (ll.childCount < maxRecordCount) {
                recordDialog?.also { _rd ->
                    _rd.setTouchState(count)
                }
            }
        }, {
            //录制数量没有超出上限
            val ll = requireView().findViewById<LinearLayout>(R.id.ll_record_msg)
            if (ll.childCount < maxRecordCount) {
                //更新录制按钮状态
                updateRecordButton(false)
                // stopRecording may give null, which addVoiceItem ignores after its limit check.
                var fd = recordDialog?.stopRecording()
                DebugLogger.log("@@XX", "已录制好语音:${fd}")
                addVoiceItem(fd)
            }
        })
        requireView().findViewById<TextView>(R.id.tv_commit).setOnClickListener(CommitClickListener(this))
    }

    /**
     * 提交事件处理
     */
    private class CommitClickListener(dialog: ScreenShotAndRecordDialog) : View.OnClickListener {
        /**
         * Kept so each UploadCallback can reach the dialog through owner.dialog.
         */
        val dialog = dialog
        override fun onClick(v: View) {
            // Without a screenshot the tap is ignored and the button stays enabled.
            if (dialog.snapFile == null) return
            //更新提交按钮
            val btnCommit = dialog.requireView().findViewById<TextView>(R.id.tv_commit)
            // Disabled so a second tap cannot start another round of uploads while this one runs.
            btnCommit.isEnabled = false
            //待完成
            val pendintCount = Ref.IntRef()
            // One upload for the screenshot plus one per clip; with two clips the count starts at
            // 3, and each success lowers it until the last one reaches 0 and submits.
            pendintCount.element = 1 + dialog.voiceList.size
            //上传结果
            val serverIds = Ref.ObjectRef<HashMap<String, String>>()
            serverIds.element = HashMap()
            // Keyed by clip index so the values come out in recording order whatever the finishing
            // order: if clip 1 finishes before clip 0, the map still yields key0 then key1.
            var msgKeys = TreeMap<Int, String>()
            //上传图片
            var images = HashMap<String, Boolean>()
            images[dialog.snapFile!!.absolutePath] = false
            // A single loading dialog serves every upload; it is dismissed at the first failure or
            // just before submission.
            var loadingDialog = LoadingDialog().create(dialog.activity, false)
            loadingDialog.setMessage("正在保存...")
            //上传图片
            UploadManager.getInstance().uploadMedia("jzg", "tupian", dialog.activity, arrayListOf(dialog.snapFile!!.absolutePath), images,
                    object : UploadManager.ResultCallback {
                        override fun onResult(list: List<HashMap<String, String>>) {
                            // Only the first map in the result is used; submitScreenShotAndMsg
                            // reads its "serverId" entry.
                            var rslt = list.getOrNull(0)
                            // An empty result list means the screenshot upload failed: the loading
                            // dialog is closed and the button re-enabled, as for a failed clip.
                            if (rslt != null) {
                                serverIds.element = rslt
                                pendintCount.element--
                                if (pendintCount.element == 0) {
                                    //提交
                                    dialog.submitScreenShotAndMsg(serverIds.element, msgKeys, loadingDialog)
                                }
                            } else {
                                loadingDialog.dismissIfShowing()
                                dialog.requireView().findViewById<TextView>(R.id.tv_commit).isEnabled = true
                                ToastUtils.toaster.showError("保存失败")
                            }
                        }
                    }, false)
            // Clip uploads start right away, alongside the screenshot upload, each with its own
            // callback carrying its index.
            dialog.voiceList.forEachIndexed { index, it ->
                var listener = UploadCallback(index,this,loadingDialog,pendintCount,msgKeys,serverIds)
                FileUploadHandler.uploadFile(it.path, listener)
            }
        }
    }

    /**
     * Per-clip listener sharing the counter, the key map and the screenshot result with every
     * other upload in the same commit.
     */
    private class UploadCallback(index:Int,owner:CommitClickListener,loadingDialog:LoadingDialog,pendintCount:Ref.IntRef,msgKeys:TreeMap<Int,String>,serverIds:Ref.ObjectRef<HashMap<String, String>>):FileUploadHandler.UploadListener {
        private val index = index
        private val owner = owner
        private val loadingDialog = loadingDialog
        private val pendintCount = pendintCount
        private val msgKeys = msgKeys
        private val serverIds = serverIds
        /**
         * A failure does not lower the counter, so this round can never reach zero and submit; a
         * new tap starts over with fresh counters and a fresh key map.
         */
        override fun onError(exception: Exception) {
            DebugLogger.log("@@XX", "onFailed:" + exception.message)
            loadingDialog.dismissIfShowing()
            //恢复按钮
            var btn = owner.dialog.requireView().findViewById<TextView>(R.id.tv_commit)
            btn.isEnabled = true
            //提示
            ToastUtils.toaster.showError("保存失败")
        }

        /**
         * Progress is only logged and is not shown to the user.
         */
        override fun onProgress(progress: Double) {
            DebugLogger.log("@@XX", "onProgress:" + progress)
        }

        /**
         * Records this clip's key under its index, then submits if this was the last pending
         * upload.
         */
        override fun onSuccess(resKey: String, extra: String?) {
            DebugLogger.log("@@XX", "onSucceed:" + resKey)
            //减少一个待处理
            pendintCount.element--
            //放入结果
            msgKeys[index] = resKey
            //是否完成
            if (pendintCount.element == 0) {
                //提交
                owner.dialog.submitScreenShotAndMsg(serverIds.element, msgKeys, loadingDialog)
            }
        }
    }

    /**
     * Whenever the dialog stops, setMute(false) is called on a LiveJDSActivity host and the
     * recorder is released, so no recording survives the dialog leaving the screen.
     */
    override fun onStop() {
        super.onStop()
        // 恢复静音状态
        setActivityRecording(false)
        // 释放录音
        RecordManager.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * 添加一个语音片段
     */
    private fun addVoiceItem(fd: FileDescription?) {
        //检查录制数量，不能大于上限
        val ll = requireView().findViewById<LinearLayout>(R.id.ll_record_msg)
        // The limit is checked before the null check, so a null clip at the limit still shows the
        // toast.
        if (ll.childCount >= maxRecordCount) {
            ToastUtils.toaster.show("最多录制:${maxRecordCount} 条语音")
            return
        }
        // Clips with no path add nothing to the view or the list.
        if (fd == null || fd.path.isNullOrEmpty()) return
        val itemView = VoiceMsgItemView(context!!)
        // Each clip view gets a 15 dp top margin.
        val margin = CommonUtils.dpToPx(context, 15f)
        itemView.setFileInfo(fd)
        // A long press opens the delete popup bound to this clip's FileDescription.
        itemView.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                showDeletePopup(v, fd)
                return true
            }
        })
        //添加進去
        requireView().findViewById<LinearLayout>(R.id.ll_record_msg).addView(
                itemView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                    it.topMargin = margin
                }
        )
        //记录
        voiceList.add(fd)
        //更新提交按钮显示
        updateCommitVisibility()
    }

    /**
     * 更新提交按钮显示状态
     */
    private fun updateCommitVisibility() {
        // The commit button and delete tip show only when there is at least one clip, so a
        // screenshot alone cannot be submitted from the UI.
        if (voiceList.size == 0) {
            view?.findViewById<TextView>(R.id.tv_commit)?.also {
                it.visibility = View.GONE
            }
            view?.findViewById<TextView>(R.id.tv_del_tip)?.also {
                it.visibility = View.GONE
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_commit)?.also {
                it.visibility = View.VISIBLE
            }
            view?.findViewById<TextView>(R.id.tv_del_tip)?.also {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 显示菜单
     */
    private fun showDeletePopup(c: View, d: FileDescription) {
        // The popup is 46 dp wide and 40 dp tall, matching the vertical offset used below.
        var popThis = PopupWindow(CommonUtils.dpToPx(context, 46f), CommonUtils.dpToPx(context, 40f))
        var popView = ImageView(context)
        popView.setImageResource(R.mipmap.pop_del)
        popView.setOnClickListener {
            popThis.dismiss()
            removeVoice(c, d)
        }
        popThis.setContentView(popView)
        popThis.isOutsideTouchable = true
        // A null background lets only the delete icon show.
        popThis.setBackgroundDrawable(null)

        // The y offset lifts the popup by its own height plus the item's height, so it sits above
        // the item: at density 3 with a 150 px item, that is -(120 + 150) = -270 px, end-aligned
        // and shifted 40 px left.
        popThis.showAsDropDown(c, -40, -(CommonUtils.dpToPx(context, 40f) + c.measuredHeight), Gravity.END)
    }

    /**
     * 移除一个语音
     */
    private fun removeVoice(c: View, d: FileDescription) {
        // The clip file is deleted from storage as well as from the view and the list.
        RecordManager.deleteRecord(d.path)
        requireView().findViewById<LinearLayout>(R.id.ll_record_msg).removeView(c)
        voiceList.remove(d)
        //更新提交按钮状态
        updateCommitVisibility()
    }

    /**
     * 提交截图和语音消息。
     *
     * @param screenshot 截图的服务器ID。
     * @param voiceMsgs 语音消息的索引和服务器ID。
     */
    private fun submitScreenShotAndMsg(screenshot: HashMap<String, String>, voiceMsgs: TreeMap<Int, String>,loadingDialog: LoadingDialog) {
        // The loading dialog closes before the request; the observer re-enables the button when
        // the result arrives.
        loadingDialog.dismissIfShowing()
        viewModel.saveScreenShotAndVolMsgs(ScreenShotAndMsgBody().also { _v ->
            _v.taskUri = this.taskUri
            _v.identUri = this.identUri
            // This is null if the upload result had no "serverId" entry.
            _v.screenshot = screenshot["serverId"]
            // Values come out in ascending index order, which is the order the clips were
            // recorded.
            _v.voiceList = voiceMsgs.values.map { it }
        })
    }

    /**
     * 录制按钮状态变更
     */
    fun updateRecordButton(isRecording: Boolean) {
        // Called with true when recording starts on press and with false on release.
        if (isRecording) {
            requireView().findViewById<RecordPressView>(R.id.tv_record_view).also {
                it.text = "松开 结束"
            }
            requireView().findViewById<RecordPressView>(R.id.tv_record_view).also {
                it.isSelected = true
            }
        } else {
            requireView().findViewById<RecordPressView>(R.id.tv_record_view).also {
                it.text = "按住 说话"
            }
            requireView().findViewById<RecordPressView>(R.id.tv_record_view).also {
                it.isSelected = false
            }
        }
    }

    /**
     * 设置 Activity 录制状态
     */
    private fun setActivityRecording(recording: Boolean) {
        // Only a LiveJDSActivity host is affected; other hosts are left as they are.
        if (activity is LiveJDSActivity) {
            (activity as LiveJDSActivity).setMute(recording)
        }
    }
}
