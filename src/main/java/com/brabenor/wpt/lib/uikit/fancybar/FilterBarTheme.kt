/*
 * Returns filter bar colors as Int values for a light or dark variant. Only the background color
 * can be overridden: when the inherited isEnabled flag is on and the matching string is non-empty,
 * ColorUtils.parseColor converts that string. Otherwise, and for the option image, option text,
 * default text and selected text colors, ColorUtils.getColor reads the Attr entry for the chosen
 * variant through the context. Each getter first lets PatchProxy supply the result.
 */
package com.brabenor.wpt.lib.uikit.fancybar

import android.content.Context
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.base.FlagHolder
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

/**
 * A singleton, so its override strings apply to every caller in the process at once.
 */
object FilterBarTheme : FlagHolder() {
    /**
     * Empty means no override; only a non-empty value is parsed.
     */
    private var lightBackgroundColor = ""
    /**
     * Readable from outside but settable only here; the same rule applies, where empty means no
     * override.
     */
    var darkBackgroundColor = ""
        private set

    /**
     * Example: with light true, isEnabled on and lightBackgroundColor non-empty, it returns
     * parseColor of that string. With isEnabled off, the string is ignored and
     * fancy_filter_bar_background_light is used.
     */
    fun getBackgroundColor(context: Context, light: Boolean): Int {
        // The boolean is sent as a byte, 1 or 0, in the argument array, while the type list
        // declares a primitive boolean.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            FilterBarTheme.changeQuickRedirect,
            false,
            3044,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Each branch reads only its own string, so a light override never changes the dark
        // result.
        return if (light) {
            if (this.isEnabled && !TextUtils.isEmpty(this.lightBackgroundColor)) ColorUtils.parseColor(
                this.lightBackgroundColor
            ) else ColorUtils.getColor(
                context,
                Attr.fancy_filter_bar_background_light
            )
        } else if (this.isEnabled && !TextUtils.isEmpty(this.darkBackgroundColor)) ColorUtils.parseColor(
            this.darkBackgroundColor
        ) else ColorUtils.getColor(context, Attr.fancy_filter_bar_background_dark)
    }

    /**
     * There is no override string for this color; the light flag only chooses between two Attr
     * entries.
     */
    fun getOptionImageColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            FilterBarTheme.changeQuickRedirect,
            false,
            3048,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return if (light) ColorUtils.getColor(
            context,
            Attr.fancy_optional_filter_bar_option_image_light
        ) else ColorUtils.getColor(
            context,
            Attr.fancy_optional_filter_bar_option_image_dark
        )
    }

    /**
     * Same as the option image color: it always reads the attribute for the chosen variant.
     */
    fun getOptionTextColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            FilterBarTheme.changeQuickRedirect,
            false,
            3047,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return if (light) ColorUtils.getColor(
            context,
            Attr.fancy_optional_filter_bar_option_text_light
        ) else ColorUtils.getColor(
            context,
            Attr.fancy_optional_filter_bar_option_text_dark
        )
    }

    /**
     * Not affected by isEnabled; the unselected text color always comes from the theme attributes.
     */
    fun getDefaultTextColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            FilterBarTheme.changeQuickRedirect,
            false,
            3045,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return if (light) ColorUtils.getColor(
            context,
            Attr.fancy_filter_bar_text_default_light
        ) else ColorUtils.getColor(context, Attr.fancy_filter_bar_text_default_dark)
    }

    /**
     * Also not affected by isEnabled, unlike the background color of this bar.
     */
    fun getSelectedTextColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            FilterBarTheme.changeQuickRedirect,
            false,
            3046,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        return if (light) ColorUtils.getColor(
            context,
            Attr.fancy_filter_bar_text_selected_light
        ) else ColorUtils.getColor(
            context,
            Attr.fancy_filter_bar_text_selected_dark
        )
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
