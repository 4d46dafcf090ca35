/*
 * The listener receives 1 or 2 for the option buttons and -1 for cancel.
 */
package com.cyrolix.master.client.ui.dialog;

import androidx.appcompat.app.AlertDialog;

public interface OnMenuClickListener {
    void onMenuClick(AlertDialog dialog, int position);
}
