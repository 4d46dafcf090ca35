/*
 * Bottom tab bar built on FancyTabWidget: it gives the base class its bar layout and per-tab
 * layout, picks text and background colors from TabBarTheme according to isLightStyle, and fills
 * each tab's custom view with the item's text and default icon. It reports 0 as the indicator
 * color.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyTabWidget
import com.brabenor.wpt.lib.uikit.fancybar.TabBarTheme

/**
 * 底部导航条
 */
class FancyBottomTabBar : FancyTabWidget {


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    override fun getLayoutId(): Int = LayoutIds.fancy_bottom_tab_bar

    /**
     * Each tab is inflated from this layout; bindTabView looks for tvTab and ivTab in it, and if
     * either id is missing that part is skipped by the safe calls.
     */
    override fun getCustomTabLayoutRes(): Int = LayoutIds.fancy_item_bottom_tab_bar


    override fun getDefaultTextColor(): Int = TabBarTheme.getTextColor(context, isLightStyle)

    /**
     * 底部导航条不使用
     */
    override fun getIndicatorColor(): Int = 0

    override fun getSelectedTextColor(): Int = TabBarTheme.getSelectedTextColor(context, isLightStyle)

    override fun getDefaultBackgroundColor(): Int = TabBarTheme.getBackgroundColor(context, isLightStyle)

    /**
     * 绑定TabView，用于自定义各个Tab的显示
     */
    override fun bindTabView(tabItem: TabItem, tab: TabLayout.Tab) {

        //获取文本控件
        tab.customView?.findViewById<TextView>(UikitResourceIds.tvTab)?.text = tabItem.text
        //获取图标控件
        tab.customView?.findViewById<AppCompatImageView>(UikitResourceIds.ivTab)
                ?.setImageResource(tabItem.defaultIconRes)
    }
}
