/*
 * Picks the ItemTransformer that should handle a data item. The Robust PatchProxy hook may supply
 * the answer first. Otherwise a lone delegate is returned as is, and when there are several, each
 * is probed with accepts() in list order.
 */
package com.brabenor.wpt.recyclerviewx

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DelegateResolver {
    private val delegates = mutableListOf<ItemTransformer<out Any>>()
    private var cachedDelegate: ItemTransformer<out Any>? = null

    // 多个代理时按数据查找匹配的代理，找不到则沿用上一次的结果
    fun findDelegate(data: Any): ItemTransformer<out Any>? {
        val redirect = PatchProxy.proxy(
            arrayOf(data),
            this,
            changeQuickRedirect,
            false,
            3865,
            arrayOf(Any::class.java),
            ItemTransformer::class.java
        )
        return if (redirect.isSupported) {
            redirect.result as ItemTransformer<out Any>?
        } else {
            // With zero or one delegate, no accepts() check is made and the only delegate, or null
            // when none is registered, is returned.
            if (delegates.size <= 1) delegates.firstOrNull() else {
                // The first delegate in list order that accepts the data wins: with [A, B] where
                // both accept, A is returned and B is never asked.
                for (delegate in delegates) {
                    if (delegate.accepts(data)) {
                        cachedDelegate = delegate
                        break
                    }
                }
                // Null when no earlier call with several delegates has ever found a match.
                cachedDelegate

            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
