/*
 * Builds a top navigation bar on top of FancyNavigationWidget, with a centre title and an optional
 * right-hand action that shows either text or an icon. The constructors that receive an
 * AttributeSet call initAttributes, which looks up the child views and applies the XML attributes,
 * using defaults where attributes are absent. The public setters change those same views
 * afterwards. Two flags record whether a text color was set explicitly, so applyDarkStyle and
 * applyLightStyle recolor only the texts that still follow the theme. The action icon is retinted
 * on every style change.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.brabenor.wpt.lib.uikit.DrawableResources
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyNavigationWidget
import com.brabenor.wpt.lib.uikit.fancybar.FancyNavigationBarColors
import com.brabenor.wpt.lib.uikit.utils.ImageTintUtils

/**
 * 通用导航栏
 *
 * 支持属性：
 * - all the params in [FancyNavigationWidget][com.brabenor.wpt.lib.uikit.base.FancyNavigationWidget]
 * - fancyAdditionalOptionType: 右侧操作类型，1 为文字，2 为图片，其他值为隐藏；未设置时隐藏
 * - fancyAdditionalOptionImage: 右侧操作按钮图标，资源id
 * - fancyAdditionalOptionText: 右侧操作按钮文字
 * - fancyAdditionalOptionTextColor: 右侧操作按钮文字颜色
 * - fancyTitleText: 中间标题的内容。默认是空
 * - fancyTitleTextColor: 中间标题的颜色
 */
class FancyNavigationBar : FancyNavigationWidget {
    /**
     * These four views are assigned only in initAttributes through findViewById. If that never
     * runs (the one-argument constructor, or null attrs) or an id is not found, they stay null,
     * and every setter below does nothing through its safe call.
     */
    private var additionalOptionLayout: View? = null
    private var additionalOptionButton: AppCompatImageView? = null
    private var additionalOptionText: TextView? = null
    private var titleView: TextView? = null

    /**
     * Once one of these flags is true, from an XML color or from a setter, the style methods stop
     * overwriting that text color. Nothing in this class sets them back to false.
     */
    private var titleColorSet = false
    private var additionalOptionColorSet = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            initAttributes(context, it)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        attrs?.let {
            initAttributes(context, it)
        }
    }

    /**
     * Reads the FancyNavigationBar styleable and pushes each value through the public setters. The
     * views are looked up first because every setter writes to them.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyNavigationBar)

        try {
            additionalOptionLayout = findViewById(UikitResourceIds.layoutAdditionalOption)
            additionalOptionButton = findViewById(UikitResourceIds.btnAdditionalOption)
            additionalOptionText = findViewById(UikitResourceIds.tvAdditionalOption)
            titleView = findViewById(UikitResourceIds.tvTitle)

            // An absent type passes 0, which reaches the hide branch of setAdditionalOptionType.
            // So by default the action is hidden but keeps its space.
            if (a.hasValue(StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionType)) {
                val optionType = a.getInt(
                    StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionType,
                    2
                )
                setAdditionalOptionType(optionType)
            } else {
                setAdditionalOptionType(0)
            }

            // An absent image falls back to the share icon. A present value that resolves to id 0
            // is ignored by setAdditionalOptionImage, so the layout's own icon stays.
            if (a.hasValue(StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionImage)) {
                val id = a.getResourceId(StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionImage, 0)
                setAdditionalOptionImage(id)
            } else {
                setAdditionalOptionImage(DrawableResources.fancy_ic_navigation_bar_share)
            }

            // When the attribute is absent the title is cleared to empty. When getString returns
            // null, the call is skipped and the layout's text is kept.
            if (a.hasValue(StyleableAttrs.FancyNavigationBar_fancyTitleText)) {
                a.getString(StyleableAttrs.FancyNavigationBar_fancyTitleText)?.let {
                    setTitleText(it)
                }
            } else {
                setTitleText("")
            }

            if (a.hasValue(StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionText)) {
                a.getString(StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionText)?.let {
                    setAdditionalOptionText(it)
                }
            } else {
                // This default label is visible only when the option type is 1.
                setAdditionalOptionText("操作")
            }

            if (a.hasValue(StyleableAttrs.FancyNavigationBar_fancyTitleTextColor)) {
                // The flag is set together with the color, so later calls to applyDarkStyle or
                // applyLightStyle keep this XML color.
                titleColorSet = true
                titleView?.setTextColor(
                    a.getColor(
                        StyleableAttrs.FancyNavigationBar_fancyTitleTextColor,
                        0
                    )
                )
            }

            if (a.hasValue(StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionTextColor)) {
                additionalOptionColorSet = true
                additionalOptionText?.setTextColor(
                    a.getColor(
                        StyleableAttrs.FancyNavigationBar_fancyAdditionalOptionTextColor,
                        0
                    )
                )
            }
        } catch (e: Exception) {
            // A failure is only logged. Attributes after the failing step are not applied, and
            // their views keep what the layout gave them.
            e.printStackTrace()
        } finally {
            // Recycling in finally returns the TypedArray on both the success path and the failure
            // path.
            a.recycle()
        }
    }

    /**
     * The title and option text take the theme text color only when their flag is false. The icon
     * has no flag, so it is always retinted and loses any tint set on it directly.
     */
    override fun applyDarkStyle() {
        super.applyDarkStyle()
        if (!titleColorSet) {
            titleView?.setTextColor(
                FancyNavigationBarColors.getTextColor(
                    context,
                    isLightStyle
                )
            )
        }
        if (!additionalOptionColorSet) {
            additionalOptionText?.setTextColor(
                FancyNavigationBarColors.getTextColor(
                    context,
                    isLightStyle
                )
            )
        }
        ImageTintUtils.tintImageSrcIn(
            additionalOptionButton,
            FancyNavigationBarColors.getIconColor(context, isLightStyle)
        )
    }

    override fun isBottomDividerDefault(): Boolean {
        return true
    }

    @ColorInt
    override fun getDefaultBackgroundColor(): Int {
        return FancyNavigationBarColors.getBackgroundColor(context, isLightStyle)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fancy_navigation_bar
    }

    /**
     * This has the same body as applyDarkStyle: the colors come from isLightStyle, not from which
     * of the two methods runs.
     */
    override fun applyLightStyle() {
        super.applyLightStyle()
        if (!titleColorSet) {
            titleView?.setTextColor(
                FancyNavigationBarColors.getTextColor(
                    context,
                    isLightStyle
                )
            )
        }
        if (!additionalOptionColorSet) {
            additionalOptionText?.setTextColor(
                FancyNavigationBarColors.getTextColor(
                    context,
                    isLightStyle
                )
            )
        }
        ImageTintUtils.tintImageSrcIn(
            additionalOptionButton,
            FancyNavigationBarColors.getIconColor(context, isLightStyle)
        )
    }

    /**
     * 设置扩展区域按钮图标
     */
    fun setAdditionalOptionImage(@DrawableRes id: Int) {
        // Id 0 means "no resource", so the current icon is kept.
        if (id != 0) {
            additionalOptionButton?.setImageResource(id)
        }
    }

    /**
     * 设置扩展区域按钮文字
     */
    fun setAdditionalOptionText(value: String?) {
        // A null argument becomes the text "null", because Kotlin's toString works on a nullable
        // receiver.
        additionalOptionText?.text = value.toString()
    }

    /**
     * 设置扩展区域按钮文字颜色
     */
    fun setAdditionalOptionTextColor(@ColorInt color: Int) {
        // The flag is set before the color so that later style switches keep this color.
        additionalOptionColorSet = true
        additionalOptionText?.setTextColor(color)
    }

    /**
     * 设置扩展区域按钮类型，1 为文字，2 为图片，其他值为隐藏
     */
    fun setAdditionalOptionType(optionType: Int) {
        // For example, 2 shows the icon and removes the text, and 1 does the reverse. Any other
        // value, such as 0 or 3, makes the container INVISIBLE rather than GONE, so the bar keeps
        // its spacing.
        when (optionType) {
            2 -> {
                additionalOptionLayout?.visibility = View.VISIBLE
                additionalOptionButton?.visibility = View.VISIBLE
                additionalOptionText?.visibility = View.GONE
            }
            1 -> {
                additionalOptionLayout?.visibility = View.VISIBLE
                additionalOptionButton?.visibility = View.GONE
                additionalOptionText?.visibility = View.VISIBLE
            }
            else -> {
                additionalOptionLayout?.visibility = View.INVISIBLE
                additionalOptionButton?.visibility = View.INVISIBLE
                additionalOptionText?.visibility = View.GONE
            }
        }
    }

    /**
     * 设置扩展区域按钮点击事件
     */
    fun setOnAdditionalOptionClickListener(listener: OnClickListener) {
        // The listener sits on the container, so the whole action area is clickable in both text
        // mode and icon mode.
        additionalOptionLayout?.setOnClickListener(listener)
    }

    /**
     * 设置中间标题文字
     */
    fun setTitleText(text: String?) {
        // A null argument shows as "null" here too.
        titleView?.text = text.toString()
    }

    /**
     * 设置中间标题文字颜色
     */
    fun setTitleTextColor(@ColorInt color: Int) {
        // After this call the style methods no longer recolor the title.
        titleColorSet = true
        titleView?.setTextColor(color)
    }

}
