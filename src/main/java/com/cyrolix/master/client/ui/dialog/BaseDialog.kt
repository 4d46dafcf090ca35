/*
 * Serves as a base for dialogs that inflate their layout on construction and size their window
 * from screen metrics. The constructor sets the content view from getLayoutId and then calls
 * initViews. From there, subclasses can call applyDefaultLayout to size, position and animate the
 * window.
 */
package com.cyrolix.master.client.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager
import com.cyrolix.master.client.R

abstract class BaseDialog constructor(context: Context) :
    Dialog(context, R.style.common_Dialog){


    private val mContext = context

    /**
     * Runs inside the constructor, so overrides of getLayoutId and initViews execute before any
     * subclass property is initialized and must not depend on one.
     */
    init {
        setContentView(getLayoutId())
        initViews()
    }

    abstract fun initViews()

    abstract fun getLayoutId(): Int

    /**
     * 宽为屏幕宽度的倍数，高为宽度的倍数；两者均为 1 时铺满屏幕（减去状态栏）
     */
    private fun updateWindowLayout(effectiveWidthMultiple: Float, effectiveHeightMultiple: Float) {
        val dm = DisplayMetrics()
        val windowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        val screenWidth = dm.widthPixels
        val screenHeight = dm.heightPixels


        if (window != null) window!!.setBackgroundDrawable(ColorDrawable(0))

        if (effectiveWidthMultiple == 1F && effectiveHeightMultiple == 1f) {
            if (window != null) window!!.setGravity(Gravity.TOP)
        } else {
            if (window != null) window!!.setGravity(Gravity.CENTER)
        }


        var attributes = if (window != null) window!!.attributes else null
        if (effectiveWidthMultiple != 0F && attributes != null) {
            attributes.width = (screenWidth * effectiveWidthMultiple).toInt()
        }
        // A nonzero height multiple scales the computed dialog width, not the screen height: a
        // 1000 px screen with multiples 0.5 and 0.8 gives 1000*0.5*0.8 = 400 px.
        if (effectiveHeightMultiple != 0F) {
            if (effectiveWidthMultiple == 1F && effectiveHeightMultiple == 1f) {
                if (attributes != null) {
                    attributes.height = screenHeight - statusBarHeight
                }
            } else {
                if (attributes != null) {
                    attributes.height = (screenWidth * effectiveWidthMultiple * effectiveHeightMultiple).toInt()
                }
            }
        }

        // A 0 multiple leaves that dimension at the value the window attributes already held.
        window?.setLayout(attributes?.width ?: 0, attributes?.height ?: 0)
        window?.setWindowAnimations(R.style.common_dialogAnimation)
    }

    fun dpToPx(dp: Float): Int {
        val resources = mContext.resources
        // Adding 0.5 rounds to nearest: 20 dp at density 2.625 is 52.5, plus 0.5 gives 53.
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    val statusBarHeight: Int
        get() {
            var result = 0
            val resourceId = mContext.resources.getIdentifier(
                "status_bar_height",
                "dimen", "android"
            )
            if (resourceId > 0) {
                result = mContext.resources.getDimensionPixelSize(resourceId)
            }
            // Falls back to 20 dp when the system dimension is missing or reports zero.
            if (result == 0) {
                result = dpToPx(20f)
            }
            return result
        }

    fun applyDefaultLayout() {
        updateWindowLayout(0.85333335F, 0F)
    }

}
