/*
 * Binds each OrderBean to an item_identify_info row and builds a strip of round avatars from
 * identerList. convert fills the text and image fields, then rebuilds the avatar container from
 * scratch, sizing each avatar through dpToPx.
 */
package com.cyrolix.master.client.ui.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.OrderBean
import com.makeramen.roundedimageview.RoundedImageView
import com.brabenor.wpt.extensions.DateUtils
import image.loader.ImageLoaders

class IdentifyListAdapter(list: MutableList<OrderBean>?) :
    BaseQuickAdapter<OrderBean, BaseViewHolder>(R.layout.item_identify_info, list) {


    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: OrderBean) {
        helper.getView<TextView>(R.id.tvOrderId).text = item.identId
        helper.getView<TextView>(R.id.tvApplyTime).text = DateUtils.formatTime(item.applyTime, "yyyy-MM-dd")
        helper.getView<TextView>(R.id.tvSize).text = "${item.size?.height} * ${item.size?.width}"
        ImageLoaders.withContext(mContext).load(item.img).into(helper.getView<ImageView>(R.id.ivOrderImage))

        val iconContainer = helper.getView<LinearLayout>(R.id.llMasterAvatar)
        // A null or empty identerList hides the whole strip.
        if (item.identerList.isNullOrEmpty()) {
            iconContainer.visibility = View.GONE
        } else {
            iconContainer.visibility = View.VISIBLE
            // Rows are recycled, so old avatars are cleared first; otherwise they would pile up
            // across binds.
            iconContainer.removeAllViews()
            for (index in item.identerList.indices){
                val rivIcon = RoundedImageView(mContext)
                rivIcon.isOval = true
                rivIcon.setPadding(dpToPx( 4f),0,0,0)
                ImageLoaders.withContext(mContext).load(item.identerList[index] ).placeholder(R.mipmap.icon_avatar_default).error(R.mipmap.icon_avatar_default).into(rivIcon)
                // Each avatar is 34 × 30 dp with 4 dp of left padding.
                iconContainer.addView(rivIcon,dpToPx( 34f),dpToPx( 30f))
            }
        }

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.625, 34 dp gives
     * 89.25 + 0.5 = 89.75, so 89 px.
     */
    fun dpToPx(dp: Float): Int {
        val scale = mContext.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
