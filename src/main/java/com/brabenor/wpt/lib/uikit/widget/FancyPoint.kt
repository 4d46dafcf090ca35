/*
 * Shows a small indicator that is either a dot or a text badge, handing fancy_point as the layout
 * id and a transparent default background to the FancyWidget base. Every constructor resolves the
 * two child views into nullable fields, and the setters below then recolor, relabel or toggle
 * them; a child that was not found is skipped by the safe calls. setPointStyle controls the
 * visibility of both children and of the widget itself, while the color setters treat 0 as "leave
 * unchanged".
 */
package com.brabenor.wpt.lib.uikit.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyWidget
import com.brabenor.wpt.lib.uikit.enums.PointStyle
import com.brabenor.wpt.lib.uikit.utils.ImageTintUtils

class FancyPoint : FancyWidget {

    private var dotView: View? = null
    private var textView: TextView? = null

    constructor(context: Context) : super(context) {
        findChildViews()
    }
    /**
     * Views are looked up in every constructor, whether or not attrs is null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs != null) {
            bindViews(context, attrs)
        } else {
            findChildViews()
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        if (attrs != null) {
            bindViews(context, attrs)
        } else {
            findChildViews()
        }
    }

    private fun bindViews(context: Context, attrs: AttributeSet) {
        findChildViews()
    }

    private fun findChildViews() {
        dotView = findViewById(UikitResourceIds.pointDot)
        textView = findViewById(UikitResourceIds.pointText)
    }

    override fun getLayoutId(): Int = LayoutIds.fancy_point

    override fun getDefaultBackgroundColor(): Int = Color.TRANSPARENT

    override fun isTestLogoVisible(): Boolean = false

    fun setPointColor(@ColorInt pointColor: Int) {
        // A value of 0 leaves both tints as they were, so fully transparent black can't be applied
        // through this method.
        if (pointColor != 0) {
            ImageTintUtils.setBackgroundTint(dotView, pointColor)
            // The text badge's background takes the same color as the dot.
            ImageTintUtils.setBackgroundTint(textView, pointColor)
        }
    }

    fun setPointStyle(style: PointStyle) {
        when (style) {
            PointStyle.DOT -> {
                visibility = View.VISIBLE
                dotView?.visibility = View.VISIBLE
                textView?.visibility = View.GONE
            }
            PointStyle.TEXT -> {
                visibility = View.VISIBLE
                dotView?.visibility = View.GONE
                textView?.visibility = View.VISIBLE
            }
            else -> {
                // Any style other than DOT or TEXT hides the whole widget, not just its children.
                visibility = View.GONE
                dotView?.visibility = View.GONE
                textView?.visibility = View.GONE
            }
        }
    }

    fun setPointText(pointText: String?) {
        textView?.text = pointText.toString()
    }

    fun setPointTextColor(@ColorInt pointTextColor: Int) {
        // Zero is ignored here in the same way as in setPointColor.
        if (pointTextColor != 0) {
            textView?.setTextColor(pointTextColor)
        }
    }

}
