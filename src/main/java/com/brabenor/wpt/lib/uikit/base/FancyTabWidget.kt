/*
 * Keeps a list of TabItem models in step with a Material TabLayout that the widget finds in its
 * own view tree, and can also keep it in step with a ViewPager or ViewPager2. setTabItems is the
 * single rebuild path. It clears tabList and the layout, then creates one tab per item, lets the
 * subclass fill it through bindTabView, wires badge and click handling, and finally selects a
 * position. Selection changes run through tabSelectedCallback, which restyles text and icons,
 * notifies the OnTabSelectedListener, moves any attached pager and calls the onTabActivated and
 * onTabDeactivated hooks. Pager adapters feed back through observers that rebuild the tabs from
 * page titles. Text colors and typefaces come from explicit overrides when those are set, and
 * otherwise from theme colors that are re-read on light and dark style switches.
 */
package com.brabenor.wpt.lib.uikit.base

import android.content.Context
import android.database.DataSetObserver
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.common.TabLayoutOnPageChangeListener
import com.brabenor.wpt.lib.uikit.common.TabSelectionAdapter
import com.brabenor.wpt.lib.uikit.enums.PointStyle
import com.brabenor.wpt.lib.uikit.fancybar.FancyTabBarColors
import com.brabenor.wpt.lib.uikit.widget.FancyPoint

/**
 * Tab 控件基类：为子类提供 TabLayout 初始化与 Tab 项管理能力。
 */
abstract class FancyTabWidget : FancyWidget {

    /**
     * Tab 子项模型。
     */
    class TabItem(
        /**
         * Tab 文本内容。
         */
        val text: String,
        /**
         * 默认状态下的 Tab 图标资源 ID，0 表示无图标。
         */
        val defaultIconRes: Int = 0,
        /**
         * 选中状态下的 Tab 图标资源 ID，0 表示无图标。
         */
        val selectedIconRes: Int = 0,
        /**
         * 顶角徽标的显示样式。
         */
        val pointStyle: PointStyle = PointStyle.NONE,
        val pointText: String = "0",
        val pointTextColor: Int = 0,
        val pointColor: Int = 0
    )

    /**
     * Assigned by readStyleAttributes, which only the attribute-taking constructors call. While it
     * is null, every tab operation below is silently skipped through safe calls.
     */
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var viewPager2: ViewPager2? = null

    /**
     * Positions in this list match TabLayout tab positions, because setTabItems adds tabs in list
     * order. The selection callbacks rely on this when they index the list with tab.position.
     */
    val tabList: MutableList<TabItem> = mutableListOf()
    private var onTabSelectedListener: OnTabSelectedListener? = null
    /**
     * A value of 0 means no custom view is inflated. Then tab.customView is null, so text styling,
     * icons, badges and the click veto all do nothing.
     */
    private var customTabViewRes: Int = 0
    /**
     * Once an explicit indicator color has been set, applyLightStyle and applyDarkStyle stop
     * replacing it with the theme color.
     */
    private var tabIndicatorColorSet: Boolean = false
    /**
     * When true, getTabTextDefaultColor and getTabTextSelectedColor return the covered colors
     * instead of the theme colors from FancyTabBarColors.
     */
    var tabTextColorCovered: Boolean = false
    private var coveredDefaultTextColor: Int = 0
    private var coveredSelectedTextColor: Int = 0
    /**
     * When false, both selected and unselected text use Typeface.NORMAL, whatever the two fields
     * below hold.
     */
    private var tabTextTypefaceSet: Boolean = false
    private var defaultTextTypeface: Int = Typeface.NORMAL
    private var selectedTextTypeface: Int = Typeface.NORMAL
    /**
     * Registered only after all tabs have been added unselected, so the selectTab at the end of
     * setTabItems is the first selection event it receives. TabLayout reports the old tab as
     * unselected before it reports the new one as selected.
     */
    private val tabSelectedCallback = object : TabSelectionAdapter() {
        override fun onTabSelectedItem(tab: TabLayout.Tab) {
            val position = tab.position
            val item = tabList[position]
            applyTabTextStyle(true, item, tab)
            onTabSelectedListener?.onTabSelected(item, tab.position)
            // Moves the attached pager to match when the tab was selected directly. When the
            // change came from the pager, the pager already sits at this position.
            viewPager?.currentItem = position
            viewPager2?.currentItem = position
            onTabActivated(item, tab)
        }

        override fun onTabUnselectedItem(tab: TabLayout.Tab) {
            val position = tab.position
            val item = tabList[position]
            applyTabTextStyle(false, item, tab)
            onTabSelectedListener?.onTabUnselected(item, tab.position)
            onTabDeactivated(item, tab)
        }

        // Reselection re-applies the selected style and pager position, so a tab whose view was
        // restyled elsewhere returns to the selected look.
        override fun onTabReselectedItem(tab: TabLayout.Tab) {
            val position = tab.position
            val item = tabList[position]
            applyTabTextStyle(true, item, tab)
            onTabSelectedListener?.onTabReselected(item, tab.position)
            viewPager?.currentItem = position
            viewPager2?.currentItem = position
            onTabActivated(item, tab)
        }
    }

    /**
     * Does not call readStyleAttributes, so tabLayout stays null unless it is assigned later.
     */
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) readStyleAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Attributes are read only when a set is supplied; with a null set this behaves like the
        // single-argument constructor.
        if (attrs != null) readStyleAttributes(context, attrs)
    }

    /**
     * 递归关闭所有子 ViewGroup 的裁剪。
     */
    private fun disableChildClipping(root: ViewGroup) {
        val childCount = root.childCount
        // Walks depth-first and turns off clipChildren and clipToPadding on every nested
        // ViewGroup. The root itself is left unchanged, and children that are not ViewGroups are
        // skipped.
        for (index in 0..childCount) {
            val child = root.getChildAt(index)
            if (child is ViewGroup) {
                child.setClipChildren(false)
                child.setClipToPadding(false)
                disableChildClipping(child)
            }
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyTabWidget)
        try {
            // Looked up first, because setTabIndicatorColor and setTabItems below both act on
            // tabLayout.
            tabLayout = findViewById(UikitResourceIds.tabLayout)
            if (array.hasValue(StyleableAttrs.FancyTabWidget_fancyTabIndicatorColor))
                setTabIndicatorColor(
                    array.getColor(
                        StyleableAttrs.FancyTabWidget_fancyTabIndicatorColor,
                        Color.TRANSPARENT
                    )
                )
            // The attribute wins over the subclass hook. getCustomTabLayoutRes is an open call
            // made during construction, so an override runs before the subclass's own properties
            // are initialised.
            customTabViewRes = if (array.hasValue(StyleableAttrs.FancyTabWidget_fancyTabCustomView))
                array.getResourceId(StyleableAttrs.FancyTabWidget_fancyTabCustomView, 0)
            else {
                getCustomTabLayoutRes()
            }
            var tabs = mutableListOf<TabItem>()
            // The attribute is split on commas with no trimming, so "Home,Mine" gives two tabs
            // while "Home, Mine" gives a second tab with a leading space.
            if (array.hasValue(StyleableAttrs.FancyTabWidget_fancyTabs)) {
                val tabStr = array.getString(StyleableAttrs.FancyTabWidget_fancyTabs)
                tabStr?.split(",")?.let {
                    for (name in it) {
                        tabs.add(createTabItem(name))
                    }
                }
            }
            // Runs even when no tab attribute is present; the empty list then just clears the
            // layout, and selectTab(0) finds no tab.
            setTabItems(tabs, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(
                "FancyException",
                e.message.toString()
            )
        } finally {
            array.recycle()
        }
    }

    /**
     * Called once per tab during setTabItems, after the custom view is inflated and given the
     * default text color, and before the badge is set up and the tab is added to the layout.
     */
    abstract fun bindTabView(tabItem: TabItem, tab: TabLayout.Tab)

    /**
     * A result of 0 means plain TabLayout tabs with no custom view.
     */
    open fun getCustomTabLayoutRes(): Int {
        return 0
    }

    /**
     * Runs after the listener has been notified and the pager moved. It fires for both fresh
     * selection and reselection.
     */
    open fun onTabActivated(tabItem: TabItem, tab: TabLayout.Tab) {
    }

    open fun onTabDeactivated(tabItem: TabItem, tab: TabLayout.Tab) {
    }

    /**
     * Resets the text every time, but swaps the icon only when the matching resource is non-zero.
     * For example, with selectedIconRes 0 and defaultIconRes set, the default icon stays in place
     * while the tab is selected.
     */
    private fun applyTabTextStyle(selected: Boolean, tabItem: TabItem, tab: TabLayout.Tab) {
        val customView = tab.customView
        val tvTab = customView?.findViewById<TextView>(UikitResourceIds.tvTab)
        val ivTab = customView?.findViewById<AppCompatImageView>(UikitResourceIds.ivTab)
        if (selected) {
            tvTab?.setTypeface(null, getTabTextSelectedTypeface())
            tvTab?.setTextColor(getTabTextSelectedColor())
            tvTab?.setText(tabItem.text)
            if (tabItem.selectedIconRes != 0) {
                ivTab?.setImageResource(tabItem.selectedIconRes)
            }
        } else {
            tvTab?.setTypeface(null, getTabTextDefaultTypeface())
            tvTab?.setTextColor(getTabTextDefaultColor())
            tvTab?.setText(tabItem.text)
            if (tabItem.defaultIconRes != 0) {
                ivTab?.setImageResource(tabItem.defaultIconRes)
            }
        }
    }

    private fun populateTabsFromPager(pager: ViewPager, adapter: PagerAdapter?) {
        // With no adapter the existing tabs are left untouched.
        if (adapter == null) return

        val tabItems = mutableListOf<TabItem>()
        val pageCount = adapter.count
        for (index in 0 until pageCount) {
            val title = adapter.getPageTitle(index)?.toString()
            tabItems.add(createTabItem(title.toString()))
        }
        // Restores the selection to the page the pager is currently showing, rather than to the
        // first tab.
        setTabItems(tabItems, pager.currentItem)
    }

    private fun populateTabsFromPager2(
        pager: androidx.viewpager2.widget.ViewPager2,
        adapter: RecyclerView.Adapter<*>?,
        titleProvider: TabTitleProvider?
    ) {
        // Same rule as the ViewPager path: a null adapter leaves the tabs as they are.
        if (adapter == null) return

        val tabItems = mutableListOf<TabItem>()
        val pageCount = adapter.itemCount
        for (index in 0 until pageCount) {
            // The title provider is asked once for each index from 0 until itemCount on every
            // rebuild.
            tabItems.add(createTabItem(titleProvider!!.getTitleAt(index)))
        }
        setTabItems(tabItems, pager.currentItem)
    }

    /**
     * Updates only typeface and color from each tab's current selected state; the text and icons
     * are not touched. Tabs without a custom view are skipped.
     */
    private fun refreshTabTextStyles() {
        val layout = tabLayout ?: return
        for (index in 0 until layout.getTabCount()) {
            val tab = layout.getTabAt(index) ?: continue
            val tabView = tab.customView
            val textView = tabView?.findViewById<TextView>(UikitResourceIds.tvTab)
            if (tab.isSelected) {
                textView?.setTypeface(null, getTabTextSelectedTypeface())
                textView?.setTextColor(getTabTextSelectedColor())
            } else {
                textView?.setTypeface(null, getTabTextDefaultTypeface())
                textView?.setTextColor(getTabTextDefaultColor())
            }
        }
    }

    private fun getTabTextDefaultColor(): Int {
        // Resolution order: the covered color if the override flag is set, otherwise the
        // theme-dependent color from the open getter.
        return if (tabTextColorCovered) coveredDefaultTextColor else getDefaultTextColor()
    }

    private fun getTabTextDefaultTypeface(): Int {
        return if (tabTextTypefaceSet) defaultTextTypeface else Typeface.NORMAL
    }

    private fun getTabTextSelectedColor(): Int {
        return if (tabTextColorCovered) coveredSelectedTextColor else getSelectedTextColor()
    }

    private fun getTabTextSelectedTypeface(): Int {
        return if (tabTextTypefaceSet) selectedTextTypeface else Typeface.NORMAL
    }

    /**
     * Called after the base class switches style, so the theme getters read the new style. The
     * indicator color is refreshed only if no explicit color was set.
     */
    override fun applyDarkStyle() {
        super.applyDarkStyle()
        if (!tabIndicatorColorSet) {
            tabLayout?.setSelectedTabIndicatorColor(getIndicatorColor())
        }

        refreshTabTextStyles()
    }

    /**
     * The background follows the same light or dark flag that the indicator and text colors use.
     */
    override fun getDefaultBackgroundColor(): Int {
        return FancyTabBarColors.getBackgroundColor(getContext(), isLightStyle())
    }

    override fun applyLightStyle() {
        super.applyLightStyle()
        if (!tabIndicatorColorSet) {
            tabLayout?.setSelectedTabIndicatorColor(getIndicatorColor())
        }

        refreshTabTextStyles()
    }

    /**
     * Only the text is filled in, so the item has no icons, PointStyle.NONE and a badge text of
     * "0".
     */
    fun createTabItem(text: String?): TabItem {
        return TabItem(text.toString())
    }

    open fun getIndicatorColor(): Int {
        return FancyTabBarColors.getIndicatorColor(getContext(), isLightStyle())
    }

    open fun getDefaultTextColor(): Int {
        return FancyTabBarColors.getDefaultTextColor(getContext(), isLightStyle())
    }

    open fun getSelectedTextColor(): Int {
        return FancyTabBarColors.getSelectedTextColor(getContext(), isLightStyle())
    }

    /**
     * Negative positions are ignored, and an index past the last tab gives a null tab from
     * getTabAt, so that call does nothing.
     */
    fun selectTab(position: Int) {
        if (position < 0) return
        tabLayout?.getTabAt(position)?.select()
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        this.onTabSelectedListener = listener
    }

    /**
     * The values are Typeface style constants such as Typeface.BOLD. With refreshNow false, the
     * new styles show up at the next selection change or style switch.
     */
    fun setTabTextTypeface(defaultTypeface: Int, selectedTypeface: Int, refreshNow: Boolean) {
        tabTextTypefaceSet = true
        defaultTextTypeface = defaultTypeface
        selectedTextTypeface = selectedTypeface
        if (refreshNow) refreshTabTextStyles()
    }

    fun setTabItems(tabs: List<TabItem>, selectedPosition: Int) {
        // Clears both the model list and the layout before repopulating, which keeps list indices
        // and tab positions aligned.
        tabList.clear()
        tabLayout?.removeAllTabs()
        tabList.addAll(tabs)
        for (tabItem in tabList) {
            // Without a layout, tabList is still filled but no tabs are built.
            val tab = tabLayout?.newTab() ?: continue
            if (customTabViewRes != 0) tab.setCustomView(customTabViewRes)
            val customView = tab.customView
            val tvTab = customView?.findViewById<TextView>(UikitResourceIds.tvTab)
            tvTab?.setTextColor(getTabTextDefaultColor())
            bindTabView(tabItem, tab)
            val tabPoint = customView?.findViewById<FancyPoint>(UikitResourceIds.tabPoint)
            tabPoint?.setPointStyle(tabItem.pointStyle)
            tabPoint?.setPointColor(tabItem.pointColor)
            tabPoint?.setPointText(tabItem.pointText)
            tabPoint?.setPointTextColor(tabItem.pointTextColor)
            customView?.isClickable = true
            customView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // An onTabClicked result of false vetoes the selection; with no listener the
                    // click always selects. tab.position is read at click time, so it reflects
                    // where the tab currently sits.
                    val canSelect = onTabSelectedListener?.onTabClicked(tabItem, tab.position) ?: true
                    if (!canSelect) return
                    selectTab(tab.position)
                }
            })
            // Added unselected so that no selection events fire while the tabs are being built.
            tabLayout?.addTab(tab, false)
        }
        tabLayout?.let { disableChildClipping(it) }
        // Removes every selected-listener on the layout, including any attached from outside, so
        // repeated rebuilds do not stack copies of the callback.
        tabLayout?.clearOnTabSelectedListeners()
        tabLayout?.addOnTabSelectedListener(tabSelectedCallback)
        // Fires onTabSelectedItem for this position, which applies the selected style and syncs
        // any attached pager.
        selectTab(selectedPosition)
    }

    /**
     * Returns -1 when there is no layout or no tab is selected.
     */
    val selectedPosition: Int
        get() = tabLayout?.selectedTabPosition ?: -1

    val selectedTabItem: TabItem?
        get() {
            val position = selectedPosition
            // A result of -1 maps to null instead of an index lookup.
            return if (position >= 0) tabList[position] else null
        }

    /**
     * Sets the flag permanently for this widget, so theme switches no longer override the
     * indicator color.
     */
    fun setTabIndicatorColor(color: Int) {
        tabIndicatorColorSet = true
        tabLayout?.setSelectedTabIndicatorColor(color)
    }

    fun setTabs(tabs: List<TabItem>) {
        // Always resets the selection to the first tab.
        setTabItems(tabs, 0)
    }

    fun setUpWithViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        // Pager swipes drive the tab selection through this listener, and tab selections drive the
        // pager back through tabSelectedCallback.
        viewPager.addOnPageChangeListener(TabLayoutOnPageChangeListener(tabLayout))
        viewPager.addOnAdapterChangeListener(object : ViewPager.OnAdapterChangeListener {
            override fun onAdapterChanged(
                pager: ViewPager,
                oldAdapter: PagerAdapter?,
                newAdapter: PagerAdapter?
            ) {
                // An adapter swap rebuilds the tabs from the new adapter and then watches that
                // adapter for data changes.
                populateTabsFromPager(viewPager, newAdapter)
                if (newAdapter != null) {
                    newAdapter.registerDataSetObserver(object : DataSetObserver() {
                        override fun onChanged() {
                            super.onChanged()
                            populateTabsFromPager(viewPager, newAdapter)
                        }

                        override fun onInvalidated() {
                            super.onInvalidated()
                            populateTabsFromPager(viewPager, newAdapter)
                        }
                    })
                }
            }
        })
        // Builds the tabs from whatever adapter is present at setup time.
        populateTabsFromPager(viewPager, viewPager.adapter)
        val adapter = viewPager.adapter
        if (adapter != null) {
            adapter.registerDataSetObserver(object : DataSetObserver() {
                override fun onChanged() {
                    super.onChanged()
                    // Reads viewPager.adapter at the moment of the change, whereas the swap
                    // observer above uses the adapter it captured.
                    populateTabsFromPager(viewPager, viewPager.adapter)
                }

                override fun onInvalidated() {
                    super.onInvalidated()
                    populateTabsFromPager(viewPager, viewPager.adapter)
                }
            })
        }
    }

    /**
     * Tabs are built once from the current adapter, then rebuilt by Pager2AdapterObserver whenever
     * that adapter reports a change.
     */
    fun setUpWithViewPager2(viewPager: ViewPager2, titleProvider: TabTitleProvider) {
        this.viewPager2 = viewPager
        populateTabsFromPager2(viewPager, viewPager.adapter, titleProvider)

        // Holds the adapter instance captured here, so the rebuilds keep reading from this
        // adapter.
        val adapterObserver = Pager2AdapterObserver()
        adapterObserver.widget = this
        adapterObserver.pager = viewPager
        adapterObserver.adapter = viewPager.adapter
        adapterObserver.titleProvider = titleProvider

        viewPager.adapter?.registerAdapterDataObserver(adapterObserver)
    }

    /**
     * ViewPager2 适配器数据变化时重建 Tab。
     */
    class Pager2AdapterObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Both lateinit fields must be assigned before the observer is registered, because the
         * first callback reads them.
         */
        lateinit var widget: FancyTabWidget
        lateinit var pager: ViewPager2
        var adapter: RecyclerView.Adapter<*>? = null
        var titleProvider: TabTitleProvider? = null

        /**
         * Every kind of change, including single-range updates and moves, triggers a full rebuild
         * of all tabs. Each rebuild also reselects pager.currentItem.
         */
        override fun onChanged() {
            super.onChanged()
            widget.populateTabsFromPager2(pager, adapter, titleProvider)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            super.onItemRangeChanged(positionStart, itemCount)
            widget.populateTabsFromPager2(pager, adapter, titleProvider)
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
            super.onItemRangeChanged(positionStart, itemCount, payload)
            widget.populateTabsFromPager2(pager, adapter, titleProvider)
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            widget.populateTabsFromPager2(pager, adapter, titleProvider)
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount)
            widget.populateTabsFromPager2(pager, adapter, titleProvider)
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            widget.populateTabsFromPager2(pager, adapter, titleProvider)
        }
    }

    /**
     * Tab 选择回调接口。
     */
    abstract class OnTabSelectedListener {
        /**
         * 选中回调。
         *
         * @param tab      被选中的业务层 `TabItem`。
         * @param position 被选中项位置。
         */
        abstract fun onTabSelected(tab: TabItem, position: Int)

        /**
         * 取消选中回调。
         *
         * @param tab      被取消选中的业务层 `TabItem`。
         * @param position 被取消选中项位置。
         */
        abstract fun onTabUnselected(tab: TabItem, position: Int)

        /**
         * Tab点击时回调。
         *
         * @param tab      被点击中的业务层 `TabItem`。
         * @param position 被选中项位置。
         * @return 是否处理点击事件。
         */
        abstract fun onTabClicked(tab: TabItem, position: Int): Boolean

        /**
         * 重复选中回调。
         *
         * @param tab      重复选中的业务层 `TabItem`。
         * @param position 重复选中项位置。
         */
        abstract fun onTabReselected(tab: TabItem, position: Int)
    }

    /**
     * Tab 标题提供接口。
     */
    interface TabTitleProvider {
        /**
         * Must return a title for every index from 0 until the adapter's itemCount.
         */
        fun getTitleAt(position: Int): String
    }
}
