/*
 * Shows a non-cancelable dialog whose background is the current user's avatar, blurred through
 * Glide. Its stop button hands control back to the caller through stopListener.
 */
package com.cyrolix.master.client.ui.dialog

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import app.session.SessionManager as JZGUserInfoManager
import com.cyrolix.master.client.R
import com.brabenor.wpt.lib.widgets.dialog.BaseDialogFragmentSupport
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.android.synthetic.main.dialog_call.view.*

class CallDialog : BaseDialogFragmentSupport() {

    // Must be assigned before the stop button is tapped, because reading an unset lateinit
    // property throws.
    lateinit var stopListener: () -> Unit

    override fun getLayoutRes(): Int = R.layout.dialog_call

    override fun setupView(view: View?) {
        withCancelable(false)
        view?.run {
            //高斯模糊背景
            Glide.with(view)
                .asBitmap()
                .load(JZGUserInfoManager.getInstance().userInfo.avatar)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 8)))
                .into(ivBg)
            ivStop.setOnClickListener {
                stopListener.invoke()
            }
        }
    }

    override fun getHeightRatio(): Float {
        return 1f
    }

    override fun getAnimationRes(): Int {
        return R.style.common_dialogAnimation
    }
}
