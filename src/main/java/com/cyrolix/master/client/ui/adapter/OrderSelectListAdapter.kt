/*
 * Fills each item_identify_info row from one OrderBean, showing the id, apply date, size and
 * image, plus a selection icon whose image follows isSelect.
 */
package com.cyrolix.master.client.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.OrderBean
import com.brabenor.wpt.extensions.DateUtils

import image.loader.ImageLoaders

class OrderSelectListAdapter(data: MutableList<OrderBean>?) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_identify_info,data){
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        helper.getView<TextView>(R.id.tvOrderId)
                .apply {
                    this.text = item.identId
                }
        helper.getView<TextView>(R.id.tvApplyTime)
                .apply {
                    // Only year, month and day are shown, so two applications on the same day look
                    // the same.
                    this.text = DateUtils.formatTime(item.applyTime,"yyyy-MM-dd")
                }
        helper.getView<TextView>(R.id.tvSize).apply {
            // Height is printed before width, and a null size or side prints as the text null, for
            // example "null * null".
            this.text = "${item.size?.height} * ${item.size?.width}"
        }
        ImageLoaders.withContext(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivOrderImage))
        // The icon is made visible on every bind, so it always shows and only its image changes
        // with isSelect.
        helper.getView<ImageView>(R.id.ivSelectIcon)?.visibility = View.VISIBLE
        val isSelect = item.isSelect
        helper.getView<ImageView>(R.id.ivSelectIcon)?.setImageResource(if(isSelect)R.mipmap.icon_red_true else R.mipmap.icon_gray_circle)
    }
}
