/*
 * View that only carries tab data declared in XML: the constructor reads the text, icon drawable
 * and icon resource id from the XTabItem styleable into final fields.
 */
package com.cyrolix.master.client.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import e.g.a.a.ViewStyleables;

public class XTabItem extends View {
    public final CharSequence text;
    public final Drawable icon;
    public final int iconResourceId;

    public XTabItem(Context context) {
        this(context, null);
    }

    public XTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.XTabItem, 0, 0);

        text = a.getText(2);
        icon = a.getDrawable(0);
        iconResourceId = a.getResourceId(1, 0);
        // recycle hands the TypedArray back to the framework, so it has to come after every read.
        a.recycle();
    }
}
