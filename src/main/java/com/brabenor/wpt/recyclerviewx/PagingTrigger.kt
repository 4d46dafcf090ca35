package com.brabenor.wpt.recyclerviewx

class PagingTrigger {
    /**
     * Called on every item attach with that item's layout position. When the last row attaches
     * and it is the loading footer, its status listener is asked for the next page (it receives
     * FOOTER_LOADING); a failed or ended footer asks for nothing.
     */
    fun onItemAttached(position: Int, dataSource: AdapterDataSource) {
        val list = dataSource.currentList
        if (position != list.size - 1) return
        val footer = list[position] as? Status ?: return
        if (footer.value == Status.FOOTER_LOADING) {
            footer.clickListener?.onClick(footer.value)
        }
    }

}
