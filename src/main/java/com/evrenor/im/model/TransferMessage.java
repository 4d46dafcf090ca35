/*
 * Shows a transfer card. It picks one of two item types by isSelf, shows the money with a unit
 * suffix, and shows either the remark or a fallback line. It runs the base showMessage first.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

/**
 * 转账消息
 */
public class TransferMessage extends WptBaseMessage<TransferDataBean> {
    @Override
    public int getItemType() {
        return isSelf ? 101 : 100;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        super.showMessage(holder, context);
        //标题
        holder.setText(R.id.tv_flag_name, "转账")
                .setText(R.id.tv_transfer_money, message.getMoney() + "元");
        TextView tv_transfer_to_name = holder.getView(R.id.tv_transfer_to_name);
        // With an empty remark, the sender sees "转账给" plus the receiver's name, for example
        // "转账给Li", and the receiver sees "转账给你".
        if (ObjectUtils.isEmpty(message.getRemark())) {
            String remarkMessage = "转账给";
            remarkMessage += isSelf ? message.getReceiveUserName() : "你";
            tv_transfer_to_name.setText(remarkMessage);
        } else {
            tv_transfer_to_name.setText(message.getRemark());
        }
    }

    @Override
    public String getContentType() {
        return "payment";
    }
}
