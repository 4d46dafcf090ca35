/*
 * Builds a scrollable filter bar on FancyTabWidget whose tabs show only a text label, plus a
 * separate option area made of a layout, an image and a text. The constructors that receive
 * attributes look up the option views once. The style hooks then recolour the option text and
 * image from FilterBarTheme according to isLightStyle(), unless a caller has already set those
 * colours through the public setters, which flip the textColorSet and imageColorSet flags. Each
 * non-trivial method first asks PatchProxy and returns early, or returns the patch result, when
 * the call is reported as supported.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyTabWidget
import com.brabenor.wpt.lib.uikit.fancybar.FilterBarTheme
import com.brabenor.wpt.lib.uikit.utils.ImageTintUtils

class FancyScrollableFilterBar : FancyTabWidget {
    /**
     * The option views stay null when the widget is built with only a Context, since that
     * constructor skips initViews; every use goes through a safe call, so the option setters then
     * do nothing.
     */
    private var optionLayout: View? = null
    private var optionImage: AppCompatImageView? = null
    private var optionText: TextView? = null
    /**
     * Set by setOptionTextColor and never cleared, so from then on applyLightStyle and
     * applyDarkStyle keep the caller's text colour instead of the theme's; imageColorSet does the
     * same for the image tint.
     */
    private var textColorSet = false
    private var imageColorSet = false

    constructor(context: Context) : super(context)

    /**
     * Only a non-null attribute set leads to initViews; with null the option fields remain unset.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            initViews(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            initViews(context, attrs)
        }
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        // When PatchProxy reports the call as supported, the method returns without running its
        // own body; the same guard opens the other guarded methods below.
        if (PatchProxy.proxy(arrayOf<Any>(context, attrs), this, changeQuickRedirect, false, 2864, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE).isSupported) {
            return
        }
        // findViewById searches this widget's own view hierarchy, so an id that is not present
        // leaves the matching field null.
        optionLayout = findViewById(UikitResourceIds.layoutOption)
        optionImage = findViewById(UikitResourceIds.ivOption)
        optionText = findViewById(UikitResourceIds.tvOption)
    }

    override fun getDefaultBackgroundColor(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2865, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        // A supported patch supplies the colour as its boxed Int result; otherwise FilterBarTheme
        // picks it for the current light or dark mode.
        return if (patchRedirect.isSupported) patchRedirect.result as Int else FilterBarTheme.getBackgroundColor(context, isLightStyle())
    }

    override fun applyLightStyle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2866, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Base styling runs first, then the option views are recoloured; the palette comes from
        // isLightStyle() rather than being fixed here, and the dark path below makes the same
        // lookups.
        super.applyLightStyle()
        // Skipped after setOptionTextColor, so an explicit colour survives a style switch.
        if (!textColorSet) {
            optionText?.setTextColor(FilterBarTheme.getOptionTextColor(context, isLightStyle()))
        }
        if (!imageColorSet) {
            ImageTintUtils.tintImageSrcIn(optionImage, FilterBarTheme.getOptionImageColor(context, isLightStyle()))
        }
    }

    override fun applyDarkStyle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2867, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.applyDarkStyle()
        if (!textColorSet) {
            optionText?.setTextColor(FilterBarTheme.getOptionTextColor(context, isLightStyle()))
        }
        if (!imageColorSet) {
            ImageTintUtils.tintImageSrcIn(optionImage, FilterBarTheme.getOptionImageColor(context, isLightStyle()))
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fancy_scrollable_filter_bar
    }

    override fun getCustomTabLayoutRes(): Int {
        return LayoutIds.fancy_item_scrollable_filter_bar
    }

    override fun bindTabView(tabItem: TabItem, tab: TabLayout.Tab) {
        if (PatchProxy.proxy(arrayOf<Any>(tabItem, tab), this, changeQuickRedirect, false, 2868, arrayOf<Class<*>>(TabItem::class.java, TabLayout.Tab::class.java), Void.TYPE).isSupported) {
            return
        }
        // Only the tab label is bound: a tab without a custom view, or whose custom view has no
        // tvTab child, is left unchanged.
        val customView = tab.customView
        if (customView != null) {
            val tabText = customView.findViewById<TextView>(UikitResourceIds.tvTab)
            tabText?.text = tabItem.text
        }
    }

    override fun getDefaultTextColor(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2869, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        return if (patchRedirect.isSupported) patchRedirect.result as Int else FilterBarTheme.getDefaultTextColor(context, isLightStyle())
    }

    override fun getSelectedTextColor(): Int {
        val patchRedirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 2870, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        return if (patchRedirect.isSupported) patchRedirect.result as Int else FilterBarTheme.getSelectedTextColor(context, isLightStyle())
    }

    override fun getIndicatorColor(): Int {
        // Color.TRANSPARENT has zero alpha, so an indicator painted with this colour does not
        // show.
        return Color.TRANSPARENT
    }

    fun setOnOptionClickListener(listener: OnClickListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 2877, arrayOf<Class<*>>(
                OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener goes on the whole option layout, so a tap anywhere in that area triggers
        // it, not only on its image or text.
        optionLayout?.setOnClickListener(listener)
    }

    fun setOptionImage(@DrawableRes resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(resId), this, changeQuickRedirect, false, 2875, arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType
            ), Void.TYPE).isSupported) {
            return
        }
        // Changes only the drawable; neither the tint nor imageColorSet is touched here.
        optionImage?.setImageResource(resId)
    }

    fun setOptionImageColor(@ColorInt color: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 2876, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // The flag is set before tinting, so later style switches skip the theme tint; for
        // example, after setOptionImageColor(Color.RED), a call to applyDarkStyle leaves the image
        // red.
        imageColorSet = true
        ImageTintUtils.tintImageSrcIn(optionImage, color)
    }

    fun setOptionText(text: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 2873, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        optionText?.text = text.toString()
    }

    fun setOptionTextColor(@ColorInt color: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 2874, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // As with the image colour, this call locks the text colour against later theme changes.
        textColorSet = true
        optionText?.setTextColor(color)
    }

    companion object {
        // Hot-patch redirect hook checked by every PatchProxy call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
