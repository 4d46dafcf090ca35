/*
 * Shows a bottom dialog where the user fills in an assessment (author, dynasty, texture, price
 * range, a real/fake choice, detail items and a recorded voice summary) and saves it through
 * LiveRoomViewModel. setupView observes three LiveData streams. The loaded AssessmentBean fills
 * the details view, the save result re-enables or closes the dialog, and a modify result of 8001
 * closes it. The voice path runs from RecordPressView callbacks through RecordWidgetDialog to
 * onVoiceRecorded, which uploads the file and stores the returned key in assessmentVoice;
 * submitAssessment refuses to save until that key exists. setIdentUri and setTaskUri should be
 * called before setupView runs, since it and applyAssessment read them.
 */
package com.cyrolix.master.client.ui.dialog

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.AssessmentBean
import com.cyrolix.master.client.record.FileDescription
import com.cyrolix.master.client.record.RecordManager
import com.cyrolix.master.client.record.RecordPlayer
import com.cyrolix.master.client.record.RecordWidgetDialog
import com.cyrolix.master.client.ui.activity.LiveJDSActivity
import com.cyrolix.master.client.utils.fileupload.DefaultUploadListener
import com.cyrolix.master.client.utils.fileupload.FileUploadHandler
import com.cyrolix.master.client.viewmodel.LiveRoomViewModel
import com.cyrolix.master.client.widgets.EvaluateDetailsView
import com.cyrolix.master.client.widgets.RecordPressView
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import com.brabenor.wpt.lib.widgets.dialog.BaseDialogFragmentSupport
import com.brabenor.wpt.util.CommonUtils
import com.brabenor.wpt.util.DebugLogger

// 评价详情弹窗
class EvaluateDetailsDialog: BaseDialogFragmentSupport() {
    /**
     * Cached content view. When it is set, onCreateView detaches and reuses it instead of
     * inflating again, and the findViewById calls below assume it is non-null once setupView has
     * run.
     */
    private var rootView : View? = null
    private var genPicker:PickItemDialog? = null
    private var texturePicker:PickItemDialog? = null
    private var recordDialog: RecordWidgetDialog? = null
    private lateinit var mViewModel: LiveRoomViewModel

    /**
     * Latest bean from the view model; submitAssessment writes the form values into this same
     * object before saving it.
     */
    private var assessment : AssessmentBean? = null
    /**
     * Guards bindClickListeners so listeners are attached only once, even when the cached rootView
     * is returned from onCreateView again.
     */
    private var listenersAttached = false
    private var identUri = ""
    private var taskUri = ""
    /**
     * Passed to RecordWidgetDialog.startRecording as the recording limit.
     */
    private val maxDuration = 180
    /**
     * Upload key of the summary recording. Empty means nothing has been uploaded yet, and deleting
     * through the popup clears it again.
     */
    private var assessmentVoice = ""

    override fun getAnimationRes(): Int {
        return R.style.dlg_bottom_style
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_evaluate_details
    }

    fun setIdentUri(identUri:String){
        this.identUri = identUri
    }

    fun setTaskUri(taskUri:String){
        this.taskUri = taskUri
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this).get(LiveRoomViewModel::class.java)
    }

    /**
     * A null rootView falls through to the base class. Otherwise the cached view is first removed
     * from any previous parent, because a View that still has a parent cannot be attached again.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        setupView(rootView!!)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Re-enabled on each start so a commit disabled during an earlier save does not stay
        // locked.
        rootView?.findViewById<TextView>(R.id.tv_commit)?.isEnabled = true
    }

    override fun onStop() {
        super.onStop()
        // Unmutes the activity and releases RecordManager whenever the dialog stops, so audio is
        // not left muted or held.
        setActivityBusy(false)
        RecordManager.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DebugLogger.log("@@XX", "onViewCreated ")
        bindClickListeners()
    }

    private fun bindClickListeners() {
        if(listenersAttached){
            return
        }
        listenersAttached = true
        rootView!!.findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
        rootView!!.findViewById<TextView>(R.id.arrow_gen).setOnClickListener {
            // Does nothing until a bean with a dynasty list has arrived. The picker is built once;
            // after that, only its checked item is synced with the field's current text.
            if (assessment?.dynastyList == null) return@setOnClickListener
            var dlg = genPicker
            if (dlg == null) {
                dlg = PickItemDialog().setup("选择年代",
                    assessment?.dynastyList ?: throw NullPointerException(),
                    rootView!!.findViewById<EditText>(R.id.et_gen).text.toString()) {
                    rootView!!.findViewById<EditText>(R.id.et_gen).setText(it)
                }
                genPicker = dlg
            } else {
                dlg.setChecked(rootView!!.findViewById<EditText>(R.id.et_gen).text.toString())
            }
            dlg?.show(childFragmentManager,"gen_pick")
        }
        rootView!!.findViewById<TextView>(R.id.et_material).setOnClickListener {
            if (assessment?.textureList == null) return@setOnClickListener
            var dlg = texturePicker
            if (dlg == null) {
                dlg = PickItemDialog().setup("选择年代",
                    assessment?.textureList ?: throw NullPointerException(),
                    rootView!!.findViewById<TextView>(R.id.et_material).text.toString()) {
                    rootView!!.findViewById<TextView>(R.id.et_material).text = it
                }
                texturePicker = dlg
            } else {
                dlg.setChecked(rootView!!.findViewById<TextView>(R.id.et_material).text.toString())
            }
            dlg?.show(childFragmentManager,"materia_pick")
        }

        initRecordButton()
        var selectWidgets:Array<out TextView> = arrayOf(rootView!!.findViewById<WPTShapeTextView>(R.id.tv_real),rootView!!.findViewById<WPTShapeTextView>(R.id.tv_fake))
        bindToggleGroup(*selectWidgets)

        val viewsDetail = rootView!!.findViewById<EvaluateDetailsView>(R.id.vp_views)
        viewsDetail.visibility = View.GONE
        rootView!!.findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            submitAssessment()
        }
    }

    private fun applyAssessment(ts:AssessmentBean?){
        if(ts!=null){
            // Stamps the current taskUri onto the bean before its identDetail items and the view
            // model are handed to the details view.
            ts.taskUri = taskUri
            //初始化详评
            val issues = ts.identDetail
            rootView?.findViewById<EvaluateDetailsView>(R.id.vp_views)?.setData(issues,ts)
            rootView?.findViewById<EvaluateDetailsView>(R.id.vp_views)?.setViewModel(mViewModel)
        }
    }

    /**
     * Validates the fields in a fixed order and stops at the first failure with a toast, so only
     * one message shows at a time.
     */
    private fun submitAssessment(){
        val ets = rootView!!.findViewById<EditText>(R.id.et_name).text.toString().trim()
        if(TextUtils.isEmpty(ets)){
            ToastUtils.show("请输入作者名称")
            return
        }
        val ets2 = rootView!!.findViewById<EditText>(R.id.et_gen).text.toString().trim()

        if(TextUtils.isEmpty(ets2)){
            ToastUtils.show("请选择年代")
            return
        }

        val ets3 = rootView!!.findViewById<TextView>(R.id.et_material).text.toString().trim()

        if(TextUtils.isEmpty(ets3)){
            ToastUtils.show("请选择材质")
            return
        }

        val etsPriceLe = rootView!!.findViewById<EditText>(R.id.et_price_l).text.toString().trim()
        // Any non-integer text, including an empty field or a decimal like 12.5, becomes null and
        // triggers the price toast.
        val lowPrice  = try{etsPriceLe.toInt()}catch (e:Exception){null}
        val etsPriceH  = rootView!!.findViewById<EditText>(R.id.et_price_h).text.toString().trim()
        val highPrice = try{etsPriceH.toInt()}catch (e:Exception){null}
        if(lowPrice == null || highPrice == null){
            ToastUtils.show("请输入价格")
            return
        }

        // Equal bounds are rejected too: low 500 with high 500 fails, while low 500 with high 600
        // passes.
        if(lowPrice >= highPrice){
            ToastUtils.show("最低价不能高于最高价")
            return
        }
        // Detail items are read from the details view rather than from the bean, so edits made
        // there are what gets validated.
        val issues = rootView!!.findViewById<EvaluateDetailsView>(R.id.vp_views).data
        if(issues == null || issues.isEmpty()){
            ToastUtils.show("细节详评不能为空")
            return
        }
        val resultTruth = getTruthValue()
        if(resultTruth == -1){
            ToastUtils.show("请选择鉴定结果")
            return
        }
        // A missing upload key also resets the recording area to the record button so the user can
        // record again.
        if(TextUtils.isEmpty(assessmentVoice)){
            ToastUtils.show("请上传整体评价")
            rootView!!.findViewById<RecordPressView>(R.id.tv_record_view).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.tv_vol_play).visibility = View.GONE
            return
        }
        // Commit stays disabled until the save-result observer or onStart enables it again, which
        // blocks double submits.
        rootView!!.findViewById<TextView>(R.id.tv_commit).isEnabled = false
        // Form values are written onto the loaded bean itself, and that same object is passed to
        // saveAssessment. If no bean has arrived, nothing is saved.
        assessment?.apply {
            author = ets
            dynasty = ets2
            texture = ets3
            this.lowPrice = lowPrice
            this.highPrice = highPrice
            truth = resultTruth
            this.assessmentVoice = this@EvaluateDetailsDialog.assessmentVoice
            this.taskUri = this@EvaluateDetailsDialog.taskUri
            mViewModel.saveAssessment(this)
        }
    }

    /**
     * Maps the toggle group to 1 for tv_real, 2 for tv_fake and -1 when neither is selected;
     * bindToggleGroup keeps at most one selected.
     */
    private fun getTruthValue(): Int {
        if(rootView!!.findViewById<WPTShapeTextView>(R.id.tv_real).isSelected) {
            return 1
        }
        if(rootView!!.findViewById<WPTShapeTextView>(R.id.tv_fake).isSelected) {
            return 2
        }
        return -1
    }

    /**
     * Stores the view and registers observers with this fragment as lifecycle owner, then requests
     * the assessment for identUri. The bean reaches applyAssessment only through the first
     * observer.
     */
    override fun setupView(view: View) {
        rootView = view
        mViewModel.getAssessmentLiveData().observe(this) { ts ->
            this.assessment = ts
            applyAssessment(assessment)
        }
        mViewModel.getSaveResultLiveData().observe(this){
            rootView?.findViewById<TextView>(R.id.tv_commit)?.isEnabled = true
            // A result of -1 notifies the hosting LiveJDSActivity and keeps the dialog open, while
            // 0 or 1 close it. Any result re-enables commit.
            if(it == -1){
                (getActivity() as? LiveJDSActivity)?.onSubmitFailed()
            }
            if(it == 0 || it == 1){
                dismiss()
            }
        }

        mViewModel.getModifyResultLiveData().observe(this){
            // Only 8001 is handled: the dialog closes and a toast is shown. Other codes are
            // ignored.
            if(it == 8001){
                dismiss()
                ToastUtils.show("当前订单已鉴定完成")
            }
        }

        mViewModel.getAssessment(identUri)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getHeightRatio(): Float {
        return 0.7f
    }

    /**
     * Makes the given views act as a single-choice group. A click selects the clicked view and
     * clears every other one; clicking the already selected view keeps it selected.
     */
    private fun bindToggleGroup(vararg views: TextView) {
        views.forEach { target ->
            target.setOnClickListener {
                views.forEach { other -> other.isSelected = other === target }
            }
        }
    }

    /**
     * Starts in the record state: the press view is shown and the play view stays hidden until a
     * recording finishes.
     */
    private fun initRecordButton() {
        rootView!!.findViewById<RecordPressView>(R.id.tv_record_view).visibility = View.VISIBLE
        rootView!!.findViewById<TextView>(R.id.tv_vol_play).visibility = View.GONE

        // A long press on the play view offers deletion of the recording stored in its tag.
        rootView!!.findViewById<TextView>(R.id.tv_vol_play).setOnLongClickListener {
            var playView  = rootView!!.findViewById<TextView>(R.id.tv_vol_play)
            var fd : FileDescription? = rootView!!.findViewById<TextView>(R.id.tv_vol_play)?.tag as? FileDescription
            showDeletePopup(playView,fd)
            true
        }

        // 绑定播放监听器
        val vp = rootView!!.findViewById<TextView>(R.id.tv_vol_play)
        bindVoicePlayback(vp)

        // 绑定录制按钮监听器
        val recordView = rootView!!.findViewById<RecordPressView>(R.id.tv_record_view)
        // On press, RecordManager is released and the activity muted before a new
        // RecordWidgetDialog records to a path built from the summary tag. Both its record
        // callback and the stop in onEnd unmute and feed onVoiceRecorded.
        recordView.setCallbacks(
            onStart = {
                // 开始录音
                val instance = RecordManager
                instance.release()
                // 先 mute 当前播放
                setActivityBusy(true)
                recordView.setText("松开结束")

                val tag = "summary"
                val id = RecordWidgetDialog.buildRecordPath(getContext(),tag)
                recordDialog = RecordWidgetDialog()
                recordDialog?.startRecording(id, childFragmentManager, "recorder", maxDuration)

                // 设置录音结果回调
                recordDialog?.setRecordCallback { data ->
                    setActivityBusy(false)
                    onVoiceRecorded(data)
                }
            },
            onSlide = { state ->
                // 更新录音弹窗的触摸状态
                recordDialog?.setTouchState(state)
            },
            onEnd = {
                //松开按钮
                // 恢复播放状态
                setActivityBusy(false)

                // 停止录音
                val data = recordDialog?.stopRecording()
                onVoiceRecorded(data)
            }
        )
    }

    /**
     * Mutes or unmutes the host only when it is a LiveJDSActivity; any other host is left alone.
     */
    private fun setActivityBusy(b: Boolean) {
        val act = activity
        if (act is LiveJDSActivity) {
            (act as LiveJDSActivity).setMute(b)
        }
    }

    /**
     * Resets the press text. For a non-null file, it then switches to the play view showing the
     * duration, stores the file in the play view's tag for playback and deletion, and uploads it.
     */
    private fun onVoiceRecorded(data : FileDescription?){
        rootView!!.findViewById<RecordPressView>(R.id.tv_record_view).setText("按住说话")
        Log.d("@@XX", "已录制好语音:${data}")
        if(data == null) return
        rootView!!.findViewById<TextView>(R.id.tv_vol_play).visibility = View.VISIBLE
        rootView!!.findViewById<RecordPressView>(R.id.tv_record_view).visibility = View.GONE
        // A duration of 12 shows as 12''.
        rootView!!.findViewById<TextView>(R.id.tv_vol_play).text = data.duration.toString()+ "''"
        rootView!!.findViewById<TextView>(R.id.tv_vol_play).tag = data
        FileUploadHandler.uploadFile(data.path, object: DefaultUploadListener() {
            // When the upload fails, the record button comes back so the user can record again.
            override fun onError(e: Exception) {
                super.onError(e)
                //show default text
                rootView!!.findViewById<RecordPressView>(R.id.tv_record_view).visibility = View.VISIBLE
                rootView!!.findViewById<TextView>(R.id.tv_vol_play).visibility = View.GONE
            }

            override fun onSuccess(resKey: String, filePath: String?) {
                // Only a successful upload sets the key that submitAssessment requires.
                assessmentVoice = resKey
                //上传成功
                DebugLogger.log("@@XX", "整体评价上传成功,key:$resKey")
            }
        })
    }

    private fun bindVoicePlayback(view: TextView) {

        var audioPlayer = RecordManager.getInstance()

        // Requires a context and an AnimationDrawable resource, because the unchecked cast throws
        // otherwise.
        val anim = context?.getDrawable(R.drawable.anim_summary_record_play) as AnimationDrawable
        view.setOnClickListener (PlayClickListener(this,view,audioPlayer,anim))
    }

    /**
     * Shows a small delete popup at the anchor. Tapping it deletes the file at the recording's
     * path, clears the tag and the upload key, and returns to the record button.
     */
    private fun showDeletePopup(d: View, c: FileDescription?) {
        val pop = PopupWindow(CommonUtils.dpToPx(context, 46F),  CommonUtils.dpToPx(context, 40F))
        val iv = ImageView(context)
        iv.setImageResource(R.mipmap.pop_del)
        iv.setOnClickListener {
            pop.dismiss()
            RecordManager.deleteRecord(c?.path)
            d.tag = null
            assessmentVoice = ""
            rootView!!.findViewById<RecordPressView>(R.id.tv_record_view).visibility = View.VISIBLE
            rootView!!.findViewById<TextView>(R.id.tv_vol_play).visibility = View.GONE
        }
        pop?.contentView = iv
        pop.isOutsideTouchable = true
        pop.setBackgroundDrawable(null)

        // The vertical offset, the popup height plus the anchor's measured height, moves the popup
        // up from below the anchor to above it.
        pop.showAsDropDown(d,-40, -(CommonUtils.dpToPx(context, 40F) + d.measuredHeight),Gravity.END)
    }

    /**
     * Holds the owner dialog so playback callbacks can call its stopPlayback. The file is read
     * from the play view's tag at click time, so after a delete clears the tag, a click does
     * nothing.
     */
    private class PlayClickListener(val owner: com.cyrolix.master.client.ui.dialog.EvaluateDetailsDialog,
                                    val playView: TextView, val player: RecordPlayer, val drawable: AnimationDrawable) : View.OnClickListener{
        override fun onClick(v: View?) {
            val f = (playView.tag)
            if(f is FileDescription){
                // A fresh listener is registered for the file path before each play.
                player.putListener(f.path, PlaybackListener())
                player.play(f.path)
            }
        }

        inner class PlaybackListener : RecordPlayer.PlayerListener {
            override fun onError(e: Exception) {
                owner.stopPlayback(drawable,playView)
            }

            override fun onStart() {
                // While playback runs, the animated drawable replaces the play view's background.
                playView.background = drawable
                drawable.start()
            }

            override fun onPause() {
                owner.stopPlayback(drawable,playView)
            }

            override fun onPrepared(duration: Int) {
            }

            override fun onCompletion2() {
                owner.stopPlayback(drawable,playView)
            }

            override fun onProgress(progress: Int, duration: Int) {
                // Shows progress divided by 1000 as a whole number, so 4500 displays 4''. This
                // replaces the duration text set in onVoiceRecorded.
                playView.text = "${progress / 1000}''"
            }

            override fun onStop() {
                owner.stopPlayback(drawable,playView)
            }
        }
    }


    /**
     * Resets the background to the play icon only while the animation is running, so repeated
     * stop, pause, completion or error callbacks take effect once.
     */
    private fun stopPlayback(drawable: AnimationDrawable, voicePlay: TextView) {
        if (drawable.isRunning) {
            drawable.stop()
            voicePlay.background = context?.getDrawable(R.mipmap.vol_can_play)
        }
    }
}
