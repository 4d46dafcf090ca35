/*
 * Shows the entered orders as a paged list with pull-to-refresh, load-more and tap-to-open detail.
 * onCreate registers the load-state observer, builds the views, wires the listeners, then calls
 * viewModel.refresh() for the first page. Each load result arrives through viewModel.loadState,
 * and the observer uses viewModel.page to decide whether to replace or append rows. Returning OK
 * from the detail screen reloads the list from the start.
 */
package com.cyrolix.master.client.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.adapter.EnterListAdapter
import com.cyrolix.master.client.viewmodel.OrderListViewModel
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout
import app.annotation.Label
import app.router.ActivityResultListener
import app.router.Router
import java.io.Serializable

/**
 * 已录入订单
 */
@Label("jzg://app/jzg/enterlist")
class EnterListActivity : BaseActivity() {

    private val viewModel: OrderListViewModel by viewModels()
    private lateinit var enterListAdapter: EnterListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enter_list)
        // The observer uses enterListAdapter, which is created later in setupViews. LiveData only
        // delivers values once the activity is started, so that delivery comes after onCreate has
        // finished.
        observeLoadState()
        setupViews()
        setupListeners()
        viewModel.refresh()
    }

    private fun observeLoadState() {
        // Sets pageSize to 1 before any request is made.
        viewModel.pageSize = 1
        viewModel.loadState.observe(this) {
            if (it) {
                // Page 1 means a refresh, so rows are replaced and the pull-to-refresh spinner is
                // stopped. Any later page is appended and only the load-more footer is finished.
                // orderListBean is assumed non-null whenever loadState is true.
                if (viewModel.page == 1) {
                    enterListAdapter.setNewData(viewModel.orderListBean!!.list)
                    findViewById<WPTRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    enterListAdapter.addData(viewModel.orderListBean!!.list)
                    enterListAdapter.loadMoreComplete()
                }
                // only the last page ends loading more
                if (viewModel.orderListBean!!.isEnd == 1) {
                    enterListAdapter.loadMoreEnd()
                }
            } else {
                if (viewModel.page == 1) {
                    // Clearing the rows on a failed first page shows the empty view set in
                    // setupViews.
                    enterListAdapter.setNewData(null)
                    findViewById<WPTRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    // load more failed
                    enterListAdapter.loadMoreComplete()
                    // Marks load-more as ended, so no further page is requested until the next
                    // refresh.
                    enterListAdapter.loadMoreEnd()
                }
            }
        }
    }

    private fun setupViews() {
        findViewById<WPTTitleBar>(R.id.titleBar)
            .setTitle(getString(R.string.app_title_enter_list))
            .setBackClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    finish()
                }
            })

        // The adapter starts with no data and is filled by the loadState observer.
        enterListAdapter = EnterListAdapter(null)
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null)
        enterListAdapter.run {
            setEmptyView(emptyView)
        }
        findViewById<RecyclerView>(R.id.recyclerView).run {
            adapter = enterListAdapter
        }
        enterListAdapter.setEnableLoadMore(true)
    }

    private fun setupListeners() {
        // Passes the tapped row as the "orderBean" extra. Request code 1000 is matched again in
        // onActivityResult.
        enterListAdapter.setOnItemClickListener { adapter, view, position ->
            Router.with(this).withSerializable("orderBean", enterListAdapter.data[position] as Serializable)
                .openForResult("jzg://app/jzg/enterdetail", 1000, object : ActivityResultListener {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
                            viewModel.refresh()
                        }
                    }
                })
        }

        // Load-more is attached to the same RecyclerView and asks the view model for the next
        // page.
        enterListAdapter.setOnLoadMoreListener({
            viewModel.loadNextPage()
        }, findViewById<RecyclerView>(R.id.recyclerView))

        findViewById<WPTRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    viewModel.refresh()
                }
            })
    }
}
