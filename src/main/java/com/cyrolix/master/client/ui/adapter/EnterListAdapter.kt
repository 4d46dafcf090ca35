/*
 * Binds each OrderBean to an item_enter_order row showing its identId, application date, owner
 * name and phone, and image.
 */
package com.cyrolix.master.client.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.OrderBean
import com.brabenor.wpt.extensions.DateUtils
import image.loader.ImageLoaders

class EnterListAdapter(list: MutableList<OrderBean>? ) : BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_enter_order,list) {


    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        helper.getView<TextView>(R.id.tvOrderId).text = item.identId
        // DateUtils formats applyTime with the pattern yyyy-MM-dd, so only the day is shown.
        helper.getView<TextView>(R.id.tvApplyTime).text =DateUtils.formatTime(item.applyTime,"yyyy-MM-dd")
        // With no ownerInfo, the name and phone fields get null text.
        helper.getView<TextView>(R.id.tvAddresseeName).text =item.ownerInfo?.userName
        helper.getView<TextView>(R.id.tvPhoneNumber).text =item.ownerInfo?.tel
        ImageLoaders.withContext(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivOrderImage))
    }
}
