/*
 * Adapts TabLayout's selection listener so subclasses receive only non-null tabs. The three
 * listener methods drop null calls before delegating.
 */
package com.brabenor.wpt.lib.uikit.common

import com.google.android.material.tabs.TabLayout

abstract class TabSelectionAdapter : TabLayout.OnTabSelectedListener {
    /**
     * These are final, so subclasses cannot bypass the null check on any callback.
     */
    final override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) return
        onTabSelectedItem(tab)
    }

    final override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        onTabUnselectedItem(tab)
    }

    final override fun onTabReselected(tab: TabLayout.Tab?) {
        if (tab == null) return
        onTabReselectedItem(tab)
    }

    abstract fun onTabSelectedItem(tab: TabLayout.Tab)

    abstract fun onTabUnselectedItem(tab: TabLayout.Tab)

    abstract fun onTabReselectedItem(tab: TabLayout.Tab)
}
