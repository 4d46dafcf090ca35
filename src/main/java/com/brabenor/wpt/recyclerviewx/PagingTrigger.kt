package com.brabenor.wpt.recyclerviewx

class PagingTrigger {
    /**
     * Called on every item attach with that item's layout position.
     */
    fun onItemAttached(position: Int, dataSource: AdapterDataSource): Unit = throw kotlin.NullPointerException()

}
