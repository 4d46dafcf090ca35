/*
 * Backs the order screens with one LiveData per request: order detail, polled unread chat count,
 * the paged order list and the urgent list. Screens set orderId, or stage and order type via
 * setPage and setPageSize, before calling the matching loader. The unread poll reads the appraiser
 * and seller ids from whatever detail orderDetailLiveData last held.
 */
package com.cyrolix.master.client.viewmodel

import androidx.lifecycle.MutableLiveData
import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.IdentifyOrderBean
import com.cyrolix.master.client.bean.OrderDetailBean
import com.cyrolix.master.client.bean.UnreadMessageBean
import com.brabenor.wpt.lib.httpx.async.AsyncResult
import com.brabenor.wpt.lib.httpx.async.RequestTask
import com.evrenor.lib.common.base.BaseDslViewModel

/**
 * 鉴定订单：订单详情、未读消息轮询、分页订单列表和待回呼列表
 */
class IdentifyOrderViewModel : BaseDslViewModel() {

    // 订单详情页的 identUri
    var orderId: String? = null

    // The list fragments pass the tab's stage (1 进行中, 2 已完结) through setPage and the order
    // type (1 视频, 2 图文) through setPageSize.
    private var stage = 1
    /**
     * Both default to 1, so a list loaded before setPage or setPageSize asks for the in-progress
     * video orders.
     */
    private var orderType = 1

    /**
     * Guards against starting a second copy of unreadTask; it is never set back to false here.
     */
    private var unreadPolling = false

    val orderDetailLiveData = MutableLiveData<AsyncResult<OrderDetailBean>>()
    val unreadMessageLiveData = MutableLiveData<UnreadMessageBean>()
    val identifyOrderListLiveData = MutableLiveData<AsyncResult<IdentifyOrderBean>>()
    val urgentOrderLiveData = MutableLiveData<AsyncResult<IdentifyOrderBean>>()

    fun getOrderDetail() {
        // A null orderId makes this a no-op, and orderDetailLiveData keeps its old value.
        val identUri = orderId ?: return
        requestToLiveData({
            JZGApiService.service.getLiveDetail(identUri)
        }, orderDetailLiveData)
    }

    /**
     * Polls the unread count of the seller chat for the loaded order until the view model is
     * cleared; later calls while polling do nothing.
     */
    fun startUnreadPolling() {
        if (unreadPolling) return
        unreadPolling = true
        // Passes the task object held in the unreadTask property, so every start uses the same
        // task.
        requestService(unreadTask, null)
    }

    private val unreadTask = object : RequestTask<UnreadMessageBean>() {
        override fun getTimeout(): Long = 5000L

        override fun getRetryDelay(): Long = 0

        override suspend fun fetchData(): UnreadMessageBean {
            // Until the detail has loaded, both ids are sent as empty strings.
            val detail = orderDetailLiveData.value?.data
            // userType 2 is the appraiser, as in goOffline
            return JZGApiService.service.getUnreadNum(detail?.anchorUid ?: "", detail?.littleAnchorUid ?: "", "2")
        }

        override fun onResponse(response: AsyncResult<UnreadMessageBean>): Boolean {
            // A result without data leaves the previous unread count in place.
            response.data?.let { unreadMessageLiveData.value = it }
            return true
        }
    }

    fun setPage(stage: Int) {
        this.stage = stage
    }

    fun setPageSize(orderType: Int) {
        this.orderType = orderType
    }

    /**
     * Only the page number comes per call; stage and orderType are read at request time, so a
     * later setPage or setPageSize changes the next page's query.
     */
    fun getIdentifyOrderList(page: Int) {
        requestToLiveData({
            JZGApiService.service.getList(page, stage, orderType)
        }, identifyOrderListLiveData)
    }

    fun getUrgentOrderList() {
        requestToLiveData({
            JZGApiService.service.getUrgentList()
        }, urgentOrderLiveData)
    }
}
