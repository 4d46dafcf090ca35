/*
 * Renders a payment-request card from a GetMoneyDataBean after the base showMessage runs. The text
 * comes from remark, money and the inherited isSelf flag. orderStatus picks the card background
 * and a status icon. Through setTriangle it also picks the colour of the bubble triangle on the
 * sender's or the receiver's side.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

/**
 *  收款 自定义会话样式
 */
public class GetMoneyMessage extends WptBaseMessage<GetMoneyDataBean> {

    @Override
    public int getItemType() {
        // Returns 103 for own messages and 102 otherwise.
        return isSelf ? 103 : 102;
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        super.showMessage(helper, context);
        helper.setText(R.id.tv_flag_name,"收款");
        TextView tv_get_money_remark = helper.getView(R.id.tv_get_money_remark);
        // A null or empty remark falls back to the same fixed label used for the flag text.
        if (ObjectUtils.isEmpty(message.getRemark())) {
            tv_get_money_remark.setText("收款");
        } else {
            tv_get_money_remark.setText(message.getRemark());
        }
        TextView tv_get_money_txt = helper.getView(R.id.tv_get_money_txt);
        // The wording depends on direction, and money is inserted as stored, so a money of 20 puts
        // 20 between two fixed text pieces.
        if (isSelf) {
            tv_get_money_txt.setText("向对方收款 " + message.getMoney() + " 元");
        } else {
            tv_get_money_txt.setText("向你收款 " + message.getMoney() + " 元");
        }

        RelativeLayout rl_get_money_all = helper.getView(R.id.rl_get_money_all);
        ImageView iv_get_money_status = helper.getView(R.id.iv_get_money_status);

        // Status 0 uses the bg_4db687 background and the _4db687 triangle with no icon. Statuses
        // 1, 2 and 3 each use bg_994db687 and the _91ceb4 triangle, and each shows its own icon.
        // Any other value matches no case, so these views keep whatever they held before.
        switch (message.getOrderStatus()) {
            case 0:
                rl_get_money_all.setBackgroundResource(R.drawable.bg_4db687_r6r0);
                iv_get_money_status.setVisibility(View.GONE);
                setTriangle(helper, true);
                break;
            case 1:
                rl_get_money_all.setBackgroundResource(R.drawable.bg_994db687_r6r0);
                iv_get_money_status.setImageResource(R.mipmap.icon_money_pay);
                iv_get_money_status.setVisibility(View.VISIBLE);
                setTriangle(helper, false);
                break;
            case 2:
                rl_get_money_all.setBackgroundResource(R.drawable.bg_994db687_r6r0);
                iv_get_money_status.setImageResource(R.mipmap.icon_money_stop);
                iv_get_money_status.setVisibility(View.VISIBLE);
                setTriangle(helper, false);
                break;
            case 3:
                rl_get_money_all.setBackgroundResource(R.drawable.bg_994db687_r6r0);
                iv_get_money_status.setImageResource(R.mipmap.icon_money_expired);
                iv_get_money_status.setVisibility(View.VISIBLE);
                setTriangle(helper, false);
                break;
        }

    }
    /**
     * Changes only the triangle on the side given by isSelf: right for own messages, left
     * otherwise. isStatus true picks the _4db687 drawable and false the _91ceb4 one, matching the
     * background that showMessage chose.
     */
    private void setTriangle(BaseViewHolder helper, boolean isStatus) {
        if (isSelf) {
            ImageView iv_right_triangle = helper.getView(R.id.iv_right_triangle);
            if (isStatus) {
                iv_right_triangle.setBackgroundResource(R.drawable.triangle_right_4db687);
            } else {
                iv_right_triangle.setBackgroundResource(R.drawable.triangle_right_91ceb4);
            }
        } else {
            ImageView iv_left_triangle = helper.getView(R.id.iv_left_triangle);
            if (isStatus) {
                iv_left_triangle.setBackgroundResource(R.drawable.triangle_left_4db687);
            } else {
                iv_left_triangle.setBackgroundResource(R.drawable.triangle_left_91ceb4);
            }
        }
    }

    /**
     * 此处定义消息类型
     *
     * @return 消息类型
     */
    @Override
    public String getContentType() {
        // 类型写死为receipt
        return "receipt";
    }
}
