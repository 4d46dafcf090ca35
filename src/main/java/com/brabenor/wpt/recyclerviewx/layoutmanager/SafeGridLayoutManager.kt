/*
 * A GridLayoutManager, built with a null Context and one span, whose layout pass swallows any
 * exception. The Robust hook is consulted first and, when it reports support, replaces the layout
 * pass.
 */
package com.brabenor.wpt.recyclerviewx.layoutmanager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SafeGridLayoutManager protected constructor() : GridLayoutManager(null, 1) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        if (PatchProxy.proxy(
                arrayOf(
                    recycler,
                    state
                ),
                this,
                changeQuickRedirect,
                false,
                3867,
                arrayOf(RecyclerView.Recycler::class.java, RecyclerView.State::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // 布局过程中的异常直接忽略，避免崩溃
        runCatching {
            // runCatching catches every Throwable and drops its Result, so a failing layout ends
            // silently with no log and no rethrow.
            super.onLayoutChildren(recycler, state)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
