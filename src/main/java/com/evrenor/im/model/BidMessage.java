/*
 * Renders an auction card in a chat list from the BidDataBean held in the inherited message field,
 * after the base showMessage runs. showMessage fills the title, the prefixed price and the image,
 * then writes either the sale status or blank values. Finally it limits the title to two lines and
 * hides the crowd-number row.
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

/**
 * 竞拍 自定义会话样式
 */
public class BidMessage extends WptBaseMessage<BidDataBean> {
    private TextView tv_chat_goods_title;
    private TextView tvStatus;
    private LinearLayout llCrowdNumber;

    @Override
    public int getItemType() {
        // Returns 108 when the inherited isSelf flag is set and 107 otherwise, so the two sides
        // get different item types.
        return isSelf ? 108 : 107;
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        super.showMessage(helper, context);
        helper.setText(R.id.tv_chat_goods_title, message.getSaleTitle()).
                setText(R.id.tv_chat_goods_price, "付款金额：¥" + message.getPrice());
        ImageView iv_chat_goods_img = helper.getView(R.id.iv_chat_goods_img);
        ImageLoaders.withContext(context.getApplicationContext()).load(message.getImage()).into(iv_chat_goods_img);

        // Status views are only written when a status object is present; otherwise they are
        // cleared.
        if (ObjectUtils.isNotEmpty(message.getSaleStatus())) {
            helper.setText(R.id.tvStatusVal, message.getSaleStatus().getStatusVal());
            tvStatus = helper.getView(R.id.tvStatus);
            tvStatus.setText(message.getSaleStatus().getStatusIconName());
            // Only the exact value red selects color_ab3b3a; a null, empty or any other class,
            // such as Red, falls back to color_666666.
            tvStatus.setTextColor(ObjectUtils.isNotEmpty(message.getSaleStatus().getStatusIconClass()) && message.getSaleStatus().getStatusIconClass().equals("red")
                    ? context.getResources().getColor(R.color.color_ab3b3a) : context.getResources().getColor(R.color.color_666666));

            helper.getView(R.id.ivStatus).setVisibility(message.getSaleStatus().isNeedStatusIcon() ? View.VISIBLE : View.GONE);
        } else {
            // Rows are reused by the list, so this branch has to wipe the status text and icon
            // that a previous message may have left.
            helper.setText(R.id.tvStatusVal, "").setText(R.id.tvStatus, "");
            helper.getView(R.id.ivStatus).setVisibility(View.GONE);
        }
        tv_chat_goods_title = helper.getView(R.id.tv_chat_goods_title);
        tv_chat_goods_title.setMaxLines(2);
        llCrowdNumber = helper.getView(R.id.llCrowdNumber);
        // Hidden on every call, so this card never shows the crowd-number row.
        llCrowdNumber.setVisibility(View.GONE);
    }

    /**
     * 此处定义消息类型
     *
     * @return 消息类型
     */
    @Override
    public String getContentType() {
        // 类型写死为auction
        return "auction";
    }

}
