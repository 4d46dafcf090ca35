/*
 * Builds a scrollable tab bar on FancyTabWidget whose tabs show only a text label, with an option
 * area (layout, image and text) and a separate shadow image. The constructors that receive
 * attributes look up these views and may read the fancyShowOption styleable value to show or hide
 * the option area and the shadow together. The style hooks recolour the option text and image from
 * FancyTabBarColors according to isLightStyle(), unless caller colours were set through the
 * setters, which record this in two flags. As in every guarded method, a supported PatchProxy call
 * returns before the body runs.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.material.tabs.TabLayout
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyTabWidget
import com.brabenor.wpt.lib.uikit.fancybar.FancyTabBarColors
import com.brabenor.wpt.lib.uikit.utils.ImageTintUtils

class FancyScrollableTabBar : FancyTabWidget {
    private var optionLayout: View? = null
    private var optionImage: AppCompatImageView? = null
    private var optionText: TextView? = null
    /**
     * The shadow is toggled together with optionLayout by setShowOption, so the two are either
     * both visible or both gone.
     */
    private var optionShadow: AppCompatImageView? = null
    /**
     * Once set by setOptionTextColor, and never reset, the style hooks stop overwriting the text
     * colour; imageColorSet works the same way for setOptionImageColor.
     */
    private var textColorSet = false
    private var imageColorSet = false

    constructor(context: Context) : super(context)

    /**
     * Only a non-null attribute set leads to initViews, so with the Context-only constructor, or
     * with null attributes, all option fields stay null and the option setters do nothing.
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
        if (PatchProxy.proxy(arrayOf<Any>(context, attrs), this, changeQuickRedirect, false, 2880, arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java), Void.TYPE).isSupported) {
            return
        }
        // The TypedArray is recycled in finally, so it is returned even if a lookup or
        // setShowOption throws.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyScrollableTabBar)
        try {
            optionLayout = findViewById(UikitResourceIds.layoutOption)
            optionImage = findViewById(UikitResourceIds.ivOption)
            optionText = findViewById(UikitResourceIds.tvOption)
            optionShadow = findViewById(UikitResourceIds.ivOptionShadow)
            // Visibility is changed only when the attribute is actually present, so the getBoolean
            // default of false is never applied on its own; without the attribute, the option area
            // and shadow keep their current visibility.
            if (typedArray.hasValue(StyleableAttrs.FancyScrollableTabBar_fancyShowOption)) {
                setShowOption(typedArray.getBoolean(StyleableAttrs.FancyScrollableTabBar_fancyShowOption, false))
            }
        } catch (e: Exception) {
            // Any exception here is printed, logged under the FancyException tag and swallowed, so
            // construction continues with whichever fields were assigned before the failure.
            e.printStackTrace()
            Log.e("FancyException", e.message.toString())
        } finally {
            typedArray.recycle()
        }
    }

    override fun applyLightStyle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2882, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Base styling runs first; the option colours then follow isLightStyle(), and the dark
        // path below repeats the same lookups.
        super.applyLightStyle()
        if (!textColorSet) {
            optionText?.setTextColor(FancyTabBarColors.getOptionTextColor(context, isLightStyle()))
        }
        if (!imageColorSet) {
            ImageTintUtils.tintImageSrcIn(optionImage, FancyTabBarColors.getOptionImageColor(context, isLightStyle()))
        }
    }

    override fun applyDarkStyle() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 2883, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.applyDarkStyle()
        if (!textColorSet) {
            optionText?.setTextColor(FancyTabBarColors.getOptionTextColor(context, isLightStyle()))
        }
        if (!imageColorSet) {
            ImageTintUtils.tintImageSrcIn(optionImage, FancyTabBarColors.getOptionImageColor(context, isLightStyle()))
        }
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fancy_scrollable_tab_bar
    }

    override fun getCustomTabLayoutRes(): Int {
        return LayoutIds.fancy_item_tab_bar_scrollable
    }

    override fun bindTabView(tabItem: TabItem, tab: TabLayout.Tab) {
        if (PatchProxy.proxy(arrayOf<Any>(tabItem, tab), this, changeQuickRedirect, false, 2881, arrayOf<Class<*>>(TabItem::class.java, TabLayout.Tab::class.java), Void.TYPE).isSupported) {
            return
        }
        val customView = tab.customView
        if (customView != null) {
            // Only the label text is bound; a tab without a custom view, or without a tvTab child,
            // is left as it is.
            val tabText = customView.findViewById<TextView>(UikitResourceIds.tvTab)
            tabText?.text = tabItem.text
        }
    }

    fun setOnOptionClickListener(listener: OnClickListener) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, 2888, arrayOf<Class<*>>(
                OnClickListener::class.java), Void.TYPE).isSupported) {
            return
        }
        // The listener covers the whole option layout, not just its image or text.
        optionLayout?.setOnClickListener(listener)
    }

    fun setOptionImage(@DrawableRes resId: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(resId), this, changeQuickRedirect, false, 2886, arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType
            ), Void.TYPE).isSupported) {
            return
        }
        optionImage?.setImageResource(resId)
    }

    fun setOptionImageColor(@ColorInt color: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 2887, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // Marking the flag before tinting means a later applyLightStyle or applyDarkStyle keeps
        // this colour; for example, setOptionImageColor(Color.RED) stays red after a style switch.
        imageColorSet = true
        ImageTintUtils.tintImageSrcIn(optionImage, color)
    }

    fun setOptionText(text: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(text), this, changeQuickRedirect, false, 2884, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        optionText?.text = text.toString()
    }

    fun setOptionTextColor(@ColorInt color: Int) {
        if (PatchProxy.proxy(arrayOf<Any>(color), this, changeQuickRedirect, false, 2885, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        // This locks the text colour against later theme switches in the same way.
        textColorSet = true
        optionText?.setTextColor(color)
    }

    fun setShowOption(showOption: Boolean) {
        // The Boolean is handed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(arrayOf<Any>((if (showOption) 1 else 0).toByte()), this, changeQuickRedirect, false, 2889, arrayOf<Class<*>?>(
                Boolean::class.javaPrimitiveType
            ), Void.TYPE).isSupported) {
            return
        }
        // GONE rather than INVISIBLE, so a hidden option area takes no space; for example,
        // setShowOption(false) removes both the layout and its shadow, and a view that was never
        // found is simply skipped.
        optionLayout?.visibility = if (showOption) View.VISIBLE else View.GONE
        optionShadow?.visibility = if (showOption) View.VISIBLE else View.GONE
    }

    companion object {
        // Hot-patch redirect hook checked by every PatchProxy call
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
