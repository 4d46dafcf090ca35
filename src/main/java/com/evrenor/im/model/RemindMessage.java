/*
 * Builds one coloured line of text from a list of RemindDataBean segments and puts it in
 * tv_remind. Each segment keeps its own foreground colour.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;

import java.util.List;

public class RemindMessage extends WptBaseMessage<List<RemindDataBean>> {
    @Override
    public int getItemType() {
        return 15;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        super.showMessage(holder, context);
        try {
            // An empty or null list returns before tv_remind is touched. Any exception, including
            // a colour that Color.parseColor cannot read, is printed, and tv_remind then keeps its
            // old text.
            if (ObjectUtils.isEmpty(message)) return;
            SpannableStringBuilder msgBuilder = new SpannableStringBuilder();
            for (RemindDataBean remindMsgResponse : message) {
                String msg = remindMsgResponse.getMsg();
                // The loop stops at the first segment with an empty msg, and no later segment is
                // shown.
                if (ObjectUtils.isEmpty(msg))
                    break;
                String msgColor = remindMsgResponse.getMsgColor();
                // A missing colour becomes white, and a "#" is added when it is absent. For
                // example, [{"A","ff0000"},{"B",null}] gives "A" in #ff0000 followed by "B" in
                // #ffffff.
                if (ObjectUtils.isEmpty(msgColor))
                    msgColor = "#ffffff";
                if ('#' != msgColor.charAt(0))
                    msgColor = "#" + msgColor;

                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(msgColor));
                builder.setSpan(foregroundColorSpan, 0, msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                msgBuilder.append(builder);
            }
            TextView textView = holder.getView(R.id.tv_remind);
            textView.setText(msgBuilder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getContentType() {
        return "remind";
    }

}
