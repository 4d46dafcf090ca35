/*
 * Shows a paged list from OrderListViewModel in a recycler view, where pull-to-refresh reloads
 * from the first page and reaching the bottom asks for the next page. A single loadState observer
 * uses the page number and the success flag to decide whether to replace or append rows and which
 * spinner to close. A white footer marks the end of the list and is removed again after a
 * successful first-page reload. The observer is registered before the first refresh so that the
 * first result is not missed.
 */
package com.cyrolix.master.client.ui.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.annotation.Label
import app.router.Router
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.base.BaseActivity
import com.cyrolix.master.client.ui.adapter.IdentifyListAdapter
import com.cyrolix.master.client.viewmodel.OrderListViewModel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_identify_list.*

@Label("jzg://app/jzg/identifylist")
class IdentifyListActivity : BaseActivity() {

  private val viewModelDelegate = viewModels<OrderListViewModel>()
  private lateinit var identifyListAdapter: IdentifyListAdapter
  private lateinit var footerEmptyView: View

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_identify_list)
    observeViewModel()
    initViews()
    bindListeners()
    viewModel.refresh()
  }

  private fun observeViewModel() {
    // Set before the first refresh, so every request, including the first one, uses this page
    // size.
    viewModel.pageSize = 2
    viewModel.loadState.observe(this, object : Observer<Boolean> {
      override fun onChanged(loaded: Boolean) {
        if (loaded) {
          // Page 1 is the result of a refresh, so its rows replace the list and end the
          // pull-to-refresh. Any later page is appended instead and ends the load-more spinner.
          if (viewModel.page == 1) {
            // A refreshed list may have more pages, so any end footer left from an earlier load is
            // taken off first.
            identifyListAdapter.removeFooterView(footerEmptyView)
            identifyListAdapter.setNewData(viewModel.orderListBean!!.list)
            refreshLayout.finishRefresh()
          } else {
            identifyListAdapter.addData(viewModel.orderListBean!!.list)
            identifyListAdapter.loadMoreComplete()
          }
          // An isEnd value of 1 means there are no more pages, so load-more is turned off and the
          // footer is shown.
          if (viewModel.orderListBean!!.isEnd == 1) {
            identifyListAdapter.loadMoreEnd(true)

            //添加列表底部的空白view
            identifyListAdapter.setFooterView(footerEmptyView)

          }
        } else {
          // If page 1 fails, the list is cleared so the empty view appears. If a later page fails,
          // the list is treated as finished.
          if (viewModel.page == 1) {
            identifyListAdapter.setNewData(null)
            refreshLayout.finishRefresh()
          } else {
            identifyListAdapter.loadMoreComplete()
            identifyListAdapter.loadMoreEnd(true)
            identifyListAdapter.setFooterView(footerEmptyView)
          }
        }
      }
    })
  }


  private val viewModel: OrderListViewModel
    get() = viewModelDelegate.value

  private fun bindListeners() {
    refreshLayout.setOnRefreshListener(object :
      OnRefreshListener {
      override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.refresh()
      }
    })
    // Passing recyclerView lets the adapter trigger the callback when the list scrolls near its
    // last item.
    identifyListAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
      viewModel.loadNextPage()
    }, recyclerView)
    tvSubmit.setOnClickListener(object:View.OnClickListener{
      override fun onClick(v: View?) {
        Router.with(this@IdentifyListActivity).open("jzg://app/jzg/masterselect")
      }
    })
  }

  private fun initViews() {
    titleBar.setTitle(getString(R.string.app_title_identify_list)).setBackClickListener {
      finish()
    }
    // The adapter starts with no data. The empty view set on the next line shows until the first
    // page arrives.
    identifyListAdapter = IdentifyListAdapter(null)
    identifyListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.common_empty_layout, null))
    recyclerView.adapter = identifyListAdapter
    // Inflated against recyclerView but not attached, so it gets list layout params. It is added
    // only when the list ends.
    val footerView = LayoutInflater.from(this).inflate(R.layout.footer_empty_white, recyclerView, false)
    footerEmptyView = footerView
    identifyListAdapter.setEnableLoadMore(true)

  }
}
