/*
 * Resolves the search bar's background for a light or dark appearance. A non-empty override string
 * wins while the inherited isEnabled flag is set; otherwise the matching theme attribute is read
 * through ColorUtils.getColor.
 */
package com.brabenor.wpt.lib.uikit.fancybar

import android.content.Context
import android.text.TextUtils
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.base.FlagHolder
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

object FancySearchBarColors : FlagHolder() {
    private var lightBackgroundOverride = ""

    private var darkBackgroundOverride = ""

    /**
     * Example: with isLight false and isEnabled false, darkBackgroundOverride is ignored even if
     * it is set, and the fancy_search_bar_background_dark attribute is returned.
     */
    fun getBackgroundColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightBackgroundOverride)) {
                ColorUtils.parseColor(lightBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_search_bar_background_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkBackgroundOverride)) {
                ColorUtils.parseColor(darkBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_search_bar_background_dark)
            }
        }
    }
}
