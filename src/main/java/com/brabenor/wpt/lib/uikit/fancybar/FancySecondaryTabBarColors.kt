/*
 * Resolves the secondary tab bar's colors: the bar background, plus the item background and item
 * text in the default and selected states, each for a light or dark appearance. Every getter
 * follows one rule. isLight picks the slot; a non-empty override string is parsed when the
 * inherited isEnabled flag is set; otherwise the matching theme attribute is read from the
 * caller's context. The ten override strings are private state that only these getters read.
 * Turning isEnabled off makes every getter ignore the overrides at once, without clearing them.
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
object FancySecondaryTabBarColors : FlagHolder() {
    /**
     * Overrides for the background of the whole bar, kept separate from the per-state item
     * backgrounds below.
     */
    private var lightBackgroundOverride = ""

    private var darkBackgroundOverride = ""

    /**
     * Item background overrides for the default, unselected state, one for each appearance.
     */
    private var defaultBackgroundLightOverride = ""

    private var defaultBackgroundDarkOverride = ""

    /**
     * Item background overrides for the selected state, one for each appearance.
     */
    private var selectedBackgroundLightOverride = ""

    private var selectedBackgroundDarkOverride = ""
    
    /**
     * Text overrides for each pairing of appearance and state, four slots in all.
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
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_background_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkBackgroundOverride)) {
                ColorUtils.parseColor(darkBackgroundOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_background_dark)
            }
        }
    }
    
    /**
     * The method takes no selection parameter, so the caller chooses the state by calling this
     * method or getSelectedBackgroundColor. Here only isLight decides which override and attribute
     * are read.
     */
    fun getDefaultBackgroundColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(defaultBackgroundLightOverride)) {
                ColorUtils.parseColor(defaultBackgroundLightOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_background_default_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(defaultBackgroundDarkOverride)) {
                ColorUtils.parseColor(defaultBackgroundDarkOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_background_default_dark)
            }
        }
    }

    /**
     * Same rule as the default item background, but it reads the selected pair of overrides and
     * the _selected_ attributes.
     */
    fun getSelectedBackgroundColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(selectedBackgroundLightOverride)) {
                ColorUtils.parseColor(selectedBackgroundLightOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_background_selected_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(selectedBackgroundDarkOverride)) {
                ColorUtils.parseColor(selectedBackgroundDarkOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_background_selected_dark)
            }
        }
    }

    /**
     * Example: with isLight true, isEnabled true and lightDefaultTextOverride empty, the result is
     * the fancy_secondary_tab_bar_text_default_light attribute even if darkDefaultTextOverride is
     * set, because only the light slot is read.
     */
    fun getDefaultTextColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightDefaultTextOverride)) {
                ColorUtils.parseColor(lightDefaultTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_text_default_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkDefaultTextOverride)) {
                ColorUtils.parseColor(darkDefaultTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_text_default_dark)
            }
        }
    }

    /**
     * Selected-state text reads lightSelectedTextOverride or darkSelectedTextOverride and falls
     * back to the _text_selected_ attribute for the chosen appearance.
     */
    fun getSelectedTextColor(context: Context, isLight: Boolean): Int {
        return if (isLight) {
            if (isEnabled && !TextUtils.isEmpty(lightSelectedTextOverride)) {
                ColorUtils.parseColor(lightSelectedTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_text_selected_light)
            }
        } else {
            if (isEnabled && !TextUtils.isEmpty(darkSelectedTextOverride)) {
                ColorUtils.parseColor(darkSelectedTextOverride!!)
            } else {
                ColorUtils.getColor(context, Attr.fancy_secondary_tab_bar_text_selected_dark)
            }
        }
    }
}
