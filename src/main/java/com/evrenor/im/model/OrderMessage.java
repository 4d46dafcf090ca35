/*
 * Renders an order card inside a chat row, choosing one of two item types by isSelf and filling a
 * title, a payment-amount line, a cover image and an optional status block from the MsgOrderBean
 * payload. showMessage first runs the base class's showMessage and then fills the order views
 * through the holder.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

public class OrderMessage extends WptBaseMessage<MsgOrderBean> {
    /**
     * These view fields are looked up again on every showMessage call, so each one points at
     * whichever holder was bound last.
     */
    private TextView tv_chat_goods_title;
    private LinearLayout llCrowdNumber;
    private TextView tvStatus;

    @Override
    public int getItemType() {
        return isSelf ? 7 : 6;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        super.showMessage(holder, context);
        //标题
        holder.setText(R.id.tv_chat_goods_title, message.getSale_content())
                .setText(R.id.tv_chat_goods_price, "付款金额：¥" + message.getSale_price());
        ImageView ivGoodsImg = (ImageView) holder.getView(R.id.iv_chat_goods_img);
        ImageLoaders.withContext(context.getApplicationContext()).load(message.getSale_img()).into(ivGoodsImg);
        // When there is no status object, the else branch clears both texts and hides the icon, so
        // a reused holder does not keep a previous order's status.
        if (ObjectUtils.isNotEmpty(message.getSaleStatus())) {
            holder.setText(R.id.tvStatusVal, message.getSaleStatus().getStatusVal());
            tvStatus = holder.getView(R.id.tvStatus);
            tvStatus.setText(message.getSaleStatus().getStatusIconName());
            // A statusIconClass of exactly "red" selects color_ab3b3a, and any other value, empty
            // or null selects color_666666.
            tvStatus.setTextColor(ObjectUtils.isNotEmpty(message.getSaleStatus().getStatusIconClass())
                    && message.getSaleStatus().getStatusIconClass().equals("red") ?
                    context.getResources().getColor(R.color.color_ab3b3a) : context.getResources().getColor(R.color.color_666666));

            holder.getView(R.id.ivStatus).setVisibility(message.getSaleStatus().isNeedStatusIcon() ? View.VISIBLE : View.GONE);
        } else {
            holder.setText(R.id.tvStatusVal, "");
            holder.setText(R.id.tvStatus, "");
            holder.getView(R.id.ivStatus).setVisibility(View.GONE);

        }
        // The title is capped at two lines, and the crowd-number row is hidden for every order
        // message.
        tv_chat_goods_title = holder.getView(R.id.tv_chat_goods_title);
        tv_chat_goods_title.setMaxLines(2);
        llCrowdNumber = holder.getView(R.id.llCrowdNumber);
        llCrowdNumber.setVisibility(View.GONE);
    }

    @Override
    public String getContentType() {
        return "order";
    }

}
