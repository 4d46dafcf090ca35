/*
 * Keeps the tab row and a ViewPager in step both ways: tab clicks move the pager, and the pager's
 * page listener calls selectTab. selectTab is the one place that changes selection, notifies
 * listeners and requests a redraw. The adapter listener rebuilds the tabs whenever the pager's
 * adapter is swapped, so setupWithViewPager may run before any adapter exists. onDraw reads
 * selectedPosition to place the underline.
 */
package com.cyrolix.master.client.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Row of text tabs bound to a ViewPager: one equal-width TextView per page title, a red line under
 * the selected tab, and listeners told when a tab is selected, unselected or selected again.
 * Tapping a tab turns the pager to it, and turning the pager selects the tab.
 */
class XTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One tab; [view] is the TextView that shows its title.
     */
    class Tab(val position: Int, val view: TextView)

    interface OnTabSelectedListener {
        fun onTabSelected(tab: Tab)

        fun onTabUnselected(tab: Tab)

        fun onTabReselected(tab: Tab)
    }

    private val tabs = ArrayList<Tab>()
    private val listeners = ArrayList<OnTabSelectedListener>()
    private var viewPager: ViewPager? = null
    /**
     * -1 means no selection. populateTabs resets it to -1, so the first selectTab after a rebuild
     * fires onTabSelected rather than a reselect and unselects no stale tab.
     */
    private var selectedPosition = -1
    private val indicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFCA0E2D.toInt() }
    /**
     * Two dp in raw pixels, e.g. 6 px at density 3.
     */
    private val indicatorHeight = resources.displayMetrics.density * 2

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
        }
    }

    // The fragments set the adapter after setupWithViewPager, so tabs are built when it arrives.
    private val adapterListener = ViewPager.OnAdapterChangeListener { _, _, newAdapter -> populateTabs(newAdapter) }

    init {
        orientation = HORIZONTAL
        // A LinearLayout without a background skips onDraw by default; clearing the flag lets the
        // underline be drawn.
        setWillNotDraw(false)
    }

    fun setupWithViewPager(viewPager: ViewPager?) {
        // Unhooking the previous pager first stops it from driving this row after a switch;
        // passing null just clears the tabs.
        this.viewPager?.removeOnPageChangeListener(pageListener)
        this.viewPager?.removeOnAdapterChangeListener(adapterListener)
        this.viewPager = viewPager
        viewPager?.addOnPageChangeListener(pageListener)
        viewPager?.addOnAdapterChangeListener(adapterListener)
        populateTabs(viewPager?.adapter)
    }

    fun addOnTabSelectedListener(listener: OnTabSelectedListener) {
        // A listener added twice is kept once, so it hears each event once.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun getTabAt(index: Int): Tab? = tabs.getOrNull(index)

    private fun populateTabs(adapter: PagerAdapter?) {
        removeAllViews()
        tabs.clear()
        selectedPosition = -1
        val count = adapter?.count ?: 0
        for (i in 0 until count) {
            val view = TextView(context).apply {
                text = adapter?.getPageTitle(i)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setOnClickListener {
                    // A new page is selected through the pager's page listener; tapping the current
                    // tab reports it as reselected.
                    val pager = viewPager
                    if (pager != null && pager.currentItem != i) pager.currentItem = i else selectTab(i)
                }
            }
            addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
            tabs.add(Tab(i, view))
        }
        // Selects the pager's current page, or 0 without a pager; a current item beyond the new
        // count is dropped by selectTab.
        if (count > 0) selectTab(viewPager?.currentItem ?: 0)
    }

    private fun selectTab(position: Int) {
        // Ignores out-of-range positions, such as a page selected before its tab exists.
        val tab = tabs.getOrNull(position) ?: return
        if (position == selectedPosition) {
            listeners.forEach { it.onTabReselected(tab) }
            return
        }
        tabs.getOrNull(selectedPosition)?.let { old ->
            old.view.isSelected = false
            listeners.forEach { it.onTabUnselected(old) }
        }
        selectedPosition = position
        tab.view.isSelected = true
        listeners.forEach { it.onTabSelected(tab) }
        // Redraw so onDraw moves the underline.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Uses the child's laid-out edges; before layout both are 0, so the rectangle has no
        // width.
        val view = tabs.getOrNull(selectedPosition)?.view ?: return
        canvas.drawRect(view.left.toFloat(), height - indicatorHeight, view.right.toFloat(), height.toFloat(), indicatorPaint)
    }
}
