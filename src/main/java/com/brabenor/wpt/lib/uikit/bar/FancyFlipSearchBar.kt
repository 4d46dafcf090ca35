/*
 * Top search bar built on FancyNavigationWidget whose middle part is a ViewFlipper that cycles
 * through a list of texts. The texts are kept in flipTexts and mirrored one-to-one as child
 * TextViews of the flipper, so a displayed child index is also an index into flipTexts. Attributes
 * supply whether flipping starts, its interval and the comma-separated texts; setFlipTexts
 * rebuilds the children and starts flipping when enabled. The navigation and option areas each
 * switch between text, button or hidden by an integer type.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyNavigationWidget
import com.brabenor.wpt.lib.uikit.fancybar.FancySearchBarColors

/**
 * 带翻转文字的顶部搜索条
 */
class FancyFlipSearchBar : FancyNavigationWidget {


    /**
     * 是否可以翻转文字
     */
    private var flipEnabled = true


    /**
     * 翻转文字
     */
    private val flipTexts: MutableList<String> = mutableListOf()


    /**
     * Only the attribute constructors look up the flipper, so through this one flipper stays null
     * and the flip methods only update flipTexts.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        if (attrs != null) initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        if (attrs != null) initAttributes(context, attrs)
    }

    override fun getLayoutId(): Int = LayoutIds.fancy_flip_search_bar

    override fun getDefaultBackgroundColor(): Int = FancySearchBarColors.getBackgroundColor(context, isLightStyle)


    /**
     * 翻转的文字控件
     */
    var flipper: ViewFlipper? = null
        private set


    private fun initAttributes(context: Context, attrs: AttributeSet) {

        val typeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyFlipSearchBar)

        try {

            flipper = findViewById(UikitResourceIds.viewFlipper) //翻转文本

            val texts: MutableList<String> = mutableListOf()//初始的默认值，可以由xml属性设置值

            //是否可以翻转文本
            if (typeArray.hasValue(StyleableAttrs.FancyFlipSearchBar_fancyTextFlipEnable)) {
                flipEnabled = typeArray.getBoolean(StyleableAttrs.FancyFlipSearchBar_fancyTextFlipEnable, true)
            }

            //翻转时长
            if (typeArray.hasValue(StyleableAttrs.FancyFlipSearchBar_fancyTextFlipEnable)) {
                setTextFlipInterval(typeArray.getInteger(StyleableAttrs.FancyFlipSearchBar_fancyTextFlipEnable, 6000))
            } else {
                setTextFlipInterval(6000)
            }

            //翻转文字，以逗号分隔
            if (typeArray.hasValue(StyleableAttrs.FancyFlipSearchBar_fancyFlipTexts)) {

                val str = typeArray.getString(StyleableAttrs.FancyFlipSearchBar_fancyFlipTexts)

                str?.apply {
                    // Pieces are kept as split, with no trimming or dropping of empty ones: "a,
                    // b," gives "a", " b" and "", so three children.
                    val strArr = this.split(",")

                    for (s in strArr) {
                        texts.add(s)
                    }
                }

            } else {

                texts.add("文本1")
                texts.add("文本2")
                texts.add("文本3")
            }

            //设置要显示的文本
            setFlipTexts(texts)


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typeArray.recycle()
        }
    }

    /**
     * 设置翻转的文本
     */
    fun setFlipTexts(texts: List<String>) {

        flipTexts.clear()
        flipTexts.addAll(texts)

        // Old children are removed first so the flipper holds exactly one child per entry of
        // flipTexts.
        flipper?.removeAllViews()

        flipTexts.forEach {

            // The item layout's root must be a TextView for this cast; flipper is passed only for
            // layout params, and the view is attached by addView.
            val v = LayoutInflater.from(context).inflate(LayoutIds.fancy_item_flip_search_bar, flipper, false) as TextView
            v.text = it

            flipper?.addView(v)
        }

        // Flipping is only started here; a false flipEnabled does not stop a flipper that is
        // already running.
        if (flipEnabled) {

            flipper?.startFlipping()
        }

    }

    /**
     * 设置是否可以翻转文字
     */
    fun setTextFlipEnable(isEnable: Boolean) {

        // Takes effect only on the next setFlipTexts call, which is where flipEnabled is read.
        flipEnabled = isEnable
    }

    /**
     * 设置自动翻转文字时长间隔
     */
    fun setTextFlipInterval(millis: Int) {

        // Negative values are ignored and keep the current interval; 0 is passed on.
        if (millis >= 0) {
            flipper?.flipInterval = millis
        }
    }


    /**
     * 设置导航按钮的类型
     */
    override fun setNavigationType(@NavigationType type: Int) {

        // Any type other than 1 or 2 hides the container and both children; otherwise the
        // container shows with exactly one of button or text.
        when (type) {
            1 -> {//导航文本
                layoutNavigation?.visibility = View.VISIBLE
                btnNavigation?.visibility = View.GONE
                tvNavigation?.visibility = View.VISIBLE
            }
            2 -> {//导航按钮
                layoutNavigation?.visibility = View.VISIBLE
                btnNavigation?.visibility = View.VISIBLE
                tvNavigation?.visibility = View.GONE
            }
            else -> {//不显示导航
                layoutNavigation?.visibility = View.GONE
                btnNavigation?.visibility = View.GONE
                tvNavigation?.visibility = View.GONE
            }
        }

    }

    /**
     * 设置选项按钮类型
     */
    override fun setOptionType(@OptionType type: Int) {

        // Same scheme as the navigation side: 1 shows the text, 2 the button, anything else hides
        // the option area.
        when (type) {
            1 -> {//选项文本
                layoutOption?.visibility = View.VISIBLE
                btnOption?.visibility = View.GONE
                tvOption?.visibility = View.VISIBLE
            }
            2 -> {//选项按钮
                layoutOption?.visibility = View.VISIBLE
                btnOption?.visibility = View.VISIBLE
                tvOption?.visibility = View.GONE
            }
            else -> {//不显示选项
                layoutOption?.visibility = View.GONE
                btnOption?.visibility = View.GONE
                tvOption?.visibility = View.GONE
            }
        }
    }

    /**
     * 设置搜索文字的点击监听
     */
    fun setOnSearchTextClickListener(listener: View.OnClickListener) {

        flipper?.setOnClickListener(listener)
    }

    /**
     * 获取当前显示的搜索文字
     */
    fun getCurrentFlipText(): String {

        val position = getCurrentFlipTextPosition()

        // Guards the index: a null flipper gives -1, and an empty list with displayedChild 0 fails
        // 0 >= 0, so both cases return an empty string.
        if (position < 0 || position >= flipTexts.size) return ""

        return flipTexts[position]
    }

    /**
     * 获取当前显示的搜索文字的位置，如果搜索文字未显示，则返回-1
     */
    fun getCurrentFlipTextPosition(): Int {

        return flipper?.displayedChild ?: -1
    }

}
