package com.brabenor.wpt.lib.uikit.common

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

/**
 * A [androidx.viewpager2.widget.ViewPager2] page-change callback that updates a
 * [TabLayout] as the view pager changes states or is scrolled.
 *
 * To be used with [androidx.viewpager2.widget.ViewPager2.registerOnPageChangeCallback].
 */
class TabLayoutOnPageChangeCallback(tabLayout: TabLayout) : ViewPager2.OnPageChangeCallback() {
    private var tabLayoutRef: WeakReference<TabLayout>? = WeakReference(tabLayout)
    private var previousState = 0
    private var currentState = 0

    /**
     * Keeps the last two scroll states; the tab update rules below need the previous one.
     */
    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
        previousState = currentState
        currentState = state
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val tabLayout: TabLayout? = tabLayoutRef?.get()
        tabLayout?.setScrollPosition(
            position, positionOffset,  //updateText
            currentState != ViewPager2.SCROLL_STATE_SETTLING || previousState == ViewPager2.SCROLL_STATE_DRAGGING,  //updateIndicator
            currentState != ViewPager2.SCROLL_STATE_SETTLING || previousState != ViewPager2.SCROLL_STATE_IDLE
        )
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val tabLayout: TabLayout? = tabLayoutRef?.get()
        if (tabLayout != null
            && tabLayout.selectedTabPosition != position
            && position < tabLayout.tabCount
        ) {
            // Select the tab, only updating the indicator if we're not being dragged/settled
            // (since onPageScrolled will handle that).
            val updateIndicator = currentState == ViewPager2.SCROLL_STATE_IDLE
                    || currentState == ViewPager2.SCROLL_STATE_SETTLING && previousState == ViewPager2.SCROLL_STATE_IDLE
            tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator)
        }
    }
}
