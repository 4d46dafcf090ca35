/*
 * Fills each row with a model's title, its icon resource, and a marker that is shown only for
 * coupon items.
 */
package com.evrenor.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.evrenor.im.R;
import com.evrenor.im.model.ChatTakeModel;

import java.util.List;

public class ChatTakeAdapter extends BaseQuickAdapter<ChatTakeModel, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ChatTakeAdapter(int layoutResId, List<ChatTakeModel> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatTakeModel item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 4779, new Class[]{BaseViewHolder.class, ChatTakeModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure during binding, such as an invalid icon resource id, is printed, and the
        // fields not yet set on that recycled row keep their old values.
        try {
            helper.setText(R.id.tv_title, item.getTitle());
            ImageView ivIcon = helper.getView(R.id.iv_icon);
            ivIcon.setImageResource(item.getIcon());
            // GONE rather than INVISIBLE, so rows for non-coupon items reserve no space for the
            // marker.
            helper.getView(R.id.ivNew).setVisibility(item.isCoupon()?View.VISIBLE:View.GONE);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
}
