/*
 * Resolves the notify bar's background color. The override string for the requested appearance is
 * used when the inherited isEnabled flag is set and the string is non-empty; otherwise the color
 * comes from a theme attribute.
 */
package com.brabenor.wpt.lib.uikit.fancybar

import android.content.Context
import android.text.TextUtils
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.base.FlagHolder
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

object FancyNotifyBarColors : FlagHolder() {
    /**
     * Light and dark overrides are stored separately, although both appearances fall back to one
     * shared attribute.
     */
    private var lightBackgroundOverride = ""

    private var darkBackgroundOverride = ""

    fun getBackgroundColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightBackgroundOverride)) {
                ColorUtils.parseColor(lightBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_notify_bar_background)
            }
        } else {
            // 暗色分支以 darkBackgroundOverride 的取值判断是否使用覆盖色
            if (isEnabled && !TextUtils.isEmpty(darkBackgroundOverride)) {
                // The check and the value parsed here both read
                // darkBackgroundOverride, the same field.
                ColorUtils.parseColor(darkBackgroundOverride!!)
            } else {
                // The dark fallback reads fancy_notify_bar_background, the same attribute as the
                // light branch, so without an override both appearances resolve to the same themed
                // color.
                ColorUtils.getColor(context, Attr.fancy_notify_bar_background)
            }
        }
    }
}
