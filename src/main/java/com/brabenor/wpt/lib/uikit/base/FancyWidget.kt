/*
 * Inflates a layout supplied by a subclass, then styles shared child views (a safe area, a
 * background image and two dividers) from XML attributes and a light/dark flag. Each constructor
 * runs inflateLayout, which then runs applyAttributes. Attaching to a window re-applies the
 * current style and registers the widget with the Fancy singleton, and detaching unregisters it.
 * The style methods always recolor the dividers, but they recolor the background only while
 * backgroundColorSet says no custom color was chosen.
 */
package com.brabenor.wpt.lib.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brabenor.wpt.lib.uikit.Fancy
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.common.SafeAreaLayout
import com.brabenor.wpt.lib.uikit.fancybar.WidgetTheme

/**
 * Fancy 控件的基类
 * 支持根据全局/局部主题自动切换风格
 **/

abstract class FancyWidget : ConstraintLayout {

    /**
     * These child views are looked up by id after inflation. Each stays null when the subclass
     * layout lacks that id, and every setter then skips it.
     */
    private var safeAreaLayout: SafeAreaLayout? = null
    private var backgroundImage: AppCompatImageView? = null
    private var topDivider: View? = null
    private var bottomDivider: View? = null
    /**
     * True once a custom background color is set, so applyLightStyle and applyDarkStyle keep that
     * color.
     */
    private var backgroundColorSet = false
    /**
     * Light unless the fancyStyle attribute or a style call says otherwise. setLightStyle alone
     * changes only this flag until refreshStyle runs.
     */
    private var lightStyle = true

    /**
     * Every constructor inflates the layout; a widget built in code without attrs gets the defaults.
     */
    constructor(context: Context) : super(context) {
        inflateLayout(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateLayout(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflateLayout(context, attrs)
    }

    /**
     * Called from the base constructor, before subclass properties are initialized, so overrides
     * must not rely on them. The layout is expected to hold the ids looked up in applyAttributes.
     */
    abstract fun getLayoutId(): Int

    /**
     * When true, the test logo layout is inflated after the subclass layout, on top of it.
     */
    open fun isTestLogoVisible(): Boolean = false

    /**
     * The top and bottom defaults apply only when the XML sets no fancyShowTopDivider or
     * fancyShowBottomDivider.
     */
    open fun isTopDividerDefault(): Boolean = false

    open fun isBottomDividerDefault(): Boolean = false

    private fun inflateLayout(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).run {
            // Passing this widget as parent attaches the inflated children directly to this
            // ConstraintLayout.
            inflate(this@FancyWidget.getLayoutId(), this@FancyWidget)

            if (isTestLogoVisible()) {
                inflate(LayoutIds.fancy_test_logo, this@FancyWidget)
            }
        }

        // Attributes are applied after inflation because they need the inflated child views.
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyWidget)
        try {
            // Read before the background default below, so the default color matches the XML
            // style. For example, fancyStyle 0 gives lightStyle false and a dark default
            // background.
            if (typedArray.hasValue(StyleableAttrs.FancyWidget_fancyStyle)) {
                // 1 means the light style
                lightStyle = typedArray.getInt(StyleableAttrs.FancyWidget_fancyStyle, 1) == 1
            }

            safeAreaLayout = findViewById(UikitResourceIds.safeAreaLayout)
            backgroundImage = findViewById(UikitResourceIds.ivBackground)
            topDivider = findViewById(UikitResourceIds.topDivider)
            bottomDivider = findViewById(UikitResourceIds.bottomDivider)

            // When the attribute is absent, the status bar padding stays on.
            if (typedArray.hasValue(StyleableAttrs.FancyWidget_fancyKeepSafeArea)) {
                setKeepSafeArea(
                    typedArray.getBoolean(StyleableAttrs.FancyWidget_fancyKeepSafeArea, true)
                )
            } else {
                setKeepSafeArea(true)
            }
            if (typedArray.hasValue(StyleableAttrs.FancyWidget_fancyBackgroundColor)) {
                setFancyBackgroundColor(
                    typedArray.getColor(StyleableAttrs.FancyWidget_fancyBackgroundColor, 0)
                )
            } else {
                // No XML color: use the style's default and leave it unmarked, so later style
                // changes can replace it.
                setBackgroundColorInternal(getDefaultBackgroundColor(), false)
            }
            // Without this attribute the image view keeps whatever the layout gave it.
            if (typedArray.hasValue(StyleableAttrs.FancyWidget_fancyBackgroundImage)) {
                setFancyBackgroundImage(
                    typedArray.getResourceId(
                        StyleableAttrs.FancyWidget_fancyBackgroundImage,
                        1
                    )
                )
            }
            if (typedArray.hasValue(StyleableAttrs.FancyWidget_fancyShowTopDivider)) {
                setFancyShowTopDivider(
                    typedArray.getBoolean(
                        StyleableAttrs.FancyWidget_fancyShowTopDivider,
                        false
                    )
                )
            } else {
                setFancyShowTopDivider(isTopDividerDefault())
            }
            if (typedArray.hasValue(StyleableAttrs.FancyWidget_fancyShowBottomDivider)) {
                setFancyShowBottomDivider(
                    typedArray.getBoolean(
                        StyleableAttrs.FancyWidget_fancyShowBottomDivider,
                        false
                    )
                )
            } else {
                setFancyShowBottomDivider(isBottomDividerDefault())
            }
        } catch (e: Exception) {
            // Any failure skips the remaining attributes, and the finally block still recycles the
            // TypedArray.
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    // set = true marks a custom color, which style changes then leave alone
    private fun setBackgroundColorInternal(color: Int, set: Boolean) {
        backgroundColorSet = set
        backgroundImage?.setBackgroundColor(color)
    }

    /**
     * 是否保持状态栏安全区域
     * @param safe
     */
    fun setKeepSafeArea(safe: Boolean) {
        safeAreaLayout?.setStatusBarPadding(safe)
    }

    /**
     * 应用暗系配色
     */
    open fun applyDarkStyle() {
        // The flag is set first because getDefaultBackgroundColor and the divider colors read it.
        this.lightStyle = false
        if (!backgroundColorSet) {
            backgroundImage?.setBackgroundColor(getDefaultBackgroundColor())
        }
        topDivider?.setBackgroundColor(
            WidgetTheme.getDividerColor(context, lightStyle)
        )
        bottomDivider?.setBackgroundColor(
            WidgetTheme.getDividerColor(context, lightStyle)
        )
    }

    /**
     * Overridable. It supplies both the initial background and the color used on style refreshes.
     */
    open fun getDefaultBackgroundColor(): Int {
        return WidgetTheme.getWidgetBackgroundColor(context, lightStyle)
    }

    /**
     * 应用亮系配色
     */
    open fun applyLightStyle() {
        this.lightStyle = true
        if (!backgroundColorSet) {
            backgroundImage?.setBackgroundColor(getDefaultBackgroundColor())
        }
        topDivider?.setBackgroundColor(
            WidgetTheme.getDividerColor(context, lightStyle)
        )
        bottomDivider?.setBackgroundColor(
            WidgetTheme.getDividerColor(context, lightStyle)
        )
    }

    /**
     * Re-applies whichever style the flag holds, for example after setLightStyle.
     */
    fun refreshStyle() {
        if (lightStyle) {
            applyLightStyle()
        } else {
            applyDarkStyle()
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restyling on every attach lets a flag changed while detached take effect.
        refreshStyle()
        // The widget stays registered only while attached. onDetachedFromWindow removes it.
        Fancy.getInstance().addWidget(this)
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Fancy.getInstance().removeWidget(this)
    }

    /**
     * 设置背景颜色
     * @param color
     */
    fun setFancyBackgroundColor(color: Int) {
        // Marks the color as custom, so later style changes no longer touch the background.
        setBackgroundColorInternal(color, true)
    }

    /**
     * 设置背景图片
     *
     * @param resId 图片资源id
     */
    fun setFancyBackgroundImage(resId: Int) {
        backgroundImage?.setImageResource(resId)
    }

    /**
     * 设置是否显示顶部分割线
     * @param show
     */
    open fun setFancyShowTopDivider(show: Boolean) {
        topDivider?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * 设置是否显示底部分割线
     * @param show
     */
    open fun setFancyShowBottomDivider(show: Boolean) {
        bottomDivider?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only stores the flag. Colors change on the next refreshStyle or attach.
     */
    fun setLightStyle(lightStyle: Boolean) {
        this.lightStyle = lightStyle
    }

    fun isLightStyle(): Boolean {
        return lightStyle
    }

    /**
     * The same flag in property form, as the subclasses read it.
     */
    val isLightStyle: Boolean
        /**
         * The JVM name keeps this getter from clashing with the isLightStyle() function's
         * signature.
         */
        @JvmName("isLightStyleValue") get() = lightStyle
}
