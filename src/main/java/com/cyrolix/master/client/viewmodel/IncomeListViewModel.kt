/*
 * Loads an income list one page at a time. A page counter advances after each page that is not the
 * last, and requests stop once the server reports the end. The summary (on reload only), each
 * page's items and a page status are published through observable fields.
 */
package com.cyrolix.master.client.viewmodel

import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.IncomeListBean
import androidx.lifecycle.viewModelScope
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.request
import com.evrenor.lib.common.livedata.SafeLiveData

class IncomeListViewModel : BaseViewModel() {
    private var pageNo = 1
    // 1 once the last page has been loaded
    private var isEnd = 0
    val incomeData = SafeLiveData<IncomeListBean?>()
    val incomeListItems = SafeLiveData<List<IncomeListBean.IncomeListItemBean>>()
    // 0 after a reload, 2 when no more pages are left, otherwise 1
    val pageStatus = SafeLiveData<Int>()

    fun loadIncomeList(reload: Boolean = false) {
        if (reload) {
            pageNo = 1
            isEnd = 0
        }
        // Once the end flag is set, further calls do nothing until a reload clears it.
        if (isEnd == 1) return
        viewModelScope.request<IncomeListBean?> {
            dataRequest = { JZGApiService.instance.getIncomeList(pageNo) }
            onSuccess = onSuccess@{
                it ?: return@onSuccess
                if (reload) incomeData.value = it
                isEnd = it.isEnd
                // For example, page 1 returned with isEnd 0 moves pageNo to 2, so the next call
                // fetches page 2.
                if (isEnd == 0) ++pageNo
                incomeListItems.value = it.incomeList
                // Reload takes priority: a reload whose only page is also the last still reports
                // 0, not 2.
                pageStatus.value =
                    if (reload) 0 else if (isEnd == 1) 2 else 1
            }
        }
    }
}
