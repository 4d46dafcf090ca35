/*
 * Shows an incoming-call prompt that vibrates while visible, displays the caller's avatar and name
 * from a ConnectPollingBean, and sends an accept or refuse answer through LiveRoomViewModel.
 * setPollingBean has to be called before the view is set up, because setupView reads the bean only
 * once. A companion flag shared by every instance records whether a prompt is up: showDialog sets
 * it and dismissDialog clears it. When the view model reports the status "complete", the dialog
 * closes itself and stops vibrating.
 */
package com.cyrolix.master.client.ui.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.MyApp
import com.cyrolix.master.client.bean.ConnectPollingBean
import com.cyrolix.master.client.utils.ConnectLooper
import com.cyrolix.master.client.viewmodel.LiveRoomViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.brabenor.wpt.lib.widgets.dialog.BaseDialogFragmentSupport
import com.brabenor.wpt.lib.widgets.ToastUtils
import com.brabenor.wpt.util.VibratorHelper
import app.session.SessionManager as JZGUserInfoManager
import image.loader.ImageLoaders
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IncomingCallDialog : BaseDialogFragmentSupport() {

    companion object {
        // Whether an incoming call dialog is currently on screen
        private var showing = false
    }

    /**
     * Reads the shared companion flag, so it is true while any instance is shown, not only this
     * one.
     */
    val isShowing: Boolean
        get() = showing

    override fun getLayoutRes(): Int = R.layout.dialog_incoming_call

    override fun getAnimationRes(): Int = R.style.common_dialogAnimation

    override fun getHeightRatio(): Float = 1.0f

    /**
     * Each read goes through ViewModelDelegate, which asks a provider scoped to this fragment, so
     * repeated reads return the same stored view model.
     */
    private val viewModel: LiveRoomViewModel by ViewModelDelegate()

    private var pollingBean: ConnectPollingBean? = null

    fun setPollingBean(pollingBean: ConnectPollingBean) {
        this.pollingBean = pollingBean
    }

    override fun dismissDialog() {
        super.dismissDialog()
        showing = false
    }

    /**
     * Vibration is tied to onStart and onStop, so it pauses when the dialog leaves the foreground
     * and resumes when it returns.
     */
    override fun onStart() {
        super.onStart()
        VibratorHelper.startVibration(MyApp.getAppContext())
    }

    override fun onStop() {
        super.onStop()
        VibratorHelper.stopVibration()
    }

    override fun showDialog(manager: FragmentManager, tag: String?) {
        super.showDialog(manager, tag)
        showing = true
    }

    override fun setupView(view: View?) {
        if (view != null) {
            view!!.findViewById<View>(R.id.iv_refuse).setOnClickListener {
                ToastUtils.show("拒绝")
                // Refusing passes 2 and restarts ConnectLooper, while accepting passes 1 and stops
                // it.
                viewModel.answerOrRingOff(2, pollingBean)
                ConnectLooper.start()
            }
            view!!.findViewById<View>(R.id.iv_accept).setOnClickListener {
                viewModel.answerOrRingOff(1, pollingBean)
                ConnectLooper.stop()
            }
            Glide.with(view!!.context)
                .load(pollingBean?.jzgerInfo?.avatar)
                .into(view!!.findViewById<View>(R.id.iv_avatar) as RoundedImageView)
            (view!!.findViewById<View>(R.id.tv_name) as TextView).text =
                pollingBean?.jzgerInfo?.userName.toString()
            // The background uses the signed-in user's own avatar from the session manager, not
            // the caller's, and falls back to default_avatar on error.
            ImageLoaders.withContext(view!!.context)
                .loadString(JZGUserInfoManager.getInstance().userInfo.avatar)
                .error(R.mipmap.default_avatar)
                .into(view!!.findViewById<View>(R.id.iv_bg) as ImageView)
        }

        // Only "complete" is handled and any other status is ignored. Vibration is stopped here as
        // well as in onStop.
        viewModel.getStatusMessageLiveData().observe(this, { status ->
            when (status) {
                "complete" -> {
                    dismissDialog()
                    VibratorHelper.stopVibration()
                }
            }
        })
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a new ViewModelProvider on every access, and the provider hands back the instance
     * kept in the fragment's store.
     */
    private class ViewModelDelegate :
        ReadOnlyProperty<Fragment, LiveRoomViewModel> {
        public override fun getValue(
            thisRef: Fragment,
            property: KProperty<*>,
        ): LiveRoomViewModel {
            return provideViewModel(
                thisRef,
                property
            )
        }

        private fun provideViewModel(
            fragment: Fragment,
            property: KProperty<*>,
        ): LiveRoomViewModel {
            return ViewModelProvider(fragment)[LiveRoomViewModel::class.java]
        }
    }
}
