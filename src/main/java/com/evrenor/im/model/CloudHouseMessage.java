/*
 * Renders a system-style card from a CloudHouseDataBean: an optional time label, a title, two
 * fixed key/value rows, an optional third row and a bottom button. After these it shows one extra
 * block, chosen by the inherited contentType. Unlike the other renderers here, it does not call
 * the base showMessage. getContentType returns the inherited contentType rather than a fixed
 * string, so this one class serves several card types.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

/**
 * 云仓 自定义会话样式
 */
public class CloudHouseMessage extends WptBaseMessage<CloudHouseDataBean> {

    @Override
    public int getItemType() {
        // Fixed at 14 whatever the content type or sender.
        return 14;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        try {
            TextView tv_sysMsg = helper.getView(R.id.tv_sysMsg);
            // The time label appears only when time is non-empty and sendStatus is 0; any failure
            // here is printed and rendering goes on.
            if (ObjectUtils.isNotEmpty(time) && sendStatus == 0) {
                tv_sysMsg.setVisibility(View.VISIBLE);
                tv_sysMsg.setText(time);
            } else {
                tv_sysMsg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null payload leaves only the time label updated.
        if (null == message) {
            return;
        }

        helper.setText(R.id.tv_msg_type, message.getTitle())
                .setText(R.id.tv_sale_key, message.getKeyword1().getTitle())
                .setText(R.id.tv_sale_value, message.getKeyword1().getValue())
                .setText(R.id.tv_desc_key, message.getKeyword2().getTitle())
                .setText(R.id.tv_desc_value, message.getKeyword2().getValue())
                .setText(R.id.tv_bottom_btn, message.getRemark().getValue());

        LinearLayout ll_desc_3 = helper.getView(R.id.ll_desc_3);
        TextView tv_key_3 = helper.getView(R.id.tv_key_3);
        TextView tv_value_3 = helper.getView(R.id.tv_value_3);
        // The third row needs both a non-null keyword3 and a non-empty title; a keyword3 with an
        // empty title hides the row too.
        if (message.getKeyword3() != null) {
            if (ObjectUtils.isNotEmpty(message.getKeyword3().getTitle())) {
                ll_desc_3.setVisibility(View.VISIBLE);
                tv_key_3.setText(message.getKeyword3().getTitle());
                tv_value_3.setText(message.getKeyword3().getValue());
            } else {
                ll_desc_3.setVisibility(View.GONE);
            }
        } else {
            ll_desc_3.setVisibility(View.GONE);
        }

        try {
            ((TextView) helper.getView(R.id.tv_bottom_btn)).setTextColor(Color.parseColor(message.getRemark().getColor()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View cl_money = helper.getView(R.id.cl_money);
        View tv_msg_content = helper.getView(R.id.tv_msg_content);
        // Both blocks are hidden first, so a recycled view or any contentType other than the two
        // cases below ends with neither block shown. For example, yc_left makes only
        // tv_msg_content visible, showing the value of first.
        cl_money.setVisibility(View.GONE);
        tv_msg_content.setVisibility(View.GONE);
        switch (contentType) {
            case "yc_middle":
                cl_money.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_money_type, message.getFirst().getTitle())
                        .setText(R.id.tv_money, message.getFirst().getValue());
                break;
            case "yc_left":
                tv_msg_content.setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_msg_content, message.getFirst().getValue());
                break;
        }

    }

}
