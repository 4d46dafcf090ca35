package com.brabenor.wpt.lib.uikit;

import com.cyrolix.master.client.R;

/**
 * Dialog themes of the Fancy dialogs (res/values/styles_uikit.xml), handed to
 * DialogFragment.setStyle by FancyDialogFragment.
 */
public final class Style {
    public static final int Fancy_Center_Dialog = R.style.Fancy_Center_Dialog;
    public static final int Fancy_Bottom_Dialog = R.style.Fancy_Bottom_Dialog;

    private Style() {
    }
}
