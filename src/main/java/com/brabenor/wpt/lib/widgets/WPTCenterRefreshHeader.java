/*
 * Serves as a pull-to-refresh header for a SmartRefreshLayout. It inflates a layout holding an
 * image and a label, loads a frame animation into the image, and reacts only to state changes,
 * leaving the pull and release callbacks empty. onStateChanged sets the label for each pull stage
 * and runs the animation only while refreshing. On a return to None it stops the animation and
 * tells the optional finish listener. After the view is detached from the window, state changes
 * only update the label.
 */
package com.brabenor.wpt.lib.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 居中Loading加载动画头部
 */
@SuppressLint("RestrictedApi")
public class WPTCenterRefreshHeader extends LinearLayout implements RefreshHeader {
    private ImageView loadingImage;
    private TextView loadingText;
    private OnRefreshFinishListener refreshFinishListener;
    /**
     * Null when the drawable could not be loaded or after detaching; every use checks for null
     * first.
     */
    private AnimationDrawable loadingAnimation;

    public WPTCenterRefreshHeader(Context context) {
        super(context);
        initView(context, null, 0, true);
    }

    public WPTCenterRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0, true);
    }

    public WPTCenterRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context, attrs, defStyleAttr, true);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr, boolean fromConstructor) {
        // Inflates with this as the root and attaches the result, so the views found below are
        // children of this header.
        LayoutInflater.from(context).inflate(R.layout.widget_wpt_center_refresh_header, this);
        loadingImage = (ImageView) findViewById(R.id.gif_loading);
        loadingText = (TextView) findViewById(R.id.loading_text);

        // 动画资源文件,用于制作Loading的动画
        try {
            initLoadingAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States other than the four below fall through the switch and change nothing.
        switch (newState) {
            // Runs whenever the new state is None, whatever the old state was, so the listener is
            // not tied to a successful refresh.
            case None:
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                if(refreshFinishListener != null){
                    refreshFinishListener.onFinish();
                }
                break;
            case PullDownToRefresh:
                loadingText.setText("下拉刷新页面");
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                break;

            // The only state that starts the animation; each other handled state stops it.
            case Refreshing:
                loadingText.setText("正在刷新页面");
                if (loadingAnimation != null) {
                    loadingAnimation.start();
                }
                break;
            case ReleaseToRefresh:
                loadingText.setText("松开立即刷新");
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                break;
        }
    }

    @Override
    public void onPulling(float percent, int offset, int height, int extendHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The same 100 is returned whether or not the refresh succeeded.
        return 100;//延迟时间
    }

    @Override
    public void onDetachedFromWindow() {
        // 首先停止动画,释放资源
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            // Nulling the field makes later state changes skip the animation. A header attached
            // again afterwards needs initLoadingAnimation called again to animate.
            loadingAnimation = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {
    }

    /**
     * 设置刷新完成后的监听器
     */
    public void setOnRefreshFinishListener(OnRefreshFinishListener listener) {
        this.refreshFinishListener = listener;
    }

    /**
     * 刷新完成后的监听器
     */
    public interface OnRefreshFinishListener {
        void onFinish();
    }

    public void initLoadingAnimation() {
        try {
            loadingImage.setImageResource(R.drawable.widget_refresh_yellow_animlist);
            // If the drawable is not an AnimationDrawable, the cast throws and the catch below
            // swallows it. loadingAnimation then stays null and the text colour line is skipped.
            loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
            loadingText.setTextColor(Color.parseColor("#FDB524"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
