package com.brabenor.wpt.lib.uikit.dialog

/**
 * Passes a null fragment manager, so the base controller gets no manager from this constructor.
 */
open class SimpleFancyDialog protected constructor() : FancyDialogController(null) {
}
