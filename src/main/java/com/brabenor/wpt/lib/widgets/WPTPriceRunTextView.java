/*
 * Counts the displayed number up from 0 to a target. setMoney sets a step of target/30, and run
 * adds one step per call, reposting itself every stepDelay ms. It stops when 30 steps are done or
 * the value equals the target, then resets to 0.
 */
package com.brabenor.wpt.lib.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class WPTPriceRunTextView extends AppCompatTextView implements Runnable {
    //规定目标金额
    private float targetMoney = 0;
    //运行步数
    private int stepCount = 0;
    //最多多少步
    private int maxSteps = 30;
    //一步的长度(毫秒)
    private int stepDelay = 100;
    //前缀 后缀
    private String prefix= "";
    private String suffix = "";
    //每步步长
    private float stepValue = 1;
    //当前值
    private float currentValue = 0;
    //当前运行状态
    private boolean running = false;
    //格式化为整数
    private DecimalFormat decimalFormat;

    public WPTPriceRunTextView(Context context) {
        this(context, null);
    }

    public WPTPriceRunTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public WPTPriceRunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFormat();
    }

    private void initFormat(){
        decimalFormat = new DecimalFormat("0");
    }

    @Override
    public void run() {
        running = true;
        currentValue += stepValue;
        setText(prefix + decimalFormat.format(currentValue) + suffix);
        // For setMoney(300), each step adds 10, showing 10 up to 300 over 30 calls. For
        // setMoney(0), the first step already equals the target, so the run ends after showing 0.
        if (++stepCount < maxSteps && currentValue != targetMoney) {
            postDelayed(this, stepDelay);
        } else {
            removeCallbacks(this);
            running = false;
            currentValue = 0;
            stepCount = 0;
        }
    }

    public void setMoney(float money) {
        targetMoney = money;
        stepValue = money / 30.0F;
        // While a run is going on, a new target only changes the step and the end value; the count
        // carries on from where it is.
        if (!running) {
            removeCallbacks(this);
            run();
        }
    }
}
