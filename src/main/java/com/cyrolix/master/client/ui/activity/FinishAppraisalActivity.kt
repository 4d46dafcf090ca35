/*
 * Shows a summary when an appraisal session ends: the item count, earnings, a help line with a
 * phone number, and the session length. When the intent carries an identUri, the summary is
 * requested through LiveRoomViewModel, and renderEndInfo draws it each time the LiveData emits a
 * non-null bean. Without an identUri, a zero-filled bean that uses the session ticket's client
 * phone is drawn at once. Leaving by system back or by the title bar opens the remote detail page
 * for that identUri and then finishes this screen.
 */
package com.cyrolix.master.client.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.IdentEndInfoBean
import com.cyrolix.master.client.utils.WebViewOpener
import com.cyrolix.master.client.viewmodel.LiveRoomViewModel
import com.brabenor.wpt.messenger.Messenger
import com.brabenor.wpt.util.clickThrottle
import com.brabenor.wpt.util.formatTwoDecimals
import com.brabenor.wpt.util.padTwoDigits
import com.brabenor.wpt.util.secondsToDuration
import kotlinx.android.synthetic.main.activity_finish_appraisal.*
import app.annotation.Label
import app.session.SessionManager as JZGUserInfoManager
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Label("jzg://app/master/finishappraisal")
class FinishAppraisalActivity : BaseActivity() {

    private val mViewModel by ViewModelDelegate()

    private var identUri: String? = null

    @SuppressLint("SetTextI18n")
    private fun renderEndInfo(it: IdentEndInfoBean) {
        tv_appr_count.text = "${it.identNum}件"
        tv_appr_earnings.text = "${formatTwoDecimals(it.earnings)}元"
        tv_help.text = "如在本次鉴定中遇到问题，可反馈至：${it.customerTel}"
        // The value is clamped before it is split, so a negative length such as -5 is shown as
        // zero time rather than as negative parts.
        val (hours, minutes, seconds) = secondsToDuration(maxOf(0L, it.identLiveLength))
        tv_appr_time.text = "${padTwoDigits(hours)}:${padTwoDigits(minutes)}:${padTwoDigits(seconds)}"
    }

    override fun onBackPressed() {
        WebViewOpener.openPage(this, "/ident/remoteDetail/${identUri}")
        // The activity finishes only after the page is opened, so this screen does not stay
        // underneath the page.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finish_appraisal)
        titleBar.setTitle("鉴定结束").setBackClickListener(View.OnClickListener {
            onBackPressed()
        })
        // Observation starts before the request below is made and is tied to this activity's
        // lifecycle, so no emission is missed and updates stop once the activity is destroyed.
        mViewModel.getIdentEndInfoLiveData().observe(this, Observer {
            if (it != null) renderEndInfo(it)
        })
        // A missing extra becomes an empty string, so the isEmpty check below treats an absent
        // extra and an empty one the same way.
        identUri = intent.getStringExtra("identUri") ?: ""
        if (TextUtils.isEmpty(identUri)) {
            val identEndInfoBean = IdentEndInfoBean().apply {
                identNum = 0
                earnings = 0f
                identLiveLength = 0L
                customerTel = JZGUserInfoManager.getInstance().ticket.clientPhone
            }
            renderEndInfo(identEndInfoBean)
        } else {
            // The !! cannot fail here, because the elvis operator above never leaves identUri
            // null.
            mViewModel.indentEndInfo(identUri!!)
        }
        // The dialer is pre-filled with the session ticket's clientPhone, not the customerTel
        // shown in the help text, and ACTION_DIAL opens the dialer without placing the call.
        tv_help.clickThrottle {
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${JZGUserInfoManager.getInstance().ticket.clientPhone}")))
        }
        // Both messages carry an empty Bundle, so receivers get only the message code.
        Messenger.instance.sendMessage(10001, Bundle())
        Messenger.instance.sendMessage(30001, Bundle())
    }

    /**
     * Holds no state of its own. Each read builds a new ViewModelProvider, and the activity's
     * ViewModelStore returns the same LiveRoomViewModel instance every time.
     */
    class ViewModelDelegate : ReadOnlyProperty<FragmentActivity, LiveRoomViewModel> {
        override fun getValue(thisRef: FragmentActivity, property: KProperty<*>): LiveRoomViewModel {
            return ViewModelProvider(thisRef).get(LiveRoomViewModel::class.java)
        }
    }


}
