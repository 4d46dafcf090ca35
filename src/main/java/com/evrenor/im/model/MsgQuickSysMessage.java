/*
 * Renders a system card of content type "json" from a MsgQuickSysBean. The title, content and logo
 * title go into text views, the first image into ivIcon, and the logo image into ivSysIcon. Own
 * messages use item type 109 and received ones use 110.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

public class MsgQuickSysMessage extends WptBaseMessage<MsgQuickSysBean> {


    @Override
    public int getItemType() {
        return isSelf ? 109 : 110;
    }

    @Override
    public String getContentType() {
        return "json";
    }

    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        super.showMessage(helper, context);
        // The logo is null-checked, and the main image is only loaded when getImg() has an entry.
        if (message != null && message.getLogo() != null) {
            // When the logo is null none of these views are set, even if a title or content
            // exists.
            helper.setText(R.id.tvTitle, message.getTitle())
                    .setText(R.id.tvContent, message.getContent())
                    .setText(R.id.tvSysName, message.getLogo().getTitle());
            if (message.getImg() != null && !message.getImg().isEmpty()) {
                ImageLoaders.
                        withContext(context).load(message.getImg().get(0)).into((ImageView) helper.getView(R.id.ivIcon));
            }
            ImageLoaders.
                    withContext(context).load(message.getLogo().getImg()).into((ImageView) helper.getView(R.id.ivSysIcon));
        }
    }
}
