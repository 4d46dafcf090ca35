/*
 * Opens the master user centre. On creation it registers a network listener and starts polling
 * through DistributeLooper, starts ConnectLooper, and clears the record directory. It then hands
 * any push URL in the launching intent to WebViewOpener.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.util.Log
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.utils.clearRecordDir
import com.cyrolix.master.client.utils.ConnectLooper
import com.cyrolix.master.client.utils.DistributeLooper
import com.cyrolix.master.client.utils.WebViewOpener
import app.module.base.core.router.keys.RouterParams
import app.annotation.Label

@Label("jzg://app/master/usercenter")
class MasterUserCenterActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_user_center)


        DistributeLooper.addNetworkListener()
        DistributeLooper.startPolling()
        ConnectLooper.start()
        clearRecordDir(this)
        handlePushIntent()
    }


    /**
     * Reads the push URL and the show-loading flag from the intent. The URL may be null and is
     * passed on unchanged, while the flag falls back to false when the extra or the intent is
     * missing.
     */
    public fun handlePushIntent() {
        val url = intent?.getStringExtra(RouterParams.xgUrlKey)
        Log.d("TPush", "url  = $url")
        val keyShowLoading = intent?.getBooleanExtra(RouterParams.isXgUrlKey, false) ?: false
        WebViewOpener.openUrl(this, url, keyShowLoading)

    }


}
