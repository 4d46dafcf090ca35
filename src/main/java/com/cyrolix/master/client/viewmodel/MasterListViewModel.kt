/*
 * Fetches the master list and tracks which entry the user picked. selectMaster flips the adapter's
 * selected flags and stores the index, and getSelectedMaster reads that index back from the loaded
 * list. Every load, successful or not, ends by resetting the selection to -1 and the loading flag
 * to false.
 */
package com.cyrolix.master.client.viewmodel

import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.MasterInfoBean
import com.cyrolix.master.client.bean.MasterListBean
import com.cyrolix.master.client.ui.adapter.MasterListAdapter
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.launchRequest
import com.evrenor.lib.common.livedata.SafeLiveData

class MasterListViewModel : BaseViewModel() {
    /**
     * 选中的大师
     */
    private var selectedIndex = -1
    val masterList = SafeLiveData<List<MasterInfoBean>>()
    val loading = SafeLiveData<Boolean>()

    init {
        loading.value = false
    }

    fun loadListData() {
        launchRequest<MasterListBean> {
            url { JZGApiService.instance.getMasterList() }
            onSuccess {
                // A null body and a failed request both yield an empty list, so observers get a
                // list either way.
                masterList.value = it?.list ?: ArrayList()
            }
            onFail {
                masterList.value = ArrayList()
            }
            finally {
                // Clears the selection after every load, so an index chosen in the earlier list is
                // not applied to the new one.
                updateSelectedIndex(-1)
                loading.value = false
            }
        }
    }

    fun getSelectedMaster(): MasterInfoBean? {
        if (selectedIndex == -1) return null
        val value = masterList.value
        // An index at or past the end returns null; for example, selectedIndex 3 with a three-item
        // list.
        if (value == null || value.count() <= selectedIndex) return null
        return value[selectedIndex]
    }

    /**
     * Clears the previous selection, marks [item] as selected and stores its index.
     */
    fun selectMaster(adapter: MasterListAdapter, item: Int) {
        // The range check skips clearing when nothing is selected (-1) or the old index is beyond
        // the adapter's data.
        if (selectedIndex in 0 until adapter.data.size) {
            adapter.data[selectedIndex].isSelected = false
            adapter.notifyItemChanged(selectedIndex)
        }
        adapter.data[item].isSelected = true
        adapter.notifyItemChanged(item)
        selectedIndex = item
        // loading stays true until the finally block of the next loadListData call sets it back to
        // false.
        loading.value = true
    }

    fun updateSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
