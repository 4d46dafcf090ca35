/*
 * Binds each OrderBean to an item_order_confirm row with its image, a 1-based sequence number,
 * identId and a size label.
 */
package com.cyrolix.master.client.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.OrderBean
import image.loader.ImageLoaders

class ConfirmOrderAdapter(list: MutableList<OrderBean>?) :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_order_confirm, list) {

    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        ImageLoaders.withContext(mContext).load(item.img).into(helper.getView<ImageView>(R.id.tvOrderImage))
        // layoutPosition is 0-based, so the first row reads "1.".
        helper.getView<TextView>(R.id.tvOrderNum).text = "${helper.layoutPosition + 1}."
        helper.getView<TextView>(R.id.tvIdentifyIdText).text = item.identId
        // Printed as height * width; a null size renders as "null * null".
        helper.getView<TextView>(R.id.tvSize).text = "${item.size?.height} * ${item.size?.width}"
    }
}
