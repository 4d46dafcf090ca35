/*
 * Builds a centered dialog with an optional title, a content area and up to two buttons. The
 * setters only store text, colors, listeners and show flags; onViewCreated finds the title,
 * dividers and buttons by id and applies them once, so setters should be called before the view is
 * created. Colors start from theme attributes of the activity and can be overridden by the color
 * setters.
 */
package com.brabenor.wpt.lib.uikit.dialog

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentActivity
import com.brabenor.wpt.lib.uikit.Attr
import com.brabenor.wpt.lib.uikit.Style
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.utils.ColorUtils

/**
 * The activity supplies the fragment manager and the theme colors; a null activity passes a null
 * manager to the parent.
 */
open class FancyCenterDialog(private val activity: FragmentActivity?) : FancyDialogController(activity?.supportFragmentManager) {
    private var title: CharSequence = ""
    private var titleColor: Int
    private var leftButtonText: CharSequence = ""
    private var rightButtonText: CharSequence = ""
    private var leftButtonColor: Int
    private var rightButtonColor: Int
    private var leftListener: Dismissable? = null
    private var rightListener: Dismissable? = null
    private var showTitle: Boolean = false
    private var showButtons: Boolean = false
    private var showRightButton: Boolean = false
    private var titleView: TextView? = null
    private var titleDivider: View? = null
    private var leftButton: AppCompatButton? = null
    private var buttonDivider: View? = null
    private var contentDivider: View? = null
    private var rightButton: AppCompatButton? = null

    /**
     * Any title, even an empty one, turns showTitle on, and no setter turns it off.
     */
    fun setTitle(title: CharSequence): FancyCenterDialog = apply { this.title = title; showTitle = true }

    fun setTitleColor(color: Int): FancyCenterDialog = apply { titleColor = color }

    /**
     * showButtons tracks only the left button; the right one has its own flag, so either can be
     * shown alone.
     */
    fun setLeftButton(text: CharSequence, listener: Dismissable?): FancyCenterDialog = apply {
        leftButtonText = text
        leftListener = listener
        showButtons = true
    }

    fun setRightButton(text: CharSequence, listener: Dismissable?): FancyCenterDialog = apply {
        rightButtonText = text
        rightListener = listener
        showRightButton = true
    }

    fun setLeftButtonColor(color: Int): FancyCenterDialog = apply { leftButtonColor = color }

    fun setRightButtonColor(color: Int): FancyCenterDialog = apply { rightButtonColor = color }

    override fun getThemeId(): Int = Style.Fancy_Center_Dialog

    /**
     * Gives the parent the content container found by id in the inflated layout; null if the
     * layout has no such view.
     */
    override fun getDefaultView(dialogView: View): View? {
        return dialogView.findViewById(UikitResourceIds.fancyDialogLayoutContent)
    }

    /**
     * Assigns the three color fields that have no initializer; a later color setter call replaces
     * these theme values.
     */
    init {
        this.titleColor = ColorUtils.getColor(activity, Attr.fancy_dialog_title)
        this.leftButtonColor = ColorUtils.getColor(activity, Attr.fancy_dialog_left_button)
        this.rightButtonColor = ColorUtils.getColor(activity, Attr.fancy_dialog_right_button)
    }

    override fun onViewCreated(dialogView: View) {
        super.onViewCreated(dialogView)

        titleView = dialogView.findViewById(UikitResourceIds.fancyDialogTitleTextView)
        titleDivider = dialogView.findViewById(UikitResourceIds.fancyDialogTitleDivider)
        leftButton = dialogView.findViewById(UikitResourceIds.fancyDialogLeftButton)
        buttonDivider = dialogView.findViewById(UikitResourceIds.fancyDialogButtonDivider)
        contentDivider = dialogView.findViewById(UikitResourceIds.fancyDialogContentDivider)
        rightButton = dialogView.findViewById(UikitResourceIds.fancyDialogRightButton)

        // Every view access is null-safe, so a layout missing one of these ids just skips that
        // view.
        if (showTitle) {
            titleView?.visibility = View.VISIBLE
            titleView?.setTextColor(titleColor)
            titleView?.text = title
            titleDivider?.visibility = View.VISIBLE
        } else {
            titleView?.visibility = View.GONE
        }

        // Four cases by (left, right) flags: both shows every button and divider; left only hides
        // the right button and its divider; right only shows the content divider and right button;
        // neither hides both buttons and dividers. For example, setRightButton alone gives false,
        // true, the third case.
        if (showButtons) {
            contentDivider?.visibility = View.VISIBLE
            leftButton?.visibility = View.VISIBLE
            if (showRightButton) {
                buttonDivider?.visibility = View.VISIBLE
                rightButton?.visibility = View.VISIBLE
            } else {
                buttonDivider?.visibility = View.GONE
                rightButton?.visibility = View.GONE
            }
        } else {
            if (showRightButton) {
                contentDivider?.visibility = View.VISIBLE
                rightButton?.visibility = View.VISIBLE
                buttonDivider?.visibility = View.GONE
                leftButton?.visibility = View.GONE
            } else {
                contentDivider?.visibility = View.GONE
                buttonDivider?.visibility = View.GONE
                leftButton?.visibility = View.GONE
                rightButton?.visibility = View.GONE
            }
        }

        // Text and colors go to hidden buttons too, so a never-set button keeps an empty text.
        leftButton?.text = leftButtonText
        rightButton?.text = rightButtonText
        leftButton?.setTextColor(leftButtonColor)
        rightButton?.setTextColor(rightButtonColor)
        // A null listener never dismisses, and neither does one whose canDismiss returns false.
        leftButton?.setOnClickListener(View.OnClickListener {
            if (leftListener != null && leftListener!!.canDismiss()) {
                dismiss()
            }
        })
        rightButton?.setOnClickListener(View.OnClickListener {
            if (rightListener != null && rightListener!!.canDismiss()) {
                dismiss()
            }
        })
    }
}
