/*
 * Shows one tab of paged identification orders in a RecyclerView, refreshing from page 1 and
 * appending on load more. initViews builds the adapter and asks for the first page. initData then
 * wires clicks, load more, pull to refresh and a LiveData observer. The observer routes each
 * result by the shared page field: page 1 replaces the list and any later page appends. The page
 * number is then taken from the response, so the load-more request repeats whatever page the last
 * result reported.
 */
package com.cyrolix.master.client.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.cyrolix.master.client.R
import com.cyrolix.master.client.bean.IdentifyOrderBean
import com.cyrolix.master.client.ui.adapter.IdentifyOrderAdapter
import com.cyrolix.master.client.viewmodel.IdentifyOrderViewModel
import com.cyrolix.master.client.webview.cache.WebViewLogger
import com.brabenor.wpt.lib.widgets.WPTRefreshLayout
import com.brabenor.wpt.messenger.Messenger
import app.config.UrlConfig
import app.router.Router
import com.evrenor.lib.common.base.BaseFragment

import java.util.HashMap

class OrderListFragment : BaseFragment() {

    /**
     * viewModels() ties this view model to the fragment, so it survives view recreation and
     * setPage is called again each time initViews runs.
     */
    private val viewModel:IdentifyOrderViewModel by viewModels()

    /**
     * Starts at 1 and is only changed by refresh, the 10001 message or the page value in a
     * response.
     */
    private var page = 1
    /**
     * Stays null when no arguments were given, which initViews treats like any nonzero tab.
     */
    private var tabIndex:Int? = null
    /**
     * Filled lazily by findCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    private lateinit var identifyOrderAdapter:IdentifyOrderAdapter

    companion object{
        /**
         * The tab index is passed under the key "index", the same key handleArguments reads back.
         */
        fun newInstance(index:Int):OrderListFragment{
            val fragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("index",index)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initFragmentViewModel(provider: ViewModelProvider?) {

    }

    /**
     * A bundle without "index" gives 0, which makes the fragment act as the first tab.
     */
    override fun handleArguments(bundle: Bundle?) {
        super.handleArguments(bundle)
        if (bundle != null) {
            tabIndex = bundle.getInt("index",0)
        }
    }

    override fun initData() {
        // Only tab 0 listens for message 10001, which resets to page 1 and reloads as a pull to
        // refresh would.
        if(tabIndex == 0) {
            Messenger.instance.observe(this, Lifecycle.Event.ON_ANY, 10001) {
                WebViewLogger.logError("Messenger", "10001")
                page = 1
                viewModel.getIdentifyOrderList(page)
            }
        }

        // The row is cast to IdentifyOrderBean.ItemsBean, and its identUri is appended to the base
        // URL and /ident/remoteDetail/ to build the web view address.
        identifyOrderAdapter.setOnItemClickListener { adapter, view, position ->
            Router.with(requireActivity())
                    .withString("originalUrl", UrlConfig.baseUrl + "/ident/remoteDetail/"+((identifyOrderAdapter.data[position]) as IdentifyOrderBean.ItemsBean).identUri)
                    .open("jzg://app/webview/common")
        }

        // page is not advanced here, so this request uses the page value the last response stored.
        identifyOrderAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            viewModel.getIdentifyOrderList(page)
        }, findCachedView<RecyclerView>(R.id.recyclerView))

        findCachedView<WPTRefreshLayout>(R.id.refreshLayout)!!.setOnRefreshListener {
            page = 1
            viewModel.getIdentifyOrderList(page)
        }

        viewModel.identifyOrderListLiveData.observe(this){
            if(it.isSuccess && it.data != null){
                // page 1 means this result came from the first load, a refresh or a reset, so it
                // replaces the data and ends the refresh spinner.
                if (page == 1) {
                    identifyOrderAdapter.setNewData(it.data!!.items)
                    findCachedView<WPTRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                } else {
                    identifyOrderAdapter.addData(it.data!!.items)
                    identifyOrderAdapter.loadMoreComplete()
                }

                // isEnd 1 turns off load more even after a page-1 load, so short lists do not ask
                // for more.
                if(it.data?.isEnd == 1){
                    identifyOrderAdapter.loadMoreComplete()
                    identifyOrderAdapter.loadMoreEnd()
                }
            }else{
                // On failure or null data both the refresh and load-more states are closed, so
                // further loading stays off until a refresh.
                findCachedView<WPTRefreshLayout>(R.id.refreshLayout)!!.finishRefresh()
                identifyOrderAdapter.loadMoreComplete()
                identifyOrderAdapter.loadMoreEnd()
            }

            // A missing page keeps the current value, for example after a failed call.
            page = it.data?.page ?: page
        }
    }

    override fun initViews(view: View?) {
        // Tab 0 passes 1 to setPage and every other tab passes 2.
        viewModel.setPage(if(tabIndex == null || tabIndex != 0 )2 else 1)

        findCachedView<RecyclerView>(R.id.recyclerView)!!.layoutManager = LinearLayoutManager(context)
        // Must run before initData, which uses the lateinit adapter.
        identifyOrderAdapter = IdentifyOrderAdapter(null)
        findCachedView<RecyclerView>(R.id.recyclerView)!!.adapter = identifyOrderAdapter

        // This layout is shown by the adapter while its data list is empty.
        identifyOrderAdapter.emptyView = LayoutInflater.from(context).inflate(R.layout.common_empty_layout,null)
        identifyOrderAdapter.setEnableLoadMore(true)


        // Loads the first page before any listener is wired in initData.
        viewModel.getIdentifyOrderList(page)
    }

    override fun getLayoutId(): Int = R.layout.fragment_order_list

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops a recreated view from getting views that belong to the
        // destroyed one.
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.clear()
    }

    // Looks views up by id once and keeps them until the view is destroyed.
    private fun <T : View> findCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null entry counts as not cached, so an id that was not found is looked up again on
        // each call.
        var view: View? = viewCache?.get(id)
        if (view == null) {
            // When the fragment has no view yet, null is returned and nothing is cached.
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            viewCache?.put(id, view)
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
}
