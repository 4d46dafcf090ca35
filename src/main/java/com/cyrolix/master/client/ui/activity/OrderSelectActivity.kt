/*
 * Shows a pull-to-refresh list of orders that the user can tick, then sends the ticked orders and
 * the master info passed in to the confirm-connect route. The view model holds the order list, the
 * selected positions and the master info, and the activity only renders what it publishes. A row
 * click flips the bean's isSelect flag and reports the position to the view model, whose
 * selected-index LiveData then updates the confirm button. The observers read the adapter, which
 * is assigned later in initViews; LiveData delivers to an owner only once it is started, so that
 * value is set before they first run.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.MasterInfoBean
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.ui.adapter.OrderSelectListAdapter
import com.cyrolix.master.client.viewmodel.OrderSelectViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_order_select.*
import app.annotation.Label
import app.router.Router
import com.evrenor.lib.common.livedata.SafeObserver
import image.loader.ImageLoaders

/**
 *  选择订单
 */
@Label("jzg://app/jzg/orderselect")
class OrderSelectActivity : BaseActivity() {

    private val viewModel: OrderSelectViewModel by viewModels()
    private lateinit var orderSelectListAdapter: OrderSelectListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_select)
        observeData()
        initViews()
        bindListeners()
        viewModel.requestOrderList()
    }

    private fun observeData() {
        viewModel.getSelectedIndexes().observe(this, object : SafeObserver<ArrayList<Int>>() {
            override fun onNonNullValue(data: ArrayList<Int>) {
                // Shows the selected count over the number of loaded orders, so two of five
                // selected reads "确定（2/5）".
                tvSure.text = "确定（${data.size}/${orderSelectListAdapter.data.size}）"
                // With nothing selected the button stops taking clicks and turns grey.
                tvSure.isClickable = data.size != 0
                tvSure.setBackgroundColor(
                    ContextCompat.getColor(
                        appContext,
                        if (data.size != 0) R.color.color_ab3b3a else R.color.color_c0baba
                    )
                )
            }
        })
        viewModel.getOrderList().observe(this, object : SafeObserver<List<OrderBean>>() {
            override fun onNonNullValue(data: List<OrderBean>) {
                // Replaces the adapter data, which also ends a pending pull-to-refresh.
                orderSelectListAdapter.setNewData(data)
                refreshLayout.finishRefresh()
                // Each newly loaded list starts the label at zero selected.
                tvSure.text = "确定（0/${data.size}）"
            }
        })
    }

    private fun bindListeners() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.requestOrderList()
            }
        })
        orderSelectListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            // The flag is flipped on the bean itself so the redrawn row shows it, and the view
            // model is told the position and new state so the selection count stays in step.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                (orderSelectListAdapter.data[position] as OrderBean).isSelect =
                    !(orderSelectListAdapter.data[position] as OrderBean).isSelect
                orderSelectListAdapter.notifyItemChanged(position)
                viewModel.setItemSelected(
                    position,
                    (orderSelectListAdapter.data[position] as OrderBean).isSelect
                )
            }
        })

        tvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val selectOrder: ArrayList<OrderBean>? = viewModel.getSelectedOrders()
                // If the view model returns null, the click does nothing.
                if (selectOrder == null) {
                    return
                }
                Router.with(this@OrderSelectActivity)
                    .withSerializable("identifyOrder", selectOrder)
                    .withSerializable("masterInfo", viewModel.getMasterInfo())
                    .open("jzg://app/jzg/confirmconnect")
            }
        })
    }

    private fun initViews() {
        titleBar.setTitle(getString(R.string.app_title_order_select))
            .setBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })

        // Turning off change animations keeps notifyItemChanged from cross-fading a row each time
        // it is toggled.
        if (recyclerView.itemAnimator is DefaultItemAnimator) {
            (recyclerView.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        }

        orderSelectListAdapter = OrderSelectListAdapter(null)
        // The empty layout shows when the adapter has no orders, including before the first load.
        orderSelectListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null))
        recyclerView.adapter = orderSelectListAdapter


        // The master info extra is optional; without it the header stays unfilled and the view
        // model is given no master info.
        val masterInfo = intent.getSerializableExtra("masterInfo")
        if (masterInfo != null) {
            // The cast throws if the extra holds some other Serializable type.
            val masterInfoBean = masterInfo as MasterInfoBean
            viewModel.setMasterInfo(masterInfoBean)
            ImageLoaders.withContext(appContext)
                .load(masterInfoBean.avatar)
                .into(ivAvatar)

            tvName.text = masterInfoBean.userName
            tvPhoneNumber.text = masterInfoBean.tel
        }
    }
}
