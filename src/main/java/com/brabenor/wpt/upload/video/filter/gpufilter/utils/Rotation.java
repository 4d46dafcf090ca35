/*
 * Lists four rotations, NORMAL then 90, 180 and 270, in that ordinal order.
 */
package com.brabenor.wpt.upload.video.filter.gpufilter.utils;

import com.meituan.robust.ChangeQuickRedirect;

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;

    public static ChangeQuickRedirect changeQuickRedirect;
}
