/*
 * Fills each item_master_select row of a BaseQuickAdapter list from one MasterInfoBean, showing
 * the selection icon, avatar, name, phone number and a status dot.
 */
package com.cyrolix.master.client.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.MasterInfoBean

import image.loader.ImageLoaders

class MasterListAdapter(data:MutableList<MasterInfoBean>?):
        BaseQuickAdapter<MasterInfoBean, BaseViewHolder>(R.layout.item_master_select,data) {

    override fun convert(helper: BaseViewHolder, bean:MasterInfoBean) {
        // Both branches set visibility because rows are reused, so a row that showed a selected
        // item would otherwise keep its icon visible for an unselected one.
        if(bean.isSelected){
            helper.getView<ImageView>(R.id.ivSelectIcon).apply {
                this?.visibility = View.VISIBLE
            }
        }else{
            helper.getView<ImageView>(R.id.ivSelectIcon).apply {
                this?.visibility = View.GONE
            }
        }
        // The default avatar is used both while the image loads and when loading fails.
        ImageLoaders.withContext(mContext).load(bean.avatar).placeholder(R.mipmap.icon_avatar_default).error(R.mipmap.icon_avatar_default).into(helper.getView(
                R.id.ivAvatar))
        helper.getView<TextView>(R.id.tvName).apply {
            text = bean.userName
        }
        helper.getView<TextView>(R.id.tvPhoneNumber).apply {
            text = "手机号码："+bean.tel
        }

        helper.getView<View>(R.id.iconMasterState).apply {
            // Only status 1 gives the green dot, and every other value, including unknown codes,
            // gives gray.
            setBackgroundResource(if(bean.status == 1) R.drawable.icon_green_circle else R.drawable.icon_gray_circle)
        }
    }
}
