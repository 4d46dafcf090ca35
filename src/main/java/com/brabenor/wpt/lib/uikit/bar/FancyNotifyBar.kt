/*
 * Builds a notice strip on top of FancyWidget, with a leading icon, a message text and an optional
 * right-hand action shown as a button label or an icon. The constructors that receive an
 * AttributeSet call initAttributes, which looks up the child views and applies the XML attributes,
 * using defaults where attributes are absent. The public setters change those same views. On each
 * style change, the background is reset to the color that getDefaultBackgroundColor derives from
 * isLightStyle.
 */
package com.brabenor.wpt.lib.uikit.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.StyleableAttrs
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.base.FancyWidget
import com.brabenor.wpt.lib.uikit.fancybar.FancyNotifyBarColors

/**
 * 通知栏
 *
 * 支持属性：
 * - fancyShowLeadingImage，默认显示
 * - fancyLeadingImage
 * - fancyOptionType：1 为文字，2 为图标，其他值为隐藏；默认是图标
 * - fancyOptionText，默认值是“操作”
 * - fancyOptionImage
 * - fancyNotifyText，默认值是“提示文案”
 */
class FancyNotifyBar : FancyWidget {
    /**
     * These views are assigned only in initAttributes. Without attrs, or when an id is missing,
     * they stay null and the setters have no effect.
     */
    private var optionLayout: View? = null
    private var optionButton: AppCompatButton? = null
    private var optionImage: AppCompatImageView? = null

    private var notifyTextView: TextView? = null

    private var leadingImage: AppCompatImageView? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        attrs?.let {
            initAttributes(context, attrs)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        attrs?.let {
            initAttributes(context, attrs)
        }
    }

    /**
     * The views are looked up before any attribute is applied, because each setter below writes to
     * them.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.FancyNotifyBar)

        try {
            leadingImage = findViewById(UikitResourceIds.ivLeading)
            optionLayout = findViewById(UikitResourceIds.layoutOption)
            optionButton = findViewById(UikitResourceIds.btnOption)
            optionImage = findViewById(UikitResourceIds.ivOption)
            notifyTextView = findViewById(UikitResourceIds.tvNotify)

            // An absent attribute shows the leading icon. An explicit false uses GONE, so the
            // icon's space is removed as well.
            if (a.hasValue(StyleableAttrs.FancyNotifyBar_fancyShowLeadingImage)) {
                val showLeadingImage = a.getBoolean(StyleableAttrs.FancyNotifyBar_fancyShowLeadingImage, false)
                leadingImage?.visibility = if (showLeadingImage) View.VISIBLE else View.GONE
            } else {
                leadingImage?.visibility = View.VISIBLE
            }

            // There is no fallback image: an absent attribute, or id 0, keeps the layout's
            // drawable.
            if (a.hasValue(StyleableAttrs.FancyNotifyBar_fancyLeadingImage)) {
                val leadingImageID = a.getResourceId(StyleableAttrs.FancyNotifyBar_fancyLeadingImage, 0)
                setLeadingImage(leadingImageID)
            }

            // Both branches reach setOptionType with 2 unless XML says otherwise, so the icon form
            // is the default.
            if (a.hasValue(StyleableAttrs.FancyNotifyBar_fancyOptionType)) {
                val optionType = a.getInt(
                    StyleableAttrs.FancyNotifyBar_fancyOptionType,
                    2
                )
                setOptionType(optionType)
            } else {
                setOptionType(2)
            }

            // A null from getString skips the call and leaves the layout's text. Only a missing
            // attribute gets the fixed default label.
            if (a.hasValue(StyleableAttrs.FancyNotifyBar_fancyOptionText)) {
                a.getString(StyleableAttrs.FancyNotifyBar_fancyOptionText)?.let {
                    setOptionText(it)
                }
            } else {
                setOptionText("操作")
            }

            if (a.hasValue(StyleableAttrs.FancyNotifyBar_fancyOptionImage)) {
                val optionImageID = a.getResourceId(StyleableAttrs.FancyNotifyBar_fancyOptionImage, 0)
                setOptionImage(optionImageID)
            }

            // This follows the same pattern as the option text, with its own fixed placeholder
            // message.
            if (a.hasValue(StyleableAttrs.FancyNotifyBar_fancyNotifyText)) {
                a.getString(StyleableAttrs.FancyNotifyBar_fancyNotifyText)?.let {
                    setNotifyText(it)
                }
            } else {
                setNotifyText("提示文案")
            }
        } catch (e: Exception) {
            // The exception is only logged, and the attributes after the failing one are not
            // applied.
            e.printStackTrace()
        } finally {
            // The TypedArray is returned on every path, including after an exception.
            a.recycle()
        }
    }

    @ColorInt
    override fun getDefaultBackgroundColor(): Int {
        return FancyNotifyBarColors.getBackgroundColor(context, isLightStyle)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fancy_notify_bar
    }

    override fun applyDarkStyle() {
        super.applyDarkStyle()
        // The background is reapplied after the superclass step, so it follows the color for the
        // current isLightStyle.
        setBackgroundColor(getDefaultBackgroundColor())
    }

    override fun applyLightStyle() {
        super.applyLightStyle()
        setBackgroundColor(getDefaultBackgroundColor())
    }

    /**
     * 设置开始位置按钮图标
     */
    fun setLeadingImage(@DrawableRes imageId: Int) {
        // Id 0 is treated as "no image", and the current drawable stays.
        if (imageId != 0) {
            leadingImage?.setImageResource(imageId)
        }
    }

    /**
     * 设置开始位置按钮点击事件
     */
    fun setLeadingImageOnClickListener(listener: OnClickListener) {
        // This listener is attached only to the leading icon, not to the whole bar.
        leadingImage?.setOnClickListener(listener)
    }

    /**
     * 通知区域文本内容
     */
    fun setNotifyText(notifyText: String?) {
        // A null argument is shown as the text "null".
        notifyTextView?.text = notifyText.toString()
    }

    /**
     * 设置右侧操作按钮点击事件
     */
    fun setOnOptionClickListener(listener: OnClickListener) {
        // The listener sits on the container, so it fires in both text mode and icon mode.
        optionLayout?.setOnClickListener(listener)
    }

    /**
     * 设置右侧操作按钮图标
     */
    fun setOptionImage(@DrawableRes imageId: Int) {
        if (imageId != 0) {
            optionImage?.setImageResource(imageId)
        }
    }

    /**
     * 设置右侧操作按钮文字区域文字值
     */
    fun setOptionText(optionText: String?) {
        // The text goes on the button, which is visible only when the option type is 1.
        optionButton?.text = optionText.toString()
    }

    /**
     * 设置右侧操作按钮显示类型，1 为显示文字，2 为显示图标，其他值为隐藏
     */
    fun setOptionType(optionType: Int) {
        // For example, 1 shows the button and removes the icon, and 2 does the reverse. Other
        // values hide only the container and leave the children's visibility unchanged. That is
        // harmless because both 1 and 2 set both children again.
        when (optionType) {
            1 -> {
                optionLayout?.visibility = View.VISIBLE
                optionButton?.visibility = View.VISIBLE
                optionImage?.visibility = View.GONE
            }
            2 -> {
                optionLayout?.visibility = View.VISIBLE
                optionButton?.visibility = View.GONE
                optionImage?.visibility = View.VISIBLE
            }
            else -> {
                optionLayout?.visibility = View.GONE
            }
        }
    }
}
