/*
 * Shows a sale's picture and its description, with HTML stripped, in a card that has a fixed item
 * type. It does not call the base showMessage.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabenor.wpt.util.CommonUtils;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

/**
 * 拍品信息消息
 */
public class SaleInfoMessage extends WptBaseMessage<SaleInfoBean> {

    @Override
    public int getItemType() {
        return 11;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        // With a null payload, no views are touched and a reused holder keeps what it showed
        // before.
        if (message != null) {
            ImageView img_sale = (ImageView) holder.getView(R.id.img_sale);
            TextView tv_sale_title = (TextView) holder.getView(R.id.tv_sale_title);
            tv_sale_title.setText("" + CommonUtils.stripHtml(message.getSaleDesc()));
            ImageLoaders.withContext(context).load(message.getSalePic()).into(img_sale);
        }
    }

    @Override
    public String getContentType() {
        return "saleInfo";
    }
}
