/*
 * Resolves the main tab bar's colors: background, indicator, default and selected text, plus
 * option image and option text colors. The background, indicator and text getters return a
 * non-empty override string, parsed by ColorUtils.parseColor, when the inherited isEnabled flag is
 * set. Otherwise they return the matching light or dark theme attribute. The two option getters
 * have no override slot and read only the attribute. The eight override strings are private state
 * that only these getters read.
 */
package com.brabenor.wpt.lib.uikit.fancybar

import android.content.Context
import android.text.TextUtils
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.base.FlagHolder
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

object FancyTabBarColors : FlagHolder() {
    /**
     * Bar background overrides, one for each appearance; an empty string means the theme attribute
     * is used.
     */
    private var lightBackgroundOverride = ""

    private var darkBackgroundOverride = ""

    /**
     * Indicator overrides, read only by getIndicatorColor.
     */
    private var lightIndicatorOverride = ""

    private var darkIndicatorOverride = ""

    /**
     * Text overrides for each appearance and state. getDefaultTextColor reads the Default pair and
     * getSelectedTextColor reads the Selected pair.
     */
    private var lightDefaultTextOverride = ""

    private var lightSelectedTextOverride = ""

    private var darkDefaultTextOverride = ""

    private var darkSelectedTextOverride = ""

    fun getBackgroundColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightBackgroundOverride)) {
                ColorUtils.parseColor(lightBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_background_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkBackgroundOverride)) {
                ColorUtils.parseColor(darkBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_background_dark)
            }
        }
    }

    /**
     * There is no override and no isEnabled check here, so the result is always the theme
     * attribute for the chosen appearance, and isEnabled has no effect on option images.
     */
    fun getOptionImageColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            ColorUtils.getColor(context, Attr.fancy_tab_bar_option_image_light)
        } else {
            ColorUtils.getColor(context, Attr.fancy_tab_bar_option_image_dark)
        }
    }

    /**
     * Like getOptionImageColor, this always reads fancy_tab_bar_option_text_light or
     * fancy_tab_bar_option_text_dark, whatever isEnabled holds.
     */
    fun getOptionTextColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            ColorUtils.getColor(context, Attr.fancy_tab_bar_option_text_light)
        } else {
            ColorUtils.getColor(context, Attr.fancy_tab_bar_option_text_dark)
        }
    }

    /**
     * Example: with isLight false and isEnabled true, a non-empty darkIndicatorOverride is parsed
     * and returned; if it is empty, the fancy_tab_bar_indicator_dark attribute is returned.
     */
    fun getIndicatorColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightIndicatorOverride)) {
                ColorUtils.parseColor(lightIndicatorOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_indicator_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkIndicatorOverride)) {
                ColorUtils.parseColor(darkIndicatorOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_indicator_dark)
            }
        }
    }

    fun getDefaultTextColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightDefaultTextOverride)) {
                ColorUtils.parseColor(lightDefaultTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_text_default_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkDefaultTextOverride)) {
                ColorUtils.parseColor(darkDefaultTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_text_default_dark)
            }
        }
    }

    /**
     * Selected text falls back to the _text_selected_ attribute when isEnabled is off or the
     * override for that appearance is empty.
     */
    fun getSelectedTextColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightSelectedTextOverride)) {
                ColorUtils.parseColor(lightSelectedTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_text_selected_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkSelectedTextOverride)) {
                ColorUtils.parseColor(darkSelectedTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_tab_bar_text_selected_dark)
            }
        }
    }
}
