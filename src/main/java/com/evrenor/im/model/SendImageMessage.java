/*
 * Shows an image message. It sizes the img_cover view through handleImgHeight, loads image_url
 * with a grey placeholder, and then updates the send status. Status handling applies only to the
 * sender's own rows.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;
import com.evrenor.im.model.send.MsgImageBean;

import image.loader.ImageLoaders;

public class SendImageMessage extends WptBaseMessage<MsgImageBean> {
    @Override
    public int getItemType() {
        return isSelf ? 3 : 2;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        super.showMessage(holder, context);
        if (message != null) {
            // media_id is preferred when handleImgHeight works out the height, and image_url is
            // used otherwise. The picture itself is always loaded from image_url.
            if (ObjectUtils.isNotEmpty(message.getMedia_id())) {
                handleImgHeight(message.getMedia_id(), holder.getView(R.id.img_cover));
            } else {
                handleImgHeight(message.getImage_url(), holder.getView(R.id.img_cover));
            }
            ImageLoaders.withContext(context).load(message.getImage_url()).placeholder(R.color.color_eeeeee).into((ImageView) holder.getView(R.id.img_cover));
        }
        showStatus(holder);
    }

    @Override
    public void showStatus(BaseViewHolder holder) {
        // Rows from the other side return here without calling super.showStatus.
        if (!isSelf) {
            return;
        }
        super.showStatus(holder);
        // Any exception thrown while finding or toggling upLoading is printed and swallowed.
        try {
            // 发送状态为3时显示上传框，其余状态隐藏
            if (sendStatus != 3) {
                holder.getView(R.id.upLoading).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.upLoading).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContentType() {
        return "image";
    }
}
