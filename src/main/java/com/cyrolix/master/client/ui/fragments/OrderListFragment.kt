/*
 * Shows a paged list of identify orders backed by IdentifyOrderViewModel. The fragment arguments
 * supply an index. initViews configures the view model and adapter and requests the first page.
 * initData then wires up the message-driven reload, pull-to-refresh, load-more and item clicks.
 * Every result arrives through one LiveData observer, which replaces or appends items depending on
 * the shared page field and then takes the next page number from the response.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.ui.adapter.IdentifyOrderAdapter
import com.cyrolix.master.client.utils.WebViewOpener
import com.cyrolix.master.client.viewmodel.IdentifyOrderViewModel
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.brabenor.wpt.messenger.Messenger
import com.evrenor.lib.common.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_order_list.*
import app.router.Router

class OrderListFragment:BaseFragment() {
    private lateinit var identifyOrderAdapter: IdentifyOrderAdapter
    private val viewModel: IdentifyOrderViewModel by viewModels()
    /**
     * Stays null when no arguments are given, which initViews treats the same as any nonzero
     * index.
     */
    private var index: Int? = null
    /**
     * Shared by every request trigger and by the observer: 1 means the next result replaces the
     * list, and any other value means it is appended.
     */
    private var page = 1

    override fun initFragmentViewModel(viewModelProvider: ViewModelProvider?) {
    }

    companion object {
        fun newInstance(index:Int): OrderListFragment {
            val fragment = OrderListFragment()
            val args = Bundle()
            args.putInt("index",index)
            fragment.arguments = args
            return fragment
        }
    }


    override fun handleArguments(arguments: Bundle?) {
        super.handleArguments(arguments)
        arguments?.let {
            // A missing key reads as 0.
            index = it.getInt("index",0)
        }
    }

    override fun initViews(view: View?) {
        // Index 0 passes 1, and any other index, including null, passes 2.
        viewModel.setPage(if (index == 0) 1 else 2)
        viewModel.setPageSize(1)
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter is created here because initData uses this lateinit property, and touching
        // it before initViews has run would throw.
        identifyOrderAdapter = IdentifyOrderAdapter(null)
        recyclerView.adapter = identifyOrderAdapter
        identifyOrderAdapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.common_empty_layout,null))
        identifyOrderAdapter.setEnableLoadMore(true)
        viewModel.getIdentifyOrderList(page)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_list
    }

    override fun initData() {
        // Message 10001 reloads the list from the first page
        Messenger.instance.observe(this,Lifecycle.Event.ON_ANY,10001){
            WebViewLogger.logError("Messenger", "10001")
            // Resetting to 1 makes the observer replace the list instead of appending to it.
            page = 1
            viewModel.getIdentifyOrderList(page)
        }

        identifyOrderAdapter.setOnItemClickListener { _, _, position ->
            activity?.let {
                // Orders with identProcess 40 open the native detail route, and all others open a
                // web page path built from the same identUri.
                if(identifyOrderAdapter.data[position]?.identProcess == 40){
                    Router.with(requireActivity())
                            .withString("identUri", identifyOrderAdapter.data[position]?.identUri)
                            .open("jzg://app/master/orderdetail")
                } else {
                    WebViewOpener.openPage(requireActivity(),"/ident/remoteDetail/"+identifyOrderAdapter.data[position].identUri)
                }
            }
        }
        // Load-more reuses the current page, which the observer has already updated from the last
        // response.
        identifyOrderAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { viewModel.getIdentifyOrderList(page) },recyclerView)
        refreshLayout.setOnRefreshListener { page = 1;viewModel.getIdentifyOrderList(page) }
        viewModel.identifyOrderListLiveData.observe(this, Observer {
            if (it.isSuccess() && it.getData() != null){
                if (page == 1) {
                    identifyOrderAdapter.setNewData(it.getData()!!.items)
                    refreshLayout.finishRefresh()
                } else {
                    identifyOrderAdapter.addData(it.getData()!!.items)
                    identifyOrderAdapter.loadMoreComplete()
                }
                // An isEnd of 1 ends paging, so no further load-more is triggered even after a
                // successful page.
                if (it.getData()?.isEnd == 1) {
                    identifyOrderAdapter.loadMoreComplete()
                    identifyOrderAdapter.loadMoreEnd()
                }
            } else {
                // On failure or missing data, both the refresh and the load-more indicators stop
                // and paging is marked as ended.
                refreshLayout.finishRefresh()
                identifyOrderAdapter.loadMoreComplete()
                identifyOrderAdapter.loadMoreEnd()
            }
            // The old page is kept when the response has no data; for example, a response
            // reporting page 3 makes the next load-more request page 3.
            page = it.getData()?.page ?: page
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
