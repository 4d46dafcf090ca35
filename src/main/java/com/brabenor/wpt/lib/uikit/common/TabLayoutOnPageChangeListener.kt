/*
 * A ViewPager listener that mirrors paging onto a TabLayout held through a weak reference, so the
 * listener does not keep the tabs alive. Each scroll state change records the previous and current
 * state. Those two states decide whether scroll offsets update the selected text and indicator,
 * and whether a newly selected page moves the indicator at once.
 */
package com.brabenor.wpt.lib.uikit.common

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference

class TabLayoutOnPageChangeListener(tabLayout: TabLayout?) : ViewPager.OnPageChangeListener {
    private var tabLayoutRef: WeakReference<TabLayout>? = null
    private var previousScrollState = 0
    private var scrollState = 0

    init {
        this.tabLayoutRef = WeakReference(tabLayout)
    }

    override fun onPageScrollStateChanged(state: Int) {
        previousScrollState = scrollState
        scrollState = state
    }

    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
        val tabLayout: TabLayout = tabLayoutRef?.get() ?: return


        // The third argument updates the selected tab text; while settling, this happens only if a
        // drag preceded it. The fourth argument moves the indicator; while settling, this happens
        // only if settling did not start from idle.
        tabLayout.setScrollPosition(
            position, positionOffset,  //updateText
            scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState == ViewPager.SCROLL_STATE_DRAGGING,  //updateIndicator
            scrollState != ViewPager.SCROLL_STATE_SETTLING || previousScrollState != ViewPager.SCROLL_STATE_IDLE
        )
    }

    override fun onPageSelected(position: Int) {
        val tabLayout = tabLayoutRef?.get() ?: return
        if (tabLayout.selectedTabPosition != position && position < tabLayout.tabCount) {
            // Idle, or settling straight from idle, moves the indicator now. During a drag,
            // onPageScrolled moves it instead.
            val updateIndicator = scrollState == ViewPager.SCROLL_STATE_IDLE
                    || scrollState == ViewPager.SCROLL_STATE_SETTLING && previousScrollState == ViewPager.SCROLL_STATE_IDLE
            tabLayout.selectTab(tabLayout.getTabAt(position), updateIndicator)
        }
    }
}
