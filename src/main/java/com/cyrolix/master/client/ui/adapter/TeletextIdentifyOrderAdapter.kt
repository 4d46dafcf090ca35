/*
 * Binds identification order items to rows of the item_identify_order_teletext layout, filling in
 * the order number, category, apply time, image and a status label. It formats times the same
 * day-relative way as the other order adapter, but shows no accept, appointment, refund or cancel
 * time.
 */
package com.cyrolix.master.client.ui.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.IdentifyOrderBean
import com.brabenor.wpt.extensions.DateUtils
import image.loader.ImageLoaders

class TeletextIdentifyOrderAdapter(list: List<IdentifyOrderBean.ItemsBean>?) :
        BaseQuickAdapter<IdentifyOrderBean.ItemsBean, BaseViewHolder>(R.layout
                .item_identify_order_teletext, list) {

    /**
     * Yesterday, today and tomorrow get a day word plus hour and minute; any other day uses the
     * full yyyy-MM-dd HH:mm pattern.
     */
    private fun formatTime(l: Long): String = if (DateUtils.isYesterday(l)) {
        "昨天 ${DateUtils.formatHourMinute(l)}"
    } else if (DateUtils.isToday(l)) {
        "今天 ${DateUtils.formatHourMinute(l)}"
    } else if (DateUtils.isTomorrow(l)) {
        "明天 ${DateUtils.formatHourMinute(l)}"
    } else {
        DateUtils.formatTime(l, "yyyy-MM-dd HH:mm")
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: IdentifyOrderBean.ItemsBean) {
        helper.getView<TextView>(R.id.tvOrderId).text = "鉴定单号：${item.identUri}"
        helper.getView<TextView>(R.id.tvCategoryName).text = item.categoryName
        helper.getView<TextView>(R.id.tvApplyTime).text = "申请时间：${formatTime(item
                .createTime)}"
        ImageLoaders.withContext(mContext).load(item.imgUrl).into(helper.getView<ImageView>(R
                .id.ivImage))
        // Only the status text depends on identProcess here; any code other than 40, 50 or 60 is
        // labelled cancelled.
        when (item.identProcess) {
            40 -> {
                helper.getView<TextView>(R.id.tvOrderStatus).text = "待鉴定"
            }
            50 -> {
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已鉴定"
            }
            60 -> {
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已退款"
            }
            else -> {
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已取消"
            }
        }
    }

}
