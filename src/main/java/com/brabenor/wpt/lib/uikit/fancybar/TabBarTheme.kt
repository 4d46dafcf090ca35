/*
 * Returns bottom tab bar colors as Int values for a light or dark variant: background, default
 * text and selected text. All three getters follow one rule. When the inherited isEnabled flag is
 * on and the matching override string is non-empty, ColorUtils.parseColor converts it; otherwise
 * ColorUtils.getColor reads that variant's Attr entry through the context. The six strings live in
 * this singleton, so they apply to every caller at once, and each getter first lets PatchProxy
 * supply the result.
 */
package com.brabenor.wpt.lib.uikit.fancybar

import android.content.Context
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.base.FlagHolder
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

object TabBarTheme : FlagHolder() {
    /**
     * Six override strings, one for each color and variant; an empty string means the theme
     * attribute is used.
     */
    private var lightBackgroundColor = ""
    private var darkBackgroundColor = ""
    private var lightTextColor = ""
    private var darkTextColor = ""
    private var lightSelectedTextColor = ""
    private var darkSelectedTextColor = ""

    /**
     * Example: with light false and darkBackgroundColor empty, it returns
     * fancy_bottom_tab_bar_background_dark even while isEnabled is on.
     */
    fun getBackgroundColor(context: Context, light: Boolean): Int {
        // The light flag goes into the argument array as a byte, 1 or 0, to match the primitive
        // boolean in the type list.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            TabBarTheme.changeQuickRedirect,
            false,
            3035,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return if (light) {
            if (this.isEnabled && !TextUtils.isEmpty(this.lightBackgroundColor)) ColorUtils.parseColor(
                this.lightBackgroundColor
            ) else ColorUtils.getColor(
                context,
                Attr.fancy_bottom_tab_bar_background_light
            )
        } else if (this.isEnabled && !TextUtils.isEmpty(this.darkBackgroundColor)) ColorUtils.parseColor(
            this.darkBackgroundColor
        ) else ColorUtils.getColor(context, Attr.fancy_bottom_tab_bar_background_dark)
    }

    /**
     * Uses lightTextColor or darkTextColor with the same rule; each branch reads only its own
     * string.
     */
    fun getTextColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            TabBarTheme.changeQuickRedirect,
            false,
            3036,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return if (light) {
            if (this.isEnabled && !TextUtils.isEmpty(this.lightTextColor)) ColorUtils.parseColor(
                this.lightTextColor
            ) else ColorUtils.getColor(
                context,
                Attr.fancy_bottom_tab_bar_text_default_light
            )
        } else if (this.isEnabled && !TextUtils.isEmpty(this.darkTextColor)) ColorUtils.parseColor(
            this.darkTextColor
        ) else ColorUtils.getColor(context, Attr.fancy_bottom_tab_bar_text_default_dark)
    }

    /**
     * Reads its own pair of strings, so overriding the default text color leaves the selected
     * color on its attribute.
     */
    fun getSelectedTextColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            TabBarTheme.changeQuickRedirect,
            false,
            3037,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return if (light) {
            if (this.isEnabled && !TextUtils.isEmpty(this.lightSelectedTextColor)) ColorUtils.parseColor(
                this.lightSelectedTextColor
            ) else ColorUtils.getColor(
                context,
                Attr.fancy_bottom_tab_bar_text_selected_light
            )
        } else if (this.isEnabled && !TextUtils.isEmpty(this.darkSelectedTextColor)) ColorUtils.parseColor(
            this.darkSelectedTextColor
        ) else ColorUtils.getColor(context, Attr.fancy_bottom_tab_bar_text_selected_dark)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
