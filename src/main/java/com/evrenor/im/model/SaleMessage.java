/*
 * Shows a sale inside the message bubble. It picks one of two item types by isSelf, inflates a
 * fresh item_msg_order view, fills its title and picture from the MsgSaleBean, and appends that
 * view to the bubble. clearView runs before the append, and showStatus runs last.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.brabenor.wpt.util.CommonUtils;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

public class SaleMessage extends WptBaseMessage<MsgSaleBean> {

    @Override
    public int getItemType() {
        return isSelf ? 9 : 8;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        super.showMessage(holder, context);
        clearView(holder, context);
        // Because the layout is inflated with a null parent, the root's layout_ attributes are not
        // applied from any container.
        View view = LayoutInflater.from(context).inflate(R.layout.item_msg_order, null);
        ImageView img_order = view.findViewById(R.id.img_order);
        TextView tv_order_title = view.findViewById(R.id.tv_order_title);
        // With a null payload, the empty inflated card is still added to the bubble.
        if (message != null) {
            tv_order_title.setText("" + CommonUtils.stripHtml(message.getSaleDesc()));
            ImageLoaders.withContext(context).load(message.getSalePic()).into(img_order);
        }
        getBubbleView(holder, context).addView(view);
        showStatus(holder);
    }

    @Override
    public String getContentType() {
        return "sale";
    }


}
