/*
 * Base widget for bars with two clickable slots, navigation and option, each made of a container,
 * an image button and a text label. Construction looks up those child views by id. It then applies
 * the type, image, text and colour from XML attributes or from built-in defaults. Every setter
 * checks for missing views, so absent children are tolerated. Once the caller sets a text colour,
 * a flag makes the light and dark style switches leave that label alone, while both icons are
 * re-tinted on every switch.
 */
package com.brabenor.wpt.lib.uikit.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.brabenor.wpt.lib.uikit.DrawableResources
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.fancybar.FancyNavigationBarColors
import com.brabenor.wpt.lib.uikit.utils.ImageTintUtils

abstract class FancyNavigationWidget : FancyWidget {
    /**
     * These six views are filled only by readNavigationAttributes. Until then, or if an id is
     * missing from the layout, they are null and the matching setters do nothing.
     */
    var layoutNavigation: View? = null
    var btnNavigation: AppCompatImageView? = null
    var tvNavigation: TextView? = null
    var layoutOption: View? = null
    var btnOption: AppCompatImageView? = null
    var tvOption: TextView? = null
    /**
     * These become true once a text colour is set explicitly and are never reset, so from then on
     * style switches no longer recolour that label.
     */
    private var navigationTextColorSet = false
    private var optionTextColorSet = false

    constructor(context: Context) : super(context) {
        // Passes null attrs, so every attribute check finds nothing, yet the views are still
        // looked up and all defaults below are applied.
        readNavigationAttributes(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Unlike the one-argument constructor, a null attrs here skips the lookup entirely and
        // leaves every view field null.
        if (attrs != null) {
            readNavigationAttributes(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            readNavigationAttributes(context, attrs)
        }
    }

    private fun readNavigationAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyNavigationWidget)
        try {
            layoutNavigation = findViewById(UikitResourceIds.layoutNavigation)
            btnNavigation = findViewById(UikitResourceIds.btnNavigation)
            tvNavigation = findViewById(UikitResourceIds.tvNavigation)
            layoutOption = findViewById(UikitResourceIds.layoutOption)
            btnOption = findViewById(UikitResourceIds.btnOption)
            tvOption = findViewById(UikitResourceIds.tvOption)
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyNavigationType)) {
                // Type 2, image button only, is the default both when the attribute is absent and
                // as the fallback value.
                setNavigationType(typedArray.getInt(StyleableAttrs.FancyNavigationWidget_fancyNavigationType, 2))
            } else {
                setNavigationType(2)
            }
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyOptionType)) {
                setOptionType(typedArray.getInt(StyleableAttrs.FancyNavigationWidget_fancyOptionType, 2))
            } else {
                setOptionType(2)
            }
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyNavigationImage)) {
                // setNavigationImage ignores a resource id of 0, so the layout's own image stays
                // in place.
                setNavigationImage(typedArray.getResourceId(StyleableAttrs.FancyNavigationWidget_fancyNavigationImage, 0))
            } else {
                setNavigationImage(DrawableResources.fancy_ic_navigation_bar_back)
            }
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyOptionImage)) {
                setOptionImage(typedArray.getResourceId(StyleableAttrs.FancyNavigationWidget_fancyOptionImage, 0))
            } else {
                setOptionImage(DrawableResources.fancy_ic_navigation_bar_more)
            }
            // Only an explicit colour is applied here, and it also sets the flag that stops style
            // switches from overriding it. Without it, the label keeps its colour until the next
            // style switch.
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyNavigationTextColor)) {
                setNavigationTextColor(typedArray.getColor(StyleableAttrs.FancyNavigationWidget_fancyNavigationTextColor, 0))
            }
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyOptionTextColor)) {
                setOptionTextColor(typedArray.getColor(StyleableAttrs.FancyNavigationWidget_fancyOptionTextColor, 0))
            }
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyNavigationText)) {
                val text = typedArray.getString(StyleableAttrs.FancyNavigationWidget_fancyNavigationText)
                // If the attribute is present but yields no string, the label is left as inflated
                // instead of getting the default text.
                if (text != null) {
                    setNavigationText(text)
                }
            } else {
                // A fixed default label. The option slot below gets the same one.
                setNavigationText("操作")
            }
            if (typedArray.hasValue(StyleableAttrs.FancyNavigationWidget_fancyOptionText)) {
                val text = typedArray.getString(StyleableAttrs.FancyNavigationWidget_fancyOptionText)
                if (text != null) {
                    setOptionText(text)
                }
            } else {
                setOptionText("操作")
            }
        } catch (e: Exception) {
            // Errors are only logged. Views found and settings applied before the failure remain,
            // and finally still recycles the typed array.
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
    }

    override fun applyLightStyle() {
        // Colours are read after super returns, so they follow the isLightStyle value at that
        // point. applyDarkStyle below has the same body.
        super.applyLightStyle()
        if (!navigationTextColorSet && tvNavigation != null) {
            tvNavigation!!.setTextColor(FancyNavigationBarColors.getTextColor(context, isLightStyle))
        }
        if (!optionTextColorSet && tvOption != null) {
            tvOption!!.setTextColor(FancyNavigationBarColors.getTextColor(context, isLightStyle))
        }
        // Icons are re-tinted on every style switch, regardless of any earlier
        // setNavigationImageColor or setOptionImageColor call.
        ImageTintUtils.tintImageSrcIn(btnNavigation, FancyNavigationBarColors.getIconColor(context, isLightStyle))
        ImageTintUtils.tintImageSrcIn(btnOption, FancyNavigationBarColors.getIconColor(context, isLightStyle))
    }

    override fun applyDarkStyle() {
        super.applyDarkStyle()
        if (!navigationTextColorSet && tvNavigation != null) {
            tvNavigation!!.setTextColor(FancyNavigationBarColors.getTextColor(context, isLightStyle))
        }
        if (!optionTextColorSet && tvOption != null) {
            tvOption!!.setTextColor(FancyNavigationBarColors.getTextColor(context, isLightStyle))
        }
        ImageTintUtils.tintImageSrcIn(btnNavigation, FancyNavigationBarColors.getIconColor(context, isLightStyle))
        ImageTintUtils.tintImageSrcIn(btnOption, FancyNavigationBarColors.getIconColor(context, isLightStyle))
    }

    fun setNavigationImage(normalImageResId: Int) {
        // Zero means no image, and the current drawable is kept.
        if (normalImageResId != 0 && btnNavigation != null) {
            btnNavigation!!.setImageResource(normalImageResId)
        }
    }

    fun setNavigationImageColor(color: Int) {
        // This tint holds only until the next style switch re-tints the icon.
        ImageTintUtils.tintImageSrcIn(btnNavigation, color)
    }

    // 1: text only, 2: image button only, anything else: hidden
    open fun setNavigationType(navigationType: Int) {
        when (navigationType) {
            1 -> {
                layoutNavigation?.visibility = View.VISIBLE
                btnNavigation?.visibility = View.GONE
                tvNavigation?.visibility = View.VISIBLE
            }
            2 -> {
                layoutNavigation?.visibility = View.VISIBLE
                btnNavigation?.visibility = View.VISIBLE
                tvNavigation?.visibility = View.GONE
            }
            else -> {
                // INVISIBLE keeps the slot's space in the bar, so the surrounding layout does not
                // shift when the slot is hidden.
                layoutNavigation?.visibility = View.INVISIBLE
                btnNavigation?.visibility = View.INVISIBLE
                tvNavigation?.visibility = View.GONE
            }
        }
    }

    fun setNavigationVisibility(navigationLayoutVisibility: Int) {
        // Takes a View visibility constant and changes only the container, so the button and label
        // keep the visibility chosen by setNavigationType.
        if (layoutNavigation != null) {
            layoutNavigation!!.visibility = navigationLayoutVisibility
        }
    }

    fun setOnNavigationClickListener(listener: View.OnClickListener) {
        // The listener goes on the container, so taps on either the image or the text reach it.
        // Nothing is attached if the container was not found.
        layoutNavigation?.setOnClickListener(listener)
    }

    fun setOnOptionClickListener(listener: View.OnClickListener) {
        layoutOption?.setOnClickListener(listener)
    }

    fun setOptionImage(normalImageResId: Int) {
        if (normalImageResId != 0 && btnOption != null) {
            btnOption!!.setImageResource(normalImageResId)
        }
    }

    fun setOptionImageColor(color: Int) {
        ImageTintUtils.tintImageSrcIn(btnOption, color)
    }

    // 1: text only, 2: image button only, anything else: hidden
    open fun setOptionType(optionType: Int) {
        when (optionType) {
            1 -> {
                layoutOption?.visibility = View.VISIBLE
                btnOption?.visibility = View.GONE
                tvOption?.visibility = View.VISIBLE
            }
            2 -> {
                layoutOption?.visibility = View.VISIBLE
                btnOption?.visibility = View.VISIBLE
                tvOption?.visibility = View.GONE
            }
            else -> {
                // Same as the navigation case: the slot is hidden but still takes up space.
                layoutOption?.visibility = View.INVISIBLE
                btnOption?.visibility = View.INVISIBLE
                tvOption?.visibility = View.GONE
            }
        }
    }

    fun setOptionVisibility(optionLayoutVisibility: Int) {
        if (layoutOption != null) {
            layoutOption!!.visibility = optionLayoutVisibility
        }
    }

    fun setNavigationText(navigationText: String?) {
        if (tvNavigation != null) {
            // toString on a null argument gives the text "null", which is then shown.
            tvNavigation!!.text = navigationText.toString()
        }
    }

    fun setNavigationTextColor(color: Int) {
        // The flag is set even when the label is missing.
        navigationTextColorSet = true
        if (tvNavigation != null) {
            tvNavigation!!.setTextColor(color)
        }
    }

    fun setOptionText(optionText: String?) {
        if (tvOption != null) {
            // As with the navigation label, a null argument is shown as "null".
            tvOption!!.text = optionText.toString()
        }
    }

    fun setOptionTextColor(color: Int) {
        // Marks the option label as caller-coloured, so applyLightStyle and applyDarkStyle stop
        // changing it.
        optionTextColorSet = true
        if (tvOption != null) {
            tvOption!!.setTextColor(color)
        }
    }
}
