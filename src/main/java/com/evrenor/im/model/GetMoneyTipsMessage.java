/*
 * Renders a one-line payment receipt from a GetMoneyTipsDataBean, with item type 104 on both
 * sides.
 */
package com.evrenor.im.model;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

/**
 * 收款回执 自定义会话样式
 */
public class GetMoneyTipsMessage extends WptBaseMessage<GetMoneyTipsDataBean> {

    @Override
    public int getItemType() {
        return 104;
    }

    @Override
    public String getContentType() {
        // 类型写死为rece_tip
        return "rece_tip";
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        super.showMessage(helper, context);
        // Own messages name receiveUserName and others name payUserName; money is inserted as
        // stored, with a space on each side.
        if (isSelf){
            helper.setText(R.id.tv_tips_txt,"你向"+message.getReceiveUserName()+"支付 "+message.getMoney()+" 元");
        }else{
            helper.setText(R.id.tv_tips_txt,message.getPayUserName()+"向你支付 "+message.getMoney()+" 元");
        }
        
    }
}
