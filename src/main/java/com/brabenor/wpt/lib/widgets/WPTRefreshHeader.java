/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout. It inflates an image and a text label
 * into itself and loads a frame animation in one of two colour styles. Refresh state changes then
 * swap the prompt text and start or stop that animation. The animation reference is the shared
 * state: setRefreshStyle assigns it, onStateChanged starts or stops it, and onDetachedFromWindow
 * stops and clears it. Most of the other library callbacks are left empty.
 */
package com.brabenor.wpt.lib.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

@SuppressLint("RestrictedApi")
public class WPTRefreshHeader extends LinearLayout implements RefreshHeader {


    /**
     * Frame animation taken from loadingImage's drawable. It is null until setRefreshStyle
     * succeeds and null again after detach, which is why every use checks for null first.
     */
    private AnimationDrawable animation;
    private ImageView loadingImage;
    private TextView loadingText;

    /**
     * The three framework constructors all pass true, so a header inflated from XML or made by a
     * one-argument call always gets the red style.
     */
    public WPTRefreshHeader(Context context) {
        super(context);
        init(context, null, 0, true);
    }

    public WPTRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, true);
    }

    public WPTRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, true);
    }

    /**
     * Passing false here is the only constructor path to the white style.
     */
    public WPTRefreshHeader(Context context, boolean isRedType) {
        super(context);
        init(context, null, 0, isRedType);
    }

    /**
     * attrs and defStyleAttr are accepted but not read. Inflating with this as root attaches the
     * layout's children to this LinearLayout, so the findViewById calls must come after it.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, boolean isRedType) {
        LayoutInflater.from(context).inflate(R.layout.widget_wpt_refresh_header, this);
        loadingImage = findViewById(R.id.gif_loading);
        loadingText = findViewById(R.id.loading_text);
        try {
            setRefreshStyle(isRedType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
                if (null != animation) {
                    animation.stop();
                }
                break;
            case PullDownToRefresh:
                loadingText.setText("下拉刷新页面...");
                if (null != animation) {
                    animation.stop();
                }
                break;
            case Refreshing:
                loadingText.setText("正在刷新页面...");
                if (null != animation) {
                    animation.start();
                }
                break;
            case ReleaseToRefresh:
                loadingText.setText("松开立即刷新...");
                if (null != animation) {
                    animation.stop();
                }
                break;
            default:
        }
    }

    /**
     * Left empty, so primary colours passed in by the layout, such as the white set in
     * WPTRefreshLayout, never change this header.
     */
    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is dragged.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onDetachedFromWindow() {
        // After the reference is dropped, a header that is attached again shows no animation until
        // setRefreshStyle runs once more.
        if (null != animation) {
            animation.stop();
            animation = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPulling(float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 100;//延迟100 毫秒之后再弹回
    }

    /**
     * This method is public, so the style can be switched after construction. Each branch loads an
     * animation-list drawable and casts the ImageView's drawable to AnimationDrawable. If the
     * lookup or cast throws, the trace is printed and animation keeps its previous value. The text
     * colour is resolved through the application context from Utils, not through this view's
     * context.
     */
    public void setRefreshStyle(boolean isRedType) {
        try {
            if (isRedType) {
                loadingImage.setImageResource(R.drawable.widget_refresh_red_animlist);
                animation = (AnimationDrawable) loadingImage.getDrawable();
                loadingText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.widget_color_999999));
            } else {
                loadingImage.setImageResource(R.drawable.widget_refresh_white_animlist);
                animation = (AnimationDrawable) loadingImage.getDrawable();
                loadingText.setTextColor(ContextCompat.getColor(Utils.getApp(), R.color.widget_white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false declines horizontal dragging, which matches the empty onHorizontalDrag
        // below.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }


}
