/*
 * Callbacks for a tap and a long press on a list row, given its view and adapter position.
 */
package com.brabenor.wpt.lib.widgets.recyclerview;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View v, int position);

    boolean onItemLongClick(View v, int position);
}
