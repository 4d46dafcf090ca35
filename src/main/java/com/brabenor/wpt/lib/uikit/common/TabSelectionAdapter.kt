package com.brabenor.wpt.lib.uikit.common

import com.google.android.material.tabs.TabLayout

/**
 * Turns nullable tab callbacks into non-null ones; a null tab is dropped without calling the
 * subclass.
 */
abstract class TabSelectionAdapter : TabLayout.c_2 {
    final override fun a(tab: TabLayout.Tab?) {
        if (tab == null) return
        onTabSelectedItem(tab)
    }

    final override fun b(tab: TabLayout.Tab?) {
        if (tab == null) return
        onTabUnselectedItem(tab)
    }

    final override fun c(tab: TabLayout.Tab?) {
        if (tab == null) return
        onTabReselectedItem(tab)
    }

    abstract fun onTabSelectedItem(tab: TabLayout.Tab)

    abstract fun onTabUnselectedItem(tab: TabLayout.Tab)

    abstract fun onTabReselectedItem(tab: TabLayout.Tab)
}
