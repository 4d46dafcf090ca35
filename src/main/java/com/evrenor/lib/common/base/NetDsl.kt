/*
 * Builds a DslCallback from the DSL block and starts it on this scope, choosing the path by which
 * request lambda the block set.
 */
package com.evrenor.lib.common.base

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.CoroutineScope

/**
 * Top-level slot passed to the PatchProxy check in request().
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * 统一对协程与网络响应的调用处理
 */
fun <T> CoroutineScope.request(
    showToast: Boolean = true,
    dslCallback: DslCallback<T>.() -> Unit
) {
    if (PatchProxy.proxy(
            arrayOf(this, showToast, dslCallback),
            null,
            changeQuickRedirect,
            true,
            5019,
            arrayOf(CoroutineScope::class.java, Boolean::class.javaPrimitiveType, Function1::class.java),
            Void.TYPE
        ).isSupported
    ) {
        return
    }
    val dslCallback2 = DslCallback<T>()
    dslCallback.invoke(dslCallback2)
    // dataRequest takes priority: if the block sets both, responseRequest is ignored.
    if (dslCallback2.dataRequest != null) {
        dslCallback2.executeRequest(showToast, this)
    } else {
        dslCallback2.launch(showToast, this)
    }
}
