/*
 * Binds each OrderBean to an item_live_room_identify row and shows a start-identify button only
 * for orders whose canIdent equals 1. A tap on that button passes the row's position to
 * identifyClickListener.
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

class LiveRoomIdentifyListAdapter protected constructor() :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_live_room_identify) {

    /**
     * Receives the adapter position of the tapped row; only this class can assign it.
     */
    var identifyClickListener: ((Int) -> Unit)? = null
        private set

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        helper.getView<TextView>(R.id.tvOrderId).text = item.identId
        helper.getView<TextView>(R.id.tvApplyTime).text = DateUtils.formatTime(item.applyTime, "yyyy-MM-dd")
        helper.getView<TextView>(R.id.tvSize).text = "${item.size?.height} * ${item.size?.width}"
        ImageLoaders.withContext(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivOrderImage))

        helper.getView<TextView>(R.id.tvStartIdentify).run {
            visibility = if (item.canIdent == 1) View.VISIBLE else View.GONE
            // layoutPosition is read at tap time, so it reflects the row's current position rather
            // than its position at bind time.
            setOnClickListener { identifyClickListener!!(helper.layoutPosition) }
        }
    }
}
