/*
 * Shows an order card from an OrderInfoNewBean, with one item type, 13, for both sides. The sale
 * content, with HTML stripped, becomes the title, and sale_img is loaded into img_order.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabenor.wpt.util.CommonUtils;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

public class OrderInfoMessage extends WptBaseMessage<OrderInfoNewBean> {

    @Override
    public int getItemType() {
        return 13;
    }

    @Override
    public String getContentType() {
        return "sendOrder";
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        // Unlike the other message types here, this does not call super.showMessage first. With a
        // null message, nothing is bound.
        if(message != null){
            ImageView img_order = helper.getView(R.id.img_order);
            TextView tv_order_title = helper.getView(R.id.tv_order_title);
            tv_order_title.setText(String.format("%s", CommonUtils.stripHtml(message.getSale_content())));
            ImageLoaders.withContext(context)
                    .load(message.getSale_img())
                    .into(img_order);
        }
    }
}
