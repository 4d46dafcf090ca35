/*
 * Shows a paged list of orders in a pull-to-refresh RecyclerView backed by OrderListViewModel.
 * onCreate registers the loadState observer, builds the views and listeners, then asks for page
 * one with refresh. Pull-to-refresh and load-more feed results back through loadState. There the
 * view model's page decides whether rows replace or extend the adapter.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.adapter.IdentifyListAdapter
import com.cyrolix.master.client.viewmodel.OrderListViewModel
import com.cyrolix.master.client.widgets.WPTTitleBar
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout
import app.annotation.Label

/**
 * 点评列表
 */
@Label("jzg://app/jzg/reviewlist")
class ReviewListActivity : BaseActivity() {

    private val viewModel: OrderListViewModel by viewModels()

    private lateinit var identifyListAdapter: IdentifyListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_list)
        // This observer can be registered before initViews because LiveData delivers to it only
        // once the activity is started, and identifyListAdapter is assigned by then.
        observeOrderList()
        initViews()
        setupListeners()
        viewModel.refresh()
    }

    private fun observeOrderList() {
        // Three rows per request, set before the first refresh so page one already uses it.
        viewModel.pageSize = 3
        viewModel.loadState.observe(this) {
            if (it) {
                // Page 1 means a refresh, so its rows replace the list and the spinner stops.
                // Later pages append; for example, page 2 adds its rows after page 1's.
                if (viewModel.page == 1) {
                    identifyListAdapter.setNewData(viewModel.orderListBean!!.list)
                    getCachedView<WPTRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    identifyListAdapter.addData(viewModel.orderListBean!!.list)
                    identifyListAdapter.loadMoreComplete()
                }
                if (viewModel.orderListBean!!.isEnd == 1) identifyListAdapter.loadMoreEnd()
            } else {
                // A failed first page clears the list so the empty view shows, while a failed
                // later page keeps its rows and ends loading more.
                if (viewModel.page == 1) {
                    identifyListAdapter.setNewData(null)
                    getCachedView<WPTRefreshLayout>(R.id.refreshLayout).finishRefresh()
                } else {
                    identifyListAdapter.loadMoreComplete()
                    identifyListAdapter.loadMoreEnd()
                }
            }
        }
    }


    private fun setupListeners() {
        identifyListAdapter.setOnLoadMoreListener(
            { viewModel.loadNextPage() }, getCachedView<RecyclerView>(R.id.recyclerView)
        )
        getCachedView<WPTRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            viewModel.refresh()
        }
    }

    private fun initViews() {
        getCachedView<WPTTitleBar>(R.id.titleBar).setTitle(getString(R.string.app_title_review_list)).setBackClickListener { finish() }
        identifyListAdapter = IdentifyListAdapter(null).apply {
            setEmptyView(LayoutInflater.from(this@ReviewListActivity).inflate(R.layout.common_empty_layout, null))
        }
        getCachedView<RecyclerView>(R.id.recyclerView).adapter = identifyListAdapter
    }

    // Views looked up by id, created on first use
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Calls findViewById once per id and returns the stored view after that; the cast to T is
     * unchecked.
     */
    fun <T : View> getCachedView(resId: Int): T {
        if (null == viewCache) viewCache = HashMap()
        return viewCache!!.getOrPut(resId) { findViewById<T>(resId) } as T
    }
}
