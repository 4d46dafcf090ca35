/*
 * Applies one solid color as a tint to an ImageView's image or to any view's background through
 * the compat helpers, always setting the blend mode before the tint list. tintImageSrcIn is the
 * SRC_IN shortcut for setImageTint, while the background path fixes SRC_IN itself, and each method
 * does nothing for a null view.
 */
package com.brabenor.wpt.lib.uikit.utils

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.widget.ImageViewCompat

object ImageTintUtils {
    fun tintImageSrcIn(view: ImageView?, color: Int) {
        setImageTint(view, color, PorterDuff.Mode.SRC_IN)
    }

    fun setImageTint(view: ImageView?, color: Int, mode: PorterDuff.Mode) {
        if (view != null) {
            ImageViewCompat.setImageTintMode(view, mode)
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
        }
    }

    fun setBackgroundTint(view: View?, color: Int) {
        if (view != null) {
            ViewCompat.setBackgroundTintMode(view, PorterDuff.Mode.SRC_IN)
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(color))
        }
    }
}
