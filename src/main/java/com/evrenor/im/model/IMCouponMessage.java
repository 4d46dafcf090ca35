/*
 * Renders a coupon chat message from an IMCouponBean. Own messages use item type 111 and received
 * ones use 112, and the receive view is hidden on own messages.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

public class IMCouponMessage extends WptBaseMessage<IMCouponBean> {

    @Override
    public int getItemType() {
        return isSelf ? 111 : 112;
    }

    @Override
    public String getContentType() {
        return "coupon";
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        super.showMessage(helper, context);
        helper.getView(R.id.tvReceive).setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // Only the first coupon is shown. The period is the open date, a dash, then the end date,
        // so open "A" and end "B" give "A-B", and a null date prints as "null".
        if (message != null && ObjectUtils.isNotEmpty(message.getCoupon())) {
            helper.setText(R.id.tvMoney, message.getCoupon().get(0).getValue() + "")
                    .setText(R.id.tvDesc, message.getCoupon().get(0).getCondition())
                    .setText(R.id.tvCouponTime, message.getCoupon().get(0).getUseOpenDate() + "-" + message.getCoupon().get(0).getUseEndDate());
        }
    }
}
