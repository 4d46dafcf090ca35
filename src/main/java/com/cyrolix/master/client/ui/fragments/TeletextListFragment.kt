/*
 * Shows a paged, pull-to-refresh list of image-and-text identification orders for one tab, loading
 * each page through IdentifyOrderViewModel. handleArguments reads the tab index, initViews sets up
 * the view model and adapter and requests the first page, and initData wires refresh, load-more,
 * click and broadcast triggers to further requests. Every result arrives through
 * identifyOrderListLiveData, where the shared page field decides whether items replace or extend
 * the list, and page is then updated from the response.
 */
package com.cyrolix.master.client.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.IdentifyOrderBean
import com.cyrolix.master.client.ui.adapter.TeletextIdentifyOrderAdapter
import com.cyrolix.master.client.viewmodel.IdentifyOrderViewModel
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.messenger.Messenger
import com.evrenor.lib.common.base.BaseFragment
import app.router.Router
import com.cyrolix.master.client.utils.WebViewOpener
import kotlinx.android.synthetic.main.fragment_order_list.*

/**
 * 图文鉴定订单列表
 */
class TeletextListFragment : BaseFragment(){

    // Stays null when the fragment has no arguments, and initViews then treats it like any
    // non-zero tab.
    private var tabIndex:Int? = null

    private val viewModel: IdentifyOrderViewModel by viewModels()

    private lateinit var identifyOrderAdapter: TeletextIdentifyOrderAdapter

    // Sent with each request; reset to 1 on refresh or broadcast, otherwise taken from the last
    // response's page value.
    private var page = 1

    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        arguments?.let{
            this.tabIndex = arguments.getInt("index", 0)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_list

    override fun initViews(rootView: View) {
        // Tab 0 gives 1, and every other tab, including a null tabIndex, gives 2.
        viewModel.setPage(if (tabIndex == 0) 1 else 2)
        viewModel.setPageSize(2)
        recyclerView.layoutManager = LinearLayoutManager(context)
        identifyOrderAdapter = TeletextIdentifyOrderAdapter(null)
        recyclerView.adapter = identifyOrderAdapter
        identifyOrderAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.common_empty_layout, null))
        identifyOrderAdapter.setEnableLoadMore(true)
        viewModel.getIdentifyOrderList(page)
    }

    // identifyOrderAdapter is lateinit and assigned in initViews, so this must run after initViews
    // or the access throws.
    override fun initData() {
        // A message with code 10002 reloads from page 1, so the observer below replaces the items
        // instead of appending them.
        Messenger.instance.observe(this, Lifecycle.Event.ON_ANY, 10002) {
            WebViewLogger.logError("Messenger", "10002")
            page = 1
            viewModel.getIdentifyOrderList(page)
        }
        identifyOrderAdapter.setOnItemClickListener { adapter, view, position ->
            if (activity != null){
                // identProcess 40 opens the native order detail screen; any other value opens the
                // remote detail web page with isImageText=1.
                if (identifyOrderAdapter.data[position]?.identProcess == 40){
                    //跳转到订单详情
                    Router.with(requireActivity()).withString("identUri", identifyOrderAdapter.data[position]?.identUri).open("jzg://app/master/orderdetailteletext")
                }else{
                    WebViewOpener.openPage(requireActivity(), "/ident/remoteDetail/${identifyOrderAdapter.data[position].identUri}?isImageText=1")
                }
            }
        }
        identifyOrderAdapter.setOnLoadMoreListener({
            // Requests the current page, which the observer set from the previous response;
            // nothing here advances it.
            viewModel.getIdentifyOrderList(page)
        }, recyclerView)
        refreshLayout.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                viewModel.getIdentifyOrderList(page)
            }
        })
        viewModel.identifyOrderListLiveData.observe(this, object : Observer<AsyncResult<IdentifyOrderBean>> {
            override fun onChanged(value: AsyncResult<IdentifyOrderBean>) {
                if (value.isSuccess() && value.getData() != null){
                    // Page 1 means a first load or refresh, so the items replace the list; any
                    // other page appends them.
                    if (page == 1){
                        identifyOrderAdapter.setNewData(value.getData()!!.items)
                        refreshLayout.finishRefresh()
                    } else{
                        identifyOrderAdapter.addData(value.getData()!!.items)
                        identifyOrderAdapter.loadMoreComplete()
                    }
                    // An isEnd of 1 stops further load-more requests.
                    if (value.getData()?.isEnd == 1){
                        identifyOrderAdapter.loadMoreComplete()
                        identifyOrderAdapter.loadMoreEnd()
                    }
                }else{
                    // On failure or missing data, the refresh spinner and the load-more state are
                    // closed, and load-more is turned off.
                    refreshLayout.finishRefresh()
                    identifyOrderAdapter.loadMoreComplete()
                    identifyOrderAdapter.loadMoreEnd()
                }
                // Keeps the old page when the response carries no data.
                page = value.getData()?.page ?: page
            }
        })

    }

    override fun initFragmentViewModel(factory: ViewModelProvider) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object TeletextListFactory{

        /**
         * Stores tabIndex under the "index" key that handleArguments reads back.
         */
        fun newInstance(tabIndex: Int): TeletextListFragment{
            return TeletextListFragment().apply {
                arguments = Bundle().also {
                    it.putInt("index", tabIndex)
                }
            }
        }

    }
}
