/*
 * Shows a non-cancelable loading dialog, using the fancy_dialog_loading layout on top of
 * FancyCenterDialog, with an optional line of text. The text is stored in loadingText and bound
 * when onViewCreated finds the text view. setLoadingText always updates the stored text, and
 * updates the live view too while the dialog is showing. onHide drops the view reference, so later
 * updates change only the stored text.
 */
package com.brabenor.wpt.lib.uikit.dialog

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.LayoutIds
import com.brabenor.wpt.lib.uikit.UikitResourceIds

class LoadingDialog(private val activity: FragmentActivity) : FancyCenterDialog(activity) {
    /**
     * The default text is non-empty, so the text view is shown unless the text is set to null or
     * empty before the view is created.
     */
    private var loadingText: CharSequence? = "载入中"
    /**
     * Set in onViewCreated and cleared in onHide; null outside that window or when the layout
     * lacks the view.
     */
    private var loadingTextView: TextView? = null

    init {
        // Stops both the fragment's own cancel and the outside-tap dismiss, since show() and the
        // tap listener both read this flag.
        setCancelable(false)
    }

    override fun getDefaultLayoutId(): Int {
        return LayoutIds.fancy_dialog_loading
    }

    override fun onHide() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                LoadingDialog.changeQuickRedirect,
                false,
                3187,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // super runs first, so the callbacks are notified before the reference is cleared.
        super.onHide()
        this.loadingTextView = null
    }

    override fun onViewCreated(dialogView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialogView),
                this,
                LoadingDialog.changeQuickRedirect,
                false,
                3186,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // super runs first, so the callbacks get the view before the text is bound; if the layout
        // lacks the text view, the ?. calls below do nothing.
        super.onViewCreated(dialogView)
        this.loadingTextView =
            dialogView.findViewById(UikitResourceIds.fancyDialogLoadingTextView)
        // Null or empty text hides the view completely instead of leaving a blank line.
        if (TextUtils.isEmpty(this.loadingText)) {
            this.loadingTextView?.setVisibility(View.GONE)
        } else {
            this.loadingTextView?.setVisibility(View.VISIBLE)
            this.loadingTextView?.setText(this.loadingText)
        }
    }

    fun setLoadingText(loadingText: CharSequence?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(loadingText),
                this,
                LoadingDialog.changeQuickRedirect,
                false,
                3185,
                arrayOf<Class<*>>(CharSequence::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Null is stored as an empty string. A live view receives the new text but keeps its
        // current visibility, because only onViewCreated sets visibility.
        this.loadingText = if (loadingText == null) "" else loadingText
        // Skips the view while the dialog is not showing; loadingTextView may still be null here,
        // hence the ?. call.
        if (this.isShowing()) {
            this.loadingTextView?.setText(this.loadingText)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
