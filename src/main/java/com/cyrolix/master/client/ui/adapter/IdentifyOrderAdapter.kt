/*
 * Binds each identification order item to a row of the item_identify_order layout. It fills in the
 * order number, category, apply time and image, then picks the status text and time labels from
 * the item's identProcess value. Every timestamp goes through formatTime. That gives a day label
 * with hour and minute for yesterday, today or tomorrow, and a full date for any other day. Rows
 * are recycled, so each branch sets tvAcceptTime's visibility itself rather than relying on an
 * earlier state.
 */
package com.cyrolix.master.client.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.IdentifyOrderBean
import com.brabenor.wpt.extensions.DateUtils
import image.loader.ImageLoaders

class IdentifyOrderAdapter(list: List<IdentifyOrderBean.ItemsBean>?) :
        BaseQuickAdapter<IdentifyOrderBean.ItemsBean, BaseViewHolder>(R.layout
                .item_identify_order, list) {

    /**
     * Checks yesterday, today and tomorrow in that order, each prefixed with its Chinese day word,
     * and falls back to the yyyy-MM-dd HH:mm pattern for every other day.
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
        // Codes 40, 50 and 60 map to pending, identified and refunded; any other value, including
        // unknown codes, is shown as cancelled using cancelTime.
        when (item.identProcess) {
            40 -> {
                helper.getView<TextView>(R.id.tvAcceptTime).visibility = View.GONE
                // Only orderType 1 shows an appointment time; every other order type shows the
                // fixed image-and-text identification label instead.
                helper.getView<TextView>(R.id.tvTopTime).text = if (item.orderType == 1) "预约时间：${formatTime(
                    item.appointmentTime)}" else "图文鉴定"
                helper.getView<TextView>(R.id.tvOrderStatus).text = "待鉴定"
            }
            50 -> {
                // Visibility is set back to VISIBLE here because a recycled row may have been
                // hidden by one of the other branches.
                helper.getView<TextView>(R.id.tvAcceptTime).visibility = View.VISIBLE
                helper.getView<TextView>(R.id.tvAcceptTime).text = "接单时间：${formatTime(item.acceptTime)}"
                helper.getView<TextView>(R.id.tvTopTime).text = "鉴定时间：${formatTime(item.identTime)}"
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已鉴定"
            }
            60 -> {
                helper.getView<TextView>(R.id.tvAcceptTime).visibility = View.GONE
                helper.getView<TextView>(R.id.tvTopTime).text = "退款时间：${formatTime(item.refundTime)}"
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已退款"
            }
            else -> {
                helper.getView<TextView>(R.id.tvAcceptTime).visibility = View.GONE
                helper.getView<TextView>(R.id.tvTopTime).text = "取消时间：${formatTime(item.cancelTime)}"
                helper.getView<TextView>(R.id.tvOrderStatus).text = "已取消"
            }
        }
    }

}
