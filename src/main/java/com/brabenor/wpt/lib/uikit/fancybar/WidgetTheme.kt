/*
 * Returns widget background and divider colors as Int values for a light or dark variant. Only the
 * divider color can be overridden: when the inherited isEnabled flag is on and the override string
 * is non-empty, ColorUtils.parseColor converts it; otherwise ColorUtils.getColor reads the
 * matching Attr entry. The background getter always uses its two Attr entries. Both getters first
 * let PatchProxy supply the result.
 */
package com.brabenor.wpt.lib.uikit.fancybar

import android.content.Context
import android.text.TextUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.base.FlagHolder
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

object WidgetTheme : FlagHolder() {
    /**
     * An empty string means no override for that variant.
     */
    private var lightDividerColor: String = ""
    private var darkDividerColor: String = ""

    /**
     * Has no override string and no isEnabled check, so the result depends only on the context and
     * the light flag.
     */
    fun getWidgetBackgroundColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            3041,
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
            ColorUtils.getColor(context, Attr.fancy_widget_background_light)
        } else {
            ColorUtils.getColor(context, Attr.fancy_widget_background_dark)
        }
    }

    /**
     * Example: with isEnabled on and lightDividerColor empty, a light request still returns
     * fancy_divider_light.
     */
    fun getDividerColor(context: Context, light: Boolean): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(context, (if (light) 1 else 0).toByte()),
            this,
            changeQuickRedirect,
            false,
            3040,
            arrayOf<Class<*>?>(
                Context::class.java,
                Boolean::class.javaPrimitiveType
            ),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // The dark branch checks darkDividerColor alone, so each variant's override is
        // independent.
        return if (light) {
            if (this.isEnabled && !TextUtils.isEmpty(this.lightDividerColor)) ColorUtils.parseColor(
                this.lightDividerColor
            ) else ColorUtils.getColor(context, Attr.fancy_divider_light)
        } else if (this.isEnabled && !TextUtils.isEmpty(this.darkDividerColor)) ColorUtils.parseColor(
            this.darkDividerColor
        ) else ColorUtils.getColor(context, Attr.fancy_divider_dark)
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
