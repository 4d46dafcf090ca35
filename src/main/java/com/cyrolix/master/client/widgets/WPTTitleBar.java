/*
 * Toolbar that inflates a fixed white title-bar layout into itself. The constructor looks up the
 * title, back, right-text and more views from that layout, and the setters return this so calls
 * can be chained.
 */
package com.cyrolix.master.client.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrolix.master.client.R;

public class WPTTitleBar  extends Toolbar {
    protected TextView titleText;

    protected ImageView backButton;

    protected TextView rightButton;

    protected ImageView moreButton;

    public WPTTitleBar(Context context) {
        this(context, null);
    }

    public WPTTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero content insets let the inflated layout start at the toolbar's left edge instead of
        // after the default inset.
        setContentInsetsAbsolute(0, 0);
        inflate(context, R.layout.include_top_white, this);
        this.setBackgroundColor(getResources().getColor(R.color.white));
        titleText = (TextView) findViewById(R.id.iv_top_title);
        backButton = (ImageView) findViewById(R.id.iv_top_back);
        rightButton = (TextView) findViewById(R.id.tv_right_btn);
        moreButton = (ImageView) findViewById(R.id.iv_top_more);
    }

    public WPTTitleBar setTitle(String title){
        titleText.setText(title);
        return this;
    }

    public WPTTitleBar setBackClickListener(View.OnClickListener clickListener){
        backButton.setOnClickListener(clickListener);
        return this;
    }

}
