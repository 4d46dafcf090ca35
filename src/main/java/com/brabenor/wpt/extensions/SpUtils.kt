/*
 * Converts sp to whole pixels with the system scaled density, rounding to the nearest pixel by
 * adding 0.5 before truncation.
 */
package com.brabenor.wpt.extensions

import android.content.res.Resources

object SpUtils {

    /**
     * sp转px
     */
    @JvmStatic
    fun spToPx(sp: Float): Int {
        val scaledDensity = Resources.getSystem().displayMetrics.scaledDensity
        return (sp * scaledDensity + 0.5f).toInt()
    }

}
