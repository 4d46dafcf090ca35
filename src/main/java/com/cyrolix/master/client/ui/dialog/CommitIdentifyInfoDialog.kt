/*
 * A bottom dialog that loads a form definition for identUri through the activity-scoped
 * LiveRoomViewModel and shows each parameter as a text input, single-choice grid, icon choice row
 * or voice recorder. Every edit goes through the adapter's block callback into the item's result
 * and then into collectParams, which rebuilds the parameter map and turns the submit button on or
 * off. After the user confirms, the recordings are uploaded, gathered in recording order and
 * submitted with saveIdentifyResult. The save LiveData then either closes the dialog or re-enables
 * submit. withIdentUri has to be called before the view is created, because onViewCreated requests
 * the parameters with that value.
 */
package com.cyrolix.master.client.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.FieldObjectBean
import com.cyrolix.master.client.bean.InputParamsBean
import com.cyrolix.master.client.bean.body.VoiceBody
import com.cyrolix.master.client.record.FileDescription
import com.cyrolix.master.client.record.RecordManager
import com.cyrolix.master.client.utils.fileupload.FileUploadHandler
import com.cyrolix.master.client.viewmodel.LiveRoomViewModel
import com.cyrolix.master.client.widgets.AudioItemView
import com.cyrolix.master.client.widgets.RecordView
import com.brabenor.wpt.extensions.onSafeClick
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.WPTShapeLinearLayout
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import com.brabenor.wpt.lib.widgets.dialog.LoadingDialog
import com.brabenor.wpt.util.CommonUtils
import com.brabenor.wpt.util.DebugLogger
import image.loader.ImageLoaders
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

class CommitIdentifyInfoDialog : DialogFragment() {

    /**
     * Set through withIdentUri, used in getInputParams, and added to the submitted map under the
     * "identUri" key.
     */
    private var identUri: String = ""
    /**
     * Created when an upload starts and dismissed either by the save-result observer or by an
     * upload error.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Called only after a save result of 1, just before the dialog dismisses itself.
     */
    var successCallback: (() -> Unit)? = null

    /**
     * Scoped to the host activity, so the record list and LiveData are shared with it; the cast
     * throws unless the host is a BaseActivity.
     */
    private val viewModel: LiveRoomViewModel by lazy {
        ViewModelProvider(activity as BaseActivity).get(LiveRoomViewModel::class.java)
    }

    /**
     * Assigned in onViewCreated before bindEvents registers the observers that read it.
     */
    private lateinit var identifyResultInfoAdapter: IdentifyResultInfoAdapter

    /**
     * Returns this so the call can be chained onto the constructor before the dialog is shown.
     */
    fun withIdentUri(identUri: String): CommitIdentifyInfoDialog {
        this.identUri = identUri
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.dlg_bottom_theme)
    }

    /**
     * Anchors the window to the bottom at full screen width and height. Assigning attributes back
     * at the end makes the window apply the changed size.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.let {
            val attributes = it.window?.attributes
            it.window?.setGravity(Gravity.BOTTOM)
            attributes?.width = ScreenUtils.getScreenWidth()
            attributes?.height = ScreenUtils.getScreenHeight()
            it.window?.setWindowAnimations(R.style.dlg_bottom_style)
            it.window?.attributes = attributes
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_commit_identify_info, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The callback stores the row's new value in the item at pos and re-validates, so the
        // submit state follows each keystroke, choice or recording.
        identifyResultInfoAdapter = IdentifyResultInfoAdapter(
            null,
            { pos, input ->
                identifyResultInfoAdapter.data[pos].result = input
                collectParams()
            }
        )

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = identifyResultInfoAdapter
        }

        // Observers are registered first; the getInputParams result arrives through
        // getInputParamsLiveData and fills the adapter.
        bindEvents()
        viewModel.getInputParams(identUri)
    }

    // Collects the entered values and enables the submit button only when every required field is filled
    private fun collectParams(): HashMap<String, Any>? {
        // An empty form returns null and leaves the button as it was.
        if (identifyResultInfoAdapter.data.isEmpty()) return null
        val params = HashMap<String, Any>()
        identifyResultInfoAdapter.data.forEach {
            // Voice fields are checked only by the number of recordings and are never put into the
            // map here; uploadVoicesAndSubmit adds their key later.
            if (it.fieldType == "voiceInput") {
                if (it.isRequired == 1 && viewModel.getRecordListItems().size == 0) {
                    view?.findViewById<TextView>(R.id.tvSubmit)?.isEnabled = false
                    return null
                }
            } else {
                // For example, a required field whose result is "" disables submit and ends the
                // loop, while an optional empty field is stored as "".
                if (it.isRequired == 1 && TextUtils.isEmpty(it.result)) {
                    view?.findViewById<TextView>(R.id.tvSubmit)?.isEnabled = false
                    return null
                }
                params[it.fieldKey] = it.result ?: ""
            }
        }
        // Reached only when no required field failed its check.
        view?.findViewById<TextView>(R.id.tvSubmit)?.isEnabled = true
        return params
    }

    /**
     * runCatching swallows any exception here, such as requireView() being called after the view
     * is gone.
     */
    private fun hideKeyboard() {
        runCatching {
            if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
                KeyboardUtils.hideSoftInput(requireView().findViewById<AppCompatEditText>(R.id.etInput))
            }
        }
    }

    /**
     * With no recordings, the params are saved immediately. Otherwise every recording is uploaded
     * in parallel, and the last successful upload adds the voice list and submits.
     */
    private fun uploadVoicesAndSubmit(params: HashMap<String, Any>) {
        loadingDialog = LoadingDialog().create(activity, false)
        loadingDialog?.setMessage("")

        // Counts pending uploads. With 3 recordings finishing in the order 2, 0, 1, the count goes
        // 3→2→1→0, and the TreeMap then yields the recordings in the order 0, 1, 2.
        var remaining = viewModel.getRecordListItems().size
        if (remaining == 0) {
            // 无语音，直接提交
            viewModel.saveIdentifyResult(params)
            return
        }

        RecordManager.release()
        // Keyed by recording index so the uploaded voices keep their recorded order
        val msgKeys = TreeMap<Int, VoiceBody>()
        viewModel.getRecordListItems().forEachIndexed { index, file ->
            FileUploadHandler.uploadFileWithTag(
                file.path,
                file.duration.toString(),
                object : FileUploadHandler.UploadListener {
                    override fun onSuccess(resKey: String, tag: String?) {
                        DebugLogger.log("@@XX", "onSucceed:$resKey tag:$tag")
                        remaining--
                        msgKeys.put(index, VoiceBody(resKey, tag))
                        // Only the callback that brings the count to zero builds the list and
                        // saves it.
                        if (remaining == 0) {
                            val voiceList = ArrayList<VoiceBody>()
                            msgKeys.values.forEach {
                                DebugLogger.log("@@XX", "onSucceed voiceUrl:${it.voiceUrl} duration:${it.duration}")
                                voiceList.add(it)
                            }
                            // The list goes under the voice field's own key, or under "voiceList"
                            // if the form has no voice field.
                            val voiceFieldKey = getVoiceFieldKey()
                            params[voiceFieldKey] = voiceList
                            viewModel.saveIdentifyResult(params)
                        }
                    }

                    // Dismisses the loading dialog and re-enables submit so the user can try
                    // again; remaining is not changed here.
                    override fun onError(e: Exception) {
                        DebugLogger.log("@@XX", "onFailed:${e.message}")
                        loadingDialog?.dismissIfShowing()
                        view?.findViewById<TextView>(R.id.tvSubmit)?.isEnabled = true
                        ToastUtils.Toaster.showError("保存失败")
                    }

                    override fun onProgress(progress: Double) {
                        DebugLogger.log("@@XX", "onProgress:$progress")
                    }
                }
            )
        }
    }

    /**
     * Returns the key of the first field whose type is "voiceInput".
     */
    private fun getVoiceFieldKey(): String {
        identifyResultInfoAdapter.data.forEach {
            if (it.fieldType == "voiceInput") return it.fieldKey
        }
        return "voiceList"
    }

    private fun bindEvents() {
        // Tapping the mask above the content closes the dialog.
        view?.findViewById<View>(R.id.layoutTopMask)?.setOnClickListener { dismiss() }

        requireView().findViewById<WPTShapeLinearLayout>(R.id.layoutContent).setOnClickListener { hideKeyboard() }

        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Starting a drag on the list hides the keyboard.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
                }
            })

        requireView().findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // Validation runs again on tap, so a missing required value ends the handler before
            // the confirmation appears.
            val params = collectParams() ?: return@setOnClickListener
            params["identUri"] = identUri
            // Checks that the activity is still usable before requireActivity() builds the alert.
            if (activity == null || activity?.isFinishing == true || activity?.isDestroyed == true) return@setOnClickListener

            // Nothing is uploaded until the user confirms in this alert; cancelling only closes
            // the alert.
            val alertDialog = CommonAlertDialog.Builder(requireActivity())
                .setMessageText("请确认鉴定结果，一经提交不可修改")
                .setNegativeButton("取消") { _, dialog ->
                    dialog.dismiss()
                }
                .setPositiveButton("确定") { _, dialog ->
                    requireView().findViewById<TextView>(R.id.tvSubmit).isEnabled = false
                    uploadVoicesAndSubmit(params)
                    dialog.dismiss()
                }
            alertDialog.show()
        }

        // A value of 1 means the save succeeded: show a toast, run successCallback and close. Any
        // other value only re-enables submit.
        viewModel.getSaveResultLiveData().observe(this, Observer {
            loadingDialog?.dismissIfShowing()
            if (it == 1) {
                ToastUtils.Toaster.showSuccess("提交成功")
                successCallback?.invoke()
                dismiss()
            } else {
                requireView().findViewById<TextView>(R.id.tvSubmit).isEnabled = true
            }
        })

        // Only successful results are handled. After new data is set, collectParams sets the
        // starting state of the submit button.
        viewModel.getInputParamsLiveData().observe(this, Observer { result: AsyncResult<InputParamsBean> ->
            if (result.isSuccess) {
                identifyResultInfoAdapter.setNewData(result.data?.inputParams)
                collectParams()
            }
        })
    }

    /**
     * Item types 0 to 3 choose between the text, single-choice, icon-choice and recording layouts.
     * block receives the row's adapter position and the new value as a string.
     */
    inner class IdentifyResultInfoAdapter(
        list: List<InputParamsBean.ParamsBean>?,
        val block: (Int, String?) -> Unit
    ) : BaseMultiItemQuickAdapter<InputParamsBean.ParamsBean, BaseViewHolder>(list) {

        init {
            addItemType(0, R.layout.item_identify_result_input)
            addItemType(1, R.layout.item_identify_result_single_select)
            addItemType(2, R.layout.item_identify_result_icon_select)
            addItemType(3, R.layout.item_identify_result_record)
        }

        override fun convert(helper: BaseViewHolder, item: InputParamsBean.ParamsBean?) {
            // Every item type shows its title before its type-specific setup.
            helper.getView<TextView>(R.id.tvTitle)?.text = item?.fieldTitle
            when (helper.itemViewType) {
                0 -> {
                    val etInput = helper.getView<AppCompatEditText>(R.id.etInput)
                    etInput.hint = item?.placeholder
                    etInput.setText(item?.result)
                    // Caps the input at maxLength characters, or 15 when that is null.
                    val lengthFilter = InputFilter.LengthFilter(item?.maxLength ?: 15)
                    etInput.filters = arrayOf(lengthFilter)

                    // Recycled views still carry the watcher of their previous item
                    if (etInput.tag != null && etInput.tag is TextWatcher) {
                        etInput.removeTextChangedListener(etInput.tag as TextWatcher)
                        etInput.tag = null
                    }
                    val textWatcher = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                        override fun afterTextChanged(s: Editable?) {
                            // adapterPosition is read when the text changes, so the value goes to
                            // the row's current position rather than its position when it was
                            // bound.
                            block(helper.adapterPosition, s?.toString())
                        }
                    }
                    etInput.addTextChangedListener(textWatcher)
                    etInput.tag = textWatcher
                }

                1 -> {
                    // A fresh adapter is built on every bind, and the stored result restores the
                    // highlighted option.
                    val singleAdapter = SingleTextAdapter(item?.fieldOptions)
                    singleAdapter.setSelectedText(item?.result)
                    helper.getView<RecyclerView>(R.id.recyclerView).apply {
                        // Options are laid out three per row.
                        layoutManager = GridLayoutManager(activity, 3)
                        adapter = singleAdapter
                    }
                    singleAdapter.setOnItemClickListener { _, _, position ->
                        singleAdapter.setSelectedText(singleAdapter.data[position])
                        singleAdapter.notifyDataSetChanged()
                        block(helper.adapterPosition, singleAdapter.data[position])
                    }
                }

                2 -> {
                    // The stored result is matched against each option's value converted to a
                    // string.
                    val identifyAdapter = IdentifyResultAdapter(item?.fieldObject)
                    identifyAdapter.setSelectedValue(item?.result)
                    helper.getView<RecyclerView>(R.id.recyclerView).apply {
                        layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                        adapter = identifyAdapter
                    }
                    identifyAdapter.setOnItemClickListener { _, _, position ->
                        identifyAdapter.setSelectedValue(identifyAdapter.data[position].value.toString())
                        identifyAdapter.notifyDataSetChanged()
                        block(helper.adapterPosition, identifyAdapter.data[position].value.toString())
                    }
                }

                3 -> {
                    val recordView = helper.getView<RecordView>(R.id.recordView)
                    // The recorder receives the dialog window's decor view as its rootLayout.
                    recordView?.rootLayout = dialog?.window?.decorView as? ViewGroup

                    recordView?.onSafeClick {
                        // At most 5 recordings are allowed, counted from the view model's list; a
                        // sixth tap shows a warning instead of recording.
                        if (viewModel.getRecordListItems().size >= 5) {
                            ToastUtils.Toaster.showWarning("最多录制5条语音")
                        } else {
                            recordView.toggleRecording()
                        }
                    }

                    // Built from the view model's record list, which uploadVoicesAndSubmit and
                    // collectParams also read.
                    val recordAudioAdapter = RecordAudioAdapter(viewModel.getRecordListItems())
                    helper.getView<RecyclerView>(R.id.recyclerView).apply {
                        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                        adapter = recordAudioAdapter
                    }
                    // A long press opens the delete popup for that item; returning true consumes
                    // the long press.
                    recordAudioAdapter.setOnItemLongClickListener { _, view, position ->
                        showDeletePopup(view, position, recordAudioAdapter)
                        true
                    }
                    // A saved recording is added to the list, and the recording count is reported
                    // as the row's result, which triggers re-validation.
                    recordView.recordSaveCallback = {
                        recordAudioAdapter.addData(it)
                        block(helper.adapterPosition, viewModel.getRecordListItems().size.toString())
                    }
                }
            }
        }

        /**
         * Shows a 46×40 dp delete icon over the long-pressed item. Tapping it deletes the file
         * through RecordManager and removes the row at the position captured when the popup
         * opened.
         */
        private fun showDeletePopup(view: View, position: Int, adapter: RecordAudioAdapter) {
            val ctx = this@CommitIdentifyInfoDialog.context
            val popupWindow = PopupWindow(
                CommonUtils.dpToPx(ctx, 46f),
                CommonUtils.dpToPx(ctx, 40f)
            )
            popupWindow.contentView = ImageView(ctx).apply {
                setImageResource(R.mipmap.pop_del)
                setOnClickListener {
                    popupWindow.dismiss()
                    RecordManager.deleteRecord(adapter.data[position].path)
                    adapter.remove(position)
                }
            }
            popupWindow.isOutsideTouchable = true
            popupWindow.setBackgroundDrawable(null)
            // The y offset lifts the popup by its own height plus the item's height. With 40 dp at
            // 120 px and a 60 px item, y is −180, which puts the popup's bottom at the item's top.
            popupWindow.showAsDropDown(
                view,
                -40,
                -(CommonUtils.dpToPx(ctx, 40f) + view.measuredHeight),
                Gravity.END
            )
        }
    }

    /**
     * Draws each option's icon, using the selected icon for the option whose value matches
     * selectedValue.
     */
    inner class IdentifyResultAdapter(list: List<FieldObjectBean>?) :
        BaseQuickAdapter<FieldObjectBean, BaseViewHolder>(
            R.layout.item_identify_result, list
        ) {
        private var selectedValue: String? = null

        fun setSelectedValue(value: String?) {
            selectedValue = value
        }

        override fun convert(helper: BaseViewHolder, item: FieldObjectBean?) {
            item?.let {
                val imgIcon = helper.getView<ImageView>(R.id.image)
                // Both sides are compared as strings, matching the string the click handler
                // stores.
                if (selectedValue == it.value.toString()) {
                    ImageLoaders.withContext(mContext).loadString(it.selectedIcon).into(imgIcon)
                } else {
                    ImageLoaders.withContext(mContext).loadString(it.icon).into(imgIcon)
                }
            }
        }
    }

    /**
     * Draws each option as text, with one stroke and text colour pair for the selected option and
     * another pair for all the others.
     */
    inner class SingleTextAdapter(list: List<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(
            R.layout.item_single_text, list
        ) {
        private var selectedText: String? = null

        fun setSelectedText(text: String?) {
            selectedText = text
        }

        override fun convert(helper: BaseViewHolder, item: String?) {
            item?.let {
                val tvContent = helper.getView<WPTShapeTextView>(R.id.tvContent)
                tvContent.text = it
                // Compared by text equality, so two options with the same text would both be
                // highlighted.
                if (selectedText == item) {
                    tvContent.setStrokeColor(Color.parseColor("#CA0E2D"))
                    tvContent.setTextColor(Color.parseColor("#CA0E2D"))
                } else {
                    tvContent.setStrokeColor(Color.parseColor("#9AA0B1"))
                    tvContent.setTextColor(Color.parseColor("#9AA0B1"))
                }
            }
        }
    }

    /**
     * Each recording row hands its FileDescription to AudioItemView for display.
     */
    inner class RecordAudioAdapter(list: List<FileDescription>?) :
        BaseQuickAdapter<FileDescription, BaseViewHolder>(R.layout.item_record_audio, list) {
        override fun convert(helper: BaseViewHolder, item: FileDescription?) {
            item?.let {
                helper.getView<AudioItemView>(R.id.layoutAudioView).setFileInfo(it)
            }
        }
    }
}
