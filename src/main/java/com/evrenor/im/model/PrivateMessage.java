/*
 * Shows a private-content card with a fixed item type. privateContent fills the main line, and the
 * String payload fills the remarks line after a label prefix. Neither showMessage nor showStatus
 * calls the base class, and the empty showStatus override means no send status is drawn.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

public class PrivateMessage extends WptBaseMessage<String> {

    private String privateContent;

    public String getPrivateContent() {
        return privateContent;
    }

    public void setPrivateContent(String privateContent) {
        this.privateContent = privateContent;
    }

    @Override
    public int getItemType() {
        return 12;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        TextView tvPrivateContent = (TextView) holder.getView(R.id.tv_private_content);
        TextView tvRemarks = (TextView) holder.getView(R.id.tv_remarks);
        // The "" + concatenation shows "null" while privateContent has not been set.
        tvPrivateContent.setText("" + privateContent);
        tvRemarks.setText("备注：" + message);
    }

    @Override
    public void showStatus(BaseViewHolder holder) {
    }


    @Override
    public String getContentType() {
        return "private";
    }
}
