/*
 * Lists three point styles, NONE, DOT and TEXT, plus a redirect field.
 */
package com.brabenor.wpt.lib.uikit.enums

import com.meituan.robust.ChangeQuickRedirect

enum class PointStyle {
    NONE, DOT, TEXT;

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
