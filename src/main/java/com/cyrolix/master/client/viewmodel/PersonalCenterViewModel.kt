/*
 * Loads an order count from the API and publishes it through orderCount for observers.
 */
package com.cyrolix.master.client.viewmodel

import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.OrderCountBean
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.launchRequest
import com.evrenor.lib.common.livedata.SafeLiveData

class PersonalCenterViewModel : BaseViewModel() {

    private val orderCount = SafeLiveData<OrderCountBean>()

    fun getOrderCount() : SafeLiveData<OrderCountBean>{
        return orderCount
    }

    fun loadOrderCount() {
        launchRequest<OrderCountBean> {
            onRequest {
                JZGApiService.instance().getOrderCount()
            }
            onSuccess { data ->
                if(data == null){
                    // A null result leaves the earlier count in place; no onError is given here.
                    return@onSuccess
                }
                getOrderCount().value = data
            }
        }
    }
}
