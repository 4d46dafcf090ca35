/*
 * Holds the pager's selected page index as LiveData, so observers tied to the same activity can
 * follow swipes. setCurrentPage is the only writer shown.
 */
package com.cyrolix.master.client.widgets.zoomviewpager

import androidx.lifecycle.MutableLiveData
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.brabenor.wpt.lib.httpx.async.ViewModelX

class MediaPagerViewModel : ViewModelX() {
    val currentPage = MutableLiveData<Int>()

    fun setCurrentPage(position: Int) {
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(position)), this, changeQuickRedirect, false, 2154, arrayOf(Integer.TYPE), Void.TYPE).isSupported) {
            return
        }
        // setValue must run on the main thread, which is where the pager's page callbacks arrive.
        currentPage.setValue(position)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
