/*
 * Runs a dialog through a FancyDialogFragment. show() creates the fragment, hands it this
 * controller and shows it on the given FragmentManager, and dismiss() closes it and drops the
 * reference. The layout ids, the content view, window styling and view setup each pair a subclass
 * hook with an optional Callbacks object, and a callback result of 0 or null falls back to the
 * subclass default. Every non-trivial method first calls PatchProxy.proxy; when the result
 * isSupported, that result replaces the method body. The state kept between calls is the current
 * fragment and the cancelable and dismissable flags.
 */
package com.brabenor.wpt.lib.uikit.dialog

import android.util.Log
import android.view.View
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.uikit.UikitResourceIds
import com.brabenor.wpt.lib.uikit.utils.StatusBarUtils

/**
 * Subclasses must supply getThemeId. fragmentManager may be null, and then show() builds nothing.
 */
abstract class FancyDialogController(
    private val fragmentManager: FragmentManager?
) {
    /**
     * Set by show() and cleared by dismiss(). Both isShowing and dismiss treat null as meaning no
     * dialog.
     */
    private var dialogFragment: FancyDialogFragment? = null
    /**
     * show() copies this flag onto the fragment once, so changing it later only affects the
     * outside-tap check, not the fragment that is already shown.
     */
    private var cancelable = true
    /**
     * Must be true together with cancelable for an outside tap to dismiss.
     */
    private var dismissable = true
    /**
     * Every use is null-checked, so with no callbacks each step falls back to the subclass
     * defaults.
     */
    private var callbacks: Callbacks? = null

    open fun getDefaultContentLayoutId(): Int {
        return 0
    }

    /**
     * Abstract, so every concrete controller must provide this id; nothing in this class reads it.
     */
    abstract fun getThemeId(): Int

    /**
     * Fallback for getLayoutId when callbacks are absent or return 0; LoadingDialog overrides it.
     */
    open fun getDefaultLayoutId(): Int {
        return 0
    }

    /**
     * Fallback for createView when callbacks give no view; it returns null unless a subclass
     * overrides it.
     */
    open fun getDefaultView(dialogView: View): View? {
        // The argument array and the type list must match this method's signature, and each method
        // passes its own distinct number; the same pattern opens every method below.
        val result = PatchProxy.proxy(
            arrayOf<Any?>(dialogView),
            this,
            changeQuickRedirect,
            false,
            3148,
            arrayOf<Class<*>>(View::class.java),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View?
        }
        return null
    }

    /**
     * The subclass hook runs before the callback, so onFragmentCreated receives the fragment after
     * onPrepareFragment has handled it.
     */
    fun attachFragment(dialogFragment: DialogFragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialogFragment),
                this,
                changeQuickRedirect,
                false,
                3158,
                arrayOf<Class<*>>(DialogFragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        onPrepareFragment(dialogFragment)
        if (this.callbacks != null) {
            this.callbacks!!.onFragmentCreated(dialogFragment)
        }
    }

    /**
     * Does nothing past the proxy check unless overridden; attachFragment calls it before
     * onFragmentCreated.
     */
    open fun onPrepareFragment(dialogFragment: DialogFragment) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialogFragment),
                this,
                changeQuickRedirect,
                false,
                3151,
                arrayOf<Class<*>>(DialogFragment::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
    }

    /**
     * Makes the status bar transparent by default, and an override that skips super loses that.
     */
    open fun applyWindowStyle(window: Window?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(window),
                this,
                changeQuickRedirect,
                false,
                3150,
                arrayOf<Class<*>>(Window::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        StatusBarUtils.setTransparentStatusBar(window)
    }

    /**
     * A nonzero callback id wins. For example, callbackLayoutId 0 in a LoadingDialog yields
     * LayoutIds.fancy_dialog_loading, while a nonzero id is returned unchanged.
     */
    fun getLayoutId(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3153,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        val callbackLayoutId = if (this.callbacks != null) this.callbacks!!.callbackLayoutId else 0
        return if ((callbackLayoutId == 0)) this.getDefaultLayoutId() else callbackLayoutId
    }

    fun getContentLayoutId(): Int {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3155,
            arrayOf<Class<*>>(),
            Int::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Int
        }
        // Same fallback rule as getLayoutId(): zero or absent callbacks defer to
        // getDefaultContentLayoutId(), which is 0 unless overridden.
        val callbackContentLayoutId = if (this.callbacks != null) this.callbacks!!.callbackContentLayoutId else 0
        return if ((callbackContentLayoutId == 0)) this.getDefaultContentLayoutId() else callbackContentLayoutId
    }

    /**
     * Asks callbacks.findView first and uses getDefaultView only when there are no callbacks or
     * they return null; the two views are never combined.
     */
    fun createView(dialogView: View): View? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(dialogView),
            this,
            changeQuickRedirect,
            false,
            3154,
            arrayOf<Class<*>>(View::class.java),
            View::class.java
        )
        if (result.isSupported) {
            return result.result as View?
        }
        if (this.callbacks != null) {
            val callbackView = this.callbacks!!.findView(dialogView)
            if (callbackView != null) {
                return callbackView
            }
        }
        return this.getDefaultView(dialogView)
    }

    /**
     * LoadingDialog overrides this and calls super first, so the callbacks see the view before the
     * loading text is bound.
     */
    open fun onViewCreated(dialogView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialogView),
                this,
                changeQuickRedirect,
                false,
                3149,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (this.callbacks != null) {
            this.callbacks!!.onViewReady(dialogView)
        }
    }

    /**
     * Forwards to callbacks.onDismiss; LoadingDialog extends it to clear its text view reference.
     */
    open fun onHide() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3152,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        if (this.callbacks != null) {
            this.callbacks!!.onDismiss()
        }
    }

    /**
     * Runs onHide, including any subclass override, before the callbacks.onDismiss call that
     * follows.
     */
    fun onClose() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3159,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.onHide()
        if (this.callbacks != null) {
            this.callbacks!!.onDismiss()
        }
    }

    /**
     * applyWindowStyle runs before onWindowReady, so a callback can change the styling it applied.
     * A null window is passed through as is.
     */
    fun setupWindow(window: Window?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(window),
                this,
                changeQuickRedirect,
                false,
                3157,
                arrayOf<Class<*>>(Window::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.applyWindowStyle(window)
        if (this.callbacks != null) {
            this.callbacks!!.onWindowReady(window)
        }
    }

    /**
     * Attaches the outside-tap listener first, then runs onViewCreated and notifies the callbacks
     * with the same view.
     */
    fun setupView(dialogView: View) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(dialogView),
                this,
                changeQuickRedirect,
                false,
                3156,
                arrayOf<Class<*>>(View::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Tapping the area around the content dismisses the dialog when allowed
        val decorView = dialogView.findViewById<View>(UikitResourceIds.fancyDialogDecorView)
        // A layout without this id gets no outside-tap listener, so tapping around the content
        // does not dismiss it.
        if (decorView != null) {
            decorView.setOnClickListener(object : View.OnClickListener {
                // Shadows the companion field, so the proxy check in onClick reads this listener's
                // own field.
                private val changeQuickRedirect: ChangeQuickRedirect? = null

                override fun onClick(v: View?) {
                    if (PatchProxy.proxy(
                            arrayOf<Any?>(v),
                            this,
                            changeQuickRedirect,
                            false,
                            3167,
                            arrayOf<Class<*>>(View::class.java),
                            Void.TYPE
                        ).isSupported
                    ) {
                        return
                    }
                    // The flags are read at tap time, not when the listener is attached;
                    // LoadingDialog sets cancelable to false in init, so its outside taps never
                    // dismiss.
                    if (this@FancyDialogController.cancelable && this@FancyDialogController.dismissable) {
                        this@FancyDialogController.dismiss()
                    }
                }
            })
        }
        this.onViewCreated(dialogView)
        if (this.callbacks != null) {
            this.callbacks!!.onViewReady(dialogView)
        }
    }

    /**
     * Only stores the flag. show() copies it to the fragment, so call this before show() for the
     * fragment to use it.
     */
    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    /**
     * Each call builds a new fragment and overwrites dialogFragment, so a second show() without
     * dismiss() leaves this controller tracking only the newer one.
     */
    fun show() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3160,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        Log.e("FancyDialog", "show");
        // Any Throwable thrown while creating or showing the fragment is caught, so show() never
        // throws. With a null fragmentManager, dialogFragment keeps its previous value.
        try {
            if (this.fragmentManager != null) {
                this.dialogFragment = FancyDialogFragment()
                this.dialogFragment!!.setFancyDialog(this)
                this.dialogFragment!!.setCancelable(this.cancelable)
                // Retaining the instance keeps this fragment, and the controller it holds, across
                // activity recreation.
                this.dialogFragment!!.setRetainInstance(true)
                this.dialogFragment!!.show(this.fragmentManager, "FancyDialog")
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * With no fragment it only sets the field to null. If dismiss() throws, the exception is
     * caught and the field keeps its old value, because the reset comes after the call.
     */
    fun dismiss() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                3161,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        try {
            if (this.dialogFragment != null) {
                this.dialogFragment!!.dismiss()
            }
            this.dialogFragment = null
        } catch (ignore: Throwable) {
        }
    }

    /**
     * True only when a fragment exists, its dialog has been created and that dialog reports that
     * it is showing; before the fragment builds its dialog this returns false.
     */
    fun isShowing(): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            3162,
            arrayOf<Class<*>>(),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        return this.dialogFragment != null && this.dialogFragment!!.dialog != null && this.dialogFragment!!.dialog!!.isShowing()
    }

    /**
     * Hooks the controller forwards to at each stage; a layout id of 0 means use the
     * controller's default.
     */
    abstract class Callbacks protected constructor() {
        /**
         * Called from attachFragment after onPrepareFragment.
         */
        abstract fun onFragmentCreated(dialogFragment: DialogFragment)

        /**
         * Read by getContentLayoutId on every call, not cached.
         */
        abstract val callbackContentLayoutId: Int

        /**
         * Read by getLayoutId on every call, so it may change between calls.
         */
        abstract val callbackLayoutId: Int

        /**
         * Returning null lets createView fall back to getDefaultView.
         */
        abstract fun findView(contentView: View): View?

        abstract fun onDismiss()

        /**
         * Called after applyWindowStyle, with the same window, which may be null.
         */
        abstract fun onWindowReady(window: Window?)

        /**
         * Reached both from onViewCreated and directly from setupView.
         */
        abstract fun onViewReady(view: View?)

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    interface Dismissable {
        fun canDismiss(): Boolean
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
