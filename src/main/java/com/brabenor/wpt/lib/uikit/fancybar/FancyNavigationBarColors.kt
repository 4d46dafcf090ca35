/*
 * Resolves the navigation bar's background, text and icon colors for a light or dark appearance.
 * Each getter uses isLight to choose the light or dark slot. If the inherited isEnabled flag is
 * set and that slot's override string is non-empty, the getter returns the string parsed by
 * ColorUtils.parseColor. Otherwise it reads the matching theme attribute from the caller's context
 * through ColorUtils.getColor. The six override strings are private state that only these getters
 * read, so the getters can be called in any order.
 */
package com.brabenor.wpt.lib.uikit.fancybar

import android.content.Context
import android.text.TextUtils
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.base.FlagHolder
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

/**
 * 颜色入口
 */
object FancyNavigationBarColors : FlagHolder() {
    /**
     * An empty string means no override, so the light background comes from the theme attribute.
     */
    private var lightBackgroundOverride = ""

    private var darkBackgroundOverride = ""

    private var lightIconOverride = ""

    private var darkIconOverride = ""

    private var lightTextOverride = ""

    private var darkTextOverride = ""

    /**
     * Both conditions must hold before the override is used. For example, with isEnabled true and
     * lightBackgroundOverride empty, a light call still returns the
     * fancy_navigation_bar_background_light attribute.
     */
    fun getBackgroundColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightBackgroundOverride)) {
                ColorUtils.parseColor(lightBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_navigation_bar_background_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkBackgroundOverride)) {
                ColorUtils.parseColor(darkBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_navigation_bar_background_dark)
            }
        }
    }

    fun getTextColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightTextOverride)) {
                ColorUtils.parseColor(lightTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_navigation_bar_text_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkTextOverride)) {
                ColorUtils.parseColor(darkTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_navigation_bar_text_dark)
            }
        }
    }

    /**
     * Icon colors follow the same two-step rule as the background and text getters; only the
     * attribute pair differs.
     */
    fun getIconColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightIconOverride)) {
                ColorUtils.parseColor(lightIconOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_navigation_bar_light_icon)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkIconOverride)) {
                ColorUtils.parseColor(darkIconOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_navigation_bar_dark_icon)
            }
        }
    }

}
