/*
 * Shows a system notice with a fixed item type. The String payload goes in tv_sysMsg, and the icon
 * is shown or hidden by showIcon, which defaults to true. The container is forced visible, and the
 * base showMessage is not called.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

public class SystemMessage extends WptBaseMessage<String> {
    private boolean showIcon = true;

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    public int getItemType() {
        return 10;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        LinearLayout systemMessage = (LinearLayout) holder.getView(R.id.systemMessage);
        TextView tv_sysMsg = (TextView) holder.getView(R.id.tv_sysMsg);
        ImageView img_sysMsg = (ImageView) holder.getView(R.id.img_sysMsg);
        systemMessage.setVisibility(View.VISIBLE);
        // The icon visibility is set on both branches, so a reused holder always reflects this
        // message's flag.
        if (showIcon) {
            img_sysMsg.setVisibility(View.VISIBLE);
        } else {
            img_sysMsg.setVisibility(View.GONE);
        }
        tv_sysMsg.setText(message);
    }

    @Override
    public String getContentType() {
        return "system";
    }
}
