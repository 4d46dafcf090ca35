/*
 * Conversion helpers: dp to whole pixels using the system display density, and zero-padding to two
 * digits.
 */
package com.brabenor.wpt.extensions

import android.content.res.Resources

object DimenUtils {

    /**
     * dp 转 px
     */
    @JvmStatic
    fun Int.dpToPx(): Int {
        val density = Resources.getSystem().displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest value. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which is 28.
        return (this * density + 0.5f).toInt()
    }

    /**
     * 低于10时用 0 补足两位
     * ```
     * 例如： 2 会变为 02
     * ```
     */
    @JvmStatic
    fun padTwoDigits(num: Int): String {
        return if (num < 10) "0$num" else "$num"
    }
}
