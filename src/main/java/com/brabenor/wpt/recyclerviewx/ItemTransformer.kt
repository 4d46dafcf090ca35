/*
 * Claims the items it accepts and supplies the view holder factory for each.
 */
package com.brabenor.wpt.recyclerviewx

interface ItemTransformer<T> {
    fun accepts(item: Any): Boolean
    fun getGenerator(item: Any): ViewHolderFactory<T, out ViewHolderX<T>>
}
