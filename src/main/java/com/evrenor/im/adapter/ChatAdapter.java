/*
 * Binds chat messages of several item types to list rows. Each message draws itself, and then the
 * row's clickable child views are registered. Taps on those views reach the adapter's item-child
 * click listener, and long presses on the message body reach its item-child long-click listener.
 */
package com.evrenor.im.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evrenor.im.R;
import com.evrenor.im.model.WptBaseMessage;

public class ChatAdapter extends BaseMultiItemQuickAdapter<WptBaseMessage, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void convert(BaseViewHolder helper, final WptBaseMessage chatItem) {
        if (PatchProxy.proxy(new Object[]{helper, chatItem}, this, changeQuickRedirect, false, 4777, new Class[]{BaseViewHolder.class, WptBaseMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // The message renders itself with the list's context.
        chatItem.showMessage(helper, mContext);
        // The same id list is registered for every row whatever the message type. The listener
        // tells the tapped element apart by its view id. Only rl_msg also gets a long-click
        // listener.
        helper.addOnLongClickListener(R.id.rl_msg)
                .addOnClickListener(R.id.rl_msg)
                .addOnClickListener(R.id.tv_send_sale)
                .addOnClickListener(R.id.img_avatar)
                .addOnClickListener(R.id.sendError)
                .addOnClickListener(R.id.ll_left_getmoney_msg)
                .addOnClickListener(R.id.ll_right_getmoney_msg)
                .addOnClickListener(R.id.ll_left_transfer_msg)
                .addOnClickListener(R.id.ll_right_transfer_msg)
                .addOnClickListener(R.id.ll_tips_go_detail)
                .addOnClickListener(R.id.ll_crowd)
                .addOnClickListener(R.id.ll_bid_content)
                .addOnClickListener(R.id.ll_yc_msg)
                .addOnClickListener(R.id.tv_send_order)
                .addOnClickListener(R.id.llSysContent)
                .addOnClickListener(R.id.llCouponContent)
                .addOnClickListener(R.id.tv_goto_notification)
        ;

    }

    /**
     * Starts with no data list. The constructor is protected, so instances come from subclasses or
     * from this package.
     */
    protected ChatAdapter() {
        super(null);

    }
}
