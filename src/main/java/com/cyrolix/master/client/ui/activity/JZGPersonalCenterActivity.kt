/*
 * Shows the signed-in user's personal center: name, avatar, app version and three task rows that
 * show pending counts and open list screens. onCreate inflates the layout, fills the static views
 * from SessionManager, subscribes to PersonalCenterViewModel's order counts, wires clicks and then
 * requests the counts; onRestart requests them again. Every view is looked up through
 * getCachedView, which keeps the first lookup of each id for the activity's lifetime. Each method
 * begins with a Robust PatchProxy check that returns early when a hot patch handles the call.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.blankj.utilcode.util.AppUtils
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.OrderCountBean
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.LogoutHelper
import com.cyrolix.master.client.viewmodel.PersonalCenterViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import app.annotation.Label
import app.router.Router
import app.session.SessionManager
import androidx.lifecycle.Observer
import image.loader.ImageLoaders

@Label("jzg://app/jzg/personalcenter")
class JZGPersonalCenterActivity : BaseActivity() {

    private val viewModel by viewModels<PersonalCenterViewModel>()

    // 观察待处理订单数量的变化
    private fun observeOrderCounts() {
        // When isSupported is true a patch has already run in place of this method, so the
        // original body is skipped.
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 691, arrayOf(), Void.TYPE).isSupported) return
        // Bound to this activity's lifecycle, so updates arrive only while the screen is active
        // and stop when it is destroyed.
        viewModel.getOrderCount().observe(this, object : Observer<OrderCountBean> {
            override fun onChanged(it: OrderCountBean) {
                if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 698, arrayOf(OrderCountBean::class.java), Void.TYPE).isSupported) return
                // The three rows share one row layout, so tvContent must be found inside each row;
                // getCachedView(R.id.tvContent) would return only one of them.
                val llEnter = getCachedView(R.id.llEnter)
                val tvContent = llEnter.findViewById<TextView>(R.id.tvContent)
                // For example, waitEnterNum 3 gives the label 待录入（3）; the other two rows follow
                // the same pattern with their own counts.
                tvContent.text = "待录入（${it.waitEnterNum}）"

                val llIdentify = getCachedView(R.id.llIdentify)
                val tvContentI = llIdentify.findViewById<TextView>(R.id.tvContent)
                tvContentI.text = "待鉴定（${it.waitIdentNum}）"

                val llReview = getCachedView(R.id.llReview)
                val tvContentR = llReview.findViewById<TextView>(R.id.tvContent)
                tvContentR.text = "待审核（${it.waitCheckNum}）"
            }
        })
    }

    private fun bindViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 690, arrayOf(), Void.TYPE).isSupported) return
        val llEnter = getCachedView(R.id.llEnter)
        llEnter.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.icon_enter)

        val llIdentify = getCachedView(R.id.llIdentify)
        llIdentify.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.icon_identify)

        val llReview = getCachedView(R.id.llReview)
        llReview.findViewById<ImageView>(R.id.ivIcon).setImageResource(R.mipmap.icon_review)

        // A version name of 1.2.0 is shown as V1.2.0.
        val version = getCachedView(R.id.tvVersion) as TextView
        version.text = "V${AppUtils.getAppVersionName()}"

        val tvUserName = getCachedView(R.id.tvUserName) as TextView
        // Name and avatar are read once here, so they do not refresh if the session's user info
        // changes while the screen is open.
        tvUserName.text = SessionManager.getInstance().getUserInfo().userName

        // The same placeholder serves while loading and on failure, so a missing or broken avatar
        // URL still shows the round app logo.
        ImageLoaders.withContext(this)
            .placeholder(R.mipmap.icon_app_logo_round_placeholder)
            .error(R.mipmap.icon_app_logo_round_placeholder)
            .load(SessionManager.getInstance().getUserInfo().avatar)
            .into(getCachedView(R.id.ivAvatar) as RoundedImageView)
    }

    // 设置点击事件
    private fun setClickListeners() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 692, arrayOf(), Void.TYPE).isSupported) return
        (getCachedView(R.id.ivBack) as ImageView).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 699, arrayOf(View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            // The back icon does not simply close the screen; it asks whether to log out of the
            // current account, and Cancel only closes the dialog.
            CommonAlertDialog.Builder(this@JZGPersonalCenterActivity)
                .setMessage("确定退出当前账号吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定") { view, d ->
                    if (PatchProxy.proxy(arrayOf<Any>(view, d), this, changeQuickRedirect, false, 700, arrayOf(View::class.java, CommonAlertDialog::class.java), Void.TYPE).isSupported) return@setPositiveButton
                    // The dialog is dismissed before logout starts.
                    d.dismiss()
                    LogoutHelper.instance.logout(this@JZGPersonalCenterActivity)
                }
                .show()
        }

        // Each row opens its matching list screen; returning from it triggers onRestart, which
        // reloads the counts.
        getCachedView(R.id.llEnter).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 701, arrayOf(View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            Router.with(this).open("jzg://app/jzg/enterlist")
        }
        getCachedView(R.id.llIdentify).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 702, arrayOf(View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            Router.with(this).open("jzg://app/jzg/identifylist")
        }
        getCachedView(R.id.llReview).setOnClickListener {
            if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 703, arrayOf(View::class.java), Void.TYPE).isSupported) return@setOnClickListener
            Router.with(this).open("jzg://app/jzg/reviewlist")
        }
    }

    /**
     * Created on first use; stays null until getCachedView is first called.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun getCachedView(id: Int): View {
        val result = PatchProxy.proxy(arrayOf<Any>(id), this, changeQuickRedirect, false, 694, arrayOf(Int::class.javaPrimitiveType), View::class.java)
        if (result.isSupported) return result.result as View
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The first findViewById result is kept, so calls must come after setContentView; later
        // calls for the same id skip the view-tree search.
        return viewCache!!.getOrPut(id) { findViewById(id) }
    }

    /**
     * setContentView must precede bindViews and the other steps because they look views up in this
     * layout; the observer is attached before loadOrderCount is called.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 689, arrayOf(Bundle::class.java), Void.TYPE).isSupported) return
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_jzg_personal_center)
        bindViews()
        observeOrderCounts()
        setClickListeners()
        viewModel.loadOrderCount()
    }

    /**
     * Not called on first launch, only when the activity comes back from being stopped, so counts
     * are refreshed after the user leaves a list screen.
     */
    public override fun onRestart() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 693, arrayOf(), Void.TYPE).isSupported) return
        super.onRestart()
        viewModel.loadOrderCount()
    }

    companion object {
        /**
         * Static field that Robust's PatchProxy reads; while it is null, no patch applies and each
         * method runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
