/*
 * Shows plain text with emoji. After the base showMessage and clearView, it builds a new TextView
 * (16sp, colour 222222, width capped), fills it through EmojiUtil.toEmojiSpannable, appends it to
 * the bubble and then calls showStatus. It picks one of two item types by isSelf.
 */
package com.evrenor.im.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evrenor.im.R;
import com.evrenor.im.util.EmojiUtil;

public class TextMessage extends WptBaseMessage<String> {
    /**
     * 消息气泡的最大宽度
     */
    private final int maxMsgWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(140);


    @Override
    public int getItemType() {
        return isSelf ? 1 : 0;
    }

    @Override
    public void showMessage(BaseViewHolder holder, Context context) {
        super.showMessage(holder, context);
        clearView(holder, context);
        TextView textView = new TextView(context);
        textView.setMaxWidth(maxMsgWidth);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(R.color.color_222222));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The text actually shown comes from message through EmojiUtil, not from this builder.
        if (ObjectUtils.isEmpty(message)) {
            spannableStringBuilder.insert(0, " ");
        }
        textView.setText(EmojiUtil.toEmojiSpannable(message));
        getBubbleView(holder, context).addView(textView);
        showStatus(holder);
    }

    @Override
    public String getContentType() {
        return "text";
    }
}
