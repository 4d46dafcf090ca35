package com.brabenor.wpt.recyclerviewx

/**
 * The rows of the adapter. currentList is what the adapter shows; after submitList, oldList keeps
 * the rows shown before, so both sides of the change can be compared.
 */
class AdapterDataSource {
    private val rows = mutableListOf<Any>()
    private var previousRows: List<Any> = emptyList()

    val currentList: List<Any> get() = rows

    val newList: List<Any> get() = rows

    val oldList: List<Any> get() = previousRows

    fun hasPendingChanges(): Boolean = previousRows != rows

    fun submitList(list: List<Any>) {
        previousRows = rows.toList()
        rows.clear()
        rows.addAll(list)
    }

}
