/*
 * Keeps a master's order list and the positions the user has picked from it, so the screen can
 * hand back the chosen orders. setMasterInfo must run first: it sets masterInfo and creates the
 * empty selection list that setItemSelected and getSelectedOrders read with !!. requestOrderList
 * fetches that master's orders into orderList and then clears the selection, whether the request
 * succeeded or failed.
 */
package com.cyrolix.master.client.viewmodel

import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.MasterInfoBean
import com.cyrolix.master.client.bean.OrderBean
import com.cyrolix.master.client.bean.OrderListBean
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.launchRequest
import com.evrenor.lib.common.livedata.SafeLiveData
import java.util.ArrayList

class OrderSelectViewModel : BaseViewModel() {

    private lateinit var masterInfo: MasterInfoBean

    /**
     * 已选中的订单下标
     */
    private val selectedIndexes: SafeLiveData<ArrayList<Int>> = SafeLiveData()

    private val orderList = SafeLiveData<List<OrderBean>>()

    fun setItemSelected(position: Int, isSelected: Boolean) {
        // The same list is changed in place and then assigned back, so observers of
        // selectedIndexes are notified.
        val ls = selectedIndexes.value!!
        if (isSelected) {
            ls.add(position)
        } else {
            // On a List<Int> this removes by value, not by index; picking the same position twice
            // adds it twice, and one deselect removes only one copy.
            ls.remove(position)
        }
        selectedIndexes.value = ls
    }

    /**
     * 获取选中订单列表
     */
    fun getSelectedOrders() : ArrayList<OrderBean>? {
        // Returns null when there are no orders or nothing is selected.
        return if (orderList.value.isNullOrEmpty() || orderList.value!!.isEmpty() || selectedIndexes.value!!.isEmpty()){
            null
        } else{
            val calOrderList = ArrayList<OrderBean>(selectedIndexes.value!!.size)
            // Result order follows selection order: selecting 3 then 1 yields [order 3, order 1].
            selectedIndexes.value!!.forEach { index ->
                calOrderList.add(orderList.value!![index])
            }
            calOrderList
        }
    }

    fun getMasterInfo(): MasterInfoBean {
        return masterInfo
    }

    fun getOrderList(): SafeLiveData<List<OrderBean>> {
        return orderList
    }

    fun getSelectedIndexes(): SafeLiveData<ArrayList<Int>> {
        return selectedIndexes
    }

    fun setMasterInfo(masterInfo: MasterInfoBean) {
        selectedIndexes.value = arrayListOf()
        this.masterInfo = masterInfo
    }

    /**
     * 获取订单列表
     */
    fun requestOrderList() {
        launchRequest<OrderListBean<OrderBean>> {
            onRequest {
                JZGApiService.instance().getOrderList(2, getMasterInfo().id, 1)
            }
            onSuccess { data ->
                getOrderList().value = data?.list ?: arrayListOf()
            }
            onError { _ ->
                getOrderList().value = arrayListOf()
            }
            onComplete {
                // Old positions could point at the wrong entries, or past the end, of the new
                // list.
                getSelectedIndexes().value = arrayListOf()
            }
        }
    }

}
