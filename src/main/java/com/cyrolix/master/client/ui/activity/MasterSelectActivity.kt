/*
 * Shows a refreshable list of MasterInfoBean entries and lets the user pick one before opening
 * order selection. onCreate registers observers, builds views, binds listeners and then asks
 * MasterListViewModel to load. LiveData delivers only once the activity is started, so the
 * lateinit adapter exists before any list arrives. Each emitted list replaces the adapter data and
 * ends the pull-to-refresh, and the loading flag drives the confirm button.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.bean.MasterInfoBean
import com.cyrolix.master.client.ui.adapter.MasterListAdapter
import com.cyrolix.master.client.viewmodel.MasterListViewModel
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout

import androidx.lifecycle.Observer
import app.annotation.Label
import app.router.Router

@Label("jzg://app/jzg/masterselect")
class MasterSelectActivity : BaseActivity() {
    private lateinit var masterListAdapter: MasterListAdapter
    private val viewModelDelegate by viewModels<MasterListViewModel>()
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_master_select)
        observeViewModel()
        setupViews()
        bindListeners()
        viewModel.loadListData()
    }


    private val viewModel: MasterListViewModel
        get() {
            return viewModelDelegate
        }

    /**
     * 监听vm回调数据
     * */
    private fun observeViewModel() {
        viewModel.loading.observe(this, Observer<Boolean> {
            // The confirm button's enabled state is set to each loading value as it is emitted.
            findCachedView<TextView>(R.id.tvOrderSelect).isEnabled = it
        });
        viewModel.masterList.observe(this, Observer<List<MasterInfoBean>> {
            // The whole list is replaced, and finishRefresh runs for both the initial load and
            // pull-down reloads.
            masterListAdapter.setNewData(it)
            findCachedView<WPTRefreshLayout>(R.id.refreshLayout).finishRefresh()
        })
    }


    private fun setupViews() {
        findCachedView<WPTTitleBar>(R.id.titleBar).setTitle(getString(R.string.app_title_master_select))
            .setBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })

        // Turning off change animations lets rows rebind in place on selection updates without the
        // cross-fade DefaultItemAnimator would play.
        if ((findCachedView<RecyclerView>(R.id.recyclerView).itemAnimator) is DefaultItemAnimator) {
            (findCachedView<RecyclerView>(R.id.recyclerView).itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }
        masterListAdapter = MasterListAdapter(ArrayList())
        masterListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null))
        findCachedView<RecyclerView>(R.id.recyclerView).adapter = masterListAdapter
        // The footer is inflated against the RecyclerView with attachToRoot false, so its layout
        // params resolve while the adapter does the attaching.
        masterListAdapter.addFooterView(
            LayoutInflater.from(this).inflate(
                R.layout.footer_empty_white,
                findCachedView<RecyclerView>(R.id.recyclerView),
                false
            )
        )
    }

    /**
     * 下拉，点击列表监听
     * */
    private fun bindListeners() {
        findCachedView<WPTRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(OnRefreshListener { _ ->
            viewModel.loadListData()
        })
        // Selection state lives in the view model, which is handed the adapter so it can refresh
        // the affected rows.
        masterListAdapter.setOnItemClickListener { _, _, position ->
            viewModel.selectMaster(masterListAdapter, position)
        }
        findCachedView<TextView>(R.id.tvOrderSelect).setOnClickListener {
            // Navigation happens only when a master is selected; the bean travels as the
            // "masterInfo" serializable extra.
            viewModel.getSelectedMaster()?.let { it1 ->
                Router.with(this@MasterSelectActivity)
                    .withSerializable("masterInfo", it1)
                    .open("jzg://app/jzg/orderselect")
            }
        }
    }

    /**
     * Calls findViewById only on a cache miss; a null result is stored but reads as a miss, so it
     * is retried. The cast to T is unchecked, so a wrong type fails where the caller uses the
     * view.
     */
    fun <T : View?> findCachedView(id: Int): T {
        var view: View?
        if (this.viewCache == null) {
            this.viewCache = HashMap()
            view = findViewById(id)
            val cache = this.viewCache!!
            cache[id] = view
        } else {
            view = this.viewCache!![id]

            if (view == null) {
                view = findViewById(id)
                val cache = this.viewCache!!
                cache[id] = view
            }
        }
        return view as T
    }
}
