/*
 * Supplies an item count, items by index, new views, and the binding of an item into a view.
 */
package com.brabenor.wpt.lib.widgets.advertswitcher;

import android.view.View;

public interface SwitcherAdapter<T> {
    int getCount();

    T getItem(int index);

    void bindView(View view, T t);

    View makeView();
}
