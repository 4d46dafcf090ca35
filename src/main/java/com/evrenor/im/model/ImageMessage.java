/*
 * Shows an image message whose payload is the image location string. The base class renders first,
 * then handleImgHeight sizes img_cover before the loader fills it, with the color_eeeeee resource
 * as placeholder. showStatus then hides the upload indicator.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

import image.loader.ImageLoaders;

public class ImageMessage extends WptBaseMessage<String> {

    /**
     * 构建图片尺寸
     */
    private int[] makeImage(String size) {
        // Parses a size such as "W300H200": the text after the first W is split on H, giving {300,
        // 200}. Without both letters the result stays 400 by 400.
        int[] sizes = {400, 400};
        try {
            if (ObjectUtils.isNotEmpty(size) && size.contains("W") && size.contains("H")) {
                String[] tem = size.split("W")[1].split("H");
                // Both numbers are parsed before either is stored. A bad height such as "W300Hx"
                // therefore throws before any assignment, and the 400 by 400 default stays intact.
                int width = Integer.parseInt(tem[0]);
                int height = Integer.parseInt(tem[1]);
                sizes[0] = width;
                sizes[1] = height;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return sizes;
    }

    @Override
    public int getItemType() {
        return isSelf ? 3 : 2;
    }


    @Override
    public void showMessage(BaseViewHolder helper, Context context) {
        super.showMessage(helper, context);
        if (message != null) {
            handleImgHeight(message, (ImageView) helper.getView(R.id.img_cover));
            ImageLoaders.withContext(context)
                    .load(message)
                    .placeholder(R.color.color_eeeeee)
                    .into((ImageView) helper.getView(R.id.img_cover));
        }
        showStatus(helper);
    }

    @Override
    public void showStatus(BaseViewHolder helper) {
        super.showStatus(helper);
        // Any exception while hiding the indicator is printed and swallowed, so showStatus still
        // returns normally.
        try {
            helper.getView(R.id.upLoading).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContentType() {
        return "image";
    }
}
