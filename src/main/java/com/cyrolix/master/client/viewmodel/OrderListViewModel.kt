/*
 * Loads the order list from the API one page at a time and exposes the latest response through
 * orderListBean and loadState. refresh resets page to 1 and clears the end flag before loading,
 * and loadNextPage increments page before loading. Once a response reports isEnd == 1, later loads
 * return early until refresh or setEnd changes the flag.
 */
package com.cyrolix.master.client.viewmodel

import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.bean.OrderListBean
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.launchRequest
import com.evrenor.lib.common.livedata.SafeLiveData

class OrderListViewModel : BaseViewModel() {

    /**
     * Holds only the most recent page's response, replaced on each success.
     */
    var orderListBean: OrderListBean<OrderBean>? = null

    val loadState = SafeLiveData<Boolean>()

    var page = 1
        private set

    /**
     * Passed as the first argument of getOrderList.
     */
    var pageSize = 1

    /**
     * 1 means the server reported no further pages.
     */
    private var isEnd = 0

    private fun loadList() {
        if (page == 1) isEnd = 0
        if (isEnd == 1) return
        launchRequest(this) {
            request {
                JZGApiService.getInstance().getOrderList(pageSize, null, page)
            }

            onSuccess {
                this@OrderListViewModel.orderListBean = it
                // A null response counts as a failed load.
                if (orderListBean == null) {
                    loadState.value = false
                    return@onSuccess
                }
                isEnd = it!!.isEnd
                orderListBean = it
                loadState.value = true
            }

            onError {
                loadState.value = false
            }
        }
    }

    fun refresh() {
        page = 1
        loadList()
    }

    fun loadNextPage() {
        page++
        loadList()
    }

    fun setEnd(isEnd: Int) {
        this.isEnd = isEnd
    }
}
