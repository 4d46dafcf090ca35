/*
 * Shows a bottom sheet that loads a list of input parameters through the activity's
 * LiveRoomViewModel and lets the user answer each one with free text, a choice of texts or a
 * choice of icons, then submits the answers. onViewCreated builds the list adapter, registers
 * observers and requests the parameters for identUri. Each edit or selection writes its value into
 * the backing bean and reruns collectResults, which enables the submit button only while every
 * required field has a value. Submitting asks for confirmation, disables the button and saves; the
 * save result either dismisses the sheet or re-enables the button.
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
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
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
import com.cyrolix.master.client.viewmodel.LiveRoomViewModel
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.WPTShapeLinearLayout
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import image.loader.ImageLoaders
import java.util.HashMap

class SubmitIdentifyInfoDialog : DialogFragment() {
    private lateinit var indentifyResultInfoAdapter: IndentifyResultInfoAdapter
    /**
     * Scoped to the hosting activity, which must be a BaseActivity, so the parameter and save
     * LiveData belong to that activity's view model rather than to this dialog.
     */
    private val viewModel : LiveRoomViewModel by lazy {
        ViewModelProvider(activity as BaseActivity).get(LiveRoomViewModel::class.java)
    }
    /**
     * Sent both to getInputParams and, under the key "identUri", inside the submitted result map.
     */
    private var identUri: String = ""
    /**
     * Called only after the save LiveData reports 1, just before the dialog dismisses itself.
     */
    var onSubmitSuccess: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.dlg_bottom_theme)

    /**
     * The window is sized here, after the dialog exists: full screen width and four fifths of the
     * height, so a 2000 px tall screen gives 1600 px.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.apply {
            val layoutParams = window?.attributes
            window?.setGravity(Gravity.BOTTOM)
            layoutParams?.width = ScreenUtils.getScreenWidth()
            layoutParams?.height = ScreenUtils.getScreenHeight() * 4 / 5
            window?.setWindowAnimations(R.style.dlg_bottom_style)
            window?.attributes = layoutParams
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_submit_identify_info, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stores the reported value in the bean at the reported adapter position, then reruns
        // collectResults only for its side effect on the submit button; the map it returns is
        // discarded here.
        indentifyResultInfoAdapter = IndentifyResultInfoAdapter(null) { index, result ->
            indentifyResultInfoAdapter.data[index].result = result
            collectResults()
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = indentifyResultInfoAdapter
        initListeners()
        // initListeners has already attached the LiveData observers when this request is made.
        viewModel.getInputParams(identUri)
    }

    private fun initListeners() {
        requireView().findViewById<WPTShapeLinearLayout>(R.id.layoutContent).setOnClickListener {
            hideKeyboard()
        }

        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Starting a drag counts as leaving the current field, so the keyboard is hidden.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard()
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            // A null result means there is no data or a required field is empty; otherwise every
            // entry is logged and identUri is added to the map.
            val result = collectResults()?.also {
                it.forEach { entry ->
                    WebViewLogger.logError("=========", "===>${entry.key} ===>${entry.value}")
                }
                it["identUri"] = identUri
            }
            // Nothing happens when results are incomplete or the activity is gone, because the
            // confirmation dialog needs a live activity.
            if (result == null || activity == null || activity?.isFinishing == true || activity?.isDestroyed == true) {
                return@setOnClickListener
            } else {
                val activity = requireActivity()
                CommonAlertDialog.Builder(activity)
                    .setMessageText("请确认鉴定结果，一经提交不可修改")
                    .setNegativeButton("取消") { _, dialog -> dialog.dismiss() }
                    .setPositiveButton("确定") { _, dialog ->
                        val submitButton = requireView().findViewById<TextView>(R.id.tvSubmit)
                        // Disabled while the save request is pending to block repeated submits;
                        // the save observer turns it back on if the result is not 1.
                        submitButton.isEnabled = false
                        viewModel.saveIdentifyResult(result)
                        dialog.dismiss()
                    }
                    .show()
            }
        }

        viewModel.apply {
            getSaveResultLiveData().observe(this@SubmitIdentifyInfoDialog) {
                // Only 1 counts as success; any other value just lets the user try again.
                if (it == 1) {
                    ToastUtils.show("提交成功")
                    onSubmitSuccess?.invoke()
                    dismiss()
                } else {
                    val submitButton = requireView().findViewById<TextView>(R.id.tvSubmit)
                    submitButton.isEnabled = true
                }
            }
            getInputParamsLiveData().observe(this@SubmitIdentifyInfoDialog) {
                // A failed load is ignored and the adapter keeps whatever data it had.
                if (!it.isSuccess) {
                    return@observe
                }
                indentifyResultInfoAdapter.setNewData(it.data?.inputParams)
                // Sets the initial button state, for example disabled when a required field
                // arrives with no prefilled result.
                collectResults()
            }
        }
    }

    /**
     * Builds fieldKey to result from the adapter data, stopping at the first required field
     * (isRequired == 1) whose result is null or "" and disabling the button. With A required "x"
     * and B optional null it returns {A: "x", B: ""} and enables the button. A repeated fieldKey
     * keeps the later value, and an empty list returns null without touching the button.
     */
    private fun collectResults(): HashMap<String, String>? {
        if (indentifyResultInfoAdapter.data.isNullOrEmpty()) {
            return null
        }
        var result = hashMapOf<String, String>()
        for (index in indentifyResultInfoAdapter.data) {
            if (index.isRequired == 1 && TextUtils.isEmpty(index.result)) {
                requireView().findViewById<TextView>(R.id.tvSubmit).isEnabled = false
                return null
            }
            result[index.fieldKey] = (index.result ?: "")
        }
        requireView().findViewById<TextView>(R.id.tvSubmit).isEnabled = true
        return result
    }

    /**
     * Renders each parameter by its item type: 0 is a text input, 1 is a three-column grid of text
     * options and 2 is a horizontal row of icons. Every change is reported through resultListener
     * with the holder's adapter position.
     */
    inner class IndentifyResultInfoAdapter(
            list: MutableList<InputParamsBean.ParamsBean>?,
            val resultListener: (Int, String?) -> Unit
    ) : BaseMultiItemQuickAdapter<InputParamsBean.ParamsBean, BaseViewHolder>(list) {
        init {
            addItemType(0, R.layout.item_identify_result_input)
            addItemType(1, R.layout.item_identify_result_single_select)
            addItemType(2, R.layout.item_identify_result_icon_select)
        }

        override fun convert(helper: BaseViewHolder, item: InputParamsBean.ParamsBean?) {
            helper.getView<TextView>(R.id.tvTitle)?.text = item?.fieldTitle
            when (helper.itemViewType) {
                0 -> {
                    val etInput = helper.getView<AppCompatEditText>(R.id.etInput)
                    etInput.hint = item?.placeholder
                    etInput.setText(item?.result)
                    // Input length defaults to 15 characters when maxLength is null.
                    etInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(item?.maxLength ?: 15))

                    // The watcher is kept in the view's tag so that a recycled holder drops the
                    // watcher from its previous binding. Otherwise several watchers would stay on
                    // one EditText and report to several positions.
                    if (etInput.tag != null && etInput.tag is TextWatcher) {
                        etInput.removeTextChangedListener(etInput.tag as TextWatcher)
                        etInput.tag = null
                    }

                    val listener = object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // The position is read when the text changes, not when the view is
                            // bound, so it follows the item after list changes.
                            resultListener.invoke(helper.adapterPosition, s?.toString())
                        }
                    }
                    etInput.addTextChangedListener(listener)
                    etInput.tag = listener
                }
                1 -> {
                    val rvSingleSelect = helper.getView<RecyclerView>(R.id.recyclerView)
                    // A new option adapter is made on each bind, and its highlight is restored
                    // from the bean's saved result.
                    val singleTextAdapter = SingleTextAdapter(item?.fieldOptions)
                    singleTextAdapter.setSelectedText(item?.result)
                    rvSingleSelect.layoutManager = GridLayoutManager(activity, 3)
                    rvSingleSelect.adapter = singleTextAdapter
                    singleTextAdapter.setOnItemClickListener { adapter, view, position ->
                        singleTextAdapter.setSelectedText(singleTextAdapter.data[position])
                        singleTextAdapter.notifyDataSetChanged()
                        resultListener.invoke(helper.adapterPosition, singleTextAdapter.data[position])
                    }
                }
                2 -> {
                    val rvSelectIcon = helper.getView<RecyclerView>(R.id.recyclerView)
                    // Icon values are compared and reported in string form, so a null value
                    // becomes "null" on both sides and the matching stays consistent.
                    val identifyResultAdapter = IdentifyResultAdapter(item?.fieldObject)
                    identifyResultAdapter.setSelectedValue(item?.result)
                    rvSelectIcon.layoutManager =  LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
                    rvSelectIcon.adapter = identifyResultAdapter
                    identifyResultAdapter.setOnItemClickListener { adapter, view, position ->
                        identifyResultAdapter.setSelectedValue("${identifyResultAdapter.data[position].value}")
                        identifyResultAdapter.notifyDataSetChanged()
                        resultListener.invoke(helper.adapterPosition, "${identifyResultAdapter.data[position].value}")
                    }
                }
            }
        }
    }

    inner class IdentifyResultAdapter(list: MutableList<FieldObjectBean>?) : BaseQuickAdapter<FieldObjectBean, BaseViewHolder>(R.layout.item_identify_result, list) {
        /**
         * Compared with the string form of each item's value to decide which icon to load.
         */
        private var selectedValue: String? = null

        fun setSelectedValue(value: String?) {
            selectedValue = value
        }

        override fun convert(helper: BaseViewHolder, item: FieldObjectBean?) {
            item?.let {
                val image = helper.getView<ImageView>(R.id.image)
                // The selected item loads selectedIcon and the others load icon; null items are
                // not drawn.
                if (selectedValue == "${item.value}") {
                    ImageLoaders.withContext(mContext).load(item.selectedIcon).into(image)
                } else {
                    ImageLoaders.withContext(mContext).load(item.icon).into(image)
                }
            }
        }
    }

    inner class SingleTextAdapter(list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_single_text, list) {
        /**
         * Matched by exact string equality against each option's text.
         */
        private var selectedText: String? = null

        fun setSelectedText(text: String?) {
            selectedText = text
        }

        override fun convert(helper: BaseViewHolder, item: String?) {
            item?.let {
                val text = helper.getView<WPTShapeTextView>(R.id.tvContent)
                text.text = it
                // The selected option gets a red stroke and text, and the others get a grey stroke
                // and grey text.
                if (selectedText == it) {
                    text.setStrokeColor(Color.parseColor("#AB3B3A"))
                    text.setTextColor(Color.parseColor("#AB3B3A"))
                } else {
                    text.setStrokeColor(Color.parseColor("#BDC0BA"))
                    text.setTextColor(Color.parseColor("#999999"))
                }
            }
        }
    }

    private fun hideKeyboard() {
        try {
            // Acts only when the soft keyboard is showing, using the first etInput view found
            // under the root as the target. requireActivity and requireView throw once the
            // fragment is detached, and the catch below absorbs that.
            if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
                KeyboardUtils.hideSoftInput(requireView().findViewById<AppCompatEditText>(R.id.etInput))
            }
        } catch (e: Throwable) {
            // hiding the keyboard is best effort; failures are ignored
        }
    }
}
