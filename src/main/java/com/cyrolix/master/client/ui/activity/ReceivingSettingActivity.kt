/*
 * Shows and edits the automatic order-accepting settings: a start and end time, an on/off switch,
 * and which ident types are accepted. onCreate builds the grid adapter, then initEvent attaches
 * pickers, click handlers and observers on the LoginViewModel, and then fetchAutoAcceptTime loads
 * the current settings. The time labels hold "HH:mm" text and also serve as state: parseMinutes
 * reads them back into minutes to check each pick and to compute the shown duration. Tapping the
 * switch cover only sends a request; the switch itself changes only in the autoAcceptData and
 * onlineStatus observers, and while it is on the time labels ignore taps and turn grey.
 */
package com.cyrolix.master.client.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.annotation.Label
import app.session.SessionManager as JZGUserInfoManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.AutoAcceptBean
import com.cyrolix.master.client.bean.AutoAcceptBean.IdentTypeDataBean
import com.cyrolix.master.client.utils.TimePickHelper
import com.cyrolix.master.client.viewmodel.LoginViewModel
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.brabenor.wpt.extensions.onSafeClick
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.lib.widgets.WPTShapeConstraintLayout
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import com.brabenor.wpt.util.padTwoDigits

// 接单设置页面
@Label("jzg://app/master/receivingsetting")
class ReceivingSettingActivity : BaseActivity() {
    /**
     * Each read goes through ViewModelProperty, which asks a ViewModelProvider scoped to this
     * activity, so every access returns the same LoginViewModel and its LiveData.
     */
    private val mViewModel: LoginViewModel by ViewModelProperty()
    private var startTimePicker: TimePickHelper? = null
    private var endTimePicker: TimePickHelper? = null
    private var identTypeAdapter: IdentTypeAdapter? = null

    /**
     * Keys passed to setAutoAcceptTime to say which end of the window is being saved.
     */
    object TimeKeys {
        val startKey = "start"
        val endKey = "end"
    }

    /**
     * 初始化事件
     */
    @SuppressLint("SetTextI18n")
    private fun initEvent() {
        startTimePicker = TimePickHelper()
        endTimePicker = TimePickHelper()

        // The lambda receives the picked hour and minute. The end time is read back from the end
        // label, so if that label is empty or malformed it counts as 0 and every start pick is
        // rejected.
        startTimePicker?.showTimePicker(this@ReceivingSettingActivity) { startH, startM ->
            //开始时间应小于结束时间
            val endTime = parseMinutes(findViewById<WPTShapeTextView>(R.id.tvEndTime)?.text?.toString())
            // Equal times are rejected too. For example, start 09:30 (570) against end 09:00 (540)
            // shows the toast and saves nothing.
            if (startH * 60 + startM >= endTime) {
                ToastUtils.Toaster.show("开始时间应小于结束时间")
                return@showTimePicker
            }
            //更新文案
            val timeStr = "${padTwoDigits(startH)}:${padTwoDigits(startM)}"
            //更新接单时间
            mViewModel.setAutoAcceptTime(TimeKeys.startKey, timeStr) {
                bindReceivingDuration(startH * 60 + startM, endTime)
                findViewById<WPTShapeTextView>(R.id.tvStartTime)?.text = timeStr
            }
        }

        // Despite the reused names, startH and startM here are the picked end hour and minute.
        endTimePicker?.showTimePicker(this@ReceivingSettingActivity) { startH, startM ->
            //开始时间应小于结束时间
            val tmpAtartTime = parseMinutes(findViewById<WPTShapeTextView>(R.id.tvStartTime)?.text?.toString())
            // The end must be strictly later than the start in the label. For example, start 18:00
            // (1080) with a picked end of 18:00 is refused.
            if (tmpAtartTime >= startH * 60 + startM) {
                ToastUtils.Toaster.show("开始时间应小于结束时间")
                return@showTimePicker
            }

            //更新接单时间文案
            val timeStr = "${padTwoDigits(startH)}:${padTwoDigits(startM)}"
            //设置结束时间
            mViewModel.setAutoAcceptTime(TimeKeys.endKey, timeStr) {
                bindReceivingDuration(tmpAtartTime, startH * 60 + startM)
                findViewById<WPTShapeTextView>(R.id.tvEndTime)?.text = timeStr
            }
        }

        findViewById<WPTShapeTextView>(R.id.tvStartTime)?.onSafeClick {
            // While auto-accept is on, the times are locked. This matches the grey text set in
            // refreshTextColors.
            if (findViewById<Switch>(R.id.switchOnline).isChecked) {
                return@onSafeClick
            }
            val startTime = parseMinutes(findViewById<WPTShapeTextView>(R.id.tvStartTime)?.text?.toString())
            // Opens the picker at the current label value. For example, "08:45" becomes 525
            // minutes, which gives setTime(8, 45).
            startTimePicker?.setTime(startTime / 60, startTime % 60)?.applyAndShow()
        }

        findViewById<WPTShapeTextView>(R.id.tvEndTime)?.onSafeClick {
            if (findViewById<Switch>(R.id.switchOnline).isChecked) {
                return@onSafeClick
            }
            val endTime = parseMinutes(findViewById<WPTShapeTextView>(R.id.tvEndTime)?.text?.toString())
            endTimePicker?.setTime(endTime / 60, endTime % 60)?.applyAndShow()
        }

        findViewById<View>(R.id.switchOnlineCover).onSafeClick {
            // The cover stays unclickable until the onlineStatus observer runs, which blocks
            // repeated requests. The request asks for the opposite of the current switch state.
            findViewById<View>(R.id.switchOnlineCover).isClickable = false
            if (findViewById<Switch>(R.id.switchOnline).isChecked) {
                mViewModel.setAutoAcceptStatus(0)
            } else {
                mViewModel.setAutoAcceptStatus(1)
            }
        }

        //接单信息
        mViewModel.autoAcceptData.observe(this) {
            if (it.isSuccess() && it.getData() != null) {
                // Fills both labels, the switch, the duration and the colours from the server
                // values, in that order, so refreshTextColors sees the new switch state.
                findViewById<WPTShapeTextView>(R.id.tvStartTime)?.text = it.getData()!!.autoAcceptStartTime
                findViewById<WPTShapeTextView>(R.id.tvEndTime)?.text = it.getData()!!.autoAcceptEndTime

                findViewById<Switch>(R.id.switchOnline).isChecked = (it.getData()?.autoAcceptStatus == 1)

                bindReceivingRange(it.getData()!!.autoAcceptStartTime, it.getData()!!.autoAcceptEndTime)

                refreshTextColors()

                // 接单类型
                val tmpList = mutableListOf<IdentTypeDataBean>()
                tmpList.add(IdentTypeDataBean().apply {
                    identType = 1
                    selected = 0
                })
                tmpList.add(IdentTypeDataBean().apply {
                    identType = 2
                    selected = 1
                })
                identTypeAdapter?.setNewData(it.getData()?.identTypeData ?: tmpList)
            }
        }

        // 设置自动接单状态
        mViewModel.onlineStatus.observe(this) {
            // The cover becomes clickable again whether or not the request succeeded. The switch
            // and count are only flipped on success.
            findViewById<View>(R.id.switchOnlineCover).isClickable = true
            if (it.isSuccess()) {
                // Toggles the ticket count between 1 and 0; any value other than 1 becomes 1.
                JZGUserInfoManager.getInstance().ticket.count = if (JZGUserInfoManager.getInstance().ticket.count == 1) 0 else 1
                findViewById<Switch>(R.id.switchOnline).isChecked = !findViewById<Switch>(R.id.switchOnline).isChecked
                refreshTextColors()
            }
        }

        identTypeAdapter?.setOnItemClickListener { _, view, position ->
            val item = identTypeAdapter?.data?.getOrNull(position) ?: return@setOnItemClickListener

            val selectedTypes = getSelectedIdentTypes(identTypeAdapter?.data)
            // Ignores a tap on the only selected type, so the user can never clear the last
            // selection.
            if (selectedTypes.size == 1 && selectedTypes[0] == item.identType) {
                return@setOnItemClickListener
            }

            if (item.selected == 1) {
                identTypeAdapter?.data?.get(position)?.selected = 0
            } else {
                identTypeAdapter?.data?.get(position)?.selected = 1
            }
            // Sends the full list of selected types after the local toggle, then redraws every
            // item.
            mViewModel.setIdentType(getSelectedIdentTypes(identTypeAdapter?.data))
            identTypeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 绑定接单时长
     * @param startTime 开始时间，单位分钟
     * @param endTime 结束时间，单位分钟
     */
    @SuppressLint("SetTextI18n")
    private fun bindReceivingDuration(startTime: Int, endTime: Int) {
        // For example, 09:00 to 17:30 gives 1050 - 540 = 510 minutes, shown as "8 小时 30 分".
        val subTime = endTime - startTime
        findViewById<TextView>(R.id.tvReceivingTime).text = "${(subTime / 60)} 小时 ${(subTime % 60)} 分"
    }

    private fun bindReceivingRange(startTimeText: String?, endTimeText: String?) {
        bindReceivingDuration(parseMinutes(startTimeText), parseMinutes(endTimeText))
    }

    /**
     * 根据switch开启状态刷新UI字体颜色
     */
    private fun refreshTextColors() {
        //绑定文字颜色
        if (findViewById<Switch>(R.id.switchOnline).isChecked) {
            // Grey text while auto-accept is on; dark text otherwise.
            findViewById<TextView>(R.id.tvReceivingTime).setTextColor(Color.parseColor("#9AA0B1"))
            findViewById<WPTShapeTextView>(R.id.tvStartTime).setTextColor(Color.parseColor("#9AA0B1"))
            findViewById<WPTShapeTextView>(R.id.tvEndTime).setTextColor(Color.parseColor("#9AA0B1"))
        } else {
            findViewById<TextView>(R.id.tvReceivingTime).setTextColor(Color.parseColor("#040A23"))
            findViewById<WPTShapeTextView>(R.id.tvStartTime).setTextColor(Color.parseColor("#040A23"))
            findViewById<WPTShapeTextView>(R.id.tvEndTime).setTextColor(Color.parseColor("#040A23"))
        }
    }

    /**
     * Converts "H:mm" text to minutes since midnight, for example "7:05" gives 425. Null, empty
     * text, text without exactly one colon, or non-numeric parts all give 0.
     */
    private fun parseMinutes(time: String?): Int {
        try {
            if (TextUtils.isEmpty(time)) {
                return 0
            }
            val arrs = time?.split(":")
            return if (arrs?.size == 2) {
                arrs[0].toInt() * 60 + arrs[1].toInt()
            } else {
                0
            }
        } catch (e: Throwable) {
            return 0
        }
    }

    /**
     * 获取已选中的接单类型
     * @param originList 原数据列表
     * @return 选中的接单类型列表
     */
    private fun getSelectedIdentTypes(originList: List<AutoAcceptBean.IdentTypeDataBean>?): ArrayList<Int> {
        // Keeps adapter order and returns an empty list for a null input.
        val identTypeList = arrayListOf<Int>()
        originList?.forEach {
            if (it.selected == 1) {
                identTypeList.add(it.identType)
            }
        }
        return identTypeList
    }

    private fun initRecyclerView() {
        // Runs before any data arrives, so the colours match the switch's layout default.
        refreshTextColors()
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = GridLayoutManager(this, 2)
        identTypeAdapter = IdentTypeAdapter()
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = identTypeAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receiving_setting)

        findViewById<WPTTitleBar>(R.id.titleBar).setTitle("接单设置").setBackClickListener { finish() }

        // Must run before initEvent, because the item-click listener is set through
        // identTypeAdapter?. and would be skipped silently if the adapter were still null.
        initRecyclerView()
        initEvent()

        // 获取，自动接单状态
        mViewModel.fetchAutoAcceptTime()
    }

    /**
     * 接单类型adapter
     */
    inner class IdentTypeAdapter(identTypeData: List<IdentTypeDataBean>? = null) : BaseQuickAdapter<IdentTypeDataBean, BaseViewHolder>(R.layout.item_receiving_ident_type, identTypeData) {
        /**
         * The icon follows selected == 1; identType 1 gets the video text, icon and background,
         * and any other value gets the image-text ones.
         */
        override fun convert(helper: BaseViewHolder, item: IdentTypeDataBean?) {
            item?.let {
                helper.getView<WPTShapeConstraintLayout>(R.id.layoutContent).apply {
                    if (it.selected == 1) {
                        helper.getView<View>(R.id.viewIcon).setBackgroundResource(R.drawable.app_icon_receiving_selected)
                    } else {
                        helper.getView<View>(R.id.viewIcon).setBackgroundResource(R.drawable.app_icon_receiving_white_cicle)
                    }
                    if (it.identType == 1) {
                        helper.getView<TextView>(R.id.tvIdentType).text = "视频连线"
                        helper.getView<ImageView>(R.id.ivIcon).setImageResource(R.drawable.app_icon_receiving_video_selected)
                        setBackgroundResource(R.drawable.app_bg_receiving_video)
                    } else {
                        helper.getView<TextView>(R.id.tvIdentType).text = "图文鉴定"
                        helper.getView<ImageView>(R.id.ivIcon).setImageResource(R.drawable.app_icon_receiving_teletext_selected)
                        setBackgroundResource(R.drawable.app_bg_receiving_teletext)
                    }
                }
            }
        }
    }
}
