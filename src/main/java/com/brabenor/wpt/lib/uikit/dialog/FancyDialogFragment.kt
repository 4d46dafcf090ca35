/*
 * Hosts a FancyDialogController in a DialogFragment and forwards lifecycle steps to it in order.
 * The theme is set in onCreate and the nested layouts are inflated in onCreateView. After that
 * come setupView, then setupWindow and attachFragment once the activity exists, and onClose on
 * dismiss. setFancyDialog must be called before onCreate; without a controller only the base
 * layout appears.
 */
package com.brabenor.wpt.lib.uikit.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.Style

class FancyDialogFragment : DialogFragment() {
    private var fancyDialog: FancyDialogController? = null

    fun setFancyDialog(fancyDialog: FancyDialogController) {
        this.fancyDialog = fancyDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The controller's theme is used for the dialog; without a controller the bottom-dialog
        // style applies.
        setStyle(DialogFragment.STYLE_NORMAL, fancyDialog?.getThemeId() ?: Style.Fancy_Bottom_Dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The outer layout is always inflated; controller layouts nest inside it only when it is a
        // ViewGroup.
        val dialogView = inflater.inflate(LayoutIds.fancy_dialog, container, false)
        val fancyDialog = this.fancyDialog
        if (fancyDialog != null && dialogView is ViewGroup) {
            inflateDialogView(inflater, dialogView, fancyDialog)
        }
        return dialogView
    }

    private fun inflateDialogView(inflater: LayoutInflater, dialogView: ViewGroup, fancyDialog: FancyDialogController) {
        val layoutId = fancyDialog.getLayoutId()
        // A layout id of 0 leaves the outer layout without a controller layout.
        if (layoutId == 0) {
            return
        }
        val layoutView = inflater.inflate(layoutId, dialogView, false)
        if (layoutView != null) {
            dialogView.addView(layoutView)
            if (layoutView is ViewGroup) {
                inflateContent(inflater, layoutView, fancyDialog)
            }
        }
    }

    // Adds the dialog's content layout into the container view the dialog provides
    private fun inflateContent(inflater: LayoutInflater, layoutView: ViewGroup, fancyDialog: FancyDialogController) {
        // createView gets the added layout and returns where content goes; a result that is not a
        // ViewGroup gets no content.
        val content = fancyDialog.createView(layoutView)
        // The content layout resource id; 0 skips the inner content inflation.
        val contentId = fancyDialog.getContentLayoutId()
        if (content is ViewGroup && contentId != 0) {
            val contentView = inflater.inflate(contentId, layoutView, false)
            content.addView(contentView)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fancyDialog?.setupView(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog or its window may be null here, so the controller receives a nullable window.
        fancyDialog?.setupWindow(dialog?.window)
        fancyDialog?.attachFragment(this)
    }

    /**
     * onClose runs after the base dismissal on every dismiss, whatever triggered it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        fancyDialog?.onClose()
    }
}
