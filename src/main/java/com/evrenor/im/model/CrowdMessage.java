/*
 * Renders a group-buy draw card from a CrowdDataBean after the base showMessage runs, filling in
 * the draw number, the title, the prefixed price and the image. The status line is a fixed grey
 * label that only a received card shows.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

/**
 * 拼字拍 自定义会话样式
 */
public class CrowdMessage extends WptBaseMessage<CrowdDataBean> {
    private TextView tv_chat_goods_title;

    @Override
    public int getItemType() {
        // Returns 106 when isSelf is set and 105 otherwise.
        return isSelf ? 106 : 105;
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        super.showMessage(helper, context);
        helper.setText(R.id.tv_crowd_num, message.getDrawNumber())
                .setText(R.id.tv_chat_goods_title, message.getSaleTitle())
                .setText(R.id.tv_chat_goods_price, "合买价：¥" + message.getPrice())
                .setText(R.id.tvStatus, "查看详情")
                .setTextColor(R.id.tvStatus, context.getResources().getColor(R.color.color_999999));
        // The status icon is always hidden, and the saleStatus in the data is never read.
        helper.getView(R.id.ivStatus).setVisibility(View.GONE);
        tv_chat_goods_title = helper.getView(R.id.tv_chat_goods_title);
        tv_chat_goods_title.setMaxLines(1);
        // Gone for the sender's own card and visible on a received one.
        helper.getView(R.id.tvStatus).setVisibility(isSelf ? View.GONE : View.VISIBLE);

        ImageView iv_chat_goods_img = helper.getView(R.id.iv_chat_goods_img);
        ImageLoaders.withContext(context.getApplicationContext()).load(message.getImage()).into(iv_chat_goods_img);
    }

    /**
     * 此处定义消息类型
     *
     * @return 消息类型
     */
    @Override
    public String getContentType() {
        // 类型写死为draw_lots
        return "draw_lots";
    }
}
