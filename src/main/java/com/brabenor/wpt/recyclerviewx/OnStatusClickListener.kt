/*
 * Called for Status rows; PagingTrigger invokes it with the FOOTER_LOADING code.
 */
package com.brabenor.wpt.recyclerviewx

interface OnStatusClickListener {
    fun onClick(position: Int)
}
