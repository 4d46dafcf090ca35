/*
 * Holds two settings beside the ViewPager: the effect chosen through setTransitionEffect, and a
 * map from page position to the view an adapter registers for it.
 */
package com.evrenor.im.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * ViewPager of the emoji panel. It keeps the page view of each position (registered by the pager
 * adapter) and the chosen page transition; pages move plainly, as with Standard, the effect
 * ChatInput picks. OutlineContainer reads the shared outline colour.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    /**
     * Static and mutable, so a change applies to every pager and reader in the process.
     */
    public static int outlineColor = Color.parseColor("#33B5E5");

    private TransitionEffect effect = TransitionEffect.Standard;
    private final HashMap<Integer, View> objects = new HashMap<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(View view, int position) {
        // A second view for the same position replaces the first; entries are never removed here.
        objects.put(position, view);
    }
}
