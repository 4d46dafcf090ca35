/*
 * One stateless static helper wrapping Bitmap.createScaledBitmap.
 */
package com.evrenor.im.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the IM module.
 */
public class BitmapUtil {

    /**
     * Returns the bitmap scaled to newWidth x newHeight pixels.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        // Casts truncate, so 120.9 x 80.5 becomes 120 x 80; true asks for filtered scaling.
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }
}
