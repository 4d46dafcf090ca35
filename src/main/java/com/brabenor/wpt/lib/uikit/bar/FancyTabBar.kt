/*
 * Builds a plain tab bar on FancyTabWidget: it names its bar and per-tab layouts, writes each
 * TabItem's text into the tab's tvTab view, and passes mode and gravity straight to the underlying
 * TabLayout. Each method with a PatchProxy guard skips its body when the proxy reports the call as
 * supported.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.google.android.material.tabs.TabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyTabWidget

/**
 * Tab 导航。
 */
class FancyTabBar : FancyTabWidget {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getLayoutId(): Int = LayoutIds.fancy_tab_bar

    override fun getCustomTabLayoutRes(): Int {
        return LayoutIds.fancy_item_tab_bar
    }

    /**
     * Only the text is set here; a tab without a custom view or without tvTab is skipped.
     */
    override fun bindTabView(tabItem: TabItem, tab: TabLayout.Tab) {
        if(PatchProxy.proxy(arrayOf<Any?>(tabItem,tab),this,changeQuickRedirect,false,2920,
                arrayOf<Class<*>?>(TabItem::class.java, TabLayout.Tab::class.java),Void.TYPE).isSupported) {
            return
        }
        val customView = tab.customView
        if (customView != null) {
            val tabTextView = customView.findViewById<TextView>(UikitResourceIds.tvTab)
            tabTextView?.text = tabItem.text
        }
    }

    /**
     * The mode goes to TabLayout.tabMode as is, e.g. TabLayout.MODE_SCROLLABLE; nothing happens
     * while tabLayout is null.
     */
    fun setTabMode(mode: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(mode),this,changeQuickRedirect,false,2921, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),Void.TYPE).isSupported) {
            return
        }
        tabLayout?.tabMode = mode
    }

    /**
     * The gravity goes to TabLayout.tabGravity as is, e.g. TabLayout.GRAVITY_FILL; nothing happens
     * while tabLayout is null.
     */
    fun setTabGravity(gravity: Int) {
        if(PatchProxy.proxy(arrayOf<Any?>(gravity),this,changeQuickRedirect,false,2922, arrayOf<Class<*>?>(Int::class.javaPrimitiveType),Void.TYPE).isSupported) {
            return
        }
        tabLayout?.tabGravity = gravity
    }
}
