/*
 * Resolves color ints from resource ids or color strings; a null context, a missing resource or an
 * unparsable string yields Color.BLACK instead of an exception.
 */
package com.brabenor.wpt.lib.uikit.utils

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

object ColorUtils {

    fun getColor(context: Context?, @ColorRes resId: Int): Int {
        return try {
            if (context != null) ContextCompat.getColor(context, resId) else Color.BLACK
        } catch (t: Throwable) {
            Color.BLACK
        }
    }

    fun parseColor(colorString: String): Int {
        return try {
            // A malformed string such as "#12" throws here and is turned into black below.
            Color.parseColor(colorString)
        } catch (t: Throwable) {
            Color.BLACK
        }
    }
}
