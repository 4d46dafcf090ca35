/*
 * Builds a navigation bar that holds a tab strip, on top of the navigation and option slots set up
 * by the parent widget. When it is inflated with attributes, it finds the embedded tab bar and
 * applies fixed or scrollable mode to that bar's TabLayout. It then strips the tab bar's dividers
 * and background and fills it with tabs from a comma-separated list of titles. Its own bottom
 * divider is toggled together with the parent's in setFancyShowBottomDivider.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyNavigationWidget
import com.brabenor.wpt.lib.uikit.base.FancyTabWidget
import com.brabenor.wpt.lib.uikit.fancybar.FancyNavigationBarColors

class FancyTabNavigationBar : FancyNavigationWidget {
    /**
     * Set only in readTabAttributes, so it stays null with the one-argument constructor or when
     * the layout has no view with the tab bar id.
     */
    private var tabBar: FancyTabBar? = null
    private val TAB_MODE_FIXED = TabLayout.MODE_FIXED
    /**
     * Remembers the last mode passed to applyTabMode, even when no TabLayout was found to apply it
     * to.
     */
    private var tabMode = TAB_MODE_FIXED

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            readTabAttributes(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            readTabAttributes(context, attrs)
        }
    }

    val fancyTabBar: FancyTabBar?
        get() = tabBar

    private fun readTabAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyTabNavigationBar)
        try {
            // Runs after the parent constructor. A missing tab bar leaves tabLayout null, so the
            // mode is only recorded and the tab setup below is skipped.
            tabBar = findViewById(UikitResourceIds.fancyTabBar)
            val tabLayout = if (tabBar != null) tabBar!!.findViewById<TabLayout>(UikitResourceIds.tabLayout) else null
            if (typedArray.hasValue(StyleableAttrs.FancyTabNavigationBar_fancyTabMode)) {
                applyTabMode(typedArray.getInt(StyleableAttrs.FancyTabNavigationBar_fancyTabMode, TAB_MODE_FIXED), tabLayout)
            } else {
                applyTabMode(tabMode, tabLayout)
            }
            if (tabBar != null) {
                tabBar!!.setFancyShowTopDivider(false)
                tabBar!!.setFancyShowBottomDivider(false)
                tabBar!!.setFancyBackgroundColor(Color.TRANSPARENT)
                tabBar!!.setTabTextTypeface(Typeface.NORMAL, Typeface.BOLD, false)
                val tabs: MutableList<FancyTabWidget.TabItem> = ArrayList()
                if (typedArray.hasValue(StyleableAttrs.FancyTabNavigationBar_fancyTabs)) {
                    val tabsStr = typedArray.getString(StyleableAttrs.FancyTabNavigationBar_fancyTabs)
                    if (tabsStr != null) {
                        // tab titles are given as a comma-separated list
                        val tabStrings = tabsStr.split(",".toRegex()).toTypedArray()
                        // Pieces are not trimmed: "Home, News" yields the titles "Home" and "
                        // News" with a leading space, each turned into one tab item in order.
                        for (str in tabStrings) {
                            tabs.add(tabBar!!.createTabItem(str))
                        }
                    }
                }
                // Called even when no titles were given, so the tab bar then receives an empty
                // list.
                tabBar!!.setTabs(tabs)
            }
            if (typedArray.hasValue(StyleableAttrs.FancyTabNavigationBar_fancyTabIndicatorColor) && tabBar != null) {
                tabBar!!.setTabIndicatorColor(typedArray.getColor(StyleableAttrs.FancyTabNavigationBar_fancyTabIndicatorColor, Color.TRANSPARENT))
            }
        } catch (e: Exception) {
            // A failure is only logged. Steps already done stay applied and the rest are skipped,
            // while finally still recycles the typed array.
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Only TabLayout.MODE_FIXED gives fixed, filling tabs. Every other value, such as
     * MODE_SCROLLABLE or an unknown number, gives scrollable, centred tabs.
     */
    private fun applyTabMode(mode: Int, tabLayout: TabLayout?) {
        tabMode = mode
        if (mode == TAB_MODE_FIXED) {
            tabLayout?.tabMode = TabLayout.MODE_FIXED
            tabLayout?.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            tabLayout?.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout?.tabGravity = TabLayout.GRAVITY_CENTER
        }
    }

    override fun getDefaultBackgroundColor(): Int {
        // The colour depends on the isLightStyle state held by the parent.
        return FancyNavigationBarColors.getBackgroundColor(context, isLightStyle)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fancy_tab_navigation_bar
    }

    override fun applyDarkStyle() {
        super.applyDarkStyle()
    }

    override fun applyLightStyle() {
        super.applyLightStyle()
    }

    override fun setFancyShowBottomDivider(isShow: Boolean) {
        // Keeps the parent's divider handling, then also shows or hides this layout's own bottom
        // divider. GONE removes the divider from layout instead of leaving a gap.
        super.setFancyShowBottomDivider(isShow)
        val bottomDivider = findViewById<View>(UikitResourceIds.tabNavigationBottomDivider)
        bottomDivider?.visibility = if (isShow) View.VISIBLE else View.GONE
    }
}
