/*
 * Bottom-themed base, built only by subclasses, passing no fragment manager.
 */
package com.brabenor.wpt.lib.uikit.dialog

import com.brabenor.wpt.lib.uikit.Style

open class SimpleFancyDialog protected constructor() : FancyDialogController(null) {
    override fun getThemeId(): Int = Style.Fancy_Bottom_Dialog
}
