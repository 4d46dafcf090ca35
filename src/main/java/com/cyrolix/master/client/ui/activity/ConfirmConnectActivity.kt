/*
 * Shows a screen for confirming a connection with a master. Order list and master info arrive as
 * serializable intent extras, fill the views, and are copied into ConfirmConnectViewModel. The
 * confirm button disables itself and asks the view model to save the task list. Each value from
 * the view model's connectState turns the button back on; a true value first requests permissions
 * and then routes to the live authentication page with the task URI, master name and whether
 * polling is set.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.MasterInfoBean
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.ui.adapter.ConfirmOrderAdapter
import com.cyrolix.master.client.viewmodel.ConfirmConnectViewModel
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.makeramen.roundedimageview.RoundedImageView

import app.annotation.Label
import app.router.Router
import com.evrenor.lib.common.livedata.SafeObserver
import image.loader.ImageLoaders

@Label("jzg://app/jzg/confirmconnect")
class ConfirmConnectActivity: BaseActivity() {

    private lateinit var confirmOrderAdapter: ConfirmOrderAdapter
    /**
     * Nothing is created until getViewModel first reads value. The instance is scoped to this
     * activity's viewModelStore, so every getViewModel call returns the same view model.
     */
    private val viewModelLazy = ViewModelLazy(
        ConfirmConnectViewModel::class,
        storeProducer = { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_connect)
        // The observer is attached before the listeners exist, so the confirm button can never
        // trigger saveTaskList without a connectState observer in place.
        observeViewModel()
        loadIntentData()
        setupListeners()
    }

    private fun observeViewModel() {
        getViewModel().connectState.observe(this, object : SafeObserver<Boolean>() {
            override fun onNonNullValue(data: Boolean) {
                // A false value skips navigation but still reaches the re-enable below, letting
                // the user tap again.
                if (data) {
                    // Opens the live authentication page once the view model lets it go on
                    getViewModel().requestConnectPermissions(activity) {
                        // Navigation runs only inside the permission callback, after the view
                        // model has finished its setup.
                        Router.with(activity)
                            .withString("taskUri", getViewModel().taskUri)
                            .withString("masterName", getViewModel().masterInfo?.userName)
                            .withBoolean("startLive", getViewModel().connectPolling != null)
                            .open("jzg://app/jzg/liveAuthenticat")
                    }
                }
                findViewById<TextView>(R.id.tvConfirmConnect).isEnabled = true
            }
        })

    }

    private fun getViewModel(): ConfirmConnectViewModel {
        return viewModelLazy.value
    }

    private fun loadIntentData() {
        // When the extra is absent the block is skipped: the adapter stays uninitialized and
        // orderList keeps its view-model default.
        intent.getSerializableExtra("identifyOrder")?.let {
            confirmOrderAdapter = ConfirmOrderAdapter(it as ArrayList<OrderBean>)
            findViewById<RecyclerView>(R.id.recyclerView).adapter = confirmOrderAdapter
            getViewModel().orderList = it
        }
        // The same bean both fills the header views and becomes the view model's masterInfo, whose
        // userName is later passed as masterName.
        intent.getSerializableExtra("masterInfo")?.let {
            val masterInfo = it as MasterInfoBean
            ImageLoaders.withContext(appContext).load(masterInfo.avatar).into(findViewById<RoundedImageView>(R.id.ivAvatar))
            findViewById<TextView>(R.id.tvName).text = masterInfo.userName
            findViewById<TextView>(R.id.tvPhoneNumber).text = "鉴定编号：${masterInfo.id}"
            // A status of 1 gives the green dot; any other value, including 0, gives the gray one.
            findViewById<View>(R.id.iconMasterState).setBackgroundResource(if (masterInfo.status == 1) R.drawable.icon_green_circle else R.drawable.icon_gray_circle)
            getViewModel().masterInfo = masterInfo
        }

    }

    private fun setupListeners() {
        findViewById<WPTTitleBar>(R.id.titleBar).setTitle(
            getString(R.string.app_title_confirm_connect)
        ).setBackClickListener(View.OnClickListener {
            finish()
        })
        findViewById<TextView>(R.id.tvConfirmConnect).setOnClickListener(View.OnClickListener {
            // Disabled before the request so repeated taps can't send several saveTaskList
            // calls; the connectState observer turns it back on.
            findViewById<TextView>(R.id.tvConfirmConnect).isEnabled = false
            getViewModel().saveTaskList()
        })
    }

}
