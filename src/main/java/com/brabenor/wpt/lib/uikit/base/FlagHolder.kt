/*
 * Holds a private enabled flag, false by default, exposed read-only as isEnabled.
 */
package com.brabenor.wpt.lib.uikit.base

open class FlagHolder {
    private var enabled: Boolean = false

    val isEnabled: Boolean
        get() = enabled
}
