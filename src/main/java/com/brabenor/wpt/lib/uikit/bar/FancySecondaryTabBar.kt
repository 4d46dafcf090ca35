/*
 * Builds a secondary tab bar on FancyTabWidget that marks the selected tab by tinting the
 * background of its tab text view, with a transparent indicator. Colors come from
 * FancySecondaryTabBarColors and depend on isLightStyle. applyLightStyle and applyDarkStyle call
 * applyTabColors, which records the unselected and selected tints and repaints the existing tabs.
 * onTabActivated and onTabDeactivated then repaint single tabs, using the recorded tints when
 * tabTextColorCovered is set and the palette otherwise. The colorApplied flag decides whether a
 * style switch repaints the tabs.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyTabWidget
import com.brabenor.wpt.lib.uikit.fancybar.FancySecondaryTabBarColors
import com.brabenor.wpt.lib.uikit.utils.ImageTintUtils

/**
 * 二级 Tab 导航。
 */
class FancySecondaryTabBar : FancyTabWidget {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Tints recorded by applyTabColors; both start at 0, which as an ARGB int is
     * Color.TRANSPARENT, and the tab callbacks read them only when tabTextColorCovered is set.
     */
    private var unselectedColor = 0
    private var selectedColor = 0
    /**
     * Copied from the updateTextColors argument; while it is false, each applyLightStyle or
     * applyDarkStyle call repaints the tabs from the palette, and both of those pass false.
     */
    private var colorApplied = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutId(): Int = LayoutIds.fancy_secondary_tab_bar

    override fun getCustomTabLayoutRes(): Int {
        return LayoutIds.fancy_item_secondary_tab_bar
    }

    /**
     * Writes the item text and the default text color into the custom view's tvTab; a tab with no
     * custom view or no tvTab is left unchanged.
     */
    override fun bindTabView(tabItem: TabItem, tab: TabLayout.Tab) {
        if(PatchProxy.proxy(arrayOf<Any?>(tabItem,tab),this,changeQuickRedirect,
                false,2911,
                arrayOf<Class<*>?>(TabItem::class.java, TabLayout.Tab::class.java),Void.TYPE).isSupported) {
            return
        }
        val customView = tab.customView
        val tabTextView: TextView? = customView?.findViewById(UikitResourceIds.tvTab)
        tabTextView?.text = tabItem.text
        tabTextView?.setTextColor(getDefaultTextColor())
    }

    override fun getDefaultTextColor(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,
                false,2912, arrayOf<Class<*>?>(),Int::class.javaPrimitiveType)
        if(result.isSupported) {
            return result.result as Int
        }
        return FancySecondaryTabBarColors.getDefaultTextColor(context, isLightStyle)
    }

    /**
     * Transparent, so no indicator line shows and selection is visible only through the background
     * tints.
     */
    override fun getIndicatorColor(): Int = Color.TRANSPARENT

    override fun getSelectedTextColor(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,
                false,2913, arrayOf<Class<*>?>(),Int::class.javaPrimitiveType)
        if(result.isSupported) {
            return result.result as Int
        }
        return FancySecondaryTabBarColors.getSelectedTextColor(context, isLightStyle)
    }

    /**
     * A deactivated tab gets unselectedColor when tabTextColorCovered is set, otherwise the
     * palette's default background for the current style.
     */
    override fun onTabDeactivated(tabItem: TabItem, tab: TabLayout.Tab) {
        if(PatchProxy.proxy(arrayOf<Any?>(tabItem,tab),this,changeQuickRedirect,
                false,2914,
                arrayOf<Class<*>?>(TabItem::class.java, TabLayout.Tab::class.java),Void.TYPE).isSupported) {
            return
        }

        val customView = tab.customView
        val tabTextView: TextView? = customView?.findViewById(UikitResourceIds.tvTab)
        if (tabTextColorCovered) {
            ImageTintUtils.setBackgroundTint(tabTextView, unselectedColor)
        } else {
            ImageTintUtils.setBackgroundTint(
                tabTextView,
                FancySecondaryTabBarColors.getDefaultBackgroundColor(getContext(), isLightStyle)
            )
        }
    }

    /**
     * Mirror of onTabDeactivated, using selectedColor or the palette's selected background.
     */
    override fun onTabActivated(tabItem: TabItem, tab: TabLayout.Tab) {
        if(PatchProxy.proxy(arrayOf<Any?>(tabItem,tab),this,changeQuickRedirect,
                false,2915,
                arrayOf<Class<*>?>(TabItem::class.java, TabLayout.Tab::class.java),Void.TYPE).isSupported) {
            return
        }
        val customView = tab.customView
        val tabTextView: TextView? = customView?.findViewById(UikitResourceIds.tvTab)
        if (tabTextColorCovered) {
            ImageTintUtils.setBackgroundTint(tabTextView, selectedColor)
        } else {
            ImageTintUtils.setBackgroundTint(
                tabTextView,
                FancySecondaryTabBarColors.getSelectedBackgroundColor(getContext(), isLightStyle)
            )
        }
    }

    /**
     * 设置未选中和选中状态的颜色背景
     */
    private fun applyTabColors(unselected: Int, selected: Int, updateTextColors: Boolean) {
        if(PatchProxy.proxy(arrayOf<Any?>(unselected, selected, (if (updateTextColors) 1 else 0).toByte()),this,changeQuickRedirect,
                false,2916,
                arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType),Void.TYPE).isSupported) {
            return
        }
        // The tints and the flag are stored before the null check, so with no tabLayout yet they
        // still feed the tab callbacks when tabTextColorCovered is set.
        this.colorApplied = updateTextColors
        this.unselectedColor = unselected
        this.selectedColor = selected
        val tabLayout = this.tabLayout ?: return

        val tabCount = tabLayout.tabCount
        for (i in 0..tabCount) {
            val p = tabLayout.getTabAt(i) ?: continue
            val customView :View? = p.customView
            val tabTextView: TextView? = customView?.findViewById(UikitResourceIds.tvTab)
            //是否选中
            if (p.isSelected) {
                ImageTintUtils.setBackgroundTint(tabTextView, selected)
            } else {
                ImageTintUtils.setBackgroundTint(tabTextView, unselected)
            }
        }
    }

    override fun applyLightStyle() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,
                false,2909, arrayOf<Class<*>?>(),Void.TYPE).isSupported) {
            return
        }
        // super runs first; the palette below is read with isLightStyle as it stands after that
        // call.
        super.applyLightStyle()
        if (!colorApplied) {
            applyTabColors(
                FancySecondaryTabBarColors.getDefaultBackgroundColor(getContext(), isLightStyle),
                FancySecondaryTabBarColors.getSelectedBackgroundColor(getContext(), isLightStyle),
                false
            )
        }
    }

    override fun getDefaultBackgroundColor(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,
                false,2908, arrayOf<Class<*>?>(),Int::class.javaPrimitiveType)
        if(result.isSupported) {
            return result.result as Int
        }

        // Background of the whole bar, separate from the per-tab tints taken from the palette's
        // default and selected background colors.
        return FancySecondaryTabBarColors.getBackgroundColor(getContext(), isLightStyle)
    }

    override fun applyDarkStyle() {
        if(PatchProxy.proxy(arrayOf<Any?>(),this,changeQuickRedirect,
                false,2910, arrayOf<Class<*>?>(),Void.TYPE).isSupported) {
            return
        }
        super.applyDarkStyle()
        // Same repaint as in applyLightStyle, so either style switch leaves the tabs tinted for
        // the current isLightStyle.
        if (!colorApplied) {
            applyTabColors(
                FancySecondaryTabBarColors.getDefaultBackgroundColor(getContext(), isLightStyle),
                FancySecondaryTabBarColors.getSelectedBackgroundColor(getContext(), isLightStyle),
                false
            )
        }
    }
}
