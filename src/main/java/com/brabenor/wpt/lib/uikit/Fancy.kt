/*
 * A lazily created singleton that keeps a list of registered widgets with no duplicates. lazy with
 * default settings is synchronized, so getInstance gives one instance across threads.
 */
package com.brabenor.wpt.lib.uikit

import com.brabenor.wpt.lib.uikit.base.FancyWidget

class Fancy private constructor() {
    companion object {
        private val fancyLazy = lazy { Fancy() }

        fun getInstance(): Fancy {
            return fancyLazy.value
        }
    }

    private val widgets = mutableListOf<FancyWidget>()

    fun addWidget(widget: FancyWidget) {
        // contains compares by equals, so an equal widget is added only once.
        if (!widgets.contains(widget)) {
            widgets.add(widget)
        }
    }

    fun removeWidget(widget: FancyWidget) {
        widgets.remove(widget)
    }

}
