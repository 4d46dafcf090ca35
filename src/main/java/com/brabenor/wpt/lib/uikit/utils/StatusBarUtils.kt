/*
 * Makes a window's status bar transparent with content laid out beneath it, and does nothing for a
 * null window.
 */
package com.brabenor.wpt.lib.uikit.utils

import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {

    //内容延伸到状态栏下方，状态栏透明
    fun setTransparentStatusBar(window: Window?) {
        if (window != null) {
            val decorView: View = window.decorView
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            // statusBarColor only takes effect while system bar backgrounds are drawn and
            // translucent status is off, so both flag changes must precede the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

}
