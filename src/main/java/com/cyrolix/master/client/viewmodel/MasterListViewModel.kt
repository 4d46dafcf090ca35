package com.cyrolix.master.client.viewmodel

import com.cyrolix.master.client.api.JZGApiService
import com.cyrolix.master.client.bean.MasterInfoBean
import com.cyrolix.master.client.ui.adapter.MasterListAdapter
import com.evrenor.lib.common.base.BaseViewModel
import com.evrenor.lib.common.base.launchRequest

import ext.jetpack.arch.base.data.StateLiveData

class MasterListViewModel : BaseViewModel() {
    /**
     * 选中的大师
     */
    private var selectedIndex = -1
    val masterList = StateLiveData<List<MasterInfoBean>>()
    val loading = StateLiveData<Boolean>()

    init {
        loading.update(false)
    }

    fun loadListData() {
        launchRequest {
            url { JZGApiService.instance.getMasterList() }
            onSuccess {
                masterList.update(it?.list ?: ArrayList())
            }
            onFail {
                masterList.update(ArrayList())
            }
            finally {
                // Any reload drops the selection, since indexes into the old list no longer apply.
                updateSelectedIndex(-1)
                loading.update(false)
            }
        }
    }

    fun getSelectedMaster(): MasterInfoBean? {
        if (selectedIndex == -1) return null
        val value = masterList.current()
        // Returns null when the stored index falls outside a shorter reloaded list.
        if (value == null || value.count() <= selectedIndex) return null
        return value[selectedIndex]
    }

    /**
     * Clears the previous selection, marks [item] as selected and stores its index.
     */
    fun selectMaster(adapter: MasterListAdapter, item: Int) {
        // The range check skips clearing when nothing is selected (-1) or the old index exceeds
        // the adapter's data.
        if (selectedIndex in 0 until adapter.data.size) {
            adapter.data[selectedIndex].isSelected = false
            adapter.notifyItemChanged(selectedIndex)
        }
        // item must be a valid adapter index; an out-of-range value throws here.
        adapter.data[item].isSelected = true
        adapter.notifyItemChanged(item)
        selectedIndex = item
        // loading stays true until the next list load finishes.
        loading.update(true)
    }

    fun updateSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
