/*
 * Filter bar built on FancyTabWidget whose tabs show text only, with an extra option area on the
 * right made of a container, an icon, its shadow and a text. The option views are looked up by id
 * once in a constructor, either directly or while reading the FancyFilterBar attributes, and are
 * kept in nullable fields that every option setter reaches through safe calls. The option's
 * visibility can come from the fancyShowOption attribute or from a later setShowOption call, and
 * colors come from FilterBarTheme by isLightStyle.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyTabWidget
import com.brabenor.wpt.lib.uikit.fancybar.FilterBarTheme
import com.brabenor.wpt.lib.uikit.utils.ImageTintUtils

/**
 * 过滤导航条
 */
class FancyFilterBar : FancyTabWidget {


    /**
     * Option views from the bar layout; they stay null if their ids are not found, and then the
     * setters that use them do nothing.
     */
    private var layoutOption: View? = null
    private var ivOption: AppCompatImageView? = null
    private var ivOptionShadow: AppCompatImageView? = null
    private var tvOption: TextView? = null


    constructor(context: Context) : super(context) {
        findOptionViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

        // Without attrs there is nothing to read, so only the option views are looked up.
        if (attrs != null) initAttributes(context, attrs) else findOptionViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        if (attrs != null) initAttributes(context, attrs) else findOptionViews()
    }

    private fun findOptionViews() {
        layoutOption = findViewById(UikitResourceIds.layoutOption)
        ivOption = findViewById(UikitResourceIds.ivOption)
        ivOptionShadow = findViewById(UikitResourceIds.ivOptionShadow)
        tvOption = findViewById(UikitResourceIds.tvOption)
    }


    /**
     * Reads the styled attributes and does the same option-view lookup as findOptionViews, so the
     * views are already assigned before setShowOption uses them.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet) {

        val typeArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyFilterBar)

        try {

            //右侧选项布局
            layoutOption = findViewById(UikitResourceIds.layoutOption)
            ivOption = findViewById(UikitResourceIds.ivOption)
            ivOptionShadow = findViewById(UikitResourceIds.ivOptionShadow)
            tvOption = findViewById(UikitResourceIds.tvOption)


            //右侧选项显示/隐藏
            if (typeArray.hasValue(StyleableAttrs.FancyFilterBar_fancyShowOption)) {
                // Applied only when the attribute is set, so without it the option keeps the
                // visibility given in the layout.
                setShowOption(typeArray.getBoolean(StyleableAttrs.FancyFilterBar_fancyShowOption, false))
            }


        } catch (e: Exception) {
            // Any failure while reading is printed and swallowed; views already found stay
            // assigned.
            e.printStackTrace()
        } finally {
            // Recycled in finally so the TypedArray is released on both the normal and the failing
            // path.
            typeArray.recycle()
        }
    }

    override fun getLayoutId(): Int = LayoutIds.fancy_filter_bar

    override fun getCustomTabLayoutRes(): Int = LayoutIds.fancy_item_filter_bar

    override fun getDefaultTextColor(): Int = FilterBarTheme.getDefaultTextColor(context, isLightStyle)

    override fun getSelectedTextColor(): Int = FilterBarTheme.getSelectedTextColor(context, isLightStyle)

    override fun getIndicatorColor(): Int = 0

    override fun getDefaultBackgroundColor(): Int = FilterBarTheme.getBackgroundColor(context, isLightStyle)

    /**
     * 绑定TabView，用于自定义各个Tab的显示
     */
    override fun bindTabView(tabItem: FancyTabWidget.TabItem, tab: TabLayout.Tab) {

        //获取文本控件
        tab.customView?.findViewById<TextView>(UikitResourceIds.tvTab)?.text = tabItem.text
    }


    /**
     * 右侧文本
     */
    fun setOptionText(text: String?) {

        tvOption?.text = text.toString()
    }

    /**
     * 右侧文本颜色
     */
    fun setOptionTextColor(@ColorInt color: Int) {

        tvOption?.setTextColor(color)
    }

    /**
     * 右侧显示图标
     */
    fun setOptionImage(@DrawableRes resId: Int) {
        ivOption?.setImageResource(resId)
    }

    /**
     * 右侧图标颜色
     */
    fun setOptionImageColor(@ColorInt color: Int) {

        ImageTintUtils.tintImageSrcIn(ivOption, color)
    }

    /**
     * 是否显示选项
     */
    fun setShowOption(show: Boolean) {
        // GONE rather than INVISIBLE, so a hidden option takes no room; the shadow is toggled
        // together with the container.
        layoutOption?.visibility = if (show) View.VISIBLE else View.GONE

        ivOptionShadow?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 设置选项按钮点击监听
     */
    fun setOnOptionClickListener(listener: View.OnClickListener) {

        // The listener goes on the container, not on ivOption or tvOption.
        layoutOption?.setOnClickListener(listener)
    }


}
