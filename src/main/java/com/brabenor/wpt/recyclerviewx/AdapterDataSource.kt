package com.brabenor.wpt.recyclerviewx

/**
 * Every member throws NullPointerException when read or called.
 */
class AdapterDataSource {
    val currentList: List<Any> get() = throw kotlin.NullPointerException()

    val newList: List<Any> get() = throw kotlin.NullPointerException()

    val oldList: List<Any> get() = throw kotlin.NullPointerException()

    fun hasPendingChanges(): Boolean = throw kotlin.NullPointerException()

}
