/*
 * Drives the appraiser's home screen: a profile header, a four-tile earnings grid, a list of
 * urgent orders and a button for taking orders. initViews sets up both lists and the routing for
 * order clicks, and initData attaches click handlers and LiveData observers. onResume and
 * pull-to-refresh ask the two view models to reload. Profile results flow through
 * applyAppraiserInfo, which fills the header and grid, sets the button and caches the online flag,
 * customer phone and appraiser identifier in the session ticket. The order-taking button and the
 * online-status observer both branch on that cached count, so their behaviour depends on the last
 * profile load or status change.
 */
package com.cyrolix.master.client.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.IdentInfoBean
import com.cyrolix.master.client.bean.WPTAppraiserInfoBean
import com.cyrolix.master.client.ui.adapter.IdentifyOrderAdapter
import com.cyrolix.master.client.ui.dialog.CommonAlertDialog
import com.cyrolix.master.client.utils.WebViewOpener
import com.cyrolix.master.client.viewmodel.IdentifyOrderViewModel
import com.cyrolix.master.client.viewmodel.LoginViewModel
import com.makeramen.roundedimageview.RoundedImageView
import com.brabenor.wpt.extensions.onSafeClick
import com.brabenor.wpt.lib.widgets.WPTRefreshHeader
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout
import com.brabenor.wpt.lib.widgets.WPTShapeTextView
import com.evrenor.lib.common.base.BaseFragment
import app.session.SessionManager as JZGUserInfoManager
import app.router.Router
import image.loader.ImageLoaders
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class MasterUserCenterFragment : BaseFragment() {
    private var identifyInfoAdapter: IdentifyInfoAdapter? = null
    private var identifyOrderAdapter: IdentifyOrderAdapter? = null
    /**
     * Each read builds a ViewModelProvider on this fragment, but get returns the one instance held
     * in the fragment's ViewModelStore, so every call and observer shares the same view model.
     */
    private val loginViewModel: LoginViewModel by object : ReadOnlyProperty<Fragment, LoginViewModel> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): LoginViewModel {
            return ViewModelProvider(thisRef).get(LoginViewModel::class.java)
        }
    }
    /**
     * Resolved the same way as loginViewModel, so every access reaches the same fragment-scoped
     * instance.
     */
    private val identifyOrderViewModel: IdentifyOrderViewModel by object : ReadOnlyProperty<Fragment, IdentifyOrderViewModel> {
        override fun getValue(thisRef: Fragment, property: KProperty<*>): IdentifyOrderViewModel {
            return ViewModelProvider(thisRef).get(IdentifyOrderViewModel::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_master_user_center
    }

    override fun initFragmentViewModel(fragmentProvider: ViewModelProvider) {

    }

    override fun initViews(view: View) {
        // Uses requireView, so this must run after the fragment's view has been created.
        val refreshLayout = requireView().findViewById<WPTRefreshLayout>(R.id.refreshLayout);
        refreshLayout?.setRefreshHeader(WPTRefreshHeader(context, false))

        // 鉴定信息
        requireView().findViewById<RecyclerView>(R.id.rvIdentifyInfo).layoutManager = GridLayoutManager(activity, 4)
        // Starts with no data; applyAppraiserInfo later supplies the four tiles, which fill one
        // row of the four-column grid.
        identifyInfoAdapter = IdentifyInfoAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvIdentifyInfo).adapter = identifyInfoAdapter

        // 订单信息
        requireView().findViewById<RecyclerView>(R.id.rvOrder).layoutManager = LinearLayoutManager(activity)
        identifyOrderAdapter = IdentifyOrderAdapter(null)
        // Routes by the clicked order's orderType and identProcess. orderType 1 opens the order
        // detail route or the remote detail page; any other type opens the image-text route or the
        // same page with isImageText=1. For example, orderType 2 with identProcess 10 opens
        // /ident/remoteDetail/<identUri>?isImageText=1. The position indexes the adapter's current
        // data list.
        identifyOrderAdapter?.setOnItemClickListener { _, _, position ->
            activity?.let {
                //orderType=1：identProcess=40时跳订单详情，否则打开远程鉴定详情网页
                if (identifyOrderAdapter?.data?.get(position)?.orderType == 1) {
                    if (identifyOrderAdapter?.data?.get(position)?.identProcess == 40) {
                        Router.with(requireActivity()).withString("identUri", identifyOrderAdapter?.data?.get(position)?.identUri).open("jzg://app/master/orderdetail")
                    } else {
                        WebViewOpener.openPage(requireActivity(), "/ident/remoteDetail/${identifyOrderAdapter?.data?.get(position)?.identUri}")
                    }
                } else {
                    //其他订单：identProcess=40时跳图文订单详情，否则打开图文远程鉴定详情网页
                    if (identifyOrderAdapter?.data?.get(position)?.identProcess == 40) {
                        Router.with(requireActivity()).withString("identUri", identifyOrderAdapter?.data?.get(position)?.identUri).open("jzg://app/master/orderdetailteletext")
                    } else {
                        WebViewOpener.openPage(requireActivity(), "/ident/remoteDetail/${identifyOrderAdapter?.data?.get(position)?.identUri}?isImageText=1")
                    }
                }
            }
        }
        val rvOrder = requireView().findViewById<RecyclerView>(R.id.rvOrder)
        rvOrder.adapter = identifyOrderAdapter

        // 空数据提示
        identifyOrderAdapter?.emptyView = LayoutInflater.from(context).inflate(R.layout.common_empty_layout, null).apply {
            // The adapter shows this view in place of rows whenever its order list is empty,
            // including before the first load returns.
            findViewById<TextView>(R.id.tvEmptyMsg)?.text = "暂无待鉴定订单"
        }
    }

    override fun initData() {
        // 更多订单
        view?.findViewById<ConstraintLayout>(R.id.layoutMoreOrder)?.onSafeClick {
            activity?.let { Router.with(it).open("jzg://app/master/identifyorder") }
        }

        // 设置
        view?.findViewById<ImageView>(R.id.ivIconSetting)?.onSafeClick {
            activity?.let { Router.with(it).open("jzg://app/user/setting") }
        }

        // 客服电话
        view?.findViewById<ImageView>(R.id.ivCustomerTel)?.onSafeClick {
            // Dials the number that applyAppraiserInfo cached in ticket.token; before any profile
            // load it dials whatever the session ticket already holds.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${JZGUserInfoManager.getInstance().ticket.token}")))
        }

        // 接单设置
        view?.findViewById<WPTShapeTextView>(R.id.tvOrderSetting)?.onSafeClick {
            activity?.let { Router.with(it).open("jzg://app/master/receivingsetting") }
        }

        // 接单操作
        view?.findViewById<WPTShapeTextView>(R.id.tvReceivingState)?.onSafeClick {
            // 1：听单中
            if (JZGUserInfoManager.getInstance().ticket.count == 1) {
                // A cached count of 1 means the appraiser is listening, so closing asks for
                // confirmation and only the positive button sends status 0. Any other count sends
                // status 1 at once, with no dialog.
                activity?.let {
                    CommonAlertDialog.Builder(it)
                        .setMessageText("关闭连线后宝览轩将不再邀请您鉴定，是否确定关闭？")
                        .setPositiveButton("确定") { _, _ ->
                            loginViewModel.setOnlineStatus(0)
                        }
                        .setNegativeButton("取消", null)
                        .show()
                }
            } else {
                loginViewModel.setOnlineStatus(1)
            }
        }

        // 刷新
        view?.findViewById<WPTRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            // Reloads the profile and the urgent orders together; only the profile observer ends
            // the refresh animation.
            loginViewModel.fetchUserInfo()
            identifyOrderViewModel.getUrgentOrderList()
        }

        loginViewModel.onlineStatus.observe(this) { result ->
            if (result.isSuccess) {
                // On success the cached flag is flipped rather than read from the result (1
                // becomes 0, anything else becomes 1), and the button is then redrawn from it. A
                // failed request leaves both unchanged.
                JZGUserInfoManager.getInstance().ticket.count = if (JZGUserInfoManager.getInstance().ticket.count == 1) 0 else 1
                applyReceivingState(JZGUserInfoManager.getInstance().ticket.count)
            }
        }

        loginViewModel.appraiserInfo.observe(this) { result ->
            requireView().findViewById<WPTRefreshLayout>(R.id.refreshLayout).finishRefresh()
            result.data?.let { applyAppraiserInfo(it) }
        }

        identifyOrderViewModel.urgentOrderLiveData.observe(this) { result ->
            if (result.isSuccess) {
                // Replaces the whole list with the new items; on failure the previous rows stay.
                identifyOrderAdapter?.setNewData(result.data?.items)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a routed screen or the dialer reloads both the
        // profile and the orders.
        loginViewModel.fetchUserInfo()
        identifyOrderViewModel.getUrgentOrderList()
    }

    private fun applyAppraiserInfo(appraiserInfo: WPTAppraiserInfoBean) {
        ImageLoaders.withFragment(this)
            .loadString(appraiserInfo.avatar)
            .placeholder(R.mipmap.default_avatar)
            .into(requireView().findViewById<RoundedImageView>(R.id.ivAvatar))
        requireView().findViewById<TextView>(R.id.tvNickname).text = appraiserInfo.userName
        requireView().findViewById<TextView>(R.id.tvLevel).text = appraiserInfo.introduction



        // The order of the adds sets the tile order in the grid: total, daily and monthly
        // earnings, then completed orders. The completed-order count is converted with toString to
        // match the other three values.
        val data = ArrayList<IdentInfoBean>()
        data.add(IdentInfoBean(appraiserInfo.totalIdentMoney, "累计收益(元)"))
        data.add(IdentInfoBean(appraiserInfo.dailyIdentMoney, "当日收益(元)"))
        data.add(IdentInfoBean(appraiserInfo.monthlyIdentMoney, "当月收益(元)"))
        data.add(IdentInfoBean(appraiserInfo.totalIdentCount.toString(), "完成订单(笔)"))
        identifyInfoAdapter?.setNewData(data)

        // 接单状态
        applyReceivingState(appraiserInfo.isOnline)
        // 缓存接单状态、客服电话和鉴定师信息
        JZGUserInfoManager.getInstance().let {
            // Caches values that are read later by the order-taking button, the online-status
            // observer and the phone button. The ticket's count, token and secret fields hold the
            // online flag, the customer phone and identerUri.
            it.ticket.count = appraiserInfo.isOnline
            it.ticket.token = appraiserInfo.customerTel
            it.ticket.secret = appraiserInfo.identerUri
        }
    }

    /**
     * Only the value 1 shows the listening text with the first fill colour; every other value,
     * including 0, shows the take-orders text with the second colour.
     */
    private fun applyReceivingState(receivingState: Int) {
        // 1：听单中
        if (receivingState == 1) {
            requireView().findViewById<WPTShapeTextView>(R.id.tvReceivingState).setText("听单中…点击结束")
            requireView().findViewById<WPTShapeTextView>(R.id.tvReceivingState).setSolidColor(Color.parseColor("#9AA0B1"))
        } else {
            requireView().findViewById<WPTShapeTextView>(R.id.tvReceivingState).setText("点击接单")
            requireView().findViewById<WPTShapeTextView>(R.id.tvReceivingState).setSolidColor(Color.parseColor("#ffca0e2d"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // region IdentifyInfoAdapter
    inner class IdentifyInfoAdapter(data: List<IdentInfoBean>? = null) : BaseQuickAdapter<IdentInfoBean, BaseViewHolder>(R.layout.item_user_center_head, data) {
        /**
         * Binds one tile, with count going into tvCount and typeName into tvType; toString turns a
         * null item or field into the text null.
         */
        override fun convert(helper: BaseViewHolder, item: IdentInfoBean?) {
            (helper.getView<View>(R.id.tvCount) as TextView).text = item?.count.toString()
            (helper.getView<View>(R.id.tvType) as TextView).text = item?.typeName.toString()
        }
    }
    // endregion
}
