/*
 * Maps PointStyle ordinals to case numbers, DOT to 1 and TEXT to 2, set once when the class loads.
 */
package com.brabenor.wpt.lib.uikit.widget;

import com.brabenor.wpt.lib.uikit.enums.PointStyle;

public final class PointStyleSwitchMap {
    /**
     * Sized by values().length so every ordinal is in range; slots that are not set stay 0.
     */
    public static final int[] $SwitchMap$com$brabenor$wpt$lib$uikit$enums$PointStyle = new int[PointStyle.values().length];

    static {
        $SwitchMap$com$brabenor$wpt$lib$uikit$enums$PointStyle[PointStyle.DOT.ordinal()] = 1;
        $SwitchMap$com$brabenor$wpt$lib$uikit$enums$PointStyle[PointStyle.TEXT.ordinal()] = 2;
    }
}
